package com.ralledor.col.cbb.protocol.snmpscan.cbb.platform.sqm.util;

import com.huawei.baize.base.time.TimeConvertUtils;
import com.huawei.baize.base.time.TimeOperateUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateUtils;

/**
 * 日期类型常用工具
 */
public final class SqmDateUtils extends DateUtils {
    /**
     * DateFormat
     */
    public static final String DATE_FORMAT_YMD = "yyyy-MM-dd";

    public static final String DATE_FORMAT_YM = "yyyy-MM";

    public static final String DATE_FORMAT_Y = "yyyy";

    public static final String DATE_FORMAT_YMDHMS = "yyyy-MM-dd HH:mm:ss";

    public static final String DATE_FORMAT_EMDHMSZY = "EEE MMM dd HH:mm:ss z yyyy";

    public static final String DATE_FORMAT_YMDH = "yyyy-MM-dd HH";

    public static final String DATE_FORMAT_YMDHM = "yyyy-MM-dd HH:mm";

    public static final String DATE_NUMBER_FORMAT_YMD = "yyyyMMdd";

    public static final String DATE_NUMBER_FORMAT_YMDHMSS = "yyyyMMddHHmmssSSS";

    public static final String DATE_NUMBER_FORMAT_YMDHMS = "yyyyMMddHHmmss";

    public static final String DATE_NUMBER_FORMAT_YM = "yyyyMM";

    public static final String DATE_NUMBER_FORMAT_Y = "yyyy";

    /**
     * 时区允许的时间最大值
     */
    private static final int TIME_ZONE_OFFSET_MAX = 780000;
    /**
     * 时区允许的时间最小值
     */
    private static final int TIME_ZONE_OFFSET_MIN = -72000;
    private static final int TIME_ONE_MINUTE_MILL = 60000;

    private SqmDateUtils() {
    }

    private static final long TIME_ZONE_OFFSET;

    static {
        // Computed once at class load from the default zone and the DST in force at that moment.
        // Later changes to the zone or DST do not update it.
        TIME_ZONE_OFFSET = Calendar.getInstance().get(Calendar.DST_OFFSET)
            + Calendar.getInstance().get(Calendar.ZONE_OFFSET);
    }

    private static final int MILLI_SEC_FACTOR = 1000;

    private static final int SECONDS_OF_DAY = 3600 * 24;

    /**
     * 字符串转换为Date，可处理数字long类型及日期类型字符串
     *
     * @param value 时间
     * @throws ParseException 转换异常
     * @return 时间
     */
    public static Date parseToDate(String value)
            throws ParseException {
        Date date = null;
        try {
            // 输入参数为数字类型
            Long dataValue = Long.valueOf(value);
            date = new Date(dataValue);
        } catch (NumberFormatException e) {
            // 输入参数为日期类型字符串
            date = parseDate(value, DATE_FORMAT_EMDHMSZY);
        }
        return date;
    }

    /**
     * @param value 时间
     * @return 时间
     * @throws ParseException 异常
     */
    public static Date parseDate(String value)
            throws ParseException {
        return parseDate(value, DATE_FORMAT_EMDHMSZY);
    }

    /**
     * 日期转换
     *
     * @param value 时间
     * @param formatStr 格式
     * @return 时间
     * @throws ParseException 异常
     */
    public static Date parseDate(String value, String formatStr)
            throws ParseException {
        if (StringUtils.isEmpty(value)) {
            return null;
        }
        String pattern = formatStr;
        if (StringUtils.isEmpty(pattern)) {
            pattern = DATE_FORMAT_EMDHMSZY;
        }

        // Locale.US keeps English day and month names parseable whatever the default locale is. A
        // new formatter is made per call because SimpleDateFormat is not thread-safe.
        DateFormat format = new SimpleDateFormat(pattern, Locale.US);
        return format.parse(value);
    }

    /**
     * @param date 时间
     * @return 格式化时间
     */
    public static String format(Date date) {
        return format(date, DATE_FORMAT_YMD);
    }

