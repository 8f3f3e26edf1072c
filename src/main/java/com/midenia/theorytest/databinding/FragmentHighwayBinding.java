/*
 * Binds the fragment_highway layout, a LinearLayout root with a FrameLayout container, a
 * HeaderView header and a RecyclerView paragraphs list. bind checks container, header and
 * paragraphs_list in that order. It returns a binding holding all three, or throws naming the
 * first absent id.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midenia.refactoring.presentation.main.header.HeaderView;
import com.midenia.theorytest.R;

public final class FragmentHighwayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final HeaderView header;

  @NonNull
  public final RecyclerView paragraphsList;

  /**
   * Parameters follow the same order as the lookups in bind, which passes them by position.
   */
  private FragmentHighwayBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout container,
      @NonNull HeaderView header, @NonNull RecyclerView paragraphsList) {
    this.rootView = rootView;
    this.container = container;
    this.header = header;
    this.paragraphsList = paragraphsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHighwayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHighwayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout parameters during inflation; the view
    // is attached only through addView below.
    View root = inflater.inflate(R.layout.fragment_highway, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHighwayBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.header;
      HeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.paragraphs_list;
      // Found under paragraphs_list and stored as paragraphsList; the RecyclerView is returned as
      // found, with no adapter or layout manager set by this class.
      RecyclerView paragraphsList = ViewBindings.findChildViewById(rootView, id);
      if (paragraphsList == null) {
        break missingId;
      }

      return new FragmentHighwayBinding((LinearLayout) rootView, container, header, paragraphsList);
    }
    // Reached when the container, header or paragraphs_list lookup returned null; id is that
    // lookup's id, turned into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
