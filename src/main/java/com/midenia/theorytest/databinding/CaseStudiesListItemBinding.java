/*
 * Gives typed access to the case_studies_list_item layout, including a row of five separately
 * bound star images. bind checks that every required child exists below the root before building
 * the holder. A binding therefore either has all eleven public fields set, one of them being the
 * root itself, or is never created. Both inflate overloads end in bind, and getRoot returns the
 * tree that bind was given.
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
import com.midenia.theorytest.ui.views.CustomTextView;

public final class CaseStudiesListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView checkIcon;

  /**
   * This is not a child view: bind assigns the root to it, so item and getRoot() refer to the same
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout item;

  @NonNull
  public final ImageView lock;

  @NonNull
  public final CustomTextView notAttemptedText;

  /**
   * The five star images are separate fields rather than a collection. bind requires all five, so
   * a layout with fewer star ids fails to bind.
   */
  @NonNull
  public final ImageView starIc1;

  @NonNull
  public final ImageView starIc2;

  @NonNull
  public final ImageView starIc3;

  @NonNull
  public final ImageView starIc4;

  @NonNull
  public final ImageView starIc5;

  @NonNull
  public final LinearLayout stars;

  @NonNull
  public final CustomTextView text;

  private CaseStudiesListItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView checkIcon,
      @NonNull RelativeLayout item, @NonNull ImageView lock,
      @NonNull CustomTextView notAttemptedText, @NonNull ImageView starIc1,
      @NonNull ImageView starIc2, @NonNull ImageView starIc3, @NonNull ImageView starIc4,
      @NonNull ImageView starIc5, @NonNull LinearLayout stars, @NonNull CustomTextView text) {
    this.rootView = rootView;
    this.checkIcon = checkIcon;
    this.item = item;
    this.lock = lock;
    this.notAttemptedText = notAttemptedText;
    this.starIc1 = starIc1;
    this.starIc2 = starIc2;
    this.starIc3 = starIc3;
    this.starIc4 = starIc4;
    this.starIc5 = starIc5;
    this.stars = stars;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CaseStudiesListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent gives a detached root that has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CaseStudiesListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view; the addView below does the
    // attaching instead, once the tree is fully inflated.
    View root = inflater.inflate(R.layout.case_studies_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CaseStudiesListItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups set id first and run in field order, and the first one that returns null breaks out
    // carrying its id. For example, a missing star_ic_3 is reported even when text is also
    // missing, because text is checked later.
    missingId: {
      id = R.id.check_icon;
      ImageView checkIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkIcon == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root that is not a RelativeLayout throws
      // ClassCastException here, before lock is searched.
      RelativeLayout item = (RelativeLayout) rootView;

      id = R.id.lock;
      ImageView lock = ViewBindings.findChildViewById(rootView, id);
      if (lock == null) {
        break missingId;
      }

      id = R.id.not_attempted_text;
      // findChildViewById is generic, so if a view with this id has a different class, the
      // assignment throws ClassCastException instead of yielding null.
      CustomTextView notAttemptedText = ViewBindings.findChildViewById(rootView, id);
      if (notAttemptedText == null) {
        break missingId;
      }

      id = R.id.star_ic_1;
      ImageView starIc1 = ViewBindings.findChildViewById(rootView, id);
      if (starIc1 == null) {
        break missingId;
      }

      id = R.id.star_ic_2;
      ImageView starIc2 = ViewBindings.findChildViewById(rootView, id);
      if (starIc2 == null) {
        break missingId;
      }

      id = R.id.star_ic_3;
      ImageView starIc3 = ViewBindings.findChildViewById(rootView, id);
      if (starIc3 == null) {
        break missingId;
      }

      id = R.id.star_ic_4;
      ImageView starIc4 = ViewBindings.findChildViewById(rootView, id);
      if (starIc4 == null) {
        break missingId;
      }

      id = R.id.star_ic_5;
      ImageView starIc5 = ViewBindings.findChildViewById(rootView, id);
      if (starIc5 == null) {
        break missingId;
      }

      id = R.id.stars;
      LinearLayout stars = ViewBindings.findChildViewById(rootView, id);
      if (stars == null) {
        break missingId;
      }

      id = R.id.text;
      CustomTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new CaseStudiesListItemBinding((RelativeLayout) rootView, checkIcon, item, lock,
          notAttemptedText, starIc1, starIc2, starIc3, starIc4, starIc5, stars, text);
    }
    // Resolves the id to its resource name and raises a NullPointerException naming the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
