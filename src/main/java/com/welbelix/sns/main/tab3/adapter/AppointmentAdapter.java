/*
 * Binds each AppointmentEntity into item_appointment: the avatar through Glide with icon_head as
 * both placeholder and error image, then the nickname, creation time and status text. in_line and
 * status are compared with "1" as strings, so any other value, null included, gives the offline
 * dot and the grey unselected style. Taps on the row and on the state button both reach the
 * child-click listener, which tells them apart by view id.
 */
package com.welbelix.sns.main.tab3.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbelix.sns.R;
import com.welbelix.sns.entitys.AppointmentEntity;
import com.welbelix.sns.weight.CircleImageView;
import com.welbelix.sns.weight.GlideApp;

import java.util.List;

/**
 * A booking: the other user, the time, whether they are online (in_line "1") and the state button
 * (mLayState_bg), which a host taps to call back while the status is "1".
 */
public class AppointmentAdapter extends BaseQuickAdapter<AppointmentEntity, BaseViewHolder> {
    public AppointmentAdapter(List<AppointmentEntity> data) {
        super(R.layout.item_appointment, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AppointmentEntity item) {
        GlideApp.with(mContext).load(item.getHead_img()).placeholder(R.mipmap.icon_head).error(R.mipmap.icon_head).into((CircleImageView) helper.getView(R.id.mIvHead));
        // Status_str is the shown wording, while status alone decides the styling below, so the
        // two must agree in the data.
        helper.setText(R.id.mTvNickName, item.getNickname())
                .setText(R.id.mTvTime, item.getCreate_time())
                .setText(R.id.mTvState, item.getStatus_str());
        helper.setBackgroundRes(R.id.mIvOnline, "1".equals(item.getIn_line()) ? R.drawable.sp_point_circle_online : R.drawable.sp_point_circle_offline);
        // Background and text colour both depend on status and must change together. Status "1"
        // gives button_bg with white text; anything else gives noselect_bg with #999999 grey.
        helper.setBackgroundRes(R.id.mLayState_bg, "1".equals(item.getStatus()) ? R.drawable.button_bg : R.drawable.noselect_bg);
        helper.setTextColor(R.id.mTvState, "1".equals(item.getStatus()) ? Color.WHITE : Color.parseColor("#999999"));
        // The state button is registered whatever the status, so the listener itself has to check
        // for "1" before calling back.
        helper.addOnClickListener(R.id.mLayout)
                .addOnClickListener(R.id.mLayState_bg);
    }
}
