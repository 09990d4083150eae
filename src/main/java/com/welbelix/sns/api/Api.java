/*
 * Maps each server operation named in WsMethod to a signed relative path of the form
 * controller/action.html?sign=..., and lazily builds one shared ApiService against HOST.
 * getUrl(WsMethod, params) picks the controller and action pair for a constant and delegates to
 * getUrl(String, String, params), which hashes the parameter signature together with Token into
 * the sign value. The returned path carries no host and is paired with the service from
 * getApiService, whose base is HOST. That service is created once under a lock on Api.class and
 * cached in a volatile static field.
 */
package com.welbelix.sns.api;

import android.util.Log;

import com.welbelix.sns.base.BaseApi;
import com.welbelix.sns.utils.StringUtils;

import java.util.List;

import org.apache.http.NameValuePair;

public class Api {

    // The system properties sns.host and sns.host_h5 point the app at another server.
    public  static String HOST = System.getProperty("sns.host", "https://www.snsapp.example/xcx/");
    /**
     * Both hosts are read once when the class loads. HOST is used again only by the first
     * getApiService call and the debug log, so changing it after the service exists does not move
     * requests.
     */
    public  static String HOST_H5 = System.getProperty("sns.host_h5", "https://www.snsapp.example");


    private static final String TAG = "Api";
    /**
     * Appended as "&token=" to the parameter signature before hashing in getUrl, so every sign
     * depends on this value.
     */
    public final static String Token = "YOUR_API_TOKEN";


    /**
     * getUrl turns each constant into a controller and action pair, usually by splitting at the
     * first underscore, so user_get_list becomes user/get_list. Several constants below do not
     * follow that split.
     */
    public enum WsMethod {
        getAndroid,
        user_do_login,
        user_do_register,
        send_sms,
        user_find_password,
        user_get_list,
        ads_get_list,
        user_get_list_like,
        user_get_list_call,
        user_get_list_appoint,
        user_get_list_black,
        user_add_black,
        user_get_data,
        files_upload,
        trade_get_bean_list,
        trade_get_ticket_list,
        trade_get_member_buyinfo,
        trade_buy_bean,
        invite_get_list,
        user_update_head,
        comment_get_my_label,
        comment_get_list_eva,
        gift_get_list,
        user_get_img_list,
        user_upload_img,
        user_del_img,
        user_set_head,
        video_get_list,
        video_del_video,
        category_get_list,
        user_report_action,
        video_get_data,
        video_create_data_collect,
        user_get_list_bean,
        count_get_list,
        gift_get_list_rank,
        count_get_list_profit,
        user_get_background,
        user_set_background,
        user_delete_back_img,
        upload_video,
        video_add_video,
        comment_get_list,
        video_get_index_video,
        user_get_rand_code,
        user_get_user_by_id,
        user_update_data,
        message_get_list,
        user_update_anchor,
        call_send_call,
        call_connect_call,
        call_over_call,
        comment_comment_action,
        user_search_user,
        room_get_list,
        room_create_room,
        comment_get_list_quick,
        trade_get_money_info,
        trade_get_profit_list,
        trade_do_withdraw,
        trade_update_account,
        trade_get_withdraw_list,
        user_get_audit_info,
        user_get_user_by_openid,
        user_get_share_info,
        gift_get_list_buy,
        gift_send_gift,
        user_fans_list,
        room_get_audiences_list,
        user_appointment_user,
        video_buy_video,
        call_dec_balance_by_call,
        room_get_contribute_list,
        room_get_person,
        call_continue_call,
        room_join_room,
        /**
         * hchuan_callback and hchuan_call_hcan both resolve to hchuan/call_hcan, so either
         * constant reaches the same action.
         */
        hchuan_callback,
        /**
         * sign_in_info through points_list carry no controller prefix in their names, and getUrl
         * sends all six to the signscore controller.
         */
        sign_in_info,
        do_sign_in,
        task,
        do_task,
        to_points,
        points_list,
        signscore_watch,
        get_voide_list,
        hchuan_call_hcan2,
        watch_viode_list,
        hchuan_call_dingyue,
        hchuan_call_baidu,
        trade_get_profit_balance_list,
        /**
         * A new constant needs its own case in getUrl, otherwise the switch matches nothing and
         * the empty string is returned.
         */
        hchuan_call_hcan,

    }

