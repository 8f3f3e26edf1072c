/*
 * Binds the fragment_privacy_policy layout, whose root is a RelativeLayout, to four typed fields:
 * a header, a progress bar, the progress bar's container and a FrameLayout meant to hold other
 * content. Both inflate methods end in bind, which builds the object only after every lookup
 * succeeds. Otherwise it throws with the name of the first missing id.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midenia.refactoring.presentation.main.header.HeaderView;
import com.midenia.theorytest.R;

public final class FragmentPrivacyPolicyBinding implements ViewBinding {
  /**
   * Typed RelativeLayout because bind casts the root to that class, so a layout with a different
   * root class fails in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HeaderView header;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RelativeLayout progressViewContainer;

  @NonNull
  public final FrameLayout webViewContainer;

  private FragmentPrivacyPolicyBinding(@NonNull RelativeLayout rootView,
      @NonNull HeaderView header, @NonNull ProgressBar progress,
      @NonNull RelativeLayout progressViewContainer, @NonNull FrameLayout webViewContainer) {
    this.rootView = rootView;
    this.header = header;
    this.progress = progress;
    this.progressViewContainer = progressViewContainer;
    this.webViewContainer = webViewContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so that parent only supplies layout params. If attachment
    // was requested, the root is added by hand afterwards.
    View root = inflater.inflate(R.layout.fragment_privacy_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrivacyPolicyBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // The lookup order is header, progress, progressViewContainer, then webViewContainer. For
    // example, if progress is absent, id stays R.id.progress, and webViewContainer is never
    // searched.
    missingId: {
      id = R.id.header;
      HeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progressViewContainer;
      RelativeLayout progressViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressViewContainer == null) {
        break missingId;
      }

      id = R.id.webViewContainer;
      FrameLayout webViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (webViewContainer == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs only after all four lookups succeed.
      return new FragmentPrivacyPolicyBinding((RelativeLayout) rootView, header, progress,
          progressViewContainer, webViewContainer);
    }
    // Resolves the failed id to its package:id/entry name, so the message can show, for example,
    // id/webViewContainer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
