/*
 * Checks analytics through GameJni against recording Umeng classes: the key and channel init
 * received, the events MobclickAgent got, and the crash reports UMCrash built.
 */
package cn.selmeza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.selmeza.common.GameJni;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.umcrash.UMCrash;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

  @Before
  public void startGame() throws Exception {
    Game.start();
  }

  @Test
  public void eventReachesTheInitialisedAnalyticsWithItsParams() {
    // Set by UmengHelper.init during Game.start: the key from resources and the flavour as
    // channel.
    assertEquals("selmeza_umeng_key", UMConfigure.getAppKey());
    assertEquals("TapTap", UMConfigure.getChannel());
    GameJni.reportAnalytics("{\"eventId\":\"level_start\",\"params\":{\"stage\":\"3-1\"}}");
    List<Object[]> events = MobclickAgent.getEvents();
    Object[] last = events.get(events.size() - 1);
    assertEquals("level_start", last[0]);
    // The params object arrives as a map holding the same string value.
    assertEquals(Collections.singletonMap("stage", "3-1"), last[1]);
  }

  @Test
  public void badEventJsonIsDropped() {
    int before = MobclickAgent.getEvents().size();
    GameJni.reportAnalytics("level_start");
    // Plain text and JSON without eventId both fail inside reportAnalytics's try, so no event is
    // added.
    GameJni.reportAnalytics("{\"params\":{}}");
    assertEquals(before, MobclickAgent.getEvents().size());
  }

  @Test
  public void crashReportCarriesTheCrashKeysSetBeforeIt() {
    GameJni.setCrashKey("{\"scene\":\"battle\"}");
    GameJni.reportCrash("boss fight froze");
    List<String> reports = UMCrash.getReports();
    String last = reports.get(reports.size() - 1);
    // The key set first must appear in the report built after it, proving the callback reads the
    // keys at report time.
    assertTrue(last, last.contains("boss fight froze") && last.contains("\"scene\":\"battle\""));
  }
}
