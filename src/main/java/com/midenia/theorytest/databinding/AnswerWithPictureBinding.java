/*
 * Binds the answer_with_picture layout. inflate builds the tree, and bind checks for the one
 * required image child before wrapping both views in an immutable holder that getRoot exposes.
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

public final class AnswerWithPictureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  /**
   * This aliases rootView: bind fills it by casting the root, so root and getRoot() are the same
   * object.
   */
  @NonNull
  public final LinearLayout root;

  private AnswerWithPictureBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
      @NonNull LinearLayout root) {
    this.rootView = rootView;
    this.image = image;
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnswerWithPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnswerWithPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without being attached, so the parent only shapes its layout params.
    // Attachment happens through addView when requested, and a null parent with attachToParent
    // true fails at that call.
    View root = inflater.inflate(R.layout.answer_with_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnswerWithPictureBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If no view with this id exists below the root, control leaves the block with id still set,
      // and the exception names it.
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // If the root is not a LinearLayout, this cast throws ClassCastException.
      LinearLayout root = (LinearLayout) rootView;

      return new AnswerWithPictureBinding((LinearLayout) rootView, image, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
