/*
 * Turns epoch-millisecond timestamps into display strings measured against the current clock.
 * formatRelativeTime sorts the elapsed time into buckets: just now, minutes, today with a clock
 * time, yesterday or the day before with a clock time, a date pattern, or a year pattern. Its
 * labels and patterns come from the application's string resources when the class loads. One
 * static Calendar and lazily built SimpleDateFormat instances are reused across calls.
 * formatSmartDate and isToday instead compare year, month and day through
 * android.text.format.Time.
 */
package com.belrimex.FunCar.util;

import android.text.format.Time;

import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 时间处理工具
 */
public class TimeUtility {

	private static int millisPerMinute = 1 * 60 * 1000;
	private static int millisPerHour = 60 * millisPerMinute;
	private static int millisPerDay = 24 * millisPerHour;
	/**
	 * These labels and patterns are read once, during class initialization, so
	 * MyApplication.getInstance() must already return a usable instance the first time this class
	 * is touched.
	 */
	private static String justNowText = MyApplication.getInstance().getString(
			R.string.justnow);
	private static String minuteText = MyApplication.getInstance().getString(
			R.string.min);
	private static String hourText = MyApplication.getInstance().getString(
			R.string.hour);
	private static String dayText = MyApplication.getInstance().getString(
			R.string.day);
	private static String monthText = MyApplication.getInstance().getString(
			R.string.month);
	private static String yearText = MyApplication.getInstance().getString(
			R.string.year);

	private static String yesterdayText = MyApplication.getInstance()
			.getString(R.string.yesterday);

	private static String dayBeforeYesterdayText = MyApplication.getInstance()
			.getString(R.string.the_day_before_yesterday);

	private static String todayText = MyApplication.getInstance().getString(
			R.string.today);

	private static String dateFormatPattern = MyApplication.getInstance()
			.getString(R.string.date_format);

	private static String yearFormatPattern = MyApplication.getInstance()
			.getString(R.string.year_format);

	/**
	 * Created on the first formatRelativeTime call, then reset with setTimeInMillis on every call
	 * to hold the target time.
	 */
	private static Calendar cachedCalendar = null;

	/**
	 * Each formatter is built the first time its branch needs it and reused afterwards; timeFormat
	 * prints a 24-hour clock.
	 */
	private static SimpleDateFormat timeFormat = null;
	private static SimpleDateFormat dateFormat = null;
	private static SimpleDateFormat yearFormat = null;

	private TimeUtility() {
	}

	/**
	 * 智能时间格式化 例如：2分钟前
	 * 
	 * @param milles
	 * @return smart time format
	 */
	public static String formatRelativeTime(long milles) {
		String relativeTime = "";
		long currentMills = System.currentTimeMillis();
		// nowTime supplies calendar fields for the day and year checks, while currentMills drives
		// the elapsed-time buckets.
		Calendar nowTime = Calendar.getInstance();
		if (cachedCalendar == null) {
			cachedCalendar = Calendar.getInstance();
		}
		cachedCalendar.setTimeInMillis(milles);
		// 算出时间差
		long deltaMillis = currentMills - milles;
		// 如果时间差小于一分钟，返回“刚刚”
		if (deltaMillis / 1000 < 60) {
			return relativeTime = justNowText;
		} else {
			// 一小时以内
			if (deltaMillis / 1000 / 60 < 60) {
				// For example, 150,000 ms gives 2, and minuteText is appended with no space.
				return relativeTime = deltaMillis / 1000 / 60 + minuteText;
			} else if (deltaMillis / 1000 / 60 / 60 < 24
					&& isSameDay(nowTime, cachedCalendar)) {
				// Reached only when less than 24 hours have passed and the day-of-year matches. A
				// timestamp 20 hours back that falls on the previous calendar day skips this
				// branch and is handled by the yesterday check below.
				if (timeFormat == null) {
					timeFormat = new SimpleDateFormat("HH:mm");
				}
				String time = timeFormat.format(cachedCalendar.getTime());
				return relativeTime = todayText + " " + time;
			} else if (deltaMillis / 1000 / 60 / 60 / 24 < 31) {
				// Under 31 whole days, a day-of-year gap of 1 or 2 gives a yesterday or day-before
				// label. For example, five days back falls through to the date pattern.
				if (isYesterday(nowTime, cachedCalendar)) {
					if (timeFormat == null) {
						timeFormat = new SimpleDateFormat("HH:mm");
					}
					String time = timeFormat.format(cachedCalendar.getTime());
					return new StringBuilder(yesterdayText).append(" ")
							.append(time).toString();
				} else if (isDayBeforeYesterday(nowTime, cachedCalendar)) {
					if (timeFormat == null) {
						timeFormat = new SimpleDateFormat("HH:mm");
					}
					String time = timeFormat.format(cachedCalendar.getTime());
					return new StringBuilder(dayBeforeYesterdayText)
							.append(" ").append(time).toString();
				} else {
					if (dateFormat == null) {
						dateFormat = new SimpleDateFormat(dateFormatPattern);
					}
					String time = dateFormat.format(cachedCalendar.getTime());
					return new StringBuilder(time).toString();
				}
			} else if (deltaMillis / 1000 / 60 / 60 / 24 / 31 < 12
					&& isSameYear(nowTime, cachedCalendar)) {
				// Covers less than 12 spans of 31 days within the same calendar year. The result
				// is appended to the still-empty relativeTime.
				if (dateFormat == null) {
					dateFormat = new SimpleDateFormat(dateFormatPattern);
				}
				relativeTime = relativeTime
						+ dateFormat.format(cachedCalendar.getTime());
			} else {
				// Everything older, or in an earlier calendar year, gets the year pattern.
				if (yearFormat == null) {
					yearFormat = new SimpleDateFormat(yearFormatPattern);
				}
				relativeTime = relativeTime
						+ yearFormat.format(cachedCalendar.getTime());
			}
		}
		return relativeTime;
	}

