/*
 * Date helpers; endOfDay works in the JVM's default time zone.
 */
package kd.scm.bid.common.util;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具
 */
public class DateUtils {

	/**
	 * 当天的 23:59:59
	 */
	public static Date endOfDay(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.set(Calendar.HOUR_OF_DAY, 23);
		calendar.set(Calendar.MINUTE, 59);
		calendar.set(Calendar.SECOND, 59);
		// Milliseconds are cleared as well, so 10:00:00.500 becomes 23:59:59.000.
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTime();
	}
}
