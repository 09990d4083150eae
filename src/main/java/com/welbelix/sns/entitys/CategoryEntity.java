/*
 * A selectable category or label. The constructor sets only the name and id, while title and color
 * come only from parsed replies. select is local picker state, false until set.
 */
package com.welbelix.sns.entitys;

public class CategoryEntity {

    private String id;
    private String category_name;
    private String title;
    /**
     * A "#rrggbb" colour; label lists must send it, the adapter reads it unguarded.
     */
    private String color;
    private boolean select;

    /**
     * title and color stay null on entries built here.
     */
    public CategoryEntity(String category_name, String id) {
        this.category_name = category_name;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getTitle() {
        return title;
    }

    public String getColor() {
        return color;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
