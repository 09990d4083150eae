// Stand-in for the Alipay client SDK (not served here): a billing stand-in. No Alipay app or
// cashier is here, so every payment ends unpaid (resultStatus "6001", cancelled; "4001" for an
// empty order). Only code in this package among the tests may install a cashier that pays.
package com.alipay.sdk.app;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** Answers an order with a resultStatus. */
    interface Cashier {
        String pay(String orderInfo);
    }

    static Cashier sCashier;

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        String status;
        String memo;
        if (orderInfo == null || orderInfo.isEmpty()) {
            status = "4001";
            memo = "订单参数错误";
        } else if (sCashier != null) {
            status = sCashier.pay(orderInfo);
            memo = "9000".equals(status) ? "" : "支付未完成";
        } else {
            status = "6001";
            memo = "用户中途取消";
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("memo", memo);
        result.put("result", "9000".equals(status) ? response(orderInfo) : "");
        return result;
    }

    private static String response(String orderInfo) {
        JSONObject response = new JSONObject();
        try {
            for (String pair : orderInfo.split("&")) {
                if (pair.startsWith("biz_content=")) {
                    JSONObject biz = new JSONObject(URLDecoder.decode(pair.substring(12), "UTF-8"));
                    response.put("out_trade_no", biz.optString("out_trade_no"));
                    response.put("total_amount", biz.optString("total_amount"));
                }
            }
            response.put("code", "10000");
            response.put("msg", "Success");
            return new JSONObject().put("alipay_trade_app_pay_response", response).toString();
        } catch (JSONException | UnsupportedEncodingException | IllegalArgumentException e) {
            return "";
        }
    }
}
