// Stand-in for a small outside library: string helpers.
package base.lang.util;

public final class StringHelper {
	public static boolean isEmpty(String s) {
		return s == null || s.isEmpty();
	}
}
