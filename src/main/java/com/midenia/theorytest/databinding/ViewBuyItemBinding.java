/*
 * Holds typed references to the five children of the view_buy_item layout, which has a
 * LinearLayout root. inflate builds the tree and hands it to bind, which looks up each child and
 * throws if one is absent. An instance therefore always has every field set.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midenia.theorytest.R;
import com.midenia.theorytest.ui.views.CustomTextView;

public final class ViewBuyItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemBalloon;

  @NonNull
  public final RelativeLayout itemButton;

  @NonNull
  public final CustomTextView itemDescription;

  @NonNull
  public final ImageView itemIcon;

  @NonNull
  public final CustomTextView itemText;

  private ViewBuyItemBinding(@NonNull LinearLayout rootView, @NonNull TextView itemBalloon,
      @NonNull RelativeLayout itemButton, @NonNull CustomTextView itemDescription,
      @NonNull ImageView itemIcon, @NonNull CustomTextView itemText) {
    this.rootView = rootView;
    this.itemBalloon = itemBalloon;
    this.itemButton = itemButton;
    this.itemDescription = itemDescription;
    this.itemIcon = itemIcon;
    this.itemText = itemText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBuyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBuyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is a separate step, so the inflated view
    // reaches bind and the parent does not.
    View root = inflater.inflate(R.layout.view_buy_item, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBuyItemBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so a break leaves id pointing at the missing view. When
    // several views are absent, the check order item_balloon, item_button, item_description,
    // item_icon, item_text decides which one is reported.
    missingId: {
      id = R.id.item_balloon;
      TextView itemBalloon = ViewBindings.findChildViewById(rootView, id);
      if (itemBalloon == null) {
        break missingId;
      }

      id = R.id.item_button;
      RelativeLayout itemButton = ViewBindings.findChildViewById(rootView, id);
      if (itemButton == null) {
        break missingId;
      }

      id = R.id.item_description;
      CustomTextView itemDescription = ViewBindings.findChildViewById(rootView, id);
      if (itemDescription == null) {
        break missingId;
      }

      id = R.id.item_icon;
      ImageView itemIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemIcon == null) {
        break missingId;
      }

      id = R.id.item_text;
      CustomTextView itemText = ViewBindings.findChildViewById(rootView, id);
      if (itemText == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the top element of view_buy_item is not a
      // LinearLayout.
      return new ViewBuyItemBinding((LinearLayout) rootView, itemBalloon, itemButton,
          itemDescription, itemIcon, itemText);
    }
    // getResourceName turns the int id into a name, for example the package-qualified item_icon
    // entry, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
