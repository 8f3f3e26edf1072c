/*
 * Binds the view_intro_pop_up layout: a LinearLayout root with a top and a bottom TriangleView, an
 * emoji-capable text view, ok and skip buttons, and a plain View area for the ok button. bind
 * finds all six by id and throws on the first one that is missing, so the constructor only ever
 * receives non-null views.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.emoji.widget.EmojiAppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midenia.refactoring.presentation.main.view.intro.TriangleView;
import com.midenia.theorytest.R;

public final class ViewIntroPopUpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TriangleView bottomArrow;

  @NonNull
  public final EmojiAppCompatTextView introText;

  @NonNull
  public final TextView okButton;

  /**
   * Typed as a plain View, so the layout can use any view class for this id.
   */
  @NonNull
  public final View okButtonArea;

  @NonNull
  public final TextView skipButton;

  @NonNull
  public final TriangleView topArrow;

  private ViewIntroPopUpBinding(@NonNull LinearLayout rootView, @NonNull TriangleView bottomArrow,
      @NonNull EmojiAppCompatTextView introText, @NonNull TextView okButton,
      @NonNull View okButtonArea, @NonNull TextView skipButton, @NonNull TriangleView topArrow) {
    this.rootView = rootView;
    this.bottomArrow = bottomArrow;
    this.introText = introText;
    this.okButton = okButton;
    this.okButtonArea = okButtonArea;
    this.skipButton = skipButton;
    this.topArrow = topArrow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewIntroPopUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewIntroPopUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the inflated root; attaching, if requested, follows
    // explicitly.
    View root = inflater.inflate(R.layout.view_intro_pop_up, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent ends in a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewIntroPopUpBinding bind(@NonNull View rootView) {
    int id;
    // The search order is bottomArrow, introText, okButton, okButtonArea, skipButton, topArrow; id
    // is reassigned before each search, so after a break it identifies the first missing view in
    // that order.
    missingId: {
      id = R.id.bottomArrow;
      TriangleView bottomArrow = ViewBindings.findChildViewById(rootView, id);
      if (bottomArrow == null) {
        break missingId;
      }

      id = R.id.introText;
      EmojiAppCompatTextView introText = ViewBindings.findChildViewById(rootView, id);
      if (introText == null) {
        break missingId;
      }

      id = R.id.okButton;
      TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.okButtonArea;
      // The target type is View, so this lookup can fail only when the id is absent, not because
      // of the view's class.
      View okButtonArea = ViewBindings.findChildViewById(rootView, id);
      if (okButtonArea == null) {
        break missingId;
      }

      id = R.id.skipButton;
      TextView skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.topArrow;
      TriangleView topArrow = ViewBindings.findChildViewById(rootView, id);
      if (topArrow == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new ViewIntroPopUpBinding((LinearLayout) rootView, bottomArrow, introText, okButton,
          okButtonArea, skipButton, topArrow);
    }
    // getResourceName turns the id into its name, so the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
