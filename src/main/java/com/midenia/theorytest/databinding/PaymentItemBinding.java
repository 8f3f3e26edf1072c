/*
 * Gives typed access to the payment_item layout: a RelativeLayout root with header, description
 * and features text views and buy and restore buttons. The inflate overloads build the view tree
 * and pass it to bind. bind resolves each child by id in a fixed order and stops at the first one
 * that is absent. Callers get either a binding with every field filled or an exception, so no
 * field is left null.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midenia.theorytest.R;
import com.midenia.theorytest.ui.views.CustomButton;
import com.midenia.theorytest.ui.views.CustomTextView;

public final class PaymentItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomButton buyButton;

  @NonNull
  public final CustomTextView description;

  @NonNull
  public final CustomTextView features;

  @NonNull
  public final CustomTextView header;

  @NonNull
  public final CustomButton restoreButton;

  private PaymentItemBinding(@NonNull RelativeLayout rootView, @NonNull CustomButton buyButton,
      @NonNull CustomTextView description, @NonNull CustomTextView features,
      @NonNull CustomTextView header, @NonNull CustomButton restoreButton) {
    this.rootView = rootView;
    this.buyButton = buyButton;
    this.description = description;
    this.features = features;
    this.header = header;
    this.restoreButton = restoreButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added by hand afterwards, so it is never attached
    // twice.
    View root = inflater.inflate(R.layout.payment_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentItemBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in the order buy_button, description, features, header, restore_button. For
    // example, if description and header are both missing, the break happens at description and
    // only that name is reported.
    missingId: {
      id = R.id.buy_button;
      CustomButton buyButton = ViewBindings.findChildViewById(rootView, id);
      if (buyButton == null) {
        break missingId;
      }

      id = R.id.description;
      CustomTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.features;
      CustomTextView features = ViewBindings.findChildViewById(rootView, id);
      if (features == null) {
        break missingId;
      }

      id = R.id.header;
      CustomTextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.restore_button;
      CustomButton restoreButton = ViewBindings.findChildViewById(rootView, id);
      if (restoreButton == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root type gives a
      // ClassCastException here.
      return new PaymentItemBinding((RelativeLayout) rootView, buyButton, description, features,
          header, restoreButton);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
