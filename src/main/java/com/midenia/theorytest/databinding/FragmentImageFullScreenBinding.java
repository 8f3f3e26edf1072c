/*
 * Inflates the fragment_image_full_screen layout and binds its single required child, a Fresco
 * SimpleDraweeView, under a FrameLayout root. bind throws a NullPointerException naming
 * question_picture if that view is absent.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midenia.theorytest.R;
import com.facebook.drawee.view.SimpleDraweeView;

public final class FragmentImageFullScreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SimpleDraweeView questionPicture;

  private FragmentImageFullScreenBinding(@NonNull FrameLayout rootView,
      @NonNull SimpleDraweeView questionPicture) {
    this.rootView = rootView;
    this.questionPicture = questionPicture;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImageFullScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImageFullScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the layout root; attaching happens below.
    View root = inflater.inflate(R.layout.fragment_image_full_screen, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImageFullScreenBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // With one lookup, a break can only mean question_picture was missing, and the throw below
    // names it.
    missingId: {
      id = R.id.question_picture;
      SimpleDraweeView questionPicture = ViewBindings.findChildViewById(rootView, id);
      if (questionPicture == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new FragmentImageFullScreenBinding((FrameLayout) rootView, questionPicture);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
