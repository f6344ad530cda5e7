/*
 * Receives broadcasts from the JPush push service and acts on each by its action. Registration
 * ids, notification arrivals, rich-push callbacks and connection changes are only logged, while
 * custom messages and opened notifications lead to UI. Custom messages go through
 * handleCustomMessage, which shows a local notification for two message types. Opened
 * notifications go through openFromNotification, which may start the splash screen and then a
 * video or web page. Both read the JSON string in EXTRA_EXTRA and swallow any error, so a bad
 * payload just does nothing.
 */
package com.talsafen.sfly.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.talsafen.sfly.R;
import com.talsafen.sfly.ui.MainActivityNEW;
import com.talsafen.sfly.ui.SplashActivity;
import com.talsafen.sfly.ui.VideoActivity;
import com.talsafen.sfly.ui.WebLoadActivity;
import com.talsafen.sfly.utils.FileLogger;
import com.talsafen.sfly.utils.NotificationHelper;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class JiguangReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Every broadcast is logged with all its extras before dispatch, so dumpBundle runs on
        // each call.
        Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + dumpBundle(bundle));

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            handleCustomMessage(context, bundle);
            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            openFromNotification(context, bundle);

        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            // The connection state is read from the intent itself, with false when the extra is
            // absent.
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Log.w(TAG, "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
        } else {
            Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    // 打印所有的 intent extra 数据
    private static String dumpBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        // Each key is read with the getter that fits its known type: the notification id as int,
        // the connection flag as boolean, the extra JSON expanded key by key, and anything else as
        // a string.
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            }else if(key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)){
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                // An empty extras string adds nothing to the dump; only the log notes it.
                if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it =  json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        // For extras {"type":"ishavevideo","title":"T"} this appends two lines,
                        // one per JSON key, each tagged with the outer EXTRA_EXTRA key.
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " +json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // A malformed JSON string only logs this error; the dump goes on with the
                    // remaining keys.
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }


    private void handleCustomMessage(Context context, Bundle bundle) {
        String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);

        // Without extras no notification is shown; the message text alone is never acted on.
        if (!TextUtils.isEmpty(extras)) {
            // Any failure, from bad JSON to the helper call, is dropped silently.
            try {
                JSONObject jsonObject = new JSONObject(extras);
                // optString gives an empty string for a missing key, so a payload without a type
                // fails the check below.
                String jsonObject_type = jsonObject.optString("type");
                String jsonObject_title = jsonObject.optString("title");

                // Only the types ishaveoverseasapp and ishavevideo produce a notification; the
                // helper gets the type, the JSON title and the message body.
                if (!TextUtils.isEmpty(jsonObject_type) && (jsonObject_type.equals("ishaveoverseasapp") || jsonObject_type.equals("ishavevideo"))) {
                    NotificationHelper helper = new NotificationHelper();
                    helper.showNotifyByJpush(jsonObject_type, jsonObject_title, message);
                }
            } catch (Exception ignored) {}
        }
    }


    /**
     * When the main UI isn't ready, the splash screen is started first with the push extras. Then,
     * if the extras JSON has a non-empty style and url, the web page (or for style "video" the
     * video) is opened as well, so both may start.
     */
    private void openFromNotification(Context context, Bundle bundle) {
        String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);

        FileLogger.logD("sflyjpush = " + message);
        FileLogger.logD("sflyjpush = " + extras);

        FileLogger.logD("checkJpushTag  open notifybyjpush to activity");

        // The static uiReady flag of MainActivityNEW tells whether the main UI is up; if it is
        // not, the splash screen is launched with all push extras copied in.
        if(MainActivityNEW.uiReady == false) {
            Intent launch = new Intent(context,SplashActivity.class);
            launch.putExtras(bundle);
            // A receiver context is not an activity, so FLAG_ACTIVITY_NEW_TASK is needed for
            // startActivity. CLEAR_TOP closes the activities above an existing instance of the
            // target in its task.
            launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(launch);
        }

        if (!TextUtils.isEmpty(extras)) {
            // A parse error skips the video and web step, but a splash screen started above stays.
            try {
                JSONObject jsonObject = new JSONObject(extras);
                String jsonObject_style = jsonObject.optString("style");
                // A missing or empty style ends handling here, even when a url is present.
                if(null != jsonObject_style && jsonObject_style.length()>0){
                    String jsonObject_title = jsonObject.optString("title");
                    String jsonObject_url = jsonObject.optString("url");

                    // Example: style "video" with a url opens VideoActivity, while style "video"
                    // with no url falls to the next branch, where the empty url means nothing
                    // opens.
                    if (jsonObject_style.equals("video") && !TextUtils.isEmpty(jsonObject_url)) {
                        // A video message plays its video; at its end VideoActivity hands on to
                        // the game of the message (apk, imgurl and pageName, as in ADGameBean).
                        Intent launch = new Intent(context, VideoActivity.class);
                        launch.putExtra("key_video_load_title", jsonObject_title);
                        launch.putExtra("key_video_load_url", jsonObject_url);
                        launch.putExtra("key_video_load_DOWN", jsonObject.optString("apk"));
                        launch.putExtra("key_image_load_DOWN", jsonObject.optString("imgurl"));
                        launch.putExtra("key_game_load_page", jsonObject.optString("pageName"));
                        launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(launch);
                    } else if (!TextUtils.isEmpty(jsonObject_url)) {
                        Intent launch = new Intent(context, WebLoadActivity.class);
                        // An empty title falls back to the app name string.
                        if(TextUtils.isEmpty(jsonObject_title)) {
                            launch.putExtra("key_web_load_title", context.getResources().getString(R.string.app_name));
                        }else {
                            launch.putExtra("key_web_load_title", jsonObject_title);
                        }
                        launch.putExtra("key_web_load_url", jsonObject_url);
                        //extras 数据
                        launch.putExtras(bundle);
                        launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(launch);
                    }
                }
            } catch (Exception ignored) {}
        }
    }
}
