/*
 * Binds video grid tiles from MyVideoEntity items into item_tab4_myvideo, where an item with id
 * "add_video" is the add tile. Each tile gets a centre-cropped cover with 3 dp rounded corners,
 * gift and like counts, and click and long-click registration. The type field, set through
 * setType, decides whether the review status and the secret-price label can appear: only type "1"
 * shows them. With the default empty type, both stay hidden.
 */
package com.welbelix.sns.main.tab4.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbelix.sns.R;
import com.welbelix.sns.entitys.MyVideoEntity;
import com.welbelix.sns.utils.ScreenUtils;
import com.welbelix.sns.weight.GlideApp;

import java.util.List;

public class MyVideoAdapter extends BaseQuickAdapter<MyVideoEntity, BaseViewHolder> {
    private String type = "";

    public MyVideoAdapter(List<MyVideoEntity> data) {
        super(R.layout.item_tab4_myvideo, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyVideoEntity item) {
        ImageView iv_img = helper.getView(R.id.iv_img);
        TextView mTvHead = helper.getView(R.id.mTvHead);
        TextView mTvStates = helper.getView(R.id.mTvStates);
        mTvHead.setText(item.getStatus_str());
        // Taps on the image and long presses on the whole tile are both reported to the adapter's
        // child listeners.
        helper.addOnClickListener(R.id.iv_img)
                .addOnLongClickListener(R.id.mRly);
        iv_img.setContentDescription(item.getId().equals("add_video") ? "添加视频" : null);
        if (item.getId().equals("add_video")) {
            // The add tile uses the local icon. Real videos fall back to the same icon while
            // loading or on error.
            GlideApp.with(mContext).load(R.mipmap.icon_add_video)
                    .transforms(new CenterCrop(), new RoundedCorners(ScreenUtils.dp2px(3)))
                    .into(iv_img);
        } else {
            GlideApp.with(mContext).load(item.getCover())
                    .error(R.mipmap.icon_add_video)
                    .placeholder(R.mipmap.icon_add_video)
                    .transforms(new CenterCrop(), new RoundedCorners(ScreenUtils.dp2px(3))).into(iv_img);
        }

        helper.setText(R.id.mTvGift_num, item.getGift_num())
                .setText(R.id.mTvLike_num, item.getLike_num());
        // The add tile has no counts, so it shows no count labels either.
        boolean counted = !item.getId().equals("add_video");
        helper.setGone(R.id.mTvGift_label, counted).setGone(R.id.mTvLike_label, counted);

        // Status "0" and "2" show the status text set above. Status "1" and unknown values hide
        // it.
        if (type.equals("1")) {
            switch (item.getStatus()) {
                case "0":
                    mTvHead.setVisibility(View.VISIBLE);
                    break;
                case "1":
                    mTvHead.setVisibility(View.GONE);
                    break;
                case "2":
                    mTvHead.setVisibility(View.VISIBLE);
                    break;
                default:
                    mTvHead.setVisibility(View.GONE);
            }

            // setGone shows mTvStates only when is_secret is "1". Its text places secret_price
            // between two fixed strings, with two spaces before the price.
            helper.setGone(R.id.mTvStates, item.getIs_secret().equals("1"));
            helper.setText(R.id.mTvStates, "私密" + "  " + item.getSecret_price() + "蜜豆");
        } else {
            // Any type but "1" hides both status views, whatever the item holds.
            mTvHead.setVisibility(View.GONE);
            mTvStates.setVisibility(View.GONE);
        }
    }

    /**
     * Changes only the field. Rows already bound keep their views until the adapter rebinds them,
     * for example after notifyDataSetChanged.
     */
    public void setType(String type) {
        this.type = type;
    }
}
