/*
 * Binds the clip_layout layout to typed fields. The inflate methods inflate that layout and hand
 * its root to bind, which finds each of the eleven required children by id and builds an instance
 * only when all are present. The root must be a RelativeLayout. The five star images are looked up
 * by their own ids, separately from the stars LinearLayout.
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

import com.midenia.theorytest.R;
import com.midenia.theorytest.ui.views.CustomTextView;
import com.facebook.drawee.view.SimpleDraweeView;

public final class ClipLayoutBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView check;

  /**
   * A Fresco SimpleDraweeView. The view at R.id.clip_icon must be that class, or the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final SimpleDraweeView clipIcon;

  @NonNull
  public final CustomTextView clipNumber;

  /**
   * Typed as plain View, so any view class at R.id.lock_bg satisfies the lookup.
   */
  @NonNull
  public final View lockBg;

  @NonNull
  public final ImageView lockIcon;

  @NonNull
  public final ImageView starIc1;

  @NonNull
  public final ImageView starIc2;

  @NonNull
  public final ImageView starIc3;

  @NonNull
  public final ImageView starIc4;

  @NonNull
  public final ImageView starIc5;

  @NonNull
  public final LinearLayout stars;

  /**
   * Called only from bind, once every lookup has succeeded.
   */
  private ClipLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView check,
      @NonNull SimpleDraweeView clipIcon, @NonNull CustomTextView clipNumber,
      @NonNull View lockBg, @NonNull ImageView lockIcon, @NonNull ImageView starIc1,
      @NonNull ImageView starIc2, @NonNull ImageView starIc3, @NonNull ImageView starIc4,
      @NonNull ImageView starIc5, @NonNull LinearLayout stars) {
    this.rootView = rootView;
    this.check = check;
    this.clipIcon = clipIcon;
    this.clipNumber = clipNumber;
    this.lockBg = lockBg;
    this.lockIcon = lockIcon;
    this.starIc1 = starIc1;
    this.starIc2 = starIc2;
    this.starIc3 = starIc3;
    this.starIc4 = starIc4;
    this.starIc5 = starIc5;
    this.stars = stars;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClipLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and attaches by hand, so the returned root is the layout's own
   * RelativeLayout rather than parent. A true attachToParent needs a non-null parent.
   */
  @NonNull
  public static ClipLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.clip_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClipLayoutBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so the throw names the first child not found.
    int id;
    missingId: {
      id = R.id.check;
      ImageView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.clip_icon;
      SimpleDraweeView clipIcon = ViewBindings.findChildViewById(rootView, id);
      if (clipIcon == null) {
        break missingId;
      }

      id = R.id.clip_number;
      CustomTextView clipNumber = ViewBindings.findChildViewById(rootView, id);
      if (clipNumber == null) {
        break missingId;
      }

      id = R.id.lock_bg;
      View lockBg = ViewBindings.findChildViewById(rootView, id);
      if (lockBg == null) {
        break missingId;
      }

      id = R.id.lock_icon;
      ImageView lockIcon = ViewBindings.findChildViewById(rootView, id);
      if (lockIcon == null) {
        break missingId;
      }

      // The stars are checked from one to five. A layout missing star_ic_3 fails there, even if
      // stars, which is checked later, is also missing.
      id = R.id.star_ic_1;
      ImageView starIc1 = ViewBindings.findChildViewById(rootView, id);
      if (starIc1 == null) {
        break missingId;
      }

      id = R.id.star_ic_2;
      ImageView starIc2 = ViewBindings.findChildViewById(rootView, id);
      if (starIc2 == null) {
        break missingId;
      }

      id = R.id.star_ic_3;
      ImageView starIc3 = ViewBindings.findChildViewById(rootView, id);
      if (starIc3 == null) {
        break missingId;
      }

      id = R.id.star_ic_4;
      ImageView starIc4 = ViewBindings.findChildViewById(rootView, id);
      if (starIc4 == null) {
        break missingId;
      }

      id = R.id.star_ic_5;
      ImageView starIc5 = ViewBindings.findChildViewById(rootView, id);
      if (starIc5 == null) {
        break missingId;
      }

      id = R.id.stars;
      LinearLayout stars = ViewBindings.findChildViewById(rootView, id);
      if (stars == null) {
        break missingId;
      }

      // The cast to RelativeLayout throws ClassCastException if the root has another type.
      return new ClipLayoutBinding((RelativeLayout) rootView, check, clipIcon, clipNumber, lockBg,
          lockIcon, starIc1, starIc2, starIc3, starIc4, starIc5, stars);
    }
    // Only reached through a break. The message carries the full resource name of the missing id
    // rather than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
