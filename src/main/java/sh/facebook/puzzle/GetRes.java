package sh.facebook.puzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class GetRes {

	private Context context;

	public GetRes(Context context) {
		this.context = context;
	}

	/**
	 * The asset decoded as a Bitmap, or null when it can't be read.
	 */
	public Bitmap getImageFromAssetFile(String name) {
		try {
			InputStream is = context.getAssets().open(name);
			try {
				return BitmapFactory.decodeStream(is);
			} finally {
				is.close();
			}
		} catch (IOException e) {
			return null;
		}
	}
}
