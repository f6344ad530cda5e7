// Stand-in for ShareSDK's PlatformDb: the account a platform holds (none unless a test sets one).
package cn.sharesdk.framework;

public class PlatformDb {
    String userId;
    String token;
    String userGender;
    String userName;

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getUserGender() {
        return userGender;
    }

    public String getUserName() {
        return userName;
    }
}
