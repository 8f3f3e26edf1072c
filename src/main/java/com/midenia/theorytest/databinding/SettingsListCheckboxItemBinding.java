/*
 * Binds the settings_list_checkbox_item layout: a LinearLayout row with a CheckBox
 * enable_ga_checkbox and a TextView text. inflate creates the row, and bind resolves the two
 * children in that order, constructing the binding only after both are found. The text id is also
 * used by other bindings in this package, but lookup searches only beneath the rootView given to
 * bind, so each row resolves its own text view.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midenia.theorytest.R;

public final class SettingsListCheckboxItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox enableGaCheckbox;

  @NonNull
  public final TextView text;

  private SettingsListCheckboxItemBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox enableGaCheckbox, @NonNull TextView text) {
    this.rootView = rootView;
    this.enableGaCheckbox = enableGaCheckbox;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsListCheckboxItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsListCheckboxItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params because attaching is always false here. A true
    // attachToParent then adds the row by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.settings_list_checkbox_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsListCheckboxItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // If enable_ga_checkbox is missing, the block exits before text is searched, so the message
    // names enable_ga_checkbox.
    missingId: {
      id = R.id.enable_ga_checkbox;
      CheckBox enableGaCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (enableGaCheckbox == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new SettingsListCheckboxItemBinding((LinearLayout) rootView, enableGaCheckbox, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
