/*
 * Tests the QuickSDK side of LuaObjcBridge_E. Each test starts the game, then either calls a
 * bridge entry point with the single-quoted JSON that Lua sends or fires a notifier registered
 * with the stub QuickSDK. It then checks the synchronous reply, the messages sent toward Lua and
 * the orders and roles logged by the stubs. The stubs finish login, logout and exit at once and
 * never pay, so failure and success paths are reached by calling notifiers directly. bInitSdk is
 * static on the bridge, so tests reset it before relying on it.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.quicksdk.QuickSDK;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.LoginNotifier;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class QuickSdkTest {
    /**
     * A purchase as Lua sends it. The logged order shows price '6' as amount 6.0 and waresName as
     * goods name gems, with count 1.
     */
    private static final String PAY = "{'data':{'param':{'ServerID':'s1', 'ServerName':'Dawn', 'GameRoleName':'hero',"
            + " 'GameRoleID':'r1', 'GameUserLevel':'10', 'VipLevel':'2', 'GameBalance':'30', 'PartyName':'guild',"
            + " 'waresName':'gems', 'price':'6', 'waresId':'w1', 'extras':'x'}}}";
    /**
     * A role report template whose %s fills 'create': '1' gives create true and '0' gives false.
     * Its keys are lower camel case, unlike PAY's.
     */
    private static final String ROLE = "{'data':{'param':{'serverID':'s1', 'serverName':'Dawn', 'gameRoleName':'hero',"
            + " 'gameRoleID':'r1', 'gameRoleBalance':'30', 'vipLevel':'2', 'gameRoleLevel':'10', 'partyName':'guild',"
            + " 'roleCreateTime':'1700000000', 'partyId':'p1', 'gameRoleGender':'f', 'gameRolePower':'99',"
            + " 'partyRoleId':'1', 'partyRoleName':'leader', 'professionId':'3', 'profession':'mage',"
            + " 'friendlist':'none', 'create':'%s'}}}";
    /**
     * This is what Lua receives for a failed login. It still comes under source login_success, but
     * uid is '0' and token and nickname are 'NULL'.
     */
    private static final String LOGIN_FAILED = "{'source':'login_success', 'param':{'uid':'0', 'token':'NULL', 'nickname':'NULL'}}";
    /**
     * Here ret 1 means unpaid, while ret 0 marks a paid order, as
     * quickPayOrderIdsPaidAnswerAndMissingKey shows.
     */
    private static final String UNPAID = "{'source':'pay_result', 'param':{'ret':1}}";

    @Test
    public void initQuickSdkInitialisesIt() {
        Lua.launch();
        // An earlier test may leave this at 1, so it is cleared first to prove that init sets it.
        LuaObjcBridge_E.bInitSdk = 0;

        // The stub Sdk.init calls the init notifier before returning, so bInitSdk is already 1
        // when ret_null comes back.
        assertEquals(LuaObjcBridge_E.ret_null, LuaObjcBridge_E.init_quick_SDK("{}"));

        assertEquals(1, LuaObjcBridge_E.bInitSdk);
    }

    @Test
    public void isInitSdkAnswersWhetherInitSucceeded() {
        Lua.launch();
        LuaObjcBridge_E.bInitSdk = 0;
        String notReady = "{'source':'ret_null', 'param':{'ret':0}}";

        assertEquals(notReady, LuaObjcBridge_E.is_init_SDK("{}"));
        LuaObjcBridge_E.init_quick_SDK("{}");
        assertEquals("{'source':'ret_null', 'param':{'ret':1}}", LuaObjcBridge_E.is_init_SDK("{}"));
        // A later init failure must turn the answer back to ret 0. The flag follows the latest
        // notifier call, not the first success.
        QuickSDK.getInstance().getInitNotifier().onFailed("network", "");
        assertEquals(notReady, LuaObjcBridge_E.is_init_SDK("{}"));
    }

    @Test
    public void quickLoginSendsTheUser() throws JSONException {
        Lua.launch();

        assertEquals(LuaObjcBridge_E.ret_null, LuaObjcBridge_E.quick_login("{}"));

        List<String> calls = Lua.calls();
        assertEquals(1, calls.size());
        // The stub User.login reports a guest with random UUIDs, so the regex accepts any
        // 36-character uid and token. chl_code matches the 9 reported by the stub Extend.
        assertTrue(calls.get(0), calls.get(0).matches("\\{'source':'login_success', 'param':\\{'uid':'[0-9a-f-]{36}',"
                + " 'token':'[0-9a-f-]{36}', 'nickname':'guest', 'pro_code':'YOUR_QUICK_PRODUCT_CODE', 'chl_code':'9'\\}\\}"));

        UserInfo user = new UserInfo();
        user.setUserName("O'Neil \\o/");
        QuickSDK.getInstance().getLoginNotifier().onSuccess(user);
        // A quote and a backslash must survive escaping: parsing the second call gives back
        // exactly O'Neil \o/.
        assertEquals("O'Neil \\o/", new JSONObject(Lua.calls().get(1)).getJSONObject("param").getString("nickname"));
    }

    @Test
    public void quickLoginCancelledOrFailedSendsNoUser() {
        Lua.launch();
        LoginNotifier notifier = QuickSDK.getInstance().getLoginNotifier();

        notifier.onCancel();
        notifier.onFailed("denied", "");
        notifier.onSuccess(null);

        // Three notifier calls yield exactly two LOGIN_FAILED messages and nothing else, not even
        // a login with null fields.
        assertEquals(Arrays.asList(LOGIN_FAILED, LOGIN_FAILED), Lua.calls());
    }

    @Test
    public void quickPayOrdersAndReportsTheAnswer() {
        Lua.launch();

        assertEquals(LuaObjcBridge_E.ret_null, LuaObjcBridge_E.quick_pay(PAY));

        List<String> orders = Lua.quickSdkLog();
        assertEquals(1, orders.size());
        // The order line reads "order <cpOrderID> <goods> x<count> <amount>". Here the id is 32
        // hex digits, then come gems, x1 and 6.0.
        assertTrue(orders.get(0), orders.get(0).matches("order [0-9a-f]{32} gems x1 6\\.0"));
        // The stub Payment always reports a failure, so the single message is UNPAID.
        assertEquals(Collections.singletonList(UNPAID), Lua.calls());
    }

    @Test
    public void quickPayOrderIdsPaidAnswerAndMissingKey() {
        Lua.launch();

        LuaObjcBridge_E.quick_pay(PAY);
        LuaObjcBridge_E.quick_pay(PAY);
        List<String> orders = Lua.quickSdkLog();
        assertEquals(2, orders.size());
        // The second word of each line is the cpOrderID. Two identical purchases must still get
        // different ids.
        assertNotEquals(orders.get(0).split(" ")[1], orders.get(1).split(" ")[1]);

        // This plays a successful payment by hand, since the stub never pays. It adds a ret 0
        // reply after the two unpaid ones.
        QuickSDK.getInstance().getPayNotifier().onSuccess("sdk1", "cp1", "x");
        assertEquals(Arrays.asList(UNPAID, UNPAID, "{'source':'pay_result', 'param':{'ret':0}}"), Lua.calls());

        // Without price, quick_pay still answers ret_null, but it places no order and sends
        // nothing: the counts stay at 2 and 3.
        assertEquals(LuaObjcBridge_E.ret_null, LuaObjcBridge_E.quick_pay(PAY.replace("'price':'6', ", "")));
        assertEquals(2, Lua.quickSdkLog().size());
        assertEquals(3, Lua.calls().size());
    }

    @Test
    public void quickLogoutSendsMode0() {
        Lua.launch();

        assertEquals(LuaObjcBridge_E.ret_null, LuaObjcBridge_E.quick_logout("{}"));

        // Logout reaches Lua as sdk_message with mode 0.
        assertEquals(Collections.singletonList("{'source':'sdk_message', 'param':{'mode':0}}"), Lua.calls());
    }

    @Test
    public void quickExitAsksFirstAndOnlyConfirmExits() throws InterruptedException {
        Lua.launch();
        String[] reply = new String[1];

        // Lua calls from the engine's GL thread, not the UI thread.
        Thread glThread = new Thread(() -> reply[0] = LuaObjcBridge_E.quick_exit("{}"));
        glThread.start();
        // join ensures quick_exit has returned before the main looper is idled. The idle runs what
        // it posted there before the dialog is looked up.
        glThread.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LuaObjcBridge_E.ret_null, reply[0]);
        // The negative button cancels, and nothing reaches Lua.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals(Collections.emptyList(), Lua.calls());

        LuaObjcBridge_E.quick_exit("{}");
        // Only the positive button sends mode 2, the single message the two exits produce.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(Collections.singletonList("{'source':'sdk_message', 'param':{'mode':2}}"), Lua.calls());
    }

    @Test
    public void setUserInfoReportsANewRole() {
        Lua.launch();

        assertEquals(LuaObjcBridge_E.ret_null, LuaObjcBridge_E.setUserInfo(String.format(ROLE, "1")));

        // The role line comes from the stub User.setGameRoleInfo: id r1, name hero, server Dawn,
        // and create true for '1'.
        assertEquals(Collections.singletonList("role r1 hero server Dawn create true"), Lua.quickSdkLog());
    }

    @Test
    public void setUserInfoCreatesOnlyForOneAndNeedsEveryKey() {
        Lua.launch();

        LuaObjcBridge_E.setUserInfo(String.format(ROLE, "0"));
        // The report missing partyId still answers ret_null but reports nothing, so only the
        // create-false line from '0' is logged.
        assertEquals(LuaObjcBridge_E.ret_null, LuaObjcBridge_E.setUserInfo(String.format(ROLE, "1").replace("'partyId':'p1', ", "")));

        assertEquals(Collections.singletonList("role r1 hero server Dawn create false"), Lua.quickSdkLog());
    }

    @Test
    public void switchAccountSendsMode1WithTheUser() {
        Lua.launch();
        UserInfo user = new UserInfo();
        user.setUID("u2");
        user.setToken("t2");
        user.setUserName("it's");

        QuickSDK.getInstance().getSwitchAccountNotifier().onSuccess(user);

        // Switching account sends mode 1 with the user's fields. The apostrophe in it's is sent as
        // \' inside the single-quoted string.
        assertEquals(Collections.singletonList("{'source':'sdk_message', 'param':{'mode':1, 'uid':'u2', 'token':'t2',"
                + " 'nickname':'it\\'s', 'pro_code':'YOUR_QUICK_PRODUCT_CODE', 'chl_code':'9'}}"), Lua.calls());
    }
}
