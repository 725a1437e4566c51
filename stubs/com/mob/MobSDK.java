// Stand-in for MobSDK, which ShareSDK's WeChat sign-in needs: ShareSDK is ready once it is
// initialised with an app key.
package com.mob;

import android.content.Context;
import android.text.TextUtils;

public class MobSDK {
    private static String appKey = null;

    public static void init(Context context, String appKey, String appSecret) {
        MobSDK.appKey = appKey;
    }

    public static boolean isReady() {
        return !TextUtils.isEmpty(appKey);
    }
}
