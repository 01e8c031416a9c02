/*
 * Plain field holder: Gson fills fields by name, so a JSON key must match its field name exactly,
 * and keys with no matching field are ignored.
 */
package cn.selmeza.data;

/**
 * The game's ad config, parsed by Gson in CommonAdsInterface.initAds. A missing flag reads false,
 * a missing id null.
 */
public class CommonAdsCfg {
  public boolean isFirstLaunch;
  public boolean useInsertIfNoSelfDrawBottom;
  public boolean isChecking;
  public boolean nativeBannerBlink;
  public boolean isAdsRemoved;

  public String interstitialId;
  public String rewardId;
  public String bannerId;
  public String iconId;
  public String imageId;
  public String nativeTemplateId;
  public String nativeExpressIdBanner;
  public String nativeExpressIdBottom;
  public String nativeExpressIdPop;
  public String nativeSelfDrawIdBanner;
  public String nativeSelfDrawIdBottom;
  public String nativeSelfDrawIdPop;
}
