/*
 * Builds short horizontal slides for content entering or leaving, and a timed move that shifts a
 * view by a pixel offset and then writes that offset into its RelativeLayout margins. The four
 * slide factories differ only in the start and end fractions they pass to slide. Every animation
 * here uses the same duration. In the swap move, the callback runs only after the margins are
 * updated, so callers see the view already at its new cell.
 */
package sh.facebook.puzzle;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

public class AnimationHelper {

	/**
	 * Milliseconds, used by every animation built here.
	 */
	private static final int DURATION = 300;

	public interface ImageViewAMCallback {
		void imageViewAMCallback(View iv);
	}

	public static Animation inFromRightAnimation() {
		return slide(1.0f, 0.0f);
	}

	public static Animation outToLeftAnimation() {
		return slide(0.0f, -1.0f);
	}

	public static Animation inFromLeftAnimation() {
		return slide(-1.0f, 0.0f);
	}

	public static Animation outToRightAnimation() {
		return slide(0.0f, 1.0f);
	}

	// A horizontal slide measured in parent widths.
	private static Animation slide(float fromX, float toX) {
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, fromX,
				Animation.RELATIVE_TO_PARENT, toX, Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		animation.setDuration(DURATION);
		return animation;
	}

	/**
	 * Moves the view by (dx, dy). At the end its RelativeLayout margins take the move, so it
	 * stays in the new cell, and then the callback runs.
	 */
	public static Animation swapLeftSwapAnimation(final View view, final int dx, final int dy,
			final ImageViewAMCallback callback) {
		// Unlike slide, these offsets are absolute pixels, so dx and dy are the distance between
		// the two cells' margins, not fractions of the parent.
		Animation animation = new TranslateAnimation(0, dx, 0, dy);
		animation.setDuration(DURATION);
		animation.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
				lp.leftMargin += dx;
				lp.topMargin += dy;
				// The animation is cleared before the new layout params are set, so the view is
				// not drawn with the finished translation on top of the moved margins.
				view.clearAnimation();
				view.setLayoutParams(lp);
				callback.imageViewAMCallback(view);
			}
		});
		return animation;
	}
}
