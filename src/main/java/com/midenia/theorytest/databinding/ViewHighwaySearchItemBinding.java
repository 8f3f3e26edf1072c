/*
 * Wraps the view_highway_search_item layout, a LinearLayout that holds a CustomTextView title and
 * a CustomEllipsizeTextView named text. bind resolves both children and throws if either is
 * absent.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midenia.refactoring.presentation.main.highway.search.CustomEllipsizeTextView;
import com.midenia.theorytest.R;
import com.midenia.theorytest.ui.views.CustomTextView;

public final class ViewHighwaySearchItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomEllipsizeTextView text;

  @NonNull
  public final CustomTextView title;

  private ViewHighwaySearchItemBinding(@NonNull LinearLayout rootView,
      @NonNull CustomEllipsizeTextView text, @NonNull CustomTextView title) {
    this.rootView = rootView;
    this.text = text;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHighwaySearchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHighwaySearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params without attaching, so bind receives the item view
    // itself.
    View root = inflater.inflate(R.layout.view_highway_search_item, parent, false);
    // Asking for attachment with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHighwaySearchItemBinding bind(@NonNull View rootView) {
    int id;
    // text is checked before title, so if both are missing the exception names text; id is set
    // before each lookup, so it always names the view that was not found.
    missingId: {
      id = R.id.text;
      CustomEllipsizeTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException when the layout root is not a LinearLayout.
      return new ViewHighwaySearchItemBinding((LinearLayout) rootView, text, title);
    }
    // Resolves the int id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
