/*
 * Holds fixed game settings and saves UserScore fields as four ints in the private "score"
 * SharedPreferences.
 */
package sh.facebook.puzzle;

import android.content.Context;
import android.content.SharedPreferences;

public class GameConfig {

	public static final int CountLevel=62;
	public static final String AdmobId="a14f30778234efa";
	public static final int Difficulty=2;
	public static final int CountAllowViewCount=3;
	public static final int DifficultyStartSize=3; //基本难度起始size
	
	/**
	 * getDifficultySize scans adjacent pairs: levels 1–30 give 3 and 31–9999 give 4. For level 31,
	 * i=0 fails (31<31 is false) and i=1 returns 1+3. A level below 1 or from 10000 up falls
	 * through and returns DifficultyStartLevel[0], which is 1.
	 */
	public static final int[] DifficultyStartLevel={1,31,10000}; 
	public static int getDifficultySize(int level){
		
		for (int i = 0; i < DifficultyStartLevel.length-1; i++) {
			if(level >= DifficultyStartLevel[i] && level < DifficultyStartLevel[i+1])
				return i+DifficultyStartSize;
		}
		return DifficultyStartLevel[0];
	}
	
	public static UserScore readUserScore(Context mContext){
		UserScore userScore=new UserScore();
		
		SharedPreferences settings =mContext.getSharedPreferences("score",Context.MODE_PRIVATE);
		
		// These defaults match UserScore's field defaults.
		userScore.level=settings.getInt("level",1);
		userScore.countStep=settings.getInt("countStep",0);
		userScore.countTime=settings.getInt("countTime",0);
		userScore.finishLevel=settings.getInt("finishLevel", 0);
		
		return userScore;
	}
	
	public static void writeUserScore(Context mContext, UserScore userScore){
	
		SharedPreferences settings = mContext.getSharedPreferences("score",Context.MODE_PRIVATE);
		// Each key gets its own edit and commit, so the four values are written separately.
		settings.edit().putInt("level", userScore.level).commit(); 
		settings.edit().putInt("countStep", userScore.countStep).commit(); 
		settings.edit().putInt("countTime", userScore.countTime).commit(); 
		settings.edit().putInt("finishLevel",userScore.finishLevel).commit();
	}
	
}
