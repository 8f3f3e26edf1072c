/*
 * Holds typed references to the views of the statistics_item layout. The inflate methods inflate
 * that layout and pass its root to bind, and bind can also be called on a view tree inflated
 * elsewhere. bind looks up each required child and calls the private constructor only when all are
 * found, so every public field is set once and is never null. Otherwise it throws and no instance
 * is made.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midenia.theorytest.R;

public final class StatisticsItemBinding implements ViewBinding {
  /**
   * Top view of the layout. bind casts the view it receives to RelativeLayout, so a root of
   * another type throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout averageScore;

  @NonNull
  public final LinearLayout bestScore;

  @NonNull
  public final ImageView clipIcon;

  @NonNull
  public final TextView clipNumber;

  @NonNull
  public final LinearLayout lastAttemptScore;

  @NonNull
  public final View lockBg;

  @NonNull
  public final ImageView lockIcon;

  @NonNull
  public final TextView numberOfAttempts;

  private StatisticsItemBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout averageScore, @NonNull LinearLayout bestScore,
      @NonNull ImageView clipIcon, @NonNull TextView clipNumber,
      @NonNull LinearLayout lastAttemptScore, @NonNull View lockBg, @NonNull ImageView lockIcon,
      @NonNull TextView numberOfAttempts) {
    this.rootView = rootView;
    this.averageScore = averageScore;
    this.bestScore = bestScore;
    this.clipIcon = clipIcon;
    this.clipNumber = clipNumber;
    this.lastAttemptScore = lastAttemptScore;
    this.lockBg = lockBg;
    this.lockIcon = lockIcon;
    this.numberOfAttempts = numberOfAttempts;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatisticsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root element's layout attributes get no LayoutParams and the view
    // stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatisticsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the layout's own root instead of parent, while
    // parent still supplies LayoutParams. A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.statistics_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatisticsItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The lookups run in this fixed order, so when several views are absent only the earliest is
    // reported.
    missingId: {
      id = R.id.average_score;
      LinearLayout averageScore = ViewBindings.findChildViewById(rootView, id);
      if (averageScore == null) {
        break missingId;
      }

      id = R.id.best_score;
      LinearLayout bestScore = ViewBindings.findChildViewById(rootView, id);
      if (bestScore == null) {
        break missingId;
      }

      id = R.id.clip_icon;
      ImageView clipIcon = ViewBindings.findChildViewById(rootView, id);
      if (clipIcon == null) {
        break missingId;
      }

      id = R.id.clip_number;
      TextView clipNumber = ViewBindings.findChildViewById(rootView, id);
      if (clipNumber == null) {
        break missingId;
      }

      id = R.id.last_attempt_score;
      LinearLayout lastAttemptScore = ViewBindings.findChildViewById(rootView, id);
      if (lastAttemptScore == null) {
        break missingId;
      }

      id = R.id.lock_bg;
      View lockBg = ViewBindings.findChildViewById(rootView, id);
      if (lockBg == null) {
        break missingId;
      }

      id = R.id.lock_icon;
      ImageView lockIcon = ViewBindings.findChildViewById(rootView, id);
      if (lockIcon == null) {
        break missingId;
      }

      id = R.id.number_of_attempts;
      TextView numberOfAttempts = ViewBindings.findChildViewById(rootView, id);
      if (numberOfAttempts == null) {
        break missingId;
      }

      return new StatisticsItemBinding((RelativeLayout) rootView, averageScore, bestScore, clipIcon,
          clipNumber, lastAttemptScore, lockBg, lockIcon, numberOfAttempts);
    }
    // For example, if only lock_icon is absent, id still holds R.id.lock_icon and the message ends
    // with a name of the form package:id/lock_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
