package com.welbelix.sns.base;

/**
 * Every MVP view. type 1 = network error, 2 = bad code or unparsable data.
 */
public interface BaseView {
    void getError(int type);
}
