package com.talsafen.sfly;

import com.talsafen.sfly.analysis.AnalysisStore;

/**
 * 启动线程
 */
class StartupThread extends Thread{
    final SFlyApplication application;

    StartupThread(SFlyApplication application) {
        this.application = application;
    }

    /**
     * Runs both steps on this thread, in this order, off the caller's thread.
     */
    public void run () {
        application.initVolley();
        AnalysisStore.getInstance().checkJpushTag();
    }
}
