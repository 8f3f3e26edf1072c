/*
 * Gives typed access to the seventeen required child views of the coach_test layout, with a
 * RelativeLayout root. Either inflate method inflates the layout, optionally adds it to a parent,
 * and then passes the root to bind. bind finds each child by id in a fixed order and stops at the
 * first absent one with a NullPointerException naming it. A constructed instance therefore holds a
 * non-null reference for every field, and none can be changed afterwards.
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

public final class CoachTestBinding implements ViewBinding {
  /**
   * Root view, available only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomButton answerButton;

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
  public final CustomButton hintButton;

  @NonNull
  public final LinearLayout nextButton;

  @NonNull
  public final ImageView nextButtonIcon;

  /**
   * Must be a NonSwipeableViewPager in the layout, since bind assigns the lookup result to that
   * type and a different class throws ClassCastException.
   */
  @NonNull
  public final NonSwipeableViewPager pager;

  @NonNull
  public final LinearLayout prevButton;

  @NonNull
  public final ImageView prevButtonIcon;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RelativeLayout progressView;

  @NonNull
  public final LinearLayout question;

  @NonNull
  public final RelativeLayout testView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so the only way to build an instance is through bind, after all seventeen lookups
   * succeed.
   */
  private CoachTestBinding(@NonNull RelativeLayout rootView, @NonNull CustomButton answerButton,
      @NonNull CustomButton finishButton, @NonNull CustomButton flaggedButton,
      @NonNull RelativeLayout footer, @NonNull CustomTextView headerText,
      @NonNull CustomButton helpButton, @NonNull CustomButton hintButton,
      @NonNull LinearLayout nextButton, @NonNull ImageView nextButtonIcon,
      @NonNull NonSwipeableViewPager pager, @NonNull LinearLayout prevButton,
      @NonNull ImageView prevButtonIcon, @NonNull ProgressBar progress,
      @NonNull RelativeLayout progressView, @NonNull LinearLayout question,
      @NonNull RelativeLayout testView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.answerButton = answerButton;
    this.finishButton = finishButton;
    this.flaggedButton = flaggedButton;
    this.footer = footer;
    this.headerText = headerText;
    this.helpButton = helpButton;
    this.hintButton = hintButton;
    this.nextButton = nextButton;
    this.nextButtonIcon = nextButtonIcon;
    this.pager = pager;
    this.prevButton = prevButton;
    this.prevButtonIcon = prevButtonIcon;
    this.progress = progress;
    this.progressView = progressView;
    this.question = question;
    this.testView = testView;
    this.toolbar = toolbar;
  }

  /**
   * Returns the root handed to bind, typed as RelativeLayout for callers that need that type.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, layout_* attributes on the root are ignored and the returned tree is not
   * attached anywhere.
   */
  @NonNull
  public static CoachTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attach false makes the inflater return the layout's own root instead of parent.
   * When parent is given, its LayoutParams are still applied to that root.
   */
  @NonNull
  public static CoachTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.coach_test, parent, false);
    // attachToParent true with a null parent would throw here, so a parent must be supplied
    // whenever attaching is requested.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves views beneath rootView. Ids come from the shared R class, so answer_button is the
   * same constant other bindings use, but each bind searches only under the root it is given.
   */
  @NonNull
  public static CoachTestBinding bind(@NonNull View rootView) {
    // Records the id being resolved, so the failure path can report which view was missing.
    int id;
    // Breaking out of this block is the only way to reach the throw below. Completing it returns
    // the binding.
    missingId: {
      // Order matters for error reporting. If both hint_button and toolbar are missing, the
      // exception names hint_button, because it is checked first.
      id = R.id.answer_button;
      CustomButton answerButton = ViewBindings.findChildViewById(rootView, id);
      if (answerButton == null) {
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

      id = R.id.hint_button;
      CustomButton hintButton = ViewBindings.findChildViewById(rootView, id);
      if (hintButton == null) {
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

      // progress and progress_view are separate ids looked up independently. Both must be present,
      // typed as ProgressBar and RelativeLayout.
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_view;
      RelativeLayout progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.question;
      LinearLayout question = ViewBindings.findChildViewById(rootView, id);
      if (question == null) {
        break missingId;
      }

      id = R.id.test_view;
      RelativeLayout testView = ViewBindings.findChildViewById(rootView, id);
      if (testView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if coach_test's root is not a RelativeLayout. The
      // arguments follow the constructor's parameter order.
      return new CoachTestBinding((RelativeLayout) rootView, answerButton, finishButton,
          flaggedButton, footer, headerText, helpButton, hintButton, nextButton, nextButtonIcon,
          pager, prevButton, prevButtonIcon, progress, progressView, question, testView, toolbar);
    }
    // id holds the id whose lookup returned null. getResourceName converts it to
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is the signal for a missing view. For example, a layout lacking
    // test_view produces a message ending with the resource name for R.id.test_view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
