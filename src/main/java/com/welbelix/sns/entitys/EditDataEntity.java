/*
 * Profile data for the edit screen, also reused as a single picture row whose constructor fills
 * only pic_url, pic_id and is_cover. Region fields hold codes (province, city, area) next to their
 * display names in the _str fields. Verification uses the three id-card images, a video, a reason
 * and verify_status. Labels arrive both as label_list objects and as label_ids text.
 */
package com.welbelix.sns.entitys;

import java.util.List;

public class EditDataEntity {

    /**
     * In the profile reply a comma-separated list; in a row, one picture.
     */
    private String pic_url;
    /**
     * Set by the constructor for picture rows; in the profile reply it is null unless the server
     * sends it.
     */
    private String pic_id;
    /**
     * The only field with a setter, so a picture row's cover flag can be changed in place.
     */
    private String is_cover;
    private String nickname;
    private String mobile;
    private String sex;
    private String height;
    private String weight;
    private String constellation;
    private String province;
    private String city;
    private String area;
    private String province_str;
    private String city_str;
    private String area_str;
    private String intro;
    private String pesonal_sign;
    private String idcard1;
    private String idcard2;
    private String idcard3;
    private String verify_video;
    private String reason;
    private List<LabelListBean> label_list;
    /**
     * The labels in text form, separate from label_list; nothing here keeps the two in step.
     */
    private String label_ids;
    /**
     * "0" or "1" lock the form.
     */
    private String verify_status;

    /**
     * Every other field stays null on rows built this way.
     */
    public EditDataEntity(String pic_url, String pic_id, String is_cover) {
        this.pic_url = pic_url;
        this.pic_id = pic_id;
        this.is_cover = is_cover;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getPic_id() {
        return pic_id;
    }

    public String getIs_cover() {
        return is_cover;
    }

    public void setIs_cover(String is_cover) {
        this.is_cover = is_cover;
    }

    public String getNickname() {
        return nickname;
    }

    public String getMobile() {
        return mobile;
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

    public String getPesonal_sign() {
        return pesonal_sign;
    }

    public String getIdcard1() {
        return idcard1;
    }

    public String getIdcard2() {
        return idcard2;
    }

    public String getIdcard3() {
        return idcard3;
    }

    public String getVerify_video() {
        return verify_video;
    }

    public String getReason() {
        return reason;
    }

    public List<LabelListBean> getLabel_list() {
        return label_list;
    }

    public String getLabel_ids() {
        return label_ids;
    }

    public String getVerify_status() {
        return verify_status;
    }

    /**
     * One label, either built by hand or parsed from the reply.
     */
    public static class LabelListBean {

        private String title;
        private String color;

        /**
         * The colour is stored as given, with no format check here.
         */
        public LabelListBean(String title, String color) {
            this.title = title;
            this.color = color;
        }

        public String getTitle() {
            return title;
        }

        public String getColor() {
            return color;
        }
    }
}
