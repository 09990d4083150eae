/*
 * Label picker. On start it asks the presenter for category "1" labels, then shows the returned
 * list as tappable chips in a flow layout. Tapping a label's text toggles it, with at most three
 * selected at once. Submit returns the chosen ids, titles and colors as comma-terminated strings
 * under result code 302.
 */
package com.welbelix.sns.main.tab4.authentication.selectLabel;

import android.content.Intent;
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

public class SelectLabelActivity extends BaseActivity<SelectLabelContract.View, SelectLabelContract.Presenter> implements SelectLabelContract.View, View.OnClickListener {

    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private SelectLabelAdapter mAdapter;
    /**
     * Null until the first comment_get_list response arrives. The selection loop uses its size
     * while indexing adapter data, so both must have the same length.
     */
    private List<CategoryEntity> list;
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
        mTvTitle.setText("选择形象标签");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tab4_select_label;
    }

    @Override
    public SelectLabelContract.Presenter createPresenter() {
        return new SelectLabelPresenter(mContext);
    }

    @Override
    public SelectLabelContract.View createView() {
        return this;
    }

    @Override
    public void initViews() {
        // Starts with no data, and comment_get_list fills the adapter when the response arrives.
        mAdapter = new SelectLabelAdapter(null);
        mRecyclerView.setLayoutManager( new FlowLayoutManager(mContext, true));
        // Turns off nested scrolling so the list does not scroll on its own inside its parent.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initListeners() {
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final List<CategoryEntity> data = adapter.getData();
                switch (view.getId()) {
                    case R.id.mTvText:
                        // Tapping a selected label only deselects it, and the cap logic below is
                        // skipped.
                        if(data.get(position).isSelect()){
                            mAdapter.getData().get(position).setSelect(false);
                        }else{
                            // At most three labels: once a third selection is found, the first selected one is cleared
                            int num = 0;
                            int  mposition = 0;
                            // Example: labels 1, 4 and 5 are selected and 7 is tapped. num reaches
                            // 3 at i=5, which clears label 1, and then 7 is set, leaving 4, 5 and
                            // 7. With only two selected, num never reaches 3 and nothing is
                            // cleared.
                            for(int i = 0;i<list.size();i++){
                                if(mAdapter.getData().get(i).isSelect()){
                                    num += 1;
                                    if(num==1)
                                        mposition = i;
                                }
                                // Once num is 3, this check is true on every later pass, and it
                                // re-clears the same index each time with no further effect.
                                if(num==3)
                                    mAdapter.getData().get(mposition).setSelect(false);
                            }
                            mAdapter.getData().get(position).setSelect(true);
                        }
                        // Redraws the whole list, because up to two items may have changed.
                        mAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });
    }

    @Override
    public void initData() {
        // Requests the labels of category id "1".
        mPresenter.comment_get_list("1");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mTvSubmit:
                // Each selected item adds its value plus a trailing comma. For example, ids 3 and
                // 7 give "3,7,", so the caller must handle the final empty piece.
                String ids = "";
                String titles = "";
                String colors = "";
                for(int i = 0;i<mAdapter.getData().size();i++){
                    if(mAdapter.getData().get(i).isSelect()){
                        ids += mAdapter.getData().get(i).getId()+",";
                        titles += mAdapter.getData().get(i).getTitle()+",";
                        colors += mAdapter.getData().get(i).getColor()+",";
                    }
                }
                // ids stays empty only when no label is selected.
                if(TextUtils.isEmpty(ids)){
                    ToastUtil.showShortToast("请至少选择一个标签");
                    return;
                }

                Intent intent = new Intent();
                intent.putExtra("ids", ids);
                intent.putExtra("titles", titles);
                intent.putExtra("colors", colors);
                setResult(302, intent);
                finish();
                break;
        }
    }


    @Override
    public void getError(int type) {

    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Ties the presenter's requests to this activity's lifecycle, and the presenter fetches it
        // each time it builds a request.
        return bindToLifecycle();
    }

    @Override
    public void comment_get_list(BaseListEntity object) {
        // Unchecked cast of the entity's data list. The same list is then given to the adapter.
        list = (List<CategoryEntity>)object.getData().getDatalist();
        mAdapter.setNewData(list);
    }
}
