/*
 * Describes one tile on a photo-and-video wall, either read from a reply or built in code.
 */
package com.welbelix.sns.entitys;

public class WallEntity {

    private String id;
    /**
     * "1" photo, "2" video, "3" the add tile.
     */
    private String types;
    private String pic_url;
    /**
     * "1" = the cover.
     */
    private String is_index;

    /**
     * Sets only types and is_index, so id and pic_url stay null.
     */
    public WallEntity(String types, String is_index) {
        this.types = types;
        this.is_index = is_index;
    }

    public String getId() {
        return id;
    }

    public String getTypes() {
        return types;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getIs_index() {
        return is_index;
    }
}
