/*
 * Builds and holds typed references for the registration layout. inflate creates the view tree
 * from R.layout.fragment_register, optionally adds it to a parent, and passes it to bind. bind
 * finds each of the nine required children by id and only then builds the holder, so no field is
 * ever null. Callers use the public final fields for the children and getRoot for the top
 * RelativeLayout. If any child is absent, bind throws instead of returning a partial binding.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midenia.refactoring.presentation.main.header.HeaderView;
import com.midenia.theorytest.R;
import com.midenia.theorytest.ui.views.CustomButton;
import com.midenia.theorytest.ui.views.CustomEditText;

public final class FragmentRegisterBinding implements ViewBinding {
  /**
   * Private and typed as RelativeLayout so getRoot can return the narrower type instead of plain
   * View. bind fills it by casting the view it is given.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout buttonsContainer;

  @NonNull
  public final CustomEditText email;

  @NonNull
  public final CustomButton existingCustomer;

  @NonNull
  public final HeaderView header;

  @NonNull
  public final EditText password;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final LinearLayout progressViewContainer;

  @NonNull
  public final AppCompatCheckBox showPassword;

  @NonNull
  public final CustomButton submit;

  /**
   * Called only from bind, after every lookup has succeeded, so each reference is set once here
   * and stays non-null.
   */
  private FragmentRegisterBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout buttonsContainer, @NonNull CustomEditText email,
      @NonNull CustomButton existingCustomer, @NonNull HeaderView header,
      @NonNull EditText password, @NonNull ProgressBar progress,
      @NonNull LinearLayout progressViewContainer, @NonNull AppCompatCheckBox showPassword,
      @NonNull CustomButton submit) {
    this.rootView = rootView;
    this.buttonsContainer = buttonsContainer;
    this.email = email;
    this.existingCustomer = existingCustomer;
    this.header = header;
    this.password = password;
    this.progress = progress;
    this.progressViewContainer = progressViewContainer;
    this.showPassword = showPassword;
    this.submit = submit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and attaches nothing. Because the root has no container, its layout_
   * attributes are not turned into LayoutParams.
   */
  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, LayoutInflater returns the layout's own top view rather than
    // parent, which is what bind needs. Passing parent still lets that view get LayoutParams
    // generated for the parent.
    View root = inflater.inflate(R.layout.fragment_register, parent, false);
    // Passing attachToParent true requires a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegisterBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out to the error below.
    int id;
    // id is set before each lookup, so after a break it still holds the id that failed. For
    // example, if buttons_container is found but email is not, the break leaves id == R.id.email
    // and the other seven lookups are skipped.
    missingId: {
      id = R.id.buttons_container;
      LinearLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.email;
      CustomEditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.existing_customer;
      CustomButton existingCustomer = ViewBindings.findChildViewById(rootView, id);
      if (existingCustomer == null) {
        break missingId;
      }

      id = R.id.header;
      HeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_view_container;
      LinearLayout progressViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressViewContainer == null) {
        break missingId;
      }

      id = R.id.show_password;
      AppCompatCheckBox showPassword = ViewBindings.findChildViewById(rootView, id);
      if (showPassword == null) {
        break missingId;
      }

      id = R.id.submit;
      CustomButton submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a RelativeLayout.
      return new FragmentRegisterBinding((RelativeLayout) rootView, buttonsContainer, email,
          existingCustomer, header, password, progress, progressViewContainer, showPassword,
          submit);
    }
    // getResourceName returns the full package:type/entry form, so a missing email view gives a
    // message ending in id/email.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
