/*
 * Binds gift choices from GiftEntity.DatalistBean items into item_send_gift. Each row shows a
 * cover image, name and price, and the selected gift gets a different frame. Taps on mLayout are
 * reported to the adapter's child-click listener.
 */
package com.welbelix.sns.main.tab4.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbelix.sns.R;
import com.welbelix.sns.entitys.GiftEntity;
import com.welbelix.sns.weight.GlideApp;

import java.util.List;

public class SendGiftAdapter extends BaseQuickAdapter<GiftEntity.DatalistBean, BaseViewHolder> {
    public SendGiftAdapter(List<GiftEntity.DatalistBean> data) {
        super(R.layout.item_send_gift, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftEntity.DatalistBean item) {
        // The default gift icon covers both loading and failed or empty URLs.
        GlideApp.with(mContext).load(item.getPic_url())
                .placeholder(R.mipmap.icon_default_gift)
                .error(R.mipmap.icon_default_gift)
                .into((ImageView) helper.getView(R.id.mIvCover));

        helper.setText(R.id.mTvGift_name, item.getGift_name())
                .setText(R.id.mTvPrice, item.getPrice())
                .addOnClickListener(R.id.mLayout);

        // Selected and unselected gifts use different frames. The selected frame is the same
        // drawable the recharge list uses.
        helper.setBackgroundRes(R.id.mLayout, item.isIs_select() ? R.drawable.withdraw_select_bg : R.drawable.noselect_bg);
    }
}
