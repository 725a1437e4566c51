// Stand-in for ShareSDK: it serves the WeChat platform once MobSDK is initialised.
package cn.sharesdk.framework;

import cn.sharesdk.wechat.friends.Wechat;

import com.mob.MobSDK;

public class ShareSDK {
    private static final Platform wechat = new Wechat();

    public static Platform getPlatform(String name) {
        if (!MobSDK.isReady() || !Wechat.NAME.equals(name)) {
            return null;
        }
        return wechat;
    }
}
