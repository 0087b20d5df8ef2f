/*
 * Checks the puzzle screen's picture actions and its back-key dialog. Save writes the current
 * level's picture to external storage and announces it to the media scanner, or toasts when no
 * card is mounted. Share wraps that saved file in a send intent inside a chooser. Wallpaper sets
 * the level picture. Back offers a promoted game, or a review of this app once that game is
 * installed.
 */
package sh.facebook.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PuzzlePictureTest {

	/**
	 * Relative to the external storage root: the app-name folder plus the resource entry name of
	 * level 3's picture, as Utility.SaveSDCard builds it.
	 */
	private static final String SAVED = "Picture Swap Puzzle/p_003.png";

	@Test
	public void saveWritesLevelPictureOrToastsFailureWithoutCard() {
		PuzzleDriver game = new PuzzleDriver(3, 3);
		game.click(R.id.btnsave);
		// Storage starts unmounted, so this first save fails.
		assertEquals("Could not save: no SD card.", ShadowToast.getTextOfLatestToast());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		game.click(R.id.btnsave);
		File file = new File(Environment.getExternalStorageDirectory(), SAVED);
		Bitmap saved = BitmapFactory.decodeFile(file.getPath());
		assertEquals(480, saved.getWidth());
		assertEquals(480, saved.getHeight());
		assertEquals("Picture saved to " + file.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
		// The first broadcast must be the media scanner request for the new file.
		Intent scan = shadowOf(game.activity.getApplication()).getBroadcastIntents().get(0);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
	}

	@Test
	public void shareOffersLevelPictureWithSubjectAndText() {
		// Share needs the card mounted because it sends the saved file.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		PuzzleDriver game = new PuzzleDriver(3, 3);
		game.click(R.id.btnshare);
		Intent chooser = shadowOf(game.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("Picture Swap Puzzle", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("I am playing Picture Swap Puzzle, a picture puzzle.Download:"
				+ "https://market.android.com/details?id=sh.facebook.puzzle",
				send.getStringExtra(Intent.EXTRA_TEXT));
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		File saved = new File(Environment.getExternalStorageDirectory(), SAVED);
		// The stream path is the saved file's absolute path and the file exists, so sharing saved
		// the file first.
		assertEquals(saved.getAbsolutePath(), stream.getPath());
		assertTrue(saved.isFile());
	}

	@Test
	public void wallpaperBecomesLevelPicture() {
		PuzzleDriver game = new PuzzleDriver(3, 3);
		game.click(R.id.btnwp);
		WallpaperManager manager = WallpaperManager.getInstance(game.activity);
		Bitmap wallpaper = shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM);
		// sameAs compares size, config and pixels, so the wallpaper must match the decoded level 3
		// drawable exactly.
		assertTrue(wallpaper.sameAs(BitmapFactory.decodeResource(game.activity.getResources(), R.drawable.p_003)));
	}

	/**
	 * Presses back, runs the looper, and returns the newest alert dialog, which the tests treat as
	 * the exit dialog.
	 */
	private static AlertDialog back(PuzzleDriver game) {
		game.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		PuzzleDriver.idle(0);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void backOffersPromotedGameAndOkLeaves() {
		PuzzleDriver game = new PuzzleDriver(1, 0);
		AlertDialog exit = back(game);
		ImageView promo = (ImageView) shadowOf(exit).getView();
		assertEquals(240, ((BitmapDrawable) promo.getDrawable()).getBitmap().getWidth());
		// While the promoted package is not installed, neutral opens its store page. Positive then
		// ends the activity.
		exit.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		PuzzleDriver.idle(0);
		assertEquals(Uri.parse("market://details?id=com.example.morepuzzle"),
				shadowOf(game.activity).getNextStartedActivity().getData());
		exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		PuzzleDriver.idle(0);
		assertTrue(game.activity.isFinishing());
	}

	@Test
	public void backOffersReviewOnceGameIsInstalledAndCancelStays() {
		PuzzleDriver game = new PuzzleDriver(1, 0);
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.example.morepuzzle";
		// Installing the promoted package turns the neutral button into a review of this app.
		shadowOf(game.activity.getPackageManager()).installPackage(installed);
		AlertDialog exit = back(game);
		assertEquals(game.activity.getString(R.string.review), exit.getButton(AlertDialog.BUTTON_NEUTRAL).getText());
		exit.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		PuzzleDriver.idle(0);
		assertEquals(Uri.parse("market://details?id=sh.facebook.puzzle"),
				shadowOf(game.activity).getNextStartedActivity().getData());
		// Negative only closes the dialog, and the activity keeps running.
		exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		PuzzleDriver.idle(0);
		assertFalse(exit.isShowing());
		assertFalse(game.activity.isFinishing());
	}
}
