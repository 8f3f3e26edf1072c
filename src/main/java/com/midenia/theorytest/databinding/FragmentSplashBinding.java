/*
 * Binds the splash layout to typed references: a PercentRelativeLayout top view with a required
 * banner text view and a start button. inflate builds the tree from R.layout.fragment_splash,
 * optionally attaches it, and passes it to bind. bind returns a holder only when both children are
 * found, and otherwise throws.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midenia.theorytest.R;
import com.midenia.theorytest.ui.views.CustomButton;
import com.midenia.theorytest.ui.views.CustomTextView;

public final class FragmentSplashBinding implements ViewBinding {
  @NonNull
  private final PercentRelativeLayout rootView;

  @NonNull
  public final CustomTextView bannerText;

  @NonNull
  public final CustomButton startButton;

  private FragmentSplashBinding(@NonNull PercentRelativeLayout rootView,
      @NonNull CustomTextView bannerText, @NonNull CustomButton startButton) {
    this.rootView = rootView;
    this.bannerText = bannerText;
    this.startButton = startButton;
  }

  @Override
  @NonNull
  public PercentRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent. Inflating with attachToRoot false makes bind
   * receive the layout's own top view, not parent.
   */
  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSplashBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out to the error below.
    int id;
    // With only two children, a missing banner_text is reported before start_button is checked.
    missingId: {
      id = R.id.banner_text;
      CustomTextView bannerText = ViewBindings.findChildViewById(rootView, id);
      if (bannerText == null) {
        break missingId;
      }

      id = R.id.start_button;
      CustomButton startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the view passed to bind is not a PercentRelativeLayout.
      return new FragmentSplashBinding((PercentRelativeLayout) rootView, bannerText, startButton);
    }
    // id still holds the failed lookup's id here, and the message gives its resource name, for
    // example one ending in id/start_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
