package com.umeng.umcrash;

/**
 * Stand-in (see UMCrash): gives the extra text that each crash report carries.
 */
public interface UMCrashCallback {
    String onCallback();
}
