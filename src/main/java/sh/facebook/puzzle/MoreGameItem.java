/*
 * Holds a single package name in a public field.
 */
package sh.facebook.puzzle;

public class MoreGameItem {

	public String PackageName;
		
}
