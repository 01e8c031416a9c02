/*
 * Declares a subclass of CSJSplashActivity that adds no members of its own.
 */
package cn.selmeza.ads;

public class CSJHotSplashActivity extends CSJSplashActivity {
}
