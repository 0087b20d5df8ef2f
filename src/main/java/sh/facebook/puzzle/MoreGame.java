package sh.facebook.puzzle;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MoreGame {

	/**
	 * One item for each promo picture assets/<package>.png whose package is not installed.
	 */
	public static List<MoreGameItem> getMoreGame(Context context) {
		List<MoreGameItem> list = new ArrayList<MoreGameItem>();
		String[] names;
		try {
			names = context.getAssets().list("");
		} catch (IOException e) {
			return list;
		}
		PackageManager pm = context.getPackageManager();
		for (String name : names) {
			// Only pictures right in the assets folder; the host may list nested ones too.
			if (!name.endsWith(".png") || name.indexOf('/') >= 0) {
				continue;
			}
			String packageName = name.substring(0, name.length() - 4);
			try {
				pm.getPackageInfo(packageName, 0);
			} catch (PackageManager.NameNotFoundException e) {
				MoreGameItem item = new MoreGameItem();
				item.PackageName = packageName;
				list.add(item);
			}
		}
		return list;
	}
}
