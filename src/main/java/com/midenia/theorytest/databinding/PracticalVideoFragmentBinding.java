/*
 * Binds practical_video_fragment, a RelativeLayout holding a back button with its icon, a
 * SurfaceView for the player and an app-specific SeekBar. bind looks up the four children by id in
 * order and throws on the first one missing. The root itself is exposed twice, as the private
 * rootView and as videoContainer. The inflate overloads only create the view tree and pass it to
 * bind.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midenia.refactoring.presentation.test.case_study.video.SeekBar;
import com.midenia.theorytest.R;

public final class PracticalVideoFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout backButton;

  @NonNull
  public final ImageView backButtonIcon;

  @NonNull
  public final SurfaceView playerView;

  /**
   * This SeekBar is the app's own class from the case-study video package, not
   * android.widget.SeekBar.
   */
  @NonNull
  public final SeekBar seekBar;

  /**
   * Not a child lookup: bind fills this with the root view, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout videoContainer;

  private PracticalVideoFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout backButton, @NonNull ImageView backButtonIcon,
      @NonNull SurfaceView playerView, @NonNull SeekBar seekBar,
      @NonNull RelativeLayout videoContainer) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.backButtonIcon = backButtonIcon;
    this.playerView = playerView;
    this.seekBar = seekBar;
    this.videoContainer = videoContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PracticalVideoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PracticalVideoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.practical_video_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PracticalVideoFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The order is back_button, back_button_icon, player_view, seek_bar. For example, a layout
    // lacking player_view fails with that name even if seek_bar is also absent.
    missingId: {
      id = R.id.back_button;
      LinearLayout backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.back_button_icon;
      ImageView backButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (backButtonIcon == null) {
        break missingId;
      }

      id = R.id.player_view;
      SurfaceView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      // The root is cast here instead of being looked up by id.
      RelativeLayout videoContainer = (RelativeLayout) rootView;

      return new PracticalVideoFragmentBinding((RelativeLayout) rootView, backButton, backButtonIcon,
          playerView, seekBar, videoContainer);
    }
    // The failed id is turned into a name only on this error path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
