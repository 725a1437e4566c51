// Stand-in for QuickSDK, the channel's sign-in and billing service: the ExitNotifier callback.
package com.quicksdk.notifier;

public interface ExitNotifier {
    void onSuccess();
    void onFailed(String message, String trace);
}
