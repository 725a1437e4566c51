/*
 * Checks that launching AppActivity through Robolectric's full lifecycle leaves the bridge holding
 * this activity as its static context and answering get_app_info.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    @Test
    public void startsTheGameWithItsBridge() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

        assertEquals(activity, LuaObjcBridge_E.mContext);
        // The reply is single-quoted pseudo-JSON under source 'ret_null', with ret 0 and the
        // bundle field pinned exactly.
        assertEquals("{'source':'ret_null', 'param':{'ret':0, 'Bundle':'com.evtalia.eos'}}",
                LuaObjcBridge_E.get_app_info("{}"));
    }
}
