/*
 * Both calls pass the app key string resource and GameJni.getFlavor as the channel, so each
 * flavour reports as its own channel. preInit runs at every start; init also sets the phone device
 * type and completes startup, which UMConfigure.getInitStatus then reports.
 */
package cn.selmeza.umeng;

import android.content.Context;

import cn.selmeza.common.GameJni;
import cn.selmeza.flavors.R;

import com.umeng.commonsdk.UMConfigure;

/**
 * Umeng analytics: pre-initialised at every start, fully initialised once the player agreed to the
 * privacy policy. The channel is the flavour.
 */
public class UmengHelper {

  public static void preInit(Context context) {
    UMConfigure.preInit(context, context.getString(R.string.umeng_app_key), GameJni.getFlavor());
  }

  public static void init(Context context) {
    UMConfigure.init(context, context.getString(R.string.umeng_app_key), GameJni.getFlavor(),
      UMConfigure.DEVICE_TYPE_PHONE, "");
  }
}
