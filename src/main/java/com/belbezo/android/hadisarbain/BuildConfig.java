package com.belbezo.android.hadisarbain;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
}
