/*
 * Binds the views of the video_case_study_test_fragment layout to typed public fields so callers
 * can reach each child without their own findViewById calls. Both inflate methods build the view
 * tree and then hand its root to bind. bind looks up every child id in a fixed order and calls the
 * private constructor only once all of them are found. If one is missing, it throws a
 * NullPointerException naming that id. The root itself is cast to LinearLayout.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.midenia.refactoring.presentation.test.case_study.video.SeekBar;
import com.midenia.theorytest.R;
import com.midenia.theorytest.ui.views.CustomButton;
import com.midenia.theorytest.ui.views.CustomTextView;

/**
 * The constructor is private and bind is the only caller, so every field of an instance refers to
 * a view that was actually found under the root.
 */
public final class VideoCaseStudyTestFragmentBinding implements ViewBinding {
  /**
   * The layout's top-level view. It is kept private and exposed only through getRoot, unlike the
   * child views, which are public fields.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomButton answerButton;

  @NonNull
  public final ImageView arrowDown;

  @NonNull
  public final ImageView arrowUp;

  @NonNull
  public final LinearLayout btnCancel;

  @NonNull
  public final LinearLayout btnPlayPause;

  @NonNull
  public final CustomButton finishButton;

  @NonNull
  public final CustomButton flaggedButton;

  @NonNull
  public final RelativeLayout footer;

  @NonNull
  public final CustomTextView headerText;

  @NonNull
  public final CustomButton helpButton;

  @NonNull
  public final ImageView imageCancel;

  @NonNull
  public final ImageView imgPausePlay;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final RelativeLayout mainView;

  @NonNull
  public final LinearLayout nextButton;

  @NonNull
  public final ImageView nextButtonIcon;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final SurfaceView playerView;

  @NonNull
  public final LinearLayout prevButton;

  @NonNull
  public final ImageView prevButtonIcon;

  @NonNull
  public final LinearLayout scenarioContainer;

  @NonNull
  public final RelativeLayout scenarioTab;

  /**
   * This SeekBar is the imported class from the case_study.video package, not
   * android.widget.SeekBar, so the view with id seek_bar must be that class or a subclass of it.
   */
  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final CustomTextView tabText;

