/*
 * Gives typed access to the views of the answer layout, so callers reach them without repeated id
 * lookups. Either inflate overload builds the view tree and passes it to bind, and bind can also
 * wrap a tree that was inflated elsewhere. bind finds every required child before it constructs
 * the holder. After that the binding holds only final references, and getRoot returns the same
 * tree that bind received.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midenia.theorytest.R;

public final class AnswerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the same object as rootView, because bind fills it by casting the root itself rather
   * than by looking up a child.
   */
  @NonNull
  public final RelativeLayout answer;

  @NonNull
  public final ImageView answerPic;

  @NonNull
  public final TextView answerTxt1;

  @NonNull
  public final TextView answerTxt2;

  @NonNull
  public final View correctLabel;

  @NonNull
  public final View correctLabelTriangle;

  private AnswerBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout answer,
      @NonNull ImageView answerPic, @NonNull TextView answerTxt1, @NonNull TextView answerTxt2,
      @NonNull View correctLabel, @NonNull View correctLabelTriangle) {
    this.rootView = rootView;
    this.answer = answer;
    this.answerPic = answerPic;
    this.answerTxt1 = answerTxt1;
    this.answerTxt2 = answerTxt2;
    this.correctLabel = correctLabel;
    this.correctLabelTriangle = correctLabelTriangle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnswerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnswerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for it; attaching is left
    // to the explicit addView below. If attachToParent is true while parent is null, addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnswerBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id holding the first missing
    // view in check order. If both answer_txt_1 and correct_label were absent, only answer_txt_1
    // is reported.
    missingId: {
      // If the root is not a RelativeLayout, this cast throws ClassCastException before any child
      // lookup.
      RelativeLayout answer = (RelativeLayout) rootView;

      id = R.id.answer_pic;
      ImageView answerPic = ViewBindings.findChildViewById(rootView, id);
      if (answerPic == null) {
        break missingId;
      }

      id = R.id.answer_txt_1;
      TextView answerTxt1 = ViewBindings.findChildViewById(rootView, id);
      if (answerTxt1 == null) {
        break missingId;
      }

      id = R.id.answer_txt_2;
      TextView answerTxt2 = ViewBindings.findChildViewById(rootView, id);
      if (answerTxt2 == null) {
        break missingId;
      }

      id = R.id.correct_label;
      View correctLabel = ViewBindings.findChildViewById(rootView, id);
      if (correctLabel == null) {
        break missingId;
      }

      id = R.id.correct_label_triangle;
      View correctLabelTriangle = ViewBindings.findChildViewById(rootView, id);
      if (correctLabelTriangle == null) {
        break missingId;
      }

      return new AnswerBinding((RelativeLayout) rootView, answer, answerPic, answerTxt1, answerTxt2,
          correctLabel, correctLabelTriangle);
    }
    // Turns the numeric id into its resource name, so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
