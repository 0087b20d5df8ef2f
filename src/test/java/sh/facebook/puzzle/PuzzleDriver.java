package sh.facebook.puzzle;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Starts PuzzleActivity at a saved level and plays it with touches, as a player would. */
class PuzzleDriver {

	final ActivityController<PuzzleActivity> controller;
	final PuzzleActivity activity;
	final RelativeLayout board;

	PuzzleDriver(int level, int finishLevel) {
		UserScore score = new UserScore();
		score.level = level;
		score.finishLevel = finishLevel;
		GameConfig.writeUserScore(RuntimeEnvironment.getApplication(), score);
		controller = Robolectric.buildActivity(PuzzleActivity.class,
				new Intent().putExtra("GameType", 1)).setup();
		activity = controller.get();
		board = activity.findViewById(R.id.llMain);
		idle(0);
	}

	static void idle(int millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	void click(int id) {
		activity.findViewById(id).performClick();
		idle(0);
	}

	int size() {
		return (int) Math.round(Math.sqrt(board.getChildCount()));
	}

	/** The piece whose home is cell (i, j). */
	View piece(int i, int j) {
		return board.findViewById(activity.puzzleElemIdValue + size() * i + j);
	}

	static RelativeLayout.LayoutParams margins(View v) {
		return (RelativeLayout.LayoutParams) v.getLayoutParams();
	}

	/** Drags a piece by a point near its corner and drops it on another piece. */
	void drag(View from, View onto) {
		float dx = margins(onto).leftMargin - margins(from).leftMargin;
		float dy = margins(onto).topMargin - margins(from).topMargin;
		from.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		from.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 5 + dx, 5 + dy, 0));
		from.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5 + dx, 5 + dy, 0));
	}

	/** Drags every misplaced piece home; returns the number of moves made. */
	int solve() {
		int moves = 0;
		int n = size();
		for (int i = 0; i < n; i++) {
			for (int j = 0; j < n; j++) {
				View p = piece(i, j);
				if (!p.getTag().equals(i + "x" + j)) {
					drag(p, board.findViewWithTag(i + "x" + j));
					moves++;
				}
			}
		}
		idle(300);
		return moves;
	}
}
