/*
 * Drives the puzzle screen through PuzzleDriver and checks its rules: board layout, move counter
 * and clock, drag swaps, finishing and the rating prompt, the folding finish panel, level
 * navigation, the hint budget and the level picker. Each test first saves a current level and a
 * finished level, so the screen starts from a known state.
 */
package sh.facebook.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;
import java.util.TimerTask;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PuzzleActivityTest {

	private static String string(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	/**
	 * A tag "AxB" must place the piece at A cell widths from the left and B cell heights from the
	 * top. A set of the tags must reach size * size, so no cell holds two pieces.
	 */
	private static void assertBoard(PuzzleDriver game, int size) {
		assertEquals(size * size, game.board.getChildCount());
		Set<String> cells = new HashSet<String>();
		for (int k = 0; k < game.board.getChildCount(); k++) {
			View p = game.board.getChildAt(k);
			String[] cell = p.getTag().toString().split("x");
			assertEquals(Integer.parseInt(cell[0]) * game.activity.cellWidth, PuzzleDriver.margins(p).leftMargin);
			assertEquals(Integer.parseInt(cell[1]) * game.activity.cellHeight, PuzzleDriver.margins(p).topMargin);
			cells.add(p.getTag().toString());
		}
		assertEquals(size * size, cells.size());
	}

	@Test
	public void playShowsSavedLevelAndClockRunsOnlyWhileActive() throws Exception {
		PuzzleDriver game = new PuzzleDriver(1, 0);
		assertEquals("1/62", game.text(R.id.btnCurrentLevel));
		assertEquals("0", game.text(R.id.tvLevelMoveInfo));
		assertBoard(game, 3);
		// 1.5 s of wall time plus an idle lets the clock post its tick. The shown time must then
		// fall between one and nine seconds.
		Thread.sleep(1500);
		PuzzleDriver.idle(0);
		String time = game.text(R.id.tvLevelTimeInfo);
		assertTrue(time, time.matches("0:0[1-9]"));
		game.controller.pause();
		// While paused, the shown time must not advance.
		Thread.sleep(1200);
		PuzzleDriver.idle(0);
		assertEquals(time, game.text(R.id.tvLevelTimeInfo));
		game.controller.stop().destroy();
		try {
			// Scheduling on the timer after destroy must throw, which shows the timer was
			// cancelled and not left running.
			game.activity.mTimer.schedule(new TimerTask() {
				public void run() {
				}
			}, 1000);
			fail("the clock outlives its screen");
		} catch (IllegalStateException cancelled) {
			assertEquals("Timer already cancelled.", cancelled.getMessage());
		}

		assertBoard(new PuzzleDriver(31, 30), 4);
	}

	@Test
	public void dragSwapsPiecesCountsMoveAndVibrates() {
		PuzzleDriver game = new PuzzleDriver(1, 0);
		View a = game.piece(0, 0);
		// b is the piece sitting in cell 0x0. If that piece is a itself, the piece for home 1,1 is
		// used instead, so the two pieces always differ.
		View b = game.board.findViewWithTag("0x0") == a ? game.piece(1, 1) : game.board.findViewWithTag("0x0");
		Object cellA = a.getTag(), cellB = b.getTag();
		int leftB = PuzzleDriver.margins(b).leftMargin;
		game.drag(a, b);
		assertEquals(cellB, a.getTag());
		assertEquals(cellA, b.getTag());
		assertEquals(leftB, PuzzleDriver.margins(a).leftMargin);
		assertEquals("1", game.text(R.id.tvLevelMoveInfo));
		Vibrator vibrator = (Vibrator) game.activity.getSystemService(Context.VIBRATOR_SERVICE);
		assertEquals(30, shadowOf(vibrator).getMilliseconds());
	}

	@Test
	public void finishingLevelSavesItShowsPanelAndRatesOnce() {
		PuzzleDriver game = new PuzzleDriver(31, 30);
		View panel = game.activity.findViewById(R.id.llfinish);
		// solve returns how many drags it made, and the panel must report that number as the move
		// score.
		int moves = game.solve();
		assertEquals(View.VISIBLE, panel.getVisibility());
		assertEquals(31, GameConfig.readUserScore(game.activity).finishLevel);
		assertEquals(string(R.string.scoremove) + ":" + moves, game.text(R.id.tvscoremove));
		assertEquals(string(R.string.scoretime) + ":0:00", game.text(R.id.tvscoretime));
		AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Rate this game?", shadowOf(rate).getTitle());
		// The rating prompt is declined here. After a restart and a second solve, the latest
		// dialog must still be this one, so the prompt was not shown again.
		rate.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

		game.click(R.id.imgBtnRestarLevel);
		assertEquals(View.GONE, panel.getVisibility());
		game.solve();
		assertEquals(View.VISIBLE, panel.getVisibility());
		assertSame(rate, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void panelFoldsAndItsNextGoesOnUntilTheLastLevel() {
		PuzzleDriver game = new PuzzleDriver(61, 60);
		game.solve();
		View panel = game.activity.findViewById(R.id.llfinish);
		View more = game.activity.findViewById(R.id.ibMore);
		// Fixed bounds make the fold measurable. Folded, the panel's bottom margin is the button
		// height minus the panel height, 24 - 150 = -126. A second tap restores 0.
		panel.layout(0, 0, 320, 150);
		more.layout(0, 0, 60, 24);
		game.click(R.id.ibMore);
		assertEquals(-150 + 24, PuzzleDriver.margins(panel).bottomMargin);
		game.click(R.id.ibMore);
		assertEquals(0, PuzzleDriver.margins(panel).bottomMargin);

		game.click(R.id.btnnext);
		assertEquals("62/62", game.text(R.id.btnCurrentLevel));
		assertEquals(View.GONE, panel.getVisibility());
		game.solve();
		game.click(R.id.btnnext);
		assertEquals(string(R.string.alertfinishallnotcontinue), ShadowToast.getTextOfLatestToast());
		assertEquals("62/62", game.text(R.id.btnCurrentLevel));
	}

	@Test
	public void controlBarMovesBetweenLevelsRestartsAndShowsPicture() {
		// At level 1 with one level finished: previous is refused, next reaches 2, and next from 2
		// is refused because level 2 is not finished.
		PuzzleDriver game = new PuzzleDriver(1, 1);
		game.click(R.id.imgBtnPrevLevel);
		assertEquals(string(R.string.alertisfirstnotprev), ShadowToast.getTextOfLatestToast());
		game.click(R.id.imgBtnNextLevel);
		assertEquals("2/62", game.text(R.id.btnCurrentLevel));
		game.click(R.id.imgBtnNextLevel);
		assertEquals(string(R.string.alertnotfinishnotcontinue), ShadowToast.getTextOfLatestToast());
		assertEquals("2/62", game.text(R.id.btnCurrentLevel));
		game.click(R.id.imgBtnPrevLevel);
		assertEquals("1/62", game.text(R.id.btnCurrentLevel));

		game.drag(game.piece(0, 0), game.piece(1, 1));
		game.click(R.id.imgBtnRestarLevel);
		assertEquals("0", game.text(R.id.tvLevelMoveInfo));
		assertBoard(game, 3);

		game.click(R.id.imgBtnViewPic);
		Dialog view = ShadowDialog.getLatestDialog();
		assertTrue(view instanceof ViewPicDialog && view.isShowing());
		assertEquals("1/3", ((TextView) view.findViewById(R.id.tvViewCount)).getText().toString());
	}

	@Test
	public void hintSlidesOneMisplacedPieceHomeWithinTheViewBudget() {
		PuzzleDriver game = new PuzzleDriver(1, 0);
		Set<View> misplaced = new HashSet<View>();
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				if (!game.piece(i, j).getTag().equals(i + "x" + j)) {
					misplaced.add(game.piece(i, j));
				}
			}
		}
		// The second hint comes while the first still moves: the looper has not run its frames.
		game.activity.findViewById(R.id.imgBtnAutoPuzzle).performClick();
		game.activity.findViewById(R.id.imgBtnAutoPuzzle).performClick();
		assertEquals("1", game.text(R.id.tvLevelMoveInfo));
		// One swap: its partner lands home too only when the two held each other's cells.
		View home = null;
		int homes = 0;
		for (View p : misplaced) {
			// Subtracting puzzleElemIdValue gives the home index, so on a 3 by 3 board id / 3 and
			// id % 3 give the home cell. Index 5 means cell 1x2.
			int id = p.getId() - game.activity.puzzleElemIdValue;
			if (p.getTag().equals(id / 3 + "x" + id % 3)) {
				home = p;
				homes++;
			}
		}
		assertTrue(homes == 1 || homes == 2);
		// A full second lets the slide's frames and end listener run. After that, the piece's
		// margins must match its home cell.
		PuzzleDriver.idle(1000);
		int id = home.getId() - game.activity.puzzleElemIdValue;
		assertEquals(id / 3 * game.activity.cellWidth, PuzzleDriver.margins(home).leftMargin);
		assertEquals(id % 3 * game.activity.cellHeight, PuzzleDriver.margins(home).topMargin);
		assertBoard(game, 3);

		game.click(R.id.imgBtnViewPic);
		game.click(R.id.imgBtnAutoPuzzle);
		PuzzleDriver.idle(1000);
		// After the picture view and another hint, this hint is refused with the alert that
		// carries a count of 3.
		game.click(R.id.imgBtnAutoPuzzle);
		assertEquals(string(R.string.alertoverviewcount).replace("{count}", "3"),
				ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void levelButtonLoadsAFinishedLevelAndRefusesOthers() {
		// Level 5 with 12 finished, so the picker should accept level 12 and refuse level 13.
		PuzzleDriver game = new PuzzleDriver(5, 12);
		game.click(R.id.btnCurrentLevel);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(string(R.string.selectlevel), shadowOf(dialog).getTitle());
		ExpandableListView list = dialog.findViewById(R.id.expandable_list_view);
		list.expandGroup(1);
		PuzzleDriver.idle(0);
		ListAdapter rows = list.getAdapter();
		// Seven group rows plus the ten children of the expanded second group. Flat row 16 is the
		// last group, whose label covers levels 61-62.
		assertEquals(7 + 10, rows.getCount());
		assertEquals("Levels 61-62", ((TextView) rows.getView(16, null, list).findViewById(R.id.content_text)).getText());
		// Group 1, child 1 is level 12, the highest finished level, so it loads and the dialog
		// closes.
		list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 1)), 0);
		assertFalse(dialog.isShowing());
		assertEquals("12/62", game.text(R.id.btnCurrentLevel));

		game.click(R.id.btnCurrentLevel);
		list = ShadowDialog.getLatestDialog().findViewById(R.id.expandable_list_view);
		list.expandGroup(1);
		// Group 1, child 2 is level 13, beyond the finished count. A toast appears, the level
		// stays at 12, and the second dialog must be a new instance, not the first one reused.
		list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 2)), 0);
		assertEquals(string(R.string.alertnotselectnotfinishlevel), ShadowToast.getTextOfLatestToast());
		assertEquals("12/62", game.text(R.id.btnCurrentLevel));
		assertNotSame(dialog, ShadowDialog.getLatestDialog());
	}
}
