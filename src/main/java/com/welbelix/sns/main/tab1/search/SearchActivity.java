/*
 * Search screen for users: pressing the keyboard's search action sends the typed text to the
 * presenter, which answers through user_search_user or getError. initData first runs an empty-key
 * search, whose rows fill both lists while the default panel mLayNoSearch stays visible. Later
 * non-empty searches hide that panel and show mSearchRecyclerView instead. Tapping a row's mLayout
 * in either list opens UserDetailsActivity with that row's id, and onClick finishes the screen for
 * mTvCancel.
 */
package com.welbelix.sns.main.tab1.search;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welbelix.sns.R;
import com.welbelix.sns.base.BaseActivity;
import com.welbelix.sns.base.BaseListEntity;
import com.welbelix.sns.entitys.SearchEntity;
import com.welbelix.sns.main.tab1.adapter.MatchingAdapter;
import com.welbelix.sns.main.tab1.adapter.SearchAdapter;
import com.welbelix.sns.main.tab1.details.UserDetailsActivity;

import io.reactivex.ObservableTransformer;

import java.util.List;

public class SearchActivity extends BaseActivity<SearchContract.View, SearchContract.Presenter> implements SearchContract.View, View.OnClickListener {
    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mLayNoSearch)
    LinearLayout mLayNoSearch;
    @BindView(R.id.mEtSearch)
    EditText mEtSearch;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSearchRecyclerView)
    RecyclerView mSearchRecyclerView;
    /**
     * mAdapter backs mSearchRecyclerView and gets every reply, while mMatchingAdapter backs
     * mRecyclerView and is refilled only when the search field is empty.
     */
    private SearchAdapter mAdapter;
    private MatchingAdapter mMatchingAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_tab1_search;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar
                .titleBar(mToolbar)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    @Override
    public SearchContract.Presenter createPresenter() {
        return new SearchPresenter(mContext);
    }

    @Override
    public SearchContract.View createView() {
        return this;
    }

    @Override
    public void initViews() {
        // Both adapters start with null data, and setNewData supplies the rows later when a reply
        // arrives.
        mMatchingAdapter = new MatchingAdapter(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mMatchingAdapter);

        mAdapter = new SearchAdapter(null);
        mSearchRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mSearchRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initListeners() {
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action sends a request, and returning false leaves the
                // editor's default handling of the key event in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The text is sent untrimmed, so an empty field repeats the same request as
                    // the initial load.
                    mPresenter.user_search_user(mEtSearch.getText().toString());
                    hideSoftKeyBoard();
                }
                return false;
            }
        });
        mMatchingAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Both listeners look up the row by adapter position and pass its id under the
                // "id" extra, so the two lists open the same details screen.
                SearchEntity item = mMatchingAdapter.getItem(position);
                switch (view.getId()) {
                    case R.id.mLayout:
                        startActivity(new Intent(mContext, UserDetailsActivity.class)
                                .putExtra("id", item.getId()));
                        break;
                    default:
                        break;
                }
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                SearchEntity item = mAdapter.getItem(position);
                switch (view.getId()) {
                    case R.id.mLayout:
                        startActivity(new Intent(mContext, UserDetailsActivity.class)
                                .putExtra("id", item.getId()));
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void initData() {
        // The field is still empty when this reply arrives, so the rows go into both adapters and
        // the default panel stays visible.
        mPresenter.user_search_user("");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mTvCancel:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void user_search_user(BaseListEntity result) {
        // The field's current text decides which panel shows, not the key that was searched. For
        // example, if the user searches "a" and clears the field before the reply arrives, the "a"
        // results are treated as the empty-key list and also replace the matching list.
        List datalist = result.getData().getDatalist();
        int length = mEtSearch.getText().toString().length();
        if (length > 0) {
            mLayNoSearch.setVisibility(View.GONE);
            mSearchRecyclerView.setVisibility(View.VISIBLE);
        } else {
            mLayNoSearch.setVisibility(View.VISIBLE);
            mSearchRecyclerView.setVisibility(View.GONE);
        }
        // The results adapter is refreshed even while its list is hidden. The matching list keeps
        // the last empty-key rows while typed searches run.
        mAdapter.setNewData(datalist);
        if (mEtSearch.getText().toString().length() == 0) {
            mMatchingAdapter.setNewData(datalist);
        }
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public void getError(int errorType) {
        // Every error type is handled the same way. The default panel is hidden, the results are
        // cleared and shown, and mNoDataView becomes the results' empty view.
        mLayNoSearch.setVisibility(View.GONE);
        mSearchRecyclerView.setVisibility(View.VISIBLE);
        mAdapter.setNewData(null);
        mAdapter.setEmptyView(mNoDataView);
    }
}
