/*
 * Binds the insurance-intro layout, a RelativeLayout root holding a bottom bar, a quotes image, a
 * quotes button and a header, to typed fields. A caller gets an instance in one of two ways:
 * inflate builds the tree from R.layout.fragment_insurance_intro and passes it to bind, or bind is
 * called directly on an existing tree. bind resolves every child by id before it calls the private
 * constructor, so any instance it returns holds all four views.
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
import com.midenia.theorytest.ui.views.CustomButton;

public final class FragmentInsuranceIntroBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which narrows the ViewBinding return type to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final ImageView getQuotesImage;

  @NonNull
  public final CustomButton getQuotesNow;

  @NonNull
  public final HeaderView header;

  private FragmentInsuranceIntroBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomBar, @NonNull ImageView getQuotesImage,
      @NonNull CustomButton getQuotesNow, @NonNull HeaderView header) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.getQuotesImage = getQuotesImage;
    this.getQuotesNow = getQuotesNow;
    this.header = header;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInsuranceIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInsuranceIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // An attaching inflate returns the parent rather than the new root, so attach is passed as
    // false and done by hand below, which keeps root pointing at the inflated layout.
    View root = inflater.inflate(R.layout.fragment_insurance_intro, parent, false);
    if (attachToParent) {
      // attachToParent is only valid with a non-null parent; with a null one this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInsuranceIntroBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bottom_bar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.get_quotes_image;
      ImageView getQuotesImage = ViewBindings.findChildViewById(rootView, id);
      if (getQuotesImage == null) {
        break missingId;
      }

      id = R.id.get_quotes_now;
      CustomButton getQuotesNow = ViewBindings.findChildViewById(rootView, id);
      if (getQuotesNow == null) {
        break missingId;
      }

      id = R.id.header;
      HeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // If the bound root is not a RelativeLayout, this cast throws ClassCastException even though
      // every child was found.
      return new FragmentInsuranceIntroBinding((RelativeLayout) rootView, bottomBar, getQuotesImage,
          getQuotesNow, header);
    }
    // Reached only through a break, with id still holding the first lookup that returned null. For
    // example, if get_quotes_image is absent, the message names get_quotes_image and header is
    // never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
