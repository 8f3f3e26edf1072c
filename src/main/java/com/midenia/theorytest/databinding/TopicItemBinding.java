/*
 * Holds typed references to the views of the topic_item layout, including several CustomTextView
 * labels. inflate builds the layout and hands its root to bind, which checks each required child
 * and constructs the object only when none is missing. Every public field is therefore non-null
 * and fixed after construction. The root LinearLayout is exposed twice: through getRoot() and
 * through the public root field, which bind fills with the same object rather than by a lookup.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midenia.theorytest.R;
import com.midenia.theorytest.ui.views.CustomTextView;

public final class TopicItemBinding implements ViewBinding {
  /**
   * Returned by getRoot(). It is the same object as the public root field.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView balloon;

  @NonNull
  public final ImageView checkIcon;

  @NonNull
  public final CustomTextView correctLabel;

  @NonNull
  public final CustomTextView correctPercent;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView lock;

  @NonNull
  public final CustomTextView numberOfQuestions;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final LinearLayout scoreContainer;

  @NonNull
  public final CustomTextView scoreLabel;

  @NonNull
  public final CustomTextView text;

  private TopicItemBinding(@NonNull LinearLayout rootView, @NonNull TextView balloon,
      @NonNull ImageView checkIcon, @NonNull CustomTextView correctLabel,
      @NonNull CustomTextView correctPercent, @NonNull ImageView icon, @NonNull ImageView lock,
      @NonNull CustomTextView numberOfQuestions, @NonNull LinearLayout root,
      @NonNull LinearLayout scoreContainer, @NonNull CustomTextView scoreLabel,
      @NonNull CustomTextView text) {
    this.rootView = rootView;
    this.balloon = balloon;
    this.checkIcon = checkIcon;
    this.correctLabel = correctLabel;
    this.correctPercent = correctPercent;
    this.icon = icon;
    this.lock = lock;
    this.numberOfQuestions = numberOfQuestions;
    this.root = root;
    this.scoreContainer = scoreContainer;
    this.scoreLabel = scoreLabel;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopicItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for an unattached view: with no parent, the root element's layout attributes yield
    // no LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the step below so the inflater returns the layout's root, not parent,
    // while parent still provides LayoutParams. When attachToParent is true, parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.topic_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopicItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Lookups follow this fixed order, so when several views are absent only the first in this
    // order is reported.
    missingId: {
      id = R.id.balloon;
      TextView balloon = ViewBindings.findChildViewById(rootView, id);
      if (balloon == null) {
        break missingId;
      }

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

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.lock;
      ImageView lock = ViewBindings.findChildViewById(rootView, id);
      if (lock == null) {
        break missingId;
      }

      id = R.id.number_of_questions;
      CustomTextView numberOfQuestions = ViewBindings.findChildViewById(rootView, id);
      if (numberOfQuestions == null) {
        break missingId;
      }

      // No lookup is needed because the root itself is this view, so it can never be the one
      // reported missing. A root that is not a LinearLayout throws ClassCastException here.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.score_container;
      LinearLayout scoreContainer = ViewBindings.findChildViewById(rootView, id);
      if (scoreContainer == null) {
        break missingId;
      }

      id = R.id.score_label;
      CustomTextView scoreLabel = ViewBindings.findChildViewById(rootView, id);
      if (scoreLabel == null) {
        break missingId;
      }

      id = R.id.text;
      CustomTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new TopicItemBinding((LinearLayout) rootView, balloon, checkIcon, correctLabel,
          correctPercent, icon, lock, numberOfQuestions, root, scoreContainer, scoreLabel, text);
    }
    // For example, if only score_label is absent, id holds R.id.score_label and the message ends
    // with a resource name of the form package:id/score_label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
