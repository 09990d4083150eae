package com.welbelix.sns.txlive.audience;

/**
 * Declared by the audience screens for a like-rate limit; nothing constructs or calls it.
 */
public class TCFrequeControl {
}
