/*
 * Gives typed access to the login screen's views: email and password fields, a show-password
 * checkbox, a submit button, a header, and containers for the buttons and a progress indicator.
 * inflate turns R.layout.fragment_login into a view tree and passes it to bind. bind must find all
 * eight children before the private constructor runs, so a caller holding an instance can use
 * every field without null checks. getRoot hands back the RelativeLayout that owns them all.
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

public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout buttonsContainer;

  @NonNull
  public final CustomEditText email;

  @NonNull
  public final HeaderView header;

  /**
   * Typed as plain EditText, unlike email, so bind accepts any EditText under the password id.
   */
  @NonNull
  public final EditText password;

  @NonNull
  public final ProgressBar progress;

  /**
   * A LinearLayout here, while the my-quotes binding types the same id as a RelativeLayout. Each
   * layout's view must match the type its own binding assigns it to.
   */
  @NonNull
  public final LinearLayout progressViewContainer;

  @NonNull
  public final AppCompatCheckBox showPassword;

  @NonNull
  public final CustomButton submit;

  private FragmentLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout buttonsContainer, @NonNull CustomEditText email,
      @NonNull HeaderView header, @NonNull EditText password, @NonNull ProgressBar progress,
      @NonNull LinearLayout progressViewContainer, @NonNull AppCompatCheckBox showPassword,
      @NonNull CustomButton submit) {
    this.rootView = rootView;
    this.buttonsContainer = buttonsContainer;
    this.email = email;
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

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for callers that place the returned root themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attachment happens below and only when asked, so
    // root is always the inflated layout.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in alphabetical order of id name, which decides which id gets reported when
      // several are absent.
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

      id = R.id.header;
      HeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.password;
      // findChildViewById is generic, so each assignment casts to the declared type, and a view of
      // the wrong class throws ClassCastException instead of breaking out.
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

      // If the root is not a RelativeLayout, this cast throws ClassCastException after all eight
      // children were already found.
      return new FragmentLoginBinding((RelativeLayout) rootView, buttonsContainer, email, header,
          password, progress, progressViewContainer, showPassword, submit);
    }
    // For example, with password and submit both absent, the block breaks at password, so the
    // message names password and submit is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
