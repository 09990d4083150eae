/*
 * Singleton over a single private SharedPreferences file named PREF_NAME, with one key per stored
 * value, each built as PREF_NAME plus a suffix. Getters return "" for absent strings and true for
 * absent flags; setters write at once with commit. initializeInstance or getInstance(Context) must
 * run before the no-argument getInstance, which throws otherwise. Several setters return the
 * instance so calls can be chained.
 */
package com.welbelix.sns.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesManager {

    private final static String PREF_NAME = "com.welbelix.sns";
    //////////////////////////////////////////
    // 键定义
    ///////////////////////////
    private final static String PREF_KEY_USTR = PREF_NAME + ".user";
    /**
     * Kept apart from PREF_USER_ID: getUserId and getAppUserId read two different keys and can
     * hold different values.
     */
    private final static String PREF_KEY_USERID = PREF_NAME + ".user_id";
    private final static String PREF_KEY_ISFIRST = PREF_NAME + ".isFirst";
    private final static String PREF_KEY_FIRST_RUN = PREF_NAME + ".firstRun";
    /**
     * The seat map is stored under the suffix anchor_idx.
     */
    private final static String PREF_KEY_SEAT_MAP = PREF_NAME + ".anchor_idx";
    private static final String PREF_USER_ID = PREF_NAME+".app_user_id";
    private static final String PREF_PHONE = PREF_NAME+".phone";
    private static final String PREF_VIDEO_TOKEN = PREF_NAME+".video_token";
    private static final String PREF_IS_ANCHOR = PREF_NAME+".is_anchor";
    private static final String PREF_NICKNAME = PREF_NAME+".nickname";
    private static final String PREF_HEAD_IMG = PREF_NAME+".head_img";
    private static final String PREF_DISTURB = PREF_NAME+".disturb";
    private static final String PREF_ALLOW_VIDEO = PREF_NAME+".allow_video";
    private static final String PREF_ANCHOR_LEVEL = PREF_NAME+".anchor_level";
    private static final String PREF_IS_VIDEO = PREF_NAME+".is_video";
    private static final String PREF_COVER_URL = PREF_NAME+".cover_url";
    //////////////////////////////////////////
    // 实例及依赖
    ///////////////////////////

    private final SharedPreferences mPref;


    /**
     * Only the factory methods create the instance, since the constructor is private, so later
     * calls all share this one object.
     */
    private static PreferencesManager sInstance;

    /**
     * 初始化实例，仅应初始化一次。
     */
    public static synchronized void initializeInstance(Context context) {
        // Later calls are ignored, so the first context passed in is the one the preferences come
        // from.
        if (sInstance == null)
            sInstance = new PreferencesManager(context);
    }

    /**
     * 获取实例，未初始化时使用传入的上下文创建。
     */
    public static synchronized PreferencesManager getInstance(Context ctx) {
        if (sInstance == null)
            sInstance = new PreferencesManager(ctx);
        return sInstance;
    }

    /**
     * 获取实例，使用该方法时，必须确保{@link #initializeInstance} 被调用过。
     *
     */
    public static synchronized PreferencesManager getInstance() {
        if (sInstance == null)
            throw new IllegalStateException(PreferencesManager.class.getSimpleName() +
                    " is not initialized, call initializeInstance(..) method first.");
        return sInstance;
    }

    ///////////////////////////
    ///构造函数
    private PreferencesManager(Context context) {
        // MODE_PRIVATE limits the file to this app.
        mPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void remove(String key) {
        // The key constants are private, so callers must pass the full key, e.g. PREF_NAME +
        // ".phone".
        mPref.edit().remove(key).commit();
    }

    public boolean clear() {
        // Removes every key, so getIsFirst and getFirstRun return their default true again
        // afterwards.
        return  mPref.edit().clear().commit();
    }
    public String getUserId(){
        return mPref.getString(PREF_KEY_USERID,"");
    }

    public PreferencesManager setUserId(String value){
        mPref.edit().putString(PREF_KEY_USERID,value).commit();
        // Returns sInstance, which is this same object because only the factories build instances.
        return sInstance;
    }

    public String getUser(){
        return mPref.getString(PREF_KEY_USTR,"");
    }

    public PreferencesManager setUser(String value){
        mPref.edit().putString(PREF_KEY_USTR,value).commit();
        return sInstance;
    }

    public boolean getIsFirst(){
        // Stays true until setIsFirst(false) is stored.
        return mPref.getBoolean(PREF_KEY_ISFIRST,true);
    }

    public PreferencesManager setIsFirst(boolean value){
        mPref.edit().putBoolean(PREF_KEY_ISFIRST,value).commit();
        return sInstance;
    }

    public String getAppUserId(){
        return mPref.getString(PREF_USER_ID,"");
    }
    public void setAppUserId(String userId){
        mPref.edit().putString(PREF_USER_ID,userId).commit();
    }

    public String getPhone() {
        return mPref.getString(PREF_PHONE,"");
    }

    public void setPhone(String phone) {

        mPref.edit().putString(PREF_PHONE,phone).commit();
    }

    //获取视频token
    public String getVideo_token() {
        return mPref.getString(PREF_VIDEO_TOKEN,"");
    }

    public void setVideo_token(String video_token) {

        mPref.edit().putString(PREF_VIDEO_TOKEN,video_token).commit();
    }

    public String getIs_anchor() {
        // Flags such as this one are stored as strings, so callers compare text, not booleans.
        return mPref.getString(PREF_IS_ANCHOR,"");
    }

    public void setIs_anchor(String is_anchor) {

        mPref.edit().putString(PREF_IS_ANCHOR,is_anchor).commit();
    }
    //获取昵称
    public String getNickname() {
        return mPref.getString(PREF_NICKNAME,"");
    }

    public void setNickname(String nickname) {

        mPref.edit().putString(PREF_NICKNAME,nickname).commit();
    }
    //获取头像
    public String getHead_img() {
        return mPref.getString(PREF_HEAD_IMG,"");
    }

    public void setHead_img(String head_img) {

        mPref.edit().putString(PREF_HEAD_IMG,head_img).commit();
    }
    //获取是否免打扰
    public String getDisturb() {
        return mPref.getString(PREF_DISTURB,"");
    }

    public void setDisturb(String disturb) {

        mPref.edit().putString(PREF_DISTURB,disturb).commit();
    }
    //获取是否允许视频通话
    public String getAllow_video() {
        return mPref.getString(PREF_ALLOW_VIDEO,"");
    }

    public void setAllow_video(String allow_video) {

        mPref.edit().putString(PREF_ALLOW_VIDEO,allow_video).commit();
    }
    //主播等级
    public String getAnchor_level() {
        return mPref.getString(PREF_ANCHOR_LEVEL,"");
    }

    public void setAnchor_level(String anchor_level) {

        mPref.edit().putString(PREF_ANCHOR_LEVEL,anchor_level).commit();
    }
    //是否能视频通话
    public String getIs_video() {
        return mPref.getString(PREF_IS_VIDEO,"");
    }

    public void setIs_video(String is_video) {

        mPref.edit().putString(PREF_IS_VIDEO,is_video).commit();
    }
    //获取封面url
    public String getCover_url() {
        return mPref.getString(PREF_COVER_URL,"");
    }

    public void setCover_url(String cover_url) {

        mPref.edit().putString(PREF_COVER_URL,cover_url).commit();
    }

    public String getSeatMap(){return mPref.getString(PREF_KEY_SEAT_MAP,"");}

    public PreferencesManager setSeatMap(String value){
        mPref.edit().putString(PREF_KEY_SEAT_MAP,value).commit();
        return sInstance;
    }

    public boolean setFirstRun(boolean value){
        // Unlike the other setters, this returns the commit result, false when the write failed.
        return mPref.edit().putBoolean(PREF_KEY_FIRST_RUN,value).commit();
    }
    public boolean getFirstRun(){
        // Reports true until false is stored with setFirstRun.
        return mPref.getBoolean(PREF_KEY_FIRST_RUN,true);
    }
}
