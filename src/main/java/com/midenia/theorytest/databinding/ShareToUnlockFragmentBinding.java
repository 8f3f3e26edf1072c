/*
 * Binds the share_to_unlock_fragment layout: a RelativeLayout root with a HeaderView, a
 * CustomTextView error_text, three BuyItem views, a ProgressBar and a RelativeLayout
 * progress_view_container. Both inflate overloads build the tree and pass it to bind, which
 * resolves all seven children before the private constructor stores them. A missing child makes
 * bind throw NullPointerException with that child's resource name, so callers never get a binding
 * with a null field. The root and every field are final, and getRoot returns the same
 * RelativeLayout that bind received.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midenia.refactoring.presentation.main.header.HeaderView;
import com.midenia.refactoring.presentation.main.view.BuyItem;
import com.midenia.theorytest.R;
import com.midenia.theorytest.ui.views.CustomTextView;

public final class ShareToUnlockFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomTextView errorText;

  @NonNull
  public final HeaderView header;

  /**
   * Three fields share the BuyItem type and differ only by id. Swapping two of those ids in the
   * layout would swap which field refers to which view without any error.
   */
  @NonNull
  public final BuyItem insuranceQuoteButton;

  @NonNull
  public final BuyItem inviteFriendsButton;

  @NonNull
  public final ProgressBar progress;

  /**
   * progressViewContainer and progress are looked up independently; bind does not check how they
   * relate in the tree.
   */
  @NonNull
  public final RelativeLayout progressViewContainer;

  @NonNull
  public final BuyItem shareButton;

  private ShareToUnlockFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomTextView errorText, @NonNull HeaderView header,
      @NonNull BuyItem insuranceQuoteButton, @NonNull BuyItem inviteFriendsButton,
      @NonNull ProgressBar progress, @NonNull RelativeLayout progressViewContainer,
      @NonNull BuyItem shareButton) {
    this.rootView = rootView;
    this.errorText = errorText;
    this.header = header;
    this.insuranceQuoteButton = insuranceQuoteButton;
    this.inviteFriendsButton = inviteFriendsButton;
    this.progress = progress;
    this.progressViewContainer = progressViewContainer;
    this.shareButton = shareButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareToUnlockFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is not attached to
    // any view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareToUnlockFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params because attaching is always false here. A true
    // attachToParent then adds the root by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.share_to_unlock_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareToUnlockFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookup order is error_text, header, insurance_quote_button, invite_friends_button, progress,
    // progress_view_container, share_button. The first one not found decides the reported id.
    missingId: {
      id = R.id.error_text;
      CustomTextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.header;
      HeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.insurance_quote_button;
      BuyItem insuranceQuoteButton = ViewBindings.findChildViewById(rootView, id);
      if (insuranceQuoteButton == null) {
        break missingId;
      }

      id = R.id.invite_friends_button;
      BuyItem inviteFriendsButton = ViewBindings.findChildViewById(rootView, id);
      if (inviteFriendsButton == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_view_container;
      RelativeLayout progressViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressViewContainer == null) {
        break missingId;
      }

      id = R.id.share_button;
      BuyItem shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other type throws ClassCastException here.
      return new ShareToUnlockFragmentBinding((RelativeLayout) rootView, errorText, header,
          insuranceQuoteButton, inviteFriendsButton, progress, progressViewContainer, shareButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
