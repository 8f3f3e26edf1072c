/*
 * Binds the login screen's views from the fragment_user_login layout into final fields, so code
 * using the screen reads them directly. inflate builds the tree and delegates to bind. bind checks
 * seven required IDs in order and returns an instance only when all are present; otherwise it
 * throws.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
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

public final class FragmentUserLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomEditText email;

  @NonNull
  public final HeaderView header;

  @NonNull
  public final LinearLayout loginContainer;

  /**
   * Typed as the platform EditText, unlike email, so the password view in the layout may be any
   * EditText subclass.
   */
  @NonNull
  public final EditText password;

  @NonNull
  public final LinearLayout screenWait;

  /**
   * Typed as AppCompatCheckBox; a view of an unrelated type under show_password would fail when
   * bind assigns it.
   */
  @NonNull
  public final AppCompatCheckBox showPassword;

  @NonNull
  public final CustomButton submit;

  /**
   * Stores the looked-up views as given; it is private and reached only from bind.
   */
  private FragmentUserLoginBinding(@NonNull RelativeLayout rootView, @NonNull CustomEditText email,
      @NonNull HeaderView header, @NonNull LinearLayout loginContainer,
      @NonNull EditText password, @NonNull LinearLayout screenWait,
      @NonNull AppCompatCheckBox showPassword, @NonNull CustomButton submit) {
    this.rootView = rootView;
    this.email = email;
    this.header = header;
    this.loginContainer = loginContainer;
    this.password = password;
    this.screenWait = screenWait;
    this.showPassword = showPassword;
    this.submit = submit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation, so the caller is responsible for placing getRoot into a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_user_login, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserLoginBinding bind(@NonNull View rootView) {
    // Tracks the ID currently being looked up, so the exception below reports exactly the first
    // missing view; with password and submit both missing, it names password.
    int id;
    missingId: {
      id = R.id.email;
      CustomEditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.header;
      HeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.login_container;
      LinearLayout loginContainer = ViewBindings.findChildViewById(rootView, id);
      if (loginContainer == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.screen_wait;
      LinearLayout screenWait = ViewBindings.findChildViewById(rootView, id);
      if (screenWait == null) {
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

      // Reached only after all seven lookups succeed; the root cast requires a RelativeLayout.
      return new FragmentUserLoginBinding((RelativeLayout) rootView, email, header, loginContainer,
          password, screenWait, showPassword, submit);
    }
    // Converts the ID to its package:id/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
