/*
 * Exposes the eleven views of the my-quotes screen: a header, a bottom bar, a button container
 * with new-quote and incomplete-quotes buttons, and a divider. It also holds text views for errors
 * and for having no previous quotes, a progress bar inside its own RelativeLayout container, and a
 * FrameLayout container. inflate builds R.layout.fragment_my_quotes and delegates to bind. bind
 * walks the ids one at a time, stops and throws at the first one it cannot find, and calls the
 * private constructor only when all eleven resolve. Beyond these final references, the instance
 * keeps no state.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midenia.refactoring.presentation.main.header.HeaderView;
import com.midenia.theorytest.R;
import com.midenia.theorytest.ui.views.CustomButton;
import com.midenia.theorytest.ui.views.CustomTextView;

public final class FragmentMyQuotesBinding implements ViewBinding {
  /**
   * Private, and exposed as a RelativeLayout through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final LinearLayout buttonsContainer;

  /**
   * Declared as plain View, so bind accepts any widget that carries the divider id.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final CustomTextView errorText;

  @NonNull
  public final HeaderView header;

  @NonNull
  public final CustomButton incompleteQuotesButton;

  @NonNull
  public final CustomButton newQuoteButton;

  @NonNull
  public final CustomTextView noPreviousQuotesText;

  @NonNull
  public final ProgressBar progress;

  /**
   * A RelativeLayout here, so the view under progress_view_container must be one, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout progressViewContainer;

  @NonNull
  public final FrameLayout webViewContainer;

  private FragmentMyQuotesBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomBar, @NonNull LinearLayout buttonsContainer,
      @NonNull View divider, @NonNull CustomTextView errorText, @NonNull HeaderView header,
      @NonNull CustomButton incompleteQuotesButton, @NonNull CustomButton newQuoteButton,
      @NonNull CustomTextView noPreviousQuotesText, @NonNull ProgressBar progress,
      @NonNull RelativeLayout progressViewContainer, @NonNull FrameLayout webViewContainer) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.buttonsContainer = buttonsContainer;
    this.divider = divider;
    this.errorText = errorText;
    this.header = header;
    this.incompleteQuotesButton = incompleteQuotesButton;
    this.newQuoteButton = newQuoteButton;
    this.noPreviousQuotesText = noPreviousQuotesText;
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
  public static FragmentMyQuotesBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching: the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyQuotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params, but attaching is done below so root stays the
    // inflated layout rather than the parent an attaching inflate returns.
    View root = inflater.inflate(R.layout.fragment_my_quotes, parent, false);
    if (attachToParent) {
      // Only valid with a non-null parent; otherwise this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyQuotesBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // The eleven lookups run in alphabetical id order. A missing view ends the block at its own
      // break, so views after it are never searched.
      id = R.id.bottom_bar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.buttons_container;
      LinearLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.divider;
      // Each assignment from the generic findChildViewById casts to the declared type, so a view
      // of the wrong class throws ClassCastException rather than being reported as missing.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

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

      id = R.id.incomplete_quotes_button;
      CustomButton incompleteQuotesButton = ViewBindings.findChildViewById(rootView, id);
      if (incompleteQuotesButton == null) {
        break missingId;
      }

      id = R.id.new_quote_button;
      CustomButton newQuoteButton = ViewBindings.findChildViewById(rootView, id);
      if (newQuoteButton == null) {
        break missingId;
      }

      id = R.id.no_previous_quotes_text;
      CustomTextView noPreviousQuotesText = ViewBindings.findChildViewById(rootView, id);
      if (noPreviousQuotesText == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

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

      // The root cast throws ClassCastException if the layout's top view is not a RelativeLayout.
      return new FragmentMyQuotesBinding((RelativeLayout) rootView, bottomBar, buttonsContainer,
          divider, errorText, header, incompleteQuotesButton, newQuoteButton, noPreviousQuotesText,
          progress, progressViewContainer, webViewContainer);
    }
    // For example, if both error_text and web_view_container are gone, id equals R.id.error_text
    // when the break jumps here, so only error_text appears. getResourceName gives the full
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
