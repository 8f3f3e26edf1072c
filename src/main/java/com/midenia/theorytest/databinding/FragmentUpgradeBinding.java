/*
 * Holds typed references to the upgrade screen's child views, built either by inflating the
 * fragment_upgrade layout or by binding an existing tree. Both inflate overloads end in bind,
 * which looks up ten required children in order and throws on the first one absent. A returned
 * instance therefore has every public field set.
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
import androidx.viewpager2.widget.ViewPager2;

import com.midenia.refactoring.presentation.main.header.HeaderView;
import com.midenia.refactoring.presentation.main.view.BuyItem;
import com.midenia.refactoring.presentation.main.view.MarketingVideoView;
import com.midenia.theorytest.R;

public final class FragmentUpgradeBinding implements ViewBinding {
  /**
   * Private root; getRoot returns it typed as RelativeLayout, matching the cast in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BuyItem consumeButton;

  @NonNull
  public final LinearLayout dots;

  @NonNull
  public final HeaderView header;

  /**
   * ic1 to ic4 are four separate image fields, each with its own required ID from ic_1 to ic_4,
   * and bind throws if any one of them is missing.
   */
  @NonNull
  public final ImageView ic1;

  @NonNull
  public final ImageView ic2;

  @NonNull
  public final ImageView ic3;

  @NonNull
  public final ImageView ic4;

  @NonNull
  public final MarketingVideoView marketingVideo;

  @NonNull
  public final LinearLayout screenWait;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentUpgradeBinding(@NonNull RelativeLayout rootView,
      @NonNull BuyItem consumeButton, @NonNull LinearLayout dots, @NonNull HeaderView header,
      @NonNull ImageView ic1, @NonNull ImageView ic2, @NonNull ImageView ic3, @NonNull ImageView ic4,
      @NonNull MarketingVideoView marketingVideo, @NonNull LinearLayout screenWait,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.consumeButton = consumeButton;
    this.dots = dots;
    this.header = header;
    this.ic1 = ic1;
    this.ic2 = ic2;
    this.ic3 = ic3;
    this.ic4 = ic4;
    this.marketingVideo = marketingVideo;
    this.screenWait = screenWait;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached tree: no parent and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Attaching, when asked for, happens through addView, which
    // needs a non-null parent or throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUpgradeBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks to the error path with id still set to that view's ID. For example, if
    // screen_wait is absent, consume_button through marketing_video have already been found and
    // the error names screen_wait.
    missingId: {
      id = R.id.consume_button;
      BuyItem consumeButton = ViewBindings.findChildViewById(rootView, id);
      if (consumeButton == null) {
        break missingId;
      }

      id = R.id.dots;
      LinearLayout dots = ViewBindings.findChildViewById(rootView, id);
      if (dots == null) {
        break missingId;
      }

      id = R.id.header;
      HeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.ic_1;
      ImageView ic1 = ViewBindings.findChildViewById(rootView, id);
      if (ic1 == null) {
        break missingId;
      }

      id = R.id.ic_2;
      ImageView ic2 = ViewBindings.findChildViewById(rootView, id);
      if (ic2 == null) {
        break missingId;
      }

      id = R.id.ic_3;
      ImageView ic3 = ViewBindings.findChildViewById(rootView, id);
      if (ic3 == null) {
        break missingId;
      }

      id = R.id.ic_4;
      ImageView ic4 = ViewBindings.findChildViewById(rootView, id);
      if (ic4 == null) {
        break missingId;
      }

      id = R.id.marketing_video;
      MarketingVideoView marketingVideo = ViewBindings.findChildViewById(rootView, id);
      if (marketingVideo == null) {
        break missingId;
      }

      id = R.id.screen_wait;
      LinearLayout screenWait = ViewBindings.findChildViewById(rootView, id);
      if (screenWait == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a RelativeLayout, even when all ten
      // children exist.
      return new FragmentUpgradeBinding((RelativeLayout) rootView, consumeButton, dots, header, ic1,
          ic2, ic3, ic4, marketingVideo, screenWait, viewPager);
    }
    // Resolves the failing ID to its resource name for the message. The failure is thrown as a
    // plain NullPointerException, so callers that want to handle it must catch that type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
