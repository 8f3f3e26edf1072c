/*
 * Binds view_paragraph_item, a RelativeLayout root that is also exposed as item and holds two
 * CustomTextView children, arrow and text. bind looks up arrow, casts the root, then looks up
 * text, and throws on the first child it cannot find.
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
import com.midenia.theorytest.ui.views.CustomTextView;

public final class ViewParagraphItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomTextView arrow;

  @NonNull
  public final RelativeLayout item;

  @NonNull
  public final CustomTextView text;

  private ViewParagraphItemBinding(@NonNull RelativeLayout rootView, @NonNull CustomTextView arrow,
      @NonNull RelativeLayout item, @NonNull CustomTextView text) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.item = item;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewParagraphItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewParagraphItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so bind receives the item view; attaching, if asked, comes
    // next.
    View root = inflater.inflate(R.layout.view_paragraph_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewParagraphItemBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so after a break it names arrow or text, whichever was
    // missing first.
    missingId: {
      id = R.id.arrow;
      CustomTextView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      // item is the root itself, not a child, so it needs no lookup and leaves id unchanged; a
      // root that is not a RelativeLayout throws ClassCastException here, after arrow has been
      // found.
      RelativeLayout item = (RelativeLayout) rootView;

      id = R.id.text;
      CustomTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // item and the first argument are the same RelativeLayout.
      return new ViewParagraphItemBinding((RelativeLayout) rootView, arrow, item, text);
    }
    // For example, a missing text view produces a message that ends in the text resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
