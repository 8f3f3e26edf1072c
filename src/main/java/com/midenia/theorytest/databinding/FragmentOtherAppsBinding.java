/*
 * Binds the other-apps screen: a header, a settings layout and six LinearLayout entries, all under
 * a RelativeLayout root. inflate creates the tree from R.layout.fragment_other_apps and then calls
 * bind. bind resolves each id in turn and throws at the first absent one, so the private
 * constructor only ever receives eight non-null views. getRoot returns the RelativeLayout, and the
 * instance shares no state beyond these final fields.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midenia.refactoring.presentation.main.header.HeaderView;
import com.midenia.theorytest.R;

public final class FragmentOtherAppsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The six entries, this one included, are typed LinearLayout, so bind needs a LinearLayout under
   * each of their ids and throws ClassCastException on any other class.
   */
  @NonNull
  public final LinearLayout adiButton;

  @NonNull
  public final LinearLayout carButton;

  @NonNull
  public final HeaderView header;

  @NonNull
  public final LinearLayout hptButton;

  @NonNull
  public final LinearLayout lgvButton;

  @NonNull
  public final LinearLayout motorcycleButton;

  @NonNull
  public final LinearLayout pcvButton;

  /**
   * Bound like the entries and also required; without it bind throws.
   */
  @NonNull
  public final LinearLayout settingsLayout;

  private FragmentOtherAppsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout adiButton, @NonNull LinearLayout carButton,
      @NonNull HeaderView header, @NonNull LinearLayout hptButton,
      @NonNull LinearLayout lgvButton, @NonNull LinearLayout motorcycleButton,
      @NonNull LinearLayout pcvButton, @NonNull LinearLayout settingsLayout) {
    this.rootView = rootView;
    this.adiButton = adiButton;
    this.carButton = carButton;
    this.header = header;
    this.hptButton = hptButton;
    this.lgvButton = lgvButton;
    this.motorcycleButton = motorcycleButton;
    this.pcvButton = pcvButton;
    this.settingsLayout = settingsLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOtherAppsBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOtherAppsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // An attaching inflate returns the parent, so attach stays false here and is done below,
    // keeping root as the inflated layout.
    View root = inflater.inflate(R.layout.fragment_other_apps, parent, false);
    if (attachToParent) {
      // attachToParent must come with a non-null parent, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOtherAppsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // Ids are searched alphabetically (adi, car, header, hpt, lgv, motorcycle, pcv, settings),
      // and that order decides which one a failure reports.
      id = R.id.adi_button;
      LinearLayout adiButton = ViewBindings.findChildViewById(rootView, id);
      if (adiButton == null) {
        break missingId;
      }

      id = R.id.car_button;
      LinearLayout carButton = ViewBindings.findChildViewById(rootView, id);
      if (carButton == null) {
        break missingId;
      }

      id = R.id.header;
      HeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.hpt_button;
      LinearLayout hptButton = ViewBindings.findChildViewById(rootView, id);
      if (hptButton == null) {
        break missingId;
      }

      id = R.id.lgv_button;
      LinearLayout lgvButton = ViewBindings.findChildViewById(rootView, id);
      if (lgvButton == null) {
        break missingId;
      }

      id = R.id.motorcycle_button;
      LinearLayout motorcycleButton = ViewBindings.findChildViewById(rootView, id);
      if (motorcycleButton == null) {
        break missingId;
      }

      id = R.id.pcv_button;
      LinearLayout pcvButton = ViewBindings.findChildViewById(rootView, id);
      if (pcvButton == null) {
        break missingId;
      }

      id = R.id.settings_layout;
      LinearLayout settingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingsLayout == null) {
        break missingId;
      }

      // This cast needs the root to be a RelativeLayout, or it throws ClassCastException.
      return new FragmentOtherAppsBinding((RelativeLayout) rootView, adiButton, carButton, header,
          hptButton, lgvButton, motorcycleButton, pcvButton, settingsLayout);
    }
    // For example, if hpt_button is absent, adi, car and header have already been found, lgv
    // onward never run, and the message names hpt_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
