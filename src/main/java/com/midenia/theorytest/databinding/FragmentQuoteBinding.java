/*
 * Binds the fragment_quote layout, with a RelativeLayout root, to an error text, a header, a
 * progress bar, its container and a FrameLayout container. Both inflate methods end in bind, which
 * looks up the ids in order and throws with the first missing one's name. Unlike the
 * privacy-policy layout, the container ids here are snake_case (progress_view_container,
 * web_view_container). The R.id constants behind fields with the same name therefore differ
 * between the two bindings.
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
import com.midenia.theorytest.ui.views.CustomTextView;

public final class FragmentQuoteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The only field beyond those in the privacy-policy binding: a CustomTextView looked up under
   * error_text.
   */
  @NonNull
  public final CustomTextView errorText;

  @NonNull
  public final HeaderView header;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RelativeLayout progressViewContainer;

  @NonNull
  public final FrameLayout webViewContainer;

  private FragmentQuoteBinding(@NonNull RelativeLayout rootView, @NonNull CustomTextView errorText,
      @NonNull HeaderView header, @NonNull ProgressBar progress,
      @NonNull RelativeLayout progressViewContainer, @NonNull FrameLayout webViewContainer) {
    this.rootView = rootView;
    this.errorText = errorText;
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
  public static FragmentQuoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so that parent only supplies layout params. If attachment
    // was requested, the root is added by hand before bind runs.
    View root = inflater.inflate(R.layout.fragment_quote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuoteBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // error_text is checked first, so a layout missing both error_text and header reports only
      // error_text.
      id = R.id.error_text;
      CustomTextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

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

      // Uses the snake_case id, so a layout that declares progressViewContainer instead would fail
      // here even though the privacy-policy binding accepts that name.
      id = R.id.progress_view_container;
      RelativeLayout progressViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressViewContainer == null) {
        break missingId;
      }

      id = R.id.web_view_container;
      FrameLayout webViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (webViewContainer == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all five lookups succeed.
      return new FragmentQuoteBinding((RelativeLayout) rootView, errorText, header, progress,
          progressViewContainer, webViewContainer);
    }
    // Resolves the failed id to its package:id/entry name, so the message can show, for example,
    // id/web_view_container instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
