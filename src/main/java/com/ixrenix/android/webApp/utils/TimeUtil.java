/*
 * Formats timestamps and calendars into display strings and labels dates relative to today. Every
 * "how many days ago" comparison uses the YEAR and DAY_OF_YEAR fields rather than elapsed
 * milliseconds. Results can therefore differ from a real day count across a year boundary, for
 * example 31 December versus 1 January. Each method builds its own SimpleDateFormat, so no
 * formatter instance is shared between calls. Failures are reported through return values such as
 * null, an empty string, 0 or true, depending on the method.
 */
package com.ixrenix.android.webApp.utils;

import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

	public static String getTimeInString(String formatString) {
		DateFormat dateFormat = new SimpleDateFormat(formatString, Locale.getDefault());
		return dateFormat.format(new Date(System.currentTimeMillis()));
	}

	public static String getTimeInString(Calendar calendar, String formatString) {
		if (calendar == null) {
			// A null calendar gives an empty string, while format() gives null for a null pattern;
			// callers must handle both.
			return "";
		}
		DateFormat dateFormat = new SimpleDateFormat(formatString, Locale.getDefault());
		return dateFormat.format(calendar.getTime());
	}

	public static String format(Date date, String format) {
		// A null pattern returns null, and a null date falls back to the current time.
		if(NullUtil.warningNonNull(format, "argument formatString")) {
			return null;
		}
		date = NullUtil.ifNull(date, new Date(System.currentTimeMillis()));
		SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());
		return dateFormat.format(date);
	}

	/*获取今天，昨天，明天*/
	public static String getWhen(Calendar calendar) {
		if (calendar == null) {
			return null;
		}
		Calendar c = Calendar.getInstance(Locale.getDefault());
		// Only dates in the current calendar year get a label, so yesterday seen from 1 January
		// returns null.
		if (c.get(Calendar.YEAR) != calendar.get(Calendar.YEAR)) {
			return null;
		}
		int currentDayOfYear = c.get(Calendar.DAY_OF_YEAR);
		int time_DayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
		if (currentDayOfYear == time_DayOfYear) {
			return "今天";
		} else {
			// The difference is today minus the given day. For example, today as day 100 and the
			// calendar as day 101 gives -1, so "明天" is returned. Offsets -2 and -3 return an empty
			// string, and every other offset returns null.
			switch (currentDayOfYear - time_DayOfYear) {
				case 1:
					return "昨天";
				case -1:
					return "明天";
				case -2:
					return "";
				case -3:
					return "";
				default:
					return null;
			}
		}
	}


	/*获取今天，昨天，明天*/
	public static String getWhen1(Calendar calendar) {
		if (calendar == null) {
			return null;
		}
		Calendar c = Calendar.getInstance(Locale.getDefault());
		if (c.get(Calendar.YEAR) != calendar.get(Calendar.YEAR)) {
			return null;
		}
		int currentDayOfYear = c.get(Calendar.DAY_OF_YEAR);
		int time_DayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
		if (currentDayOfYear == time_DayOfYear) {
			return "今天";
		} else {
			// This version differs from getWhen only in naming offsets -2 and -3 instead of
			// returning an empty string for them.
			switch (currentDayOfYear - time_DayOfYear) {
				case 1:
					return "昨天";
				case -1:
					return "明天";
				case -2:
					return "后天";

				case -3:
					return "大后天";
				default:
					return null;
			}
		}
	}

	public static boolean isSameDay(Calendar prettyTime0, Calendar prettyTime1) {
		// A null on either side counts as not the same day.
		if (prettyTime0 == null || prettyTime1 == null)return false;
		if (prettyTime0.get(Calendar.YEAR) != prettyTime1.get(Calendar.YEAR)) {
			return false;
		}
		return prettyTime0.get(Calendar.DAY_OF_YEAR) == prettyTime1.get(Calendar.DAY_OF_YEAR);
	}


	public static String get(long d) {
		Date date = new Date(d);
		Calendar time = Calendar.getInstance(Locale.getDefault());
		time.setTime(date);

		Date currentDate = new Date(System.currentTimeMillis());
		Calendar current = Calendar.getInstance(Locale.getDefault());
		current.setTime(currentDate);

		int detalYear = current.get(Calendar.YEAR) - time.get(Calendar.YEAR);
		if (detalYear != 0) {
			// Only the year fields are subtracted, so a time late last December reads "1年前", and a
			// future year gives a negative count.
			return detalYear + "年前";
		} else {
			int detalDay = current.get(Calendar.DAY_OF_YEAR) - time.get(Calendar.DAY_OF_YEAR);
			// Future days give a negative difference and fall through to the month-day format.
			switch (detalDay) {
				case 0:
					return format(date, "HH:mm");
				case 1:
					return "昨天";
				case 2:
					return "前天";
				default:
					return format(date, "MM月dd日");
			}
		}
	}

	public static String getWithHHmm(long d) {
		Date date = new Date(d);
		Calendar time = Calendar.getInstance(Locale.getDefault());
		time.setTime(date);

		Date currentDate = new Date(System.currentTimeMillis());
		Calendar current = Calendar.getInstance(Locale.getDefault());
		current.setTime(currentDate);

		int detalYear = current.get(Calendar.YEAR) - time.get(Calendar.YEAR);
		if (detalYear != 0) {
			// Label and time are joined without a separator, for example "1年前08:30".
			return detalYear + "年前" + format(date, "HH:mm");
		} else {
			int detalDay = current.get(Calendar.DAY_OF_YEAR) - time.get(Calendar.DAY_OF_YEAR);
			switch (detalDay) {
				case 0:
					return "今天" + format(date, "HH:mm");
				case 1:
					return "昨天" + format(date, "HH:mm");
				case 2:
					return "前天" + format(date, "HH:mm");
				default:
					// For example, this gives "03月05日08:30".
					return format(date, "MM月dd日") + format(date, "HH:mm");
			}
		}
	}

	/**
	 * Returns true when the two times fall in a different year, month or day, or more than one
	 * hour apart. Otherwise the result depends on the minute gap compared with the threshold.
	 */
	public static boolean show(int threshold, long lastTime, long nowTime) {
		try {
			Date date = new Date(lastTime);
			Calendar last = Calendar.getInstance(Locale.getDefault());
			last.setTime(date);

			date = new Date(nowTime);
			Calendar now = Calendar.getInstance(Locale.getDefault());
			now.setTime(date);

			int detalYear = now.get(Calendar.YEAR) - last.get(Calendar.YEAR);
			if (detalYear != 0) {
				return true;
			}
			int detalMonth = now.get(Calendar.MONTH) - last.get(Calendar.MONTH);
			if (detalMonth != 0) {
				return true;
			}
			int detalDay = now.get(Calendar.DAY_OF_YEAR) - last.get(Calendar.DAY_OF_YEAR);
			if (detalDay != 0) {
				return true;
			}
			int detalHour = now.get(Calendar.HOUR_OF_DAY) - last.get(Calendar.HOUR_OF_DAY);
			// An hour difference of exactly 1 is still checked by minutes. For example, 10:50 then
			// 11:10 gives 1*60 + 10 - 50 = 20 minutes, which is then compared with the threshold.
			if (detalHour > 1) {
				return true;
			}
			int detalMinute = detalHour * 60 + now.get(Calendar.MINUTE) - last.get(Calendar.MINUTE);
			// A zero-minute gap is never shown, even when the threshold is 0.
			return detalMinute != 0 && detalMinute >= threshold;
		} catch (Exception ex) {
			// On failure it logs and shows the time, so a label is never hidden because of an
			// error.
			Log.w("diff failed!", ex);
			//计算失败时显示时间
			return true;
		}
	}

	public static Calendar convertStringToCalendar(String format, String str) {
		try {
			DateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());
			// Only a ParseException returns null; other exceptions from parse propagate.
			Date date = dateFormat.parse(str);
			Calendar c = Calendar.getInstance(Locale.getDefault());
			c.setTime(date);
			return c;
		} catch (ParseException e) {
		}
		return null;
	}

	/*
     * 将时间戳转换为时间
     */
	public static String stampToDate(long s){
		// Zero means "no time" and gives an empty string instead of the epoch date.
		if (s==0){
			return "";
		}
		String res;
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		long lt = new Long(s);
		Date date = new Date(lt);
		res = simpleDateFormat.format(date);
		return res;
	}

	/*
    * 将时间戳转换为时间
    */
	public static String stampToDateT(long s){
		if (s==0){
			return "";
		}
		String res;
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		long lt = new Long(s);
		Date date = new Date(lt);
		res = simpleDateFormat.format(date);
		return res;
	}

	/*
    * 将时间戳转换为时间
    */
	public static String stampToDateT2(long s){
		if (s==0){
			return "";
		}
		String res;
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd");
		long lt = new Long(s);
		Date date = new Date(lt);
		res = simpleDateFormat.format(date);
		return res;
	}

	/*
     * 将时间转換成时间戳
     */
	public static long dateToStamp(String s){
		// If parsing fails, the result stays 0, which stampToDate and its variants render as an
		// empty string.
		long res = 0;
		try {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date = simpleDateFormat.parse(s);
			res = date.getTime();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	/*
   * 将时间戳转换为时间
   */
	public static String stampToTime(String s) throws Exception {
		String res;
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// A non-numeric string throws NumberFormatException, which this method passes on to its
		// caller.
		long lt = new Long(s);
		Date date = new Date(lt);
		res = simpleDateFormat.format(date);
		return res;
	}


	/**
	 * Expects Calendar.DAY_OF_WEEK numbering (Sunday is 1, Saturday is 7); any other value returns
	 * null.
	 */
	public static String getDayOfWeek(int dayOfWeek) {
		if (dayOfWeek == 2) {
			return "周一";
		} else if (dayOfWeek == 3) {
			return "周二";
		} else if (dayOfWeek == 4) {
			return "周三";
		} else if (dayOfWeek == 5) {
			return "周四";
		} else if (dayOfWeek == 6) {
			return "周五";
		} else if (dayOfWeek == 7) {
			return "周六";
		} else if (dayOfWeek == 1) {
			return "周日";
		}
		return null;
	}
}
