/*
 * Makes a view group visible with a fade once the transition it listens to has finished. Of the
 * listener callbacks, only the end callback does anything.
 */
package com.dravinix.sevenhabits.activity.action;

import android.transition.Fade;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;

public final class FadeInTransitionListener implements Transition.TransitionListener {
   /**
    * onTransitionEnd sets this group to VISIBLE, so the fade shows only if the group was hidden
    * before the watched transition ended.
    */
   public final ViewGroup group;

   public FadeInTransitionListener(ViewGroup group) {
      this.group = group;
   }

   @Override
   public void onTransitionCancel(Transition transition) {
   }

   @Override
   public void onTransitionEnd(Transition transition) {
      // The fade begins before the visibility change so that the change animates.
      TransitionManager.beginDelayedTransition(this.group, new Fade(Fade.IN));
      this.group.setVisibility(View.VISIBLE);
   }

   @Override
   public void onTransitionPause(Transition transition) {
   }

   @Override
   public void onTransitionResume(Transition transition) {
   }

   @Override
   public void onTransitionStart(Transition transition) {
   }
}