    /**
     * Returns the signed relative path for ws, or "" when no case matches. A null ws throws
     * NullPointerException at the switch, because switching on an enum dereferences it.
     */
    public static String getUrl(WsMethod ws , List<NameValuePair> params ){
        String url = "";
        switch (ws){


            // getAndroid goes to a capitalised controller, Version/getAndroid.
            case getAndroid:  url=getUrl("Version","getAndroid",params);
                break;
            case user_do_login:
                url=getUrl("user","do_login",params);
                break;
            case user_do_register:
                url=getUrl("user","do_register",params);
                break;
            // send_sms keeps its whole name as the action: sms/send_sms.
            case send_sms:
                url=getUrl("sms","send_sms",params);
                break;
            case user_find_password:
                url=getUrl("user","find_password",params);
                break;
            case user_get_list:
                url=getUrl("user","get_list",params);
                break;
            case ads_get_list:
                url=getUrl("ads","get_list",params);
                break;
            case user_get_list_like:
                url=getUrl("user","get_list_like",params);
                break;
            case user_get_list_call:
                url=getUrl("user","get_list_call",params);
                break;
            case user_get_list_appoint:
                url=getUrl("user","get_list_appoint",params);
                break;
            case user_get_list_black:
                url=getUrl("user","get_list_black",params);
                break;
            case user_add_black:
                url=getUrl("user","add_black",params);
                break;
            case user_get_data:
                url=getUrl("user","get_data",params);
                break;
            case user_update_head:
                url=getUrl("user","update_head",params);
                break;
            case files_upload:
                url=getUrl("files","upload",params);
                break;
            case trade_get_bean_list:
                url=getUrl("trade","get_bean_list",params);
                break;
            case trade_get_ticket_list:
                url=getUrl("trade","get_ticket_list",params);
                break;
            case trade_get_member_buyinfo:
                url=getUrl("trade","get_member_buyinfo",params);
                break;
            case trade_buy_bean:
                url=getUrl("trade","buy_bean",params);
                break;
            case invite_get_list:
                url=getUrl("invite","get_list",params);
                break;
            case user_fans_list:
                url=getUrl("user","fans_list",params);
                break;
            case comment_get_my_label:
                url=getUrl("comment","get_my_label",params);
                break;
            case comment_get_list_eva:
                url=getUrl("comment","get_list_eva",params);
                break;
            case gift_get_list:
                url=getUrl("gift","get_list",params);
                break;
            case user_get_img_list:
                url=getUrl("user","get_img_list",params);
                break;
            case user_upload_img:
                url=getUrl("user","upload_img",params);
                break;
            case user_del_img:
                url=getUrl("user","del_img",params);
                break;
            case user_set_head:
                url=getUrl("user","set_head",params);
                break;
            case video_get_list:
                url=getUrl("video","get_list",params);
                break;
            case video_del_video:
                url=getUrl("video","del_video",params);
                break;
            case category_get_list:
                url=getUrl("category","get_list",params);
                break;
            case user_report_action:
                url=getUrl("user","report_action",params);
                break;
            case video_get_data:
                url=getUrl("video","get_data",params);
                break;
            case video_create_data_collect:
                url=getUrl("video","create_data_collect",params);
                break;
            case user_get_list_bean:
                url=getUrl("user","get_list_bean",params);
                break;
            case count_get_list:
                url=getUrl("count","get_list",params);
                break;
            case gift_get_list_rank:
                url=getUrl("gift","get_list_rank",params);
                break;
            case count_get_list_profit:
                url=getUrl("count","get_list_profit",params);
                break;
            case user_get_background:
                url=getUrl("user","get_background",params);
                break;
            case user_set_background:
                url=getUrl("user","set_background",params);
                break;
            case user_delete_back_img:
                url=getUrl("user","delete_back_img",params);
                break;
            // upload_video goes to the files controller rather than video: files/upload_video.
            case upload_video:
                url=getUrl("files","upload_video",params);
                break;
            case video_add_video:
                url=getUrl("video","add_video",params);
                break;
            case comment_get_list:
                url=getUrl("comment","get_list",params);
                break;
            case video_get_index_video:
                url=getUrl("video","get_index_video",params);
                break;
            case user_get_rand_code:
                url=getUrl("user","get_rand_code",params);
                break;
            case user_get_user_by_id:
                url=getUrl("user","get_user_by_id",params);
                break;
            case user_update_data:
                url=getUrl("user","update_data",params);
                break;
            case message_get_list:
                url=getUrl("message","get_list",params);
                break;
            case user_update_anchor:
                url=getUrl("user","update_anchor",params);
                break;
            case call_send_call:
                url=getUrl("call","send_call",params);
                break;
            case call_connect_call:
                url=getUrl("call","connect_call",params);
                break;
            case call_over_call:
                url=getUrl("call","over_call",params);
                break;
            case comment_comment_action:
                url=getUrl("comment","comment_action",params);
                break;
            case user_search_user:
                url=getUrl("user","search_user",params);
                break;
            case room_get_list:
                url=getUrl("room","get_list",params);
                break;
            case room_create_room:
                url=getUrl("room","create_room",params);
                break;
            case comment_get_list_quick:
                url=getUrl("comment","get_list_quick",params);
                break;
            case trade_get_money_info:
                url=getUrl("trade","get_money_info",params);
                break;
            case trade_get_profit_list:
                url=getUrl("trade","get_profit_list",params);
                break;
            case trade_do_withdraw:
                url=getUrl("trade","do_withdraw",params);
                break;
            case trade_update_account:
                url=getUrl("trade","update_account",params);
                break;
            case trade_get_withdraw_list:
                url=getUrl("trade","get_withdraw_list",params);
                break;
            case user_get_audit_info:
                url=getUrl("user","get_audit_info",params);
                break;
            case user_get_user_by_openid:
                url=getUrl("user","get_user_by_openid",params);
                break;
            case user_get_share_info:
                url=getUrl("user","get_share_info",params);
                break;
            case gift_get_list_buy:
                url=getUrl("gift","get_list_buy",params);
                break;
            case gift_send_gift:
                url=getUrl("gift","send_gift",params);
                break;
            case user_appointment_user:
                url=getUrl("user","appointment_user",params);
                break;
            case video_buy_video:
                url=getUrl("video","buy_video",params);
                break;
            case call_dec_balance_by_call:
                url=getUrl("call","dec_balance_by_call",params);
                break;
            case room_get_audiences_list:
                url=getUrl("room","get_audiences_list",params);
                break;
            case room_get_contribute_list:
                url=getUrl("room","get_contribute_list",params);
                break;
            case room_get_person:
                url=getUrl("room","get_person",params);
                break;
            case call_continue_call:
                url=getUrl("call","continue_call",params);
                break;
            case room_join_room:
                url=getUrl("room","join_room",params);
                break;
            // hchuan_callback shares hchuan/call_hcan with hchuan_call_hcan below instead of
            // getting an action of its own.
            case hchuan_callback:
                url=getUrl("hchuan","call_hcan",params);
                break;
            case sign_in_info:
                url=getUrl("signscore","sign_in_info",params);
                break;
            case do_sign_in:
                url=getUrl("signscore","do_sign_in",params);
                break;
            case task:
                url=getUrl("signscore","task",params);
                break;
            case do_task:
                url=getUrl("signscore","do_task",params);
                break;
            case to_points:
                url=getUrl("signscore","to_points",params);
                break;
            case points_list:
                url=getUrl("signscore","points_list",params);
                break;
            // signscore_watch becomes signscore/watch, while watch_viode_list below also goes to
            // signscore with its full name as the action.
            case signscore_watch:
                url=getUrl("signscore","watch",params);
                break;
            // get_voide_list is sent to the video controller with its full name as the action.
            case get_voide_list:
                url=getUrl("video","get_voide_list",params);
                break;
            case hchuan_call_hcan:
                url=getUrl("hchuan","call_hcan",params);
                break;
            case hchuan_call_hcan2:
                url=getUrl("hchuan","call_hcan2",params);
                break;
            case watch_viode_list:
                url=getUrl("signscore","watch_viode_list",params);
                break;
            case hchuan_call_dingyue:
                url=getUrl("hchuan","call_dingyue",params);
                break;

            case hchuan_call_baidu:
                url=getUrl("hchuan","call_baidu",params);
                break;

            case trade_get_profit_balance_list:
                url=getUrl("trade","get_profit_balance_list",params);
                break;
        }

        return url;
    }

