package com.welbelix.sns.main.tab4.giftdemo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welbelix.sns.R;

import java.util.List;

/**
 * One page of the gift panel: shows the page's slice of the whole gift list. The item id of a cell
 * is the gift's index in the whole list, which the callers compare with their list indexes.
 */
public class GridViewAdapter extends BaseAdapter {
    private static final int PAGE_SIZE = 8;

    private final Context mContext;
    private final List<Model> mDatas;
    private final int mIndex;

    public GridViewAdapter(Context context, List<Model> mDatas, int mIndex) {
        this.mContext = context;
        this.mDatas = mDatas;
        this.mIndex = mIndex;
    }

    @Override
    public int getCount() {
        return Math.max(0, Math.min(PAGE_SIZE, mDatas.size() - mIndex * PAGE_SIZE));
    }

    @Override
    public Model getItem(int position) {
        return mDatas.get(position + mIndex * PAGE_SIZE);
    }

    @Override
    public long getItemId(int position) {
        return position + mIndex * PAGE_SIZE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_gift_grid, parent, false);
        }
        Model model = getItem(position);
        ((TextView) convertView.findViewById(R.id.mTvGiftName)).setText(model.getName());
        ((TextView) convertView.findViewById(R.id.mTvGiftMoney)).setText(model.getMoney());
        Glide.with(mContext).load(model.getImage()).into((ImageView) convertView.findViewById(R.id.mIvGiftImage));
        convertView.setSelected(model.isSelected());
        convertView.setBackgroundColor(model.isSelected() ? 0x66FF4081 : 0x00000000);
        return convertView;
    }
}
