/*
 * Dialog that shows a picture and a line of text from the viewpic layout, sized from the screen
 * width. Callers set the content through setImageResrources and setTextInfo. A tap anywhere on the
 * content, or a cancel, dismisses it.
 */
package sh.facebook.puzzle;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewPicDialog extends Dialog implements
		android.view.View.OnClickListener {

	private Context context;
	private TextView tvViewCount;
	private ImageView imgViewPic;
	
	public void setImageResrources(int resID){
		// Set as the background, so the image fills the view's bounds.
		imgViewPic.setBackgroundResource(resID);
	}
	
	public void setTextInfo(String text){
		tvViewCount.setText(text);
	}
	
	public ViewPicDialog(Context context) {

		super(context, R.style.dialog);

		this.context = context;
		
		DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        
		int w = (int) (dm.widthPixels * 0.8);
		// Width 480 gives w 384 and h 432, which leaves 48 pixels above the square picture area
		// for the text.
		int h = w + 48;
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(w, h);
		// 设置ContentView
		View rowView = getLayoutInflater().inflate(R.layout.viewpic, null);
		tvViewCount = (TextView) rowView.findViewById(R.id.tvViewCount);
		imgViewPic = (ImageView) rowView.findViewById(R.id.imgViewPic);
		// The listener sits on the root view, so any tap dismisses the dialog.
		rowView.setOnClickListener(this);

		setContentView(rowView, lp);

		setOnCancelListener(new OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				ViewPicDialog.this.dismiss();
			}
		});
	}

	public void onClick(View v) {
		dismiss();
	}
}
