/*
 * Makes the TextView given at construction visible once the animation it listens to ends;
 * updateMonthTitle uses it to reveal the month title.
 */
package com.dravinix.sevenhabits.activity.weekplan;

import android.view.View;
import android.widget.TextView;

import unnamed.AnimationEndAdapter;

public final class ShowViewListener extends AnimationEndAdapter {
   public final TextView textView;

   @Override
   public void onAnimationEnd(View view) {
      this.textView.setVisibility(View.VISIBLE);
   }

   public ShowViewListener(TextView textView) {
      super();
      this.textView = textView;
   }
}
