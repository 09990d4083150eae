/*
 * Holds one mutable string id, null until setId is called.
 */
package com.welbelix.sns.main.tab1;

public class VideoEvent {
    String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
