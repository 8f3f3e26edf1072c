/*
 * Inflates the fragment_hpt_videos layout and holds typed references to its eight required views
 * under a RelativeLayout root, among them a HeaderView, three CustomButtons and a RecyclerView.
 * Both inflate overloads pass through bind, which resolves the ids from bottom_bar to video_list
 * in order and throws a NullPointerException naming the first one that is absent. The private
 * constructor stores every view once, so the public final fields are never null on a built
 * instance.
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
import com.midenia.theorytest.ui.views.CustomButton;
import com.midenia.theorytest.ui.views.CustomTextView;

public final class FragmentHptVideosBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bottomBar;

  @NonNull
  public final CustomButton btnPlayIntroduction;

  /**
   * This container has its own id, separate from btnPlayIntroduction, and bind requires both to
   * exist.
   */
  @NonNull
  public final LinearLayout btnPlayIntroductionContainer;

  @NonNull
  public final CustomButton btnStart;

  @NonNull
  public final CustomButton btnStatistics;

  @NonNull
  public final CustomTextView downloadProgress;

  @NonNull
  public final HeaderView header;

  @NonNull
  public final RecyclerView videoList;

  private FragmentHptVideosBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomBar, @NonNull CustomButton btnPlayIntroduction,
      @NonNull LinearLayout btnPlayIntroductionContainer, @NonNull CustomButton btnStart,
      @NonNull CustomButton btnStatistics, @NonNull CustomTextView downloadProgress,
      @NonNull HeaderView header, @NonNull RecyclerView videoList) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.btnPlayIntroduction = btnPlayIntroduction;
    this.btnPlayIntroductionContainer = btnPlayIntroductionContainer;
    this.btnStart = btnStart;
    this.btnStatistics = btnStatistics;
    this.downloadProgress = downloadProgress;
    this.header = header;
    this.videoList = videoList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHptVideosBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container; the caller is left to attach
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHptVideosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, not the parent, which is what
    // bind casts.
    View root = inflater.inflate(R.layout.fragment_hpt_videos, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHptVideosBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // A failed lookup breaks to the throw with id naming that view, and later ids are not checked.
    // Restoring one missing view can therefore expose the next: header is only tried once
    // download_progress has been found.
    missingId: {
      id = R.id.bottom_bar;
      RelativeLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.btn_play_introduction;
      CustomButton btnPlayIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayIntroduction == null) {
        break missingId;
      }

      id = R.id.btn_play_introduction_container;
      LinearLayout btnPlayIntroductionContainer = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayIntroductionContainer == null) {
        break missingId;
      }

      id = R.id.btn_start;
      CustomButton btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.btn_statistics;
      CustomButton btnStatistics = ViewBindings.findChildViewById(rootView, id);
      if (btnStatistics == null) {
        break missingId;
      }

      id = R.id.download_progress;
      CustomTextView downloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgress == null) {
        break missingId;
      }

      id = R.id.header;
      // findChildViewById is generic, so if the view found under header is not a HeaderView, this
      // assignment throws ClassCastException rather than returning null.
      HeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.video_list;
      RecyclerView videoList = ViewBindings.findChildViewById(rootView, id);
      if (videoList == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout throws ClassCastException if the layout's root is of
      // another type.
      return new FragmentHptVideosBinding((RelativeLayout) rootView, bottomBar,
          btnPlayIntroduction, btnPlayIntroductionContainer, btnStart, btnStatistics,
          downloadProgress, header, videoList);
    }
    // The resolved name comes from the same id that failed, so the message matches the lookup that
    // broke out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
