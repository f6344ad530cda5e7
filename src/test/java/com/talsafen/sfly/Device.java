package com.talsafen.sfly;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talsafen.sfly.server.SflyServer;
import com.talsafen.sfly.ui.GuideActivity;
import com.talsafen.sfly.ui.LoginActivity;
import com.talsafen.sfly.ui.MainActivityNEW;
import com.talsafen.sfly.ui.SpeedupAnimaActivity;
import com.talsafen.sfly.vpn.LocalVpnService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVpnService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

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
    /** The user's answer to the VPN consent dialog. */
    public int vpnConsent = Activity.RESULT_OK;
    /** Intents for another app's screens (gallery, camera, browser, ...), in order: a test may play them. */
    public final List<Intent> outside = new ArrayList<Intent>();
    /** For each activity started for a result: the activity that asked, and its request. */
    private final Map<Activity, Activity> callers = new HashMap<Activity, Activity>();
    private final Map<Activity, Intent> requests = new HashMap<Activity, Intent>();
    /** Activity starts not followed yet, oldest first. */
    private final java.util.LinkedList<ShadowActivity.IntentForResult> pendingStarts = new java.util.LinkedList<ShadowActivity.IntentForResult>();
    /** The services started so far, by class name (one instance each, as on Android). */
    private final Map<String, Service> services = new HashMap<String, Service>();
    private final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<Activity, ActivityController<? extends Activity>>();

    public Device() {
        SflyServer.start();
        // A device as it comes: the system's VPN dialogs are there, and the app has no VPN consent
        // yet (VpnService.prepare gives the consent dialog, which follow() has the user grant).
        PackageInfo dialogs = new PackageInfo();
        dialogs.packageName = "com.android.vpndialogs";
        dialogs.applicationInfo = new ApplicationInfo();
        dialogs.applicationInfo.packageName = dialogs.packageName;
        shadowOf(app.getPackageManager()).installPackage(dialogs);
        ShadowVpnService.setPrepareResult(new Intent().setComponent(
                new ComponentName(dialogs.packageName, dialogs.packageName + ".ConfirmDialog")));
        // Its shared storage has the download folder every device has (the app saves packages there).
        new File(android.os.Environment.getExternalStorageDirectory(), "download").mkdirs();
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

    /** From the main screen, logged out: the User tab's account line opens the login screen. */
    public LoginActivity openLogin() {
        MainActivityNEW main = waitFor(MainActivityNEW.class, 0);
        main.findViewById(R.id.tab_user).performClick();
        main.findViewById(R.id.com_talsafen_sfly_user_profile_rl).performClick();
        return waitFor(LoginActivity.class, 1000);
    }

    /**
     * Logs in by e-mail as the user does, from the main screen: the User tab, its account line, the
     * login screen; returns on the main screen once the server has answered. An account the server
     * does not hold yet is made there first.
     */
    public void loginByEmail(String email, String password) {
        if (SflyServer.start().findUser(email) == null)
            SflyServer.start().addUser(email, password);
        final LoginActivity login = openLogin();
        ((EditText) login.findViewById(R.id.account_edit)).setText(email);
        ((EditText) login.findViewById(R.id.password_edit)).setText(password);
        login.findViewById(R.id.login_button).performClick();
        until(() -> top != login, 60000);
        backToMain(60000);
    }

    /** Pumps until done holds (the server's answer has come, a toast shows, ...); false after ms. */
    public boolean until(BooleanSupplier done, long ms) {
        for (long t = 0; t < ms && !done.getAsBoolean(); t += 100)
            pump(100);
        return done.getAsBoolean();
    }

    /**
     * Pumps until the main screen is on top again. The speed-up screen the app shows when it turns
     * the VPN on (the main screen does so after every return from the login) is watched to its end
     * and left with back, as the user does.
     */
    public MainActivityNEW backToMain(long ms) {
        // Done once the main screen has stayed on top for half a second.
        for (long t = 0, shown = 0; t < ms && shown < 500; t += 100) {
            pump(100);
            if (top instanceof SpeedupAnimaActivity)
                top.onBackPressed();
            shown = top instanceof MainActivityNEW ? shown + 100 : 0;
        }
        return waitFor(MainActivityNEW.class, 0);
    }

    /** The text of the screen's TextView id. */
    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The VPN state the app last told of (its VPN_STATE_CHANGE broadcasts). */
    public LocalVpnService.VpnState vpnState() {
        LocalVpnService.VpnState state = null;
        for (Intent intent : shadowOf(app).getBroadcastIntents())
            if ("com.talsafen.sfly.vpn.LocalVpnService.VPN_STATE_CHANGE".equals(intent.getAction()))
                state = (LocalVpnService.VpnState) intent.getSerializableExtra("vpn_state");
        return state;
    }

    /**
     * From the main screen: taps the tab, then the row of its list that reads the string row.
     */
    public void openRow(int tab, int row) {
        waitFor(MainActivityNEW.class, 1000).findViewById(tab).performClick();
        pump(300);
        tapRow(app.getString(row));
    }

    /** Taps the row of a shown list (e.g. a tab's menu) that reads text, as the user does. */
    public void tapRow(String text) {
        ListView list = null;
        for (View v : shown(top.getWindow().getDecorView(), new ArrayList<View>()))
            if (v instanceof ListView)
                list = (ListView) v;
        for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (texts(row).contains(text)) {
                list.performItemClick(row, i, list.getAdapter().getItemId(i));
                pump(500);
                return;
            }
        }
        throw new AssertionError("no row reads \"" + text + "\" on " + describe());
    }

    private static List<View> shown(View view, List<View> out) {
        if (view.isShown())
            out.add(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                shown(((ViewGroup) view).getChildAt(i), out);
        return out;
    }

    /** Starts an activity as Android would for this intent and makes it the top one. */
    public Activity start(Intent intent) {
        try {
            String name = intent.getComponent().getClassName();
            try {
                // An activity-alias of the manifest starts its target.
                ActivityInfo info = app.getPackageManager().getActivityInfo(intent.getComponent(), 0);
                if (info.targetActivity != null)
                    name = info.targetActivity;
            } catch (PackageManager.NameNotFoundException e) {
                // not in the manifest: started by its class name
            }
            Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            top = controller.get();
            controllers.put(top, controller);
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
        if (!until(() -> cls.isInstance(top), ms))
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
        // Robolectric hands out the newest start first: several started at once are followed in
        // the order the app started them, as Android stacks them.
        ShadowActivity.IntentForResult newer;
        int at = pendingStarts.size();
        while ((newer = shadow.getNextStartedActivityForResult()) != null)
            pendingStarts.add(at, newer);
        ShadowActivity.IntentForResult next = pendingStarts.poll();
        if (next == null) {
            if (top.isFinishing() && started.size() > 1)
                back();
            return;
        }
        Intent intent = next.intent;
        if (intent.getComponent() != null && "com.android.vpndialogs".equals(intent.getComponent().getPackageName())) {
            // The VPN consent dialog: the user taps OK, or cancels it.
            if (vpnConsent == Activity.RESULT_OK)
                ShadowVpnService.setPrepareResult(null);
            shadow.receiveResult(intent, vpnConsent, null);
            return;
        }
        if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(app.getPackageName())) {
            // Another app's screen (browser, market, installer, share): it stays outside.
            outside.add(intent);
            return;
        }
        Activity from = top;
        // The screen below is paused while another covers it.
        if (!from.isFinishing())
            controllers.get(from).pause();
        start(intent);
        if (next.requestCode >= 0) {
            callers.put(top, from);
            requests.put(top, intent);
        }
        if (from.isFinishing())
            started.remove(from);
    }

    /** The top activity has finished: the one below it shows again and gets its result if it asked for one. */
    private void back() {
        Activity done = top;
        // The finished screen is paused first, and stopped and destroyed once the other shows.
        controllers.get(done).pause();
        started.remove(done);
        top = started.get(started.size() - 1);
        Activity caller = callers.remove(done);
        Intent request = requests.remove(done);
        if (caller != null && !caller.isFinishing())
            shadowOf(caller).receiveResult(request, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        // It shows again: resumed, after its result as on Android.
        if (!top.isFinishing())
            controllers.get(top).resume();
        controllers.remove(done).stop().destroy();
    }

    /**
     * Installs an app that uses the network (INTERNET granted), as the user does from a market,
     * and tells the app's manifest receivers of it (PACKAGE_ADDED) as Android does.
     */
    public void installApp(String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.requestedPermissions = new String[] { Manifest.permission.INTERNET };
        info.requestedPermissionsFlags = new int[] { PackageInfo.REQUESTED_PERMISSION_GRANTED };
        shadowOf(app.getPackageManager()).installPackage(info);
        packageBroadcast(Intent.ACTION_PACKAGE_ADDED, pkg);
    }

    /** Uninstalls an app and tells the app's manifest receivers of it (PACKAGE_REMOVED). */
    public void removeApp(String pkg) {
        shadowOf(app.getPackageManager()).deletePackage(pkg);
        packageBroadcast(Intent.ACTION_PACKAGE_REMOVED, pkg);
    }

    private void packageBroadcast(String action, String pkg) {
        Intent intent = new Intent(action, Uri.parse("package:" + pkg));
        for (ResolveInfo receiver : app.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            try {
                // Android makes a new object of a manifest receiver for each broadcast.
                ((BroadcastReceiver) Class.forName(receiver.activityInfo.name).newInstance()).onReceive(app, intent);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        pump(100);
    }

    private void runService(Intent intent) {
        if (intent.getComponent() == null)
            return;
        if (LocalVpnService.class.getName().equals(intent.getComponent().getClassName())) {
            vpnService.onStartCommand(intent, 0, 1);
            return;
        }
        try {
            // A service already running gets the new start (onStartCommand only), as on Android.
            Service running = services.get(intent.getComponent().getClassName());
            if (running != null && !shadowOf(running).isStoppedBySelf()) {
                running.onStartCommand(intent, 0, 1);
                return;
            }
            Class<? extends Service> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            services.put(cls.getName(), Robolectric.buildService(cls, intent).create().startCommand(0, 1).get());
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
