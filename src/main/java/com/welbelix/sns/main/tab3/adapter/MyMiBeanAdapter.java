package com.welbelix.sns.main.tab3.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbelix.sns.R;
import com.welbelix.sns.entitys.MyCallEntity;

import java.util.List;

/**
 * One 蜜豆 record (the presenter parses the list as MyCallEntity): title, time and the signed
 * amount. "查看" (mLayLook) opens the wallet.
 */
public class MyMiBeanAdapter extends BaseQuickAdapter<MyCallEntity, BaseViewHolder> {
    public MyMiBeanAdapter(List<MyCallEntity> data) {
        super(R.layout.item_my_mi_bean, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCallEntity item) {
        helper.setText(R.id.mTvTitle, item.getTitle())
                .setText(R.id.mTvTime, item.getCreate_time())
                .setText(R.id.mTvAmount, item.getAmount());
        helper.addOnClickListener(R.id.mLayLook);
    }
}
