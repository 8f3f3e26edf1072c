/*
 * Gives typed access to the video results screen's child views, inflated from the
 * fragment_videos_results layout. Its root is a LinearLayout, so getRoot and the cast in bind use
 * that type. Both inflate overloads finish in bind, which checks eleven required IDs in order and
 * throws for the first one it cannot find.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midenia.theorytest.R;
import com.midenia.theorytest.ui.views.CustomButton;
import com.midenia.theorytest.ui.views.CustomTextView;
import com.midenia.theorytest.ui.views.TestResultView;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

public final class FragmentVideosResultsBinding implements ViewBinding {
  /**
   * Root view; here a LinearLayout, so the cast in bind must match the layout's top element.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomButton emptyButton;

  @NonNull
  public final CustomButton exitButton;

  @NonNull
  public final CustomTextView headerText;

  @NonNull
  public final CustomTextView numberOfVideos;

  @NonNull
  public final CustomTextView result;

  /**
   * Held as TestResultView, so the view carrying result_diagram must be that type or a subclass,
   * or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final TestResultView resultDiagram;

  @NonNull
  public final CustomTextView resultNumber;

  @NonNull
  public final CustomTextView resultPercent;

  @NonNull
  public final LinearLayout resultsContainer;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The grid view from the stickygridheaders library is looked up last in bind, so a missing
   * video_list is reported only when every earlier view exists.
   */
  @NonNull
  public final StickyGridHeadersGridView videoList;

  private FragmentVideosResultsBinding(@NonNull LinearLayout rootView,
      @NonNull CustomButton emptyButton, @NonNull CustomButton exitButton,
      @NonNull CustomTextView headerText, @NonNull CustomTextView numberOfVideos,
      @NonNull CustomTextView result, @NonNull TestResultView resultDiagram,
      @NonNull CustomTextView resultNumber, @NonNull CustomTextView resultPercent,
      @NonNull LinearLayout resultsContainer, @NonNull Toolbar toolbar,
      @NonNull StickyGridHeadersGridView videoList) {
    this.rootView = rootView;
    this.emptyButton = emptyButton;
    this.exitButton = exitButton;
    this.headerText = headerText;
    this.numberOfVideos = numberOfVideos;
    this.result = result;
    this.resultDiagram = resultDiagram;
    this.resultNumber = resultNumber;
    this.resultPercent = resultPercent;
    this.resultsContainer = resultsContainer;
    this.toolbar = toolbar;
    this.videoList = videoList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideosResultsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideosResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when a parent is given; the parent only supplies layout
    // params, and the optional attach happens next through addView.
    View root = inflater.inflate(R.layout.fragment_videos_results, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideosResultsBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this labeled block with id holding the failing ID and skips
    // the constructor call. For example, if only toolbar is missing, ten lookups succeed and the
    // error names toolbar.
    missingId: {
      id = R.id.empty_button;
      CustomButton emptyButton = ViewBindings.findChildViewById(rootView, id);
      if (emptyButton == null) {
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

      id = R.id.number_of_videos;
      CustomTextView numberOfVideos = ViewBindings.findChildViewById(rootView, id);
      if (numberOfVideos == null) {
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

      id = R.id.results_container;
      LinearLayout resultsContainer = ViewBindings.findChildViewById(rootView, id);
      if (resultsContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.video_list;
      StickyGridHeadersGridView videoList = ViewBindings.findChildViewById(rootView, id);
      if (videoList == null) {
        break missingId;
      }

      // Reached only when all eleven children were found; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new FragmentVideosResultsBinding((LinearLayout) rootView, emptyButton, exitButton,
          headerText, numberOfVideos, result, resultDiagram, resultNumber, resultPercent,
          resultsContainer, toolbar, videoList);
    }
    // The resource name lookup turns the int ID into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
