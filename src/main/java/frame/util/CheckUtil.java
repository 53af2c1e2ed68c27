/*
 * Phone number check, answered by MyUtil.validateNumber.
 */
package frame.util;

import com.belnelio.dujiaoshou.utils.MyUtil;

public class CheckUtil {

	public static boolean checkPhoneNumber(String number) {
		return MyUtil.validateNumber(number);
	}
}
