/*
 * Runs a picture puzzle in which one image is cut into an n-by-n grid of shuffled pieces that the
 * player drags onto each other to swap places. newGate builds each level: it decodes the level
 * image, slices it with getRowColBitmap, places each piece in a random free cell and gives it a
 * touch listener that swaps pieces on release. A piece's view id fixes which slice it shows, while
 * its tag records the cell it currently occupies as a column-x-row string. getOKs counts the
 * pieces whose tag matches their id, and checkOK ends the level when all of them match. A
 * one-second timer drives the level clock through a Handler, lifecycle callbacks pause that clock,
 * and the buttons wired in initControlBtn change levels, give hints and save or share the picture.
 */
package sh.facebook.puzzle;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.mobclick.android.MobclickAgent;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

public class PuzzleActivity extends Activity {
	AdView adView;
	LinearLayout lladlayer;
	
	Button  btnCurrentLevel;
	Vibrator vibrator;
	/**
	 * Piece views get the id base + rectangleSize * column + row, so the piece showing column i,
	 * row j of the image can be found with findViewById without keeping references.
	 */
	int puzzleElemIdValue = 132341234;//拼图碎片视图编号的基数
	/**
	 * Replaced in onCreate by the stored score. level is 1-based and indexes picPuzzleIds as level
	 * - 1. finishLevel is the highest level solved, and it gates moving forward.
	 */
	private UserScore userScore = new UserScore();//用户当前应用积分情况
	int levelStep;// 当前拼图碎片移动步数
	int levelTime;// 每关游戏完成的时间
	/**
	 * Maps each piece's index, as a string, to the column-x-row cell it was shuffled into. newGate
	 * checks the values so that no two pieces share a cell, and clears the map for each level.
	 */
	HashMap<String, String> rndPos = new HashMap<String, String>();
	DisplayMetrics dm = new DisplayMetrics();
	/**
	 * Drawable ids of the level images at index level - 1; an entry stays 0 when no matching
	 * drawable exists.
	 */
	int[] picPuzzleIds = new int[GameConfig.CountLevel];
	/**
	 * Counts the hints and picture previews used this level; both draw from the same
	 * GameConfig.CountAllowViewCount quota, and newGate resets it.
	 */
	int levelViewCount=0;
	/**
	 * levelFinish blocks touches and the clock once a level is solved. ivsrc and ivdest are
	 * cleared while a hint swap animates and set again by the animation callbacks, so
	 * helpAutoPuzzle waits for both. isGamePause follows the activity lifecycle.
	 */
	boolean levelFinish = false, ivsrc = true, ivdest = true,isGamePause=false;
	int rectangleSize;// 拼图碎块规则，显示为rectangleSize x rectangleSize 个碎块
	int pieceWidthDp, pieceHeightDp;// 分成碎块的宽高（dp）
	int cellWidth, cellHeight;// 碎块在容器中的宽高，按屏幕宽度等分并保持图片比例
	RelativeLayout gameLayout;// 放置游戏碎片的容器

