/*
 * Binds view_normal_question, whose root is itself a NormalQuestionView. rootView and list end up
 * as the same object, so no child lookup is needed.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.midenia.theorytest.R;
import com.midenia.theorytest.ui.test.question.view.NormalQuestionView;

public final class ViewNormalQuestionBinding implements ViewBinding {
  @NonNull
  private final NormalQuestionView rootView;

  @NonNull
  public final NormalQuestionView list;

  private ViewNormalQuestionBinding(@NonNull NormalQuestionView rootView,
      @NonNull NormalQuestionView list) {
    this.rootView = rootView;
    this.list = list;
  }

  @Override
  @NonNull
  public NormalQuestionView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNormalQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNormalQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step, so bind receives the inflated NormalQuestionView and not
    // the parent.
    View root = inflater.inflate(R.layout.view_normal_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNormalQuestionBinding bind(@NonNull View rootView) {
    // With no child id to report, a null root gets its own NullPointerException with the message
    // rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a NormalQuestionView; the same reference fills
    // both constructor arguments.
    NormalQuestionView list = (NormalQuestionView) rootView;

    return new ViewNormalQuestionBinding((NormalQuestionView) rootView, list);
  }
}
