/*
 * Typed access to practice_topics_menu_fragment, a RelativeLayout root holding a
 * CoordinatorLayout, an AppBarLayout with a CollapsingToolbarLayout, a header and a marketing
 * video view, a topics RecyclerView, two plain buttons, a bottom bar, an upgrade area and a top
 * message view. bind checks all thirteen ids in a fixed order and returns a binding only when
 * every one is present. The first missing view stops the search, and its resource name goes into a
 * NullPointerException. Both inflate overloads lead through the three-argument form into bind.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midenia.refactoring.presentation.main.header.HeaderView;
import com.midenia.refactoring.presentation.main.view.MarketingVideoView;
import com.midenia.theorytest.R;
import com.midenia.theorytest.ui.views.CustomButton;
import com.midenia.theorytest.ui.views.CustomTextView;
import com.midenia.theorytest.ui.views.ViewTopMessage;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class PracticeTopicsMenuFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view that was passed to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bottomBar;

  @NonNull
  public final Button btnDeselectAll;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final HeaderView header;

  @NonNull
  public final AppBarLayout mainAppbar;

  @NonNull
  public final CollapsingToolbarLayout mainCollapsing;

  @NonNull
  public final MarketingVideoView marketingVideo;

  @NonNull
  public final RecyclerView topicsList;

  @NonNull
  public final CustomButton upgradeButton;

  @NonNull
  public final RelativeLayout upgradeContainer;

  @NonNull
  public final CustomTextView upgradeText;

  @NonNull
  public final ViewTopMessage viewTopMessage;

  /**
   * All fields are final and set once here. The constructor is private, so instances come only
   * from bind.
   */
  private PracticeTopicsMenuFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomBar, @NonNull Button btnDeselectAll, @NonNull Button btnNext,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull HeaderView header,
      @NonNull AppBarLayout mainAppbar, @NonNull CollapsingToolbarLayout mainCollapsing,
      @NonNull MarketingVideoView marketingVideo, @NonNull RecyclerView topicsList,
      @NonNull CustomButton upgradeButton, @NonNull RelativeLayout upgradeContainer,
      @NonNull CustomTextView upgradeText, @NonNull ViewTopMessage viewTopMessage) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.btnDeselectAll = btnDeselectAll;
    this.btnNext = btnNext;
    this.coordinatorLayout = coordinatorLayout;
    this.header = header;
    this.mainAppbar = mainAppbar;
    this.mainCollapsing = mainCollapsing;
    this.marketingVideo = marketingVideo;
    this.topicsList = topicsList;
    this.upgradeButton = upgradeButton;
    this.upgradeContainer = upgradeContainer;
    this.upgradeText = upgradeText;
    this.viewTopMessage = viewTopMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PracticeTopicsMenuFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PracticeTopicsMenuFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the returned view the layout root itself rather than
    // the parent; that root is what bind receives.
    View root = inflater.inflate(R.layout.practice_topics_menu_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PracticeTopicsMenuFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Thirteen lookups follow, and id is overwritten before each, so after a break it names the
    // lookup that failed. For example, if main_appbar is absent, the five views before it were
    // found and the message names main_appbar.
    missingId: {
      id = R.id.bottom_bar;
      RelativeLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.btn_deselect_all;
      // btnDeselectAll and btnNext are plain Android Buttons, unlike upgradeButton, which is the
      // app's CustomButton.
      Button btnDeselectAll = ViewBindings.findChildViewById(rootView, id);
      if (btnDeselectAll == null) {
        break missingId;
      }

      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.coordinator_layout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.header;
      HeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.main_appbar;
      AppBarLayout mainAppbar = ViewBindings.findChildViewById(rootView, id);
      if (mainAppbar == null) {
        break missingId;
      }

      id = R.id.main_collapsing;
      CollapsingToolbarLayout mainCollapsing = ViewBindings.findChildViewById(rootView, id);
      if (mainCollapsing == null) {
        break missingId;
      }

      id = R.id.marketing_video;
      MarketingVideoView marketingVideo = ViewBindings.findChildViewById(rootView, id);
      if (marketingVideo == null) {
        break missingId;
      }

      id = R.id.topics_list;
      // bind only finds the RecyclerView; setting an adapter or layout manager is left to the
      // caller.
      RecyclerView topicsList = ViewBindings.findChildViewById(rootView, id);
      if (topicsList == null) {
        break missingId;
      }

      id = R.id.upgrade_button;
      CustomButton upgradeButton = ViewBindings.findChildViewById(rootView, id);
      if (upgradeButton == null) {
        break missingId;
      }

      id = R.id.upgrade_container;
      RelativeLayout upgradeContainer = ViewBindings.findChildViewById(rootView, id);
      if (upgradeContainer == null) {
        break missingId;
      }

      id = R.id.upgrade_text;
      CustomTextView upgradeText = ViewBindings.findChildViewById(rootView, id);
      if (upgradeText == null) {
        break missingId;
      }

      id = R.id.view_top_message;
      ViewTopMessage viewTopMessage = ViewBindings.findChildViewById(rootView, id);
      if (viewTopMessage == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list. Several arguments share a type
      // (three RelativeLayouts counting the root, and two Buttons), so a swap would still compile.
      return new PracticeTopicsMenuFragmentBinding((RelativeLayout) rootView, bottomBar,
          btnDeselectAll, btnNext, coordinatorLayout, header, mainAppbar, mainCollapsing,
          marketingVideo, topicsList, upgradeButton, upgradeContainer, upgradeText, viewTopMessage);
    }
    // Reached only through a break, so id is always one of the thirteen lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
