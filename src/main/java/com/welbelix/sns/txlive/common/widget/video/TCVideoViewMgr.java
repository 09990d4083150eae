package com.welbelix.sns.txlive.common.widget.video;

import android.content.Context;
import android.text.TextUtils;

import com.welbelix.sns.utils.PreferencesManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The video views of a room's seats, one per seat. A user entering the room gets the view of the
 * seat the room's seat map (PreferencesManager.getSeatMap, "anchor_idx_<uid>" -> seat) gives
 * them, or else the first free one.
 */
public class TCVideoViewMgr {

    private static final String[] SEATS = {"1", "2", "3", "4", "101", "102", "103", "104", "200"};

    public List<TCVideoView> mVideoViews = new ArrayList<>();

    public TCVideoViewMgr(Context context, TCVideoView.OnRoomViewListener listener) {
        for (String seat : SEATS) {
            TCVideoView view = new TCVideoView(context, seat, listener);
            view.setUsed(false);
            mVideoViews.add(view);
        }
    }

    /** The view showing userId: the one it already has, its seat's, or a free one; null when full. */
    public synchronized TCVideoView applyVideoView(String userId) {
        if (userId == null) {
            return null;
        }
        for (TCVideoView view : mVideoViews) {
            if (view.isUsed && userId.equals(view.userID)) {
                return view;
            }
        }
        TCVideoView view = getRoomViewByReason(seatOf(userId));
        if (view == null || view.isUsed) {
            view = null;
            for (TCVideoView free : mVideoViews) {
                if (!free.isUsed) {
                    view = free;
                    break;
                }
            }
        }
        if (view != null) {
            view.setUsed(true);
            view.userID = userId;
        }
        return view;
    }

    /** The view of a seat ("1"-"4", "101"-"104", "200"), null for any other value. */
    public TCVideoView getRoomViewByReason(String reason) {
        for (TCVideoView view : mVideoViews) {
            if (view.reason.equals(reason)) {
                return view;
            }
        }
        return null;
    }

    public synchronized void recycleVideoView(String userId) {
        for (TCVideoView view : mVideoViews) {
            if (view.isUsed && userId != null && userId.equals(view.userID)) {
                view.setUsed(false);
            }
        }
    }

    public synchronized void recycleVideoView() {
        for (TCVideoView view : mVideoViews) {
            view.setUsed(false);
            view.videoView.onDestroy();
        }
    }

    private static String seatOf(String userId) {
        String json = PreferencesManager.getInstance().getSeatMap();
        if (TextUtils.isEmpty(json)) {
            return "";
        }
        try {
            return new JSONObject(json).optString("anchor_idx_" + userId, "");
        } catch (JSONException e) {
            return "";
        }
    }
}
