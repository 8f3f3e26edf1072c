/*
 * Holds typed references to the sixteen named child views of the fragment_download layout, whose
 * root is a RelativeLayout. The inflate overloads create the layout and pass its root to bind.
 * bind looks up each id in a fixed order and returns a binding only when all are present;
 * otherwise it throws, naming the first one missing. Its buttons are AppCompatButton and its
 * header is a HeaderView, so the layout's widgets must be those classes or their subclasses, and
 * it has a resumeButton that DowloadingBinding lacks.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midenia.refactoring.presentation.main.header.HeaderView;
import com.midenia.theorytest.R;

public final class FragmentDownloadBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout approveCellular;

  @NonNull
  public final LinearLayout buttonRow;

  @NonNull
  public final LinearLayout downloaderDashboard;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final AppCompatButton pauseButton;

  @NonNull
  public final TextView progressAsFraction;

  @NonNull
  public final TextView progressAsPercentage;

  @NonNull
  public final TextView progressAverageSpeed;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressTimeRemaining;

  @NonNull
  public final AppCompatButton resumeButton;

  @NonNull
  public final AppCompatButton resumeOverCellular;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView textPausedParagraph1;

  @NonNull
  public final TextView textPausedParagraph2;

  @NonNull
  public final AppCompatButton wifiSettingsButton;

  /**
   * bind calls this constructor with arguments in the order of this parameter list. Adding a view
   * therefore means changing the fields, this constructor and the call in bind together.
   */
  private FragmentDownloadBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout approveCellular, @NonNull LinearLayout buttonRow,
      @NonNull LinearLayout downloaderDashboard, @NonNull HeaderView headerView,
      @NonNull AppCompatButton pauseButton, @NonNull TextView progressAsFraction,
      @NonNull TextView progressAsPercentage, @NonNull TextView progressAverageSpeed,
      @NonNull ProgressBar progressBar, @NonNull TextView progressTimeRemaining,
      @NonNull AppCompatButton resumeButton, @NonNull AppCompatButton resumeOverCellular,
      @NonNull TextView statusText, @NonNull TextView textPausedParagraph1,
      @NonNull TextView textPausedParagraph2, @NonNull AppCompatButton wifiSettingsButton) {
    this.rootView = rootView;
    this.approveCellular = approveCellular;
    this.buttonRow = buttonRow;
    this.downloaderDashboard = downloaderDashboard;
    this.headerView = headerView;
    this.pauseButton = pauseButton;
    this.progressAsFraction = progressAsFraction;
    this.progressAsPercentage = progressAsPercentage;
    this.progressAverageSpeed = progressAverageSpeed;
    this.progressBar = progressBar;
    this.progressTimeRemaining = progressTimeRemaining;
    this.resumeButton = resumeButton;
    this.resumeOverCellular = resumeOverCellular;
    this.statusText = statusText;
    this.textPausedParagraph1 = textPausedParagraph1;
    this.textPausedParagraph2 = textPausedParagraph2;
    this.wifiSettingsButton = wifiSettingsButton;
  }

  /**
   * Returns the same RelativeLayout on every call; every view in the fields is a descendant of it,
   * since bind searched under it.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout parameters on the root element are not applied; pass the future
    // parent to the three-argument form to keep them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root; with true, inflate would return the
    // parent, and bind would receive the parent instead of the layout.
    View root = inflater.inflate(R.layout.fragment_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDownloadBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Sixteen lookups, each setting id before searching, so a break leaves id at the failed one.
    // If both resumeButton and statusText are missing, only resumeButton is reported, because it
    // is checked first.
    missingId: {
      id = R.id.approveCellular;
      LinearLayout approveCellular = ViewBindings.findChildViewById(rootView, id);
      if (approveCellular == null) {
        break missingId;
      }

      id = R.id.buttonRow;
      LinearLayout buttonRow = ViewBindings.findChildViewById(rootView, id);
      if (buttonRow == null) {
        break missingId;
      }

      id = R.id.downloaderDashboard;
      LinearLayout downloaderDashboard = ViewBindings.findChildViewById(rootView, id);
      if (downloaderDashboard == null) {
        break missingId;
      }

      id = R.id.headerView;
      // A view of another class under the headerView id throws ClassCastException here rather than
      // the missing-view exception.
      HeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.pauseButton;
      AppCompatButton pauseButton = ViewBindings.findChildViewById(rootView, id);
      if (pauseButton == null) {
        break missingId;
      }

      id = R.id.progressAsFraction;
      TextView progressAsFraction = ViewBindings.findChildViewById(rootView, id);
      if (progressAsFraction == null) {
        break missingId;
      }

      id = R.id.progressAsPercentage;
      TextView progressAsPercentage = ViewBindings.findChildViewById(rootView, id);
      if (progressAsPercentage == null) {
        break missingId;
      }

      id = R.id.progressAverageSpeed;
      TextView progressAverageSpeed = ViewBindings.findChildViewById(rootView, id);
      if (progressAverageSpeed == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressTimeRemaining;
      TextView progressTimeRemaining = ViewBindings.findChildViewById(rootView, id);
      if (progressTimeRemaining == null) {
        break missingId;
      }

      id = R.id.resumeButton;
      AppCompatButton resumeButton = ViewBindings.findChildViewById(rootView, id);
      if (resumeButton == null) {
        break missingId;
      }

      id = R.id.resumeOverCellular;
      AppCompatButton resumeOverCellular = ViewBindings.findChildViewById(rootView, id);
      if (resumeOverCellular == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.textPausedParagraph1;
      TextView textPausedParagraph1 = ViewBindings.findChildViewById(rootView, id);
      if (textPausedParagraph1 == null) {
        break missingId;
      }

      id = R.id.textPausedParagraph2;
      TextView textPausedParagraph2 = ViewBindings.findChildViewById(rootView, id);
      if (textPausedParagraph2 == null) {
        break missingId;
      }

      id = R.id.wifiSettingsButton;
      AppCompatButton wifiSettingsButton = ViewBindings.findChildViewById(rootView, id);
      if (wifiSettingsButton == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs only after all sixteen lookups pass, so a root of another
      // class surfaces as ClassCastException, not as a missing id.
      return new FragmentDownloadBinding((RelativeLayout) rootView, approveCellular, buttonRow,
          downloaderDashboard, headerView, pauseButton, progressAsFraction, progressAsPercentage,
          progressAverageSpeed, progressBar, progressTimeRemaining, resumeButton, resumeOverCellular,
          statusText, textPausedParagraph1, textPausedParagraph2, wifiSettingsButton);
    }
    // The message joins a fixed prefix with the resource name, so it reads Missing required view
    // with ID: followed by a name such as one ending in id/resumeButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
