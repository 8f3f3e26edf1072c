/*
 * Gives typed access to the seven named children of the view_header layout, whose root is a
 * RelativeLayout. An instance comes only from bind, reached directly or through inflate. bind
 * checks action_button, action_icon, back_button, back_button_icon, header_text, home_button and
 * home_button_container in that order and stops at the first one it cannot find. Because of that,
 * every public field is non-null on any instance.
 */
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

public final class ViewHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomButton actionButton;

  @NonNull
  public final ImageView actionIcon;

  @NonNull
  public final LinearLayout backButton;

  @NonNull
  public final ImageView backButtonIcon;

  @NonNull
  public final CustomTextView headerText;

  @NonNull
  public final ImageView homeButton;

  @NonNull
  public final LinearLayout homeButtonContainer;

  /**
   * Private; bind supplies each argument only after its null check.
   */
  private ViewHeaderBinding(@NonNull RelativeLayout rootView, @NonNull CustomButton actionButton,
      @NonNull ImageView actionIcon, @NonNull LinearLayout backButton,
      @NonNull ImageView backButtonIcon, @NonNull CustomTextView headerText,
      @NonNull ImageView homeButton, @NonNull LinearLayout homeButtonContainer) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.actionIcon = actionIcon;
    this.backButton = backButton;
    this.backButtonIcon = backButtonIcon;
    this.headerText = headerText;
    this.homeButton = homeButton;
    this.homeButtonContainer = homeButtonContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the inflated root itself; attaching to
    // parent, when asked, follows as a separate step.
    View root = inflater.inflate(R.layout.view_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHeaderBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block skips the constructor call; id then still holds the id of the view
    // that failed, because each step assigns id before searching.
    missingId: {
      id = R.id.action_button;
      CustomButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.action_icon;
      ImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionIcon == null) {
        break missingId;
      }

      id = R.id.back_button;
      LinearLayout backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.back_button_icon;
      ImageView backButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (backButtonIcon == null) {
        break missingId;
      }

      id = R.id.header_text;
      CustomTextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.home_button;
      ImageView homeButton = ViewBindings.findChildViewById(rootView, id);
      if (homeButton == null) {
        break missingId;
      }

      id = R.id.home_button_container;
      LinearLayout homeButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (homeButtonContainer == null) {
        break missingId;
      }

      // Casting rootView throws ClassCastException if the layout root is not a RelativeLayout.
      return new ViewHeaderBinding((RelativeLayout) rootView, actionButton, actionIcon, backButton,
          backButtonIcon, headerText, homeButton, homeButtonContainer);
    }
    // For a missing home_button, the message names the home_button resource instead of its numeric
    // value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
