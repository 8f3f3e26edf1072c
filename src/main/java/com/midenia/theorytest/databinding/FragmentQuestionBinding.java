/*
 * Wraps the fragment_question layout, whose root FrameLayout is the only view it exposes. bind
 * looks up no child ids, so it succeeds for any non-null FrameLayout and cannot fail with a
 * missing-view error.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.midenia.theorytest.R;

import java.util.Objects;

public final class FragmentQuestionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentQuestionBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuestionBinding bind(@NonNull View rootView) {
    // A null root fails here with a NullPointerException whose message is "rootView", before the
    // cast below.
    Objects.requireNonNull(rootView, "rootView");

    // A root of any class other than FrameLayout fails this cast with ClassCastException.
    return new FragmentQuestionBinding((FrameLayout) rootView);
  }
}
