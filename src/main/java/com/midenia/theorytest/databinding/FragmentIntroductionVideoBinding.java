/*
 * Wraps the introduction-video layout, whose RelativeLayout root must contain a VLCVideoLayout
 * with id player_view, and gives callers that player surface as a typed field. inflate builds the
 * tree from R.layout.fragment_introduction_video and delegates to bind, which rejects any tree
 * that lacks the player view.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midenia.theorytest.R;

import org.videolan.libvlc.util.VLCVideoLayout;

public final class FragmentIntroductionVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final VLCVideoLayout playerView;

  private FragmentIntroductionVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull VLCVideoLayout playerView) {
    this.rootView = rootView;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIntroductionVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIntroductionVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the check below so that root stays the inflated layout and not the
    // parent an attaching inflate would return.
    View root = inflater.inflate(R.layout.fragment_introduction_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIntroductionVideoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.player_view;
      // If player_view exists but is not a VLCVideoLayout, the assignment throws
      // ClassCastException instead of taking the missing-view path.
      VLCVideoLayout playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout, or this cast throws ClassCastException.
      return new FragmentIntroductionVideoBinding((RelativeLayout) rootView, playerView);
    }
    // The only id that can reach here is player_view, so the message always names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
