/*
 * Binds highway_code_menu_fragment, whose LinearLayout root holds a RecyclerView, chapters_list.
 * bind requires that view and throws a NullPointerException with its resource name when it is
 * absent. Otherwise it returns a binding holding the root and the list.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midenia.theorytest.R;

/**
 * Generated class from viewBinding to replace findViewById<T>
 */
public final class HighwayCodeMenuFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Exposed as RecyclerView so callers can set an adapter and a layout manager directly. The
   * binding sets neither.
   */
  @NonNull
  public final RecyclerView chaptersList;

  private HighwayCodeMenuFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView chaptersList) {
    this.rootView = rootView;
    this.chaptersList = chaptersList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HighwayCodeMenuFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HighwayCodeMenuFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot keeps the return value the LinearLayout root. The parent,
    // when given, only shapes its layout params.
    View root = inflater.inflate(R.layout.highway_code_menu_fragment, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HighwayCodeMenuFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.chapters_list;
      RecyclerView chaptersList = ViewBindings.findChildViewById(rootView, id);
      if (chaptersList == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout.
      return new HighwayCodeMenuFragmentBinding((LinearLayout) rootView, chaptersList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
