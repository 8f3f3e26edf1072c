/*
 * Binds the two BuyItem buttons of the free_premium_content_item layout under a LinearLayout root.
 * inflate builds the tree and passes it to bind, which finds invite_friends_button and then
 * share_button and throws if either is absent.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midenia.refactoring.presentation.main.view.BuyItem;
import com.midenia.theorytest.R;

public final class FreePremiumContentItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BuyItem inviteFriendsButton;

  @NonNull
  public final BuyItem shareButton;

  private FreePremiumContentItemBinding(@NonNull LinearLayout rootView,
      @NonNull BuyItem inviteFriendsButton, @NonNull BuyItem shareButton) {
    this.rootView = rootView;
    this.inviteFriendsButton = inviteFriendsButton;
    this.shareButton = shareButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FreePremiumContentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent, so the caller adds getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FreePremiumContentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.free_premium_content_item, parent, false);
    // Needs a non-null parent when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FreePremiumContentItemBinding bind(@NonNull View rootView) {
    int id;
    // If invite_friends_button is missing, the error names it even when share_button is also
    // missing, because id is reassigned only before the next lookup, which a failure skips.
    missingId: {
      id = R.id.invite_friends_button;
      BuyItem inviteFriendsButton = ViewBindings.findChildViewById(rootView, id);
      if (inviteFriendsButton == null) {
        break missingId;
      }

      id = R.id.share_button;
      BuyItem shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; a root of another type throws ClassCastException.
      return new FreePremiumContentItemBinding((LinearLayout) rootView, inviteFriendsButton,
          shareButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
