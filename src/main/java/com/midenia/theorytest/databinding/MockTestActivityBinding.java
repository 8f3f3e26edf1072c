/*
 * Gives typed access to the views of the mock_test_activity layout, resolving each required child
 * once so callers hold direct references instead of searching the tree. inflate turns the layout
 * resource into a view, adds it to a parent when asked, and hands it to bind. bind can also be
 * called directly on a view inflated elsewhere. bind looks up each required id in a fixed order,
 * stops at the first one that is missing and throws naming it, and otherwise builds the binding
 * through the private constructor. All references are final and assigned once.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.midenia.theorytest.ui.views.TimerView;

/**
 * Only bind creates instances, and only after every lookup has returned a view, so none of the
 * public fields is ever null.
 */
public final class MockTestActivityBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to RelativeLayout and returned by getRoot. Unlike every other
   * field it is not found by id.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as LinearLayout, so a click listener for this control goes on a layout container rather
   * than a Button; nextButton and prevButton below are bound the same way.
   */
  @NonNull
  public final LinearLayout backButton;

  /**
   * A plain Button bound to btn_flagged. flaggedButton further down is a separate CustomButton
   * bound to flagged_button, so handlers must be wired to the intended one of the two.
   */
  @NonNull
  public final Button btnFlagged;

  @NonNull
  public final Button btnReviewAll;

  @NonNull
  public final Button btnUnanswered;

  @NonNull
  public final CustomButton endTestButton;

  @NonNull
  public final CustomButton finishButton;

  @NonNull
  public final CustomButton flaggedButton;

  @NonNull
  public final RelativeLayout footer;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final CustomTextView headerText;

  @NonNull
  public final CustomButton helpButton;

  @NonNull
  public final LinearLayout nextButton;

  /**
   * Bound under its own id, separate from nextButton, so the icon can be changed without touching
   * the container around it.
   */
  @NonNull
  public final ImageView nextButtonIcon;

  @NonNull
  public final CustomTextView numberOfCompleteQuestions;

  @NonNull
  public final ImageView numberOfCompleteQuestionsIcon;

  @NonNull
  public final CustomTextView numberOfFlaggedQuestions;

  @NonNull
  public final ImageView numberOfFlaggedQuestionsIcon;

  @NonNull
  public final CustomTextView numberOfIncompleteQuestions;

  @NonNull
  public final ImageView numberOfIncompleteQuestionsIcon;

  @NonNull
  public final CustomTextView numberOfQuestions;

  @NonNull
  public final ImageView numberOfQuestionsIcon;

  /**
   * Declared as NonSwipeableViewPager, so the lookup result is assigned to that type. A layout
   * that puts a different view class under pager makes bind fail with ClassCastException instead
   * of returning.
   */
  @NonNull
  public final NonSwipeableViewPager pager;

  /**
   * An ImageView, not a button type. Clicks on it are handled only through the generic View
   * listener.
   */
  @NonNull
  public final ImageView pauseButton;

  @NonNull
  public final CustomTextView pauseTest;

  @NonNull
  public final LinearLayout prevButton;

  @NonNull
  public final ImageView prevButtonIcon;

  @NonNull
  public final LinearLayout question;

  @NonNull
  public final CustomButton resumeButton;

  @NonNull
  public final RelativeLayout resumeContainer;

  @NonNull
  public final RelativeLayout reviewBottomBar;

  @NonNull
  public final CustomButton reviewButton;

  @NonNull
  public final RelativeLayout reviewContainer;

  @NonNull
  public final RelativeLayout reviewToolbar;

  @NonNull
  public final CustomTextView timeRemainingText;

  @NonNull
  public final RelativeLayout timerContainer;

  @NonNull
  public final CustomTextView timerText;

  /**
   * timerView and totalTimerView share the TimerView type but come from the separate ids
   * timer_view and total_timer_view, so each can be driven on its own.
   */
  @NonNull
  public final TimerView timerView;

  /**
   * The AppCompat Toolbar rather than android.widget.Toolbar, which is the type
   * AppCompatActivity.setSupportActionBar accepts.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TimerView totalTimerView;

  /**
   * Private and free of checks. It stores each argument in the matching field and relies on bind
   * to have rejected any missing view beforehand.
   */
  private MockTestActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout backButton, @NonNull Button btnFlagged, @NonNull Button btnReviewAll,
      @NonNull Button btnUnanswered, @NonNull CustomButton endTestButton,
      @NonNull CustomButton finishButton, @NonNull CustomButton flaggedButton,
      @NonNull RelativeLayout footer, @NonNull FrameLayout fragmentContainer,
      @NonNull CustomTextView headerText, @NonNull CustomButton helpButton,
      @NonNull LinearLayout nextButton, @NonNull ImageView nextButtonIcon,
      @NonNull CustomTextView numberOfCompleteQuestions,
      @NonNull ImageView numberOfCompleteQuestionsIcon,
      @NonNull CustomTextView numberOfFlaggedQuestions,
      @NonNull ImageView numberOfFlaggedQuestionsIcon,
      @NonNull CustomTextView numberOfIncompleteQuestions,
      @NonNull ImageView numberOfIncompleteQuestionsIcon,
      @NonNull CustomTextView numberOfQuestions, @NonNull ImageView numberOfQuestionsIcon,
      @NonNull NonSwipeableViewPager pager, @NonNull ImageView pauseButton,
      @NonNull CustomTextView pauseTest, @NonNull LinearLayout prevButton,
      @NonNull ImageView prevButtonIcon, @NonNull LinearLayout question,
      @NonNull CustomButton resumeButton, @NonNull RelativeLayout resumeContainer,
      @NonNull RelativeLayout reviewBottomBar, @NonNull CustomButton reviewButton,
      @NonNull RelativeLayout reviewContainer, @NonNull RelativeLayout reviewToolbar,
      @NonNull CustomTextView timeRemainingText, @NonNull RelativeLayout timerContainer,
      @NonNull CustomTextView timerText, @NonNull TimerView timerView, @NonNull Toolbar toolbar,
      @NonNull TimerView totalTimerView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.btnFlagged = btnFlagged;
    this.btnReviewAll = btnReviewAll;
    this.btnUnanswered = btnUnanswered;
    this.endTestButton = endTestButton;
    this.finishButton = finishButton;
    this.flaggedButton = flaggedButton;
    this.footer = footer;
    this.fragmentContainer = fragmentContainer;
    this.headerText = headerText;
    this.helpButton = helpButton;
    this.nextButton = nextButton;
    this.nextButtonIcon = nextButtonIcon;
    this.numberOfCompleteQuestions = numberOfCompleteQuestions;
    this.numberOfCompleteQuestionsIcon = numberOfCompleteQuestionsIcon;
    this.numberOfFlaggedQuestions = numberOfFlaggedQuestions;
    this.numberOfFlaggedQuestionsIcon = numberOfFlaggedQuestionsIcon;
    this.numberOfIncompleteQuestions = numberOfIncompleteQuestions;
    this.numberOfIncompleteQuestionsIcon = numberOfIncompleteQuestionsIcon;
    this.numberOfQuestions = numberOfQuestions;
    this.numberOfQuestionsIcon = numberOfQuestionsIcon;
    this.pager = pager;
    this.pauseButton = pauseButton;
    this.pauseTest = pauseTest;
    this.prevButton = prevButton;
    this.prevButtonIcon = prevButtonIcon;
    this.question = question;
    this.resumeButton = resumeButton;
    this.resumeContainer = resumeContainer;
    this.reviewBottomBar = reviewBottomBar;
    this.reviewButton = reviewButton;
    this.reviewContainer = reviewContainer;
    this.reviewToolbar = reviewToolbar;
    this.timeRemainingText = timeRemainingText;
    this.timerContainer = timerContainer;
    this.timerText = timerText;
    this.timerView = timerView;
    this.toolbar = toolbar;
    this.totalTimerView = totalTimerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the exact view that was passed to bind, already typed as RelativeLayout.
    return rootView;
  }

  @NonNull
  public static MockTestActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so LayoutInflater ignores the root's layout_ attributes and nothing is
    // attached; the caller has to add getRoot to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MockTestActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false gives the root layout params built from
    // parent. It also returns the layout root itself rather than parent, which is what bind needs.
    View root = inflater.inflate(R.layout.mock_test_activity, parent, false);
    // attachToParent true requires a non-null parent; with a null parent addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MockTestActivityBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one is reported by its id.
    int id;
    // Every exit from this block is either the return at its end or a break. Code after the block
    // therefore runs only when a lookup came back null.
    missingId: {
      // id is set before each lookup, so after a break it still holds the id whose lookup returned
      // null, and that is the id the message reports.
      id = R.id.back_button;
      // findChildViewById yields null when no view under rootView carries this id, which sends
      // control straight to the error path.
      LinearLayout backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.btn_flagged;
      Button btnFlagged = ViewBindings.findChildViewById(rootView, id);
      if (btnFlagged == null) {
        break missingId;
      }

      id = R.id.btn_review_all;
      Button btnReviewAll = ViewBindings.findChildViewById(rootView, id);
      if (btnReviewAll == null) {
        break missingId;
      }

      id = R.id.btn_unanswered;
      Button btnUnanswered = ViewBindings.findChildViewById(rootView, id);
      if (btnUnanswered == null) {
        break missingId;
      }

      id = R.id.end_test_button;
      CustomButton endTestButton = ViewBindings.findChildViewById(rootView, id);
      if (endTestButton == null) {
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

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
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

      id = R.id.number_of_complete_questions;
      CustomTextView numberOfCompleteQuestions = ViewBindings.findChildViewById(rootView, id);
      if (numberOfCompleteQuestions == null) {
        break missingId;
      }

      id = R.id.number_of_complete_questions_icon;
      ImageView numberOfCompleteQuestionsIcon = ViewBindings.findChildViewById(rootView, id);
      if (numberOfCompleteQuestionsIcon == null) {
        break missingId;
      }

      id = R.id.number_of_flagged_questions;
      CustomTextView numberOfFlaggedQuestions = ViewBindings.findChildViewById(rootView, id);
      if (numberOfFlaggedQuestions == null) {
        break missingId;
      }

      id = R.id.number_of_flagged_questions_icon;
      ImageView numberOfFlaggedQuestionsIcon = ViewBindings.findChildViewById(rootView, id);
      if (numberOfFlaggedQuestionsIcon == null) {
        break missingId;
      }

      id = R.id.number_of_incomplete_questions;
      CustomTextView numberOfIncompleteQuestions = ViewBindings.findChildViewById(rootView, id);
      if (numberOfIncompleteQuestions == null) {
        break missingId;
      }

      id = R.id.number_of_incomplete_questions_icon;
      ImageView numberOfIncompleteQuestionsIcon = ViewBindings.findChildViewById(rootView, id);
      if (numberOfIncompleteQuestionsIcon == null) {
        break missingId;
      }

      id = R.id.number_of_questions;
      CustomTextView numberOfQuestions = ViewBindings.findChildViewById(rootView, id);
      if (numberOfQuestions == null) {
        break missingId;
      }

      id = R.id.number_of_questions_icon;
      ImageView numberOfQuestionsIcon = ViewBindings.findChildViewById(rootView, id);
      if (numberOfQuestionsIcon == null) {
        break missingId;
      }

      id = R.id.pager;
      NonSwipeableViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // Lookups stop at the first failure. For example, if both pause_button and toolbar were
      // missing, the search breaks here and only pause_button is reported; toolbar is never looked
      // up.
      id = R.id.pause_button;
      ImageView pauseButton = ViewBindings.findChildViewById(rootView, id);
      if (pauseButton == null) {
        break missingId;
      }

      id = R.id.pause_test;
      CustomTextView pauseTest = ViewBindings.findChildViewById(rootView, id);
      if (pauseTest == null) {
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

      id = R.id.question;
      LinearLayout question = ViewBindings.findChildViewById(rootView, id);
      if (question == null) {
        break missingId;
      }

      id = R.id.resume_button;
      CustomButton resumeButton = ViewBindings.findChildViewById(rootView, id);
      if (resumeButton == null) {
        break missingId;
      }

      id = R.id.resume_container;
      RelativeLayout resumeContainer = ViewBindings.findChildViewById(rootView, id);
      if (resumeContainer == null) {
        break missingId;
      }

      id = R.id.review_bottom_bar;
      RelativeLayout reviewBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (reviewBottomBar == null) {
        break missingId;
      }

      id = R.id.review_button;
      CustomButton reviewButton = ViewBindings.findChildViewById(rootView, id);
      if (reviewButton == null) {
        break missingId;
      }

      id = R.id.review_container;
      RelativeLayout reviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (reviewContainer == null) {
        break missingId;
      }

      id = R.id.review_toolbar;
      RelativeLayout reviewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (reviewToolbar == null) {
        break missingId;
      }

      id = R.id.time_remaining_text;
      CustomTextView timeRemainingText = ViewBindings.findChildViewById(rootView, id);
      if (timeRemainingText == null) {
        break missingId;
      }

      id = R.id.timer_container;
      RelativeLayout timerContainer = ViewBindings.findChildViewById(rootView, id);
      if (timerContainer == null) {
        break missingId;
      }

      id = R.id.timer_text;
      CustomTextView timerText = ViewBindings.findChildViewById(rootView, id);
      if (timerText == null) {
        break missingId;
      }

      id = R.id.timer_view;
      TimerView timerView = ViewBindings.findChildViewById(rootView, id);
      if (timerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.total_timer_view;
      TimerView totalTimerView = ViewBindings.findChildViewById(rootView, id);
      if (totalTimerView == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only here, after all lookups. A root of another class
      // that has every id present therefore fails with ClassCastException at this point, not with
      // the missing-view message.
      return new MockTestActivityBinding((RelativeLayout) rootView, backButton, btnFlagged,
          btnReviewAll, btnUnanswered, endTestButton, finishButton, flaggedButton, footer,
          fragmentContainer, headerText, helpButton, nextButton, nextButtonIcon,
          numberOfCompleteQuestions, numberOfCompleteQuestionsIcon, numberOfFlaggedQuestions,
          numberOfFlaggedQuestionsIcon, numberOfIncompleteQuestions, numberOfIncompleteQuestionsIcon,
          numberOfQuestions, numberOfQuestionsIcon, pager, pauseButton, pauseTest, prevButton,
          prevButtonIcon, question, resumeButton, resumeContainer, reviewBottomBar, reviewButton,
          reviewContainer, reviewToolbar, timeRemainingText, timerContainer, timerText, timerView,
          toolbar, totalTimerView);
    }
    // getResourceName maps the numeric id back to its package:type/entry name. For example, a
    // missing review_button gives a message ending in id/review_button.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so bind keeps its @NonNull result and a layout lacking a
    // required view fails as soon as it is bound.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
