/*
 * Describes one search hit: user id, avatar, name, intro and city, all read-only text and null
 * when the reply omits the key.
 */
package com.welbelix.sns.entitys;

public class SearchEntity {

    private String id;
    private String head_img;
    private String nickname;
    private String intro;
    private String city;

    public String getId() {
        return id;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getNickname() {
        return nickname;
    }

    public String getIntro() {
        return intro;
    }

    public String getCity() {
        return city;
    }
}
