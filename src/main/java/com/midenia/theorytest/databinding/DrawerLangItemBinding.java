/*
 * Binds the drawer_lang_item layout, whose root is a LinearLayout holding two
 * EmojiAppCompatTextView children with the ids dutch_flag and uk_flag. bind returns a binding only
 * when both are found; otherwise it throws, naming the first one missing.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.emoji.widget.EmojiAppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midenia.theorytest.R;

public final class DrawerLangItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EmojiAppCompatTextView dutchFlag;

  @NonNull
  public final EmojiAppCompatTextView ukFlag;

  /**
   * Both fields are final, so a binding always refers to the views it was built with; binding
   * other views needs a new bind call.
   */
  private DrawerLangItemBinding(@NonNull LinearLayout rootView,
      @NonNull EmojiAppCompatTextView dutchFlag, @NonNull EmojiAppCompatTextView ukFlag) {
    this.rootView = rootView;
    this.dutchFlag = dutchFlag;
    this.ukFlag = ukFlag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerLangItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerLangItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.drawer_lang_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerLangItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.dutch_flag;
      // Because the variable's type is EmojiAppCompatTextView, a plain TextView under dutch_flag
      // fails with ClassCastException at this assignment rather than with the missing-view error.
      EmojiAppCompatTextView dutchFlag = ViewBindings.findChildViewById(rootView, id);
      if (dutchFlag == null) {
        break missingId;
      }

      id = R.id.uk_flag;
      EmojiAppCompatTextView ukFlag = ViewBindings.findChildViewById(rootView, id);
      if (ukFlag == null) {
        break missingId;
      }

      return new DrawerLangItemBinding((LinearLayout) rootView, dutchFlag, ukFlag);
    }
    // Reached only by a break, when dutch_flag or uk_flag was not found. id holds whichever failed
    // first, and dutch_flag is checked before uk_flag.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
