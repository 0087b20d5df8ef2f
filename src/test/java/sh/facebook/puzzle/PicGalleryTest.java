/*
 * Checks the picture gallery against a saved score with two finished levels. The grid has one cell
 * for each level. Finished cells show a picture and open it in the puzzle. Locked cells show a
 * placeholder and answer a tap with a toast.
 */
package sh.facebook.puzzle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PicGalleryTest {

	@Test
	public void finishedLevelsShowAndOpenTheirPictureLockedOnesAlert() {
		UserScore score = new UserScore();
		score.finishLevel = 2;
		GameConfig.writeUserScore(RuntimeEnvironment.getApplication(), score);
		PicGallery gallery = Robolectric.buildActivity(PicGallery.class).setup().get();
		GridView grid = gallery.findViewById(R.id.gridview);
		assertEquals(62, grid.getCount());

		// Position 1 is level 2, the last finished level. Position 2 is level 3, which is still
		// locked.
		ImageView finished = grid.getAdapter().getView(1, null, grid).findViewById(R.id.ItemImage);
		assertEquals(120, ((BitmapDrawable) finished.getDrawable()).getBitmap().getWidth());
		ImageView locked = grid.getAdapter().getView(2, null, grid).findViewById(R.id.ItemImage);
		assertEquals(R.drawable.wh, shadowOf(locked.getDrawable()).getCreatedFromResId());

		grid.performItemClick(null, 1, 0);
		Intent open = shadowOf(gallery).getNextStartedActivity();
		assertEquals(PuzzleActivity.class.getName(), open.getComponent().getClassName());
		// A gallery launch carries GameType 2, not the 1 the cover sends, along with the tapped
		// cell's 1-based level.
		assertEquals(2, open.getIntExtra("GameType", 0));
		assertEquals(2, open.getIntExtra("level", 0));
		grid.performItemClick(null, 2, 0);
		assertEquals(gallery.getString(R.string.alertnotselectnotfinishlevel), ShadowToast.getTextOfLatestToast());
	}
}
