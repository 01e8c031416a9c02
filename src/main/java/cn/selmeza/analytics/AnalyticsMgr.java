/*
 * Turns JSON strings from the game into Umeng analytics events, custom crash logs and crash keys.
 * Keys gathered by setCrashKey live in one map that the callback registered in the constructor
 * serialises to JSON whenever a crash report is built, so keys set earlier ride on every later
 * report.
 */
package cn.selmeza.analytics;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.umeng.umcrash.UMCrash;
import com.umeng.umcrash.UMCrashCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * The game's analytics events, crash reports and crash keys, sent to Umeng.
 */
public class AnalyticsMgr {

  protected final static String TAG = "hf2017-analytics";

  protected Activity mActivity;

  // Set by setCrashKey; every crash report that follows carries them.
  private final Map<String, Object> mCrashKeys = new HashMap<>();

  public AnalyticsMgr(Activity activity) {
    mActivity = activity;
    // The callback reads mCrashKeys when a report is built, not at registration, so keys added
    // afterwards are still included.
    UMCrash.registerUMCrashCallback(new UMCrashCallback() {
      @Override
      public String onCallback() {
        return new Gson().toJson(mCrashKeys);
      }
    });
  }

  /** {"eventId": "level_start", "params": {"level": 3}}; a string that isn't such JSON is logged and dropped. */
  public void reportAnalytics(String evtDatasStr) {
    try {
      JsonObject evt = new Gson().fromJson(evtDatasStr, JsonObject.class);
      // Gson gives null here when "params" is absent, which the check below turns into an empty
      // map; numbers in params arrive as Double, so {"level": 3} is sent as 3.0.
      Map<String, Object> params = new Gson().fromJson(evt.get("params"),
        new TypeToken<Map<String, Object>>() {}.getType());
      // A missing eventId makes get return null and getAsString throw, ending in the catch just
      // like malformed JSON.
      MobclickAgent.onEventObject(mActivity, evt.get("eventId").getAsString(),
        params == null ? new HashMap<String, Object>() : params);
    } catch (Exception e) {
      Log.e(TAG, "统计数据解析失败 ------ " + e.toString());
    }
  }

  public void reportCrash(String crashStr) {
    UMCrash.generateCustomLog(crashStr, "custom");
  }

  /** {"userId": "42", "scene": "battle"}; a string that isn't such JSON is logged and dropped. */
  public void setCrashKey(String crashKeyStr) {
    try {
      Map<String, Object> keys = new Gson().fromJson(crashKeyStr,
        new TypeToken<Map<String, Object>>() {}.getType());
      // Later values replace earlier ones under the same key: scene set to battle, then to menu,
      // leaves menu. An empty string parses to null and putAll then throws into the catch.
      mCrashKeys.putAll(keys);
    } catch (Exception e) {
      Log.e(TAG, "崩溃键值解析失败 ------ " + e.toString());
    }
  }
}
