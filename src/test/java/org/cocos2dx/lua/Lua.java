/*
 * Launches the game and reads back, from Robolectric's captured log, what the stub bridge sent
 * toward Lua and what the QuickSDK stubs recorded. Call calls() after the action under test,
 * because bridge work that is posted to the GL thread reaches Lua only once the main looper is
 * drained.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/** Starts the game as Android does, and reads what reached Lua's native_call. */
final class Lua {
    static AppActivity launch() {
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /** Runs what waits for the GL thread, then gives each native_call's JSON, oldest first. */
    static List<String> calls() {
        // In these stubs, runOnGLThread posts to the main looper, so idling it runs those posts
        // before the log is read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> calls = new ArrayList<>();
        // The log is not cleared here, so each call returns every entry since the test began.
        // Tests rely on this when they pick later results by position.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxLuaJavaBridge")) {
            // Any other line under this tag fails the test, with that line as the message. The
            // rest after the prefix is the JSON, so "native_call {...}" yields "{...}".
            assertTrue(item.msg, item.msg.startsWith("native_call "));
            calls.add(item.msg.substring("native_call ".length()));
        }
        return calls;
    }

    /** What the QuickSDK stand-in was given: the orders and the reported roles. */
    static List<String> quickSdkLog() {
        // Unlike calls(), this doesn't idle the looper, so only entries logged synchronously
        // appear.
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("QuickSDK")) {
            lines.add(item.msg);
        }
        return lines;
    }
}
