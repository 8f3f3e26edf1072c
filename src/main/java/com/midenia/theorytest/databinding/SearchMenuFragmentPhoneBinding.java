/*
 * Holds typed references to the views of the search_menu_fragment_phone layout: a RelativeLayout
 * root with four Button filters, a HeaderView, a ListView and a CustomEditText. Callers either
 * inflate the layout through one of the two inflate overloads, which both end in bind, or call
 * bind on a view tree they already have. bind resolves every child before the private constructor
 * runs, so an instance exists only once all seven views were found. Otherwise bind throws, and the
 * final fields keep the same views for the binding's lifetime.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midenia.refactoring.presentation.main.header.HeaderView;
import com.midenia.theorytest.R;
import com.midenia.theorytest.ui.views.CustomEditText;

public final class SearchMenuFragmentPhoneBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnAll;

  @NonNull
  public final Button btnCorrect;

  @NonNull
  public final Button btnFlagged;

  @NonNull
  public final Button btnWrong;

  @NonNull
  public final HeaderView header;

  @NonNull
  public final ListView questionsList;

  @NonNull
  public final CustomEditText searchField;

  private SearchMenuFragmentPhoneBinding(@NonNull RelativeLayout rootView, @NonNull Button btnAll,
      @NonNull Button btnCorrect, @NonNull Button btnFlagged, @NonNull Button btnWrong,
      @NonNull HeaderView header, @NonNull ListView questionsList,
      @NonNull CustomEditText searchField) {
    this.rootView = rootView;
    this.btnAll = btnAll;
    this.btnCorrect = btnCorrect;
    this.btnFlagged = btnFlagged;
    this.btnWrong = btnWrong;
    this.header = header;
    this.questionsList = questionsList;
    this.searchField = searchField;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchMenuFragmentPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached; the caller must add it to a view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchMenuFragmentPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params for the root.
    // Attaching is done by hand below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.search_menu_fragment_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchMenuFragmentPhoneBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Views are looked up in field order. The first null leaves the block through break with id
    // still set to that view's id, so only the first missing view is reported even when several
    // are absent.
    missingId: {
      id = R.id.btn_all;
      Button btnAll = ViewBindings.findChildViewById(rootView, id);
      if (btnAll == null) {
        break missingId;
      }

      id = R.id.btn_correct;
      Button btnCorrect = ViewBindings.findChildViewById(rootView, id);
      if (btnCorrect == null) {
        break missingId;
      }

      id = R.id.btn_flagged;
      Button btnFlagged = ViewBindings.findChildViewById(rootView, id);
      if (btnFlagged == null) {
        break missingId;
      }

      id = R.id.btn_wrong;
      Button btnWrong = ViewBindings.findChildViewById(rootView, id);
      if (btnWrong == null) {
        break missingId;
      }

      id = R.id.header;
      HeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.questions_list;
      ListView questionsList = ViewBindings.findChildViewById(rootView, id);
      if (questionsList == null) {
        break missingId;
      }

      id = R.id.search_field;
      CustomEditText searchField = ViewBindings.findChildViewById(rootView, id);
      if (searchField == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new SearchMenuFragmentPhoneBinding((RelativeLayout) rootView, btnAll, btnCorrect,
          btnFlagged, btnWrong, header, questionsList, searchField);
    }
    // getResourceName turns the numeric id into its full name of the form package:id/entry, for
    // example ending in id/btn_all when the first lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
