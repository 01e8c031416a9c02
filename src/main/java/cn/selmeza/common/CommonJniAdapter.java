/*
 * Sends named events with string data to the game's script and runs work on the UI thread.
 */
package cn.selmeza.common;

/**
 * The way back to the game: the main activity implements it and CommonApp keeps it.
 */
public interface CommonJniAdapter {
  void sendEventToJs(String name, String data);

  void runOnUiThread(Runnable action);
}
