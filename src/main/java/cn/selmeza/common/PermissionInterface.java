/*
 * Three outcomes of a permission check: nothing to ask now, waiting on the system dialog, or the
 * dialog's result.
 */
package cn.selmeza.common;

/**
 * Results of CommonApp.checkAndRequestPermissions.
 */
public interface PermissionInterface {
  void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

  void onAlreadyGetAllPermissionsOrInColdTime();

  void onWaitPermissionsResult();
}
