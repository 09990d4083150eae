/*
 * Holds one user's account record: ids and contact, profile and place fields, level and anchor
 * data, counts and balance, call settings and prices, and three service tokens. All values are
 * text with read-only getters, so flags and prices need string comparison or parsing, and any key
 * the reply omits reads back as null.
 */
package com.welbelix.sns.entitys;

public class UserEntity {

    private String id;
    /**
     * Has no getter, so nothing outside this class can read it.
     */
    private String app_user_id;
    private String mobile;
    private String nickname;
    private String head_img;
    private String sex;
    private String height;
    private String weight;
    private String constellation;
    /**
     * province, city and area are separate keys from the _str fields beside them, so either form
     * may be null without the other. Read the one the caller needs.
     */
    private String province;
    private String city;
    private String area;
    private String province_str;
    private String city_str;
    private String area_str;
    private String intro;
    private String person_level;
    private String level_icon;
    private String anchor_level;
    private String is_anchor;
    private String like_count;
    private String fans_count;
    private String bean_balance;
    /**
     * allow_video, allow_voice and disturb are switches kept as text. Compare them with the exact
     * strings the reply sends.
     */
    private String allow_video;
    private String allow_voice;
    /**
     * Prices are text. Parse them before comparing with bean_balance, which is also text.
     */
    private String video_price;
    private String audio_price;
    private String disturb;
    /**
     * Three separate tokens, one per service. Each is read on its own and may be null if its key
     * is absent.
     */
    private String video_token;
    private String trtc_token;
    private String im_token;
    private String verify_status;

    public String getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getSex() {
        return sex;
    }

    public String getHeight() {
        return height;
    }

    public String getWeight() {
        return weight;
    }

    public String getConstellation() {
        return constellation;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    public String getProvince_str() {
        return province_str;
    }

    public String getCity_str() {
        return city_str;
    }

    public String getArea_str() {
        return area_str;
    }

    public String getIntro() {
        return intro;
    }

    public String getPerson_level() {
        return person_level;
    }

    public String getLevel_icon() {
        return level_icon;
    }

    public String getAnchor_level() {
        return anchor_level;
    }

    public String getIs_anchor() {
        return is_anchor;
    }

    public String getLike_count() {
        return like_count;
    }

    public String getFans_count() {
        return fans_count;
    }

    public String getBean_balance() {
        return bean_balance;
    }

    public String getAllow_video() {
        return allow_video;
    }

    public String getAllow_voice() {
        return allow_voice;
    }

    public String getVideo_price() {
        return video_price;
    }

    public String getAudio_price() {
        return audio_price;
    }

    public String getDisturb() {
        return disturb;
    }

    public String getVideo_token() {
        return video_token;
    }

    public String getTrtc_token() {
        return trtc_token;
    }

    public String getIm_token() {
        return im_token;
    }

    public String getVerify_status() {
        return verify_status;
    }
}
