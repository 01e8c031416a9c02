package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Umeng's event reports (see com.umeng.commonsdk.UMConfigure): once the analytics is
 * initialised it keeps each event and logs it; before that an event is dropped.
 */
public final class MobclickAgent {

    private static final List<Object[]> sEvents = new ArrayList<>();

    private MobclickAgent() {
    }

    public static synchronized void onEventObject(Context context, String eventId, Map<String, Object> params) {
        if (!UMConfigure.getInitStatus()) {
            Log.w("MobclickAgent", "not initialised, event dropped: " + eventId);
            return;
        }
        Log.i("MobclickAgent", "event " + eventId + " " + params);
        sEvents.add(new Object[]{eventId, params});
    }

    public static synchronized List<Object[]> getEvents() {
        return new ArrayList<>(sEvents);
    }
}
