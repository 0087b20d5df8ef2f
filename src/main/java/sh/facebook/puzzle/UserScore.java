/*
 * Plain saved-progress record that GameConfig reads and writes under same-named keys.
 */
package sh.facebook.puzzle;

public class UserScore {

	public int level=1;
	public int finishLevel=0;
	public int countStep=0;
	public int countTime=0;
}