    /**
     * @param date 时间
     * @param formatStr 格式
     * @return 格式化时间
     */
    public static String format(Date date, String formatStr) {
        if (date == null) {
            return null;
        }
        String pattern = formatStr;
        if (StringUtils.isEmpty(pattern)) {
            pattern = DATE_FORMAT_YMD;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        return format.format(date);
    }

    /**
     * 根据偏移量返回时区对象
     *
     * @param timeZoneOffset 时区偏移量
     * @return TimeZone对象
     */
    public static TimeZone getTimeZoneByOffset(int timeZoneOffset) {
        int zoneOffset = timeZoneOffset;
        // Offsets outside -72,000,000 to 780,000,000 ms fall back to 0.
        if (timeZoneOffset > TIME_ZONE_OFFSET_MAX * MILLI_SEC_FACTOR
                || timeZoneOffset < TIME_ZONE_OFFSET_MIN * MILLI_SEC_FACTOR) {
            zoneOffset = 0;
        }

        TimeZone timeZone = null;
        String[] ids = TimeZone.getAvailableIDs(zoneOffset);
        if (ids.length == 0) {
            timeZone = TimeZone.getDefault();
        } else {
            // The first ID only names the zone. A SimpleTimeZone built this way has no DST rules,
            // so its offset is always zoneOffset. If no zone has that raw offset, the default zone
            // is used with its own DST.
            timeZone = new SimpleTimeZone(zoneOffset, ids[0]);
        }
        return timeZone;
    }

    /**
     * 客户端时区，原有时间戳代表的时间不变，计算出当前客户端与服务端时间戳的偏移量。
     *
     * @param time 时间戳
     * @param offset 客户端时区偏移（分钟）
     * @return 偏差值
     */
    public static int getOffsetFromClient(long time, int offset) {
        Calendar calendar = Calendar.getInstance();
        int serverOffSet = calendar.getTimeZone().getOffset(time);

        // Minutes become milliseconds, e.g. 480 becomes 28,800,000. With a UTC server the result
        // is then 28,800,000.
        TimeZone tz = getTimeZoneByOffset(offset * TIME_ONE_MINUTE_MILL);
        int clientOffset = tz.getOffset(time);
        // 客户端时间与服务端时间的偏差
        return clientOffset - serverOffSet;
    }

    /**
     * 返回当前服务器不同时区的偏移量, 比如北京时间为-480分钟
     *
     * @return 偏差值
     */
    public static int getServerOffset() {
        Date dt = new Date();
        Calendar calendar = Calendar.getInstance();
        // 服务器当前时区的偏差
        // 如果处于夏令时，需要加上夏令时的偏差
        int serverOffSet = calendar.getTimeZone().getOffset(dt.getTime());
        // Zones east of UTC give a negative result and zones west of it a positive one, e.g. UTC+8
        // gives -480 and UTC-5 gives 300. The division truncates seconds.
        serverOffSet = -serverOffSet;
        return serverOffSet / TIME_ONE_MINUTE_MILL;
    }

    /**
     * 根据时区偏移量计算时间
     * @param time 时间
     * @param offsetmill 偏移量
     * @return 偏移后的时间
     */
    public static Date getDateByServerTimeZone(long time, int offsetmill) {
        // The int offset is widened to long before the addition.
        return new Date(offsetmill + time);
    }

    /**
     * 时间以TIME_ZONE_OFFSET为偏移量
     * @param date 时间
     * @param timeUnit 时间单位
     * @return 时间
     */
    public static long formatDateForUnit(Date date, long timeUnit) {
        // Rounds down to a multiple of timeUnit in local time. E.g. time 0 with offset 28,800,000
        // and unit 86,400,000 gives 28,800,000 - 28,800,000 - 28,800,000 = -28,800,000, which is
        // local midnight. A timeUnit of 0 throws ArithmeticException, and a null date throws
        // NullPointerException.
        long time = date.getTime() + TIME_ZONE_OFFSET;
        return time - time % timeUnit - TIME_ZONE_OFFSET;
    }

    /**
     * 将时间按给定的时间单位取整
     * @param date 时间
     * @param timeUnit 时间单位
     * @return 时间
     */
    public static long formatDateForUnit(long date, long timeUnit) {
        long time = date + TIME_ZONE_OFFSET;
        return time - time % timeUnit - TIME_ZONE_OFFSET;
    }

    /**
     * 计算两个日期之间相隔的天数
     *
     * @param startDate 第一个日期
     * @param endDate 第二个日期
     * @return 相隔的天数
     * @throws ParseException 日期格式化错误
     */
    public static int calcDaysBetween(Date startDate, Date endDate) throws ParseException {
        return (int) TimeOperateUtils
            .timePeriod(TimeConvertUtils.dateToLocalDateTime(startDate),
                TimeConvertUtils.dateToLocalDateTime(endDate),
                ChronoUnit.DAYS);
    }
}
