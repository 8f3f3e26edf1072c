/*
 * Binds view_open_question, whose root is an OpenQuestionView exposed both as the root and as
 * openQuestion, plus one LinearLayout child found by id. bind casts the root first, then looks up
 * the child and throws if it is missing.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midenia.theorytest.R;
import com.midenia.theorytest.ui.test.question.view.OpenQuestionView;

public final class ViewOpenQuestionBinding implements ViewBinding {
  @NonNull
  private final OpenQuestionView rootView;

  @NonNull
  public final OpenQuestionView openQuestion;

  @NonNull
  public final LinearLayout openQuestionContainer;

  private ViewOpenQuestionBinding(@NonNull OpenQuestionView rootView,
      @NonNull OpenQuestionView openQuestion, @NonNull LinearLayout openQuestionContainer) {
    this.rootView = rootView;
    this.openQuestion = openQuestion;
    this.openQuestionContainer = openQuestionContainer;
  }

  @Override
  @NonNull
  public OpenQuestionView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOpenQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOpenQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the inflated OpenQuestionView itself; attaching happens
    // below when requested.
    View root = inflater.inflate(R.layout.view_open_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOpenQuestionBinding bind(@NonNull View rootView) {
    // Runs before any lookup, so a root of the wrong class fails with ClassCastException before
    // the missing-child check.
    OpenQuestionView openQuestion = (OpenQuestionView) rootView;

    int id;
    // The single lookup sets id first, so the error path always reports open_question_container.
    missingId: {
      id = R.id.open_question_container;
      LinearLayout openQuestionContainer = ViewBindings.findChildViewById(rootView, id);
      if (openQuestionContainer == null) {
        break missingId;
      }

      // openQuestion and the cast rootView are the same object, passed twice.
      return new ViewOpenQuestionBinding((OpenQuestionView) rootView, openQuestion,
          openQuestionContainer);
    }
    // Turns the id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
