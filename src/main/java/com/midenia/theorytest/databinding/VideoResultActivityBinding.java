/*
 * Binds the views of the video_result_activity layout to typed public fields, using the same
 * pattern: the inflate methods build the tree, and bind looks up each child id in order before
 * calling the private constructor. bind fails with a NullPointerException naming the first id it
 * cannot find. The root RelativeLayout is held twice, privately for getRoot and publicly as the
 * rootView field, and both refer to the same object. Several fields use view classes from the hpt
 * ui package and from libvlc, so the layout must declare those exact classes or subclasses of them
 * under the expected ids.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midenia.hpt.ui.BlinkView;
import com.midenia.hpt.ui.ResultCircleView;
import com.midenia.hpt.ui.SeekBarView;
import com.midenia.theorytest.R;
import com.midenia.theorytest.ui.views.CustomTextView;

import org.videolan.libvlc.util.VLCVideoLayout;

/**
 * The constructor is private, so instances come only from bind, where each of the 31 child lookups
 * has succeeded and both root fields have been set.
 */
public final class VideoResultActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final BlinkView blinkView;

  @NonNull
  public final LinearLayout btnPauseContainer;

  @NonNull
  public final CustomTextView cheatingTypeText;

  @NonNull
  public final ResultCircleView circleView;

  @NonNull
  public final CustomTextView clipTitle;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final LinearLayout explanationContainer;

  @NonNull
  public final ScrollView explanationScroll;

  @NonNull
  public final CustomTextView explanationText;

  @NonNull
  public final LinearLayout explanationTexts;

  @NonNull
  public final CustomTextView explanationTitle;

  @NonNull
  public final CustomTextView importantText;

  @NonNull
  public final CustomTextView importantTitle;

  @NonNull
  public final LinearLayout leftNavigation;

  @NonNull
  public final ImageView nextIcon;

  @NonNull
  public final CustomTextView numberOfClicksText;

  @NonNull
  public final ImageView pauseIcon;

  /**
   * The libvlc VLCVideoLayout is looked up with id player_view. The other binding uses the same id
   * for a SurfaceView; this causes no clash because each bind searches only under its own root.
   */
  @NonNull
  public final VLCVideoLayout playerView;

  @NonNull
  public final ImageView prevIcon;

  @NonNull
  public final RelativeLayout resumeLayout;

  @NonNull
  public final LinearLayout resumeNavigation;

  /**
   * The public alias of the root. bind fills it with its local rootView_, while the private field
   * rootView_ gets the cast parameter rootView, so the two names are crossed between bind and the
   * fields but hold one object.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout scoreContainer;

  @NonNull
  public final CustomTextView scoreTitle;

  @NonNull
  public final LinearLayout seekbarLayout;

  @NonNull
  public final SeekBarView seekbarView;

  /**
   * The five star icons are separate required fields rather than an array. Each one is looked up
   * and checked on its own, so a layout with fewer than five fails bind.
   */
  @NonNull
  public final ImageView starIc1;

  @NonNull
  public final ImageView starIc2;

  @NonNull
  public final ImageView starIc3;

  @NonNull
  public final ImageView starIc4;

  @NonNull
  public final ImageView starIc5;

  @NonNull
  public final CustomTextView tapToContinue;

  /**
   * Parameters are positional. The first one fills the private rootView_ and the one after
   * resumeNavigation fills the public rootView, so passing different objects there would break the
   * rule that both name the same root.
   */
  private VideoResultActivityBinding(@NonNull RelativeLayout rootView_,
      @NonNull BlinkView blinkView, @NonNull LinearLayout btnPauseContainer,
      @NonNull CustomTextView cheatingTypeText, @NonNull ResultCircleView circleView,
      @NonNull CustomTextView clipTitle, @NonNull RelativeLayout container,
      @NonNull LinearLayout explanationContainer, @NonNull ScrollView explanationScroll,
      @NonNull CustomTextView explanationText, @NonNull LinearLayout explanationTexts,
      @NonNull CustomTextView explanationTitle, @NonNull CustomTextView importantText,
      @NonNull CustomTextView importantTitle, @NonNull LinearLayout leftNavigation,
      @NonNull ImageView nextIcon, @NonNull CustomTextView numberOfClicksText,
      @NonNull ImageView pauseIcon, @NonNull VLCVideoLayout playerView,
      @NonNull ImageView prevIcon, @NonNull RelativeLayout resumeLayout,
      @NonNull LinearLayout resumeNavigation, @NonNull RelativeLayout rootView,
      @NonNull LinearLayout scoreContainer, @NonNull CustomTextView scoreTitle,
      @NonNull LinearLayout seekbarLayout, @NonNull SeekBarView seekbarView,
      @NonNull ImageView starIc1, @NonNull ImageView starIc2, @NonNull ImageView starIc3,
      @NonNull ImageView starIc4, @NonNull ImageView starIc5, @NonNull CustomTextView tapToContinue) {
    this.rootView_ = rootView_;
    this.blinkView = blinkView;
    this.btnPauseContainer = btnPauseContainer;
    this.cheatingTypeText = cheatingTypeText;
    this.circleView = circleView;
    this.clipTitle = clipTitle;
    this.container = container;
    this.explanationContainer = explanationContainer;
    this.explanationScroll = explanationScroll;
    this.explanationText = explanationText;
    this.explanationTexts = explanationTexts;
    this.explanationTitle = explanationTitle;
    this.importantText = importantText;
    this.importantTitle = importantTitle;
    this.leftNavigation = leftNavigation;
    this.nextIcon = nextIcon;
    this.numberOfClicksText = numberOfClicksText;
    this.pauseIcon = pauseIcon;
    this.playerView = playerView;
    this.prevIcon = prevIcon;
    this.resumeLayout = resumeLayout;
    this.resumeNavigation = resumeNavigation;
    this.rootView = rootView;
    this.scoreContainer = scoreContainer;
    this.scoreTitle = scoreTitle;
    this.seekbarLayout = seekbarLayout;
    this.seekbarView = seekbarView;
    this.starIc1 = starIc1;
    this.starIc2 = starIc2;
    this.starIc3 = starIc3;
    this.starIc4 = starIc4;
    this.starIc5 = starIc5;
    this.tapToContinue = tapToContinue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the private root. It is the same object as the public rootView field, because bind
    // passes the cast parameter and its local rootView_, both taken from one view.
    return rootView_;
  }

  @NonNull
  public static VideoResultActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container until the caller
    // attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoResultActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then attaches by hand if asked, so root is always the layout's
    // own top view and bind searches only inside it.
    View root = inflater.inflate(R.layout.video_result_activity, parent, false);
    // attachToParent as true needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoResultActivityBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so that the throw after it can name whichever lookup broke
    // out.
    int id;
    // A break from any check skips the return and reaches the throw. Only the first missing id is
    // reported, even if later ones are also absent.
    missingId: {
      id = R.id.blinkView;
      // A view found under the id but of another class throws ClassCastException at this
      // assignment rather than the missing-view error. BlinkView, ResultCircleView and SeekBarView
      // must therefore match.
      BlinkView blinkView = ViewBindings.findChildViewById(rootView, id);
      if (blinkView == null) {
        break missingId;
      }

      id = R.id.btnPauseContainer;
      LinearLayout btnPauseContainer = ViewBindings.findChildViewById(rootView, id);
      if (btnPauseContainer == null) {
        break missingId;
      }

      id = R.id.cheatingTypeText;
      CustomTextView cheatingTypeText = ViewBindings.findChildViewById(rootView, id);
      if (cheatingTypeText == null) {
        break missingId;
      }

      id = R.id.circleView;
      ResultCircleView circleView = ViewBindings.findChildViewById(rootView, id);
      if (circleView == null) {
        break missingId;
      }

      id = R.id.clipTitle;
      CustomTextView clipTitle = ViewBindings.findChildViewById(rootView, id);
      if (clipTitle == null) {
        break missingId;
      }

      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.explanation_container;
      LinearLayout explanationContainer = ViewBindings.findChildViewById(rootView, id);
      if (explanationContainer == null) {
        break missingId;
      }

      id = R.id.explanation_scroll;
      ScrollView explanationScroll = ViewBindings.findChildViewById(rootView, id);
      if (explanationScroll == null) {
        break missingId;
      }

      // explanationText and explanationTexts are distinct ids one letter apart. The first must be
      // a CustomTextView and the second a LinearLayout, so confusing them in the layout fails at
      // one of these two assignments.
      id = R.id.explanationText;
      CustomTextView explanationText = ViewBindings.findChildViewById(rootView, id);
      if (explanationText == null) {
        break missingId;
      }

      id = R.id.explanationTexts;
      LinearLayout explanationTexts = ViewBindings.findChildViewById(rootView, id);
      if (explanationTexts == null) {
        break missingId;
      }

      // Ids in this layout mix snake_case and camelCase. explanation_title maps to the field
      // explanationTitle, while explanationText keeps its name, so search the layout by the id
      // shown here rather than by the field name.
      id = R.id.explanation_title;
      CustomTextView explanationTitle = ViewBindings.findChildViewById(rootView, id);
      if (explanationTitle == null) {
        break missingId;
      }

      id = R.id.importantText;
      CustomTextView importantText = ViewBindings.findChildViewById(rootView, id);
      if (importantText == null) {
        break missingId;
      }

      id = R.id.importantTitle;
      CustomTextView importantTitle = ViewBindings.findChildViewById(rootView, id);
      if (importantTitle == null) {
        break missingId;
      }

      id = R.id.leftNavigation;
      LinearLayout leftNavigation = ViewBindings.findChildViewById(rootView, id);
      if (leftNavigation == null) {
        break missingId;
      }

      id = R.id.nextIcon;
      ImageView nextIcon = ViewBindings.findChildViewById(rootView, id);
      if (nextIcon == null) {
        break missingId;
      }

      id = R.id.numberOfClicksText;
      CustomTextView numberOfClicksText = ViewBindings.findChildViewById(rootView, id);
      if (numberOfClicksText == null) {
        break missingId;
      }

      id = R.id.pauseIcon;
      ImageView pauseIcon = ViewBindings.findChildViewById(rootView, id);
      if (pauseIcon == null) {
        break missingId;
      }

      id = R.id.player_view;
      VLCVideoLayout playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.prevIcon;
      ImageView prevIcon = ViewBindings.findChildViewById(rootView, id);
      if (prevIcon == null) {
        break missingId;
      }

      id = R.id.resumeLayout;
      RelativeLayout resumeLayout = ViewBindings.findChildViewById(rootView, id);
      if (resumeLayout == null) {
        break missingId;
      }

      id = R.id.resume_navigation;
      LinearLayout resumeNavigation = ViewBindings.findChildViewById(rootView, id);
      if (resumeNavigation == null) {
        break missingId;
      }

      // The cast sits between lookups. If the root is not a RelativeLayout, a ClassCastException
      // is thrown after the first 21 lookups succeed, and none of the 10 after it are checked.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      id = R.id.score_container;
      LinearLayout scoreContainer = ViewBindings.findChildViewById(rootView, id);
      if (scoreContainer == null) {
        break missingId;
      }

      id = R.id.score_title;
      CustomTextView scoreTitle = ViewBindings.findChildViewById(rootView, id);
      if (scoreTitle == null) {
        break missingId;
      }

      id = R.id.seekbar_layout;
      LinearLayout seekbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (seekbarLayout == null) {
        break missingId;
      }

      id = R.id.seekbarView;
      SeekBarView seekbarView = ViewBindings.findChildViewById(rootView, id);
      if (seekbarView == null) {
        break missingId;
      }

      // Each star uses its own id, star_ic_1 to star_ic_5, and its own null check, in numeric
      // order.
      id = R.id.star_ic_1;
      ImageView starIc1 = ViewBindings.findChildViewById(rootView, id);
      if (starIc1 == null) {
        break missingId;
      }

      id = R.id.star_ic_2;
      ImageView starIc2 = ViewBindings.findChildViewById(rootView, id);
      if (starIc2 == null) {
        break missingId;
      }

      id = R.id.star_ic_3;
      ImageView starIc3 = ViewBindings.findChildViewById(rootView, id);
      if (starIc3 == null) {
        break missingId;
      }

      id = R.id.star_ic_4;
      ImageView starIc4 = ViewBindings.findChildViewById(rootView, id);
      if (starIc4 == null) {
        break missingId;
      }

      id = R.id.star_ic_5;
      ImageView starIc5 = ViewBindings.findChildViewById(rootView, id);
      if (starIc5 == null) {
        break missingId;
      }

      id = R.id.tap_to_continue;
      CustomTextView tapToContinue = ViewBindings.findChildViewById(rootView, id);
      if (tapToContinue == null) {
        break missingId;
      }

      // The cast parameter fills the private root, and the local rootView_ fills the public
      // rootView, so getRoot() and binding.rootView return the same RelativeLayout.
      return new VideoResultActivityBinding((RelativeLayout) rootView, blinkView, btnPauseContainer,
          cheatingTypeText, circleView, clipTitle, container, explanationContainer,
          explanationScroll, explanationText, explanationTexts, explanationTitle, importantText,
          importantTitle, leftNavigation, nextIcon, numberOfClicksText, pauseIcon, playerView,
          prevIcon, resumeLayout, resumeNavigation, rootView_, scoreContainer, scoreTitle,
          seekbarLayout, seekbarView, starIc1, starIc2, starIc3, starIc4, starIc5, tapToContinue);
    }
    // getResourceName gives the full package:type/entry name, for example
    // com.midenia.theorytest:id/blinkView when the first lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    // This is unchecked, so callers are not made to handle it. Any of the 31 child ids missing
    // from the layout makes every bind call throw.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
