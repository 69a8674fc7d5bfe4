/*
 * Toolbar with a follow toggle and five buttons whose clicks are passed to a replaceable
 * IntListener. In overlay mode the bar starts invisible and fades in through showBar. scheduleHide
 * then queues a HandlerTimerTask on a daemon Timer to run after 2500 ms. Outside overlay mode the
 * bar stays visible and scheduleHide queues nothing. The locked flag stops showBar, and skipFade
 * makes the bar appear without the fade.
 */
package jp.garbetia.halnablue.mikurabeviewer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import java.util.Timer;

public class ButtonBarView extends LinearLayout {

	Timer hideTimer;
	boolean overlay = false;
	private final int hideDelay = 2500;
	/**
	 * Starts as a listener that ignores every code, so clicks made before setOnButtonClickListener
	 * do nothing.
	 */
	IntListener actionListener = new NullActionListener(this);
	private ToggleButton followToggle;
	private Button markButton;
	private Button upButton;
	private Button downButton;
	private Button switchButton;
	private Button markListButton;
	private View.OnClickListener buttonClickListener = new ToolbarClickListener(this);
	boolean locked = false;
	boolean skipFade = false;

	public void setSwitchButtonEnabled(boolean enabled) {
		switchButton.setEnabled(enabled);
	}

	public ButtonBarView(Context context) {
		this(context, null);
	}

	public ButtonBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		final View bar = inflater.inflate(R.layout.button_bar, this);

		followToggle = (ToggleButton) bar
				.findViewById(R.id.toggleButtonFollow);
		followToggle.setOnCheckedChangeListener(new CheckedChangeListener(this));
		followToggle.setChecked(true);

		markButton = (Button) bar.findViewById(R.id.buttonMark);
		markButton.setOnClickListener(buttonClickListener);

		upButton = (Button) bar.findViewById(R.id.buttonUp);
		upButton.setOnClickListener(buttonClickListener);

		downButton = (Button) bar.findViewById(R.id.buttonDown);
		downButton.setOnClickListener(buttonClickListener);

		switchButton = (Button) bar.findViewById(R.id.buttonSwitch);
		switchButton.setOnClickListener(buttonClickListener);

		markListButton = (Button) bar.findViewById(R.id.buttonMarklist);
		markListButton.setOnClickListener(buttonClickListener);
	}

	/**
	 * Cancels any pending timer first, so at most one hide is queued. The new Handler binds to the
	 * calling thread's looper, so call this from the UI thread.
	 */
	final void scheduleHide() {
		if (overlay) {
			if (hideTimer != null) {
				hideTimer.cancel();
				hideTimer = null;
			}
			hideTimer = new Timer(true);
			final Handler handler = new Handler();
			final HandlerTimerTask task = new HandlerTimerTask(this, handler);
			hideTimer.schedule(task, hideDelay);
		}
	}

	@SuppressLint("NewApi")
	public void showBar() {
		// Three cases. With skipFade the bar shows at once with no animation and the flag is
		// cleared. A bar that is already visible only cancels its pending hide. A hidden bar fades
		// from alpha 0 to 1 over 400 ms and keeps the end state.
		if (overlay && !locked) {
			if(skipFade) {
				clearAnimation();
				skipFade = false;
				setVisibility(VISIBLE);
			} else if (getVisibility() == VISIBLE) {
				// Cancelling here leaves the bar shown until resetHideTimer or scheduleHide queues
				// a new hide.
				if (hideTimer != null) {
					hideTimer.cancel();
					hideTimer = null;
				}
				setVisibility(VISIBLE);
			} else if (getVisibility() != VISIBLE) {
				setVisibility(VISIBLE);
				final AlphaAnimation anim = new AlphaAnimation(0f,1f);
				anim.setDuration(400);
				anim.setFillAfter(true);
				anim.setAnimationListener(new AnimationFlagListener(this));
				this.startAnimation(anim);
			}
		}
	}

	/**
	 * Reschedules only when the bar is not INVISIBLE, and scheduleHide itself does nothing outside
	 * overlay mode.
	 */
	public void resetHideTimer() {
		if (getVisibility() != INVISIBLE)
			scheduleHide();
	}

	public boolean getFollowButtonStatus() {
		return followToggle.isChecked();
	}
	
	public void setFollowButtonStatus(boolean status) {
		followToggle.setChecked(status);
	}

	public void setOnButtonClickListener(IntListener instance) {
		actionListener = instance;
	}
	
	/**
	 * Clears the lock, the skipFade flag, the animation and any pending hide before applying the
	 * new mode, so switching modes leaves no stale timer behind.
	 */
	public void setOverlay(boolean value) {
		overlay = value;
		clearAnimation();
		locked = false;
		skipFade = false;
		if(hideTimer != null) {
			hideTimer.cancel();
			hideTimer = null;
		}
		if(overlay) {
			setVisibility(INVISIBLE);
		} else {
			setVisibility(VISIBLE);
		}
			
	}

}
