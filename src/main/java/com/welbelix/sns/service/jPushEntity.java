/*
 * Carries the fields of one push message, from the type rtype through sender, room and gift
 * details to a numeric time. Every field is plain data, set through setters with no parsing or
 * checks.
 */
package com.welbelix.sns.service;

public class jPushEntity {

    /**
     * Compared unguarded, so never null.
     */
    private String rtype = "";
    /**
     * A new instance has rtype "" and every other string null, with isZf and time both 0, until
     * the setters fill them.
     */
    private String title;
    private String msg_id;
    private String url;
    private String content;
    private String id;
    private String user_id;
    private String room_id;
    private String head_pic;
    private String nickname;
    private String get_nickname;
    private String gift_name;
    private String num;
    private String pic_url;
    private String flash_url;
    /**
     * isZf and time read 0 until they are set, so a check against 0 cannot tell an unset value
     * from a real zero.
     */
    private int isZf;
    private long time;

    public String getRtype() {
        return rtype;
    }

    /**
     * This setter stores its argument as given, so callers must pass a non-null value for the
     * unguarded comparisons of rtype to keep working.
     */
    public void setRtype(String rtype) {
        this.rtype = rtype;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getGet_nickname() {
        return get_nickname;
    }

    public void setGet_nickname(String get_nickname) {
        this.get_nickname = get_nickname;
    }

    public String getGift_name() {
        return gift_name;
    }

    public void setGift_name(String gift_name) {
        this.gift_name = gift_name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getFlash_url() {
        return flash_url;
    }

    public void setFlash_url(String flash_url) {
        this.flash_url = flash_url;
    }

    public int getIsZf() {
        return isZf;
    }

    public void setIsZf(int isZf) {
        this.isZf = isZf;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
