/*
 * Holds a typed, non-null reference to each required child view of the mock_menu_fragment layout,
 * so callers never have to search the view tree again. An instance comes either from inflate,
 * which turns the layout resource into views and passes them to bind, or from calling bind
 * directly on a view inflated elsewhere. bind looks up every required id under the given root and
 * builds the binding only if all of them are found. Otherwise it throws, naming the first missing
 * id. Every reference is final and set once, so the binding holds no state that changes.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midenia.refactoring.presentation.main.header.HeaderView;
import com.midenia.theorytest.R;
import com.midenia.theorytest.ui.views.ByTopicsViewWrapper;
import com.midenia.theorytest.ui.views.CustomButton;
import com.midenia.theorytest.ui.views.CustomTextView;
import com.midenia.theorytest.ui.views.MockOverAllViewWrapper;

/**
 * Instances come only from bind, which calls the constructor after every lookup has returned a
 * view, so no field of a binding is ever null.
 */
public final class MockMenuFragmentBinding implements ViewBinding {
  /**
   * The view given to bind, cast to RelativeLayout; the public root field below receives the same
   * object, so getRoot and root always refer to one view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PercentRelativeLayout autoMove;

  @NonNull
  public final PercentRelativeLayout autoMoveContainer;

  @NonNull
  public final SwitchCompat autoMoveSwitch;

  @NonNull
  public final CustomTextView barPlotTitle;

  @NonNull
  public final RelativeLayout bottomBar;

  @NonNull
  public final Button btnByTopic;

  @NonNull
  public final Button btnOverall;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final HeaderView header;

  @NonNull
  public final CustomTextView mockExplanation;

  @NonNull
  public final CustomTextView off;

  @NonNull
  public final CustomTextView on;

  @NonNull
  public final MockOverAllViewWrapper plot;

  @NonNull
  public final ByTopicsViewWrapper plotBar;

  @NonNull
  public final FrameLayout plotsContainer;

  @NonNull
  public final LinearLayout resultsContainer;

  /**
   * Not found by id: bind casts rootView itself and stores it here, so this is the layout root
   * rather than a child.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final CustomButton startButton;

  @NonNull
  public final RelativeLayout startButtonContainer;

  /**
   * Private and free of checks; it only stores references and relies on bind to have rejected any
   * missing view first.
   */
  private MockMenuFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull PercentRelativeLayout autoMove, @NonNull PercentRelativeLayout autoMoveContainer,
      @NonNull SwitchCompat autoMoveSwitch, @NonNull CustomTextView barPlotTitle,
      @NonNull RelativeLayout bottomBar, @NonNull Button btnByTopic, @NonNull Button btnOverall,
      @NonNull LinearLayout content, @NonNull HeaderView header,
      @NonNull CustomTextView mockExplanation, @NonNull CustomTextView off,
      @NonNull CustomTextView on, @NonNull MockOverAllViewWrapper plot,
      @NonNull ByTopicsViewWrapper plotBar, @NonNull FrameLayout plotsContainer,
      @NonNull LinearLayout resultsContainer, @NonNull RelativeLayout root,
      @NonNull CustomButton startButton, @NonNull RelativeLayout startButtonContainer) {
    this.rootView = rootView;
    this.autoMove = autoMove;
    this.autoMoveContainer = autoMoveContainer;
    this.autoMoveSwitch = autoMoveSwitch;
    this.barPlotTitle = barPlotTitle;
    this.bottomBar = bottomBar;
    this.btnByTopic = btnByTopic;
    this.btnOverall = btnOverall;
    this.content = content;
    this.header = header;
    this.mockExplanation = mockExplanation;
    this.off = off;
    this.on = on;
    this.plot = plot;
    this.plotBar = plotBar;
    this.plotsContainer = plotsContainer;
    this.resultsContainer = resultsContainer;
    this.root = root;
    this.startButton = startButton;
    this.startButtonContainer = startButtonContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MockMenuFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater ignores the root's layout_ attributes and attaches nothing,
    // so the caller must place getRoot into a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MockMenuFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build the root's layout params
    // from parent. It also makes inflate return the layout root rather than parent, which is the
    // view bind expects.
    View root = inflater.inflate(R.layout.mock_menu_fragment, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MockMenuFragmentBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one is reported by its id.
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the id that failed. The
    // block is left normally only through the return at its end, so reaching the code after it
    // means a view was missing.
    missingId: {
      id = R.id.auto_move;
      // findChildViewById returns null when no view under rootView has this id, and that null is
      // what triggers the break.
      PercentRelativeLayout autoMove = ViewBindings.findChildViewById(rootView, id);
      if (autoMove == null) {
        break missingId;
      }

      id = R.id.auto_move_container;
      PercentRelativeLayout autoMoveContainer = ViewBindings.findChildViewById(rootView, id);
      if (autoMoveContainer == null) {
        break missingId;
      }

      id = R.id.auto_move_switch;
      SwitchCompat autoMoveSwitch = ViewBindings.findChildViewById(rootView, id);
      if (autoMoveSwitch == null) {
        break missingId;
      }

      id = R.id.bar_plot_title;
      CustomTextView barPlotTitle = ViewBindings.findChildViewById(rootView, id);
      if (barPlotTitle == null) {
        break missingId;
      }

      id = R.id.bottom_bar;
      RelativeLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.btn_by_topic;
      Button btnByTopic = ViewBindings.findChildViewById(rootView, id);
      if (btnByTopic == null) {
        break missingId;
      }

      id = R.id.btn_overall;
      Button btnOverall = ViewBindings.findChildViewById(rootView, id);
      if (btnOverall == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.header;
      HeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.mock_explanation;
      CustomTextView mockExplanation = ViewBindings.findChildViewById(rootView, id);
      if (mockExplanation == null) {
        break missingId;
      }

      id = R.id.off;
      CustomTextView off = ViewBindings.findChildViewById(rootView, id);
      if (off == null) {
        break missingId;
      }

      id = R.id.on;
      CustomTextView on = ViewBindings.findChildViewById(rootView, id);
      if (on == null) {
        break missingId;
      }

      id = R.id.plot;
      MockOverAllViewWrapper plot = ViewBindings.findChildViewById(rootView, id);
      if (plot == null) {
        break missingId;
      }

      id = R.id.plot_bar;
      ByTopicsViewWrapper plotBar = ViewBindings.findChildViewById(rootView, id);
      if (plotBar == null) {
        break missingId;
      }

      id = R.id.plots_container;
      FrameLayout plotsContainer = ViewBindings.findChildViewById(rootView, id);
      if (plotsContainer == null) {
        break missingId;
      }

      id = R.id.results_container;
      LinearLayout resultsContainer = ViewBindings.findChildViewById(rootView, id);
      if (resultsContainer == null) {
        break missingId;
      }

      // This step is a cast, not a lookup. A rootView that is not a RelativeLayout throws
      // ClassCastException here, but only after every earlier lookup has succeeded.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.start_button;
      CustomButton startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.start_button_container;
      RelativeLayout startButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (startButtonContainer == null) {
        break missingId;
      }

      // The cast is repeated on the same object already stored in root, so the binding's root
      // field and getRoot agree.
      return new MockMenuFragmentBinding((RelativeLayout) rootView, autoMove, autoMoveContainer,
          autoMoveSwitch, barPlotTitle, bottomBar, btnByTopic, btnOverall, content, header,
          mockExplanation, off, on, plot, plotBar, plotsContainer, resultsContainer, root,
          startButton, startButtonContainer);
    }
    // getResourceName turns the numeric id back into its package:type/entry name. For example, a
    // layout without start_button gives a message ending in id/start_button.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so bind keeps its @NonNull result and a broken layout
    // fails at bind time, not later when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
