/*
 * Inflates the fragment_highway_web_view layout, whose root FrameLayout is itself the container.
 * bind therefore performs no child lookups, and getRoot and webViewContainer return the same
 * object.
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

public final class FragmentHighwayWebViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout webViewContainer;

  private FragmentHighwayWebViewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout webViewContainer) {
    this.rootView = rootView;
    this.webViewContainer = webViewContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHighwayWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHighwayWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; when attachToParent is true the parent must be non-null, or addView below
    // throws.
    View root = inflater.inflate(R.layout.fragment_highway_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHighwayWebViewBinding bind(@NonNull View rootView) {
    // A null rootView fails here with a NullPointerException whose message is rootView, before any
    // cast runs.
    Objects.requireNonNull(rootView, "rootView");

    // The container is the root itself; a root that is not a FrameLayout throws ClassCastException
    // on this cast.
    FrameLayout webViewContainer = (FrameLayout) rootView;

    return new FragmentHighwayWebViewBinding((FrameLayout) rootView, webViewContainer);
  }
}