	ImageButton ibMore;
	LinearLayout llfinish;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 全屏且无标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.main);
				

		// The stored score is loaded first, so the "level" extra below overrides only the current
		// level and leaves finishLevel as stored.
		userScore = GameConfig.readUserScore(this);
		
		// Only a fresh launch reads the extra; a recreated activity keeps the level read from
		// storage.
		if (savedInstanceState == null) {
			// 启动参数可指定关卡
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				if (extras.containsKey("level")) {
					userScore.level = extras.getInt("level");
				}
			}

		}
		// Screen metrics are read before any level is built, because newGate and the drag clamping
		// use widthPixels and density from dm.
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		lladlayer = (LinearLayout)findViewById(R.id.lladlayer);
		
		// 创建广告视图
		adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
				
		// The banner is added once here; newGate loads a new ad request each time it starts a
		// level.
		lladlayer.addView(adView);
		
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		llfinish = (LinearLayout) findViewById(R.id.llfinish);

		ibMore=(ImageButton)findViewById(R.id.ibMore);
		// The tag holds the panel state. A null tag or "down" means expanded, so a tap collapses
		// the panel by making its bottom margin negative until only ibMore's height shows; a 400
		// px panel with a 60 px button gets -340. "up" restores the margin to 0.
		ibMore.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				// 收起或展开完成面板
				if(ibMore.getTag()==null||ibMore.getTag().toString().equals("down"))
				{
					RelativeLayout.LayoutParams lp =(RelativeLayout.LayoutParams)llfinish.getLayoutParams();
					lp.bottomMargin=-llfinish.getHeight()+ibMore.getHeight();
					
					ibMore.setTag("up");
					ibMore.setImageResource(R.drawable.more_up);
					llfinish.setLayoutParams(lp);
					// Raises the ad container above its siblings, including the collapsed panel.
					findViewById(R.id.llad).bringToFront();
				}
				else if(ibMore.getTag().toString().equals("up"))
				{
					RelativeLayout.LayoutParams lp =(RelativeLayout.LayoutParams)llfinish.getLayoutParams();
					lp.bottomMargin=0;
					
					ibMore.setTag("down");
					ibMore.setImageResource(R.drawable.more_down);
					llfinish.setLayoutParams(lp);
				}
			}			
		});

		gameLayout = (RelativeLayout) findViewById(R.id.llMain);// 放置游戏碎片的容器
		// 预存图片到picPuzzleIds
		for (int i = 0; i < picPuzzleIds.length; i++) {
			int idFlag = getResources().getIdentifier(
					"p_" + Utility.padLeft(String.valueOf(i + 1), 3, '0'),
					"drawable", getPackageName());
			// 资源编号从1开始
			if (idFlag > 0) {
				picPuzzleIds[i] = idFlag;
			}
		}

		// 初始化按钮事件
		initControlBtn();

		// Building the first level is posted to the layout's queue, so it runs on the UI thread
		// after onCreate returns, when initControlBtn has already assigned btnCurrentLevel.
		// isFirst true skips the slide-out animation and the view removal, because the container
		// is still empty.
		gameLayout.post(new Runnable(){
			@Override
			public void run() {
				newGate(userScore.level, true,
						GradientDrawable.Orientation.RIGHT_LEFT);
			}			
		});
	}
	/**
	 * Resets the per-level counters and rebuilds the board for gateID, a 1-based level number.
	 * orientation only picks the slide direction: RIGHT_LEFT slides the old board out to the left
	 * and the new one in from the right, and any other value does the reverse.
	 */
	private void newGate(int gateID, boolean isFirst, Orientation orientation) {
		levelFinish = false;
		levelTime = 0;
		levelStep = 0;
		levelViewCount=0;
		// Shows 0 and moves levelStep to 1, so after k moves the counter holds k + 1; checkOK
		// relies on this when it prints levelStep - 1.
		setLevelStep();

		btnCurrentLevel.setText(gateID + "/" + picPuzzleIds.length);
		// A TimerTask can be scheduled only once, so isTask guards a single schedule. Later levels
		// keep the same running clock and restart it by zeroing levelTime above.
		if (!isTask) {
			mTimer.schedule(mTimerTask, 1000, 1000);
			isTask = true;
		}
		
		if (!isFirst) {
			if (orientation == Orientation.RIGHT_LEFT) {
				gameLayout.startAnimation(AnimationHelper.outToLeftAnimation());
			} else {
				gameLayout.startAnimation(AnimationHelper.outToRightAnimation());
			}
			gameLayout.removeAllViews();
			System.gc();
		}
		// The grid size n comes from the level's difficulty, giving n * n pieces.
		rectangleSize = GameConfig.getDifficultySize(gateID);
		llfinish.setVisibility(View.GONE);
		lladlayer.setVisibility(View.VISIBLE);
		AdRequest request = new AdRequest();
		adView.loadAd(request);
		 
		
		rndPos.clear();
		// gateID - 1 is used because levels are 1-based.
		Bitmap aBitmap = BitmapFactory.decodeResource(getResources(),
				picPuzzleIds[gateID - 1]);
		// Example: a 480 x 640 image, n = 3, density 1.5 and a 720 px wide screen give
		// pieceWidthDp 160 / 1.5 = 106, pieceHeightDp 213 / 1.5 = 142, cellWidth 240 and
		// cellHeight (142 / 106) * 240 = 321 after truncation. Only the ratio of the two dp values
		// matters, so each cell keeps the slice's aspect while the grid fills the screen width.
		pieceWidthDp = (int) (aBitmap.getWidth() / rectangleSize / dm.density);
		pieceHeightDp = (int) (aBitmap.getHeight() / rectangleSize / dm.density);
		cellWidth = dm.widthPixels / rectangleSize;
		cellHeight = (int) (((float) pieceHeightDp / pieceWidthDp) * cellWidth);
		// *******************************************************
		// 生成临时拼图区域，往拼图区域内随机放置图片块
		// *******************************************************
		for (int i = 0; i < rectangleSize; i++) {
			for (int j = 0; j < rectangleSize; j++) {
				Bitmap bitmap = getRowColBitmap(aBitmap, i, j, rectangleSize);

				// cellWidth/cellHeight是碎块在容器中的宽高
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						cellWidth, cellHeight);

				// Image layout
				ImageView iv = new ImageView(this);
				// Loop index i is the image column and j the row, matching xpos and ypos in
				// getRowColBitmap, so the id encodes the slice the piece shows.
				iv.setId(puzzleElemIdValue + rectangleSize * i + j);

				// 设置imageview的缩放方式：fitXy
				iv.setScaleType(ScaleType.FIT_XY);
				iv.setImageBitmap(bitmap);

				// 随机重新排列顺序
				int pos = rectangleSize * i + j;
				int irnd, jrnd;
				do {
					Random rdm = new Random(System.currentTimeMillis());
					irnd = Math.abs(rdm.nextInt()) % rectangleSize;
					jrnd = Math.abs(rdm.nextInt()) % rectangleSize;
				} while (rndPos.containsKey(irnd + "x" + jrnd)
						|| rndPos.containsValue(irnd + "x" + jrnd));
				rndPos.put(String.valueOf(pos), irnd + "x" + jrnd);

				// to some position
				layoutParams.leftMargin = (cellWidth) * (irnd);
				layoutParams.topMargin = (cellHeight) * (jrnd);
				iv.setTag(irnd + "x" + jrnd);
				// 绑定布局
				iv.setLayoutParams(layoutParams);

				// 拖动碎片，松开时与落点处的碎片交换位置
				iv.setOnTouchListener(new OnTouchListener() {
					// Holds one drag's state: the piece's margins at touch-down, the finger's
					// offset inside the piece, and the finger's last position in container
					// coordinates.
					private int oldLeft, oldTop;
					private float vRelX, vRelY;
					float new_x, new_y;
					
					public boolean onTouch(View v, MotionEvent event) {
						if (levelFinish) {
							return false;
						}
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							// Remembers where the piece started, so it can return there or hand
							// that cell to the piece it is dropped on. The piece is raised so it
							// draws above the others while it is dragged.
							oldLeft = ((RelativeLayout.LayoutParams) v
									.getLayoutParams()).leftMargin;
							oldTop = ((RelativeLayout.LayoutParams) v
									.getLayoutParams()).topMargin;
							vRelX = event.getX();
							vRelY = event.getY();
							new_x = new_y = 0;
							gameLayout.bringChildToFront(v);
							break;
						case MotionEvent.ACTION_UP:
							// 查找落点所在的碎片
							for (int i = 0; i < rectangleSize; i++) {
								for (int j = 0; j < rectangleSize; j++) {
									View iv = gameLayout
											.findViewById(puzzleElemIdValue
													+ rectangleSize * i + j);
									int left = ((RelativeLayout.LayoutParams) iv
											.getLayoutParams()).leftMargin;
									int top = ((RelativeLayout.LayoutParams) iv
											.getLayoutParams()).topMargin;
									int nx = (int) new_x;
									int ny = (int) new_y;
									// new_x/new_y stay 0 until the first ACTION_MOVE of this
									// touch. A tap with no drag changes nothing.
									if ( nx==0&&ny==0) {
										return false;//尚未拖动过
									}
									if (v.getId() != iv.getId()
											&& nx >= left
											&& nx <= left + cellWidth
											&& ny >= top
											&& ny <= top + cellHeight) {
										// 交换两个碎片的位置和标记
										Object o = iv.getTag();
										// The target piece moves to the dragged piece's starting
										// cell and the dragged piece snaps to the target's cell.
										// The tags are swapped with them, so each still names the
										// cell it now sits in; dragging the piece at 0x0 onto the
										// one at 2x1 leaves the first at 2x1 and the second at
										// 0x0.
										RelativeLayout.LayoutParams olp = (RelativeLayout.LayoutParams) iv
												.getLayoutParams();
										olp.leftMargin = oldLeft;
										olp.topMargin = oldTop;
										iv.setLayoutParams(olp);
										iv.setTag(v.getTag());
										RelativeLayout.LayoutParams nlp = (RelativeLayout.LayoutParams) v
												.getLayoutParams();
										nlp.leftMargin = left;
										nlp.topMargin = top;
										v.setLayoutParams(nlp);
										v.setTag(o);

										playStepMedia();
										// Each successful swap counts as one move in checkOK.
										checkOK();
										return false;
									}
								}
							}
							// 未落在其他碎片上，回到原位
							RelativeLayout.LayoutParams olp = (RelativeLayout.LayoutParams) v
									.getLayoutParams();
							olp.leftMargin = oldLeft;
							olp.topMargin = oldTop;
							v.setLayoutParams(olp);
							break;
						case MotionEvent.ACTION_MOVE:
							RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) v
									.getLayoutParams();
							

							// event.getX() is relative to the piece, which follows the finger, so
							// subtracting the touch-down offset gives the movement since the last
							// event; adding that to the current margin moves the piece by the same
							// amount.
							int tx = (int) (lp.leftMargin + event.getX() - vRelX);
							int ty = (int) (lp.topMargin + event.getY() - vRelY);

							// Keeps the piece within the screen width and within the grid's n
							// rows; the top margin is capped at the last row, (n - 1) *
							// cellHeight.
							if (tx < 0) {
								tx = 0;
							}
							if (tx > (dm.widthPixels - cellWidth)) {
								tx = dm.widthPixels - cellWidth;
							}

							if (ty < 0) {
								ty = 0;
							}
							if (ty > (cellHeight * (rectangleSize - 1))) {
								ty = cellHeight * (rectangleSize - 1);
							}

							// Stores the finger position in container coordinates for the drop
							// test.
							new_x = tx + vRelX;
							new_y = ty + vRelY;
							
							lp.leftMargin = tx;
							lp.topMargin = ty;
							v.setLayoutParams(lp);
							break;
						}
						// Returning true for down and move keeps this view receiving the rest of
						// the gesture.
						return true;
					}
				});
				gameLayout.addView(iv);
			}
		}
		aBitmap.recycle();
		if (orientation == Orientation.RIGHT_LEFT) {
			gameLayout.startAnimation(AnimationHelper.inFromRightAnimation());
		} else {
			gameLayout.startAnimation(AnimationHelper.inFromLeftAnimation());
		}
	}

	/**
	 * Moves one randomly chosen misplaced piece into its cell. It does nothing while the two
	 * animations of a previous hint are running. Each use counts against the same per-level quota
	 * as viewing the picture, and past the quota it only shows a toast.
	 */
	private void helpAutoPuzzle() {
		if(ivsrc&&ivdest)
		{
			if(levelViewCount<GameConfig.CountAllowViewCount)
			{
				levelViewCount++;
				// Collects the column and row of each piece whose tag does not yet match its own
				// slice; when none are left, nothing is swapped but the hint is still counted.
				List<int[]> nofinish=new Vector<int[]>();
				for (int i = 0; i < rectangleSize; i++) {
					for (int j = 0; j < rectangleSize; j++) {
						View iv = gameLayout
								.findViewById(puzzleElemIdValue
										+ rectangleSize * i + j);
						if(!iv.getTag().toString().equalsIgnoreCase(i+"x"+j))
						{
							nofinish.add(new int[]{i,j});
						}
					}
				}
				
				if(nofinish.size()>0)
				{
					Random rdm = new Random(System.currentTimeMillis());
					int rndloc=Math.abs(rdm.nextInt())%nofinish.size();
					swapPuzzleElem(nofinish.get(rndloc)[0],nofinish.get(rndloc)[1]);
				}
			}
			else{
				
				alert(getResources().getString(R.string.alertoverviewcount).replace("{count}", String.valueOf(GameConfig.CountAllowViewCount)));
			}
		}
	}

	/**
	 * Moves piece (xpos, ypos) into its correct cell, and moves the piece now in that cell, found
	 * by its tag, into the first piece's old cell. Both moves are animated as offsets from the
	 * current margins, and the flags cleared here are set again in each animation's callback.
	 */
	private void swapPuzzleElem(int xpos, int ypos) {
		
		ivsrc=false;
		ivdest=false;
		
		View iv = gameLayout.findViewById(puzzleElemIdValue
				+ rectangleSize * xpos + ypos);
		iv.bringToFront();
		int okposx=xpos*cellWidth;
		int okposy=ypos*cellHeight;
	
		
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)iv.getLayoutParams();
		int relxt =  lp.leftMargin;
		int relyt =  lp.topMargin;
		 
		// These are the offsets to travel. For example, with 240 x 321 cells, a piece at margins
		// (480, 0) that belongs at column 0, row 1 moves by (-480, 321).
		int relx = okposx - lp.leftMargin;
		int rely = okposy - lp.topMargin;
		
		Animation am = AnimationHelper.swapLeftSwapAnimation(iv, relx , rely, new AnimationHelper.ImageViewAMCallback(){
			@Override
			public void imageViewAMCallback(View iv) {
				ivsrc=true;
			}
		});
		iv.startAnimation(am);
		
		// findViewWithTag compares tags with equals, so the cell string finds the one piece that
		// occupies that cell.
		View ivt=gameLayout.findViewWithTag(xpos+"x"+ypos);
		ivt.bringToFront();
		RelativeLayout.LayoutParams lpt = (RelativeLayout.LayoutParams)ivt.getLayoutParams();
		ivt.startAnimation(AnimationHelper.swapLeftSwapAnimation(ivt, relxt-lpt.leftMargin , relyt-lpt.topMargin, new AnimationHelper.ImageViewAMCallback(){
			@Override
			public void imageViewAMCallback(View iv) {
				ivdest=true;
			}			
		}));
		
		
		// The tags are swapped at once, before the animations finish, so checkOK below already
		// sees the final arrangement, and each hint counts as a move.
		Object o = iv.getTag();
		iv.setTag(ivt.getTag());
		ivt.setTag(o);
		checkOK();
	}

	/**
	 * Counts the pieces whose tag equals their own column-x-row string, that is, the pieces in
	 * their home cell; the board is solved when the count reaches n * n.
	 */
	private int getOKs() {
		int c = 0;
		for (int i = 0; i < rectangleSize; i++) {
			for (int j = 0; j < rectangleSize; j++) {
				View iv = gameLayout.findViewById(puzzleElemIdValue
						+ rectangleSize * i + j);
				if (iv.getTag().toString()
						.equalsIgnoreCase(i + "x" + j)) {
					c++;
				}
			}
		}
		return c;
	}

	/**
	 * Runs after every swap. It records the move, and on a solved board it saves progress, stops
	 * the clock and the touches through levelFinish, and shows the result panel.
	 */
	private void checkOK() {
		setLevelStep();
		
		// 判断拼图是否完成
		if (getOKs() == rectangleSize * rectangleSize) {
			
			// finishLevel only rises; replaying an earlier level leaves a higher finishLevel
			// unchanged.
			if(userScore.level>=userScore.finishLevel)
			{
				userScore.finishLevel=userScore.level;
			}
			GameConfig.writeUserScore(this,userScore);
			
			levelFinish = true;
			playFinishMedia();
			llfinish.bringToFront();
			// The panel becomes visible 300 ms later, on the UI thread.
			llfinish.postDelayed(new Runnable() {

				public void run() {
					llfinish.setVisibility(View.VISIBLE);
				}
			}, 300);
			
			TextView tvscoremove=(TextView)findViewById(R.id.tvscoremove);
			// levelStep is one ahead of the move count (see setLevelStep): after 12 moves it holds
			// 13, so 12 is shown.
			tvscoremove.setText(getResources().getString(R.string.scoremove)+":"+(levelStep-1));
			
			TextView tvscoretime=(TextView)findViewById(R.id.tvscoretime);
			
			// For example, 125 seconds prints as 2:05.
			int minutes = levelTime / 60;
			int seconds = levelTime % 60;
			
			tvscoretime.setText(String.format("%s:%d:%02d",
					getResources().getString(R.string.scoretime), minutes, seconds));
		
			RelativeLayout.LayoutParams lp =(RelativeLayout.LayoutParams)llfinish.getLayoutParams();
			lp.bottomMargin=0;
			
			ibMore.setTag("down");
			ibMore.setImageResource(R.drawable.more_down);
			llfinish.setLayoutParams(lp);
			findViewById(R.id.llad).bringToFront();
		
			checkRateDialog();
		}
	}

	private void playFinishMedia() {
		vibrator.vibrate(100);
	}

	private void playStepMedia() {
		vibrator.vibrate(30);
	}

	/**
	 * Shows the current value and then increments it, so the label always lags levelStep by one.
	 */
	private void setLevelStep() {
		TextView v = (TextView) findViewById(R.id.tvLevelMoveInfo);
		v.setText(levelStep + "");
		levelStep++;
	}

	// 居中显示提示信息
	private void alert(String mess) {
		
		Toast toast= Toast.makeText(this, mess, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * Cuts the slice at column xpos and row ypos of an n-by-n grid. With an identity matrix the
	 * result is a plain copy of that region.
	 */
	private Bitmap getRowColBitmap(Bitmap aBitmap, final int xpos,
			final int ypos, final int rectangleSize) {
		int width, height;
		width = aBitmap.getWidth() / rectangleSize;
		height = aBitmap.getHeight() / rectangleSize;

		Matrix matrix = new Matrix();
		// Pixels left over from integer division are dropped; for example, a 481 px width split 4
		// ways uses 480.
		return Bitmap.createBitmap(aBitmap, xpos * width, ypos
				* height, width, height, matrix, true);
	}
	
	/**
	 * Exit confirmation shown for the Back key. When the other-games list is non-empty, it
	 * promotes one game picked at random, loads that game's picture from assets as its package
	 * name + ".png" and offers a market link to it; otherwise it offers a review link for this
	 * app. OK finishes the activity, and Cancel only closes the dialog.
	 */
	protected void dialog() {
		 AlertDialog.Builder builder = new Builder(this);
		 List<MoreGameItem> gameList = MoreGame.getMoreGame(this);
		 
		 Random rdm = new Random(System.currentTimeMillis());
		 
		 if(gameList!=null && gameList.size()>0)
		 {
			 int irnd = Math.abs(rdm.nextInt()) % gameList.size();
			 String pname=gameList.get(irnd).PackageName;
			 GetRes res = new GetRes(this);
			 Bitmap amap=res.getImageFromAssetFile(pname+".png");
		     ImageView image =new ImageView(this);
		     image.setImageBitmap(amap);
		     
		        DisplayMetrics  dm1 = new DisplayMetrics();
		        getWindowManager().getDefaultDisplay().getMetrics(dm1);
		        		        
				LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, 
						LinearLayout.LayoutParams.WRAP_CONTENT);
				
				llp.weight=(int)(dm1.widthPixels-120/dm1.density);
				llp.height=(int)(dm1.widthPixels-120/dm1.density);
				
				image.setLayoutParams(llp);
				
				builder.setView(image);
				builder.setNeutralButton(R.string.installinfo, new DialogInterface.OnClickListener() {					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						 Uri uri = Uri.parse("market://details?id="+pname);
			            Intent intent = new Intent(Intent.ACTION_VIEW,uri);
			            startActivity(intent);							
					}
				});
				
				builder.setMessage(getString(R.string.alertexit));
		 }else
		 {
				builder.setNeutralButton(R.string.review,new DialogInterface.OnClickListener(){
		             @Override                  
		             public void onClick(DialogInterface   dialog, int   which) {
		            	 Uri uri = Uri.parse("market://details?id="+getPackageName());
			            Intent intent = new Intent(Intent.ACTION_VIEW,uri);
			            startActivity(intent);	
		             }
				});
				builder.setMessage(getString(R.string.alertexitreview));
		 }
		 	
         builder.setIcon(R.drawable.icon);
         builder.setTitle(android.R.string.dialog_alert_title);
         builder.setPositiveButton(android.R.string.ok,
                      new DialogInterface.OnClickListener() {
                           @Override
                           public void onClick(DialogInterface dialog, int which) {
                        	   dialog.dismiss();
                               finish();                                
                           }
                      }).setNegativeButton(android.R.string.cancel,
                           new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                	dialog.dismiss();                                    	
                                }
                           });
         AlertDialog dialog = builder.create();
         dialog.show();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 limits this to the first event of a press, so holding Back opens
		// only one dialog. The key is consumed, so the activity is not closed directly.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			//back键消息处理：弹出退出确认框
			dialog();
			return true;
		}

		return false;
	}
	
	boolean isTask=false;
	/**
	 * Runs on the timer's background thread, so it only sends a message; the handler then updates
	 * the label on the thread that created it.
	 */
	TimerTask mTimerTask = new TimerTask(){
		@Override
		public void run() {
			handlerLevelTime.sendEmptyMessage(0);		
		}
		
	};
	/**
	 * A daemon timer thread, so it does not keep the process alive; onDestroy cancels it.
	 */
	Timer mTimer=new Timer(true);
	
	
	
	/**
	 * Ticks once per second. Counting stops while the level is solved or the activity is paused or
	 * stopped, so levelTime measures only active play.
	 */
	Handler handlerLevelTime = new Handler() {

		public void handleMessage(Message msg) {
			// 每秒更新关卡计时
			if (!levelFinish&&!isGamePause) {
				levelTime++;
				TextView v = (TextView) findViewById(R.id.tvLevelTimeInfo);
				int minutes = levelTime / 60;
				int seconds = levelTime % 60;
				v.setText(String.format("%d:%02d", minutes, seconds));
			}
		}
	};

	/**
	 * Offers a rating after the levels that IsDisplayRateDialog allows. Either button records the
	 * answer through setFinishRate, so the prompt is not shown again, and a failure to open the
	 * market link is ignored.
	 */
	private void checkRateDialog() {
		if(IsDisplayRateDialog()==true)
		{
			AlertDialog.Builder builder = new Builder(this);  
	         builder.setIcon(R.drawable.icon);
	         builder.setTitle("Rate this game?");
	         builder.setMessage("Thank you for playing this game, you are willing to give me rate?");
	         builder.setPositiveButton(android.R.string.ok,
	                      new DialogInterface.OnClickListener() {
	                           @Override
	                           public void onClick(DialogInterface dialog, int which) {
	                        	   dialog.dismiss();
	                               try {
		                        	   Uri uri = Uri.parse("market://details?id="+getPackageName());
		   						       Intent intent = new Intent(Intent.ACTION_VIEW,uri);
		   						       startActivity(intent);	
									}
	                               
									catch (Exception e) {
									}
									setFinishRate(true);
								   
	                           }
	                      }).setNegativeButton(android.R.string.cancel,
	                           new DialogInterface.OnClickListener() {
	                                @Override
	                                public void onClick(DialogInterface dialog, int which) {
	                                	dialog.dismiss();   
	                                	setFinishRate(true);
	                                }
	                           });
	         AlertDialog dialog = builder.create();
	         dialog.show();
		}
	}

	/**
	 * Returns true only when the player has never answered the prompt, no level is recorded for
	 * it, and the current level is 31, 41 or 51.
	 */
	private boolean IsDisplayRateDialog() {
		boolean rst=false;
		SharedPreferences settings = getSharedPreferences("rate", Context.MODE_PRIVATE);
		boolean isRate= settings.getBoolean("israte", false);
		if (isRate==false) {
			int lastdisplaylevel=settings.getInt("lastdisplaylevel", 0);
			if (lastdisplaylevel==0&&(userScore.level==31||userScore.level==41||userScore.level==51))//未显示过时，只在这几关完成后提示
			{
				rst=true;
			}
		}
		
		return rst;
	}
	/**
	 * Stores the level at which the prompt was answered, together with the answer flag; both
	 * buttons pass true.
	 */
	private void setFinishRate(boolean isRate) {
		SharedPreferences settings = getSharedPreferences("rate", Context.MODE_PRIVATE);	
		settings.edit().putInt("lastdisplaylevel", userScore.level).commit();
		settings.edit().putBoolean("israte",isRate).commit();
	}
	
	@Override
	public void onRestart() {
		isGamePause=false;
		super.onRestart();
	}
	@Override
	public void onStart() {
		isGamePause=false;
		super.onStart();
	}

	/**
	 * Saves progress whenever the activity leaves the screen and pauses the clock; onStart and
	 * onRestart unpause it.
	 */
	@Override
	public void onStop() {
		GameConfig.writeUserScore(this,userScore);
		isGamePause=true;
		super.onStop();
	}
	@Override
	public void onResume() {
		isGamePause=false;
		super.onResume();
		MobclickAgent.onResume(this);//友盟统计
	}

	/**
	 * onPause and onResume toggle the same pause flag and report to the analytics agent.
	 */
	@Override
	public void onPause() {
		isGamePause=true;
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Stops the clock thread and detaches each piece's drawable callback, so the drawables no
	 * longer refer to the views. The cast relies on every child being an ImageView added by
	 * newGate.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mTimer.cancel();
		int count = gameLayout.getChildCount();
		   for (int i = 0; i < count; i++) {
		       ImageView v =(ImageView) gameLayout.getChildAt(i);
		       v.getDrawable().setCallback(null);
		   }
		System.gc();
	}
	/**
	 * Asks the media scanner to index the saved file so that it appears in gallery apps.
	 */
	private void MediaFileScan(String fName)
	{
		Uri data = Uri.parse("file://"+fName);
		this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, data));
	}

	// called by onCreate()
	private void initControlBtn() {
		// Share builds a text message with the store link and attaches the current picture as a
		// file when it can be saved.
		Button btnShare=(Button)findViewById(R.id.btnshare);
		btnShare.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_SEND);  
			    intent.setType("text/plain");  
			    intent.putExtra(Intent.EXTRA_SUBJECT,getResources().getString(R.string.sharetitle).replace("{app_name}", getResources().getString(R.string.app_name)));  
			    intent.putExtra(Intent.EXTRA_TEXT,getResources().getString(R.string.sharecontent).replace("{app_name}", getResources().getString(R.string.app_name))+".Download:"+"https://market.android.com/details?id="+getPackageName()); 
			    String fn=Utility.SaveSDCard(picPuzzleIds[userScore.level-1], PuzzleActivity.this);
			    if (fn != null) {
			    	Uri data = Uri.parse("file://"+fn);
			    	intent.putExtra(Intent.EXTRA_STREAM, data);
			    }
			    startActivity(Intent.createChooser(intent,getTitle())); 
			}	
		});
		
		// Sets the current level's full image as the system wallpaper; an IOException is only
		// logged.
		Button btnSetWallPaper=(Button)findViewById(R.id.btnwp);
		btnSetWallPaper.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				try {
					getApplicationContext().setWallpaper(BitmapFactory.decodeResource(PuzzleActivity.this.getResources(),picPuzzleIds[userScore.level - 1]));
				} catch (IOException e) {
					e.printStackTrace();
				}
			}	
		});

		// Advances without checking finishLevel and stops at the last level.
		Button btnNext=(Button)findViewById(R.id.btnnext);
		btnNext.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				if (userScore.level < picPuzzleIds.length) {
					userScore.level++;
					newGate(userScore.level, false,
							GradientDrawable.Orientation.RIGHT_LEFT);
				}else
				{
					alert(getResources().getString(R.string.alertfinishallnotcontinue));
				}
			}			
		});		
		Button btnsave=(Button)findViewById(R.id.btnsave);
		btnsave.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// A null path is reported as a failed save; otherwise the file is scanned and its
				// path is shown.
				String fn=Utility.SaveSDCard(picPuzzleIds[userScore.level - 1], PuzzleActivity.this);
				if(fn==null)
				{
					alert(getResources().getString(R.string.alertsavefail));
				}else
				{
					MediaFileScan(fn);
					alert(getResources().getString(R.string.alertsavesecc).replace("{sdcardfn}", fn));
				}
					
			}			
		});	
		
		ImageButton imgBtnNextLevel = (ImageButton) findViewById(R.id.imgBtnNextLevel);
		imgBtnNextLevel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Moving forward needs the current level solved. With finishLevel 5, level 5 may
				// advance to 6, but level 6 is blocked until it is solved.
				if (userScore.level < picPuzzleIds.length) {
					if(userScore.level>userScore.finishLevel){
						alert(getResources().getString(R.string.alertnotfinishnotcontinue));
					}else
					{
						userScore.level++;
						newGate(userScore.level, false,Orientation.RIGHT_LEFT);
					}
				}else
				{
					alert(getResources().getString(R.string.alertfinishallnotcontinue));
				}
			}
		});

		ImageButton imgBtnPrevLevel = (ImageButton) findViewById(R.id.imgBtnPrevLevel);
		imgBtnPrevLevel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (userScore.level > 1) {
					userScore.level--;		
					newGate(userScore.level, false,Orientation.LEFT_RIGHT);
				}else
				{
					alert(getResources().getString(R.string.alertisfirstnotprev));
				}
			}
		});
		ImageButton imgBtnViewPic = (ImageButton) findViewById(R.id.imgBtnViewPic);
		imgBtnViewPic.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Shares the per-level quota with the hint button, and the dialog shows how much
				// of it is used, such as 2/3.
				if(levelViewCount<GameConfig.CountAllowViewCount)
				{
					levelViewCount++;
					ViewPicDialog vpDialog = new ViewPicDialog(PuzzleActivity.this);
					vpDialog.setImageResrources(picPuzzleIds[userScore.level - 1]);
					vpDialog.setTextInfo(levelViewCount + "/" + GameConfig.CountAllowViewCount);
					vpDialog.show();
				}
				else
				{
					alert(getResources().getString(R.string.alertoverviewcount).replace("{count}", String.valueOf(GameConfig.CountAllowViewCount)));
				}
				
			}
		});
		
		ImageButton imgBtnRestarLevel = (ImageButton) findViewById(R.id.imgBtnRestarLevel);
		imgBtnRestarLevel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Rebuilds the same level with a new shuffle and zeroed counters.
				newGate(userScore.level, false, Orientation.RIGHT_LEFT);	
			}
		});
		
		ImageButton imgBtnAutoPuzzle = (ImageButton) findViewById(R.id.imgBtnAutoPuzzle);
		imgBtnAutoPuzzle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				helpAutoPuzzle();
			}
		});
	
		btnCurrentLevel = (Button) findViewById(R.id.btnCurrentLevel);
		btnCurrentLevel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A chosen level must already be solved and within range. The slide direction
				// depends on whether it comes after the current level.
				SelectLevelDialog slDialog = new SelectLevelDialog(PuzzleActivity.this,picPuzzleIds.length, new SelectLevelDialog.SelectDialogListener(){
					@Override
					public void onOkClick(int level) {
						if(level>userScore.finishLevel || level>picPuzzleIds.length)
						{
							alert(getResources().getString(R.string.alertnotselectnotfinishlevel));
						}else
						{						
							Orientation o =Orientation.LEFT_RIGHT;
							if(userScore.level<level)
							{
								o=Orientation.RIGHT_LEFT;
							}
							userScore.level=level;
							newGate(userScore.level, false,o);
						}
					}	
				});
				slDialog.setTitle(getResources().getString(R.string.selectlevel));
				slDialog.show();
			}
		});
	}
}
