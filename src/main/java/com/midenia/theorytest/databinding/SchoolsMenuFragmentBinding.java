/*
 * Binds the schools menu fragment layout: a RelativeLayout root holding a HeaderView, a TabLayout,
 * a FrameLayout named mapContainer and a ListView named schoolsList. inflate creates
 * schools_menu_fragment and hands the root to bind. bind finds the four children by ID and returns
 * the binding, or throws a NullPointerException naming the first missing one.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midenia.refactoring.presentation.main.header.HeaderView;
import com.midenia.theorytest.R;
import com.google.android.material.tabs.TabLayout;

public final class SchoolsMenuFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HeaderView header;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final ListView schoolsList;

  @NonNull
  public final TabLayout tabLayout;

  private SchoolsMenuFragmentBinding(@NonNull RelativeLayout rootView, @NonNull HeaderView header,
      @NonNull FrameLayout mapContainer, @NonNull ListView schoolsList,
      @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.header = header;
    this.mapContainer = mapContainer;
    this.schoolsList = schoolsList;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the layout's own root, not the parent passed to inflate.
    return rootView;
  }

  @NonNull
  public static SchoolsMenuFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SchoolsMenuFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent is used only for layout params. The root is added to it only when
    // attachToParent is true, and then addView requires the parent to be non-null.
    View root = inflater.inflate(R.layout.schools_menu_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SchoolsMenuFragmentBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block to report its ID.
    int id;
    missingId: {
      // Children are checked in the order header, map_container, schools_list, tab_layout. A
      // layout missing only tab_layout still runs the first three lookups before failing.
      id = R.id.header;
      HeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.map_container;
      FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.schools_list;
      ListView schoolsList = ViewBindings.findChildViewById(rootView, id);
      if (schoolsList == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all four lookups succeed; any other root
      // type throws ClassCastException here.
      return new SchoolsMenuFragmentBinding((RelativeLayout) rootView, header, mapContainer,
          schoolsList, tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
