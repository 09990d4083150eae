/*
 * Helpers over name-value pairs: getSign builds a sorted query-style string, getMD5Str gives a
 * lowercase hex MD5, and NameValuePairToJson builds a JSON object.
 */
package com.welbelix.sns.utils;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

public class StringUtils {

    /**
     * The signing string: the pairs sorted by name (stable), joined as name=value&name=value,
     * a null value as "". The server stand-in checks the same rule.
     */
    public static String getSign(List<NameValuePair> params) {
        // Sorts a copy, so the caller's list keeps its order.
        List<NameValuePair> sorted = new ArrayList<>(params);
        Collections.sort(sorted, new Comparator<NameValuePair>() {
            @Override
            public int compare(NameValuePair a, NameValuePair b) {
                // Case-sensitive code-unit order: "B" sorts before "a".
                return a.getName().compareTo(b.getName());
            }
        });
        StringBuilder sb = new StringBuilder();
        for (NameValuePair pair : sorted) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // Example: the pairs (b,2),(a,null) give a=&b=2.
            sb.append(pair.getName()).append('=').append(pair.getValue() == null ? "" : pair.getValue());
        }
        return sb.toString();
    }

    /**
     * Lowercase hex MD5 of the UTF-8 bytes.
     */
    public static String getMD5Str(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns a negative byte into 0..255, so -1 prints as ff. %02x
                // pads each byte to two digits, which gives 32 characters in all.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must supply MD5, so this path is not expected.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The pairs as a JSON object, for logs.
     */
    public static String NameValuePairToJson(List<NameValuePair> params) {
        Map<String, String> map = new LinkedHashMap<>();
        for (NameValuePair pair : params) {
            // A repeated name keeps its first position but takes the last value.
            map.put(pair.getName(), pair.getValue());
        }
        return new Gson().toJson(map);
    }
}