	private static boolean isSameHalfOfDay(Calendar calendar1,
			Calendar calendar2) {
		int value1 = calendar1.get(Calendar.HOUR_OF_DAY);
		boolean isAM_1 = value1 <= 12;
		int value2 = calendar2.get(Calendar.HOUR_OF_DAY);
		boolean isAM_2 = value2 <= 12;
		// 12点同时算作上午和下午
		return (isAM_1 & isAM_2) || (value1 >= 12 & value2 >= 12);
	}

	private static boolean isSameDay(Calendar calendar1, Calendar calendar2) {
		// Only day-of-year is compared, so the same day number in two different years counts as
		// equal. formatRelativeTime pairs this check with its under-24-hours test.
		int value1 = calendar1.get(Calendar.DAY_OF_YEAR);
		int value2 = calendar2.get(Calendar.DAY_OF_YEAR);
		return value1 == value2;
	}

	private static boolean isYesterday(Calendar today, Calendar target) {
		int todayDay = today.get(Calendar.DAY_OF_YEAR);
		int dateDay = target.get(Calendar.DAY_OF_YEAR);
		// The result is a plain day-of-year difference, so today 45 and target 44 is true. Across
		// a year boundary, for example today 1 and target 365, the difference is negative and the
		// result is false.
		return todayDay - dateDay == 1;
	}

	private static boolean isDayBeforeYesterday(Calendar today, Calendar target) {
		int todayDay = today.get(Calendar.DAY_OF_YEAR);
		int dateDay = target.get(Calendar.DAY_OF_YEAR);
		return todayDay - dateDay == 2;
	}

	private static boolean isSameYear(Calendar calendar1, Calendar calendar2) {
		int value1 = calendar1.get(Calendar.YEAR);
		int value2 = calendar2.get(Calendar.YEAR);
		return value1 == value2;
	}

	/**
	 * 当天与非当天的时间使用不同的格式
	 * 
	 * @param timeMillis
	 * @return
	 */
	public static String formatSmartDate(long timeMillis) {
		// Whether a timestamp counts as today is decided by isToday, in the default time zone of
		// android.text.format.Time.
		return isToday(timeMillis) ? DataUtil.formatHourMinute(timeMillis)
				: DataUtil.formatMonthDayTime(timeMillis);
	}

	/**
	 * 判断要判断的时间是不是今天的时间
	 * 
	 * @param timeMillis
	 *            时间毫秒数
	 * @return
	 */
	public static boolean isToday(long timeMillis) {
		// Matching year, month and monthDay together keeps the same date in different years apart.
		// Time.month is zero-based on both sides, so the comparison still holds.
		Time checkTime = new Time();
		checkTime.set(timeMillis);
		int year = checkTime.year;
		int month = checkTime.month;
		int monthDay = checkTime.monthDay;

		Time time = new Time();
		time.set(System.currentTimeMillis());
		return year == time.year && month == time.month
				&& monthDay == time.monthDay;
	}
}
