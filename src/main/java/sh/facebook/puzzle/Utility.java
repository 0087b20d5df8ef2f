package sh.facebook.puzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Utility {

	/**
	 * Pads s on the left with c up to length; a longer s comes back as it is.
	 */
	public static String padLeft(String s, int length, char c) {
		StringBuilder sb = new StringBuilder();
		for (int i = s.length(); i < length; i++) {
			sb.append(c);
		}
		return sb.append(s).toString();
	}

	/**
	 * Writes the drawable as a PNG to <sdcard>/<app_name>/<entry name>.png and returns the
	 * file's absolute path, or null when no SD card is mounted or the write fails.
	 */
	public static String SaveSDCard(int resId, Context context) {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return null;
		}
		File dir = new File(Environment.getExternalStorageDirectory(),
				context.getString(R.string.app_name));
		File file = new File(dir, context.getResources().getResourceEntryName(resId) + ".png");
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
		try {
			dir.mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			try {
				if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
					return null;
				}
			} finally {
				out.close();
			}
		} catch (IOException e) {
			return null;
		}
		return file.getAbsolutePath();
	}
}
