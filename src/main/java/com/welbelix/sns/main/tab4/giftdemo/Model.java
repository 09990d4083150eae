/*
 * Holds one gift of the paged gift panel. GridViewAdapter reads name, money and image for each
 * cell, and uses selected to mark and tint the chosen cell.
 */
package com.welbelix.sns.main.tab4.giftdemo;

/**
 * One gift of the gift panel: the gift's id, picture, SVGA animation, price and name, and whether it
 * is the selected one.
 */
public class Model {
    private String id;
    private String image;
    private String flash_url;
    private String money;
    private String name;
    /**
     * Defaults to false. Setting it on one gift does not clear the others, so keeping a single
     * selection is up to the caller.
     */
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getFlash_url() {
        return flash_url;
    }

    public void setFlash_url(String flash_url) {
        this.flash_url = flash_url;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String toString() {
        // For example, name "Rose" with selected true gives "Rose(selected)"; a null name prints
        // as "null".
        return name + (selected ? "(selected)" : "");
    }
}
