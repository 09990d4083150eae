/*
 * Binds activity feed entries to rows with avatar, nickname, an event line chosen from rtype, and
 * a greeting button styled by isZf. Button taps go to the OnItemClickListener registered through
 * setOnItemClick, and avatar taps open UserDetailsActivity with the entry's user id. A single
 * lastClickTime field is shared by all rows. Any avatar tap within one second of the last accepted
 * avatar tap, on any row, is therefore dropped.
 */
package com.welbelix.sns.main.tab1.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbelix.sns.R;
import com.welbelix.sns.main.tab1.details.UserDetailsActivity;
import com.welbelix.sns.service.jPushEntity;
import com.welbelix.sns.weight.CircleImageView;
import com.welbelix.sns.weight.GlideApp;

import java.util.List;

public class DynamicAdapter extends BaseQuickAdapter<jPushEntity, BaseViewHolder> {
    /**
     * This stays null until setOnItemClick is called, and button taps are ignored while it is
     * null.
     */
    private OnItemClickListener listener;
    private static final int FAST_CLICK_DELAY_TIME = 1000;      // 快速点击的时间间隔
    private long lastClickTime = 0; // 上次点击的时间

    public DynamicAdapter(List<jPushEntity> entity) {
        super(R.layout.item_dynamic, entity);
    }

    @Override
    protected void convert(BaseViewHolder helper, final jPushEntity item) {
        GlideApp.with(mContext).load(item.getHead_pic()).placeholder(R.mipmap.icon_head).error(R.mipmap.icon_head).into((CircleImageView) helper.getView(R.id.mIvHead));
        helper.setText(R.id.mTvNickName, item.getNickname());

        // rtype is compared as a string. "3" clears the text, and any value not listed shows the
        // online message.
        switch (item.getRtype()) {
            case "1":
                helper.setText(R.id.tv_type, "刚刚充值了");
                break;
            case "2":
                helper.setText(R.id.tv_type, "赠送了礼物");
                break;
            case "3":
                helper.setText(R.id.tv_type, "");
                break;
            case "5":
                helper.setText(R.id.tv_type, "新人注册");
                break;
            case "6":
                helper.setText(R.id.tv_type, "视频通话结束");
                break;
            default:
                helper.setText(R.id.tv_type, "上线了");
                break;

        }

        // 是否打招呼
        if (item.getIsZf()==0){
            // An isZf of 0 means a greeting can still be sent, so the button is enabled with the
            // pink style. Any other value shows the delivered state and disables the button.
            helper.getView(R.id.btn_type).setEnabled(true);
            helper.getView(R.id.btn_type).setBackgroundResource(R.drawable.btn_zh_bg);
            helper.setTextColor(R.id.btn_type, Color.parseColor("#F26395"));
            helper.setText(R.id.btn_type, "打招呼");
        }else {
            helper.getView(R.id.btn_type).setEnabled(false);
            helper.getView(R.id.btn_type).setBackgroundResource(R.drawable.btn_zh_no);
            helper.setTextColor(R.id.btn_type, Color.parseColor("#ffffff"));
            helper.setText(R.id.btn_type, "已送达");
        }
        // A new listener is set on each bind, replacing the one left from the row's earlier item.
        // The position is read when the button is tapped, not when the row is bound.
        helper.getView(R.id.btn_type).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBtnTypeClick(item,helper.getPosition());
                }
            }
        });


        helper.getView(R.id.mIvHead).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: taps at 5000 ms and 5600 ms. Since 600 < 1000, the second tap returns
                // early and lastClickTime stays at 5000.
                if (System.currentTimeMillis() - lastClickTime < FAST_CLICK_DELAY_TIME) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                mContext.startActivity(new Intent(mContext, UserDetailsActivity.class).putExtra("id",item.getUser_id()));


            }
        });


    }

    public interface OnItemClickListener {
        void onBtnTypeClick(jPushEntity data,int pos);
    }

    /**
     * Only one listener is kept, and a later call replaces it.
     */
    public void setOnItemClick(OnItemClickListener listener) {
        this.listener = listener;
    }
}
