/*
 * text becomes the shared text and title the chooser's title.
 */
package cn.selmeza.data;

/**
 * The game's share config, parsed by Gson in CommonApp.shareLink.
 */
public class CommonShareLinkCfg {
  public String text;
  public String title;
}
