/*
 * Lets the user turn four stored preferences on and off: the floating view, the ad toast, the
 * permanent notification and the download notification. Each switch is an ImageView that
 * refreshSwitches draws on or off from the AppSettings singleton, both at start and after every
 * tap. A tap writes the flipped flag first and then redraws. Two switches also act at once: the
 * float switch starts FloatViewControlService, and the permanent notification switch posts or
 * cancels the notification.
 */
package com.talsafen.sfly.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.talsafen.sfly.R;
import com.talsafen.sfly.SFlyApplication;
import com.talsafen.sfly.manager.AppSettings;
import com.talsafen.sfly.notification.NotificationHelper;

public class SettingsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Each image mirrors one AppSettings flag and keeps no state of its own.
     */
    private ImageView floatSwitch, toastSwitch, notificationSwitch, downloadNotifySwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    protected boolean shouldRegisterReceiver() {
        return false;
    }

    @Override
    protected void registerFilters(IntentFilter filter) {

    }

    @Override
    public String showTitleName() {
        // Uses index 6, the seventh entry of menu_list; the array needs at least seven items or
        // this throws ArrayIndexOutOfBoundsException.
        return getResources().getStringArray(R.array.menu_list)[6];
    }

    @Override
    protected void initViews() {
        // Set the float view switch.
        floatSwitch = (ImageView) findViewById(R.id.switch_float_view);
        floatSwitch.setOnClickListener(this);
        // Set the toast switch.
        toastSwitch = (ImageView) findViewById(R.id.switch_toast_view);
        toastSwitch.setOnClickListener(this);
        // Set the permanent notification switch.
        notificationSwitch = (ImageView) findViewById(R.id.switch_permanent_notification);
        notificationSwitch.setOnClickListener(this);
        // Set the download notification switch.
        downloadNotifySwitch = (ImageView) findViewById(R.id.switch_download_notification);
        downloadNotifySwitch.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Draws the icons from stored values, so settings saved on an earlier visit show
        // correctly.
        refreshSwitches();
    }

    /**
     * Redraws all four icons from the stored flags, not from the tapped view, so each icon can
     * only show what AppSettings holds.
     */
    private void refreshSwitches() {
        if (AppSettings.getInstance().isShowFloat()) {
            floatSwitch.setImageResource(R.drawable.radiobutton_on);
        } else {
            floatSwitch.setImageResource(R.drawable.radiobutton_off);
        }

        if (AppSettings.getInstance().isShowAdToast()) {
            toastSwitch.setImageResource(R.drawable.radiobutton_on);
        } else {
            toastSwitch.setImageResource(R.drawable.radiobutton_off);
        }

        if (AppSettings.getInstance().isPermanentNotification()) {
            notificationSwitch.setImageResource(R.drawable.radiobutton_on);
        } else {
            notificationSwitch.setImageResource(R.drawable.radiobutton_off);
        }

        if (AppSettings.getInstance().isDownLoadNotification()) {
            downloadNotifySwitch.setImageResource(R.drawable.radiobutton_on);
        } else {
            downloadNotifySwitch.setImageResource(R.drawable.radiobutton_off);
        }
    }

    @Override
    public void onClick(View v) {
        // Each case reads its flag and writes the opposite value, so true becomes false and false
        // becomes true, then redraws.
        switch (v.getId()) {
            case R.id.switch_float_view:
                // Set the float view on or off.
                if (AppSettings.getInstance().isShowFloat()) {
                    AppSettings.getInstance().setShowFloat(false);
                } else {
                    AppSettings.getInstance().setShowFloat(true);
                }
                refreshSwitches();
                // Started on both on and off taps, after the new value is written, so the service
                // starts with the updated setting already stored.
                startService(new Intent(SettingsActivity.this, FloatViewControlService.class));
                break;
            case R.id.switch_toast_view:
                // Set the toast switch on or off.
                if (AppSettings.getInstance().isShowAdToast()) {
                    AppSettings.getInstance().setShowAdToast(false);
                } else {
                    AppSettings.getInstance().setShowAdToast(true);
                }
                refreshSwitches();
                break;
            case R.id.switch_permanent_notification:
                // Set the permanent notification switch on or off.
                if (AppSettings.getInstance().isPermanentNotification()) {
                    AppSettings.getInstance().setPermanentNotification(false);
                    // Turning it off also removes the notification at once, using the application
                    // context rather than this activity.
                    NotificationHelper.cancel(SFlyApplication.getInstance());
                } else {
                    AppSettings.getInstance().setPermanentNotification(true);
                    // Turning it on posts the notification right away through the application
                    // context.
                    NotificationHelper.notify(SFlyApplication.getInstance(), "", 2);
                }
                refreshSwitches();
                break;
            case R.id.switch_download_notification:
                // Set the download notification switch on or off.
                if (AppSettings.getInstance().isDownLoadNotification()) {
                    AppSettings.getInstance().setDownLoadNotification(false);
                } else {
                    AppSettings.getInstance().setDownLoadNotification(true);
                }
                refreshSwitches();
                break;
            default:
                break;
        }
	}
}
