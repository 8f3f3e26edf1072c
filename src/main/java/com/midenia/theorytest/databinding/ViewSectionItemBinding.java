/*
 * Wraps a section item layout whose root RelativeLayout contains one text view, and gives typed
 * access to both. inflate creates the layout and hands it to bind, which checks that the text view
 * is present.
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

public final class ViewSectionItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout item;

  @NonNull
  public final CustomTextView text;

  private ViewSectionItemBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout item,
      @NonNull CustomTextView text) {
    this.rootView = rootView;
    this.item = item;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_section_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSectionItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself serves as the item field, so item and getRoot return the same view; a root
      // that is not a RelativeLayout fails here with a ClassCastException.
      RelativeLayout item = (RelativeLayout) rootView;

      // Only the text view is looked up by id; if it is absent, its resource name goes into the
      // NullPointerException thrown below.
      id = R.id.text;
      CustomTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ViewSectionItemBinding((RelativeLayout) rootView, item, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
