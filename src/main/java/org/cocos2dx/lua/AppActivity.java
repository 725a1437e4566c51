/*
 * Creates the LuaObjcBridge_E once the engine activity has been created, and runs the bridge's
 * cleanup before the activity's own teardown, while the activity is still intact.
 */
package org.cocos2dx.lua;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity. It makes the bridge that Lua calls, which registers the QuickSDK notifiers.
 */
public class AppActivity extends Cocos2dxActivity {
    private LuaObjcBridge_E bridge = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made after super.onCreate, so the bridge gets a created activity, which AppActivityTest
        // expects as LuaObjcBridge_E.mContext.
        bridge = new LuaObjcBridge_E(this);
    }

    @Override
    protected void onDestroy() {
        bridge.cleanup();
        super.onDestroy();
    }
}
