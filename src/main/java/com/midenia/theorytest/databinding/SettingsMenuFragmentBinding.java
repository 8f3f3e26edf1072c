/*
 * Binds the settings_menu_fragment layout: a RelativeLayout root holding a HeaderView, a
 * CustomTextView version label, a SwitchCompat and thirteen containers typed as LinearLayout or
 * RelativeLayout. Both inflate overloads build the tree and pass it to bind, and bind can also
 * wrap an existing tree. bind checks all sixteen children in alphabetical id order and calls the
 * private constructor only when every one was found, so a binding never holds a partial set of
 * views. If a view is missing, bind throws NullPointerException naming the first absent id.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midenia.refactoring.presentation.main.header.HeaderView;
import com.midenia.theorytest.R;
import com.midenia.theorytest.ui.views.CustomTextView;

public final class SettingsMenuFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout facebookButton;

  /**
   * gaButton and privacyPolicyButton are RelativeLayouts while the other containers are
   * LinearLayouts. The layout must declare these ids with matching view types, or the typed
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final RelativeLayout gaButton;

  /**
   * gaSwitch is a separate view from gaButton. Both are required, so a layout that contains only
   * one of them fails in bind.
   */
  @NonNull
  public final SwitchCompat gaSwitch;

  @NonNull
  public final HeaderView header;

  @NonNull
  public final LinearLayout manageSubscriptions;

  @NonNull
  public final RelativeLayout privacyPolicyButton;

  @NonNull
  public final LinearLayout rateThisAppButton;

  @NonNull
  public final LinearLayout resetHptStatisticsButton;

  @NonNull
  public final LinearLayout resetMockStatisticsButton;

  @NonNull
  public final LinearLayout resetPracticeStatisticsButton;

  @NonNull
  public final LinearLayout selectIsland;

  @NonNull
  public final LinearLayout sendLogsButton;

  @NonNull
  public final LinearLayout twitterButton;

  @NonNull
  public final LinearLayout unflagAllButton;

  @NonNull
  public final CustomTextView versionText;

  @NonNull
  public final LinearLayout viewOtherAppsButton;

  /**
   * Takes seventeen arguments in the same order bind passes them. Each field is final and assigned
   * once here.
   */
  private SettingsMenuFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout facebookButton, @NonNull RelativeLayout gaButton,
      @NonNull SwitchCompat gaSwitch, @NonNull HeaderView header,
      @NonNull LinearLayout manageSubscriptions, @NonNull RelativeLayout privacyPolicyButton,
      @NonNull LinearLayout rateThisAppButton, @NonNull LinearLayout resetHptStatisticsButton,
      @NonNull LinearLayout resetMockStatisticsButton,
      @NonNull LinearLayout resetPracticeStatisticsButton, @NonNull LinearLayout selectIsland,
      @NonNull LinearLayout sendLogsButton, @NonNull LinearLayout twitterButton,
      @NonNull LinearLayout unflagAllButton, @NonNull CustomTextView versionText,
      @NonNull LinearLayout viewOtherAppsButton) {
    this.rootView = rootView;
    this.facebookButton = facebookButton;
    this.gaButton = gaButton;
    this.gaSwitch = gaSwitch;
    this.header = header;
    this.manageSubscriptions = manageSubscriptions;
    this.privacyPolicyButton = privacyPolicyButton;
    this.rateThisAppButton = rateThisAppButton;
    this.resetHptStatisticsButton = resetHptStatisticsButton;
    this.resetMockStatisticsButton = resetMockStatisticsButton;
    this.resetPracticeStatisticsButton = resetPracticeStatisticsButton;
    this.selectIsland = selectIsland;
    this.sendLogsButton = sendLogsButton;
    this.twitterButton = twitterButton;
    this.unflagAllButton = unflagAllButton;
    this.versionText = versionText;
    this.viewOtherAppsButton = viewOtherAppsButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root stored at construction, which is the same object that was passed to bind.
    return rootView;
  }

  @NonNull
  public static SettingsMenuFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is not attached;
    // the caller places it itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsMenuFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params because attaching is always false here. A true
    // attachToParent then adds the root by hand, so the parent must be non-null.
    View root = inflater.inflate(R.layout.settings_menu_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsMenuFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Sixteen lookups run in alphabetical id order, from facebook_button to
    // view_other_apps_button. Each failure breaks out with id naming that view, so a layout
    // missing both select_island and twitter_button reports only select_island.
    missingId: {
      id = R.id.facebook_button;
      LinearLayout facebookButton = ViewBindings.findChildViewById(rootView, id);
      if (facebookButton == null) {
        break missingId;
      }

      id = R.id.ga_button;
      RelativeLayout gaButton = ViewBindings.findChildViewById(rootView, id);
      if (gaButton == null) {
        break missingId;
      }

      id = R.id.ga_switch;
      SwitchCompat gaSwitch = ViewBindings.findChildViewById(rootView, id);
      if (gaSwitch == null) {
        break missingId;
      }

      id = R.id.header;
      HeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.manage_subscriptions;
      LinearLayout manageSubscriptions = ViewBindings.findChildViewById(rootView, id);
      if (manageSubscriptions == null) {
        break missingId;
      }

      id = R.id.privacy_policy_button;
      RelativeLayout privacyPolicyButton = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyButton == null) {
        break missingId;
      }

      id = R.id.rate_this_app_button;
      LinearLayout rateThisAppButton = ViewBindings.findChildViewById(rootView, id);
      if (rateThisAppButton == null) {
        break missingId;
      }

      id = R.id.reset_hpt_statistics_button;
      LinearLayout resetHptStatisticsButton = ViewBindings.findChildViewById(rootView, id);
      if (resetHptStatisticsButton == null) {
        break missingId;
      }

      id = R.id.reset_mock_statistics_button;
      LinearLayout resetMockStatisticsButton = ViewBindings.findChildViewById(rootView, id);
      if (resetMockStatisticsButton == null) {
        break missingId;
      }

      id = R.id.reset_practice_statistics_button;
      LinearLayout resetPracticeStatisticsButton = ViewBindings.findChildViewById(rootView, id);
      if (resetPracticeStatisticsButton == null) {
        break missingId;
      }

      // select_island is bound like the containers around it even though its name lacks a Button
      // suffix; only the id and the view type matter to binding.
      id = R.id.select_island;
      LinearLayout selectIsland = ViewBindings.findChildViewById(rootView, id);
      if (selectIsland == null) {
        break missingId;
      }

      id = R.id.send_logs_button;
      LinearLayout sendLogsButton = ViewBindings.findChildViewById(rootView, id);
      if (sendLogsButton == null) {
        break missingId;
      }

      id = R.id.twitter_button;
      LinearLayout twitterButton = ViewBindings.findChildViewById(rootView, id);
      if (twitterButton == null) {
        break missingId;
      }

      id = R.id.unflag_all_button;
      LinearLayout unflagAllButton = ViewBindings.findChildViewById(rootView, id);
      if (unflagAllButton == null) {
        break missingId;
      }

      id = R.id.version_text;
      CustomTextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      id = R.id.view_other_apps_button;
      LinearLayout viewOtherAppsButton = ViewBindings.findChildViewById(rootView, id);
      if (viewOtherAppsButton == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a different root type throws ClassCastException
      // before any binding is created.
      return new SettingsMenuFragmentBinding((RelativeLayout) rootView, facebookButton, gaButton,
          gaSwitch, header, manageSubscriptions, privacyPolicyButton, rateThisAppButton,
          resetHptStatisticsButton, resetMockStatisticsButton, resetPracticeStatisticsButton,
          selectIsland, sendLogsButton, twitterButton, unflagAllButton, versionText,
          viewOtherAppsButton);
    }
    // Example: if only version_text is absent, every earlier lookup succeeded and id equals
    // R.id.version_text. The message then reads Missing required view with ID: followed by that
    // id's package-qualified name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
