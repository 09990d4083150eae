/*
 * Receives hide on downward scroll and show on upward scroll.
 */
package com.welbelix.sns.main.tab1;

public interface ScrollVisibilityListener {
    void show();
    void hide();
}
