/*
 * Shows a full-screen start screen with two image buttons whose size and position come from the
 * display size. The first button starts PuzzleActivity with GameType 1, and the second opens
 * PicGallery. initButton enables the second button only when the saved score has at least one
 * finished level, and it runs again on every resume. The back key finishes the activity and kills
 * the process.
 */
package sh.facebook.puzzle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.mobclick.android.MobclickAgent;

public class CoverActivity extends Activity {

	/**
	 * Order matters: index 0 is placed by margins, and index 1 is the button initButton enables or
	 * disables.
	 */
	int[] btnIds={R.id.imageButton1,R.id.imageButton2};
			
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.cover);

		// Must follow setContentView, because it looks the button up in the inflated layout.
		initButton();
		DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        
		// For a 480-pixel-wide screen: btnWidth 156 (156.96 truncated), btnHeight 68 (156/2.275),
		// btnSplitH 17.
		int btnWidth=(int)(dm.widthPixels *0.327);
		int btnHeight=(int)(btnWidth/2.275);
		int btnSplitH=(int)(btnHeight*0.25);		
		
		// On a 480x800 screen, left is 244 and top is 500, which puts the first button right of
		// centre and below mid-height.
		int left=(int)(dm.widthPixels *0.51);
		int top=(int)(dm.heightPixels *0.625);
		for(int i=0;i<btnIds.length;i++){
			ImageButton ib=(ImageButton)this.findViewById(btnIds[i]);
			RelativeLayout.LayoutParams rlp=(RelativeLayout.LayoutParams)ib.getLayoutParams();
			rlp.width=btnWidth;
			rlp.height=btnHeight;
			if(i==0){
				rlp.leftMargin=left;
				rlp.topMargin=top;
			}
			// Later buttons only get btnSplitH as their top margin, which sets the gap between the
			// buttons.
			if(i!=0)rlp.topMargin=btnSplitH;
			ib.setLayoutParams(rlp);
			ib.setOnClickListener(new ButtonOnClickEvent());
		}
	}

	private void initButton(){
		UserScore userScore=GameConfig.readUserScore(this);
		ImageButton ib=(ImageButton)this.findViewById(btnIds[1]);
		// finishLevel is 0 when nothing has been saved yet, so a fresh install starts with this
		// button disabled.
		if(userScore.finishLevel>0){
			ib.setEnabled(true);
		}else{
			ib.setEnabled(false);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-reading on resume enables the button as soon as a level finished elsewhere has been
		// saved.
		initButton();
		MobclickAgent.onResume(this); 
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// A repeat count of 0 makes a held back key act only once.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			this.finish();
			android.os.Process.killProcess(android.os.Process.myPid());
			return true;
		}
		// Other keys are reported as not handled.
		return false;
	}
	
	private class ButtonOnClickEvent implements View.OnClickListener{
				
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.imageButton1:
				Intent itemintent = new Intent(CoverActivity.this,PuzzleActivity.class);  
				// Only GameType is passed here, while the gallery also passes a level.
				itemintent.putExtra("GameType",1);
				CoverActivity.this.startActivity(itemintent);
				break;

			case R.id.imageButton2:
				Intent intentgallery = new Intent(CoverActivity.this,PicGallery.class);  
				CoverActivity.this.startActivity(intentgallery);
				break;
			default:
				break;
			}			
		}		
	}

}
