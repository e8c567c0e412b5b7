/*
 * Chains splash animations: when one ends, the shared static SplashActivity.index rises and the
 * activity appends the next, e.g. index 1 becomes 2 and loads "joy_splash2".
 */
package com.melsalia.mixsdk;

import android.view.animation.Animation;

class SplashAnimationListener implements Animation.AnimationListener {
    final SplashActivity activity;

    SplashAnimationListener(SplashActivity splashActivity) {
        activity = splashActivity;
    }

    public void onAnimationEnd(Animation animation) {
        SplashActivity.index++;
        activity.appendSplashAnimation("joy_splash" + SplashActivity.index);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
