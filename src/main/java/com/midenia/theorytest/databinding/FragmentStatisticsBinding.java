/*
 * Wraps the statistics screen's view tree in one object whose fields point straight at its child
 * views, so callers do not repeat lookups. Callers either use an inflate overload, which builds
 * the tree from the fragment_statistics layout and hands it to bind, or pass an existing tree to
 * bind directly. bind resolves each required child by ID in a fixed order, then either returns a
 * fully populated instance or throws. Because the constructor is private and called only from
 * bind, no instance ever holds a null field.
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

import com.midenia.refactoring.presentation.main.header.HeaderView;
import com.midenia.theorytest.R;
import com.midenia.theorytest.ui.views.CustomTextView;

public final class FragmentStatisticsBinding implements ViewBinding {
  /**
   * Root of the bound tree; kept private and exposed only through getRoot, which returns it typed
   * as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomTextView averageScore;

  @NonNull
  public final HeaderView header;

  @NonNull
  public final CustomTextView numberOfVideosPlayed;

  @NonNull
  public final ImageView star0;

  /**
   * Six container and result pairs follow, indexed 0 to 5, and bind looks up each view separately,
   * so removing any one of these IDs from the layout makes bind throw with that ID's name.
   */
  @NonNull
  public final LinearLayout stars0Container;

  @NonNull
  public final CustomTextView stars0Result;

  @NonNull
  public final LinearLayout stars1Container;

  @NonNull
  public final CustomTextView stars1Result;

  @NonNull
  public final LinearLayout stars2Container;

  @NonNull
  public final CustomTextView stars2Result;

  @NonNull
  public final LinearLayout stars3Container;

  @NonNull
  public final CustomTextView stars3Result;

  @NonNull
  public final LinearLayout stars4Container;

  @NonNull
  public final CustomTextView stars4Result;

  @NonNull
  public final LinearLayout stars5Container;

  @NonNull
  public final CustomTextView stars5Result;

  /**
   * The constructor only stores references and does no checking of its own; every argument has
   * already been found and is non-null by the time bind calls it.
   */
  private FragmentStatisticsBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomTextView averageScore, @NonNull HeaderView header,
      @NonNull CustomTextView numberOfVideosPlayed, @NonNull ImageView star0,
      @NonNull LinearLayout stars0Container, @NonNull CustomTextView stars0Result,
      @NonNull LinearLayout stars1Container, @NonNull CustomTextView stars1Result,
      @NonNull LinearLayout stars2Container, @NonNull CustomTextView stars2Result,
      @NonNull LinearLayout stars3Container, @NonNull CustomTextView stars3Result,
      @NonNull LinearLayout stars4Container, @NonNull CustomTextView stars4Result,
      @NonNull LinearLayout stars5Container, @NonNull CustomTextView stars5Result) {
    this.rootView = rootView;
    this.averageScore = averageScore;
    this.header = header;
    this.numberOfVideosPlayed = numberOfVideosPlayed;
    this.star0 = star0;
    this.stars0Container = stars0Container;
    this.stars0Result = stars0Result;
    this.stars1Container = stars1Container;
    this.stars1Result = stars1Result;
    this.stars2Container = stars2Container;
    this.stars2Result = stars2Result;
    this.stars3Container = stars3Container;
    this.stars3Result = stars3Result;
    this.stars4Container = stars4Container;
    this.stars4Result = stars4Result;
    this.stars5Container = stars5Container;
    this.stars5Result = stars5Result;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the root gets no parent-derived layout params and the
    // caller must add it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the inflater build layout params from
    // the parent without adding the view; any adding is done explicitly below.
    View root = inflater.inflate(R.layout.fragment_statistics, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent; with a null parent this call throws a
      // NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStatisticsBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names the first view that was
    // not found rather than a later one.
    int id;
    // A failed lookup breaks out of this labeled block to the error path below, and reaching the
    // return means all sixteen required children were found. Lookups run in field order, so if
    // average_score and header are both absent, the error names average_score.
    missingId: {
      id = R.id.average_score;
      CustomTextView averageScore = ViewBindings.findChildViewById(rootView, id);
      if (averageScore == null) {
        break missingId;
      }

      id = R.id.header;
      HeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.number_of_videos_played;
      CustomTextView numberOfVideosPlayed = ViewBindings.findChildViewById(rootView, id);
      if (numberOfVideosPlayed == null) {
        break missingId;
      }

      id = R.id.star_0;
      ImageView star0 = ViewBindings.findChildViewById(rootView, id);
      if (star0 == null) {
        break missingId;
      }

      id = R.id.stars_0_container;
      LinearLayout stars0Container = ViewBindings.findChildViewById(rootView, id);
      if (stars0Container == null) {
        break missingId;
      }

      id = R.id.stars_0_result;
      CustomTextView stars0Result = ViewBindings.findChildViewById(rootView, id);
      if (stars0Result == null) {
        break missingId;
      }

      id = R.id.stars_1_container;
      LinearLayout stars1Container = ViewBindings.findChildViewById(rootView, id);
      if (stars1Container == null) {
        break missingId;
      }

      id = R.id.stars_1_result;
      CustomTextView stars1Result = ViewBindings.findChildViewById(rootView, id);
      if (stars1Result == null) {
        break missingId;
      }

      id = R.id.stars_2_container;
      LinearLayout stars2Container = ViewBindings.findChildViewById(rootView, id);
      if (stars2Container == null) {
        break missingId;
      }

      id = R.id.stars_2_result;
      CustomTextView stars2Result = ViewBindings.findChildViewById(rootView, id);
      if (stars2Result == null) {
        break missingId;
      }

      id = R.id.stars_3_container;
      LinearLayout stars3Container = ViewBindings.findChildViewById(rootView, id);
      if (stars3Container == null) {
        break missingId;
      }

      id = R.id.stars_3_result;
      CustomTextView stars3Result = ViewBindings.findChildViewById(rootView, id);
      if (stars3Result == null) {
        break missingId;
      }

      id = R.id.stars_4_container;
      LinearLayout stars4Container = ViewBindings.findChildViewById(rootView, id);
      if (stars4Container == null) {
        break missingId;
      }

      id = R.id.stars_4_result;
      CustomTextView stars4Result = ViewBindings.findChildViewById(rootView, id);
      if (stars4Result == null) {
        break missingId;
      }

      id = R.id.stars_5_container;
      LinearLayout stars5Container = ViewBindings.findChildViewById(rootView, id);
      if (stars5Container == null) {
        break missingId;
      }

      id = R.id.stars_5_result;
      CustomTextView stars5Result = ViewBindings.findChildViewById(rootView, id);
      if (stars5Result == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; binding a view of another type
      // throws ClassCastException here, even after all child lookups have succeeded.
      return new FragmentStatisticsBinding((RelativeLayout) rootView, averageScore, header,
          numberOfVideosPlayed, star0, stars0Container, stars0Result, stars1Container,
          stars1Result, stars2Container, stars2Result, stars3Container, stars3Result,
          stars4Container, stars4Result, stars5Container, stars5Result);
    }
    // Turns the numeric ID into its full resource name, of the form package:id/entry, so a missing
    // header yields a message ending in id/header.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
