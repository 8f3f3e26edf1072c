/*
 * Binds help_dialog_fragment_page_layout, a ScrollView root with one required FrameLayout child,
 * web_view_container. bind throws a NullPointerException naming that ID when the child is absent,
 * and otherwise returns a binding holding both views.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midenia.theorytest.R;

/**
 * Generated class from viewBinding to replace findViewById<T>
 */
public final class HelpDialogFragmentPageLayoutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * The binding only looks this container up and adds nothing inside it.
   */
  @NonNull
  public final FrameLayout webViewContainer;

  private HelpDialogFragmentPageLayoutBinding(@NonNull ScrollView rootView,
      @NonNull FrameLayout webViewContainer) {
    this.rootView = rootView;
    this.webViewContainer = webViewContainer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static HelpDialogFragmentPageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelpDialogFragmentPageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The returned binding wraps the ScrollView itself
    // whether or not it is attached.
    View root = inflater.inflate(R.layout.help_dialog_fragment_page_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelpDialogFragmentPageLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // With a single lookup, web_view_container is the only ID that can reach the error path.
    missingId: {
      id = R.id.web_view_container;
      FrameLayout webViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (webViewContainer == null) {
        break missingId;
      }

      // rootView must really be a ScrollView, or this cast throws a ClassCastException.
      return new HelpDialogFragmentPageLayoutBinding((ScrollView) rootView, webViewContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
