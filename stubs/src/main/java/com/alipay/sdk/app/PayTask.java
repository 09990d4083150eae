// Stand-in for the Alipay client SDK (not served here): a billing stand-in. No Alipay app or
// cashier is here, so every payment ends unpaid (resultStatus "6001", cancelled; "4001" for an
// empty order).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        boolean empty = orderInfo == null || orderInfo.isEmpty();
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", empty ? "4001" : "6001");
        result.put("memo", empty ? "订单参数错误" : "用户中途取消");
        result.put("result", "");
        return result;
    }
}
