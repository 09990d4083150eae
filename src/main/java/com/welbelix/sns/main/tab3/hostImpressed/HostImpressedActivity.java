/*
 * Shows another user's impression labels in a flow layout, lets the viewer pick up to three, and
 * submits the chosen ids. initData reads the target user id from the intent and asks the presenter
 * for the label list. The presenter's comment_get_list callback stores that list and hands it to
 * the adapter. A tap on a label toggles the select flag in the adapter's data. The submit click
 * joins the selected ids and sends them through the presenter, whose success callback shows a
 * toast and closes the screen.
 */
package com.welbelix.sns.main.tab3.hostImpressed;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welbelix.sns.R;
import com.welbelix.sns.base.BaseActivity;
import com.welbelix.sns.base.BaseListEntity;
import com.welbelix.sns.entitys.CategoryEntity;
import com.welbelix.sns.main.tab4.adapter.SelectLabelAdapter;
import com.welbelix.sns.utils.ToastUtil;
import com.welbelix.sns.weight.FlowLayoutManager;

import io.reactivex.ObservableTransformer;

import java.util.List;

/**
 * 对主播印象
 */
public class HostImpressedActivity extends BaseActivity<HostImpressedContract.View, HostImpressedContract.Presenter> implements HostImpressedContract.View,View.OnClickListener {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    /**
     * Created with no data in initViews; initListeners dereferences it, so initViews must run
     * first.
     */
    private SelectLabelAdapter mAdapter;
    /**
     * Replaced in initData by the intent extra, which is null if the caller did not put one.
     */
    private String to_user_id = "";
    /**
     * Last label list from the presenter; the selection loop uses its size as the bound, so it is
     * null until the first list arrives.
     */
    private List<CategoryEntity> list;
    @Override
    public HostImpressedContract.Presenter createPresenter() {
        return new HostImpressedPresenter(mContext);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tab4_select_label;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(mToolbar).statusBarDarkFont(true, 0.2f).init();
        mToolbar.setNavigationIcon(R.mipmap.icon_back_gray);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvTitle.setText("对主播印象");
    }
    @Override
    public void initViews() {
        mAdapter = new SelectLabelAdapter(null);
        mRecyclerView.setLayoutManager(new FlowLayoutManager(mContext, true));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initListeners() {
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The listener is only attached to mAdapter, so this data and mAdapter.getData()
                // come from the same adapter.
                List<CategoryEntity> data = adapter.getData();
                switch (view.getId()) {
                    case R.id.mTvText:
                        // Clearing a label lowers the selected count, so it needs no limit check.
                        if (data.get(position).isSelect() == true) {
                            mAdapter.getData().get(position).setSelect(false);
                        } else {
                            // When a third label is already selected, drop the first selected one
                            int count = 0;
                            int count2=0;
                            // With labels 1, 4 and 6 selected and label 8 tapped, count reaches 3
                            // at index 6, so index 1 (held in count2) is cleared and 8 is set,
                            // leaving 4, 6 and 8. With fewer than three selected, nothing is
                            // cleared.
                            for (int j = 0; j < list.size(); j++) {
                                if (mAdapter.getData().get(j).isSelect() == true) {
                                    count = count + 1;
                                    if(count==1){
                                        count2=j;
                                    }
                                }
                                if(count==3){
                                    mAdapter.getData().get(count2).setSelect(false);
                                }
                            }
                            mAdapter.getData().get(position).setSelect(true);
                        }
                        // Redraws every row, because one tap can change two rows: the tapped one
                        // and the one dropped.
                        mAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });
    }

    @Override
    public void initData() {
        to_user_id=getIntent().getStringExtra("to_user_id");
        // Requests the labels with the fixed category id "2", which the model sends as
        // category_id.
        mPresenter.comment_get_list("2");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mTvSubmit:
                String evaluate = "";
                String evaluate_text= "";
                // Walks the adapter in row order and builds a comma-terminated id string; ids 3
                // and 7 selected give "3,7,".
                for (int j = 0; j <mAdapter.getData().size(); j++) {
                    if (mAdapter.getData().get(j).isSelect() == true) {
                        evaluate = evaluate + mAdapter.getData().get(j).getId() + ",";
                        evaluate_text = evaluate_text + mAdapter.getData().get(j).getTitle() + ",";
                    }
                }
                // An empty id string means no label is selected, so the request is not sent.
                if(TextUtils.isEmpty(evaluate)){
                    ToastUtil.showShortToast("请至少选择一个标签");
                    return;
                }
                // Only the id string is sent; on response code "0" the presenter calls
                // comment_comment_action below.
                mPresenter.comment_comment_action(to_user_id, evaluate);
                break;
        }
    }

    @Override
    public void comment_get_list(BaseListEntity entity) {
        list = entity.getData().getDatalist();
        mAdapter.setNewData(list);
    }

    @Override
    public void comment_comment_action() {
        // Reached only after a success code, so closing the screen ends the flow.
        ToastUtil.showShortToast("提交成功");
        finish();
    }

    @Override
    public void getError(int errorType) {

    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Gives the presenter the activity's lifecycle transformer, which the model applies to
        // each request.
        return bindToLifecycle();
    }

    @Override
    public HostImpressedContract.View createView() {
        // The activity serves as its own view.
        return this;
    }

}
