/*
 * Binds one search list row: a LinearLayout root with an ImageView and two CustomTextViews, plus
 * the root exposed a second time as item. inflate builds search_list_item and sends its root to
 * bind. bind resolves the three children by ID and returns the binding, or throws a
 * NullPointerException naming the first missing child.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midenia.theorytest.R;
import com.midenia.theorytest.ui.views.CustomTextView;

public final class SearchListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, set from the root in bind rather than by an ID lookup.
   */
  @NonNull
  public final LinearLayout item;

  @NonNull
  public final CustomTextView previouslyResult;

  @NonNull
  public final ImageView questionPic;

  @NonNull
  public final CustomTextView questionTxt;

  private SearchListItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout item,
      @NonNull CustomTextView previouslyResult, @NonNull ImageView questionPic,
      @NonNull CustomTextView questionTxt) {
    this.rootView = rootView;
    this.item = item;
    this.previouslyResult = previouslyResult;
    this.questionPic = questionPic;
    this.questionTxt = questionTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false makes the call return the row root itself, which bind requires. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.search_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchListItemBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block to report its ID.
    int id;
    missingId: {
      // This cast runs before any lookup, so giving bind a root that is not a LinearLayout throws
      // ClassCastException at once, before any ID is checked.
      LinearLayout item = (LinearLayout) rootView;

      // Three ID lookups follow. For example, if question_pic and question_txt are both absent,
      // only question_pic is reported.
      id = R.id.previously_result;
      CustomTextView previouslyResult = ViewBindings.findChildViewById(rootView, id);
      if (previouslyResult == null) {
        break missingId;
      }

      id = R.id.question_pic;
      ImageView questionPic = ViewBindings.findChildViewById(rootView, id);
      if (questionPic == null) {
        break missingId;
      }

      id = R.id.question_txt;
      CustomTextView questionTxt = ViewBindings.findChildViewById(rootView, id);
      if (questionTxt == null) {
        break missingId;
      }

      return new SearchListItemBinding((LinearLayout) rootView, item, previouslyResult,
          questionPic, questionTxt);
    }
    // Runs only after a break, with id holding the ID of the first failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
