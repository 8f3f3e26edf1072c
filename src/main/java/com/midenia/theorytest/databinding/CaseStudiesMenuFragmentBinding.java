/*
 * Binds case_studies_menu_fragment, whose required children sit under a RelativeLayout root,
 * including a RecyclerView list and a project HeaderView. bind fetches all six children and builds
 * the holder only once none is missing. The inflate overloads produce the tree and delegate to
 * bind, and nothing but the final references is kept.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midenia.refactoring.presentation.main.header.HeaderView;
import com.midenia.theorytest.R;

public final class CaseStudiesMenuFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bottomBar;

  @NonNull
  public final Button btnDeselectAll;

  @NonNull
  public final Button btnStart;

  @NonNull
  public final RecyclerView caseStudiesList;

  /**
   * HeaderView is a project class; bind looks it up the same way as the platform views, by id with
   * a typed result.
   */
  @NonNull
  public final HeaderView header;

  @NonNull
  public final LinearLayout loading;

  private CaseStudiesMenuFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomBar, @NonNull Button btnDeselectAll, @NonNull Button btnStart,
      @NonNull RecyclerView caseStudiesList, @NonNull HeaderView header,
      @NonNull LinearLayout loading) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.btnDeselectAll = btnDeselectAll;
    this.btnStart = btnStart;
    this.caseStudiesList = caseStudiesList;
    this.header = header;
    this.loading = loading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CaseStudiesMenuFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // This is shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CaseStudiesMenuFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent reaches the inflater only for layout params. If attachToParent is true with a
    // null parent, the call fails at addView.
    View root = inflater.inflate(R.layout.case_studies_menu_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CaseStudiesMenuFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order: bottom_bar, btn_deselect_all, btn_start, case_studies_list,
    // header, loading. The first one that returns null breaks out with its id still held, so only
    // that name appears in the error.
    missingId: {
      id = R.id.bottom_bar;
      RelativeLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.btn_deselect_all;
      Button btnDeselectAll = ViewBindings.findChildViewById(rootView, id);
      if (btnDeselectAll == null) {
        break missingId;
      }

      id = R.id.btn_start;
      Button btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.case_studies_list;
      RecyclerView caseStudiesList = ViewBindings.findChildViewById(rootView, id);
      if (caseStudiesList == null) {
        break missingId;
      }

      id = R.id.header;
      HeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.loading;
      LinearLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a wrong root type raises
      // ClassCastException only when all six ids resolve.
      return new CaseStudiesMenuFragmentBinding((RelativeLayout) rootView, bottomBar, btnDeselectAll,
          btnStart, caseStudiesList, header, loading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks any required id always ends here, never with a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
