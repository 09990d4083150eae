package com.welbelix.sns.txlive.common.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.welbelix.sns.R;
import com.welbelix.sns.txlive.common.msg.TCSimpleUserInfo;
import com.welbelix.sns.txlive.common.utils.TCUtils;
import com.welbelix.sns.weight.CircleImageView;

import java.util.LinkedList;

/**
 * The avatars of the people in the room, newest first, without the anchor.
 */
public class TCUserAvatarListAdapter extends RecyclerView.Adapter<TCUserAvatarListAdapter.AvatarViewHolder> {

    /** At most this many avatars are kept; the oldest goes first. */
    private static final int TOP_STORAGE_MEMBER = 50;

    private final Context mContext;
    private final String mPusherId;
    private final LinkedList<TCSimpleUserInfo> mUserAvatarList = new LinkedList<>();

    public TCUserAvatarListAdapter(Context context, String pusherId) {
        mContext = context;
        mPusherId = pusherId;
    }

    /** False when the user is the anchor or is listed already. */
    public boolean addItem(TCSimpleUserInfo userInfo) {
        if (userInfo == null || TextUtils.isEmpty(userInfo.userid) || userInfo.userid.equals(mPusherId)) {
            return false;
        }
        for (TCSimpleUserInfo info : mUserAvatarList) {
            if (info.userid.equals(userInfo.userid)) {
                return false;
            }
        }
        if (mUserAvatarList.size() >= TOP_STORAGE_MEMBER) {
            mUserAvatarList.removeLast();
        }
        mUserAvatarList.addFirst(userInfo);
        notifyDataSetChanged();
        return true;
    }

    public void removeItem(String userId) {
        for (TCSimpleUserInfo info : mUserAvatarList) {
            if (info.userid.equals(userId)) {
                mUserAvatarList.remove(info);
                notifyDataSetChanged();
                return;
            }
        }
    }

    @NonNull
    @Override
    public AvatarViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int size = (int) (32 * mContext.getResources().getDisplayMetrics().density);
        int margin = size / 8;
        CircleImageView view = new CircleImageView(mContext);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(size, size);
        lp.setMargins(margin, 0, margin, 0);
        view.setLayoutParams(lp);
        return new AvatarViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AvatarViewHolder holder, int position) {
        TCUtils.showPicWithUrl(mContext, holder.mIvAvatar, mUserAvatarList.get(position).avatar, R.drawable.face);
    }

    @Override
    public int getItemCount() {
        return mUserAvatarList.size();
    }

    static class AvatarViewHolder extends RecyclerView.ViewHolder {
        final CircleImageView mIvAvatar;

        AvatarViewHolder(CircleImageView itemView) {
            super(itemView);
            mIvAvatar = itemView;
        }
    }
}