  /**
   * This is the androidx appcompat Toolbar, so a layout that declared the platform Toolbar under
   * this id would fail the type check in bind.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout videoContainer;

  /**
   * bind passes its arguments by position. Many parameters share a type (ImageView, LinearLayout,
   * CustomButton), so swapping two of them would still compile but would put views into the wrong
   * fields.
   */
  private VideoCaseStudyTestFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull CustomButton answerButton, @NonNull ImageView arrowDown, @NonNull ImageView arrowUp,
      @NonNull LinearLayout btnCancel, @NonNull LinearLayout btnPlayPause,
      @NonNull CustomButton finishButton, @NonNull CustomButton flaggedButton,
      @NonNull RelativeLayout footer, @NonNull CustomTextView headerText,
      @NonNull CustomButton helpButton, @NonNull ImageView imageCancel,
      @NonNull ImageView imgPausePlay, @NonNull ProgressBar loading,
      @NonNull RelativeLayout mainView, @NonNull LinearLayout nextButton,
      @NonNull ImageView nextButtonIcon, @NonNull ViewPager pager,
      @NonNull SurfaceView playerView, @NonNull LinearLayout prevButton,
      @NonNull ImageView prevButtonIcon, @NonNull LinearLayout scenarioContainer,
      @NonNull RelativeLayout scenarioTab, @NonNull SeekBar seekBar, @NonNull CustomTextView tabText,
      @NonNull Toolbar toolbar, @NonNull RelativeLayout videoContainer) {
    this.rootView = rootView;
    this.answerButton = answerButton;
    this.arrowDown = arrowDown;
    this.arrowUp = arrowUp;
    this.btnCancel = btnCancel;
    this.btnPlayPause = btnPlayPause;
    this.finishButton = finishButton;
    this.flaggedButton = flaggedButton;
    this.footer = footer;
    this.headerText = headerText;
    this.helpButton = helpButton;
    this.imageCancel = imageCancel;
    this.imgPausePlay = imgPausePlay;
    this.loading = loading;
    this.mainView = mainView;
    this.nextButton = nextButton;
    this.nextButtonIcon = nextButtonIcon;
    this.pager = pager;
    this.playerView = playerView;
    this.prevButton = prevButton;
    this.prevButtonIcon = prevButtonIcon;
    this.scenarioContainer = scenarioContainer;
    this.scenarioTab = scenarioTab;
    this.seekBar = seekBar;
    this.tabText = tabText;
    this.toolbar = toolbar;
    this.videoContainer = videoContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that bind received as its root, which is the same object the
    // inflater produced.
    return rootView;
  }

  @NonNull
  public static VideoCaseStudyTestFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no ViewGroup from which to create layout params for the
    // root, so the caller must attach the root somewhere before it is laid out.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoCaseStudyTestFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater itself. When a parent is given, it only supplies
    // layout params here, which keeps root as the layout's own top view rather than the parent.
    View root = inflater.inflate(R.layout.video_case_study_test_fragment, parent, false);
    // Passing attachToParent as true with a null parent throws a NullPointerException on this
    // call, so that combination needs a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the inflated root, not on the parent, so lookups never reach the parent's other
    // children.
    return bind(root);
  }

  @NonNull
  public static VideoCaseStudyTestFragmentBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the
    // lookup that failed.
    int id;
    // Any break jumps past the return to the throw at the end. Checks stop at the first miss: if
    // both arrow_up and toolbar were absent, only arrow_up would be reported.
    missingId: {
      id = R.id.answer_button;
      // findChildViewById returns null when no view with the id exists under rootView. A view that
      // exists but has another class, such as a plain Button here, throws ClassCastException at
      // this assignment instead of the missing-id error.
      CustomButton answerButton = ViewBindings.findChildViewById(rootView, id);
      if (answerButton == null) {
        break missingId;
      }

      id = R.id.arrow_down;
      ImageView arrowDown = ViewBindings.findChildViewById(rootView, id);
      if (arrowDown == null) {
        break missingId;
      }

      id = R.id.arrow_up;
      ImageView arrowUp = ViewBindings.findChildViewById(rootView, id);
      if (arrowUp == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      LinearLayout btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_play_pause;
      LinearLayout btnPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayPause == null) {
        break missingId;
      }

      id = R.id.finish_button;
      CustomButton finishButton = ViewBindings.findChildViewById(rootView, id);
      if (finishButton == null) {
        break missingId;
      }

      id = R.id.flagged_button;
      CustomButton flaggedButton = ViewBindings.findChildViewById(rootView, id);
      if (flaggedButton == null) {
        break missingId;
      }

      id = R.id.footer;
      RelativeLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.header_text;
      CustomTextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.help_button;
      CustomButton helpButton = ViewBindings.findChildViewById(rootView, id);
      if (helpButton == null) {
        break missingId;
      }

      id = R.id.image_cancel;
      ImageView imageCancel = ViewBindings.findChildViewById(rootView, id);
      if (imageCancel == null) {
        break missingId;
      }

      id = R.id.img_pause_play;
      ImageView imgPausePlay = ViewBindings.findChildViewById(rootView, id);
      if (imgPausePlay == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.main_view;
      RelativeLayout mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.next_button;
      LinearLayout nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.next_button_icon;
      ImageView nextButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (nextButtonIcon == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.player_view;
      SurfaceView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.prev_button;
      LinearLayout prevButton = ViewBindings.findChildViewById(rootView, id);
      if (prevButton == null) {
        break missingId;
      }

      id = R.id.prev_button_icon;
      ImageView prevButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (prevButtonIcon == null) {
        break missingId;
      }

      id = R.id.scenario_container;
      LinearLayout scenarioContainer = ViewBindings.findChildViewById(rootView, id);
      if (scenarioContainer == null) {
        break missingId;
      }

      id = R.id.scenario_tab;
      RelativeLayout scenarioTab = ViewBindings.findChildViewById(rootView, id);
      if (scenarioTab == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tab_text;
      CustomTextView tabText = ViewBindings.findChildViewById(rootView, id);
      if (tabText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.video_container;
      RelativeLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      // The cast comes after all lookups succeed. A root that is not a LinearLayout therefore
      // throws ClassCastException here, even when every child id was present.
      return new VideoCaseStudyTestFragmentBinding((LinearLayout) rootView, answerButton,
          arrowDown, arrowUp, btnCancel, btnPlayPause, finishButton, flaggedButton, footer,
          headerText, helpButton, imageCancel, imgPausePlay, loading, mainView, nextButton,
          nextButtonIcon, pager, playerView, prevButton, prevButtonIcon, scenarioContainer,
          scenarioTab, seekBar, tabText, toolbar, videoContainer);
    }
    // getResourceName returns the full package:type/entry form of the id, for example
    // com.midenia.theorytest:id/answer_button, so the message names the exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // This is an unchecked exception, so callers are not forced to handle it. A layout missing any
    // of the 26 looked-up ids fails on every call to bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
