/*
 * Copies the three entries of an auth result map, then scans result for result_code and auth_code.
 * If the map is null or result is empty, the parsed fields stay null.
 */
package com.welbelix.sns.tool.alipay;

import android.text.TextUtils;

import java.util.Map;

/**
 * The map an auth call returns: resultStatus, memo and result, where result is a
 * "key=value&key=value" string holding result_code and auth_code (values in quotes when
 * removeBrackets is true).
 */
public class AuthResult {

    private String resultStatus;
    private String result;
    private String memo;
    private String resultCode;
    private String authCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
        if (TextUtils.isEmpty(result)) {
            return;
        }
        // For example, result_code="200"&auth_code="abc" with removeBrackets true gives resultCode
        // 200 and authCode abc. Pairs without '=' are skipped, other keys are ignored, and a
        // repeated key keeps its last value.
        for (String pair : result.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) {
                continue;
            }
            // The split happens at the first '=', so a value may itself contain '='.
            String key = pair.substring(0, eq);
            String value = pair.substring(eq + 1);
            if (removeBrackets) {
                value = removeBrackets(value);
            }
            if ("result_code".equals(key)) {
                resultCode = value;
            } else if ("auth_code".equals(key)) {
                authCode = value;
            }
        }
    }

    private static String removeBrackets(String value) {
        // The leading and trailing quotes are stripped independently, one of each at most, so "abc
        // becomes abc.
        if (value.startsWith("\"")) {
            value = value.substring(1);
        }
        if (value.endsWith("\"")) {
            value = value.substring(0, value.length() - 1);
        }
        return value;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
