/*
 * Binds the schools info layout, a LinearLayout root with four CustomTextViews and two
 * LinearLayouts named btnPhone and btnSite. The inflate overloads create the schools_info layout
 * and pass its root to bind. bind resolves the six children by ID and returns a binding holding
 * them and the root. If any child is absent, it throws a NullPointerException naming the first
 * one.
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

import com.midenia.theorytest.R;
import com.midenia.theorytest.ui.views.CustomTextView;

public final class SchoolsInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView addressText;

  /**
   * Typed as LinearLayout, so if btn_phone resolves to another view type, bind fails with
   * ClassCastException when assigning the lookup result.
   */
  @NonNull
  public final LinearLayout btnPhone;

  @NonNull
  public final LinearLayout btnSite;

  @NonNull
  public final CustomTextView officeText;

  @NonNull
  public final CustomTextView phone;

  @NonNull
  public final CustomTextView site;

  private SchoolsInfoBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView addressText, @NonNull LinearLayout btnPhone,
      @NonNull LinearLayout btnSite, @NonNull CustomTextView officeText,
      @NonNull CustomTextView phone, @NonNull CustomTextView site) {
    this.rootView = rootView;
    this.addressText = addressText;
    this.btnPhone = btnPhone;
    this.btnSite = btnSite;
    this.officeText = officeText;
    this.phone = phone;
    this.site = site;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SchoolsInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SchoolsInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false keeps the return value as the schools_info root. A true attachToParent with a
    // null parent throws in addView.
    View root = inflater.inflate(R.layout.schools_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SchoolsInfoBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block to report its ID.
    int id;
    missingId: {
      // The running id variable lets the single throw below report whichever of the six lookups
      // failed.
      id = R.id.address_text;
      CustomTextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.btn_phone;
      LinearLayout btnPhone = ViewBindings.findChildViewById(rootView, id);
      if (btnPhone == null) {
        break missingId;
      }

      id = R.id.btn_site;
      LinearLayout btnSite = ViewBindings.findChildViewById(rootView, id);
      if (btnSite == null) {
        break missingId;
      }

      id = R.id.office_text;
      CustomTextView officeText = ViewBindings.findChildViewById(rootView, id);
      if (officeText == null) {
        break missingId;
      }

      id = R.id.phone;
      CustomTextView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.site;
      CustomTextView site = ViewBindings.findChildViewById(rootView, id);
      if (site == null) {
        break missingId;
      }

      // Every argument has passed a null check by this point, which keeps the fields' non-null
      // annotations true; the root cast requires a LinearLayout root.
      return new SchoolsInfoBinding((LinearLayout) rootView, addressText, btnPhone, btnSite,
          officeText, phone, site);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
