/*
 * Wraps the buy_item layout, whose only bound view is its RelativeLayout root. inflate builds the
 * tree, and bind checks and casts the root without looking up any children.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.midenia.theorytest.R;

import java.util.Objects;

public final class BuyItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private BuyItemBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BuyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BuyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attachment is done by addView rather than by the inflater, so a null parent with
    // attachToParent true throws at that call.
    View root = inflater.inflate(R.layout.buy_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuyItemBinding bind(@NonNull View rootView) {
    // With no children to look up, this check is the only guard. A null root fails here with the
    // message "rootView", and a root that is not a RelativeLayout fails at the cast below.
    Objects.requireNonNull(rootView, "rootView");

    return new BuyItemBinding((RelativeLayout) rootView);
  }
}