    /**
     * StringUtils.getSign reduces params to one string, the token is appended, and the MD5 of that
     * becomes the sign value. For c = "user" and a = "do_login" the result is
     * "user/do_login.html?sign=" followed by that hash. c and a are inserted as given, with no
     * escaping.
     */
    public static String getUrl(String c, String a , List<NameValuePair> params ){
        String sign= StringUtils.getSign(params);
        // The log shows the full address including HOST, but the value returned below leaves HOST
        // out.
        Log.d(TAG, "getUrl: "+HOST+c+"/"+a);
        sign=StringUtils.getMD5Str(sign+"&token="+Token);
        // Has no leading slash and no host, so the caller must join it to the service base.
        return String.format("%s/%s.html?sign=%s", c, a, sign);
    }


    /**
     * Written only by the private constructor. volatile makes the fully built service visible to
     * threads that read it outside the lock in getApiService.
     */
    private static volatile ApiService apiService;

    /**
     * Double-checked locking: the unlocked check skips the lock once the service exists, and the
     * check inside the lock stops two threads that both saw null from building it twice.
     */
    public static ApiService getApiService(){
        if (apiService == null) {
            synchronized (Api.class){
                if (apiService==null){
                    // The new instance is not kept and is constructed only for the side effect of
                    // assigning apiService.
                    new Api();
                }
            }
        }
        return apiService;
    }


    /**
     * Private so that only getApiService builds the service. It takes HOST at that moment as the
     * base for every request the service makes.
     */
    private Api() {
        BaseApi baseApi = new BaseApi();
        apiService =baseApi.getRetrofit(HOST).create(ApiService.class);
    }
}
