/*
 * Binds the question layout, a RelativeLayout root holding a ListView, a
 * GridViewWithHeaderAndFooter, a NestedScrollView and a LinearLayout container. bind requires all
 * four to exist. It resolves them in the order AnswerListView, grid_view, open_question,
 * open_question_container and throws with the first missing name. The inflate overloads create the
 * tree and pass it to bind.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midenia.theorytest.R;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

public final class QuestionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The name starts with a capital because it mirrors the layout id AnswerListView as written.
   */
  @NonNull
  public final ListView AnswerListView;

  /**
   * GridViewWithHeaderAndFooter comes from the in.srain.cube library, not the Android framework.
   */
  @NonNull
  public final GridViewWithHeaderAndFooter gridView;

  @NonNull
  public final NestedScrollView openQuestion;

  /**
   * Looked up by its own id, separately from openQuestion; bind does not check how the two are
   * nested.
   */
  @NonNull
  public final LinearLayout openQuestionContainer;

  private QuestionBinding(@NonNull RelativeLayout rootView, @NonNull ListView AnswerListView,
      @NonNull GridViewWithHeaderAndFooter gridView, @NonNull NestedScrollView openQuestion,
      @NonNull LinearLayout openQuestionContainer) {
    this.rootView = rootView;
    this.AnswerListView = AnswerListView;
    this.gridView = gridView;
    this.openQuestion = openQuestion;
    this.openQuestionContainer = openQuestionContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout parameters but not for attaching; attaching, if requested,
    // happens through addView below.
    View root = inflater.inflate(R.layout.question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionBinding bind(@NonNull View rootView) {
    int id;
    // Each null result breaks out while id still holds the missing view's id. For example, a
    // layout without open_question reports that name even though AnswerListView and grid_view were
    // found.
    missingId: {
      id = R.id.AnswerListView;
      ListView AnswerListView = ViewBindings.findChildViewById(rootView, id);
      if (AnswerListView == null) {
        break missingId;
      }

      id = R.id.grid_view;
      GridViewWithHeaderAndFooter gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.open_question;
      NestedScrollView openQuestion = ViewBindings.findChildViewById(rootView, id);
      if (openQuestion == null) {
        break missingId;
      }

      id = R.id.open_question_container;
      LinearLayout openQuestionContainer = ViewBindings.findChildViewById(rootView, id);
      if (openQuestionContainer == null) {
        break missingId;
      }

      return new QuestionBinding((RelativeLayout) rootView, AnswerListView, gridView, openQuestion,
          openQuestionContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
