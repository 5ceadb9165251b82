/*
 * Fades a view from opaque to transparent; translationY goes from 0 to 0, so the view only fades
 * and does not move.
 */
package com.ralrarix.motorfans.modules.home.recommend;

import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;
import com.nineoldandroids.animation.ObjectAnimator;

public class SlideOutUpAnimator2 extends BaseViewAnimator {
  @Override
  protected void prepare(View target) {
    getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(target, "alpha",1,0f),
        ObjectAnimator.ofFloat(target, "translationY",0,0)
    );
  }
}
