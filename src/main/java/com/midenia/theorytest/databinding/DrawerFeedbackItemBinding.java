/*
 * Binds the drawer_feedback_item layout: inflate builds it, and bind collects its four image views
 * into one object or throws if any is absent. The lookup order email_icon, fb_icon, rate_icon,
 * twitter_icon decides which id is reported when more than one is missing.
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

public final class DrawerFeedbackItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView emailIcon;

  @NonNull
  public final ImageView fbIcon;

  @NonNull
  public final ImageView rateIcon;

  @NonNull
  public final ImageView twitterIcon;

  /**
   * Reached only from bind, after all four icons have been found.
   */
  private DrawerFeedbackItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView emailIcon,
      @NonNull ImageView fbIcon, @NonNull ImageView rateIcon, @NonNull ImageView twitterIcon) {
    this.rootView = rootView;
    this.emailIcon = emailIcon;
    this.fbIcon = fbIcon;
    this.rateIcon = rateIcon;
    this.twitterIcon = twitterIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerFeedbackItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerFeedbackItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent but not attached, so the root gets the parent's layout parameters
    // while bind still receives the layout root.
    View root = inflater.inflate(R.layout.drawer_feedback_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerFeedbackItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each id here is the layout's snake_case name, while the field uses a camelCase form, for
    // example fb_icon is stored in fbIcon; the layout must contain the ids, not the field names.
    missingId: {
      id = R.id.email_icon;
      ImageView emailIcon = ViewBindings.findChildViewById(rootView, id);
      if (emailIcon == null) {
        break missingId;
      }

      id = R.id.fb_icon;
      ImageView fbIcon = ViewBindings.findChildViewById(rootView, id);
      if (fbIcon == null) {
        break missingId;
      }

      id = R.id.rate_icon;
      ImageView rateIcon = ViewBindings.findChildViewById(rootView, id);
      if (rateIcon == null) {
        break missingId;
      }

      id = R.id.twitter_icon;
      ImageView twitterIcon = ViewBindings.findChildViewById(rootView, id);
      if (twitterIcon == null) {
        break missingId;
      }

      // Casting to LinearLayout means bind rejects a root of another class with
      // ClassCastException.
      return new DrawerFeedbackItemBinding((LinearLayout) rootView, emailIcon, fbIcon, rateIcon,
          twitterIcon);
    }
    // If twitter_icon alone is missing, id is R.id.twitter_icon here and the message ends with its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
