/*
 * Holds typed references to the views of the dowloading layout. Both inflate overloads build the
 * layout and pass its root to bind. bind looks up fifteen child views in a fixed order and either
 * returns a binding holding all of them or throws, so a returned binding has no null field. bind
 * can also be called on a view inflated elsewhere, as long as its root is a LinearLayout and every
 * required id is present.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midenia.theorytest.R;

public final class DowloadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout approveCellular;

  @NonNull
  public final LinearLayout buttonRow;

  @NonNull
  public final LinearLayout downloaderDashboard;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final Button pauseButton;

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
  public final Button resumeOverCellular;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView textPausedParagraph1;

  @NonNull
  public final TextView textPausedParagraph2;

  @NonNull
  public final Button wifiSettingsButton;

  /**
   * Private, so bind is the only way to build a binding, and every field is a view that was found
   * and checked non-null.
   */
  private DowloadingBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout approveCellular,
      @NonNull LinearLayout buttonRow, @NonNull LinearLayout downloaderDashboard,
      @NonNull TextView headerText, @NonNull Button pauseButton,
      @NonNull TextView progressAsFraction, @NonNull TextView progressAsPercentage,
      @NonNull TextView progressAverageSpeed, @NonNull ProgressBar progressBar,
      @NonNull TextView progressTimeRemaining, @NonNull Button resumeOverCellular,
      @NonNull TextView statusText, @NonNull TextView textPausedParagraph1,
      @NonNull TextView textPausedParagraph2, @NonNull Button wifiSettingsButton) {
    this.rootView = rootView;
    this.approveCellular = approveCellular;
    this.buttonRow = buttonRow;
    this.downloaderDashboard = downloaderDashboard;
    this.headerText = headerText;
    this.pauseButton = pauseButton;
    this.progressAsFraction = progressAsFraction;
    this.progressAsPercentage = progressAsPercentage;
    this.progressAverageSpeed = progressAverageSpeed;
    this.progressBar = progressBar;
    this.progressTimeRemaining = progressTimeRemaining;
    this.resumeOverCellular = resumeOverCellular;
    this.statusText = statusText;
    this.textPausedParagraph1 = textPausedParagraph1;
    this.textPausedParagraph2 = textPausedParagraph2;
    this.wifiSettingsButton = wifiSettingsButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout parameters set on the root element are not applied and the
   * view is not attached; the caller must add getRoot to a view tree itself.
   */
  @NonNull
  public static DowloadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DowloadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout parameters. inflate
    // then returns the layout root rather than the parent, which is the view bind needs; attaching
    // is done separately below.
    View root = inflater.inflate(R.layout.dowloading, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DowloadingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this block to the throw below, with id still holding the id
    // that was not found; the return inside runs only when all fifteen lookups succeed. Example:
    // if buttonRow is missing, id equals R.id.buttonRow at the break, and that id is reported even
    // if later views are missing too.
    missingId: {
      id = R.id.approveCellular;
      // findChildViewById returns null when no view under rootView has the id. Its result is cast
      // to the variable's type, so a view of another class under this id fails with
      // ClassCastException instead of being reported as missing.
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

      id = R.id.header_text;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.pauseButton;
      Button pauseButton = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.resumeOverCellular;
      Button resumeOverCellular = ViewBindings.findChildViewById(rootView, id);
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
      Button wifiSettingsButton = ViewBindings.findChildViewById(rootView, id);
      if (wifiSettingsButton == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout; any other root class throws
      // ClassCastException here, after every child lookup has already passed.
      return new DowloadingBinding((LinearLayout) rootView, approveCellular, buttonRow,
          downloaderDashboard, headerText, pauseButton, progressAsFraction, progressAsPercentage,
          progressAverageSpeed, progressBar, progressTimeRemaining, resumeOverCellular, statusText,
          textPausedParagraph1, textPausedParagraph2, wifiSettingsButton);
    }
    // getResourceName turns the numeric id into its package:type/entry name, such as one ending in
    // id/buttonRow, so the message names the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
