/*
 * Handles messages posted to a Handler, choosing by msg.what. Cases 0 and 1 show ad-block tips
 * when VpnSettings allows one, case 2 records a download state change, and case 3 shows a toast
 * with text given by the caller. For downloads, it resolves the owning app from the bean's port,
 * updates the VpnSettings download list and the download notification, then tells each registered
 * DownloadProgressListener. Shared state lives in SFlyApplication statics: the initialized
 * counter, startTime and the downloadListeners list.
 */
package com.talsafen.sfly;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.talsafen.sfly.callback.DownloadProgressListener;
import com.talsafen.sfly.data.bean.DownloadBean;
import com.talsafen.sfly.manager.AppSettings;
import com.talsafen.sfly.manager.VpnSettings;
import com.talsafen.sfly.notification.DownloadNotification;
import com.talsafen.sfly.proxy.identify.AppIdentifier;
import com.talsafen.sfly.utils.AppUtils;
import com.talsafen.sfly.utils.FileLogger;

import java.util.ArrayList;

class MessageHandlerCallback implements Handler.Callback{
    /**
     * Supplies the context for the port lookup, the download notifications and the bad-net toast.
     */
    final SFlyApplication application;

    MessageHandlerCallback(SFlyApplication application) {
        this.application = application;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what){
            case 0:
                //广告拦截提示
                if (AppSettings.getInstance().isShowAdToast()) {
                    // msg.obj must be the blocked domain as a String; any other type throws
                    // ClassCastException.
                    if (VpnSettings.isShouldShowAdTips((String) msg.obj)) {
                        // Net effect on the counter: it is reset to 0 whenever a tip is shown and
                        // incremented once per suppressed tip. For example, three suppressed tips
                        // and then a shown one give 1, 2, 3, then 0.
                        if (SFlyApplication.initialized == 0) {
                            SFlyApplication.initialized = 1;
                        }
                        FileLogger.logV("adBlockDomain show Toast");
                        Toast.makeText(SFlyApplication.getInstance().getAppContext(), SFlyApplication.getInstance().getAppContext().getResources().getString(R.string.ad_shield), Toast.LENGTH_SHORT).show();
                        SFlyApplication.initialized = 0;
                    } else {
                        SFlyApplication.initialized++;
                    }
                } else {
                    return false;
                }
                break;
            case 2:
                FileLogger.logV("downloadCallback received");
                // msg.obj must be a DownloadBean here.
                final DownloadBean downloadBean = (DownloadBean) msg.obj;
                // The port lookup and the app-name lookup share one try. A failure at either step
                // is swallowed, so the bean keeps whatever names were already set and processing
                // goes on.
                try {
                    AppIdentifier appIdentifier = new AppIdentifier(application.getAppContext());
                    String pkgName = appIdentifier.getAppNameByPort(downloadBean.getPort());
                    downloadBean.setPageName(pkgName);
                    String appName = AppUtils.getAppNameByPkg(pkgName, SFlyApplication.getInstance().getAppContext());
                    downloadBean.setAppName(appName);
                }catch (Exception e){

                }

                FileLogger.logV("downloadCallback received loadlistenerlist have = " + SFlyApplication.downloadListeners.size());
                FileLogger.logV("downloadCallback received downloadBean.getIsCompleted() have = " + downloadBean.getIsCompleted());

                // isCompleted codes: 1 keeps the bean in the download list and posts its
                // notification; 2 keeps it but cancels the notification; 3 removes it and cancels.
                // Any other value changes nothing here and reaches no listener.
                if (downloadBean.getIsCompleted()==1){
                    FileLogger.logV("downloadCallback add" + SFlyApplication.downloadListeners.size() + (SFlyApplication.downloadListeners == null) + "|" + SFlyApplication.downloadListeners.size());
                    VpnSettings.addDownLoadList(downloadBean);
                    DownloadNotification.notify(application.getAppContext(),downloadBean);
                }else if (downloadBean.getIsCompleted()==2){
                    FileLogger.logV("downloadCallback add" + SFlyApplication.downloadListeners.size() + (SFlyApplication.downloadListeners == null) + "|" + SFlyApplication.downloadListeners.size());
                    VpnSettings.addDownLoadList(downloadBean);
                    DownloadNotification.cancel(application.getAppContext(),downloadBean);
                }else if (downloadBean.getIsCompleted()==3){
                    FileLogger.logV("downloadCallback rm");
                    VpnSettings.rmDownLoadList(downloadBean);
                    DownloadNotification.cancel(application.getAppContext(),downloadBean);
                }
                // The registered listeners hear of it too: progress while it runs, complete once it
                // ends or is removed.
                for (DownloadProgressListener listener : new ArrayList<>(SFlyApplication.downloadListeners)) {
                    // The loop walks a copy of the list, so a listener added or removed during a
                    // callback does not affect this pass.
                    if (downloadBean.getIsCompleted() == 1) {
                        listener.onProcess(downloadBean);
                    } else if (downloadBean.getIsCompleted() == 2 || downloadBean.getIsCompleted() == 3) {
                        listener.onComplete(downloadBean);
                    }
                }
                break;
            case 1:
                //劣质广告拦截提示
                FileLogger.logV("badnet enter MSG_BAD_NET_BLOCK");

                // At most one tip in 5 seconds, as for the ad tip.
                boolean showBadNetTips = VpnSettings.isShouldShowBadNetTips((String) msg.obj);
                FileLogger.logV("badnet enter RemoteVpnSettings.isShouldShowBadNetTips(domain)=" + showBadNetTips);
                // startTime is stamped only when a tip is actually shown, not for suppressed ones.
                if (showBadNetTips) {
                    Toast.makeText(application, application.getAppContext().getResources().getString(R.string.pirate_ads_blocked), Toast.LENGTH_SHORT).show();
                    FileLogger.logV("badnet enter toast");
                    SFlyApplication.startTime = System.currentTimeMillis();
                }
                FileLogger.logV("badnet end MSG_BAD_NET_BLOCK");
                break;
            case 3:
                FileLogger.logV("badnet enter MSG_BAD_NET_BLOCK");
                String msgBody = (String) msg.obj;
                // Null or empty text shows no toast.
                if (msgBody!=null && msgBody.length()>0) {
                    Toast.makeText(application, msgBody, Toast.LENGTH_SHORT).show();
                }
                break;
        }

        // Every other path, unknown what values included, reports the message as handled.
        return true;
    }
}
