package com.welbelix.sns.entitys;

public class BannerEntity {

    private String pic_url;
    /**
     * "0" opens link_url in the web view, "1" is handled in the app.
     */
    private String in_app;
    private String link_url;

    public String getPic_url() {
        return pic_url;
    }

    public String getIn_app() {
        return in_app;
    }

    public String getLink_url() {
        return link_url;
    }
}
