package com.talsafen.sfly;

import com.talsafen.sfly.analysis.AnalysisStore;
import com.talsafen.sfly.data.bean.SelfRoadAppBean;
import com.talsafen.sfly.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动线程
 */
class StartupThread extends Thread{
    final SFlyApplication application;

    StartupThread(SFlyApplication application) {
        this.application = application;
    }

    /**
     * Runs the steps on this thread, in this order, off the caller's thread. The installed apps
     * fill the app lists the road and net control screens show.
     */
    public void run () {
        application.initVolley();
        AnalysisStore.getInstance().checkJpushTag();
        List<SelfRoadAppBean> apps = new ArrayList<>();
        AppUtils.getAppInfo(0, apps);
        application.setRoadAppList(apps);
        application.setNetControlAppList(new ArrayList<>(apps));
    }
}
