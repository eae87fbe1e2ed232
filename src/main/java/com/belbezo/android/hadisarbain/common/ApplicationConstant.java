/*
 * Holds shared constants: the database name and version, the preferences file name and its
 * first-run key, and two source path strings.
 */
package com.belbezo.android.hadisarbain.common;

public class ApplicationConstant {
    public static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "hadits_arbain.db";
    public static final String PREFERNCES = "hadis_setting";
    public static final String PREF_FIRST_RUN = "firstRun";
    public static String HADIS_SOURCE="http://www.content-host.example/hadis_arbain/";
    public static String HADIS_BASE="/Hadis Arbain/";
}
