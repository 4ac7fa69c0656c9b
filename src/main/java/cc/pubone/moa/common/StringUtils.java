package cc.pubone.moa.common;

public class StringUtils {

	/** null 或空白为 true */
	public static boolean isEmpty(String input) {
		return input == null || input.trim().length() == 0;
	}
}
