/*
 * Tests the WeChat side of LuaObjcBridge_E through the ShareSDK and MobSDK stubs: initialising
 * ShareSDK, signing in through WeChat, and checking whether WeChat is installed. The stub ShareSDK
 * serves the platform only while MobSDK holds a non-empty app key. That key is static, so tests
 * that need the uninitialised state reset it with uninitShareSdk after launch.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.mob.MobSDK;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WechatTest {
    private static final String LOGIN_FAILED = "{'source':'login_success', 'param':{'uid':'0', 'token':'NULL', 'nickname':'NULL'}}";

    /** ShareSDK as it is before init_mob_shareSDK: MobSDK holds no app key. */
    private static void uninitShareSdk(AppActivity activity) {
        // An empty key makes the stub MobSDK not ready, so ShareSDK.getPlatform returns null until
        // init_mob_shareSDK runs.
        MobSDK.init(activity, "", "");
    }

    private static String installed(AppActivity activity, String packageName) {
        // This installs a package of the given name on the shadow package manager and returns the
        // bridge's answer, so each test decides what appears installed.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(activity.getPackageManager()).installPackage(info);
        return LuaObjcBridge_E.isWXAppInstalled("{\"data\":{\"param\":1}}");
    }

    @Test
    public void initMobShareSdkServesWechat() {
        uninitShareSdk(Lua.launch());

        // Init must leave MobSDK with a non-empty key, because only then does the stub ShareSDK
        // hand out the Wechat platform.
        assertEquals(LuaObjcBridge_E.ret_null, LuaObjcBridge_E.init_mob_shareSDK("{}"));

        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        assertNotNull(platform);
        assertEquals(Wechat.NAME, platform.getName());
    }

    @Test
    public void shareWxLoginSendsTheWechatUser() {
        Lua.launch();
        LuaObjcBridge_E.init_mob_shareSDK("{}");

        assertEquals(LuaObjcBridge_E.ret_null, LuaObjcBridge_E.share_wx_login("{}"));

        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        // The stub authorize fills the platform's db with random ids, then calls the listener. So
        // the expected message is built from that same db, with nickname guest.
        assertEquals(Collections.singletonList(String.format(
                "{'source':'login_success', 'param':{'uid':'%s', 'token':'%s', 'nickname':'guest'}}",
                platform.getDb().getUserId(), platform.getDb().getToken())), Lua.calls());
        // This rules out an empty or one-character uid, which the format check alone would accept.
        assertTrue(platform.getDb().getUserId().length() > 1);
    }

    @Test
    public void shareWxLoginBeforeInitOrFailedSendsNoUser() {
        uninitShareSdk(Lua.launch());

        LuaObjcBridge_E.share_wx_login("{}");
        // Before init, sign-in sends nothing to Lua at all.
        assertEquals(Collections.emptyList(), Lua.calls());

        // Calling the bridge's static listener directly plays a WeChat error and a cancel, and
        // each must send LOGIN_FAILED.
        LuaObjcBridge_E.myPlatformActionListener.onError(new Wechat(), 1, new Throwable("denied"));
        LuaObjcBridge_E.myPlatformActionListener.onCancel(new Wechat(), 1);
        assertEquals(Arrays.asList(LOGIN_FAILED, LOGIN_FAILED), Lua.calls());
    }

    @Test
    public void isWXAppInstalledFindsWechat() {
        assertEquals("{'source':'ret_null', 'param':{'ret':1}}", installed(Lua.launch(), "com.tencent.mm"));
    }

    @Test
    public void isWXAppInstalledIgnoresCaseAndBadJson() {
        AppActivity activity = Lua.launch();

        assertEquals("{'source':'ret_null', 'param':{'ret':0}}", LuaObjcBridge_E.isWXAppInstalled("not json"));
        // Unparseable input answers ret 0 rather than throwing. The package match ignores case, so
        // COM.Tencent.MM counts as found.
        assertEquals("{'source':'ret_null', 'param':{'ret':1}}", installed(activity, "COM.Tencent.MM"));
    }
}
