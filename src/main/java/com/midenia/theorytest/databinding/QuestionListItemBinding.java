/*
 * Binds question_list_item, a RelativeLayout row with a drawee question picture, a question text
 * and a result image. bind finds the three children by id in order and throws, naming the first
 * one absent. The root is exposed both privately as rootView and publicly as root. Both inflate
 * forms pass the new view to bind.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midenia.theorytest.R;
import com.midenia.theorytest.ui.views.CustomTextView;
import com.facebook.drawee.view.SimpleDraweeView;

public final class QuestionListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView questionPic;

  @NonNull
  public final CustomTextView questionTxt;

  @NonNull
  public final ImageView resultPic;

  /**
   * Same object as rootView and getRoot(); bind casts the root rather than searching for an id.
   */
  @NonNull
  public final RelativeLayout root;

  private QuestionListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView questionPic, @NonNull CustomTextView questionTxt,
      @NonNull ImageView resultPic, @NonNull RelativeLayout root) {
    this.rootView = rootView;
    this.questionPic = questionPic;
    this.questionTxt = questionTxt;
    this.resultPic = resultPic;
    this.root = root;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, layout_ attributes on the row's root are not applied as layout params, and
    // the row stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestionListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.question_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionListItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go question_pic, question_txt, result_pic. If only result_pic is missing, the two
    // views already found are discarded and the message names result_pic.
    missingId: {
      id = R.id.question_pic;
      SimpleDraweeView questionPic = ViewBindings.findChildViewById(rootView, id);
      if (questionPic == null) {
        break missingId;
      }

      id = R.id.question_txt;
      CustomTextView questionTxt = ViewBindings.findChildViewById(rootView, id);
      if (questionTxt == null) {
        break missingId;
      }

      id = R.id.result_pic;
      ImageView resultPic = ViewBindings.findChildViewById(rootView, id);
      if (resultPic == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails here with a ClassCastException before the
      // binding is built.
      RelativeLayout root = (RelativeLayout) rootView;

      return new QuestionListItemBinding((RelativeLayout) rootView, questionPic, questionTxt,
          resultPic, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
