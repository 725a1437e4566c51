/*
 * Connects Lua game code to Android SDKs for the QuickSDK login, payment, logout and exit flows,
 * and for WeChat login and sharing setup through ShareSDK. Lua calls the static String methods
 * with a JSON text and gets an immediate reply, usually ret_null. Real results arrive later in SDK
 * callbacks, which hand a reply string to executeLuaFunction; its 'source' field is login_success,
 * pay_result or sdk_message. The constructor must run before any static method, because it sets
 * the shared mContext that every call dereferences and it registers the QuickSDK notifiers. The
 * bInitSdk flag is written by the init notifier and read by is_init_SDK.
 */
package org.cocos2dx.lua;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.mob.MobSDK;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class LuaObjcBridge_E {
    public static AppActivity mContext = null;
    /**
     * Default reply for calls whose outcome comes later or has no value: ret is always 0 here, so
     * it says nothing about success.
     */
    public static String ret_null = "{\"source\":\"ret_null\", \"param\":{\"ret\":0}}";
    public static MyPlatformActionListener myPlatformActionListener = null;
    public static String TAG = "EOS___";
    /**
     * Stays 0 until the InitNotifier reports success, drops back to 0 on failure, and is read by
     * is_init_SDK.
     */
    public static int bInitSdk = 0;

    /**
     * Assigns the static mContext before init(), so the listeners created there can already reach
     * the activity.
     */
    LuaObjcBridge_E(final AppActivity app) {
        mContext = app;
        init();
    }

    boolean init() {
        // The listener is an inner class, so it can only be built here from an instance, and it
        // must exist before share_wx_login passes it to the platform.
        myPlatformActionListener = new MyPlatformActionListener();
        initQkNotifiers();
        return true;
    }

    boolean cleanup() {
        destroy();
        return true;
    }

    public static void destroy() {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Escapes backslashes and single quotes so that a value such as a nickname stays one string in
     * the single-quoted replies.
     */
    static String quoted(String value) {
        // Backslashes are doubled before quotes are escaped, or the backslash added in front of
        // each quote would be doubled too; for example a'b\c becomes a\'b\\c. Null becomes the
        // text null through String.valueOf.
        return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'");
    }

    /**
     * Returns 0 at once; the Lua global native_call runs later on the GL thread, which owns the
     * Lua state, so SDK callbacks on other threads are passed through here rather than calling Lua
     * directly.
     */
    public static int executeLuaFunction(final String jData) {
        mContext.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("native_call",jData);
            }
        });

        return 0;
    }

    public static String init_mob_shareSDK(String jData) {
        MobSDK.init(mContext, "YOUR_MOB_APP_KEY", "YOUR_MOB_APP_SECRET");
        return ret_null;
    };

    /**
     * removeAccount(true) drops any cached authorization so that authorize() starts a new login;
     * the result reaches Lua only through MyPlatformActionListener, and if the platform lookup
     * gives null, Lua gets ret_null and no callback.
     */
    public static String share_wx_login(String jData) {
        Platform weiXin = ShareSDK.getPlatform(Wechat.NAME);
        if(weiXin != null) {
            weiXin.setPlatformActionListener(myPlatformActionListener);
            weiXin.removeAccount(true);
            weiXin.authorize();
        }
        return ret_null;
    }

    /**
     * Scans every installed package and compares names without regard to case, returning on the
     * first match.
     */
    public static boolean isWeChatAppInstalled() {
        PackageManager packageManager = mContext.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equalsIgnoreCase("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    public static String isWXAppInstalled(String jData) {
        try {
            // The parsed param is only logged, so a malformed jData is caught and printed and the
            // reply is still built.
            JSONObject data = new JSONObject(jData);
            JSONObject v = data.getJSONObject("data");

            Log.d("LuaObjcBridge_E", "param:" + v.getInt("param"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        int installed = 0;
        if(isWeChatAppInstalled()) {
            installed = 1;
        }
        // ret is 1 when the package is found and 0 otherwise.
        return String.format("{'source':'ret_null', 'param':{'ret':%d}}", installed);
    }


    public static String get_app_info(String jData) {
        // ret is fixed at 0 and Bundle carries the application's package name.
        return String.format("{'source':'ret_null', 'param':{'ret':%d, 'Bundle':'%s'}}", 0 , mContext.getPackageName());
    }

    public static String is_init_SDK(String jData) {
        return String.format("{'source':'ret_null', 'param':{'ret':%d}}", bInitSdk);
    }

    /**
     * Initialization is posted to the UI thread and this returns before it finishes, so Lua learns
     * the outcome by polling is_init_SDK.
     */
    public static String init_quick_SDK(String jData) {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Sdk.getInstance().init(mContext, "YOUR_QUICK_PRODUCT_CODE", "YOUR_QUICK_PRODUCT_KEY");
            }
        });

        return ret_null;
    }

    /**
     * The login result comes back through the LoginNotifier as a login_success message, not
     * through this return value.
     */
    public static String quick_login(final String jData) {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                User.getInstance().login(mContext);
            }
        });
        return ret_null;
    }

    /**
     * Expects jData shaped as {"data":{"param":{...}}} with capitalized role keys such as
     * ServerID, unlike the camel-case keys in setUserInfo. Any missing key throws JSONException,
     * which is caught, so no payment starts and Lua still gets ret_null.
     */
    public static String quick_pay(final String jData) {
        try {
            JSONObject data = new JSONObject(jData);
            JSONObject v = data.getJSONObject("data");

            JSONObject param = v.getJSONObject("param");
            final GameRoleInfo roleInfo = new GameRoleInfo();
            roleInfo.setServerID(param.getString("ServerID"));
            roleInfo.setServerName(param.getString("ServerName"));
            roleInfo.setGameRoleName(param.getString("GameRoleName"));
            roleInfo.setGameRoleID(param.getString("GameRoleID"));
            roleInfo.setGameUserLevel(param.getString("GameUserLevel"));
            roleInfo.setVipLevel(param.getString("VipLevel"));
            roleInfo.setGameBalance(param.getString("GameBalance"));
            roleInfo.setPartyName(param.getString("PartyName"));

            final OrderInfo orderInfo = new OrderInfo();
            // A fresh UUID without dashes gives a 32-character hex order ID, so every call makes a
            // new order even for the same goods.
            orderInfo.setCpOrderID(UUID.randomUUID().toString().replace("-", ""));
            orderInfo.setGoodsName(param.getString("waresName"));
            orderInfo.setCount(1);
            // price arrives as a string and is parsed, so "6.00" gives 6.0; the count is always 1.
            orderInfo.setAmount(Double.parseDouble(param.getString("price")));
            orderInfo.setGoodsID(param.getString("waresId"));

            orderInfo.setExtrasParams(param.getString("extras"));

            // The SDK payment screen must be opened from the UI thread; the outcome comes back
            // through the PayNotifier as pay_result.
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Payment.getInstance().pay(mContext, orderInfo, roleInfo);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return ret_null;
    }

    public static String quick_logout(final String jData) {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                User.getInstance().logout(mContext);
            }
        });

        return ret_null;
    }

    public static String quick_exit(final String jData) {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // When the SDK shows its own exit dialog, exit is called at once; otherwise a
                // local confirm dialog asks first and its cancel button only dismisses it.
                if (QuickSDK.getInstance().isShowExitDialog()) {
                    Sdk.getInstance().exit(mContext);
                } else {
                    new AlertDialog.Builder(mContext).setTitle("退出").setMessage("是否退出游戏?")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Sdk.getInstance().exit(mContext);
                                }
                            }).setNegativeButton("取消", null).show();
                }
            }
        });

        return ret_null;
    }

    /**
     * Reports the current role to the SDK using the camel-case keys under data.param. A failed
     * lookup of any key skips the whole report and still returns ret_null.
     */
    public static String setUserInfo(String jData) {
        try {
            JSONObject data = new JSONObject(jData);
            JSONObject v = data.getJSONObject("data");

            JSONObject param = v.getJSONObject("param");
            GameRoleInfo roleInfo = new GameRoleInfo();
            roleInfo.setServerID(param.getString("serverID"));
            roleInfo.setServerName(param.getString("serverName"));
            roleInfo.setGameRoleName(param.getString("gameRoleName"));
            roleInfo.setGameRoleID(param.getString("gameRoleID"));
            roleInfo.setGameBalance(param.getString("gameRoleBalance"));
            roleInfo.setVipLevel(param.getString("vipLevel"));
            roleInfo.setGameUserLevel(param.getString("gameRoleLevel"));
            roleInfo.setPartyName(param.getString("partyName"));
            roleInfo.setRoleCreateTime(param.getString("roleCreateTime"));
            roleInfo.setPartyId(param.getString("partyId"));
            roleInfo.setGameRoleGender(param.getString("gameRoleGender"));
            roleInfo.setGameRolePower(param.getString("gameRolePower"));
            roleInfo.setPartyRoleId(param.getString("partyRoleId"));
            roleInfo.setPartyRoleName(param.getString("partyRoleName"));
            roleInfo.setProfessionId(param.getString("professionId"));
            roleInfo.setProfession(param.getString("profession"));
            roleInfo.setFriendlist(param.getString("friendlist"));
            // create equal to the string "1" marks this report as a role creation; any other
            // value, such as "0", marks an update.
            User.getInstance().setGameRoleInfo(mContext, roleInfo, "1".equals(param.getString("create")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret_null;
    }

    private void initQkNotifiers() {
        QuickSDK.getInstance().setInitNotifier(new InitNotifier(){
            @Override
            public void onSuccess() {
                Log.d(TAG, "初始化成功");
                // Written on the SDK's callback thread and read later by is_init_SDK.
                bInitSdk = 1;
            }
            @Override
            public void onFailed(String message, String trace) {
                Log.d(TAG, "初始化失败:" + message);
                bInitSdk = 0;
            }
        }).setLoginNotifier(new LoginNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                if (null != userInfo) {
                    Log.d(TAG, "登陆成功\n\rUserID:  " + userInfo.getUID()
                            + "\n\rUserName:  " + userInfo.getUserName());

                    // Only the nickname is escaped; uid and token are inserted as they are.
                    // chl_code is the channel type number written as a string.
                    String rData = String.format("{'source':'login_success', 'param':{'uid':'%s', 'token':'%s', 'nickname':'%s', 'pro_code':'%s', 'chl_code':'%s'}}", userInfo.getUID(), userInfo.getToken(), quoted(userInfo.getUserName()), "YOUR_QUICK_PRODUCT_CODE", Integer.toString(Extend.getInstance().getChannelType()));
                    executeLuaFunction(rData);
                }

            }

            @Override
            public void onCancel() {
                Log.d(TAG, "取消登陆");
                // Cancel and failure still use the source login_success, with uid '0' and token
                // 'NULL', so Lua must tell failure apart by the uid.
                String rData = String.format("{'source':'login_success', 'param':{'uid':'%s', 'token':'%s', 'nickname':'%s'}}", "0", "NULL", "NULL");
                executeLuaFunction(rData);
            }

            @Override
            public void onFailed(String message, String trace) {
                Log.d(TAG, "登陆失败:" + message);
                String rData = String.format("{'source':'login_success', 'param':{'uid':'%s', 'token':'%s', 'nickname':'%s'}}", "0", "NULL", "NULL");
                executeLuaFunction(rData);
            }
        }).setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onSuccess() {
                // mode 0 marks a logout; mode 1 is used for an account switch and mode 2 for an
                // exit.
                String rData = String.format("{'source':'sdk_message', 'param':{'mode':0}}");
                executeLuaFunction(rData);

                Log.d(TAG, "注销成功");
            }

            @Override
            public void onFailed(String message, String trace) {
                Log.d(TAG, "注销失败:" + message);
            }
        }).setSwitchAccountNotifier(new SwitchAccountNotifier() {

            @Override
            public void onSuccess(UserInfo userInfo) {

                if (null != userInfo) {
                    Log.d(TAG, "切换账号成功\n\rUserID:  " + userInfo.getUID()
                            + "\n\rUserName:  " + userInfo.getUserName());

                    // An account switch sends the same credential fields as a login, but as
                    // sdk_message mode 1, so Lua can replace the session without treating it as a
                    // first login.
                    String rData = String.format("{'source':'sdk_message', 'param':{'mode':1, 'uid':'%s', 'token':'%s', 'nickname':'%s', 'pro_code':'%s', 'chl_code':'%s'}}", userInfo.getUID(), userInfo.getToken(), quoted(userInfo.getUserName()), "YOUR_QUICK_PRODUCT_CODE", Integer.toString(Extend.getInstance().getChannelType()));
                    executeLuaFunction(rData);
                }
            }

            @Override
            public void onFailed(String message, String trace) {
                Log.d(TAG, "切换账号失败:" + message);
            }

            @Override
            public void onCancel() {
                Log.d(TAG, "取消切换账号");
            }
        }).setPayNotifier(new PayNotifier() {
            @Override
            public void onSuccess(String sdkOrderID, String cpOrderID,
                                  String extrasParams) {

                Log.d(TAG, "支付成功，sdkOrderID:" + sdkOrderID
                        + ",cpOrderID:" + cpOrderID
                        + "");

                // ret 0 means paid; both cancel and failure below send 1, so Lua cannot tell those
                // two apart.
                String rData = String.format("{'source':'pay_result', 'param':{'ret':%d}}", 0);
                executeLuaFunction(rData);
            }

            @Override
            public void onCancel(String cpOrderID) {
                Log.d(TAG, "支付取消，cpOrderID:" + cpOrderID);

                String rData = String.format("{'source':'pay_result', 'param':{'ret':%d}}", 1);
                executeLuaFunction(rData);
            }

            @Override
            public void onFailed(String cpOrderID, String message, String trace) {
                Log.d(TAG, "支付失败:pay failed,cpOrderID:" + cpOrderID + ",message:" + message);

                String rData = String.format("{'source':'pay_result', 'param':{'ret':%d}}", 1);
                executeLuaFunction(rData);
            }
        }).setExitNotifier(new ExitNotifier() {

            @Override
            public void onSuccess() {
                // Sent once the SDK confirms the exit, whether it came from the SDK's own dialog
                // or from the local one in quick_exit.
                String rData = String.format("{'source':'sdk_message', 'param':{'mode':2}}");
                executeLuaFunction(rData);
            }

            @Override
            public void onFailed(String message, String trace) {
                Log.d(TAG, "退出失败：" + message);
            }
        });

    }

    /**
     * Receives the WeChat authorization started by share_wx_login and turns every outcome into a
     * login_success message for Lua.
     */
    class MyPlatformActionListener implements PlatformActionListener{
        @Override
        public void onComplete(final Platform platform, int action, HashMap<String, Object> result) {
            // The platform's stored user data is read on the UI thread, and then
            // executeLuaFunction moves the reply on to the GL thread.
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("LuaObjcBridge_E", "platform name: " + platform.getName() + " UserId: " + platform.getDb().getUserId() + " Name: " + platform.getDb().getUserName());


                    // Uses the same uid, token and nickname layout as the QuickSDK login, so Lua
                    // can treat both logins alike, though pro_code and chl_code are absent here.
                    String rData = String.format("{'source':'login_success', 'param':{'uid':'%s', 'token':'%s', 'nickname':'%s'}}", platform.getDb().getUserId(), platform.getDb().getToken(), quoted(platform.getDb().getUserName()));
                    executeLuaFunction(rData);
                }
            });
        }

        @Override
        public void onError(Platform platform, int action, Throwable throwable) {
            throwable.printStackTrace();

            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // An error gives the same uid '0' reply as a cancel, after the stack trace has
                    // been printed.
                    String rData = String.format("{'source':'login_success', 'param':{'uid':'0', 'token':'NULL', 'nickname':'NULL'}}");
                    executeLuaFunction(rData);
                }
            });

        }

        @Override
        public void onCancel(Platform platform, int action) {
            // Unlike onComplete and onError, this calls executeLuaFunction directly from the
            // callback thread, which is enough because that method posts to the GL thread itself.
            String rData = String.format("{'source':'login_success', 'param':{'uid':'0', 'token':'NULL', 'nickname':'NULL'}}");
            executeLuaFunction(rData);
        }
    }


}
