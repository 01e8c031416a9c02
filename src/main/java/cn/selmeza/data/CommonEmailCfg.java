/*
 * Field names are the JSON keys; noMailTips is the toast text shown when no mail app can take the
 * mail.
 */
package cn.selmeza.data;

/**
 * The game's mail config, parsed by Gson in CommonApp.sendEmail.
 */
public class CommonEmailCfg {
  public String address;
  public String subject;
  public String text;
  public String[] copyTos;
  public String chooseTitle;
  public String noMailTips;
}
