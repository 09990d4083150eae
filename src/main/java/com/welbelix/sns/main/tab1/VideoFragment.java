/*
 * Shows a two-column grid of videos that are loaded from the server one page at a time. The first
 * load and each swipe refresh ask for page one. The adapter's load-more asks for the next page
 * until pageno reaches pageTotal. The response handler treats a call as a refresh while the swipe
 * spinner is showing, and as an append otherwise. Scroll distance is summed to tell a
 * ScrollVisibilityListener when to hide or show. Tapping an item child opens VideoListActivity
 * with the whole list as JSON and the paging state, and its result can replace the list.
 */
package com.welbelix.sns.main.tab1;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.welbelix.sns.R;
import com.welbelix.sns.api.Api;
import com.welbelix.sns.base.ObserverResponseListener;
import com.welbelix.sns.base.ProgressObserver;
import com.welbelix.sns.entitys.VideoListEntity;
import com.welbelix.sns.kotlin.utils.DeviceUtils;
import com.welbelix.sns.main.tab1.adapter.VideoListAdapter;
import com.welbelix.sns.utils.LogUtils;
import com.welbelix.sns.utils.PreferencesManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private static final String TAG = "DynamicFragment";
    @BindView(R.id.mSwipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    Unbinder unbinder;
    private View view;
    private VideoListAdapter mAdapter;
    /**
     * Last page requested: reset to 1 on refresh, raised before each load-more call, and lowered
     * again when that call fails.
     */
    private int pageno = 1;
    /**
     * Page count from the last non-empty response; load-more stops once pageno reaches it.
     */
    private int pageTotal = 1;
    /**
     * Scroll pixels summed in the direction that would flip scrollVisible, since the last hide or
     * show.
     */
    private int scrollDistance = 0;
    /**
     * Pixels of upward scrolling needed to show the hidden parts again.
     */
    private static final int THRESHOLD = 40;
    private boolean scrollVisible = true;
    private ScrollVisibilityListener scrollVisibilityListener;
    /**
     * Top offset of the grid content, set in initViews; it is also the downward distance needed to
     * hide.
     */
    private int contentTop = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.video_fragment, container, false);
        // The view fields are bound here and cleared in onDestroyView, so they are only usable
        // between those two calls.
        unbinder = ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    public void initViews() {
        // Example: a recycler top padding of 0 and a status bar of 72 px give contentTop 72.
        contentTop = mRecyclerView.getPaddingTop() + DeviceUtils.getStatusBarHeight(getActivity().getApplicationContext());
        mAdapter = new VideoListAdapter(null);
        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeResources(R.color.text_bg);
        // Moves the spinner's start and end positions down by contentTop so it appears below the
        // status bar.
        mSwipeRefresh.setProgressViewOffset(true, contentTop, contentTop + mSwipeRefresh.getProgressViewEndOffset());
        mRecyclerView.setPadding(0, contentTop, 0, 0);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The check runs before this event's dy is added. Example with contentTop 80 and
                // dy 30 each time: the sum goes 30, 60, 90, and the hide happens on the fourth
                // event, when 90 is checked.
                if (scrollVisible && scrollDistance > contentTop) {
                    scrollVisible = false;
                    scrollVisibilityListener.hide();
                    scrollDistance = 0;
                } else if (!scrollVisible && Math.abs(scrollDistance) > THRESHOLD) {
                    scrollVisible = true;
                    scrollVisibilityListener.show();
                    scrollDistance = 0;
                }
                // Motion in the other direction is ignored rather than subtracted, so the sum
                // keeps building across pauses.
                if ((scrollVisible && dy > 0) || (!scrollVisible && dy < 0)) {
                    scrollDistance += dy;
                }
            }
        });
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.openLoadAnimation(1);
        // Runs last so the listeners and adapter exist first; turning the spinner on makes the
        // first response replace the adapter data.
        setRefresh();
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), VideoListActivity.class);
                // The whole loaded list goes over as JSON with pageno, pageTotal and the tapped
                // position, so the activity can open on that item and go on paging from there.
                String data = (new Gson().toJson(mAdapter.getData()));
                intent.putExtra("data", data);
                intent.putExtra("pageno", pageno);
                intent.putExtra("pageTotal", pageTotal);
                intent.putExtra("position", position);

                // Request code 1 is what onActivityResult checks for.
                startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs on every return to the fragment; the check stops a second registration,
        // which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration lasts until onDestroy, so events posted while another activity is in front
        // still reach VideoEvent.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void VideoEvent(VideoEvent event) {

        Log.d(TAG, "VideoEvent: "+event.getId());
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            if (event.getId().equals(mAdapter.getData().get(i).getId()+"")){
                mAdapter.getData().get(i).setNeed_buy(0);
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 102 carries the activity's list, which may have grown, and the page it reached.
        // The list replaces the adapter contents, and paging goes on from that page.
        if (requestCode == 1 && resultCode == 102) {
            // Keeps the current page when the result carries none.
            pageno = data.getIntExtra("pageno", pageno);
            Bundle mBundle = data.getExtras();
            // parseVideoList gives an empty list for unparsable JSON, which leaves the grid empty
            // after the clear below.
            List<VideoListEntity.DataBean.DatalistBean> list = parseVideoList(mBundle.getString("data"));
            Log.d(TAG, "onActivityResult: "+mBundle.getString("data"));
            // The backing list is cleared directly; addData then adds the new items to the
            // adapter.
            mAdapter.getData().clear();
            mAdapter.addData(list);
        }
    }
    /**
     * Re-serializes each array element and lets Gson map it to a bean; on a JSONException the
     * items parsed before the error are returned.
     */
    private List<VideoListEntity.DataBean.DatalistBean> parseVideoList(String json){
        List<VideoListEntity.DataBean.DatalistBean> temp = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                VideoListEntity.DataBean.DatalistBean  bean= new Gson().fromJson(jsonObject.toString(), VideoListEntity.DataBean.DatalistBean.class);
               temp.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return temp;
    }
    public void setRefresh() {
        // The spinner must be on before the request, because the response handler reads
        // isRefreshing to decide between replacing and appending.
        mSwipeRefresh.setRefreshing(true);
        onRefresh();
    }

    public void setScrollVisibilityListener(ScrollVisibilityListener listener) {
        this.scrollVisibilityListener = listener;
    }

    /**
     * The listener is what the scroll callback in initViews calls to hide and show.
     */
    public static VideoFragment newInstance(ScrollVisibilityListener listener) {
        VideoFragment fragment = new VideoFragment();
        fragment.setScrollVisibilityListener(listener);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the two view fields are null until the next onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onRefresh() {
        // The spinner is already on, from the swipe or from setRefresh, so the page-one response
        // replaces the list.
        pageno = 1;

        VideoList(pageno);
    }

    @Override
    public void onLoadMoreRequested() {
        // Disabled until the load-more response or error arrives, so a refresh cannot overlap it.
        mSwipeRefresh.setEnabled(false);
        // Example: pageno 3 with pageTotal 3 ends load-more; pageno 2 requests page 3.
        if (pageno >= pageTotal) {
            mAdapter.loadMoreEnd();
            mSwipeRefresh.setEnabled(true);
        } else {
            pageno = pageno + 1;
            VideoList(pageno);
        }
    }

    /**
     * A failed refresh keeps the current list. A failed load-more moves pageno back so a retry
     * asks for the same page, for example 4 back to 3.
     */
    private void loadFailed() {
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        } else {
            pageno = pageno - 1;
            mAdapter.loadMoreFail();
        }
        mSwipeRefresh.setEnabled(true);
    }

    /**
     * The page number and app user id go into the URL parameters and also as separate call
     * arguments. The request runs on the io scheduler and the callbacks run on the main thread.
     */
    private void VideoList(int pageno) {
        Log.e("=====userID===>", PreferencesManager.getInstance().getUserId());
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("page_no", pageno + ""));
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));

        Api.getApiService()
                .get_voide_list(Api.getUrl(Api.WsMethod.get_voide_list, params), pageno + "", PreferencesManager.getInstance().getAppUserId())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver<>(getActivity(), new ObserverResponseListener<String>() {
                    @Override
                    public void onNext(String response) {
                        LogUtils.e("------>", "checkGiftSelfFront：" + response);
                        // get("code").toString() is the JSON text, so a numeric 0 matches, but a
                        // quoted "0" would be "\"0\"" and go to loadFailed.
                        if (new JsonParser().parse(response).getAsJsonObject().get("code").toString().equals("0")) {
                            VideoListEntity.DataBean bean = new Gson().fromJson(new JsonParser().parse(response).getAsJsonObject().get("data").toString(), VideoListEntity.DataBean.class);
                            List<VideoListEntity.DataBean.DatalistBean> moreList = bean.getDatalist();
                            if (moreList != null && moreList.size() > 0) {
                                // pageTotal is only updated from non-empty pages.
                                pageTotal = bean.getPage().getTp();
                                if (mSwipeRefresh.isRefreshing()) {
                                    mAdapter.setNewData(moreList);
                                    mSwipeRefresh.setRefreshing(false);
                                    // Turns load-more back on after a refresh, because an earlier
                                    // loadMoreEnd may have ended it.
                                    mAdapter.setEnableLoadMore(true);
                                } else {
                                    mAdapter.addData(moreList);
                                    mAdapter.loadMoreComplete();
                                }
                            } else {
                                // An empty page clears the whole list after a refresh and ends
                                // paging after a load-more.
                                if (mSwipeRefresh.isRefreshing()) {
                                    mSwipeRefresh.setRefreshing(false);
                                    mAdapter.setNewData(null);
                                } else {
                                    mAdapter.loadMoreEnd();
                                }
                            }
                            // Runs for every code-0 response, undoing the disable done when a
                            // load-more started.
                            mSwipeRefresh.setEnabled(true);
                        } else {
                            // A non-zero code is handled the same as a network error.
                            loadFailed();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("------>", "checkGiftSelfFront：" + e.toString());
                        loadFailed();
                    }
                }, false, false, "加载中..."));
    }

}
