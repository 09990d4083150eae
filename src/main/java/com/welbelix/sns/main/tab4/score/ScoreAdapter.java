/*
 * Draws each task row of item_task. It shows the icon loaded through Glide (with the head image as
 * placeholder and fallback), the name, the description, the point reward, the progress count, and
 * a status image chosen from is_complete. The status image is registered as a child click target,
 * which is what ScoreActivity's item-child listener receives.
 */
package com.welbelix.sns.main.tab4.score;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbelix.sns.R;
import com.welbelix.sns.weight.GlideApp;

import java.util.List;

public class ScoreAdapter extends BaseQuickAdapter<TaskEntity, BaseViewHolder> {

    public ScoreAdapter(@Nullable List<TaskEntity> data) {
        super(R.layout.item_task, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskEntity item) {
        GlideApp.with(mContext)
                .load(item.getImg())
                .placeholder(R.mipmap.icon_head)
                .error(R.mipmap.icon_head)
                .into((ImageView) helper.getView(R.id.iv_task_icon));
        helper.setText(R.id.tv_task_name, item.getName());
        // The description is wrapped in full-width parentheses.
        helper.setText(R.id.tv_task_num, "（" + item.getDescribe() + "）");
        helper.setText(R.id.tv_task_score, "+" + item.getScore() + "积分");
        // 0, 1 and 2 match ScoreActivity's TASK_UNDONE, TASK_REWARD and TASK_DONE; any other value
        // leaves the recycled holder's previous image.
        if (item.getIs_complete() == 0) {
            helper.setImageResource(R.id.iv_task_complete, R.mipmap.undone);
        } else if (item.getIs_complete() == 1) {
            helper.setImageResource(R.id.iv_task_complete, R.mipmap.rewarded);
        } else if (item.getIs_complete() == 2) {
            helper.setImageResource(R.id.iv_task_complete, R.mipmap.done);
        }
        // For example, num 1 and count 3 read 已完成1/3.
        helper.setText(R.id.tv_task_complete, "已完成" + item.getNum() + "/" + item.getCount());
        helper.addOnClickListener(R.id.iv_task_complete);
    }
}
