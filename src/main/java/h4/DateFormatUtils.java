package h4;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateFormatUtils {
    /**
     * A new SimpleDateFormat per call, because that class is not thread-safe; the output ends in
     * milliseconds.
     */
    public static String format(Date date, Locale locale) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", locale).format(date);
    }
}
