package com.welbelix.sns.api;

import android.support.annotation.NonNull;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {

    /**
     * 广告
     * @param url
     * ads_get_list 获取广告列表 /api/ads/get_list
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<String> ads_get_list(@Url String url, @Field("app_user_id") String app_user_id);

    /**
     * 接听电话
     * @param url
     * call_connect_call  接听电话 /api/call/connect_call
     * id
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<String> call_connect_call(@Url String url, @Field("id") String id
            ,@Field("app_user_id") String app_user_id);


    /**
     * 续费
     * @param url
     * call_continue_call 续费 /api/call/continue_call
     * to_user_id
     * call_type      2
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<String> call_continue_call(@Url String url, @Field("to_user_id") String to_user_id,@Field("call_type") String call_type
            ,@Field("app_user_id") String app_user_id);

    /**
     * 计算余额
     * @param url
     * call_dec_balance_by_call 计算余额 /api/call/dec_balance_by_call
     * call_id
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<String> call_dec_balance_by_call(@Url String url, @Field("call_id") String call_id,@Field("app_user_id") String app_user_id);


    /**
     * 通话结算
     * @param url
     * call_over_call 通话结算 /api/call/over_call
     * id
     * call_time       120
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<String> call_over_call(@Url String url, @Field("id") String id,@Field("call_time") String call_time
            ,@Field("app_user_id") String app_user_id);
    /**
     * 发送呼叫
     * @param url
     * call_send_call 发送呼叫 /api/call/send_call
     * to_user_id
     * call_type      1
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<String> call_send_call(@Url String url, @Field("to_user_id") String to_user_id,@Field("call_type") String call_type
            ,@Field("app_user_id") String app_user_id);

    /**
     * 通话分类管理
     * @param url
     * category_get_list 通话分类管理 /api/category/get_list
     * parent_id      0
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<String> category_get_list(@Url String url, @Field("parent_id") String parent_id);

    /**
     * 评论
     * @param url
     * comment_comment_action 评论 /api/comment/comment_action
     * to_user_id
     * evaluate
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<String> comment_comment_action(@Url String url, @Field("to_user_id") String to_user_id,@Field("evaluate") String evaluate
            ,@Field("app_user_id") String app_user_id);

    /**
     * 评论列表
     * @param url
     * comment_get_list 评论列表 /api/comment/get_list
     * category_id    1
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<String> comment_get_list(@Url String url, @Field("category_id") String category_id
            ,@Field("app_user_id") String app_user_id);



    /**
     * 获取评论
     * @param url
     * comment_get_list_eva 获取评论 /api/comment/get_list_eva
     * id
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<String> comment_get_list_eva(@Url String url, @Field("id") String id
            ,@Field("app_user_id") String app_user_id);
    /**
     * 我的标签
     * @param url
     * api/comment/get_my_label
     * page_no
     * page_size 50
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<String> comment_get_my_label(@Url String url, @Field("page_no") String page_no, @Field("page_size") String page_size
            ,@Field("app_user_id") String app_user_id);

    /**
     * 常用评论列表
     * @param url
     * comment_get_list_quick 常用评论列表 /api/comment/get_list_quick
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<String> comment_get_list_quick(@Url String url ,@Field("app_user_id") String app_user_id);


    /**
     * 收益和支出
     * @param url
     * count_get_list 收益和支出
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<String> count_get_list(@Url String url ,@Field("type") String status,@Field("to_user_id") String to_user_id
            ,@Field("page_no") String page_no, @Field("page_size") String page_size
            ,@Field("app_user_id") String app_user_id);

    /**
     * 赚钱列表总数
     * @param url
     * count_get_list_profit 赚钱列表总数 /api/count/get_list_profit
     * type         0
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<String> count_get_list_profit(@Url String url ,@Field("type") String status
            ,@Field("page_no") String page_no, @Field("page_size") String page_size
            ,@Field("app_user_id") String app_user_id);

    /**
     * 执行签到
     * @param url
     * do_sign_in 执行签到 /api/sign/do_sign_in
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<String> do_sign_in(@Url String url ,@Field("app_user_id") String app_user_id);

    /**
     * Posts only channelId. Unlike most methods here, it carries no app_user_id, so it needs no
     * signed-in user id from the caller. The key is camel case, the same as the channelId field
     * sent by user_do_register; keep both spellings in step with the server. If channelId is null,
     * the only field is left out and the request goes out with an empty form body. Nothing here
     * reads the reply, so any meaning of the returned String is up to the subscriber.
     */
    @FormUrlEncoded
    @POST
    Observable<String> getAndroid(@Url String url ,@Field("channelId") String channelId);

    /**
     * 执行任务
     * @param url
     * do_task 执行任务 /api/task/do_task
     * task_type         0
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<String> do_task(@Url String url ,@Field("app_user_id") String app_user_id,@Field("task_type") String task_type);

    /**
     * 短视频接口
     * /api/video/get_voide_list
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<String> get_voide_list(@Url String url ,@Field("page_no") String page_no
    ,@Field("app_user_id") String app_user_id);




    /**
     * Sends the whole upload as one form field, so the entire payload is held in memory as a
     * single String. It is then URL-encoded into the body, unlike uploadFile, which streams a
     * MultipartBody.Part. Binary data has to be turned into text by the caller first, and form
     * encoding makes it larger again. For example, if the caller passes base64, every 3 input
     * bytes become 4 characters. Each '+', '/' or '=' among them is then sent as a three-character
     * percent escape. Large files can therefore cost several times their size in memory and in
     * bytes sent. A null file_contents leaves the form empty, and the request is still sent.
     */
    @FormUrlEncoded
    @POST
    Observable<String> files_upload(@Url String url ,@Field("file_contents") String file_contents);

    /**
     * Same signature and field as files_upload: a single form field "file_contents" carrying the
     * whole payload as text. At the HTTP level the two methods differ only in the url the caller
     * passes. Pointing this at the image endpoint, or files_upload at the video one, compiles and
     * sends without complaint. The memory and size rules given for files_upload apply here too,
     * and matter more for video-sized payloads. Both are built as one String before anything is
     * sent, so the upload cannot start until the whole value exists.
     */
    @FormUrlEncoded
    @POST
    Observable<String> upload_video(@Url String url ,@Field("file_contents") String file_contents);

    /**
     * 礼物列表
     * @param url
     * gift_get_list 礼物列表  /api/gift/get_list
     * user_id    1
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<String> gift_get_list(@Url String url ,@Field("user_id") String user_id
    ,@Field("app_user_id") String app_user_id);

    /**
     * 购买礼物
     * @param url
     * gift_get_list_buy 购买礼物  /api/gift/get_list_buy
     * appuserid
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<String> gift_get_list_buy(@Url String url ,@Field("app_user_id") String app_user_id);

    /**
     * 礼物贡献和排行
     * api/gift/get_list_rank
     * types
     * to_user_id
     * event_id
     * page_no
     * page_size
     * appuserid
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<String> gift_get_list_rank(@Url String url ,@Field("types") String types
    ,@Field("to_user_id") String to_user_id,@Field("event_id") String event_id,@Field("page_no") String page_no
    ,@Field("page_size") String page_size,@Field("app_user_id") String app_user_id);

    /**
     * 赠送礼物
     * @param url
     * gift_send_gift 赠送礼物  /api/gift/send_gift
     * to_user_id
     * event_id
     * id
     * type
     * num
     * types
     * appuserid
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<String> gift_send_gift(@Url String url ,@Field("to_user_id") String to_user_id
            ,@Field("event_id") String event_id,@Field("id") String id,@Field("type") String type
    ,@Field("num") String num,@Field("types") String types,@Field("app_user_id") String app_user_id);


    /**
     * 消息列表
     * @param url
     * message_get_list 消息列表 /api/message/get_list
     * appuserid
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<String> message_get_list(@Url String url ,@Field("app_user_id") String app_user_id);

    /**
     * 积分列表
     * @param url
     * points_list 积分列表 /api/point/points_list
     * appuserid
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<String> points_list(@Url String url ,@Field("app_user_id") String app_user_id);


    /**
     * 房间列表
     * @param url
     * api/room/get_list
     * page_no
     * page_size
     * appuserid
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<String> room_get_list(@Url String url ,@Field("page_no") String page_no
            ,@Field("page_size") String page_size,@Field("app_user_id") String app_user_id);

    /**
     * 创建房间
     * @param url
     * room_create_room 创建房间 /api/room/create_room
     * title         1
     * types         1
     * image_url test
     * appuserid
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<String> room_create_room(@Url String url ,@Field("title") String title
            ,@Field("types") String types,@Field("image_url") String image_url,@Field("app_user_id") String app_user_id);

    /**
     * 获取房间观众列表
     * room_get_audiences_list 获取房间观众列表 /api/room/get_audiences_list
     * api/room/get_audiences_list
     * show_id
     * types         1
     * page_no
     * page_size
     * appuserid
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<String> room_get_audiences_list(@Url String url ,@Field("show_id") String show_id
    ,@Field("types") String types,@Field("page_no") String page_no
    ,@Field("page_size") String page_size,@Field("app_user_id") String app_user_id);

    /**
     * 获取房间贡献和排名
     * @param url
     * api/room/get_contribute_list
     * show_id
     * types
     * rank_type
     * page_no
     * page_size
     * appuserid
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<String> room_get_contribute_list(@Url String url ,@Field("show_id") String show_id
    ,@Field("types") String types,@Field("rank_type") String rank_type,@Field("page_no") String page_no
    ,@Field("page_size") String page_size,@Field("app_user_id") String app_user_id);

    /**
     * 获取房间人数
     * @param url
     * api/room/get_person
     * room_id
     * show_id
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<String> room_get_person(@Url String url ,@Field("room_id") String room_id
    ,@Field("show_id") String show_id);

    /**
     * 加入房间
     * @param url
     * room_join_room 加入房间 /api/room/join_room
     * show_id        1
     * room_id        1
     * appuserid
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<String> room_join_room(@Url String url ,@Field("show_id") String show_id
            ,@Field("room_id") String room_id,@Field("app_user_id") String app_user_id);

    /**
     * 发送短信验证码
     * @param url
     * send_sms 发送短信验证码 /api/sms/send_sms
     * phone
     * sms_type 1
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<String> send_sms(@Url String url ,@Field("phone") String phone
            ,@Field("sms_type") String sms_type);

    /**
     * 签到基础信息
     * @param url
     * sign_in_info 签到基础信息 /api/sign/sign_in_info
     * appuserid
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<String> sign_in_info(@Url String url ,@Field("app_user_id") String app_user_id);


    /**
     * 任务总数
     * @param url
     * /api/signscore/watch
     * appuserid
     * type
     * is_complete
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<String> signscore_watch(@Url String url ,@Field("app_user_id") String app_user_id
    ,@Field("type") String type,@Field("is_complete") String is_complete);




    /**
     * 腾讯SDK
     * tim_query_state 腾讯SDK /api/tim/query_state
     * @return
     */
    @FormUrlEncoded
    @GET
    Observable<String> queryIMState(@Url String url ,@Field("sdkappid") String sdkappid ,@Field("identifier") String identifier ,@Field("usersig") String usersig
    ,@Field("random") String random,@Field("contenttype") String contenttype,@Body String json);

    /**
     * 任务列表
     * @param url
     * task 任务列表 /api/task/task
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<String> task(@Url String url ,@Field("app_user_id") String app_user_id);


    /**
     * 积分兑换
     * @param url
     * to_points 积分兑换 /api/point/to_points
     * user_total_score
     * appuserid
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<String> to_points(@Url String url ,@Field("app_user_id") String app_user_id,@Field("user_total_score") String user_total_score);

    /**
     * 充值提交数据
     * @param url
     * trade_buy_bean 充值提交数据 /api/trade/buy_bean
     * pay_type         2
     * id         2
     * appuserid
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<String> trade_buy_bean(@Url String url ,@Field("pay_type") String pay_type,@Field("id") String id,@Field("app_user_id") String app_user_id);

    /**
     * 提现
     * @param url
     * api/trade/do_withdraw
     * amount
     * types
     * appuserid
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<String> trade_do_withdraw(@Url String url ,@Field("amount") String amount,@Field("types") String types,@Field("app_user_id") String app_user_id);

    /**
     * 余额列表
     * @param url
     * api/trade/get_bean_list
     * page_no
     * page_size
     * appuserid
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<String> trade_get_bean_list(@Url String url ,@Field("page_no") String page_no,@Field("page_size") String page_size,@Field("app_user_id") String app_user_id);

    /**
     * VIP信息
     * @param url
     * api/trade/get_member_buyinfo
     * app_user_id
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<String> trade_get_member_buyinfo(@Url String url ,@Field("app_user_id") String app_user_id);

    /**
     * 获取用户信息
     * api/trade/get_money_info
     * appuserid
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<String> trade_get_money_info(@Url String url ,@Field("app_user_id") String app_user_id);


    /**
     * 赚钱列表
     * @param url
     * api/trade/get_profit_balance_list
     * appuserid
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<String> trade_get_profit_balance_list(@Url String url ,@Field("app_user_id") String app_user_id);

    /**
     * 赚钱列表
     * @param url
     * trade_get_profit_list 赚钱列表 /api/trade/get_profit_list
     * page_no
     * page_size
     * appuserid
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<String> trade_get_profit_list(@Url String url ,@Field("page_no") String page_no
            ,@Field("page_size") String page_size,@Field("app_user_id") String app_user_id);

    /**
     * 折扣券
     * api/trade/get_ticket_list
     * page_no
     * page_size
     * appuserid
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<String> trade_get_ticket_list(@Url String url ,@Field("page_no") String page_no
            ,@Field("page_size") String page_size,@Field("app_user_id") String app_user_id);

    /**
     * 获取提现记录
     * trade_get_withdraw_list 获取提现记录 /api/trade/get_withdraw_list
     * page_no
     * page_size
     * appuserid
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<String> trade_get_withdraw_list(@Url String url ,@Field("page_no") String page_no
            ,@Field("page_size") String page_size,@Field("app_user_id") String app_user_id);

    /**
     * 更新银行账户
     * api/trade/update_account
     * account
     * name
     * phone
     * code
     * app_user_id
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<String> trade_update_account(@Url String url ,@Field("account") String account,@Field("name") String name
            ,@Field("phone") String phone,@Field("code") String code,@Field("app_user_id") String app_user_id);

    /**
     * 执行登录操作
     * @param url
     * mobile
     * password
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<String> user_do_login(@Url String url ,@Field("mobile") String mobile,@Field("password") String password);

    /**
     * 执行注册操作
     * @param url
     * user_do_register 执行注册操作 /api/user/do_register
     * mobile
     * code         1256
     * password
     * invite_id         1
     * type         2
     * openid
     * channelId
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<String> user_do_register(@Url String url ,@Field("mobile") String telephone ,@Field("code") String code,@Field("password") String password
    ,@Field("invite_id") String invite_id ,@Field("type") String type,@Field("openid") String openid,@Field("channelId") String channelId
    );

    /**
     * 我的粉丝
     * api/user/fans_list
     * page_no
     * page_size
     * appuserid
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<String> user_fans_list(@Url String url ,@Field("page_no") String page_no,@Field("page_size") String page_size
    ,@Field("app_user_id") String app_user_id);

    /**
     * 找回密码
     * @param url
     * api/user/find_password
     * mobile
     * code
     * password
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<String> user_find_password(@Url String url ,@Field("mobile") String mobile,@Field("code") String code
    ,@Field("password") String password);

    /**
     * 获取用户认证信息
     * @param url
     * api/user/get_audit_info
     * appuserid
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<String> user_get_audit_info(@Url String url ,@Field("app_user_id") String app_user_id);

    /**
     * 获取个人主页展示信息
     * api/user/get_background
     * appuserid
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<String> user_get_background(@Url String url ,@Field("app_user_id") String app_user_id);

    /**
     * 获取用户数据信息
     * @param url
     * api/user/get_data
     * appuserid
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<String> user_get_data(@Url String url ,@Field("app_user_id") String app_user_id);

    /**
     * 获取用户照片列表（自己的）
     * api/user/get_img_list
     * page_no
     * page_size
     * appuserid
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<String> user_get_img_list(@Url String url ,@Field("page_no") String page_no,@Field("page_size") String page_size
    ,@Field("app_user_id") String app_user_id);

    /**
     * 选择主播列表
     * api/user/get_list
     * types
     * page_no
     * page_size
     * appuserid
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<String> user_get_list(@Url String url ,@Field("types") String types,@Field("page_no") String page_no,@Field("page_size") String page_size
    ,@Field("app_user_id") String app_user_id);

    /**
     * 约TA列表
     * user_get_list_appoint 约TA列表 /api/user/get_list_appoint
     * type
     * page_no
     * page_size
     * appuserid
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<String> user_get_list_appoint(@Url String url ,@Field("type") String type,@Field("page_no") String page_no,@Field("page_size") String page_size
            ,@Field("app_user_id") String app_user_id);

    /**
     * 购买记录
     * api/user/get_list_bean
     * page_no
     * page_size
     * app_user_id
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<String> user_get_list_bean(@Url String url ,@Field("page_no") String page_no,@Field("page_size") String page_size
            ,@Field("app_user_id") String app_user_id);

    /**
     * 获取黑名单
     * @param url
     * api/user/get_list_black
     * page_no
     * page_size
     * appuserid
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<String> user_get_list_black(@Url String url ,@Field("page_no") String page_no,@Field("page_size") String page_size
    ,@Field("app_user_id") String app_user_id);

    /**
     * 获取通话记录
     * api/user/get_list_call
     * page_no
     * page_size
     * app_user_id
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<String> user_get_list_call(@Url String url ,@Field("page_no") String page_no,@Field("page_size") String page_size
    ,@Field("app_user_id") String app_user_id);

    /**
     * 获取喜欢列表
     * user_get_list_like 喜欢列表 /api/user/get_list_like
     * page_no
     * page_size
     * app_user_id
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<String> user_get_list_like(@Url String url ,@Field("page_no") String page_no,@Field("page_size") String page_size
            ,@Field("app_user_id") String app_user_id);

    /**
     * 获取QQ微信登录
     * @param url
     * user_get_user_by_openid 获取QQ微信登录 /api/user/get_user_by_openid
     * type
     * openid
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<String> user_get_user_by_openid(@Url String url ,@Field("type") String type,@Field("openid") String openid
    );

    /**
     * 获取随机名称
     * user_get_rand_code 获取随机名称 /api/user/get_rand_code
     * appuserid
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<String> user_get_rand_code(@Url String url ,@Field("app_user_id") String app_user_id
    );

    /**
     * 获取分享
     * user_get_share_info 获取分享 /api/user/get_share_info
     * appuserid
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<String> user_get_share_info(@Url String url ,@Field("app_user_id") String app_user_id
    );

    /**
     * 获取用户信息
     * @param url
     * api/user/get_user_by_id
     * id
     * appuserid
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<String> user_get_user_by_id(@Url String url ,@Field("id") String id,@Field("app_user_id") String app_user_id
    );

    /**
     * 用户举报操作
     * @param url
     * type
     * api/user/report_action
     * to_user_id
     * contents
     * reason
     * app_user_id
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<String> user_report_action(@Url String url ,@Field("type") String type
    ,@Field("to_user_id") String to_user_id,@Field("contents") String contents,@Field("reason") String reason,@Field("app_user_id") String app_user_id
    );

    /**
     * 搜索用户
     * @param url
     * search_key
     * app_user_id
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<String> user_search_user(@Url String url ,@Field("search_key") String search_key
            ,@Field("app_user_id") String app_user_id);

    /**
     * 加入黑名单
     * @param url
     * user_add_black 加入黑名单 /api/user/add_black
     * to_user_id
     * id
     * appuserid
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<String> user_add_black(@Url String url ,@Field("to_user_id") String to_user_id,@Field("id") String id
            ,@Field("app_user_id") String app_user_id);

    /**
     * 约TA
     * @param url
     * api/user/appointment_user
     * to_user_id
     * app_user_id
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<String> user_appointment_user(@Url String url ,@Field("to_user_id") String to_user_id
            ,@Field("app_user_id") String app_user_id);

    /**
     * 删除个人主页图片
     * @param url
     * api/user/del_img
     * id
     * app_user_id
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<String> user_del_img(@Url String url ,@Field("id") String id
            ,@Field("app_user_id") String app_user_id);

    /**
     * 删除主播背景
     * @param url
     * delete_back_img 删除主播背景 /api/user/delete_back_img
     * id
     * app_user_id
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<String> user_delete_back_img(@Url String url ,@Field("id") String id
            ,@Field("app_user_id") String app_user_id);

    /**
     * 设置主播背景
     * @param url
     * user_set_background 设置主播背景 /api/user/set_background
     * pid
     * bid
     * types
     * app_user_id
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<String> user_set_background(@Url String url ,@Field("pid") String pid
            ,@Field("bid") String bid,@Field("types") String types,@Field("app_user_id") String app_user_id);

    /**
     * 设置头像
     * @param url
     * api/user/set_head
     * id
     * app_user_id
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<String> user_set_head(@Url String url ,@Field("id") String id
            ,@Field("app_user_id") String app_user_id);

    /**
     * 更新用户信息
     * @param url
     * api/user/update_anchor
     * allow_video
     * allow_voice
     * video_price
     * audio_price
     * disturb
     * app_user_id
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<String> user_update_anchor(@Url String url ,@Field("allow_video") String allow_video
            ,@Field("allow_voice") String allow_voice, @Field("video_price") String video_price
    ,@Field("audio_price") String audio_price, @Field("disturb") String disturb
    ,@Field("app_user_id") String app_user_id);

    /**
     * 用户信息更新
     * @param url
     * user_update_data 用户信息更新 /api/user/update_data
     * audit_anchor
     * remarks
     * nickname
     * sex
     * height
     * weight
     * constellation
     * intro
     * label_ids
     * app_user_id
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<String> user_update_data(@Url String url ,@Field("audit_anchor") String audit_anchor
            ,@Field("remarks") String remarks
            ,@Field("video_url") String video_url
            ,@Field("idcard1") String idcard1
            ,@Field("idcard2") String idcard2
            ,@Field("idcard3") String idcard3
            ,@Field("nickname") String nickname ,@Field("sex") String sex,@Field("height") String height
    ,@Field("weight") String weight,@Field("constellation") String constellation,@Field("province") String province
    ,@Field("city") String city,@Field("area") String area,@Field("intro") String intro
            ,@Field("pesonal_sign") String pesonal_sign
    ,@Field("label_ids") String label_ids,@Field("pic_url") String pic_url,@Field("app_user_id") String app_user_id);

    /**
     * 更新用户头像信息
     * @param url
     * user_update_head 更新用户头像信息 /api/user/update_head
     * nickname
     * head_img
     * sex
     * height
     * weight
     * constellation
     * province
     * city
     * area
     * intro
     * app_user_id
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<String> user_update_head(@Url String url ,@Field("nickname") String nickname
            ,@Field("head_img") String head_img
            ,@Field("app_user_id") String app_user_id ,@Field("sex") String sex
            ,@Field("height") String height,@Field("weight") String weight
            ,@Field("constellation") String constellation,@Field("province") String province
            ,@Field("city") String city,@Field("area") String area,@Field("intro") String intro
    );

    /**
     * 上传图片
     * api/user/upload_img
     * file_url
     * app_user_id
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<String> user_upload_img(@Url String url ,@Field("file_url") String file_url
            ,@Field("app_user_id") String app_user_id);


    /**
     * 添加视频
     * video_add_video 添加视频 /api/video/add_video
     * remarks
     * cover
     * video_url
     * is_secret
     * secret_price
     * app_user_id
     *
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<String> video_add_video(@Url String url ,@Field("remarks") String remarks
            ,@Field("cover") String cover,@Field("video_url") String video_url
            ,@Field("is_secret") String is_secret ,@Field("secret_price") String secret_price
            ,@Field("app_user_id") String app_user_id);


    /**
     * 购买 视频/密信
     * video_buy_video 购买 视频/密信 /api/video/buy_video
     * id
     * app_user_id
     *
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<String> video_buy_video(@Url String url ,@Field("id") String id
            ,@Field("app_user_id") String app_user_id);

    /**
     * 视频数据收集
     * video_create_data_collect 视频数据收集 /api/video/create_data_collect
     * types
     * event_id
     * app_user_id
     *
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<String> video_create_data_collect(@Url String url ,@Field("types") String types
            ,@Field("event_id") String event_id
            ,@Field("app_user_id") String app_user_id);


    /**
     * 删除视频
     * video_del_video 删除视频 /api/video/del_video
     * id
     * app_user_id
     *
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<String> video_del_video(@Url String url ,@Field("id") String id
            ,@Field("app_user_id") String app_user_id);

    /**
     * 获取视频信息
     * video_get_data 获取视频信息 /api/video/get_data
     * id
     * app_user_id
     *
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<String> video_get_data(@Url String url ,@Field("id") String id
            ,@Field("app_user_id") String app_user_id);

    /**
     * 首页视频列表
     * video_get_index_video 首页视频列表 /api/video/get_index_video
     * app_user_id
     *
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<String> video_get_index_video(@Url String url ,@Field("app_user_id") String app_user_id);

    /**
     * 视频列表
     * video_get_list 视频列表 /api/video/get_list
     * to_user_id
     * types
     * page_no
     * page_size
     * app_user_id
     *
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<String> video_get_list(@Url String url ,@Field("to_user_id") String to_user_id
            ,@Field("types") String types
            ,@Field("page_no") String page_no
            ,@Field("page_size") String page_size
            ,@Field("app_user_id") String app_user_id
    );

    /**
     * 观看视频列表
     * @param url
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<String> watch_viode_list(@Url String url ,@Field("app_user_id") String app_user_id);


    /**
     * 上传头像图片
     * @param url
     * @return
     */
    @Multipart
    @POST
    Observable<ResponseBody> uploadFile(@Url @NonNull String url, @Part MultipartBody.Part part);


    /**
     * 拨打华川电话
     * @param url
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<String> hchuanCallback(@Url String url, @Field("app_user_id") String app_user_id,@Field("imei") String imei);

    /**
     * 拨打华川电话  --- 获取呼叫ID
     * @param url
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<String> hchuan_call_hcan2(@Url String url, @Field("app_user_id") String app_user_id,@Field("imei") String imei);

    /**
     * 邀请列表
     * @param url
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<String> invite_get_list(@Url String url, @Field("type") String type,@Field("page_no") String page_no,@Field("page_size") String page_size
    ,@Field("app_user_id") String app_user_id);

    /**
     * 下载文件
     * @param url
     * @return
     */
    @Streaming
    @GET
    Observable<ResponseBody> downLoadFile(@Url @NonNull String url);



}
