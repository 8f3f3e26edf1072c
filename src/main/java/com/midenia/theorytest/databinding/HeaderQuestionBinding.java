/*
 * Binds header_question, whose root is a QuestionHeaderView, to eight typed child views: four text
 * views, two ImageViews, a drawee image and a LinearLayout. inflate builds the view tree and
 * passes it to bind. bind looks up each child in a fixed order and throws a NullPointerException
 * naming the first one not found. Otherwise it calls the private constructor, so every field of a
 * returned binding is non-null.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midenia.theorytest.R;
import com.midenia.theorytest.ui.test.question.view.QuestionHeaderView;
import com.midenia.theorytest.ui.views.CustomTextView;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Generated class from viewBinding to replace findViewById<T>
 */
public final class HeaderQuestionBinding implements ViewBinding {
  /**
   * Typed as QuestionHeaderView, so getRoot gives callers that class without a cast. bind's cast
   * throws a ClassCastException if the given root is another view class.
   */
  @NonNull
  private final QuestionHeaderView rootView;

  @NonNull
  public final CustomTextView chooseAnswer;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final CustomTextView previouslyResult;

  @NonNull
  public final LinearLayout question;

  /**
   * SimpleDraweeView comes from the Fresco library. Exposing it with that type lets callers use
   * its image methods directly.
   */
  @NonNull
  public final SimpleDraweeView questionPic;

  @NonNull
  public final CustomTextView questionText;

  @NonNull
  public final CustomTextView reportProblem;

  @NonNull
  public final ImageView soundButton;

  private HeaderQuestionBinding(@NonNull QuestionHeaderView rootView,
      @NonNull CustomTextView chooseAnswer, @NonNull ImageView playButton,
      @NonNull CustomTextView previouslyResult, @NonNull LinearLayout question,
      @NonNull SimpleDraweeView questionPic, @NonNull CustomTextView questionText,
      @NonNull CustomTextView reportProblem, @NonNull ImageView soundButton) {
    this.rootView = rootView;
    this.chooseAnswer = chooseAnswer;
    this.playButton = playButton;
    this.previouslyResult = previouslyResult;
    this.question = question;
    this.questionPic = questionPic;
    this.questionText = questionText;
    this.reportProblem = reportProblem;
    this.soundButton = soundButton;
  }

  @Override
  @NonNull
  public QuestionHeaderView getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout params. Attaching is left to the addView below, so the
    // returned binding always wraps the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.header_question, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderQuestionBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // id is reassigned before each lookup, so the break target sees the ID of whichever view was
    // missing. If play_button is absent, the block stops there and previously_result and every
    // later view are never searched.
    missingId: {
      id = R.id.choose_answer;
      CustomTextView chooseAnswer = ViewBindings.findChildViewById(rootView, id);
      if (chooseAnswer == null) {
        break missingId;
      }

      id = R.id.play_button;
      ImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.previously_result;
      CustomTextView previouslyResult = ViewBindings.findChildViewById(rootView, id);
      if (previouslyResult == null) {
        break missingId;
      }

      id = R.id.question;
      LinearLayout question = ViewBindings.findChildViewById(rootView, id);
      if (question == null) {
        break missingId;
      }

      id = R.id.question_pic;
      SimpleDraweeView questionPic = ViewBindings.findChildViewById(rootView, id);
      if (questionPic == null) {
        break missingId;
      }

      id = R.id.question_text;
      CustomTextView questionText = ViewBindings.findChildViewById(rootView, id);
      if (questionText == null) {
        break missingId;
      }

      id = R.id.report_problem;
      CustomTextView reportProblem = ViewBindings.findChildViewById(rootView, id);
      if (reportProblem == null) {
        break missingId;
      }

      id = R.id.sound_button;
      ImageView soundButton = ViewBindings.findChildViewById(rootView, id);
      if (soundButton == null) {
        break missingId;
      }

      return new HeaderQuestionBinding((QuestionHeaderView) rootView, chooseAnswer, playButton,
          previouslyResult, question, questionPic, questionText, reportProblem, soundButton);
    }
    // The numeric ID is converted to its resource name so the exception text identifies the view,
    // for example a name ending in id/sound_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
