/*
 * Binds help_dialog_fragment to its root RelativeLayout plus ten children: a close control, a dots
 * row, a header, five ImageViews, a title and a ViewPager. Every instance is built through bind.
 * bind checks each child in declaration order and either builds the binding with all of them or
 * throws a NullPointerException naming the first ID it could not find. No state is kept between
 * calls, and each inflate or bind call returns a new instance.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.midenia.theorytest.R;
import com.midenia.theorytest.ui.views.CustomTextView;

/**
 * Generated class from viewBinding to replace findViewById<T>
 */
public final class HelpDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout closeIcon;

  @NonNull
  public final LinearLayout dots;

  @NonNull
  public final RelativeLayout header;

  /**
   * ic1 through ic5 map to the IDs ic_1 through ic_5, with the underscore dropped in the field
   * name. An error message about ic_3 therefore concerns the field ic3.
   */
  @NonNull
  public final ImageView ic1;

  @NonNull
  public final ImageView ic2;

  @NonNull
  public final ImageView ic3;

  @NonNull
  public final ImageView ic4;

  @NonNull
  public final ImageView ic5;

  @NonNull
  public final CustomTextView title;

  /**
   * Exposed as the AndroidX ViewPager type, so an adapter can be set on it without a cast.
   */
  @NonNull
  public final ViewPager viewPager;

  private HelpDialogFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout closeIcon, @NonNull LinearLayout dots,
      @NonNull RelativeLayout header, @NonNull ImageView ic1, @NonNull ImageView ic2,
      @NonNull ImageView ic3, @NonNull ImageView ic4, @NonNull ImageView ic5,
      @NonNull CustomTextView title, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.dots = dots;
    this.header = header;
    this.ic1 = ic1;
    this.ic2 = ic2;
    this.ic3 = ic3;
    this.ic4 = ic4;
    this.ic5 = ic5;
    this.title = title;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HelpDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload neither supplies a parent nor attaches the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelpDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so the result is always the layout's root and never the
    // parent. Attaching, if asked for, happens on the next lines.
    View root = inflater.inflate(R.layout.help_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelpDialogFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // id holds the ID under test at each step, so breaking out of this block leaves the missing ID
    // ready for the error message below. Views after the first missing one are not checked.
    missingId: {
      id = R.id.close_icon;
      LinearLayout closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.dots;
      LinearLayout dots = ViewBindings.findChildViewById(rootView, id);
      if (dots == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.ic_1;
      ImageView ic1 = ViewBindings.findChildViewById(rootView, id);
      if (ic1 == null) {
        break missingId;
      }

      id = R.id.ic_2;
      ImageView ic2 = ViewBindings.findChildViewById(rootView, id);
      if (ic2 == null) {
        break missingId;
      }

      id = R.id.ic_3;
      ImageView ic3 = ViewBindings.findChildViewById(rootView, id);
      if (ic3 == null) {
        break missingId;
      }

      id = R.id.ic_4;
      ImageView ic4 = ViewBindings.findChildViewById(rootView, id);
      if (ic4 == null) {
        break missingId;
      }

      id = R.id.ic_5;
      ImageView ic5 = ViewBindings.findChildViewById(rootView, id);
      if (ic5 == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all ten views were found. The cast assumes the layout root is a
      // RelativeLayout.
      return new HelpDialogFragmentBinding((RelativeLayout) rootView, closeIcon, dots, header, ic1,
          ic2, ic3, ic4, ic5, title, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
