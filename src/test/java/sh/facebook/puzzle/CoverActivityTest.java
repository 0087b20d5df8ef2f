/*
 * Checks the cover screen in Robolectric: the gallery button follows saved progress, the play
 * button and back key behave as expected, and progress from a finished puzzle is visible to fresh
 * activities. Progress is seeded through GameConfig or produced by play, and is then observed only
 * through the screens.
 */
package sh.facebook.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CoverActivityTest {

	@Test
	public void galleryOpensOnlyOnceALevelIsFinished() {
		ActivityController<CoverActivity> cover = Robolectric.buildActivity(CoverActivity.class).setup();
		View gallery = cover.get().findViewById(R.id.imageButton2);
		assertFalse(gallery.isEnabled());

		UserScore score = new UserScore();
		score.finishLevel = 1;
		GameConfig.writeUserScore(cover.get(), score);
		// The score written above is checked only after a pause and resume, so the screen must
		// pick it up on return.
		cover.pause().resume();
		assertTrue(gallery.isEnabled());
		gallery.performClick();
		assertEquals(PicGallery.class.getName(),
				shadowOf(cover.get()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void playOpensPuzzleAndBackEndsTheApp() {
		CoverActivity cover = Robolectric.buildActivity(CoverActivity.class).setup().get();
		cover.findViewById(R.id.imageButton1).performClick();
		Intent play = shadowOf(cover).getNextStartedActivity();
		assertEquals(PuzzleActivity.class.getName(), play.getComponent().getClassName());
		assertEquals(1, play.getIntExtra("GameType", 0));

		cover.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(cover.isFinishing());
	}

	@Test
	public void progressSurvivesANewStart() {
		// Solving level 1 and pressing next stores the progress. Destroying the activity
		// afterwards shows the progress was written out and not only held in memory.
		PuzzleDriver game = new PuzzleDriver(1, 0);
		game.solve();
		game.click(R.id.btnnext);
		game.controller.pause().stop().destroy();

		assertTrue(Robolectric.buildActivity(CoverActivity.class).setup().get()
				.findViewById(R.id.imageButton2).isEnabled());
		PuzzleActivity again = Robolectric.buildActivity(PuzzleActivity.class).setup().get();
		PuzzleDriver.idle(0);
		// The new puzzle opens one level past the level finished in the first run.
		assertEquals("2/62", ((TextView) again.findViewById(R.id.btnCurrentLevel)).getText().toString());
	}
}
