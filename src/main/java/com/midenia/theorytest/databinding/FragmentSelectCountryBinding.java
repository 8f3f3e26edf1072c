/*
 * Binds the country-selection layout to typed references. Its top view is a RelativeLayout, and it
 * has sixteen required children: six LinearLayout and ImageView pairs found by ids X and
 * X_check_icon, plus the header, the radio_buttons container, the save button and the title.
 * inflate builds the tree from R.layout.fragment_select_country and hands the new root to bind.
 * bind looks up every child beneath that root, fails with the first missing id, and otherwise
 * builds the immutable holder. Callers reach the children through the public fields and the top
 * view through getRoot.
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

import com.midenia.refactoring.presentation.main.header.HeaderView;
import com.midenia.theorytest.R;
import com.midenia.theorytest.ui.views.CustomButton;
import com.midenia.theorytest.ui.views.CustomTextView;

public final class FragmentSelectCountryBinding implements ViewBinding {
  /**
   * Holds the exact view given to bind, cast to RelativeLayout. getRoot returns it unchanged, so
   * the binding never holds a different root.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The six row fields and their paired check-icon fields keep the capitalised names of their ids,
   * such as R.id.Aruba and R.id.Aruba_check_icon. These ids are app-wide constants, so the same
   * constant can appear in several layouts. Only the lookup beneath rootView makes it refer to
   * this screen's view.
   */
  @NonNull
  public final LinearLayout Aruba;

  @NonNull
  public final ImageView ArubaCheckIcon;

  @NonNull
  public final LinearLayout Bonaire;

  @NonNull
  public final ImageView BonaireCheckIcon;

  @NonNull
  public final LinearLayout Curacao;

  @NonNull
  public final ImageView CuracaoCheckIcon;

  @NonNull
  public final LinearLayout Saba;

  @NonNull
  public final ImageView SabaCheckIcon;

  @NonNull
  public final LinearLayout SintEustatius;

  @NonNull
  public final ImageView SintEustatiusCheckIcon;

  @NonNull
  public final LinearLayout SintMaarten;

  @NonNull
  public final ImageView SintMaartenCheckIcon;

  @NonNull
  public final HeaderView header;

  @NonNull
  public final LinearLayout radioButtons;

  @NonNull
  public final CustomButton saveButton;

  @NonNull
  public final CustomTextView title;

  /**
   * Private, so bind is the only way to get an instance, and bind calls it only after all sixteen
   * lookups return non-null.
   */
  private FragmentSelectCountryBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout Aruba, @NonNull ImageView ArubaCheckIcon,
      @NonNull LinearLayout Bonaire, @NonNull ImageView BonaireCheckIcon,
      @NonNull LinearLayout Curacao, @NonNull ImageView CuracaoCheckIcon,
      @NonNull LinearLayout Saba, @NonNull ImageView SabaCheckIcon,
      @NonNull LinearLayout SintEustatius, @NonNull ImageView SintEustatiusCheckIcon,
      @NonNull LinearLayout SintMaarten, @NonNull ImageView SintMaartenCheckIcon,
      @NonNull HeaderView header, @NonNull LinearLayout radioButtons,
      @NonNull CustomButton saveButton, @NonNull CustomTextView title) {
    this.rootView = rootView;
    this.Aruba = Aruba;
    this.ArubaCheckIcon = ArubaCheckIcon;
    this.Bonaire = Bonaire;
    this.BonaireCheckIcon = BonaireCheckIcon;
    this.Curacao = Curacao;
    this.CuracaoCheckIcon = CuracaoCheckIcon;
    this.Saba = Saba;
    this.SabaCheckIcon = SabaCheckIcon;
    this.SintEustatius = SintEustatius;
    this.SintEustatiusCheckIcon = SintEustatiusCheckIcon;
    this.SintMaarten = SintMaarten;
    this.SintMaartenCheckIcon = SintMaartenCheckIcon;
    this.header = header;
    this.radioButtons = radioButtons;
    this.saveButton = saveButton;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false). The tree is built with no container, so root-level
   * layout_ attributes do not produce LayoutParams, and the caller must add the root to a parent.
   */
  @NonNull
  public static FragmentSelectCountryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's root rather than parent.
    // Attaching is done separately below, so bind receives the right view in both cases.
    View root = inflater.inflate(R.layout.fragment_select_country, parent, false);
    // When true, parent must be non-null, because addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectCountryBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out to the error below.
    int id;
    // The order of the lookups only decides which id is reported when several children are
    // missing. For example, if both Saba_check_icon and title are absent, the break happens at
    // Saba_check_icon, so that is the one named.
    missingId: {
      id = R.id.Aruba;
      LinearLayout Aruba = ViewBindings.findChildViewById(rootView, id);
      if (Aruba == null) {
        break missingId;
      }

      id = R.id.Aruba_check_icon;
      ImageView ArubaCheckIcon = ViewBindings.findChildViewById(rootView, id);
      if (ArubaCheckIcon == null) {
        break missingId;
      }

      id = R.id.Bonaire;
      LinearLayout Bonaire = ViewBindings.findChildViewById(rootView, id);
      if (Bonaire == null) {
        break missingId;
      }

      id = R.id.Bonaire_check_icon;
      ImageView BonaireCheckIcon = ViewBindings.findChildViewById(rootView, id);
      if (BonaireCheckIcon == null) {
        break missingId;
      }

      id = R.id.Curacao;
      LinearLayout Curacao = ViewBindings.findChildViewById(rootView, id);
      if (Curacao == null) {
        break missingId;
      }

      id = R.id.Curacao_check_icon;
      ImageView CuracaoCheckIcon = ViewBindings.findChildViewById(rootView, id);
      if (CuracaoCheckIcon == null) {
        break missingId;
      }

      id = R.id.Saba;
      LinearLayout Saba = ViewBindings.findChildViewById(rootView, id);
      if (Saba == null) {
        break missingId;
      }

      id = R.id.Saba_check_icon;
      ImageView SabaCheckIcon = ViewBindings.findChildViewById(rootView, id);
      if (SabaCheckIcon == null) {
        break missingId;
      }

      id = R.id.Sint_Eustatius;
      LinearLayout SintEustatius = ViewBindings.findChildViewById(rootView, id);
      if (SintEustatius == null) {
        break missingId;
      }

      id = R.id.Sint_Eustatius_check_icon;
      ImageView SintEustatiusCheckIcon = ViewBindings.findChildViewById(rootView, id);
      if (SintEustatiusCheckIcon == null) {
        break missingId;
      }

      id = R.id.Sint_Maarten;
      LinearLayout SintMaarten = ViewBindings.findChildViewById(rootView, id);
      if (SintMaarten == null) {
        break missingId;
      }

      id = R.id.Sint_Maarten_check_icon;
      ImageView SintMaartenCheckIcon = ViewBindings.findChildViewById(rootView, id);
      if (SintMaartenCheckIcon == null) {
        break missingId;
      }

      // The id is named header, as in other bindings here. Its lookup still starts from this
      // rootView, so it finds this layout's HeaderView.
      id = R.id.header;
      HeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.radio_buttons;
      LinearLayout radioButtons = ViewBindings.findChildViewById(rootView, id);
      if (radioButtons == null) {
        break missingId;
      }

      id = R.id.save_button;
      CustomButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // A ClassCastException here means the view passed to bind is not a RelativeLayout, even if
      // every child id was found beneath it.
      return new FragmentSelectCountryBinding((RelativeLayout) rootView, Aruba, ArubaCheckIcon,
          Bonaire, BonaireCheckIcon, Curacao, CuracaoCheckIcon, Saba, SabaCheckIcon,
          SintEustatius, SintEustatiusCheckIcon, SintMaarten, SintMaartenCheckIcon, header,
          radioButtons, saveButton, title);
    }
    // Reached only through a break, with id holding the lookup that failed. The thrown
    // NullPointerException carries the resolved resource name, not the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
