/*
 * Wraps the open_answer layout, a LinearLayout root holding one EditText, so callers reach that
 * text field without their own view lookups. Both inflate overloads lead into bind, which finds
 * the field by id and throws a NullPointerException naming it when it is absent.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midenia.theorytest.R;

public final class OpenAnswerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText field;

  /**
   * Same object as the root: bind casts the root view again rather than looking this up by id.
   */
  @NonNull
  public final LinearLayout openAnswer;

  private OpenAnswerBinding(@NonNull LinearLayout rootView, @NonNull EditText field,
      @NonNull LinearLayout openAnswer) {
    this.rootView = rootView;
    this.field = field;
    this.openAnswer = openAnswer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpenAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpenAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout parameters here, and attaching happens separately below, so
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.open_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpenAnswerBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id tried, so after the break the message names the view that was missing.
    missingId: {
      id = R.id.field;
      EditText field = ViewBindings.findChildViewById(rootView, id);
      if (field == null) {
        break missingId;
      }

      LinearLayout openAnswer = (LinearLayout) rootView;

      return new OpenAnswerBinding((LinearLayout) rootView, field, openAnswer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
