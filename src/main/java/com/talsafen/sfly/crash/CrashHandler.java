/*
 * Installs itself as the process-wide default uncaught-exception handler. On a crash it writes the
 * stack trace and its causes to the file log and logcat, and sends it to the server. It then shows
 * a toast on a separate thread, schedules SplashActivity through AlarmManager and finishes the
 * application's activities. It is a lazily created singleton, and init must run with a Context
 * before crashes are caught.
 */
package com.talsafen.sfly.crash;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.android.volley.VolleyError;
import com.talsafen.sfly.SFlyApplication;
import com.talsafen.sfly.callback.LoginStatusListener;
import com.talsafen.sfly.callback.ResponseCallback;
import com.talsafen.sfly.manager.ApiService;
import com.talsafen.sfly.manager.UserManager;
import com.talsafen.sfly.ui.SplashActivity;
import com.talsafen.sfly.utils.DateUtils;
import com.talsafen.sfly.utils.FileLogger;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.Thread.UncaughtExceptionHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * UncaughtExceptionHandler：线程未捕获异常控制器是用来处理未捕获异常的。 
 * 如果程序出现了未捕获异常默认情况下会出现一个强行关闭对话框 
 * 实现该接口并注册为程序中的默认未捕获异常处理 
 * 这样当未捕获异常发生时，就可以做些异常处理操作 
 * 例如：收集异常信息，发送错误报告等。
 * 
 * <br/>
 * Crash 处理主体
 */
public class CrashHandler implements ResponseCallback<JSONObject>, UncaughtExceptionHandler {

    /** 系统默认的UncaughtException处理类 */
    private UncaughtExceptionHandler defaultHandler;
    /** CrashHandler实例 */
    private static CrashHandler instance;
    /** 程序的Context对象 */
    private Context context;

    /**
     * Built with this handler as its callback, so the report reply reaches the empty methods
     * below; a ret of 102 still makes LoginStatusListener clear the stored login state.
     */
    LoginStatusListener responseListener = new LoginStatusListener(this);

    /** 保证只有一个CrashHandler实例 */
    private CrashHandler() {
    }

    /**初始化 
     * @param context 上下文 
     */  
    public void init(Context context) {  
        this.context = context;  
        // The previous default handler is saved before it is replaced, so a crash can still be
        // passed on to it.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();  
        //设置该CrashHandler为程序的默认处理器  
        Thread.setDefaultUncaughtExceptionHandler(this);  
    }
    /** 获取CrashHandler实例 ,单例模式 */
    public static CrashHandler getInstance() {
        if (instance == null)
            instance = new CrashHandler();
        return instance;
    }

    /** 当UncaughtException发生时会转入该函数来处理 */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        boolean handled = logException(ex);
        FileLogger.logD("appconfigerror");
        if (!handled && defaultHandler != null) {
            // 如果用户没有处理则让系统默认的异常处理器来处理
            defaultHandler.uncaughtException(thread, ex);  
        } else {
            try {
                // Blocks the crashing thread for two seconds before the toast and restart are set
                // up; an interruption simply ends the wait early.
                Thread.sleep(2000);
            } catch (InterruptedException e1) {
            }
            restartApp();
            Intent mIntent = new Intent(SFlyApplication.getInstance(), SplashActivity.class);
            PendingIntent restartIntent = PendingIntent.getActivity(SFlyApplication.getInstance(), 1, mIntent, Intent.FLAG_ACTIVITY_NEW_TASK);
            AlarmManager mgr = (AlarmManager) SFlyApplication.getInstance().getSystemService(Context.ALARM_SERVICE);
            // An RTC alarm set to the current time is already due, so the system delivers it at
            // once and launches SplashActivity.
            mgr.set(AlarmManager.RTC, System.currentTimeMillis(), restartIntent);  
            SFlyApplication.getInstance().finishAcitvity();
        }
    }

 // 在新线程中弹出崩溃提示
    private boolean restartApp() {
        new ToastThread(this).start();
        return true;
    }

    // 打印异常日志并上报服务器
    private boolean logException(Throwable ex) {
        // A null throwable has nothing to log and counts as handled.
        if (ex == null) {  
            return true;
        } else {
            String errorTitle = this.getErrorTitle(ex);

            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            ex.printStackTrace(printWriter);

            // Appends each cause's own trace after the main one, walking getCause() until it
            // returns null.
            Throwable cause = ex.getCause();
            while (cause != null) {
                cause.printStackTrace(printWriter);
                cause = cause.getCause();
            }
            String result = stringWriter.toString();
            printWriter.close();

            String versionName = SFlyApplication.getInstance().getAppVersion();

            // The same text, prefixed with the app version, goes to the file log and to logcat
            // with the throwable attached.
            FileLogger.logV("[sfly exception]\n" + "[versionName=" + versionName + "]\n" + "----[" + result + "]");

            Log.e("error", "[sfly exception]\n" + "[versionName=" + versionName + "]\n" + "----[" + result + "]", ex);
            sendToServer(result);
            return true;
        }
    }

    /** 获取最底层异常的信息 */
    public String getErrorTitle(Throwable e) {
       // Follows the cause chain to its deepest throwable. For example, a RuntimeException
       // wrapping an IOException with the message "disk full" yields "disk full"; a null message
       // yields "".
       while (e.getCause() != null) {
           e = e.getCause();
       }

       String message = e.getMessage();
       return message == null ? "" : message;
    }

    public void sendToServer(String errorStr) {
        // The body carries user_id, uuid and version at the top level, with the trace and a
        // yyyy-MM-dd HH:mm:ss local time nested under error_data.
        JSONObject json = new JSONObject();
        String time = DateUtils.getTime("yyyy-MM-dd HH:mm:ss");
        try {
            String versionName = SFlyApplication.getInstance().getAppVersion();
            json.put("user_id", UserManager.getInstance().getUserID());
            json.put("uuid", UserManager.getInstance().getUUID());
            json.put("version", versionName);
            JSONObject errorJson = new JSONObject();
            errorJson.put("error_log", errorStr);
            errorJson.put("error_time", time);
            json.put("error_data", errorJson);
        } catch (JSONException e) {
            // A JSONException is only printed; the body is still sent with whatever fields were
            // set before it.
            e.printStackTrace();
        }
        ApiService.sendExceptionToServer(json, responseListener);
    }

    @Override
    public void onSuccess(JSONObject response, int responseCode) {

    }

    @Override
    public void onFail(VolleyError error, String msg, int responseCode) {

    }

}
