/*
 * Builds page file names and storage paths for hadith files, and formats dates as text. The base
 * directory sits on external storage and is null when that storage is not mounted. The daily
 * directory is built from that base and created on first request.
 */
package com.belbezo.android.hadisarbain.utils;

import android.os.Environment;

import com.belbezo.android.hadisarbain.common.ApplicationConstant;

import java.io.File;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class HadisArbainUtils {

    private static String FILE_NAME_PREFIX = "CRD-Juz_01_";

    private static String DAILY_DIR = "hadis_daily";


    public static String getPageFileName(final int page,
                                         final String posfix) {

        String pos = "";

        if (posfix != null) {

            pos = posfix;

        }

        // A fixed locale without grouping keeps plain digits on every device.
        NumberFormat nf = NumberFormat.getInstance(Locale.US);
        nf.setGroupingUsed(false);

        nf.setMinimumIntegerDigits(3);
        // The page is padded to at least three digits but never cut: page 7 with postfix _a gives
        // CRD-Juz_01_007_a, and page 1234 gives CRD-Juz_01_1234.
        String no = nf.format(page);
        return FILE_NAME_PREFIX + no + pos;
    }

    public static String getDailyHadisDirectory() {

        File file = new File(getHadisBaseDirectory() + DAILY_DIR);

        if(!file.exists()) {

            // mkdirs also creates any missing parent directories.
            file.mkdirs();

        }

        return getHadisBaseDirectory() + DAILY_DIR;

    }

    /** Returns the hadis base directory on external storage, or null when it is not mounted. */
    public static String getHadisBaseDirectory() {
        String sdCard = Environment.getExternalStorageState();
        if (sdCard.equals(Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory()
                    + ApplicationConstant.HADIS_BASE;
        } else {
            return null;
        }
    }

    public static String dateFormat(Date date) {

        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm");
        return dateFormat.format(date);
    }

}
