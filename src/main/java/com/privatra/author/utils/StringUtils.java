/*
 * Static string helpers with no shared state. They join cache keys with dashes, read string
 * resources through the application object, turn ASCII into full-width characters, and format
 * dates, byte sizes and large counts. They also reflow chapter text with full-width indents.
 */
package com.privatra.author.utils;

import android.text.TextUtils;

import com.privatra.author.application.MyApplication;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class StringUtils {
    private static final int DAY_OF_YESTERDAY = 2;
    private static final int HOUR_OF_DAY = 24;
    private static final int TIME_UNIT = 60;

    /************* key获取 ******************/
    public static String creatAcacheKey(Object... keys) {
        // Each key is appended after a dash and the leading dash is then removed, so ("a", 1,
        // null) gives "a-1-null" and no keys give "".
        String accachekey = "";
        for (Object key : keys) {
            accachekey = accachekey + "-" + key;
        }
        return accachekey.replaceFirst("-", "");
    }

    public static String getString(int id) {
        return MyApplication.getMyApplication().getResources().getString(id);
    }

    public static String getString(int id, Object... formatArgs) {
        return MyApplication.getMyApplication().getResources().getString(id, formatArgs);
    }

    // 半角转换为全角
    public static String halfToFull(String input) {
        // A space becomes the ideographic space U+3000, and printable ASCII from '!' to '~' shifts
        // by 65248 into the full-width block, so 'A' (U+0041) becomes U+FF21. All other chars pass
        // through.
        char c[] = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == ' ') {
                c[i] = '\u3000';
            } else if (c[i] > '\u0020' && c[i] < '\u007f') {
                c[i] = (char) (c[i] + 65248);
            }
        }
        return new String(c);
    }

    public static String dateConvert(long timeDate, String pattern) {
        Date date = new Date(timeDate);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        return simpleDateFormat.format(date);
    }

    private static final long T = 1024 * 1024 * 1024 * 1024L;
    private static final long G = 1024 * 1024 * 1024L;
    private static final long M = 1024 * 1024L;
    private static final long K = 1024L;

    /**
     * 将字节大小,转为人类可读的文本
     *
     * @param value 字节大小
     * @return TB/GB/MB/KB/B
     */
    public static String bytesToHuman(final long value) {

        // Units are tried from largest to smallest and the first one the value reaches wins, so
        // 1536 skips TB, GB and MB and prints "1.5 KB".
        long[] dl = new long[]{T, G, M, K, 1};
        String[] ds = new String[]{"TB", "GB", "MB", "KB", "B"};
        if (value < 1) {
            return "0 " + ds[4];
        }
        for (int i = 0; i < dl.length; i++) {
            if (value >= dl[i]) {
                return format(value, dl[i], ds[i]);
            }
        }
        return null;
    }

    private static String format(final long value, final long divider, final String unit) {
        // "#.##" keeps at most two fraction digits and drops trailing zeros, so 2048 bytes prints
        // "2 KB".
        final double result = divider > 1 ? (double) value / (double) divider : (double) value;
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        return decimalFormat.format(result) + " " + unit;
    }

    /**
     * 格式化内容
     */
    public static String formatContent(String perChapBody) {
        perChapBody = perChapBody.replaceAll("[\u00A0]*", "");
        perChapBody = perChapBody.replaceAll("[ ]*", "");
        perChapBody = perChapBody.replace("\n\n", "\n").replace("\n", "\n" + getTwoSpaces());
        return getTwoSpaces() + perChapBody;
    }

    /**
     * 得到两空格
     */
    public static String getTwoSpaces() {
        return "　　";
    }

    public static long stringConvertLong(String str) {
        long longNum = 0;
        if (TextUtils.isEmpty(str)) {
            str = "0";
        }
        longNum = Long.parseLong(str);
        return longNum;
    }

    public static boolean isSpace(String s) {
        if (s == null) {
            return true;
        }
        return s.trim().length() == 0;
    }

    public static String numFormat(long num) {
        DecimalFormat df = new DecimalFormat("#");
        // Rounding uses DecimalFormat's default half-even mode, so 125000 gives "12". Values below
        // 10000 print as is, and negatives print as "0".
        if (num / 10000.0 >= 1) {
            return df.format(num / 10000.0) + "";//万
        } else {
            return num < 0 ? "0" : num + "";
        }
    }
}
