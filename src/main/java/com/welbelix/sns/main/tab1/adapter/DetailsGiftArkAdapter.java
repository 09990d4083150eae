/*
 * Shows each gift in a user's details as an image loaded from its picture URL, one gift per
 * item_tab1_details_gift row.
 */
package com.welbelix.sns.main.tab1.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbelix.sns.R;
import com.welbelix.sns.entitys.UserDetailsEntity;
import com.welbelix.sns.weight.GlideApp;

import java.util.List;

public class DetailsGiftArkAdapter extends BaseQuickAdapter<UserDetailsEntity.GiftListBean, BaseViewHolder> {

    public DetailsGiftArkAdapter(List<UserDetailsEntity.GiftListBean> entity) {
        super(R.layout.item_tab1_details_gift, entity);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserDetailsEntity.GiftListBean item) {
        GlideApp.with(mContext).load(item.getPic_url()).into((ImageView) helper.getView(R.id.mIvHead));
                // Taps are not handled here; they go to whatever item-child click listener is
                // registered on this adapter, along with the position.
                helper.addOnClickListener(R.id.mIvHead);
    }
}
