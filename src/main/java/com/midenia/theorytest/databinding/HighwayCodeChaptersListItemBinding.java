/*
 * Binds one highway_code_chapters_list_item row: its root RelativeLayout and one CustomTextView
 * child. The item field is not looked up by ID but is the root itself, so item and getRoot return
 * the same object. Only the text view can make bind throw.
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

/**
 * Generated class from viewBinding to replace findViewById<T>
 */
public final class HighwayCodeChaptersListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView. bind sets it from a cast of the root, not from a search.
   */
  @NonNull
  public final RelativeLayout item;

  @NonNull
  public final CustomTextView text;

  private HighwayCodeChaptersListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout item, @NonNull CustomTextView text) {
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
  public static HighwayCodeChaptersListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HighwayCodeChaptersListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.highway_code_chapters_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HighwayCodeChaptersListItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // The root is used as item directly because findChildViewById searches the root's
      // descendants, not the root view itself. The cast throws a ClassCastException for a root
      // that is not a RelativeLayout.
      RelativeLayout item = (RelativeLayout) rootView;

      id = R.id.text;
      CustomTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new HighwayCodeChaptersListItemBinding((RelativeLayout) rootView, item, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only text can be missing, so the message always names its ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
