package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midenia.theorytest.R;
import com.midenia.theorytest.ui.views.CustomButton;
import com.midenia.theorytest.ui.views.CustomTextView;

import org.videolan.libvlc.util.VLCVideoLayout;

/**
 * Holds typed references to the views of the activity_hpt_test layout. Every field is set once in the
 * constructor and is non-null, because bind checks each view before constructing.
 */
public final class ActivityHptTestBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bottomBar;

  @NonNull
  public final CustomButton btnFinish;

  @NonNull
  public final ImageView cancel;

  @NonNull
  public final LinearLayout cheatingLayout;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final CustomTextView headerText;

  @NonNull
  public final LinearLayout leftNavigation;

  @NonNull
  public final CustomTextView leftTimeText;

  @NonNull
  public final CustomButton nextClipButton;

  @NonNull
  public final ImageView pausePlay;

  @NonNull
  public final CustomButton resumeButton;

  @NonNull
  public final RelativeLayout resumeLayout;

  @NonNull
  public final VLCVideoLayout playerView;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private ActivityHptTestBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout bottomBar,
      @NonNull CustomButton btnFinish, @NonNull ImageView cancel,
      @NonNull LinearLayout cheatingLayout, @NonNull LinearLayout footer,
      @NonNull CustomTextView headerText, @NonNull LinearLayout leftNavigation,
      @NonNull CustomTextView leftTimeText, @NonNull CustomButton nextClipButton,
      @NonNull ImageView pausePlay, @NonNull CustomButton resumeButton,
      @NonNull RelativeLayout resumeLayout, @NonNull VLCVideoLayout playerView) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.btnFinish = btnFinish;
    this.cancel = cancel;
    this.cheatingLayout = cheatingLayout;
    this.footer = footer;
    this.headerText = headerText;
    this.leftNavigation = leftNavigation;
    this.leftTimeText = leftTimeText;
    this.nextClipButton = nextClipButton;
    this.pausePlay = pausePlay;
    this.resumeButton = resumeButton;
    this.resumeLayout = resumeLayout;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHptTestBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no container layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHptTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the returned root is the layout's own root and
    // never the parent. Here parent only supplies layout params; attaching happens separately
    // below.
    View root = inflater.inflate(R.layout.activity_hpt_test, parent, false);
    if (attachToParent) {
      // parent is nullable. Passing attachToParent as true with a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHptTestBinding bind(@NonNull View rootView) {
    // id always holds the most recently requested ID. After a break it therefore names the view
    // that was not found.
    int id;
    // Lookups run in this order and stop at the first missing view, so later views are never
    // checked in that case.
    missingId: {
      id = R.id.bottom_bar;
      RelativeLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.btnFinish;
      CustomButton btnFinish = ViewBindings.findChildViewById(rootView, id);
      if (btnFinish == null) {
        break missingId;
      }

      id = R.id.cancel;
      ImageView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.cheatingLayout;
      LinearLayout cheatingLayout = ViewBindings.findChildViewById(rootView, id);
      if (cheatingLayout == null) {
        break missingId;
      }

      id = R.id.footer;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.headerText;
      CustomTextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.left_navigation;
      LinearLayout leftNavigation = ViewBindings.findChildViewById(rootView, id);
      if (leftNavigation == null) {
        break missingId;
      }

      id = R.id.leftTimeText;
      CustomTextView leftTimeText = ViewBindings.findChildViewById(rootView, id);
      if (leftTimeText == null) {
        break missingId;
      }

      id = R.id.nextClipButton;
      CustomButton nextClipButton = ViewBindings.findChildViewById(rootView, id);
      if (nextClipButton == null) {
        break missingId;
      }

      id = R.id.pausePlay;
      ImageView pausePlay = ViewBindings.findChildViewById(rootView, id);
      if (pausePlay == null) {
        break missingId;
      }

      id = R.id.resumeButton;
      CustomButton resumeButton = ViewBindings.findChildViewById(rootView, id);
      if (resumeButton == null) {
        break missingId;
      }

      id = R.id.resumeLayout;
      RelativeLayout resumeLayout = ViewBindings.findChildViewById(rootView, id);
      if (resumeLayout == null) {
        break missingId;
      }

      id = R.id.player_view;
      VLCVideoLayout playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a RelativeLayout, for example when the root
      // of another layout is passed in.
      return new ActivityHptTestBinding((RelativeLayout) rootView, bottomBar, btnFinish, cancel,
          cheatingLayout, footer, headerText, leftNavigation, leftTimeText, nextClipButton,
          pausePlay, resumeButton, resumeLayout, playerView);
    }
    // Reached only through a break. getResourceName returns the full "package:id/name" form, so a
    // missing bottom_bar is reported as "...:id/bottom_bar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
