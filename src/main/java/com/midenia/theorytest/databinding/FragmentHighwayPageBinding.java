/*
 * Inflates the fragment_highway_page layout and holds typed references to its nine required child
 * views under a RelativeLayout root. Both inflate overloads end in bind, which resolves each id
 * under the root in a fixed order and either builds the binding or throws on the first view it
 * cannot find. The private constructor sets every final field once, so an instance exists only
 * when all nine views were found. Callers read the public fields and show getRoot as the
 * fragment's view.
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
 * The constructor is private, so instances come only from bind, and each field holds a view that
 * bind has already checked is not null.
 */
public final class FragmentHighwayPageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout backButton;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final LinearLayout nextButton;

  @NonNull
  public final ImageView nextButtonIcon;

  @NonNull
  public final LinearLayout prevButton;

  @NonNull
  public final ImageView prevButtonIcon;

  @NonNull
  public final CustomTextView title;

  @NonNull
  public final ViewPager viewPager;

  private FragmentHighwayPageBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout backButton, @NonNull ImageView backIcon, @NonNull RelativeLayout header,
      @NonNull LinearLayout nextButton, @NonNull ImageView nextButtonIcon,
      @NonNull LinearLayout prevButton, @NonNull ImageView prevButtonIcon,
      @NonNull CustomTextView title, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.backIcon = backIcon;
    this.header = header;
    this.nextButton = nextButton;
    this.nextButtonIcon = nextButtonIcon;
    this.prevButton = prevButton;
    this.prevButtonIcon = prevButtonIcon;
    this.title = title;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHighwayPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the root gets no layout params from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHighwayPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attaching, so the returned view is the layout's
    // own root rather than the parent, which bind needs for its cast.
    View root = inflater.inflate(R.layout.fragment_highway_page, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, or this call throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHighwayPageBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this block, skipping the return and reaching the throw with
    // id still set to that lookup. Only the first missing view in this order is reported: if both
    // title and view_pager were absent, only title is named.
    missingId: {
      id = R.id.backButton;
      LinearLayout backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.back_icon;
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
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

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException here, after every lookup has passed.
      return new FragmentHighwayPageBinding((RelativeLayout) rootView, backButton, backIcon,
          header, nextButton, nextButtonIcon, prevButton, prevButtonIcon, title, viewPager);
    }
    // getResourceName turns the int id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
