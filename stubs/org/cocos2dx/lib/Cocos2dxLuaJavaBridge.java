// Stand-in for the Cocos2d-x engine's Lua bridge: no Lua VM here, so each call to Lua is logged
// under the tag Cocos2dxLuaJavaBridge, where a run or a test reads what reached Lua.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {
    public static int callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
        Log.d("Cocos2dxLuaJavaBridge", luaFunctionName + " " + value);
        // This stub always returns 0, whereas the engine returns the Lua function's result.
        return 0;
    }
}
