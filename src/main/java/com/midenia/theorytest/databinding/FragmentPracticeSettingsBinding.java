/*
 * Binds the views of the fragment_practice_settings layout to typed fields, so callers reach them
 * without repeated lookups. A caller either inflates the layout through one of the two inflate
 * methods, which both end in bind, or passes an already inflated root straight to bind. bind
 * resolves every id in a fixed order and builds the object only once all of them are found;
 * otherwise it throws, so a finished binding never holds a null view. The fields are final and set
 * once by the private constructor, so the binding stays fixed to the hierarchy it was built from.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midenia.refactoring.presentation.main.header.HeaderView;
import com.midenia.theorytest.R;
import com.midenia.theorytest.ui.views.CustomButton;
import com.midenia.theorytest.ui.views.CustomTextView;

/**
 * Holds the root FrameLayout plus one public field for each id that bind looks up, each typed to
 * the class bind expects for that id.
 */
public final class FragmentPracticeSettingsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The all, new, wrong and wrongNew groups share one shape: an ImageView check icon, a
   * LinearLayout container, a LinearLayout icon container and a CustomTextView title. The all, new
   * and wrong groups also carry a number text, and the new group has a second one, newWrongNumber.
   */
  @NonNull
  public final ImageView allCheckIcon;

  @NonNull
  public final LinearLayout allContainer;

  @NonNull
  public final LinearLayout allIconContainer;

  @NonNull
  public final CustomTextView allNumber;

  @NonNull
  public final CustomTextView allTitle;

  @NonNull
  public final LinearLayout autoMoveContainer;

  /**
   * The only SwitchCompat bound here; off and on are plain CustomTextView fields, separate from
   * the switch widget itself.
   */
  @NonNull
  public final SwitchCompat autoMoveSwitch;

  @NonNull
  public final RelativeLayout content;

  /**
   * The same HeaderView type is bound under R.id.header by the privacy-policy and quote bindings
   * as well.
   */
  @NonNull
  public final HeaderView header;

  @NonNull
  public final ImageView newCheckIcon;

  @NonNull
  public final LinearLayout newContainer;

  @NonNull
  public final LinearLayout newIconContainer;

  @NonNull
  public final CustomTextView newNumber;

  @NonNull
  public final CustomTextView newTitle;

  @NonNull
  public final CustomTextView newWrongNumber;

  @NonNull
  public final CustomTextView off;

  @NonNull
  public final CustomTextView on;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RelativeLayout progressView;

  @NonNull
  public final CustomButton startButton;

  @NonNull
  public final LinearLayout startButtonContainer;

  @NonNull
  public final CustomTextView title1;

  @NonNull
  public final CustomTextView title2;

  /**
   * A PercentRelativeLayout from androidx.percentlayout, so its children can be sized as
   * percentages of this container.
   */
  @NonNull
  public final PercentRelativeLayout typeOfQuestionsContainer;

  @NonNull
  public final ImageView wrongCheckIcon;

  @NonNull
  public final LinearLayout wrongContainer;

  @NonNull
  public final LinearLayout wrongIconContainer;

  @NonNull
  public final ImageView wrongNewCheckIcon;

  @NonNull
  public final LinearLayout wrongNewContainer;

  @NonNull
  public final LinearLayout wrongNewIconContainer;

  @NonNull
  public final CustomTextView wrongNewTitle;

  @NonNull
  public final CustomTextView wrongNumber;

  @NonNull
  public final CustomTextView wrongTitle;

  /**
   * Private, so bind is the only way instances are made, and it passes only views it has already
   * checked for null. The argument order here must match the argument order in bind's return
   * statement, or views land in the wrong fields.
   */
  private FragmentPracticeSettingsBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView allCheckIcon, @NonNull LinearLayout allContainer,
      @NonNull LinearLayout allIconContainer, @NonNull CustomTextView allNumber,
      @NonNull CustomTextView allTitle, @NonNull LinearLayout autoMoveContainer,
      @NonNull SwitchCompat autoMoveSwitch, @NonNull RelativeLayout content,
      @NonNull HeaderView header, @NonNull ImageView newCheckIcon,
      @NonNull LinearLayout newContainer, @NonNull LinearLayout newIconContainer,
      @NonNull CustomTextView newNumber, @NonNull CustomTextView newTitle,
      @NonNull CustomTextView newWrongNumber, @NonNull CustomTextView off,
      @NonNull CustomTextView on, @NonNull ProgressBar progress,
      @NonNull RelativeLayout progressView, @NonNull CustomButton startButton,
      @NonNull LinearLayout startButtonContainer, @NonNull CustomTextView title1,
      @NonNull CustomTextView title2, @NonNull PercentRelativeLayout typeOfQuestionsContainer,
      @NonNull ImageView wrongCheckIcon, @NonNull LinearLayout wrongContainer,
      @NonNull LinearLayout wrongIconContainer, @NonNull ImageView wrongNewCheckIcon,
      @NonNull LinearLayout wrongNewContainer, @NonNull LinearLayout wrongNewIconContainer,
      @NonNull CustomTextView wrongNewTitle, @NonNull CustomTextView wrongNumber,
      @NonNull CustomTextView wrongTitle) {
    this.rootView = rootView;
    this.allCheckIcon = allCheckIcon;
    this.allContainer = allContainer;
    this.allIconContainer = allIconContainer;
    this.allNumber = allNumber;
    this.allTitle = allTitle;
    this.autoMoveContainer = autoMoveContainer;
    this.autoMoveSwitch = autoMoveSwitch;
    this.content = content;
    this.header = header;
    this.newCheckIcon = newCheckIcon;
    this.newContainer = newContainer;
    this.newIconContainer = newIconContainer;
    this.newNumber = newNumber;
    this.newTitle = newTitle;
    this.newWrongNumber = newWrongNumber;
    this.off = off;
    this.on = on;
    this.progress = progress;
    this.progressView = progressView;
    this.startButton = startButton;
    this.startButtonContainer = startButtonContainer;
    this.title1 = title1;
    this.title2 = title2;
    this.typeOfQuestionsContainer = typeOfQuestionsContainer;
    this.wrongCheckIcon = wrongCheckIcon;
    this.wrongContainer = wrongContainer;
    this.wrongIconContainer = wrongIconContainer;
    this.wrongNewCheckIcon = wrongNewCheckIcon;
    this.wrongNewContainer = wrongNewContainer;
    this.wrongNewIconContainer = wrongNewIconContainer;
    this.wrongNewTitle = wrongNewTitle;
    this.wrongNumber = wrongNumber;
    this.wrongTitle = wrongTitle;
  }

  /**
   * Returns the FrameLayout that bind received. When inflate was called with attachToParent true,
   * this is the view already added to the parent.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not resolved against any
   * container, and the root stays detached until the caller adds it.
   */
  @NonNull
  public static FragmentPracticeSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToParent false, so parent only supplies layout params. If the
   * caller asked to attach, the root is then added by hand with addView. bind runs on the root in
   * both cases, and with attachToParent true the parent must be non-null for addView to work.
   */
  @NonNull
  public static FragmentPracticeSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent, which is the
    // view bind needs to search.
    View root = inflater.inflate(R.layout.fragment_practice_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every id beneath rootView and returns a binding that holds all of them. The
   * precondition is that rootView is a FrameLayout whose descendants carry every id below with a
   * matching view class.
   */
  @NonNull
  public static FragmentPracticeSettingsBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // Leaving this labeled block early skips the return, so reaching the throw always means a
    // lookup failed. For example, if all_check_icon is found but all_container is not, id still
    // holds R.id.all_container when the block is left, and the later lookups never run.
    missingId: {
      id = R.id.all_check_icon;
      // findChildViewById searches the views beneath rootView and returns null when none of them
      // has the id. Its result type is inferred from the variable, so a view of another class with
      // this id fails at the assignment with ClassCastException instead of null.
      ImageView allCheckIcon = ViewBindings.findChildViewById(rootView, id);
      if (allCheckIcon == null) {
        break missingId;
      }

      id = R.id.all_container;
      LinearLayout allContainer = ViewBindings.findChildViewById(rootView, id);
      if (allContainer == null) {
        break missingId;
      }

      id = R.id.all_icon_container;
      LinearLayout allIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (allIconContainer == null) {
        break missingId;
      }

      id = R.id.all_number;
      CustomTextView allNumber = ViewBindings.findChildViewById(rootView, id);
      if (allNumber == null) {
        break missingId;
      }

      id = R.id.all_title;
      CustomTextView allTitle = ViewBindings.findChildViewById(rootView, id);
      if (allTitle == null) {
        break missingId;
      }

      id = R.id.autoMoveContainer;
      LinearLayout autoMoveContainer = ViewBindings.findChildViewById(rootView, id);
      if (autoMoveContainer == null) {
        break missingId;
      }

      id = R.id.auto_move_switch;
      SwitchCompat autoMoveSwitch = ViewBindings.findChildViewById(rootView, id);
      if (autoMoveSwitch == null) {
        break missingId;
      }

      id = R.id.content;
      RelativeLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.header;
      HeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.new_check_icon;
      ImageView newCheckIcon = ViewBindings.findChildViewById(rootView, id);
      if (newCheckIcon == null) {
        break missingId;
      }

      id = R.id.new_container;
      LinearLayout newContainer = ViewBindings.findChildViewById(rootView, id);
      if (newContainer == null) {
        break missingId;
      }

      id = R.id.new_icon_container;
      LinearLayout newIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (newIconContainer == null) {
        break missingId;
      }

      id = R.id.new_number;
      CustomTextView newNumber = ViewBindings.findChildViewById(rootView, id);
      if (newNumber == null) {
        break missingId;
      }

      id = R.id.new_title;
      CustomTextView newTitle = ViewBindings.findChildViewById(rootView, id);
      if (newTitle == null) {
        break missingId;
      }

      id = R.id.new_wrong_number;
      CustomTextView newWrongNumber = ViewBindings.findChildViewById(rootView, id);
      if (newWrongNumber == null) {
        break missingId;
      }

      id = R.id.off;
      CustomTextView off = ViewBindings.findChildViewById(rootView, id);
      if (off == null) {
        break missingId;
      }

      id = R.id.on;
      CustomTextView on = ViewBindings.findChildViewById(rootView, id);
      if (on == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_view;
      RelativeLayout progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.start_button;
      CustomButton startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.startButtonContainer;
      LinearLayout startButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (startButtonContainer == null) {
        break missingId;
      }

      id = R.id.title1;
      CustomTextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.title2;
      CustomTextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.typeOfQuestionsContainer;
      PercentRelativeLayout typeOfQuestionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (typeOfQuestionsContainer == null) {
        break missingId;
      }

      id = R.id.wrong_check_icon;
      ImageView wrongCheckIcon = ViewBindings.findChildViewById(rootView, id);
      if (wrongCheckIcon == null) {
        break missingId;
      }

      id = R.id.wrong_container;
      LinearLayout wrongContainer = ViewBindings.findChildViewById(rootView, id);
      if (wrongContainer == null) {
        break missingId;
      }

      id = R.id.wrong_icon_container;
      LinearLayout wrongIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (wrongIconContainer == null) {
        break missingId;
      }

      id = R.id.wrong_new_check_icon;
      ImageView wrongNewCheckIcon = ViewBindings.findChildViewById(rootView, id);
      if (wrongNewCheckIcon == null) {
        break missingId;
      }

      id = R.id.wrong_new_container;
      LinearLayout wrongNewContainer = ViewBindings.findChildViewById(rootView, id);
      if (wrongNewContainer == null) {
        break missingId;
      }

      id = R.id.wrong_new_icon_container;
      LinearLayout wrongNewIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (wrongNewIconContainer == null) {
        break missingId;
      }

      id = R.id.wrong_new_title;
      CustomTextView wrongNewTitle = ViewBindings.findChildViewById(rootView, id);
      if (wrongNewTitle == null) {
        break missingId;
      }

      id = R.id.wrong_number;
      CustomTextView wrongNumber = ViewBindings.findChildViewById(rootView, id);
      if (wrongNumber == null) {
        break missingId;
      }

      id = R.id.wrong_title;
      CustomTextView wrongTitle = ViewBindings.findChildViewById(rootView, id);
      if (wrongTitle == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all lookups succeed. A root of another class
      // therefore fails here with ClassCastException, not with the missing-view message.
      return new FragmentPracticeSettingsBinding((FrameLayout) rootView, allCheckIcon, allContainer,
          allIconContainer, allNumber, allTitle, autoMoveContainer, autoMoveSwitch, content, header,
          newCheckIcon, newContainer, newIconContainer, newNumber, newTitle, newWrongNumber, off,
          on, progress, progressView, startButton, startButtonContainer, title1, title2,
          typeOfQuestionsContainer, wrongCheckIcon, wrongContainer, wrongIconContainer,
          wrongNewCheckIcon, wrongNewContainer, wrongNewIconContainer, wrongNewTitle, wrongNumber,
          wrongTitle);
    }
    // Turns the int id left by the failed lookup into its full name of the form package:id/entry,
    // so the message shows something like id/all_container rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails the whole bind at once, so no caller can get a binding with a null
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
