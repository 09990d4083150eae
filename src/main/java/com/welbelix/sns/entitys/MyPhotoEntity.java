/*
 * Holds one photo of a user's album, either read from a reply or built in code from an id and a
 * status.
 */
package com.welbelix.sns.entitys;

public class MyPhotoEntity {

    private String id;
    private String file_url;
    /**
     * "0" or "2" show status_str over the photo.
     */
    private String status;
    private String status_str;

    /**
     * Sets only id and status. file_url and status_str stay null, so an item built this way has no
     * image address and no overlay text.
     */
    public MyPhotoEntity(String id, String status) {
        this.id = id;
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public String getFile_url() {
        return file_url;
    }

    public String getStatus() {
        return status;
    }

    public String getStatus_str() {
        return status_str;
    }
}
