// Stand-in for a ShareSDK platform: authorize() signs in a guest and reports it to the listener.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.UUID;

public abstract class Platform {
    private PlatformActionListener listener;
    private PlatformDb db = new PlatformDb();

    public abstract String getName();

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void removeAccount(boolean removeCookie) {
        db = new PlatformDb();
    }

    /**
     * This stub completes at once with a random guest, whereas ShareSDK's authorize reports later,
     * after sign-in through WeChat.
     */
    public void authorize() {
        db.userId = UUID.randomUUID().toString();
        db.token = UUID.randomUUID().toString();
        db.userName = "guest";
        listener.onComplete(this, 1, new HashMap<String, Object>());
    }

    public PlatformDb getDb() {
        return db;
    }
}
