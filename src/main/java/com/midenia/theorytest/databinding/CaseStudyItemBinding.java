/*
 * Gives typed access to the case_study_item layout under its RelativeLayout root, including a
 * score container with two text views. bind checks the six required children and uses the root
 * itself as the item field, so the holder is created only when every lookup succeeds. The inflate
 * overloads differ only in the parent and attachment they pass down before bind.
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

public final class CaseStudyItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView checkIcon;

  /**
   * Here correct_label is a CustomTextView, while AnswerBinding has a plain View field with the
   * same name; the two classes are independent of each other.
   */
  @NonNull
  public final CustomTextView correctLabel;

  @NonNull
  public final CustomTextView correctPercent;

  /**
   * This refers to the root itself: bind assigns the cast root, so item and getRoot() are one
   * object.
   */
  @NonNull
  public final RelativeLayout item;

  @NonNull
  public final ImageView lock;

  @NonNull
  public final LinearLayout scoreContainer;

  @NonNull
  public final CustomTextView text;

  private CaseStudyItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView checkIcon,
      @NonNull CustomTextView correctLabel, @NonNull CustomTextView correctPercent,
      @NonNull RelativeLayout item, @NonNull ImageView lock, @NonNull LinearLayout scoreContainer,
      @NonNull CustomTextView text) {
    this.rootView = rootView;
    this.checkIcon = checkIcon;
    this.correctLabel = correctLabel;
    this.correctPercent = correctPercent;
    this.item = item;
    this.lock = lock;
    this.scoreContainer = scoreContainer;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CaseStudyItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent overload returns a detached root without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CaseStudyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. The addView below does so when asked, and fails
    // with a NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.case_study_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CaseStudyItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id before searching, so a break reports the first absent view in
    // this order. If lock and text are both absent, only lock is named.
    missingId: {
      id = R.id.check_icon;
      ImageView checkIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkIcon == null) {
        break missingId;
      }

      id = R.id.correct_label;
      CustomTextView correctLabel = ViewBindings.findChildViewById(rootView, id);
      if (correctLabel == null) {
        break missingId;
      }

      id = R.id.correct_percent;
      CustomTextView correctPercent = ViewBindings.findChildViewById(rootView, id);
      if (correctPercent == null) {
        break missingId;
      }

      // The cast falls between lookups, so a root that is not a RelativeLayout throws
      // ClassCastException before lock is looked up.
      RelativeLayout item = (RelativeLayout) rootView;

      id = R.id.lock;
      ImageView lock = ViewBindings.findChildViewById(rootView, id);
      if (lock == null) {
        break missingId;
      }

      id = R.id.score_container;
      LinearLayout scoreContainer = ViewBindings.findChildViewById(rootView, id);
      if (scoreContainer == null) {
        break missingId;
      }

      id = R.id.text;
      CustomTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // This is reached only when all six lookups returned non-null views.
      return new CaseStudyItemBinding((RelativeLayout) rootView, checkIcon, correctLabel,
          correctPercent, item, lock, scoreContainer, text);
    }
    // The numeric id is converted to its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
