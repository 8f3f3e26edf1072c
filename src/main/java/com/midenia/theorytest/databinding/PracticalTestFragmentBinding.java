/*
 * Typed handle on practical_test_fragment: a RelativeLayout root with a header view, a link text
 * and two image views. The view is inflated either detached or added to a parent, then bind looks
 * up header, link_text, moving_off_video_image and play_icon in that order. The first lookup that
 * returns null ends the search and raises a NullPointerException carrying that view's resource
 * name.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midenia.refactoring.presentation.main.header.HeaderView;
import com.midenia.theorytest.R;
import com.midenia.theorytest.ui.views.CustomTextView;

public final class PracticalTestFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The view with id header must be a HeaderView; otherwise the assignment in bind fails with a
   * cast error.
   */
  @NonNull
  public final HeaderView header;

  @NonNull
  public final CustomTextView linkText;

  @NonNull
  public final ImageView movingOffVideoImage;

  @NonNull
  public final ImageView playIcon;

  private PracticalTestFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull HeaderView header, @NonNull CustomTextView linkText,
      @NonNull ImageView movingOffVideoImage, @NonNull ImageView playIcon) {
    this.rootView = rootView;
    this.header = header;
    this.linkText = linkText;
    this.movingOffVideoImage = movingOffVideoImage;
    this.playIcon = playIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PracticalTestFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PracticalTestFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent.addView runs next, so a null parent there raises a
    // NullPointerException.
    View root = inflater.inflate(R.layout.practical_test_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PracticalTestFragmentBinding bind(@NonNull View rootView) {
    // Holds whichever id is being looked up; after the labeled block its value is the one that
    // failed.
    int id;
    missingId: {
      id = R.id.header;
      HeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.link_text;
      CustomTextView linkText = ViewBindings.findChildViewById(rootView, id);
      if (linkText == null) {
        break missingId;
      }

      id = R.id.moving_off_video_image;
      ImageView movingOffVideoImage = ViewBindings.findChildViewById(rootView, id);
      if (movingOffVideoImage == null) {
        break missingId;
      }

      id = R.id.play_icon;
      ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      // Reached only when all four lookups found a view.
      return new PracticalTestFragmentBinding((RelativeLayout) rootView, header, linkText,
          movingOffVideoImage, playIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
