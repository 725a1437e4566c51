// Stand-in for ShareSDK: what a platform's authorization stored.
package cn.sharesdk.framework;

public class PlatformDb {
    String userId;
    String token;
    String userName;

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getUserName() {
        return userName;
    }
}
