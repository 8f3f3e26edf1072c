/*
 * Binds one row of the school list: a RelativeLayout root holding two ImageViews, two
 * LinearLayouts, three CustomTextViews and a ProgressBar, all required. inflate builds the
 * school_list_item layout and forwards its root to bind. bind resolves all eight children in turn
 * and constructs the binding only when none is missing, so each public field is non-null
 * afterwards. The same binding can be built for an existing row view by calling bind directly.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midenia.theorytest.R;
import com.midenia.theorytest.ui.views.CustomTextView;

public final class SchoolListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final LinearLayout distanceLayout;

  @NonNull
  public final CustomTextView distanceText;

  @NonNull
  public final LinearLayout iconLayout;

  @NonNull
  public final CustomTextView officeText;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final CustomTextView providerText;

  @NonNull
  public final ImageView schoolIcon;

  private SchoolListItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView arrow,
      @NonNull LinearLayout distanceLayout, @NonNull CustomTextView distanceText,
      @NonNull LinearLayout iconLayout, @NonNull CustomTextView officeText,
      @NonNull ProgressBar progress, @NonNull CustomTextView providerText,
      @NonNull ImageView schoolIcon) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.distanceLayout = distanceLayout;
    this.distanceText = distanceText;
    this.iconLayout = iconLayout;
    this.officeText = officeText;
    this.progress = progress;
    this.providerText = providerText;
    this.schoolIcon = schoolIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SchoolListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot create layout params, so the layout_ attributes declared
    // on the row's root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SchoolListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here, so the return value is the row itself. When attachToParent is true,
    // the row is added by addView afterwards, which throws if parent is null.
    View root = inflater.inflate(R.layout.school_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SchoolListItemBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block to report its ID.
    int id;
    // Eight lookups run in field order. For example, a layout lacking both office_text and
    // progress fails on office_text, because it is checked first.
    missingId: {
      id = R.id.arrow;
      // The generic result is cast to the declared type on assignment, so an arrow ID that
      // resolves to a non-ImageView throws ClassCastException here.
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.distance_layout;
      LinearLayout distanceLayout = ViewBindings.findChildViewById(rootView, id);
      if (distanceLayout == null) {
        break missingId;
      }

      id = R.id.distance_text;
      CustomTextView distanceText = ViewBindings.findChildViewById(rootView, id);
      if (distanceText == null) {
        break missingId;
      }

      id = R.id.icon_layout;
      LinearLayout iconLayout = ViewBindings.findChildViewById(rootView, id);
      if (iconLayout == null) {
        break missingId;
      }

      id = R.id.office_text;
      CustomTextView officeText = ViewBindings.findChildViewById(rootView, id);
      if (officeText == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.provider_text;
      CustomTextView providerText = ViewBindings.findChildViewById(rootView, id);
      if (providerText == null) {
        break missingId;
      }

      id = R.id.school_icon;
      ImageView schoolIcon = ViewBindings.findChildViewById(rootView, id);
      if (schoolIcon == null) {
        break missingId;
      }

      // The root is cast, not looked up, so bind must receive the row's own RelativeLayout root,
      // not an ancestor or a child of it.
      return new SchoolListItemBinding((RelativeLayout) rootView, arrow, distanceLayout,
          distanceText, iconLayout, officeText, progress, providerText, schoolIcon);
    }
    // For a row whose layout has no arrow, the message ends in id/arrow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
