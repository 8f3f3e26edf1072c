/*
 * Binds the island-selection layout, whose top view is a LinearLayout, to typed references for
 * fifteen required children. These are six LinearLayout rows each paired with an ImageView from
 * the matching _check_icon id, plus the next button, the radio_buttons container and the title.
 * inflate builds the tree from R.layout.fragment_select_island, optionally attaches it, and then
 * calls bind. bind checks each child in turn and builds the holder only when all are present, so
 * every public field is non-null once construction finishes.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midenia.theorytest.R;
import com.midenia.theorytest.ui.views.CustomButton;
import com.midenia.theorytest.ui.views.CustomTextView;

public final class FragmentSelectIslandBinding implements ViewBinding {
  /**
   * Typed as LinearLayout to match this layout's top view. bind's cast enforces that type, and
   * getRoot exposes it without a further cast.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Row and check-icon fields come in pairs whose ids differ only by the _check_icon suffix. bind
   * fetches each pair one after the other, in declaration order.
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

  /**
   * Unlike the other row fields, this is a CustomButton. Its lookup uses R.id.next_button, and a
   * view with that id must exist beneath the root, or bind fails.
   */
  @NonNull
  public final CustomButton nextButton;

  @NonNull
  public final LinearLayout radioButtons;

  @NonNull
  public final CustomTextView title;

  /**
   * Private; instances come only from bind, after every lookup has found its view.
   */
  private FragmentSelectIslandBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout Aruba, @NonNull ImageView ArubaCheckIcon,
      @NonNull LinearLayout Bonaire, @NonNull ImageView BonaireCheckIcon,
      @NonNull LinearLayout Curacao, @NonNull ImageView CuracaoCheckIcon,
      @NonNull LinearLayout Saba, @NonNull ImageView SabaCheckIcon,
      @NonNull LinearLayout SintEustatius, @NonNull ImageView SintEustatiusCheckIcon,
      @NonNull LinearLayout SintMaarten, @NonNull ImageView SintMaartenCheckIcon,
      @NonNull CustomButton nextButton, @NonNull LinearLayout radioButtons,
      @NonNull CustomTextView title) {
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
    this.nextButton = nextButton;
    this.radioButtons = radioButtons;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand with no parent and no attaching, which leaves the caller to place getRoot into a
   * container.
   */
  @NonNull
  public static FragmentSelectIslandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectIslandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the returned view the layout's own LinearLayout, which
    // bind's cast relies on. Giving parent still lets the root get LayoutParams generated for
    // parent.
    View root = inflater.inflate(R.layout.fragment_select_island, parent, false);
    // A true flag with a null parent fails at addView, since parent is used without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectIslandBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out to the error below.
    int id;
    // id is updated before every lookup so that the code after the block can name the failing
    // child. For instance, if only radio_buttons is missing, the first fourteen lookups succeed,
    // and the break leaves id == R.id.radio_buttons.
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

      id = R.id.next_button;
      CustomButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.radio_buttons;
      LinearLayout radioButtons = ViewBindings.findChildViewById(rootView, id);
      if (radioButtons == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a LinearLayout.
      return new FragmentSelectIslandBinding((LinearLayout) rootView, Aruba, ArubaCheckIcon,
          Bonaire, BonaireCheckIcon, Curacao, CuracaoCheckIcon, Saba, SabaCheckIcon,
          SintEustatius, SintEustatiusCheckIcon, SintMaarten, SintMaartenCheckIcon, nextButton,
          radioButtons, title);
    }
    // The name from getResources is in the full package:id/entry form, so the message names the
    // view by its id name, for example id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
