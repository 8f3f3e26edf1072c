/*
 * Holds typed references to the phone result page: a RelativeLayout root with nine required
 * children, namely a ListView, five CustomButtons, a LinearLayout button container, a header
 * CustomTextView and a Toolbar. inflate builds the result_page_phone layout and hands its root to
 * bind. bind looks up each child by ID and either returns a fully populated binding or throws. The
 * constructor is private and only bind calls it, after every lookup has passed its null check, so
 * callers can use each field without checking for null.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midenia.theorytest.R;
import com.midenia.theorytest.ui.views.CustomButton;
import com.midenia.theorytest.ui.views.CustomTextView;

public final class ResultPagePhoneBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView ResultListView;

  @NonNull
  public final CustomButton btnAll;

  @NonNull
  public final CustomButton btnCorrect;

  @NonNull
  public final CustomButton btnFlagged;

  @NonNull
  public final CustomButton btnWrong;

  @NonNull
  public final LinearLayout buttonsContainer;

  @NonNull
  public final CustomButton exitButton;

  @NonNull
  public final CustomTextView headerText;

  @NonNull
  public final Toolbar toolbar;

  private ResultPagePhoneBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView ResultListView, @NonNull CustomButton btnAll,
      @NonNull CustomButton btnCorrect, @NonNull CustomButton btnFlagged,
      @NonNull CustomButton btnWrong, @NonNull LinearLayout buttonsContainer,
      @NonNull CustomButton exitButton, @NonNull CustomTextView headerText,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.ResultListView = ResultListView;
    this.btnAll = btnAll;
    this.btnCorrect = btnCorrect;
    this.btnFlagged = btnFlagged;
    this.btnWrong = btnWrong;
    this.buttonsContainer = buttonsContainer;
    this.exitButton = exitButton;
    this.headerText = headerText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResultPagePhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attach false, the root is created detached and gets no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResultPagePhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.result_page_phone, parent, false);
    // The returned binding still wraps the inflated root, not the parent it was added to.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResultPagePhoneBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block to report its ID.
    int id;
    missingId: {
      // Lookups run in field order, and id is updated before each one so the exception names the
      // first view that is missing. Once one lookup fails, the later views are not checked.
      id = R.id.ResultListView;
      ListView ResultListView = ViewBindings.findChildViewById(rootView, id);
      if (ResultListView == null) {
        break missingId;
      }

      id = R.id.btn_all;
      CustomButton btnAll = ViewBindings.findChildViewById(rootView, id);
      if (btnAll == null) {
        break missingId;
      }

      id = R.id.btn_correct;
      CustomButton btnCorrect = ViewBindings.findChildViewById(rootView, id);
      if (btnCorrect == null) {
        break missingId;
      }

      id = R.id.btn_flagged;
      CustomButton btnFlagged = ViewBindings.findChildViewById(rootView, id);
      if (btnFlagged == null) {
        break missingId;
      }

      id = R.id.btn_wrong;
      CustomButton btnWrong = ViewBindings.findChildViewById(rootView, id);
      if (btnWrong == null) {
        break missingId;
      }

      id = R.id.buttons_container;
      LinearLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.exit_button;
      CustomButton exitButton = ViewBindings.findChildViewById(rootView, id);
      if (exitButton == null) {
        break missingId;
      }

      id = R.id.header_text;
      CustomTextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is given a view that is not a RelativeLayout,
      // for example the root of another layout.
      return new ResultPagePhoneBinding((RelativeLayout) rootView, ResultListView, btnAll,
          btnCorrect, btnFlagged, btnWrong, buttonsContainer, exitButton, headerText, toolbar);
    }
    // Reached only through a break, when id still holds the ID of the lookup that returned null.
    // For a missing toolbar the message ends in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
