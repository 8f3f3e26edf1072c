/*
 * Turns the full_version_fragment layout into one object holding its root RelativeLayout and ten
 * child views, so callers use typed fields instead of repeated lookups. Either inflate overload
 * leads to bind. bind finds each required child by ID and throws a NullPointerException naming the
 * first one absent. Otherwise it hands all views to the private constructor. Because the
 * constructor is private, bind is the only way to build an instance, and every field of a returned
 * binding is non-null.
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

/**
 * Generated class from viewBinding to replace findViewById<T>
 */
public final class FullVersionFragmentBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the view it receives to this type, so a root of
   * another class ends in a ClassCastException rather than the missing-view error.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BuyItem consumeButton;

  @NonNull
  public final BuyItem freeContentBtn;

  @NonNull
  public final LinearLayout freeContentContainer;

  @NonNull
  public final BuyItem goldAppBtn;

  @NonNull
  public final HeaderView header;

  @NonNull
  public final MarketingVideoView marketingVideo;

  @NonNull
  public final BuyItem platinumAppBtn;

  @NonNull
  public final BuyItem restoreButton;

  @NonNull
  public final LinearLayout screenWait;

  @NonNull
  public final BuyItem silverAppBtn;

  private FullVersionFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull BuyItem consumeButton, @NonNull BuyItem freeContentBtn,
      @NonNull LinearLayout freeContentContainer, @NonNull BuyItem goldAppBtn,
      @NonNull HeaderView header, @NonNull MarketingVideoView marketingVideo,
      @NonNull BuyItem platinumAppBtn, @NonNull BuyItem restoreButton,
      @NonNull LinearLayout screenWait, @NonNull BuyItem silverAppBtn) {
    this.rootView = rootView;
    this.consumeButton = consumeButton;
    this.freeContentBtn = freeContentBtn;
    this.freeContentContainer = freeContentContainer;
    this.goldAppBtn = goldAppBtn;
    this.header = header;
    this.marketingVideo = marketingVideo;
    this.platinumAppBtn = platinumAppBtn;
    this.restoreButton = restoreButton;
    this.screenWait = screenWait;
    this.silverAppBtn = silverAppBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FullVersionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to derive layout params from, so the root
    // keeps only what the layout XML gives it and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FullVersionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true, so the inflater returns
    // the layout's own root rather than parent. The parent is still passed so its layout params
    // are applied, and attaching happens by hand just below.
    View root = inflater.inflate(R.layout.full_version_fragment, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FullVersionFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id holding exactly the
    // ID that failed. If consume_button and header were both absent, consume_button is reported
    // because it is checked first.
    missingId: {
      id = R.id.consume_button;
      BuyItem consumeButton = ViewBindings.findChildViewById(rootView, id);
      if (consumeButton == null) {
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

      id = R.id.gold_app_btn;
      BuyItem goldAppBtn = ViewBindings.findChildViewById(rootView, id);
      if (goldAppBtn == null) {
        break missingId;
      }

      id = R.id.header;
      HeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.marketing_video;
      MarketingVideoView marketingVideo = ViewBindings.findChildViewById(rootView, id);
      if (marketingVideo == null) {
        break missingId;
      }

      id = R.id.platinum_app_btn;
      BuyItem platinumAppBtn = ViewBindings.findChildViewById(rootView, id);
      if (platinumAppBtn == null) {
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

      id = R.id.silver_app_btn;
      BuyItem silverAppBtn = ViewBindings.findChildViewById(rootView, id);
      if (silverAppBtn == null) {
        break missingId;
      }

      // Reached only when all ten lookups found a view.
      return new FullVersionFragmentBinding((RelativeLayout) rootView, consumeButton,
          freeContentBtn, freeContentContainer, goldAppBtn, header, marketingVideo,
          platinumAppBtn, restoreButton, screenWait, silverAppBtn);
    }
    // getResourceName turns the integer ID into its full resource name for the message. It throws
    // Resources.NotFoundException if the ID cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
