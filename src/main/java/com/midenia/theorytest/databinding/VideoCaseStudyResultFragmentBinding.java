/*
 * Holds typed references to the views of the video_case_study_result_fragment layout. These are a
 * Toolbar, header text, the btn_all, btn_correct, btn_flagged and btn_wrong buttons, a
 * buttons_container layout, an exit button, a RecyclerView, a ProgressBar and a main_view
 * RelativeLayout. inflate creates the layout and passes its root to bind, which finds all eleven
 * children and calls the private constructor only when none is missing. Each public field is
 * therefore non-null and fixed, and a single absent child makes bind throw.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midenia.theorytest.R;
import com.midenia.theorytest.ui.views.CustomButton;
import com.midenia.theorytest.ui.views.CustomTextView;

public final class VideoCaseStudyResultFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot(). bind casts its argument to LinearLayout, so any other root type throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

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
  public final RecyclerView itemsList;

  @NonNull
  public final RelativeLayout mainView;

  @NonNull
  public final ProgressBar progress;

  /**
   * This is the androidx.appcompat Toolbar rather than the platform one, so the view with this id
   * must be that class or a subclass.
   */
  @NonNull
  public final Toolbar toolbar;

  private VideoCaseStudyResultFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull CustomButton btnAll, @NonNull CustomButton btnCorrect,
      @NonNull CustomButton btnFlagged, @NonNull CustomButton btnWrong,
      @NonNull LinearLayout buttonsContainer, @NonNull CustomButton exitButton,
      @NonNull CustomTextView headerText, @NonNull RecyclerView itemsList,
      @NonNull RelativeLayout mainView, @NonNull ProgressBar progress, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnAll = btnAll;
    this.btnCorrect = btnCorrect;
    this.btnFlagged = btnFlagged;
    this.btnWrong = btnWrong;
    this.buttonsContainer = buttonsContainer;
    this.exitButton = exitButton;
    this.headerText = headerText;
    this.itemsList = itemsList;
    this.mainView = mainView;
    this.progress = progress;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCaseStudyResultFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view is not attached and the root element's layout attributes give no
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoCaseStudyResultFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's root for bind rather than
    // parent, while parent still provides LayoutParams. With attachToParent true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.video_case_study_result_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoCaseStudyResultFragmentBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Lookups follow this fixed order, so if several views are absent only the earliest is named
    // in the exception.
    missingId: {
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

      id = R.id.items_list;
      // The result is cast to RecyclerView on assignment, so a view of another class with this id
      // throws ClassCastException.
      RecyclerView itemsList = ViewBindings.findChildViewById(rootView, id);
      if (itemsList == null) {
        break missingId;
      }

      id = R.id.main_view;
      RelativeLayout mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new VideoCaseStudyResultFragmentBinding((LinearLayout) rootView, btnAll, btnCorrect,
          btnFlagged, btnWrong, buttonsContainer, exitButton, headerText, itemsList, mainView,
          progress, toolbar);
    }
    // For example, with only items_list absent, id holds R.id.items_list and the message ends with
    // a name of the form package:id/items_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
