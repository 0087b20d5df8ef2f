/*
 * Shows a dialog that lists levels in collapsible groups of ten and passes the chosen level to a
 * listener. getLevel maps group and child positions to 1-based level numbers. The adapter uses
 * those numbers for ids, child data and row labels, and the click handler passes the same number
 * to the listener. Every group but the last is full. With 62 levels there are seven groups, and
 * the seventh holds two rows.
 */
package sh.facebook.puzzle;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

public class SelectLevelDialog extends Dialog {

	private static final int GROUP_SIZE = 10;

	public interface SelectDialogListener {
		void onOkClick(int level);
	}

	private int levelCount;
	private SelectDialogListener listener;

	/**
	 * Lists levels 1..levelCount in groups of ten; a tapped level goes to the listener.
	 */
	public SelectLevelDialog(Context context, int levelCount, SelectDialogListener listener) {
		super(context);
		this.levelCount = levelCount;
		this.listener = listener;
		setContentView(R.layout.levelselect);
		ExpandableListView list = (ExpandableListView) findViewById(R.id.expandable_list_view);
		list.setAdapter(new LevelAdapter());
		list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
					int childPosition, long id) {
				// The dialog is dismissed before the listener runs, so any dialog or toast the
				// listener shows appears after this one is gone.
				dismiss();
				SelectLevelDialog.this.listener.onOkClick(getLevel(groupPosition, childPosition));
				return true;
			}
		});
	}

	private int getLevel(int groupPosition, int childPosition) {
		// Example: group 1, child 1 gives 1 * 10 + 1 + 1 = 12.
		return groupPosition * GROUP_SIZE + childPosition + 1;
	}

	private View getRow(View convertView, ViewGroup parent, String text) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.group_bar, parent, false);
		}
		((TextView) convertView.findViewById(R.id.content_text)).setText(text);
		return convertView;
	}

	class LevelAdapter extends BaseExpandableListAdapter {

		public int getGroupCount() {
			// Ceiling division: 62 levels give (62 + 9) / 10 = 7 groups, and zero levels give
			// none.
			return (levelCount + GROUP_SIZE - 1) / GROUP_SIZE;
		}

		public int getChildrenCount(int groupPosition) {
			// Full groups hold ten rows. The last group holds the remainder: for 62 levels, group
			// 6 has 62 - 60 = 2.
			return Math.min(GROUP_SIZE, levelCount - groupPosition * GROUP_SIZE);
		}

		public Object getGroup(int groupPosition) {
			return groupPosition;
		}

		public Object getChild(int groupPosition, int childPosition) {
			return getLevel(groupPosition, childPosition);
		}

		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		public long getChildId(int groupPosition, int childPosition) {
			// Level numbers are unique across all groups, which is what lets hasStableIds return
			// true.
			return getLevel(groupPosition, childPosition);
		}

		public boolean hasStableIds() {
			return true;
		}

		public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
				ViewGroup parent) {
			int first = getLevel(groupPosition, 0);
			int last = first + getChildrenCount(groupPosition) - 1;
			return getRow(convertView, parent,
					getContext().getString(R.string.selectlevelinfoformat, first, last));
		}

		public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
				View convertView, ViewGroup parent) {
			return getRow(convertView, parent, getContext().getString(R.string.level) + " "
					+ getLevel(groupPosition, childPosition));
		}

		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
	}
}
