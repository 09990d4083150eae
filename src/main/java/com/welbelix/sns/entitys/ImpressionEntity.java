/*
 * A row with a user's avatar and nickname plus a label title and its colour text.
 */
package com.welbelix.sns.entitys;

public class ImpressionEntity {

    private String head_img;
    private String nickname;
    private String title;
    private String color;

    public String getHead_img() {
        return head_img;
    }

    public String getNickname() {
        return nickname;
    }

    public String getTitle() {
        return title;
    }

    public String getColor() {
        return color;
    }
}
