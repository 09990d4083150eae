package com.welbelix.sns.base;

/**
 * The whole server envelope whose "data" is one object.
 */
public class BaseEntity<T> {
    private T data;

    public T getData() {
        return data;
    }
}
