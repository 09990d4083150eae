/*
 * Holds the returned address of an upload as pic_url or video_url. Whichever one the reply did not
 * fill stays null.
 */
package com.welbelix.sns.entitys;

public class UploadEntity {

    private String pic_url;
    private String video_url;

    public String getPic_url() {
        return pic_url;
    }

    public String getVideo_url() {
        return video_url;
    }
}
