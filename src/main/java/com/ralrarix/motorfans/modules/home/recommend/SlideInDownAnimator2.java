/*
 * Fades a view in while sliding it down from one full view height above its place to its resting
 * position.
 */
package com.ralrarix.motorfans.modules.home.recommend;

import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;
import com.nineoldandroids.animation.ObjectAnimator;

public class SlideInDownAnimator2 extends BaseViewAnimator {
  @Override
  protected void prepare(View target) {
    // Height is read when prepare runs, so a view that has not been laid out yet has height 0 and
    // only fades.
    int height = target.getHeight();
    getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(target, "alpha",0f,1),
        ObjectAnimator.ofFloat(target, "translationY", -height,0)
    );
  }
}
