/*
 * Binds case_studies_test_fragment: a RelativeLayout root holding eight required children,
 * including a project NonSwipeableViewPager. The inflate overloads build the tree and pass it to
 * bind. bind resolves each child by id in a fixed order and creates the holder only after every
 * lookup succeeds. All references are final and set once in the private constructor.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midenia.theorytest.R;
import com.midenia.theorytest.hack.NonSwipeableViewPager;
import com.midenia.theorytest.ui.views.CustomButton;

public final class CaseStudiesTestFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomButton answerButton;

  @NonNull
  public final CustomButton flaggedButton;

  @NonNull
  public final RelativeLayout footer;

  /**
   * nextButton and prevButton are bound as LinearLayouts, not Button views, and their icons are
   * separate ImageView fields.
   */
  @NonNull
  public final LinearLayout nextButton;

  @NonNull
  public final ImageView nextButtonIcon;

  /**
   * NonSwipeableViewPager is a project class; bind only requires a view with id pager that can be
   * assigned to that type.
   */
  @NonNull
  public final NonSwipeableViewPager pager;

  @NonNull
  public final LinearLayout prevButton;

  @NonNull
  public final ImageView prevButtonIcon;

  private CaseStudiesTestFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomButton answerButton, @NonNull CustomButton flaggedButton,
      @NonNull RelativeLayout footer, @NonNull LinearLayout nextButton,
      @NonNull ImageView nextButtonIcon, @NonNull NonSwipeableViewPager pager,
      @NonNull LinearLayout prevButton, @NonNull ImageView prevButtonIcon) {
    this.rootView = rootView;
    this.answerButton = answerButton;
    this.flaggedButton = flaggedButton;
    this.footer = footer;
    this.nextButton = nextButton;
    this.nextButtonIcon = nextButtonIcon;
    this.pager = pager;
    this.prevButton = prevButton;
    this.prevButtonIcon = prevButtonIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CaseStudiesTestFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CaseStudiesTestFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. attachToParent is honored by the addView call below,
    // which throws a NullPointerException when parent is null.
    View root = inflater.inflate(R.layout.case_studies_test_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CaseStudiesTestFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Eight lookups run from answer_button to prev_button_icon, each setting id first. On the
    // first null result, control jumps past the return with that id, so only the earliest missing
    // view is named.
    missingId: {
      id = R.id.answer_button;
      CustomButton answerButton = ViewBindings.findChildViewById(rootView, id);
      if (answerButton == null) {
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
      // If a view with id pager exists but is not a NonSwipeableViewPager, this assignment throws
      // ClassCastException instead of counting the view as missing.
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

      // The root is cast only here, after every child has been found.
      return new CaseStudiesTestFragmentBinding((RelativeLayout) rootView, answerButton,
          flaggedButton, footer, nextButton, nextButtonIcon, pager, prevButton, prevButtonIcon);
    }
    // Builds the error from the resource name of the id where the search stopped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
