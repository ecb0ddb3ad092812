/*
 * Helpers that convert between times and text. Times come in as epoch milliseconds, second or
 * minute counts, or date strings in fixed patterns, and go out as formatted dates, clock-style
 * durations or short Chinese labels. Each method builds its own SimpleDateFormat, Formatter or
 * Calendar per call, so no state is shared between calls. Many parse paths fall back to the
 * current time when input cannot be read, so callers get a value rather than an exception.
 */
package com.common.core.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;

public class TimeUtils {
	/**
	 * Day-only pattern used by getTimeLongYMD.
	 */
	public static final String FORMAT_ONE = "yyyy-MM-dd";

	/**
	 * 分钟数转为 HH:mm
	 */
	public static String getHourMinute(String time) {
		// Zero-pads each part to two digits, e.g. 125 minutes gives hours 2 and minutes 5, so the
		// result is 02:05. Non-numeric input throws NumberFormatException.
		int time1 = Integer.parseInt(time);
		String hour = "" + time1 / 60;
		String minute = "" + time1 % 60;
		if (hour.length() < 2) {
			hour = "0" + hour;
		}
		if (minute.length() < 2) {
			minute = "0" + minute;
		}
		return hour + ":" + minute;
	}

	/**
	 * Formats epoch milliseconds as date plus hour and minute. If formatting throws, the current
	 * time is formatted instead.
	 */
	public static String getTimeLongMD(long time) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String date = "";
		try {
			date = sdf.format(new Date(time));
		} catch (Exception e) {
			date = sdf.format(new Date());
		}
		return date;
	}

	/**
	 * Treats the argument as whole seconds, e.g. 3725 gives 01:02:05. Hours are not wrapped at 24.
	 * The Formatter is closed in finally after its text has been returned.
	 */
	public static String stringForTime(long timeMs) {
		StringBuilder mFormatBuilder = new StringBuilder();
		Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
		int totalSeconds = (int) timeMs;
		try {
			int seconds = totalSeconds % 60;
			int minutes = (totalSeconds / 60) % 60;
			int hours = totalSeconds / 3600;
			mFormatBuilder.setLength(0);
			return mFormatter.format("%02d:%02d:%02d", hours, minutes, seconds).toString();
		} finally {
			mFormatter.close();
		}
	}
	
	

	/**
	 * Builds an elapsed-broadcast label from a seconds count, choosing pad widths by magnitude.
	 * For example, 3725 s gives hours 1 and minutes 2, which reaches the unpadded
	 * hours-and-minutes format.
	 */
	public static String stringForTimeSF(long timeMs) {
		StringBuilder mFormatBuilder = new StringBuilder();
		Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
		try {
			int totalSeconds = (int) timeMs;
			int seconds = totalSeconds % 60;
			int minutes = (totalSeconds / 60) % 60;
			int hours = totalSeconds / 3600;
			mFormatBuilder.setLength(0);

			// Seconds never appear in the label. A count under 60 has zero minutes and zero hours,
			// which leads to the just-started text.
			if (minutes > 0) {
				if (hours >= 10) {
					if (minutes >= 10) {
						return mFormatter.format("开播%02d小时%02d分钟", hours, minutes).toString();
					} else {
						return mFormatter.format("开播%02d小时%d分钟", hours, minutes).toString();
					}
				} else {
					if (minutes >= 10) {
						if (hours >= 1) {
							return mFormatter.format("开播%d小时%02d分钟", hours, minutes).toString();
						} else {
							return mFormatter.format("开播%2d分钟", minutes).toString();
						}
					} else {
						if (hours >= 1) {
							return mFormatter.format("开播%d小时%d分钟", hours, minutes).toString();
						} else {
							return mFormatter.format("开播%d分钟", minutes).toString();
						}
					}
				}

			} else {
				if (hours >= 10) {
					return mFormatter.format("开播%02d小时", hours).toString();
				} else if (hours >= 1) {
					return mFormatter.format("开播%d小时", hours).toString();
				} else {
					return mFormatter.format("刚刚开播").toString();
				}

			}
		} finally {
			mFormatter.close();
		}
	}

	/**
	 * Unlike stringForTime, this divides by 1000 first, so the input really is milliseconds.
	 * Minutes are not wrapped, so 3600000 ms gives 60:00.
	 */
	public static String stringForTimeNoHour(long timeMs) {
		StringBuilder mFormatBuilder = new StringBuilder();
		Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
		try {
			int seconds = ((int) (timeMs / 1000)) % 60;
			int minutes = ((int) (timeMs / 1000)) / 60;
			mFormatBuilder.setLength(0);
			return mFormatter.format("%02d:%02d", minutes, seconds).toString();
		} finally {
			mFormatter.close();
		}
	}

	/**
	 * Parsing is non-lenient, so out-of-range fields such as month 13 fail. Any failure returns
	 * the current time.
	 */
	public static Date stringtoDate(String dateString, String style) {
		Date date;
		SimpleDateFormat formatter = new SimpleDateFormat(style);
		try {
			formatter.setLenient(false);
			date = formatter.parse(dateString);

		} catch (Exception e) {
			date = new Date(System.currentTimeMillis());
		}
		return date;
	}

	/**
	 * The string must hold epoch milliseconds. A non-numeric string formats today's date instead.
	 */
	public static String getTimeLongYMD(String time) {
		SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_ONE);
		long millis = 0;

		String date = "";
		try {
			millis = Long.parseLong(time);
			date = sdf.format(new Date(millis));
		} catch (Exception e) {
			date = sdf.format(new Date());
		}
		return date;
	}

	/**
	 * The pattern has no year, so SimpleDateFormat fills the year from its 1970 default. A parse
	 * failure prints the trace and returns the current time.
	 */
	public static long getTimeLongNotYear(String time) {
		SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm");
		java.util.Date date = null;
		try {
			date = sdf.parse(time);
		} catch (ParseException e) {
			date = new java.util.Date();
			e.printStackTrace();
		}
		return date.getTime();
	}

	/**
	 * Parses minute precision. A parse failure returns the current time in milliseconds.
	 */
	public static long getTimeLong(String time) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		java.util.Date date = null;
		try {
			date = sdf.parse(time);
		} catch (ParseException e) {
			date = new java.util.Date();
			e.printStackTrace();
		}
		return date.getTime();
	}

	public static String getNowDate() {
		java.util.Date date = new java.util.Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(date);
	}

	/**
	 * Appending 000 turns a seconds string into milliseconds, e.g. 1 becomes 1000. Null returns an
	 * empty string.
	 */
	public static String getDateFormart(String format, String time) {
		if (time == null) {
			return "";
		}
		long millis = Long.parseLong(time + "000");

		Date date = new Date(millis);
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(date);
	}

	public static String getNowHMDate() {
		java.util.Date date = new java.util.Date();
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
		return sdf.format(date);
	}

	/**
	 * Returns null both for null input and for text that does not match the pattern, so callers
	 * must check for null.
	 */
	public static java.util.Date getDateByString(String strDate) {

		if (strDate == null) {
			return null;
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		java.util.Date date = null;
		try {
			date = sdf.parse(strDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	public static String getDateByFormatString(String format) {
		java.util.Date date = new java.util.Date();
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(date);
	}

	public static String getWeekOfDate(java.util.Date date) {
		String[] weekDaysName = { "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday" };

		Calendar calendar = Calendar.getInstance();
		if (date != null) {
			calendar.setTime(date);
		}
		// DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 indexes the name array directly.
		// A null date uses the current day.
		int intWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		if (intWeek < 0) {
			intWeek = 0;
		}
		return weekDaysName[intWeek];
	}

	public static String getShortTime(String time) {
		String shortTime = null;

		long curtime = Calendar.getInstance().getTimeInMillis();
		java.util.Date olderDate = getDateByString(time);
		if (olderDate != null) {
			long older = olderDate.getTime();
			// diff is in whole seconds. Each threshold is strict, e.g. exactly 3600 s falls to the
			// minutes branch and gives 60 minutes, while 7200 s gives 2 hours. A year is taken as
			// 365 days. An unparseable time leaves the result null.
			long diff = (curtime - older) / 1000;
			if (diff > 31536000) {
				shortTime = (int) (diff / 31536000) + "年前";
			} else if (diff > 24 * 3600) {
				shortTime = (int) (diff / (24 * 3600)) + "天前";
			} else if (diff > 60 * 60) {
				shortTime = (int) (diff / (60 * 60)) + "小时前";
			} else if (diff > 60) {
				shortTime = (int) (diff / 60) + "分前";
			} else if (diff > 1) {
				shortTime = diff + "秒前";
			} else {
				shortTime = "1秒前";
			}

		}
		return shortTime;
	}

	public static String seccondToHour(long sec) {
		String result = "";
		// Zero or negative seconds count as expired. Anything above 30,000,000 s is treated as
		// having no deadline.
		if (sec <= 0) {
			return "过期";
		} else if (sec > (long) 1e7 * 3) {
			return "无截止日期";
		}

		long hour = sec / 3600;
		long minute = sec / 60;
		// For example, 90000 s gives hour 25, so the result is 1 day 1 hour. Exactly 24 hours
		// stays in the hours branch. Under 60 s gives minute 0 and the expired label.
		if (hour > 24) {
			result = (int)hour / 24 + "天" + hour % 24 + "小时";
		} else if (hour == 0) {
			if (minute == 0) {
				result = "过期";
			} else {
				result = minute + "分钟";
			}
		} else {
			result = hour + "小时";
		}
		return result;
	}
	
	/**
	 * Compares the given fields with the current time, most significant first, and returns true
	 * only when they are strictly later than now. Equal to the current minute returns false.
	 */
	public static boolean isDateError(int year,int month,int day,int hour,int minute){
		boolean isError = false;
		Calendar calendar = Calendar.getInstance();
		
		if(year<calendar.get(Calendar.YEAR)){
			isError = false;
		}else if(year>calendar.get(Calendar.YEAR)){
			isError = true;
		}else{
			
			// Calendar.MONTH counts from 0, so month is compared on that zero-based scale.
			if(month<calendar.get(Calendar.MONTH)){
				isError = false;
			}else if(month>calendar.get(Calendar.MONTH)){
				isError = true;
			}else{
				
				if(day<calendar.get(Calendar.DATE)){
					isError = false;
				}else if(day>calendar.get(Calendar.DATE)){
					isError = true;
				}else{
					
					if(hour<calendar.get(Calendar.HOUR_OF_DAY)){
						isError = false;
					}else if(hour>calendar.get(Calendar.HOUR_OF_DAY)){
						isError = true;
					}else{
						
						if(minute<calendar.get(Calendar.MINUTE)){
							isError = false;
						}else if(minute>calendar.get(Calendar.MINUTE)){
							isError = true;
						}else{
							isError = false;
						}
					}
				}
			}
		}
		
		return isError;
	}

}
