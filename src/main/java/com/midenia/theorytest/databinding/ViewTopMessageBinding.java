/*
 * Gives typed access to a top message layout: a LinearLayout root holding a message text view, a
 * yes button and a no button. inflate inflates the layout, adds it to the parent when asked, and
 * passes it to bind. bind finds the three children and fails on the first one that is absent.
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
import com.midenia.theorytest.ui.views.CustomButton;
import com.midenia.theorytest.ui.views.CustomTextView;

public final class ViewTopMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView message;

  @NonNull
  public final CustomButton noButton;

  @NonNull
  public final CustomButton yesButton;

  private ViewTopMessageBinding(@NonNull LinearLayout rootView, @NonNull CustomTextView message,
      @NonNull CustomButton noButton, @NonNull CustomButton yesButton) {
    this.rootView = rootView;
    this.message = message;
    this.noButton = noButton;
    this.yesButton = yesButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTopMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTopMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent here without attaching lets the root take layout parameters from it,
    // while the addView below decides whether it joins the parent.
    View root = inflater.inflate(R.layout.view_top_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTopMessageBinding bind(@NonNull View rootView) {
    int id;
    // Children are checked in the order message, no button, yes button; the id of the first
    // missing one is left in id, and its resource name ends up in the exception text.
    missingId: {
      id = R.id.message;
      CustomTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.no_button;
      CustomButton noButton = ViewBindings.findChildViewById(rootView, id);
      if (noButton == null) {
        break missingId;
      }

      id = R.id.yes_button;
      CustomButton yesButton = ViewBindings.findChildViewById(rootView, id);
      if (yesButton == null) {
        break missingId;
      }

      // A root other than a LinearLayout fails this cast, even when all three children were found.
      return new ViewTopMessageBinding((LinearLayout) rootView, message, noButton, yesButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
