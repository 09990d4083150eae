/*
 * Shows the user's background-wall entries in a two-column grid and lets the user add, replace,
 * delete or apply one through a popup. A tap on a cell stores its position and id in fields. The
 * popup's buttons then either open a photo or video picker, whose result is sent with that id to
 * user_set_background, or call user_set_head or user_delete_back_img through the presenter.
 * Setting a background or head reloads the whole list, deleting removes the tapped cell locally,
 * and a failed load leaves only the appended add cell.
 */
package com.welbelix.sns.main.tab4.wall;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welbelix.sns.R;
import com.welbelix.sns.base.BaseActivity;
import com.welbelix.sns.base.BaseListEntity;
import com.welbelix.sns.entitys.WallEntity;
import com.welbelix.sns.main.tab4.adapter.WallAdapter;
import com.welbelix.sns.main.tab4.myPhoto.MyPhotoActivity;
import com.welbelix.sns.main.tab4.myVideo.SelectVideoActivity;
import com.welbelix.sns.weight.InfoDialog;

import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.List;

public class WallActivity extends BaseActivity<WallContract.View, WallContract.Presenter> implements WallContract.View, View.OnClickListener {

    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mRlySelectWindow)
    RelativeLayout mRlySelectWindow;
    @BindView(R.id.mLaySelect)
    LinearLayout mLaySelect;
    @BindView(R.id.mLaySet)
    LinearLayout mLaySet;
    private WallAdapter mAdapter;
    /**
     * Set to "1" or "2" by the picker button tapped and sent as the types value once the picker
     * returns.
     */
    private String select_type = "";
    /**
     * Id of the last tapped entry, or "0" when it has none; the set, delete and picker-result
     * requests all reuse it.
     */
    private String select_id = "";
    /**
     * Adapter position of the last tapped cell; user_delete_back_img removes this position once
     * the server confirms.
     */
    private int select_position = 0;

    @Override
    public WallContract.Presenter createPresenter() {
        return new WallPresenter(mContext);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(mToolbar)
                .statusBarDarkFont(true, 0.2f)
                .init();
        mToolbar.setNavigationIcon(R.mipmap.icon_back_gray);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mTvTitle.setText("背景墙");
    }

    @Override
    public void initViews() {
        // Starts empty; rows arrive only through setNewData after the presenter's load finishes.
        mAdapter = new WallAdapter(null);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initListeners() {
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Every tap overwrites the selection fields first, so the popup actions work on
                // the most recently tapped cell.
                List<WallEntity> data = adapter.getData();
                select_position = position;
                select_id = data.get(position).getId();
                if (select_id == null) select_id = "0";
                // The popup opens for any child click, but only the iv_img case below chooses
                // which panel it shows.
                mRlySelectWindow.setVisibility(View.VISIBLE);
                switch (view.getId()) {
                    case R.id.iv_img:
                        // types "1"/"2" are existing photo/video entries, "3" is the add placeholder
                        switch (data.get(position).getTypes()) {
                            case "1":
                            case "2":
                                mLaySet.setVisibility(View.VISIBLE);
                                mLaySelect.setVisibility(View.GONE);
                                break;
                            case "3":
                                mLaySet.setVisibility(View.GONE);
                                mLaySelect.setVisibility(View.VISIBLE);
                                break;
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void initData() {
        mPresenter.user_get_background();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both picker buttons use request code 1001, so select_type is what tells the server
            // whether the picked pid is a photo or a video.
            case R.id.mTvMyPhoto:
                select_type = "1";
                startActivityForResult(new Intent(mContext, MyPhotoActivity.class).putExtra("is_select", "1"), 1001);
                mRlySelectWindow.setVisibility(View.GONE);
                break;
            case R.id.mTvMyVideo:
                select_type = "2";
                startActivityForResult(new Intent(mContext, SelectVideoActivity.class).putExtra("is_select", "1"), 1001);
                mRlySelectWindow.setVisibility(View.GONE);
                break;
            case R.id.mTvSet:
                // On success the view's user_set_head reloads the list through initData.
                mPresenter.user_set_head(select_id);
                mRlySelectWindow.setVisibility(View.GONE);
                break;
            case R.id.mTvCancel:
                mRlySelectWindow.setVisibility(View.GONE);
                break;
            case R.id.mTvDelete:
                mRlySelectWindow.setVisibility(View.GONE);
                // The popup closes first; the delete request runs only from the confirm button,
                // with select_id as it is when confirm is pressed.
                InfoDialog dialog = new InfoDialog(mContext, "", "确认删除吗？");
                dialog.setCancelButtonText("取消");
                dialog.setConfirmButtonText("确认");
                dialog.setCancelButtonClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                    }
                });
                dialog.setConfirmButtonClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                        mPresenter.user_delete_back_img(select_id);
                    }
                });
                dialog.show();
                break;
        }
    }

    @Override
    public void user_get_background(BaseListEntity entity) {
        // One extra WallEntity built from "3" and "0" is appended last, so two server entries give
        // three cells, the last one matching the "3" case in the tap handler.
        List<WallEntity> list = entity.getData().getDatalist();
        list.add(new WallEntity("3", "0"));
        mAdapter.setNewData(list);
    }

    @Override
    public void user_set_background() {
        mPresenter.user_get_background();
    }

    @Override
    public void user_delete_back_img() {
        // Removes the cell locally instead of reloading, so the appended add cell stays last.
        mAdapter.remove(select_position);
    }

    @Override
    public void user_set_head() {
        initData();
    }

    @Override
    public void getError(int code) {
        // A failed load still gives the grid the single add cell, so a first background can be
        // added.
        List<WallEntity> list = new ArrayList<>();
        list.add(new WallEntity("3", "0"));
        mAdapter.setNewData(list);
    }

    @Override
    public WallContract.View createView() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tab4_wall;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker closed without returning an Intent sends nothing.
        if (data == null) {
            return;
        }
        if (requestCode == 1001) {
            // The picked item's id comes back as "pid" and is sent with the tapped entry's id and
            // the chosen type; success reloads the list.
            String pid = data.getStringExtra("pid");
            mPresenter.user_set_background(pid, select_id, select_type);
        }
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return this.bindToLifecycle();
    }
}
