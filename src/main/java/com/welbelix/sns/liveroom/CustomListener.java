package com.welbelix.sns.liveroom;

/**
 * Told when a member of the room changed its custom fields (a seat muted or unmuted its mic).
 */
public interface CustomListener {
    void onAudioChange();
}
