/*
 * Inflates the fragment_in_app_purchase layout and binds twelve required views under a
 * RelativeLayout root: seven BuyItem views, a HeaderView, a ScrollView and three LinearLayouts.
 * Both inflate overloads delegate to bind, which resolves the ids from consume_button through
 * unlock_full_version_button in order. It builds the binding only when all twelve are found and
 * otherwise throws a NullPointerException naming the first missing id. The private constructor
 * sets each final field once; callers then read the fields and show getRoot.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midenia.refactoring.presentation.main.header.HeaderView;
import com.midenia.refactoring.presentation.main.view.BuyItem;
import com.midenia.theorytest.R;

public final class FragmentInAppPurchaseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BuyItem consumeButton;

  @NonNull
  public final BuyItem contactSupportButton;

  @NonNull
  public final BuyItem freeContentBtn;

  @NonNull
  public final LinearLayout freeContentContainer;

  @NonNull
  public final HeaderView header;

  @NonNull
  public final BuyItem loginButton;

  @NonNull
  public final ScrollView purchaseLayout;

  @NonNull
  public final BuyItem restoreButton;

  /**
   * bind only looks up screenMain and screenWait and sets no visibility on either, so which one
   * shows is whatever the layout declares until a caller changes it.
   */
  @NonNull
  public final LinearLayout screenMain;

  @NonNull
  public final LinearLayout screenWait;

  @NonNull
  public final BuyItem subscriptionButton;

  @NonNull
  public final BuyItem unlockFullVersionButton;

  private FragmentInAppPurchaseBinding(@NonNull RelativeLayout rootView,
      @NonNull BuyItem consumeButton, @NonNull BuyItem contactSupportButton,
      @NonNull BuyItem freeContentBtn, @NonNull LinearLayout freeContentContainer,
      @NonNull HeaderView header, @NonNull BuyItem loginButton, @NonNull ScrollView purchaseLayout,
      @NonNull BuyItem restoreButton, @NonNull LinearLayout screenMain,
      @NonNull LinearLayout screenWait, @NonNull BuyItem subscriptionButton,
      @NonNull BuyItem unlockFullVersionButton) {
    this.rootView = rootView;
    this.consumeButton = consumeButton;
    this.contactSupportButton = contactSupportButton;
    this.freeContentBtn = freeContentBtn;
    this.freeContentContainer = freeContentContainer;
    this.header = header;
    this.loginButton = loginButton;
    this.purchaseLayout = purchaseLayout;
    this.restoreButton = restoreButton;
    this.screenMain = screenMain;
    this.screenWait = screenWait;
    this.subscriptionButton = subscriptionButton;
    this.unlockFullVersionButton = unlockFullVersionButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInAppPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached with no container layout params; the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInAppPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the layout's own root as the returned view for
    // bind's cast.
    View root = inflater.inflate(R.layout.fragment_in_app_purchase, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise this throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInAppPurchaseBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks to the throw with id still naming it, so with twelve checks in
    // sequence only the earliest missing one is reported. For example, if login_button and
    // screen_wait were both absent, the message names login_button.
    missingId: {
      id = R.id.consume_button;
      BuyItem consumeButton = ViewBindings.findChildViewById(rootView, id);
      if (consumeButton == null) {
        break missingId;
      }

      id = R.id.contact_support_button;
      BuyItem contactSupportButton = ViewBindings.findChildViewById(rootView, id);
      if (contactSupportButton == null) {
        break missingId;
      }

      id = R.id.free_content_btn;
      BuyItem freeContentBtn = ViewBindings.findChildViewById(rootView, id);
      if (freeContentBtn == null) {
        break missingId;
      }

      id = R.id.free_content_container;
      LinearLayout freeContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (freeContentContainer == null) {
        break missingId;
      }

      id = R.id.header;
      // findChildViewById is generic, so a view under this id that is not a HeaderView throws
      // ClassCastException at this assignment rather than breaking to the throw below.
      HeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.login_button;
      BuyItem loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.purchase_layout;
      ScrollView purchaseLayout = ViewBindings.findChildViewById(rootView, id);
      if (purchaseLayout == null) {
        break missingId;
      }

      id = R.id.restore_button;
      BuyItem restoreButton = ViewBindings.findChildViewById(rootView, id);
      if (restoreButton == null) {
        break missingId;
      }

      id = R.id.screen_main;
      LinearLayout screenMain = ViewBindings.findChildViewById(rootView, id);
      if (screenMain == null) {
        break missingId;
      }

      id = R.id.screen_wait;
      LinearLayout screenWait = ViewBindings.findChildViewById(rootView, id);
      if (screenWait == null) {
        break missingId;
      }

      id = R.id.subscription_button;
      BuyItem subscriptionButton = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionButton == null) {
        break missingId;
      }

      id = R.id.unlock_full_version_button;
      BuyItem unlockFullVersionButton = ViewBindings.findChildViewById(rootView, id);
      if (unlockFullVersionButton == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout's root is a RelativeLayout.
      return new FragmentInAppPurchaseBinding((RelativeLayout) rootView, consumeButton,
          contactSupportButton, freeContentBtn, freeContentContainer, header, loginButton,
          purchaseLayout, restoreButton, screenMain, screenWait, subscriptionButton,
          unlockFullVersionButton);
    }
    // getResourceName expands the failed int id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
