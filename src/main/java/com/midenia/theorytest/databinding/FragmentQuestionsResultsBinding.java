/*
 * Binds the fragment_questions_results layout, with a RelativeLayout root, to a TestHeaderView and
 * a ViewPager. Both inflate methods end in bind, which looks up headerView and then
 * questionsPager. It throws with the first missing id's name, or returns a binding in which both
 * fields are non-null.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.midenia.refactoring.presentation.test.view.TestHeaderView;
import com.midenia.theorytest.R;

public final class FragmentQuestionsResultsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A TestHeaderView from the test presentation package, not the HeaderView class used by the
   * other bindings, even though the role sounds similar.
   */
  @NonNull
  public final TestHeaderView headerView;

  /**
   * A ViewPager from androidx.viewpager.widget. The binding only exposes it; setting its adapter
   * and pages is left to the caller.
   */
  @NonNull
  public final ViewPager questionsPager;

  private FragmentQuestionsResultsBinding(@NonNull RelativeLayout rootView,
      @NonNull TestHeaderView headerView, @NonNull ViewPager questionsPager) {
    this.rootView = rootView;
    this.headerView = headerView;
    this.questionsPager = questionsPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuestionsResultsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuestionsResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_questions_results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuestionsResultsBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // If headerView is missing, id stays R.id.headerView and the questionsPager lookup never runs.
    // The message therefore names only the first missing view, even when both are absent.
    missingId: {
      id = R.id.headerView;
      TestHeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.questionsPager;
      ViewPager questionsPager = ViewBindings.findChildViewById(rootView, id);
      if (questionsPager == null) {
        break missingId;
      }

      // Reached only when both lookups return views. The root is cast to RelativeLayout here, so a
      // root of another class throws ClassCastException at this point.
      return new FragmentQuestionsResultsBinding((RelativeLayout) rootView, headerView,
          questionsPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
