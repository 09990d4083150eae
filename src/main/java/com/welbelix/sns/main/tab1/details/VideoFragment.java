/*
 * Shows one user's videos in a two-column grid and lets the viewer open or buy them. The host
 * calls setID with the user id, and that starts the first load through the presenter. Results
 * arrive in video_get_list, while getError shows the empty layout instead. Tapping a thumbnail
 * opens VideoDetailsActivity right away for the viewer's own videos or ones not marked for
 * purchase; otherwise a BuyVideoDialog confirms a purchase, and a successful purchase also opens
 * the details. Every detail launch uses request code 1001, and returning from one reloads the
 * list.
 */
package com.welbelix.sns.main.tab1.details;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welbelix.sns.R;
import com.welbelix.sns.base.BaseFragment;
import com.welbelix.sns.base.BaseListEntity;
import com.welbelix.sns.entitys.MyVideoEntity;
import com.welbelix.sns.main.tab1.adapter.VideoAdapter;
import com.welbelix.sns.main.tab4.videoDetails.VideoDetailsActivity;
import com.welbelix.sns.utils.PreferencesManager;
import com.welbelix.sns.utils.ToastUtil;

import io.reactivex.ObservableTransformer;

import java.util.List;

public class VideoFragment extends BaseFragment<DetailsVideoContract.View, DetailsVideoContract.Presenter> implements DetailsVideoContract.View {


    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mLayNodata)
    LinearLayout mLayNodata;

    private VideoAdapter mAdapter;
    private String to_user_id = "";//用户的id
    private String video_id = "";//视频的id

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab1_video;
    }

    @Override
    public DetailsVideoContract.Presenter createPresenter() {
        return new DetailsVideoPresenter(mContext);
    }

    @Override
    public DetailsVideoContract.View createView() {
        return this;
    }

    @Override
    public void initViews() {
        // Starts empty; data arrives only after setID triggers a load.
        mAdapter = new VideoAdapter(null);

        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        // With nested scrolling off, the grid moves with its scrolling parent instead of scrolling
        // on its own.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initListeners() {
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<MyVideoEntity> list = adapter.getData();
                // Set on every child click, before the view id is checked, so the purchase
                // callback and video_buy_video always use the last tapped item.
                video_id = list.get(position).getId();
                if (view.getId() == R.id.iv_img) {
                    // Compares the video's owner with the stored id of the logged-in user, so the
                    // owner never sees the buy dialog.
                    if (list.get(position).getUser_id().equals(PreferencesManager.getInstance().getUserId())) {
                        startActivityForResult(new Intent(mContext, VideoDetailsActivity.class)
                                .putExtra("id", video_id), 1001);
                    } else {
                        //判断是否购买过
                        if (list.get(position).getNeed_buy().equals("1")) {
                            // Only when getNeed_buy() is "1" is the dialog shown, with the item's
                            // secret price passed in.
                            BuyVideoDialog dialog = new BuyVideoDialog(mContext, list.get(position).getSecret_price());
                            dialog.setClickListener(new BuyVideoDialog.ClickListener() {
                                @Override
                                public void onClick() {
                                    dialog.dismiss();
                                    // Reads the field rather than the position, so the purchase
                                    // applies to whichever video was tapped last.
                                    mPresenter.video_buy_video(video_id);

                                }
                            });
                            dialog.show();
                        } else {
                            startActivityForResult(new Intent(mContext, VideoDetailsActivity.class)
                                    .putExtra("id", video_id), 1001);
                        }

                    }
                }
            }
        });
    }


    @Override
    public void video_get_list(BaseListEntity entity) {
        List<MyVideoEntity> list = entity.getData().getDatalist();
        // An empty list clears the adapter and swaps the grid for the no-data layout.
        if (list.size() > 0) {
            mLayNodata.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mAdapter.setNewData(list);
        } else {
            mAdapter.setNewData(null);
            mLayNodata.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void video_buy_video() {
        ToastUtil.showShortToast("您已成功购买");
        // Opens the bought video with the same request code 1001, so returning from it reloads the
        // list.
        startActivityForResult(new Intent(mContext, VideoDetailsActivity.class)
                .putExtra("id", video_id), 1001);
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public void getError(int errorCode) {
        // Any error is shown as an empty list and hides whatever was loaded before.
        mAdapter.setNewData(null);
        mLayNodata.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Loads at once, so it must be called after the presenter exists; calling it again with
     * another id reloads the grid for that user.
     */
    public void setID(String to_user_id) {
        this.to_user_id = to_user_id;
        initList();
    }

    private void initList() {
        // Only the user id varies between loads; the other two arguments are fixed.
        mPresenter.video_get_list(to_user_id, "2", "1");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only detail launches use 1001, and the result code and data are ignored, so any return
        // from a detail launch reloads the list.
        if (requestCode == 1001) {
            initList();
        }
    }
}
