package com.gamehost;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the game engine's script host, which is not rebuilt: it receives each event that
 * the shell sends to the game's script, logs it and keeps the (name, data) pairs in order.
 */
public final class ScriptBridge {

    private static final List<String[]> sEvents = new ArrayList<>();

    private ScriptBridge() {
    }

    public static synchronized void dispatchEvent(String name, String data) {
        Log.i("ScriptBridge", "event " + name + " " + data);
        sEvents.add(new String[]{name, data});
    }

    public static synchronized List<String[]> events() {
        return new ArrayList<>(sEvents);
    }

    public static synchronized void clear() {
        sEvents.clear();
    }
}
