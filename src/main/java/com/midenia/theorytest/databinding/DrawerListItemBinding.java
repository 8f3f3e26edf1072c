/*
 * Binds the drawer_list_item layout, a RelativeLayout root with a TextView balloon, an ImageView
 * icon, a SwitchCompat and a TextView text. inflate builds the layout and defers to bind. bind
 * checks the four ids in order and either returns all four views or throws with the name of the
 * first absent one.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midenia.theorytest.R;

/**
 * getRoot is overridden with the narrower RelativeLayout return type, so callers need no cast to
 * use RelativeLayout methods on the root.
 */
public final class DrawerListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView balloon;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final SwitchCompat switcher;

  @NonNull
  public final TextView text;

  private DrawerListItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView balloon,
      @NonNull ImageView icon, @NonNull SwitchCompat switcher, @NonNull TextView text) {
    this.rootView = rootView;
    this.balloon = balloon;
    this.icon = icon;
    this.switcher = switcher;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no layout parameters from a parent and no
    // attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.drawer_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.balloon;
      TextView balloon = ViewBindings.findChildViewById(rootView, id);
      if (balloon == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.switcher;
      // SwitchCompat is the required class for the switcher id; a different widget there throws
      // ClassCastException at this assignment.
      SwitchCompat switcher = ViewBindings.findChildViewById(rootView, id);
      if (switcher == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, matching the return type of getRoot.
      return new DrawerListItemBinding((RelativeLayout) rootView, balloon, icon, switcher, text);
    }
    // id names the lookup that broke out, for example R.id.icon when the icon view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
