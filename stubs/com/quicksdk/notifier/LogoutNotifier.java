// Stand-in for QuickSDK, the channel's sign-in and billing service: the LogoutNotifier callback.
package com.quicksdk.notifier;

public interface LogoutNotifier {
    void onSuccess();
    void onFailed(String message, String trace);
}
