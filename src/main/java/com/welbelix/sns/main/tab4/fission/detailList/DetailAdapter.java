/*
 * Binds each InviteEntity row into the item_fission_detail layout, choosing which fields to show
 * from the mode string passed to the constructor.
 */
package com.welbelix.sns.main.tab4.fission.detailList;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbelix.sns.R;
import com.welbelix.sns.entitys.InviteEntity;

import java.util.List;

public class DetailAdapter extends BaseQuickAdapter<InviteEntity, BaseViewHolder> {
    private String fun;
    public DetailAdapter(String fun, @Nullable List<InviteEntity> data) {
        super(R.layout.item_fission_detail, data);
        this.fun=fun;
    }

    @Override
    protected void convert(BaseViewHolder helper, InviteEntity item) {

        // A mode other than "invite" or "profit" sets no text, so rows keep the layout's defaults.
        if ("invite".equals(fun)){
            helper.setText(R.id.tv_msg,item.getNickname()+"注册成功");
            helper.setText(R.id.tv_time,item.getCreate_time());
            helper.setText(R.id.tv_number,"+"+item.getProfit_balance());
        }else if ("profit".equals(fun)){
            // Passing false hides iv_bean, so profit rows show no icon; invite rows leave it as
            // the layout sets it.
            helper.setGone(R.id.iv_bean,false);
            helper.setText(R.id.tv_msg,item.getTitle());
            helper.setText(R.id.tv_time,item.getCreate_time());
            helper.setText(R.id.tv_number,item.getStatus_str());
        }
    }


}
