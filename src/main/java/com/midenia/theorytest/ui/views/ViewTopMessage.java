/*
 * Shows a message bar with yes and no buttons inflated from a layout. Callers set the text and
 * button labels and listeners, then show or hide it; hide uses GONE so the bar takes no layout
 * space.
 */
package com.midenia.theorytest.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midenia.theorytest.R;

public class ViewTopMessage extends LinearLayout {

  private TextView messageText;
  private Button noButton;
  private Button yesButton;

  public ViewTopMessage(Context context) {
    super(context);
    init();
  }

  public ViewTopMessage(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  private void init(){
    LayoutInflater.from(getContext())
        .inflate(R.layout.view_top_message, this);
    messageText = findViewById(R.id.message);
    noButton = findViewById(R.id.no_button);
    yesButton = findViewById(R.id.yes_button);
  }

  public void show(){
    setVisibility(VISIBLE);
  }

  public void hide(){
    setVisibility(GONE);
  }

  public void setMessage(String text){
    messageText.setText(text);
  }

  /**
   * Takes a string resource ID instead of literal text.
   */
  public void setMessage(int resID){
    messageText.setText(resID);
  }

  public void setNegativeButton(int resID, View.OnClickListener listener){
    noButton.setText(resID);
    // Replaces any listener set before; callers supply the action for each button.
    noButton.setOnClickListener(listener);
  }

  public void setPositiveButton(int resID, View.OnClickListener listener){
    yesButton.setText(resID);
    yesButton.setOnClickListener(listener);
  }
}
