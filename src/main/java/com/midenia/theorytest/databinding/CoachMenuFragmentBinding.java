/*
 * Exposes the six required child views of coach_menu_fragment, with the root typed as
 * RelativeLayout. The inflate methods build the view tree and pass it to bind. bind resolves each
 * child by id in a fixed order and either returns a fully populated instance or throws, naming the
 * first id it could not find.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midenia.refactoring.presentation.main.header.HeaderView;
import com.midenia.theorytest.R;
import com.midenia.theorytest.ui.views.CoachProgressNew;
import com.midenia.theorytest.ui.views.CustomButton;
import com.midenia.theorytest.ui.views.CustomTextView;

public final class CoachMenuFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomTextView coachExplanation;

  /**
   * Typed as HeaderView, so the view at R.id.header must be of that class or bind fails with
   * ClassCastException on assignment.
   */
  @NonNull
  public final HeaderView header;

  @NonNull
  public final CustomTextView result;

  @NonNull
  public final CoachProgressNew resultsIcon;

  @NonNull
  public final ImageView resultsIconBg;

  @NonNull
  public final CustomButton startButton;

  /**
   * Only bind reaches this, after all six lookups have returned non-null.
   */
  private CoachMenuFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomTextView coachExplanation, @NonNull HeaderView header,
      @NonNull CustomTextView result, @NonNull CoachProgressNew resultsIcon,
      @NonNull ImageView resultsIconBg, @NonNull CustomButton startButton) {
    this.rootView = rootView;
    this.coachExplanation = coachExplanation;
    this.header = header;
    this.result = result;
    this.resultsIcon = resultsIcon;
    this.resultsIconBg = resultsIconBg;
    this.startButton = startButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoachMenuFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated without attaching, so the inflater returns its RelativeLayout root.
   * Attaching is done here, and it requires a non-null parent when attachToParent is true.
   */
  @NonNull
  public static CoachMenuFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.coach_menu_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoachMenuFragmentBinding bind(@NonNull View rootView) {
    // Set before each lookup, so on failure it holds the id that came back null.
    int id;
    // Any null lookup breaks to the throw after the block. Only a full pass through all six
    // constructs the binding.
    missingId: {
      id = R.id.coach_explanation;
      CustomTextView coachExplanation = ViewBindings.findChildViewById(rootView, id);
      if (coachExplanation == null) {
        break missingId;
      }

      id = R.id.header;
      HeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.result;
      CustomTextView result = ViewBindings.findChildViewById(rootView, id);
      if (result == null) {
        break missingId;
      }

      id = R.id.results_icon;
      CoachProgressNew resultsIcon = ViewBindings.findChildViewById(rootView, id);
      if (resultsIcon == null) {
        break missingId;
      }

      id = R.id.results_icon_bg;
      ImageView resultsIconBg = ViewBindings.findChildViewById(rootView, id);
      if (resultsIconBg == null) {
        break missingId;
      }

      id = R.id.start_button;
      CustomButton startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if coach_menu_fragment's root is not a
      // RelativeLayout.
      return new CoachMenuFragmentBinding((RelativeLayout) rootView, coachExplanation, header,
          result, resultsIcon, resultsIconBg, startButton);
    }
    // getResourceName gives the readable package:type/entry name of the missing id for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
