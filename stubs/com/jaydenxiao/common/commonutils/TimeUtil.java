// Stand-in for the common module's TimeUtil: the date formats and checks used by ui/adapter/LayoutAdapter and
// widget/posted/VoiceRecorder.
package com.jaydenxiao.common.commonutils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtil {
    public static final String dateFormatYMDHMS = "yyyy-MM-dd HH:mm:ss";
    public static final String dateFormatYMDHMS_f = "yyyyMMddHHmmss";
    public static final String dateFormatHM = "HH:mm";

    public static String getStringByFormat(long milliseconds, String format) {
        return new SimpleDateFormat(format).format(new Date(milliseconds));
    }

    public static boolean isToday(long milliseconds) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(milliseconds);
        Calendar now = Calendar.getInstance();
        return day.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && day.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Describes a "yyyy-MM-dd HH:mm:ss" date relative to now ("刚刚", "n分钟前", "n小时前", "昨天 " + outFormat, else
     * outFormat). Text that is not such a date comes back unchanged: LayoutAdapter passes a millisecond value and
     * parses the result as a number.
     */
    public static String formatDateStr2Desc(String strDate, String outFormat) {
        Date date;
        try {
            date = new SimpleDateFormat(dateFormatYMDHMS).parse(strDate);
        } catch (ParseException e) {
            return strDate;
        }
        long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
        if (minutes >= 0 && minutes < 1) {
            return "刚刚";
        } else if (minutes >= 0 && minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes >= 0 && isToday(date.getTime())) {
            return (minutes / 60) + "小时前";
        } else if (isToday(date.getTime() + 24L * 3600 * 1000)) {
            return "昨天 " + getStringByFormat(date.getTime(), outFormat);
        }
        return getStringByFormat(date.getTime(), outFormat);
    }
}
