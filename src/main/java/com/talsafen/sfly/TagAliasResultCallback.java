/*
 * Receives the JPush tag query result and mirrors two tags into AppSettings. The tag ishavevideo
 * sets the IsHaveWifiKey flag and ishaveoverseasapp sets the IsHaveOverseasApp flag, each true
 * when its tag is present and false otherwise.
 */
package com.talsafen.sfly;

import cn.jpush.android.api.TagAliasCallback;

import com.talsafen.sfly.manager.AppSettings;
import com.talsafen.sfly.utils.FileLogger;

import java.util.Set;

/**
 * 别名回调接口
 */
class TagAliasResultCallback implements TagAliasCallback {
    final SFlyApplication application;

    TagAliasResultCallback(SFlyApplication application) {
        this.application = application;
    }

    @Override
    public void gotResult(int i, String s,Set<String> set) {
        // The tag set must be non-null, since this log line already calls contains on it; the int
        // and String arguments are not used.
        FileLogger.logD("checkJpushTag set tag = " + set + "|" + set.contains("ishavevideo"));

        // 是否有视频提示标签
        if (set.contains("ishavevideo")){
            AppSettings.getInstance().setIsHaveWifiKey(true);
        }else {
            AppSettings.getInstance().setIsHaveWifiKey(false);
        }

        // 是否有翻墙应用标签
        if (set.contains("ishaveoverseasapp")){
            AppSettings.getInstance().setIsHaveOverseasApp(true);
        }else {
            AppSettings.getInstance().setIsHaveOverseasApp(false);
        }
    }
}
