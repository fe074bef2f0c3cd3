// Stand-in for the common module's TimeUtil: the date formats and checks used by ui/adapter/LayoutAdapter and
// widget/posted/VoiceRecorder.
package com.jaydenxiao.common.commonutils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtil {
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
}
