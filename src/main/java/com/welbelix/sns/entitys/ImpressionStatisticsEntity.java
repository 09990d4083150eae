/*
 * A label title and colour with its count, which is kept as a string.
 */
package com.welbelix.sns.entitys;

public class ImpressionStatisticsEntity {

    private String title;
    private String color;
    private String num;

    public String getTitle() {
        return title;
    }

    public String getColor() {
        return color;
    }

    public String getNum() {
        return num;
    }
}
