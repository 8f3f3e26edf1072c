/*
 * Binds view_normal_question_with_image_answers, whose root is a
 * NormalQuestionViewWithImageAnswers. bind casts the root once and stores it both as rootView and
 * as gridView, so the two names refer to one object and no children are searched.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.midenia.theorytest.R;
import com.midenia.theorytest.ui.test.question.view.NormalQuestionViewWithImageAnswers;

public final class ViewNormalQuestionWithImageAnswersBinding implements ViewBinding {
  @NonNull
  private final NormalQuestionViewWithImageAnswers rootView;

  @NonNull
  public final NormalQuestionViewWithImageAnswers gridView;

  private ViewNormalQuestionWithImageAnswersBinding(
      @NonNull NormalQuestionViewWithImageAnswers rootView,
      @NonNull NormalQuestionViewWithImageAnswers gridView) {
    this.rootView = rootView;
    this.gridView = gridView;
  }

  @Override
  @NonNull
  public NormalQuestionViewWithImageAnswers getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNormalQuestionWithImageAnswersBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNormalQuestionWithImageAnswersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching waits for the check below, so bind gets the
    // inflated root.
    View root = inflater.inflate(R.layout.view_normal_question_with_image_answers, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNormalQuestionWithImageAnswersBinding bind(@NonNull View rootView) {
    // With no child ids there is no resource name to report, so a null root is rejected with the
    // message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class makes this cast throw ClassCastException.
    NormalQuestionViewWithImageAnswers gridView = (NormalQuestionViewWithImageAnswers) rootView;

    return new ViewNormalQuestionWithImageAnswersBinding((NormalQuestionViewWithImageAnswers) rootView, gridView);
  }
}
