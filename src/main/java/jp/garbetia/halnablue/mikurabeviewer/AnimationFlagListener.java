package jp.garbetia.halnablue.mikurabeviewer;

import android.view.animation.Animation;

/**
 * Listener of the bar's fade-in: the bar is locked while it fades, and shows with a fade again
 * afterwards.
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
