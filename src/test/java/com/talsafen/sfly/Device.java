package com.talsafen.sfly;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talsafen.sfly.server.SflyServer;
import com.talsafen.sfly.ui.GuideActivity;
import com.talsafen.sfly.ui.MainActivityNEW;
import com.talsafen.sfly.vpn.LocalVpnService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVpnService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Plays the device and the user around the app under Robolectric: starts the server stand-in,
 * launches the manifest's launcher activity, runs the activities and services the app starts,
 * binds LocalVpnService as Android would, grants VPN consent when the app asks for it, and lets
 * time pass (the main looper's clock and real time for the network threads).
 */
public class Device {

    public final Application app = RuntimeEnvironment.getApplication();
    /** The activity on top, as the user sees it. */
    public Activity top;
    /** Every activity started so far, in order. */
    public final List<Activity> started = new ArrayList<Activity>();
    public LocalVpnService vpnService;

    public Device() {
        SflyServer.start();
        // Android creates the service on the first bind; the app binds it from MainActivityNEW.
        Intent bind = new Intent(app, LocalVpnService.class);
        vpnService = Robolectric.buildService(LocalVpnService.class, bind).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, LocalVpnService.class), vpnService.onBind(bind));
    }

    /** Launches the app from the launcher and waits until its main screen shows. */
    public static Device launch() {
        Device device = new Device();
        Intent launch = device.app.getPackageManager().getLaunchIntentForPackage(device.app.getPackageName());
        device.start(launch);
        for (long t = 0; t < 20000 && !(device.top instanceof MainActivityNEW); t += 100) {
            device.pump(100);
            if (device.top instanceof GuideActivity) {
                // The first-run guide: the user pages to its end and taps the button that enters.
                ViewPager pager = (ViewPager) device.top.findViewById(R.id.pager);
                pager.setCurrentItem(pager.getAdapter().getCount() - 1);
                device.top.findViewById(R.id.skip_button).performClick();
            }
        }
        device.waitFor(MainActivityNEW.class, 0);
        return device;
    }

    /** Starts an activity as Android would for this intent and makes it the top one. */
    public Activity start(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            top = Robolectric.buildActivity(cls, intent).setup().get();
            started.add(top);
            return top;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets ms of time pass, following the activities and services the app starts meanwhile. */
    public void pump(long ms) {
        for (long t = 0; t < ms; t += 50) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            follow();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Pumps until an activity of this class is on top; fails after ms. */
    public <T extends Activity> T waitFor(Class<T> cls, long ms) {
        for (long t = 0; t < ms && !cls.isInstance(top); t += 100)
            pump(100);
        if (!cls.isInstance(top))
            throw new AssertionError("expected " + cls.getSimpleName() + " but the screen is " + describe());
        return cls.cast(top);
    }

    private void follow() {
        Intent service;
        while ((service = shadowOf(app).getNextStartedService()) != null)
            runService(service);
        if (top == null)
            return;
        ShadowActivity shadow = shadowOf(top);
        ShadowActivity.IntentForResult next = shadow.getNextStartedActivityForResult();
        if (next == null)
            return;
        Intent intent = next.intent;
        if (intent.getComponent() != null && "com.android.vpndialogs".equals(intent.getComponent().getPackageName())) {
            // The VPN consent dialog: the user taps OK.
            ShadowVpnService.setPrepareResult(null);
            shadow.receiveResult(intent, Activity.RESULT_OK, null);
            return;
        }
        if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(app.getPackageName())) {
            // Another app's screen (browser, market, installer, share): it stays outside.
            return;
        }
        Activity from = top;
        start(intent);
        if (from.isFinishing())
            started.remove(from);
    }

    private void runService(Intent intent) {
        if (intent.getComponent() == null)
            return;
        if (LocalVpnService.class.getName().equals(intent.getComponent().getClassName())) {
            vpnService.onStartCommand(intent, 0, 1);
            return;
        }
        try {
            Class<? extends Service> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            Robolectric.buildService(cls, intent).create().startCommand(0, 1);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The activity on top and the texts the user can read on it. */
    public String describe() {
        if (top == null)
            return "(no activity)";
        StringBuilder out = new StringBuilder(top.getClass().getName());
        for (String text : texts(top.getWindow().getDecorView()))
            out.append("\n  ").append(text);
        return out.toString();
    }

    /** The non-empty texts of the visible TextViews (buttons included) under this view. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<String>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), out);
    }

    /** Draws the top activity's window into a PNG file. */
    public File screenshot(File file) throws IOException {
        View decor = top.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
        return file;
    }
}
