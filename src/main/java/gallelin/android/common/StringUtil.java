/*
 * Null-tolerant string helpers: a blank test, a conversion to Integer, and three join overloads
 * that put a separator between array elements.
 */
package gallelin.android.common;

public class StringUtil {
	public static boolean isEmpty(String str) {
		// Whitespace-only strings count as empty, so "  " gives true.
		return str == null || str.trim().equals("");
	}
	
	public static Integer toInt(String str) {
		Integer result = null; 
		if(str != null) {
			// Only null maps to null; a non-numeric string throws NumberFormatException.
			result = new Integer(str);
		}
		return result;
	}
	
	public static String join(int[] ints, String sepStr){
		StringBuffer sb = new StringBuffer();
		for (int i : ints) {
			sb.append(i+sepStr);
		}
		if(ints.length > 0){
			// Removes the whole trailing separator. For example, {1,2,3} with ", " gives "1, 2, 3".
			sb.setLength(sb.length()-sepStr.length());
		}
		return sb.toString();
	}
	
	public static String join(long[] longs, String sepStr){
		StringBuffer sb = new StringBuffer();
		for (long i : longs) {
			sb.append(i+sepStr);
		}
		if(longs.length > 0){
			sb.setLength(sb.length()-sepStr.length());
		}
		return sb.toString();
	}
	
	public static String join(String[] strs, String sepStr){
		StringBuffer sb = new StringBuffer();
		// An empty array gives ""; a null element becomes the text "null".
		for (String i : strs) {
			sb.append(i+sepStr);
		}
		if(strs.length > 0){
			sb.setLength(sb.length()-sepStr.length());
		}
		return sb.toString();
	}
}
