package com.valsavia.stock.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
    /**
     * Formats as "yyyy-MM-dd HH:mm", without seconds.
     */
    public static String date2StrWithoutSS(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
    }
}
