// Stand-in for QuickSDK, the channel's sign-in and billing service: the stand-in channel.
package com.quicksdk;

public class Extend {
    private static final Extend instance = new Extend();

    public static Extend getInstance() {
        return instance;
    }

    public int getChannelType() {
        // This stub always returns 9, whereas QuickSDK reports the packaged channel's type.
        return 9;
    }
}
