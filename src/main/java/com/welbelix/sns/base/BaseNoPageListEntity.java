package com.welbelix.sns.base;

import java.util.List;

/**
 * The whole server envelope whose "data" is a plain list.
 */
public class BaseNoPageListEntity<T> {
    private List<T> data;

    public List<T> getData() {
        return data;
    }
}
