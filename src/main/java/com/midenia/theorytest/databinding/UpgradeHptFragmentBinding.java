/*
 * Holds typed references to the views of the upgrade_hpt_fragment layout: four LinearLayout
 * buttons, three BuyItem buttons, a HeaderView, a MarketingVideoView and the screen_wait
 * LinearLayout. inflate creates the layout and passes its root to bind, which looks up each of the
 * ten children. bind builds the object only if every child is present, so the public fields are
 * never null. Any missing child makes bind throw instead of returning a partial binding.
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
import com.midenia.refactoring.presentation.main.view.BuyItem;
import com.midenia.refactoring.presentation.main.view.MarketingVideoView;
import com.midenia.theorytest.R;

public final class UpgradeHptFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot(). bind casts the view it is given to RelativeLayout, so other root types
   * throw ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout carButton;

  @NonNull
  public final BuyItem consumeButton;

  @NonNull
  public final HeaderView header;

  @NonNull
  public final LinearLayout lgvButton;

  @NonNull
  public final MarketingVideoView marketingVideo;

  @NonNull
  public final LinearLayout motorcycleButton;

  @NonNull
  public final LinearLayout pcvButton;

  @NonNull
  public final BuyItem restoreButton;

  @NonNull
  public final LinearLayout screenWait;

  @NonNull
  public final BuyItem upgradeAppBtn;

  /**
   * Private, so an instance can only come from bind after all ten lookups succeed.
   */
  private UpgradeHptFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout carButton, @NonNull BuyItem consumeButton, @NonNull HeaderView header,
      @NonNull LinearLayout lgvButton, @NonNull MarketingVideoView marketingVideo,
      @NonNull LinearLayout motorcycleButton, @NonNull LinearLayout pcvButton,
      @NonNull BuyItem restoreButton, @NonNull LinearLayout screenWait,
      @NonNull BuyItem upgradeAppBtn) {
    this.rootView = rootView;
    this.carButton = carButton;
    this.consumeButton = consumeButton;
    this.header = header;
    this.lgvButton = lgvButton;
    this.marketingVideo = marketingVideo;
    this.motorcycleButton = motorcycleButton;
    this.pcvButton = pcvButton;
    this.restoreButton = restoreButton;
    this.screenWait = screenWait;
    this.upgradeAppBtn = upgradeAppBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpgradeHptFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the view is not attached and the root element's layout
    // attributes produce no LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpgradeHptFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the layout's root, which bind needs,
    // instead of parent. parent still supplies LayoutParams, and a true attachToParent requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.upgrade_hpt_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpgradeHptFragmentBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Lookups run in this fixed order, alphabetical by id, so when several views are absent only
    // the earliest is reported.
    missingId: {
      id = R.id.car_button;
      LinearLayout carButton = ViewBindings.findChildViewById(rootView, id);
      if (carButton == null) {
        break missingId;
      }

      id = R.id.consume_button;
      // The result is cast to the declared variable type, so a view with this id that is not a
      // BuyItem throws ClassCastException.
      BuyItem consumeButton = ViewBindings.findChildViewById(rootView, id);
      if (consumeButton == null) {
        break missingId;
      }

      id = R.id.header;
      HeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.lgv_button;
      LinearLayout lgvButton = ViewBindings.findChildViewById(rootView, id);
      if (lgvButton == null) {
        break missingId;
      }

      id = R.id.marketing_video;
      MarketingVideoView marketingVideo = ViewBindings.findChildViewById(rootView, id);
      if (marketingVideo == null) {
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

      id = R.id.restore_button;
      BuyItem restoreButton = ViewBindings.findChildViewById(rootView, id);
      if (restoreButton == null) {
        break missingId;
      }

      id = R.id.screen_wait;
      LinearLayout screenWait = ViewBindings.findChildViewById(rootView, id);
      if (screenWait == null) {
        break missingId;
      }

      id = R.id.upgrade_app_btn;
      BuyItem upgradeAppBtn = ViewBindings.findChildViewById(rootView, id);
      if (upgradeAppBtn == null) {
        break missingId;
      }

      return new UpgradeHptFragmentBinding((RelativeLayout) rootView, carButton, consumeButton,
          header, lgvButton, marketingVideo, motorcycleButton, pcvButton, restoreButton, screenWait,
          upgradeAppBtn);
    }
    // For example, with only restore_button absent, id holds R.id.restore_button and the message
    // ends with a name of the form package:id/restore_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
