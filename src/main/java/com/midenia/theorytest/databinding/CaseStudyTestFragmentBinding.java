/*
 * Holds typed references to the child views of the case_study_test_fragment layout, so callers can
 * reach them without repeated id lookups. Callers get an instance from one of the inflate methods,
 * which inflate the layout and pass its root to bind, or by calling bind on a root they already
 * have. bind looks up each required child by resource id in a fixed order and throws at the first
 * one that is absent. Only bind calls the private constructor, so every instance has all
 * twenty-one child references set, and since the fields are final they stay fixed for the
 * instance's lifetime.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midenia.theorytest.R;
import com.midenia.theorytest.hack.NonSwipeableViewPager;
import com.midenia.theorytest.ui.views.CustomButton;
import com.midenia.theorytest.ui.views.CustomTextView;

public final class CaseStudyTestFragmentBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind casts it to LinearLayout, and callers reach it only through
   * getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomButton answerButton;

  @NonNull
  public final ImageView arrowDown;

  @NonNull
  public final ImageView arrowUp;

  @NonNull
  public final CustomButton finishButton;

  @NonNull
  public final CustomButton flaggedButton;

  @NonNull
  public final RelativeLayout footer;

  @NonNull
  public final CustomTextView headerText;

  @NonNull
  public final CustomButton helpButton;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final RelativeLayout mainView;

  @NonNull
  public final LinearLayout nextButton;

  @NonNull
  public final ImageView nextButtonIcon;

  /**
   * bind looks this up as NonSwipeableViewPager, so the view at R.id.pager must be that class or
   * the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final NonSwipeableViewPager pager;

  @NonNull
  public final LinearLayout prevButton;

  @NonNull
  public final ImageView prevButtonIcon;

  @NonNull
  public final CustomTextView scenario;

  @NonNull
  public final LinearLayout scenarioContainer;

  @NonNull
  public final RelativeLayout scenarioTab;

  @NonNull
  public final LinearLayout scenarioText;

  @NonNull
  public final CustomTextView timer;

  @NonNull
  public final Toolbar toolbar;

  private CaseStudyTestFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull CustomButton answerButton, @NonNull ImageView arrowDown, @NonNull ImageView arrowUp,
      @NonNull CustomButton finishButton, @NonNull CustomButton flaggedButton,
      @NonNull RelativeLayout footer, @NonNull CustomTextView headerText,
      @NonNull CustomButton helpButton, @NonNull ProgressBar loading,
      @NonNull RelativeLayout mainView, @NonNull LinearLayout nextButton,
      @NonNull ImageView nextButtonIcon, @NonNull NonSwipeableViewPager pager,
      @NonNull LinearLayout prevButton, @NonNull ImageView prevButtonIcon,
      @NonNull CustomTextView scenario, @NonNull LinearLayout scenarioContainer,
      @NonNull RelativeLayout scenarioTab, @NonNull LinearLayout scenarioText,
      @NonNull CustomTextView timer, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.answerButton = answerButton;
    this.arrowDown = arrowDown;
    this.arrowUp = arrowUp;
    this.finishButton = finishButton;
    this.flaggedButton = flaggedButton;
    this.footer = footer;
    this.headerText = headerText;
    this.helpButton = helpButton;
    this.loading = loading;
    this.mainView = mainView;
    this.nextButton = nextButton;
    this.nextButtonIcon = nextButtonIcon;
    this.pager = pager;
    this.prevButton = prevButton;
    this.prevButtonIcon = prevButtonIcon;
    this.scenario = scenario;
    this.scenarioContainer = scenarioContainer;
    this.scenarioTab = scenarioTab;
    this.scenarioText = scenarioText;
    this.timer = timer;
    this.toolbar = toolbar;
  }

  /**
   * Returns the root that bind received, typed as LinearLayout; this is the view a host attaches
   * or returns.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so layout_* attributes on the layout's root are not turned into
   * LayoutParams and the result is left detached.
   */
  @NonNull
  public static CaseStudyTestFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach set to false even when the caller asks to attach. The inflater then
   * returns the layout's own root rather than parent, while still building LayoutParams from
   * parent when one is given.
   */
  @NonNull
  public static CaseStudyTestFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.case_study_test_fragment, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly. The
    // root is added before bind runs, and bind's result is the same in either case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also accepts a root inflated elsewhere. The lookups search beneath rootView, and the final
   * cast requires rootView itself to be a LinearLayout.
   */
  @NonNull
  public static CaseStudyTestFragmentBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the view that was
    // not found.
    int id;
    // The labelled block is the single failure exit: any null lookup breaks out to the throw
    // below, and only a full pass reaches the return.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss. If both answer_button and
      // timer were absent, only answer_button would be reported.
      id = R.id.answer_button;
      CustomButton answerButton = ViewBindings.findChildViewById(rootView, id);
      if (answerButton == null) {
        break missingId;
      }

      id = R.id.arrow_down;
      ImageView arrowDown = ViewBindings.findChildViewById(rootView, id);
      if (arrowDown == null) {
        break missingId;
      }

      id = R.id.arrow_up;
      ImageView arrowUp = ViewBindings.findChildViewById(rootView, id);
      if (arrowUp == null) {
        break missingId;
      }

      id = R.id.finish_button;
      CustomButton finishButton = ViewBindings.findChildViewById(rootView, id);
      if (finishButton == null) {
        break missingId;
      }

      id = R.id.flagged_button;
      CustomButton flaggedButton = ViewBindings.findChildViewById(rootView, id);
      if (flaggedButton == null) {
        break missingId;
      }

      id = R.id.footer;
      RelativeLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.header_text;
      CustomTextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.help_button;
      CustomButton helpButton = ViewBindings.findChildViewById(rootView, id);
      if (helpButton == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.main_view;
      RelativeLayout mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.next_button;
      LinearLayout nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.next_button_icon;
      ImageView nextButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (nextButtonIcon == null) {
        break missingId;
      }

      id = R.id.pager;
      NonSwipeableViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.prev_button;
      LinearLayout prevButton = ViewBindings.findChildViewById(rootView, id);
      if (prevButton == null) {
        break missingId;
      }

      id = R.id.prev_button_icon;
      ImageView prevButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (prevButtonIcon == null) {
        break missingId;
      }

      id = R.id.scenario;
      CustomTextView scenario = ViewBindings.findChildViewById(rootView, id);
      if (scenario == null) {
        break missingId;
      }

      id = R.id.scenario_container;
      LinearLayout scenarioContainer = ViewBindings.findChildViewById(rootView, id);
      if (scenarioContainer == null) {
        break missingId;
      }

      id = R.id.scenario_tab;
      RelativeLayout scenarioTab = ViewBindings.findChildViewById(rootView, id);
      if (scenarioTab == null) {
        break missingId;
      }

      id = R.id.scenario_text;
      LinearLayout scenarioText = ViewBindings.findChildViewById(rootView, id);
      if (scenarioText == null) {
        break missingId;
      }

      id = R.id.timer;
      CustomTextView timer = ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout. The children
      // are passed in the constructor's parameter order, which must match the field assignments.
      return new CaseStudyTestFragmentBinding((LinearLayout) rootView, answerButton, arrowDown,
          arrowUp, finishButton, flaggedButton, footer, headerText, helpButton, loading, mainView,
          nextButton, nextButtonIcon, pager, prevButton, prevButtonIcon, scenario,
          scenarioContainer, scenarioTab, scenarioText, timer, toolbar);
    }
    // Reached only through a break, so id holds the missing view's id. getResourceName turns it
    // into the package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout with no header_text child ends up here with a message ending in the
    // resource name for R.id.header_text.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
