/*
 * Holds typed references to a question header layout: a root RelativeLayout with a left button, a
 * right button and a title text view. A caller gets an instance in one of two ways: inflate the
 * layout through inflate, which ends in bind, or pass an already inflated view straight to bind.
 * After that the views are read from the public fields, and getRoot returns the top view to place
 * on screen.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midenia.theorytest.R;
import com.midenia.theorytest.ui.views.CustomButton;
import com.midenia.theorytest.ui.views.CustomTextView;

public final class ViewQuestionHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomButton leftButton;

  @NonNull
  public final CustomButton rightButton;

  @NonNull
  public final CustomTextView titleTextView;

  private ViewQuestionHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomButton leftButton, @NonNull CustomButton rightButton,
      @NonNull CustomTextView titleTextView) {
    this.rootView = rootView;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewQuestionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewQuestionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root receives layout parameters from it, and attaching is
    // done below; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.view_question_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewQuestionHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so when a view is missing the break leaves the
    // block with that id, and the reported resource name is that of the first absent child.
    missingId: {
      id = R.id.leftButton;
      CustomButton leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.rightButton;
      CustomButton rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      CustomTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with a ClassCastException, even when
      // all three children were found.
      return new ViewQuestionHeaderBinding((RelativeLayout) rootView, leftButton, rightButton,
          titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
