// Stand-in for Tencent's live streaming cloud (push/CDN, not reachable here): the in-process list
// of published streams behind TXLivePusher and TXLivePlayer, plus hooks through which a test run
// plays a remote pusher (publish / unpublish a stream) and sees what this device pushes and plays.
// Streams are matched by stream id: the last path segment of the URL without query or extension.
package com.tencent.rtmp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class LiveStandIn {
    private static final Set<String> sPublished = new LinkedHashSet<>();
    private static final List<TXLivePlayer> sPlayers = new ArrayList<>();

    private LiveStandIn() {
    }

    /** A player's or pusher's hand-over of an event to the listener it has when the event arrives. */
    interface Sink {
        void deliver(int code, Bundle bundle);
    }

    /** Posts an event (code, description, time) to sink on the main thread. */
    static void event(final int code, String message, final Sink sink) {
        final Bundle bundle = new Bundle();
        bundle.putString(TXLiveConstants.EVT_DESCRIPTION, message);
        bundle.putLong(TXLiveConstants.EVT_TIME, System.currentTimeMillis());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                sink.deliver(code, bundle);
            }
        });
    }

    /** rtmp://host/live/abc?txSecret=1 and http://host/live/abc.flv both give "abc". */
    public static String streamId(String url) {
        if (url == null) {
            return "";
        }
        String s = url;
        int q = s.indexOf('?');
        if (q >= 0) {
            s = s.substring(0, q);
        }
        s = s.substring(s.lastIndexOf('/') + 1);
        int dot = s.lastIndexOf('.');
        return dot > 0 ? s.substring(0, dot) : s;
    }

    static synchronized void addPlayer(TXLivePlayer player) {
        if (!sPlayers.contains(player)) {
            sPlayers.add(player);
        }
    }

    static synchronized void removePlayer(TXLivePlayer player) {
        sPlayers.remove(player);
    }

    // ---- hooks for a test run (also used by the local pusher) ----

    /** A pusher (remote, or this device) starts publishing url. */
    public static synchronized void publish(String url) {
        sPublished.add(streamId(url));
    }

    /** The pusher of url stops: players of that stream on this device lose it. */
    public static synchronized void unpublish(String url) {
        String id = streamId(url);
        if (!sPublished.remove(id)) {
            return;
        }
        for (TXLivePlayer player : new ArrayList<>(sPlayers)) {
            if (id.equals(player.mStreamId)) {
                player.streamLost();
            }
        }
    }

    public static synchronized boolean isPublished(String url) {
        return sPublished.contains(streamId(url));
    }

    public static synchronized List<String> getPublishedStreams() {
        return new ArrayList<>(sPublished);
    }

    /** Stream ids the players of this device are playing now. */
    public static synchronized List<String> getPlayingStreams() {
        List<String> ids = new ArrayList<>();
        for (TXLivePlayer player : sPlayers) {
            ids.add(player.mStreamId);
        }
        return ids;
    }

    public static synchronized void reset() {
        sPublished.clear();
        sPlayers.clear();
    }
}
