/*
 * Date helpers built on SimpleDateFormat and Calendar, using the device's default time zone and
 * locale. Several take second-based timestamps as text and append "000" to get milliseconds.
 * Others parse "yyyy-MM-dd HH:mm" text and pass it to the Date overloads of timeCompare or
 * isCurrentInDateScope. A new formatter is built on every call, so none is shared between calls.
 */
package com.privatra.author.utils;

import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {
    /**
     * Indexed by Calendar.MONTH, which starts at 0 for January.
     */
    private static String[] monthArray = new String[]{"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};

    public static String getCurrentDate(String patten) {
        SimpleDateFormat dfs = new SimpleDateFormat(patten);
        Date date = new Date();
        return dfs.format(date);
    }

    /**
     * timeCompare:时间先后对比 . <br/>
     *
     * @param starTime  开始时间
     * @param endString 结束时间
     * @return 结束时间早于开始时间返回1，相等返回2，晚于返回3，解析失败返回0
     */
    public static int timeCompare(String starTime, String endString) {
        // Any parse failure, including a null argument, is swallowed and reported as 0, a value
        // the Date overload never returns.
        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date begin = dfs.parse(starTime);
            Date end = dfs.parse(endString);
            return timeCompare(begin, end);
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * timeCompare:时间先后对比 . <br/>
     *
     * @param starTime 开始时间
     * @param endTime  结束时间
     * @return 结束时间早于开始时间返回1，相等返回2，晚于返回3
     */
    public static int timeCompare(Date starTime, Date endTime) {
        int ret = 0;
        // The three branches cover every ordering of the two millisecond values, so ret never
        // stays 0. Times that differ only in seconds are not equal.
        if (endTime.getTime() < starTime.getTime()) {
            ret = 1;
        } else if (endTime.getTime() == starTime.getTime()) {
            ret = 2;
        } else if (endTime.getTime() > starTime.getTime()) {
            ret = 3;
        }
        return ret;
    }

    /**
     * 将时间戳 转换为特定格式的时间
     *
     * @param timestamp 需要转换的秒级时间戳
     * @param pattern   格式类型，如yyyy-MM-dd
     * @return 返回转换后的格式时间
     */
    public static String timeStamp2Date(String timestamp, String pattern) {
        // The literal text "null" counts as missing and yields an empty string.
        if (timestamp == null || timestamp.isEmpty() || timestamp.equals("null")) {
            return "";
        }
        if (pattern == null || pattern.isEmpty()) {
            pattern = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        // Appending "000" multiplies the seconds by 1000 as text, so "12" becomes 12000 ms.
        // Non-digit input throws NumberFormatException.
        return sdf.format(new Date(Long.valueOf(timestamp + "000")));
    }

    /**
     * 是否在日期范围内
     */
    public static boolean isCurrentInDateScope(String deallineTime) {
        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date deallineDate = dfs.parse(deallineTime);
            return isCurrentInDateScope(deallineDate);
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 是否在日期范围内
     */
    public static boolean isCurrentInDateScope(Date deallineDate) {
        // Now is the start and the deadline is the end, so 2 (equal) or 3 (deadline later) means
        // the deadline has not passed.
        int ret = timeCompare(new Date(System.currentTimeMillis()), deallineDate);
        if (ret >= 2) {
            return true;
        }
        return false;
    }

    /**
     * 获取当前时间加一天
     */
    public static String timeAfterOneDay() {
        Date date = new Date();
        Calendar g = Calendar.getInstance();
        g.setTime(date);
        // Calendar.add carries over month and year boundaries.
        g.add(Calendar.DATE, 1);
        // 将Calendar类型转换成SimpleDateFormat
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(g.getTime());
    }

    /**
     * 返回当前年份
     */
    public static int getCurrentYear() {
        Calendar toDay = Calendar.getInstance();

        return toDay.get(Calendar.YEAR);
    }

    /**
     * 返回当前月份
     */
    public static int getCurrentMonth() {
        Calendar toDay = Calendar.getInstance();

        return toDay.get(Calendar.MONTH) + 1;
    }

    /**
     * 返回今天是当月的第几天
     */
    public static int getCurrentDate() {
        Calendar toDay = Calendar.getInstance();

        return toDay.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 获取指定年月的天数
     *
     * @param year  年
     * @param month 月
     */
    public static int getDaysByYearMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        // Calendar months start at 0, hence month - 1. Setting the day to 1 before any field is
        // read keeps a current day such as 31 from spilling into the next month. Rolling DATE back
        // by one then wraps to the month's last day without changing the month, so February of a
        // leap year gives 29.
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DATE, 1);
        calendar.roll(Calendar.DATE, -1);
        return calendar.get(Calendar.DATE);
    }

    public static String getTime(String time) {
        // Seconds-to-milliseconds conversion as in timeStamp2Date but without its guard, so empty
        // or non-numeric text throws NumberFormatException.
        Date date = new Date(Long.valueOf(time + "000"));
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String showStr = fmt.format(date);
        return showStr;
    }

    public static String getDays(String time) {
        Date date = new Date(Long.valueOf(time + "000"));
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // The English name is picked by the zero-based month, and the pattern's leading space
        // separates it from the day, giving text like "March 05,<year> 14:30".
        int monthIndex = calendar.get(Calendar.MONTH);
        SimpleDateFormat fmt = new SimpleDateFormat(" dd,yyyy HH:mm");
        String showStr = fmt.format(date);
        return monthArray[monthIndex] + showStr;
    }

    public static String getCurrentTimeShow() {
        Date date = new Date();
        Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        String showStr = "";
        SimpleDateFormat fmt = new SimpleDateFormat(":mm");
        // Hours 13 to 23 subtract 12, noon stays 12 and hours 0 to 11 show unchanged with the
        // morning label. Hour 15, minute 5 gives "下午 3:05", and the hour is not zero-padded.
        if (hour >= 12) {
            showStr = "下午 " + (hour > 12 ? hour - 12 : hour) + fmt.format(date);
        } else {
            showStr = "上午 " + hour + fmt.format(date);
        }
        return showStr;
    }

    public static String getCurrentTime() {
        Date date = new Date();
        SimpleDateFormat fmt = new SimpleDateFormat("HH:mm");
        String showStr = fmt.format(date);
        return showStr;
    }

    public static String getMonth() {
        Date date = new Date();
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM");
        String showStr = fmt.format(date);
        return showStr;
    }

    public static String getLastMonth() {
        // 获取当前日期
        Calendar cale = Calendar.getInstance();
        // 上月
        cale.add(Calendar.MONTH, -1);
        // Calendar.add clamps the day of month, so subtracting a month on day 31 still lands in
        // the previous month.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        return format.format(cale.getTime());
    }

    public static String getYeaterday() {
        Calendar cale = Calendar.getInstance();
        // 前一天
        cale.add(Calendar.DAY_OF_MONTH, -1);

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(cale.getTime());
    }

    public static long getStringToLong(String strTime) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            // Text not in "yyyy-MM-dd HH:mm:ss" form gives 0 after the stack trace is printed.
            date = formatter.parse(strTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        return date.getTime();
    }

    public static boolean allowedTime(String compareTime) {
        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date endTime = dfs.parse(compareTime);
            // True only while now is strictly before the parsed time. Equal times and parse
            // failures give false.
            if (new Date().before(endTime)) {
                return true;
            }
            return false;
        } catch (Exception e) {
        }
        return false;
    }

    public static String workFinalUpdateTime(long updateTime) {

        // isToday compares calendar days in the default time zone, not a 24-hour window back from
        // now.
        if (DateUtils.isToday(updateTime)) {
            return "今天";

        } else if (isYesterday(updateTime)) {
            return "昨天";

        } else {
            //其他时间
            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
            return sf.format(new Date(updateTime));

        }
    }

    public static boolean isYesterday(long when) {
        // Adding one day of milliseconds moves any time from yesterday into today, so isToday on
        // the shifted value tests for yesterday.
        return DateUtils.isToday(when + DateUtils.DAY_IN_MILLIS);
    }
}
