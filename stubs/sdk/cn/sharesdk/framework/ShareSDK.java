// Stand-in for ShareSDK's entry point (cn.sharesdk.framework.ShareSDK): no platform is reached.
// Each platform is one object per name; it has an account only when a test's own call sets one.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

public class ShareSDK {
    private static final HashMap<String, Platform> platforms = new HashMap<String, Platform>();

    public static void initSDK(Context context) {
    }

    public static synchronized Platform getPlatform(String name) {
        Platform platform = platforms.get(name);
        if (platform == null) {
            platform = new Platform(name);
            platforms.put(name, platform);
        }
        return platform;
    }

    /** Used only by tests: gives the platform an account (a null token takes it away again). */
    public static void setAccount(String name, String userId, String token, String userName) {
        PlatformDb db = getPlatform(name).getDb();
        db.userId = userId;
        db.token = token;
        db.userName = userName;
    }
}
