/*
 * Inflates the fragment_insurance_auth layout and holds typed references to ten required views
 * under a RelativeLayout root, among them three CustomButtons, two ImageViews, a HeaderView, a
 * ProgressBar and two LinearLayouts. Both inflate overloads pass through bind, which resolves the
 * ids from button_container to progress_view in order. It constructs the binding only when every
 * lookup succeeds and otherwise throws a NullPointerException naming the first absent id. Fields
 * are final and set once by the private constructor.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midenia.refactoring.presentation.main.header.HeaderView;
import com.midenia.theorytest.R;
import com.midenia.theorytest.ui.views.CustomButton;
import com.midenia.theorytest.ui.views.CustomTextView;

public final class FragmentInsuranceAuthBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final CustomButton createAccount;

  @NonNull
  public final CustomButton facebookAuth;

  @NonNull
  public final CustomButton googleAuth;

  @NonNull
  public final HeaderView header;

  @NonNull
  public final ImageView insuranceIcon;

  @NonNull
  public final ImageView insuranceLogo;

  @NonNull
  public final CustomTextView or;

  /**
   * progress and progressView are found by separate ids, one a ProgressBar and one a LinearLayout,
   * and bind requires both.
   */
  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final LinearLayout progressView;

  private FragmentInsuranceAuthBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout buttonContainer, @NonNull CustomButton createAccount,
      @NonNull CustomButton facebookAuth, @NonNull CustomButton googleAuth,
      @NonNull HeaderView header, @NonNull ImageView insuranceIcon,
      @NonNull ImageView insuranceLogo, @NonNull CustomTextView or, @NonNull ProgressBar progress,
      @NonNull LinearLayout progressView) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.createAccount = createAccount;
    this.facebookAuth = facebookAuth;
    this.googleAuth = googleAuth;
    this.header = header;
    this.insuranceIcon = insuranceIcon;
    this.insuranceLogo = insuranceLogo;
    this.or = or;
    this.progress = progress;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInsuranceAuthBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInsuranceAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the view passed to bind is always the layout root, never the
    // parent.
    View root = inflater.inflate(R.layout.fragment_insurance_auth, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInsuranceAuthBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // A break skips the return and reaches the throw with id naming the failed view. Lookups stop
    // at the first failure: if facebook_auth were missing, google_auth and later ids would not be
    // checked.
    missingId: {
      id = R.id.button_container;
      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.create_account;
      CustomButton createAccount = ViewBindings.findChildViewById(rootView, id);
      if (createAccount == null) {
        break missingId;
      }

      id = R.id.facebook_auth;
      CustomButton facebookAuth = ViewBindings.findChildViewById(rootView, id);
      if (facebookAuth == null) {
        break missingId;
      }

      id = R.id.google_auth;
      CustomButton googleAuth = ViewBindings.findChildViewById(rootView, id);
      if (googleAuth == null) {
        break missingId;
      }

      id = R.id.header;
      // The lookup is generic, so a view under header that is not a HeaderView throws
      // ClassCastException at this assignment instead of breaking out.
      HeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.insurance_icon;
      ImageView insuranceIcon = ViewBindings.findChildViewById(rootView, id);
      if (insuranceIcon == null) {
        break missingId;
      }

      id = R.id.insurance_logo;
      ImageView insuranceLogo = ViewBindings.findChildViewById(rootView, id);
      if (insuranceLogo == null) {
        break missingId;
      }

      id = R.id.or;
      CustomTextView or = ViewBindings.findChildViewById(rootView, id);
      if (or == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_view;
      LinearLayout progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException after all ten
      // lookups have passed.
      return new FragmentInsuranceAuthBinding((RelativeLayout) rootView, buttonContainer,
          createAccount, facebookAuth, googleAuth, header, insuranceIcon, insuranceLogo, or,
          progress, progressView);
    }
    // The id still holds the failed lookup, so the resolved name matches the view that was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
