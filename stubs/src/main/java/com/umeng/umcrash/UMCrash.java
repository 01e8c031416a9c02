package com.umeng.umcrash;

import android.util.Log;

import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Umeng's crash reports (see com.umeng.commonsdk.UMConfigure): once the analytics is
 * initialised it keeps each custom report, with the registered callback's text, and logs it.
 */
public final class UMCrash {

    private static final List<String> sReports = new ArrayList<>();
    private static UMCrashCallback sCallback = null;

    private UMCrash() {
    }

    public static synchronized void registerUMCrashCallback(UMCrashCallback callback) {
        sCallback = callback;
    }

    public static synchronized void generateCustomLog(String e, String type) {
        if (!UMConfigure.getInitStatus()) {
            Log.w("UMCrash", "not initialised, report dropped: " + e);
            return;
        }
        String report = type + ": " + e + (sCallback == null ? "" : "\n" + sCallback.onCallback());
        Log.i("UMCrash", report);
        sReports.add(report);
    }

    public static synchronized List<String> getReports() {
        return new ArrayList<>(sReports);
    }
}
