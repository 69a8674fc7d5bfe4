package jp.garbetia.halnablue.mikurabeviewer;

import android.view.animation.Animation;

/**
 * Listener of the bar's fade-in: the bar is locked, and showBar leaves it alone, while it fades in.
 */
class AnimationFlagListener implements Animation.AnimationListener {
	final ButtonBarView bar;

	AnimationFlagListener(ButtonBarView buttonBarView) {
		bar = buttonBarView;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		bar.locked = true;
		bar.skipFade = false;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		bar.locked = false;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		// do nothing
	}
}
