package com.welbelix.sns.entitys;

public class ImpressionEntity {

    private String title;
    private String color;

    public String getTitle() {
        return title;
    }

    public String getColor() {
        return color;
    }
}
