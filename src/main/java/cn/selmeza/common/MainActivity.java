/*
 * Main game activity: on creation it tells CommonApp it is both the main activity and the JNI
 * adapter, which lets the splash's goOn skip starting a second one and lets app code reach the
 * script. Back presses, permission results and activity results are all forwarded to CommonApp
 * after the framework's own handling.
 */
package cn.selmeza.common;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.ComponentActivity;

import com.gamehost.ScriptBridge;

/**
 * The game's main activity: it binds itself to CommonApp as the main activity and as the way back
 * to the game's script.
 */
public class MainActivity extends ComponentActivity implements CommonJniAdapter {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after super.onCreate, so the activity is fully set up before CommonApp holds it.
    CommonApp.getApp().onMainActivityCreated(this, this);
  }

  @Override
  public void sendEventToJs(String name, String data) {
    ScriptBridge.dispatchEvent(name, data);
  }

  @Override
  public void onBackPressed() {
    CommonApp.getApp().onBackPressed(new CommonExitInterface() {
      @Override
      public void onExitConfirm() {
        // Only this confirm path finishes the activity; the back press itself never calls super,
        // so CommonApp decides whether leaving happens.
        finish();
      }
    });
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // CommonApp passes results on to the PermissionInterface only for request code 100, as
    // PhoneJobsTest checks.
    CommonApp.getApp().onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    CommonApp.getApp().onActivityResult(requestCode, resultCode, data);
  }
}
