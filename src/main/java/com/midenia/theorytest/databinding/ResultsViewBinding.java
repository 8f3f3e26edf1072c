/*
 * Wraps the results view layout, a LinearLayout holding a DutchMockResultView, a TestResultView
 * and four CustomTextViews. The inflate overloads build the results_view layout and pass its root
 * to bind. bind looks up the six children by ID and reuses the root itself as resultsContainer. It
 * then returns a binding with every field set, or throws a NullPointerException naming the first
 * missing view.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midenia.theorytest.R;
import com.midenia.theorytest.ui.views.CustomTextView;
import com.midenia.theorytest.ui.views.DutchMockResultView;
import com.midenia.theorytest.ui.views.TestResultView;

public final class ResultsViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DutchMockResultView dutchMockResultDiagram;

  @NonNull
  public final CustomTextView failedTopics;

  @NonNull
  public final CustomTextView result;

  @NonNull
  public final TestResultView resultDiagram;

  @NonNull
  public final CustomTextView resultNumber;

  @NonNull
  public final CustomTextView resultPercent;

  /**
   * Same object as rootView; bind assigns the root here rather than looking it up by ID.
   */
  @NonNull
  public final LinearLayout resultsContainer;

  private ResultsViewBinding(@NonNull LinearLayout rootView,
      @NonNull DutchMockResultView dutchMockResultDiagram,
      @NonNull CustomTextView failedTopics, @NonNull CustomTextView result,
      @NonNull TestResultView resultDiagram, @NonNull CustomTextView resultNumber,
      @NonNull CustomTextView resultPercent, @NonNull LinearLayout resultsContainer) {
    this.rootView = rootView;
    this.dutchMockResultDiagram = dutchMockResultDiagram;
    this.failedTopics = failedTopics;
    this.result = result;
    this.resultDiagram = resultDiagram;
    this.resultNumber = resultNumber;
    this.resultPercent = resultPercent;
    this.resultsContainer = resultsContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResultsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResultsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attach false yields the results_view root itself, with
    // layout params built from the parent. Attaching, if requested, is done by addView, so the
    // binding still wraps that root.
    View root = inflater.inflate(R.layout.results_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResultsViewBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block to report its ID.
    int id;
    missingId: {
      // Checks run in a fixed order and stop at the first null. For example, if both diagrams were
      // missing, only dutch_mock_result_diagram would be reported.
      id = R.id.dutch_mock_result_diagram;
      DutchMockResultView dutchMockResultDiagram = ViewBindings.findChildViewById(rootView, id);
      if (dutchMockResultDiagram == null) {
        break missingId;
      }

      id = R.id.failed_topics;
      CustomTextView failedTopics = ViewBindings.findChildViewById(rootView, id);
      if (failedTopics == null) {
        break missingId;
      }

      id = R.id.result;
      CustomTextView result = ViewBindings.findChildViewById(rootView, id);
      if (result == null) {
        break missingId;
      }

      id = R.id.result_diagram;
      TestResultView resultDiagram = ViewBindings.findChildViewById(rootView, id);
      if (resultDiagram == null) {
        break missingId;
      }

      id = R.id.result_number;
      CustomTextView resultNumber = ViewBindings.findChildViewById(rootView, id);
      if (resultNumber == null) {
        break missingId;
      }

      id = R.id.result_percent;
      CustomTextView resultPercent = ViewBindings.findChildViewById(rootView, id);
      if (resultPercent == null) {
        break missingId;
      }

      // The container needs no lookup because it is the root view. This cast comes after all six
      // lookups, so a root of the wrong type passes every ID check first and only then fails here
      // with ClassCastException.
      LinearLayout resultsContainer = (LinearLayout) rootView;

      return new ResultsViewBinding((LinearLayout) rootView, dutchMockResultDiagram, failedTopics,
          result, resultDiagram, resultNumber, resultPercent, resultsContainer);
    }
    // The message carries the full resource name, such as one ending in id/failed_topics, which is
    // easier to trace than the bare integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
