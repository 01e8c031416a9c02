/*
 * Handed to CommonApp.onBackPressed; MainActivity implements it by finishing itself.
 */
package cn.selmeza.common;

/**
 * Called once the player confirmed leaving the game.
 */
public interface CommonExitInterface {
  void onExitConfirm();
}
