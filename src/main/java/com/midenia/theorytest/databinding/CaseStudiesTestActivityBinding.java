/*
 * Holds typed references to the seven required children of the case_studies_test_activity layout,
 * under its RelativeLayout root. inflate creates the tree and hands it to bind. bind verifies each
 * child in a fixed order and constructs the holder only when all are present. Callers then work
 * through these final fields and getRoot.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midenia.theorytest.R;
import com.midenia.theorytest.ui.views.CustomButton;
import com.midenia.theorytest.ui.views.CustomTextView;

public final class CaseStudiesTestActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomButton finishButton;

  /**
   * This is only the container view; nothing in this class places content into it.
   */
  @NonNull
  public final FrameLayout fragment;

  @NonNull
  public final CustomTextView headerText;

  @NonNull
  public final CustomButton helpButton;

  @NonNull
  public final LinearLayout loading;

  /**
   * bind requires a ProgressBar with this id; a view of another class under the same id fails the
   * typed assignment.
   */
  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final Toolbar toolbar;

  private CaseStudiesTestActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomButton finishButton, @NonNull FrameLayout fragment,
      @NonNull CustomTextView headerText, @NonNull CustomButton helpButton,
      @NonNull LinearLayout loading, @NonNull ProgressBar progress, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.finishButton = finishButton;
    this.fragment = fragment;
    this.headerText = headerText;
    this.helpButton = helpButton;
    this.loading = loading;
    this.progress = progress;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CaseStudiesTestActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // This delegates with a null parent and no attachment, so the caller must add the root to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CaseStudiesTestActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here means attaching happens only through addView below, which throws if
    // attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.case_studies_test_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CaseStudiesTestActivityBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run from finish_button to toolbar. Because id is written before each search, a break
    // reports the earliest missing view: if both help_button and progress are absent, the message
    // names help_button.
    missingId: {
      id = R.id.finish_button;
      CustomButton finishButton = ViewBindings.findChildViewById(rootView, id);
      if (finishButton == null) {
        break missingId;
      }

      id = R.id.fragment;
      // findChildViewById returns a generic type, so a view under this id that is not a
      // FrameLayout throws ClassCastException here rather than breaking out.
      FrameLayout fragment = ViewBindings.findChildViewById(rootView, id);
      if (fragment == null) {
        break missingId;
      }

      id = R.id.header_text;
      CustomTextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.help_button;
      CustomButton helpButton = ViewBindings.findChildViewById(rootView, id);
      if (helpButton == null) {
        break missingId;
      }

      id = R.id.loading;
      LinearLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast comes last, after all seven lookups succeed, and throws ClassCastException
      // if the root is not a RelativeLayout.
      return new CaseStudiesTestActivityBinding((RelativeLayout) rootView, finishButton, fragment,
          headerText, helpButton, loading, progress, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException whose message carries the resource
    // name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
