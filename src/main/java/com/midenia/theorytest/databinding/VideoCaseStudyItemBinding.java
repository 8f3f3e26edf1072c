/*
 * Holds typed references to the views of the video_case_study_item layout: a text label, a
 * not-attempted label, lock and check icons, and a stars LinearLayout plus three star icons.
 * inflate creates the layout and passes its root to bind, which fills every field only after each
 * required child is found, so no public field is null. The item field is the root view itself, so
 * it and getRoot() return the same RelativeLayout.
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

public final class VideoCaseStudyItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView checkIcon;

  @NonNull
  public final RelativeLayout item;

  @NonNull
  public final ImageView lock;

  @NonNull
  public final CustomTextView notAttemptedText;

  @NonNull
  public final ImageView starIc1;

  @NonNull
  public final ImageView starIc2;

  @NonNull
  public final ImageView starIc3;

  @NonNull
  public final LinearLayout stars;

  @NonNull
  public final CustomTextView text;

  private VideoCaseStudyItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView checkIcon, @NonNull RelativeLayout item, @NonNull ImageView lock,
      @NonNull CustomTextView notAttemptedText, @NonNull ImageView starIc1,
      @NonNull ImageView starIc2, @NonNull ImageView starIc3, @NonNull LinearLayout stars,
      @NonNull CustomTextView text) {
    this.rootView = rootView;
    this.checkIcon = checkIcon;
    this.item = item;
    this.lock = lock;
    this.notAttemptedText = notAttemptedText;
    this.starIc1 = starIc1;
    this.starIc2 = starIc2;
    this.starIc3 = starIc3;
    this.stars = stars;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCaseStudyItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the view stays unattached and its root layout attributes get no
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoCaseStudyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout's root, which bind requires,
    // rather than parent. parent only supplies LayoutParams, and passing true for attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.video_case_study_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoCaseStudyItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The order is fixed, so only the first absent view in this sequence is reported.
    missingId: {
      id = R.id.check_icon;
      ImageView checkIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkIcon == null) {
        break missingId;
      }

      // item is taken from the root without a lookup, so it can never be the reported missing
      // view. A root that is not a RelativeLayout throws ClassCastException here, before the
      // remaining lookups.
      RelativeLayout item = (RelativeLayout) rootView;

      id = R.id.lock;
      ImageView lock = ViewBindings.findChildViewById(rootView, id);
      if (lock == null) {
        break missingId;
      }

      id = R.id.not_attempted_text;
      CustomTextView notAttemptedText = ViewBindings.findChildViewById(rootView, id);
      if (notAttemptedText == null) {
        break missingId;
      }

      id = R.id.star_ic_1;
      // The three star icons and the stars layout are each looked up separately, so all four must
      // exist.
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

      return new VideoCaseStudyItemBinding((RelativeLayout) rootView, checkIcon, item, lock,
          notAttemptedText, starIc1, starIc2, starIc3, stars, text);
    }
    // For example, with only star_ic_2 absent, id holds R.id.star_ic_2 and the message ends with a
    // name of the form package:id/star_ic_2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
