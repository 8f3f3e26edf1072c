/*
 * Binds the select_list_item layout, a RelativeLayout row holding an ImageView check_icon and a
 * TextView text. Both inflate overloads funnel into bind, which must find both children before the
 * private constructor stores them. The fields are final, so one binding keeps the same views for
 * its whole lifetime.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midenia.theorytest.R;

public final class SelectListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView checkIcon;

  @NonNull
  public final TextView text;

  private SelectListItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView checkIcon,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.checkIcon = checkIcon;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params because attaching is always false here. A true
    // attachToParent then adds the row by hand, which requires a non-null parent.
    View root = inflater.inflate(R.layout.select_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // check_icon is looked up before text, so if both are missing the exception names check_icon.
    missingId: {
      id = R.id.check_icon;
      ImageView checkIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkIcon == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Casting fails with ClassCastException if the layout's root is not a RelativeLayout.
      return new SelectListItemBinding((RelativeLayout) rootView, checkIcon, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
