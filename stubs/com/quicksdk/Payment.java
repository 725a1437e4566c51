// Stand-in for QuickSDK's billing: it logs the order under the tag QuickSDK and answers unpaid.
// Nothing here can answer paid.
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public class Payment {
    private static final Payment instance = new Payment();

    public static Payment getInstance() {
        return instance;
    }

    public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo) {
        Log.d("QuickSDK", "order " + orderInfo.getCpOrderID() + " " + orderInfo.getGoodsName()
                + " x" + orderInfo.getCount() + " " + orderInfo.getAmount());
        QuickSDK.getInstance().getPayNotifier().onFailed(orderInfo.getCpOrderID(), "unpaid", "");
    }
}
