/*
 * Single-method callback interface whose implementer supplies the step that runs once the
 * permission requests are done.
 */
package com.talsafen.sfly.permission;

public interface PermissionCallback {
    /**
     * 申请所有权限后的回调
     */
    public void onAfterApplyAllPermission();
}
