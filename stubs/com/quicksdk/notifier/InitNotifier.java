// Stand-in for QuickSDK, the channel's sign-in and billing service: the InitNotifier callback.
package com.quicksdk.notifier;

public interface InitNotifier {
    void onSuccess();
    void onFailed(String message, String trace);
}
