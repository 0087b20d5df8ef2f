/*
 * Lists all CountLevel puzzle pictures in a grid. Cells before finishLevel show a downsampled
 * picture, and tapping one starts PuzzleActivity with GameType 2 and level position+1. Other cells
 * show the wh placeholder and tap with a toast. userScore is shared by the adapter and the click
 * listener, and it is re-read with a fresh adapter on every resume.
 */
package sh.facebook.puzzle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.mobclick.android.MobclickAgent;

public class PicGallery extends Activity {
	
	UserScore userScore;
	/**
	 * Slot i holds the drawable id for picture i+1, or stays 0 if no such name exists.
	 */
	int[] picPuzzleIds=new int[GameConfig.CountLevel];
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.picgallery);
		for(int i=0;i<picPuzzleIds.length;i++){
			// getIdentifier returns 0 for an unknown name, so the check keeps 0 in such slots.
			int idFlag=getResources().getIdentifier("p_"+Utility.padLeft(String.valueOf(i+1), 3, '0'),"drawable",this.getPackageName());
			if(idFlag>0)
				picPuzzleIds[i]=idFlag;
		}
		initGridView();		
	}
	
	private void initGridView(){
		
		// Must be read before the adapter is set, because getView and onItemClick both read it.
		userScore=GameConfig.readUserScore(this);
		
		GridView gridview = (GridView) this.findViewById(R.id.gridview);
		
		// A new adapter makes the grid redraw with the latest unlock state. onCreate and onResume
		// both call this, so the first showing builds it twice.
		gridview.setAdapter(new picAdapter(this));
		gridview.setOnItemClickListener(new ItemClickListener());

	}
	@Override
	public void onResume() {
		super.onResume();
		initGridView();
		MobclickAgent.onResume(this); 
	}
	
	private void alert(String mess){
		Toast toast=Toast.makeText(this,mess, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();
	}
	
    class ItemClickListener implements AdapterView.OnItemClickListener {
        public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
        	// position is 0-based and finishLevel is a count: finishLevel 3 unlocks positions 0–2,
        	// which are levels 1–3.
        	if(userScore.finishLevel>position){
    			Intent itemintent = new Intent(PicGallery.this,PuzzleActivity.class);  
    			itemintent.putExtra("GameType", 2);
    			itemintent.putExtra("level", position+1);
    			PicGallery.this.startActivity(itemintent);
        	}else{      		
        		alert(getResources().getString(R.string.alertnotselectnotfinishlevel));
        	}
        }
    }	
	
	 class ViewHolder{  
	        ImageView img;  
	    }
	 
    class picAdapter extends BaseAdapter {

    	private Context mtx;
		private LayoutInflater mInflater;
    	/**
    	 * Set to 90 dp in pixels: a density of 1.5 gives (int)(135+0.5) = 135.
    	 */
    	private int pixels;
	    	 
	    public picAdapter(Context mtx) {
	    	
		    this.mtx=mtx;
	    	this.mInflater = LayoutInflater.from(this.mtx);
	        // 获得像素密度
	        final float scale = mtx.getResources().getDisplayMetrics().density;
	        // 根据像素密度计算实际所需像素
	        pixels = (int) (90 * scale + 0.5f);
	    }
	 
	    /**
	     * Counts every cell, locked ones included.
	     */
	    public int getCount() {
	        return picPuzzleIds.length;
	    }

	    /**
	     * Placeholders: clicks use only the position.
	     */
	    public Object getItem(int position) {
	        return null;
	    }

	    public long getItemId(int position) {
	        return 0;
	    }
	    
	    public View getView(int position, View convertView, ViewGroup parent) {
	    	
	    	ViewHolder holder;
	    	// Recycled views keep their ViewHolder in the tag, which avoids a second findViewById.
	    	if(convertView == null){  
	    		convertView = mInflater.inflate(R.layout.gallery_item, null);	    		    		
	        	holder = new ViewHolder();		         
	    	 	holder.img = (ImageView)convertView.findViewById(R.id.ItemImage);  
	    	 	convertView.setTag(holder);//此处获得的convertView包含了上面所描画的布局 
	    	}else{  
	    	 	holder = (ViewHolder)convertView.getTag();  
	    	}
	    	
	    	if(userScore.finishLevel>position){
				BitmapFactory.Options o = new BitmapFactory.Options();
		    	// Decoding at 1/4 of each side uses 1/16 of the pixels, which keeps many
		    	// thumbnails in memory.
		    	o.inSampleSize = 4;
		    	Bitmap bMap= BitmapFactory.decodeResource(mtx.getResources(),picPuzzleIds[position],o);
		    	holder.img.setImageBitmap(bMap);
	    	}else{
		    	// Always set in this branch, because a recycled view may still hold an unlocked
		    	// picture.
		    	holder.img.setImageResource(R.drawable.wh);
	    	}
            return convertView;
	    }   
	}    

    
}
