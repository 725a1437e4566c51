// Stand-in for QuickSDK, the channel's sign-in and billing service: a guest signs in, and the
// reported role is logged under the tag QuickSDK.
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.UUID;

public class User {
    private static final User instance = new User();

    public static User getInstance() {
        return instance;
    }

    public void login(Activity activity) {
        UserInfo userInfo = new UserInfo();
        userInfo.setUID(UUID.randomUUID().toString());
        userInfo.setToken(UUID.randomUUID().toString());
        userInfo.setUserName("guest");
        QuickSDK.getInstance().getLoginNotifier().onSuccess(userInfo);
    }

    public void logout(Activity activity) {
        QuickSDK.getInstance().getLogoutNotifier().onSuccess();
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean create) {
        Log.d("QuickSDK", "role " + roleInfo.getGameRoleID() + " " + roleInfo.getGameRoleName()
                + " server " + roleInfo.getServerName() + " create " + create);
    }
}
