/*
 * Inflates the fragment_highway_search layout and binds its two required children, a RecyclerView
 * and a CustomEditText, under a LinearLayout root. Both inflate overloads delegate to bind, which
 * looks up results_list and then search_field and throws a NullPointerException naming the first
 * id it cannot find.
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
import com.midenia.theorytest.ui.views.CustomEditText;

public final class FragmentHighwaySearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView resultsList;

  @NonNull
  public final CustomEditText searchField;

  private FragmentHighwaySearchBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView resultsList, @NonNull CustomEditText searchField) {
    this.rootView = rootView;
    this.resultsList = resultsList;
    this.searchField = searchField;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHighwaySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHighwaySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens separately, so bind always
    // receives the inflated root.
    View root = inflater.inflate(R.layout.fragment_highway_search, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHighwaySearchBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // A break skips the return and lands on the throw with id naming the failed lookup;
    // search_field is tried only after results_list was found.
    missingId: {
      id = R.id.results_list;
      RecyclerView resultsList = ViewBindings.findChildViewById(rootView, id);
      if (resultsList == null) {
        break missingId;
      }

      id = R.id.search_field;
      CustomEditText searchField = ViewBindings.findChildViewById(rootView, id);
      if (searchField == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentHighwaySearchBinding((LinearLayout) rootView, resultsList, searchField);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
