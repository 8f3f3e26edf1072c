/*
 * Binds the practical-videos screen: a header, a RecyclerView for the video list, and a
 * download-progress text inside its own LinearLayout container, all under a RelativeLayout root.
 * inflate builds R.layout.fragment_practical_videos and hands the tree to bind. bind finds the
 * four children by id, throws naming the first absent one, and otherwise builds the instance
 * through the private constructor.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midenia.refactoring.presentation.main.header.HeaderView;
import com.midenia.theorytest.R;
import com.midenia.theorytest.ui.views.CustomTextView;

public final class FragmentPracticalVideosBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The text view and its container are separate fields and separate views; this one must be a
   * CustomTextView for bind to accept it.
   */
  @NonNull
  public final CustomTextView downloadProgress;

  @NonNull
  public final LinearLayout downloadProgressContainer;

  @NonNull
  public final HeaderView header;

  /**
   * Only the RecyclerView itself is bound; its adapter and layout manager are not set anywhere
   * here.
   */
  @NonNull
  public final RecyclerView videoList;

  private FragmentPracticalVideosBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomTextView downloadProgress,
      @NonNull LinearLayout downloadProgressContainer, @NonNull HeaderView header,
      @NonNull RecyclerView videoList) {
    this.rootView = rootView;
    this.downloadProgress = downloadProgress;
    this.downloadProgressContainer = downloadProgressContainer;
    this.header = header;
    this.videoList = videoList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPracticalVideosBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPracticalVideosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so root stays the inflated layout; an attaching inflate would
    // return the parent instead.
    View root = inflater.inflate(R.layout.fragment_practical_videos, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPracticalVideosBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // Ids are searched in alphabetical order, so download_progress is reported first when
      // several views are missing.
      id = R.id.download_progress;
      CustomTextView downloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgress == null) {
        break missingId;
      }

      id = R.id.download_progress_container;
      LinearLayout downloadProgressContainer = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgressContainer == null) {
        break missingId;
      }

      id = R.id.header;
      HeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.video_list;
      RecyclerView videoList = ViewBindings.findChildViewById(rootView, id);
      if (videoList == null) {
        break missingId;
      }

      // If the root is not a RelativeLayout, this cast throws ClassCastException even after all
      // four children were found.
      return new FragmentPracticalVideosBinding((RelativeLayout) rootView, downloadProgress,
          downloadProgressContainer, header, videoList);
    }
    // For example, if only video_list is missing, the first three lookups succeed and the message
    // names video_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
