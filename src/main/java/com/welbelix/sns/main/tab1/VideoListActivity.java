/*
 * Plays videos in a vertical pager, starting from the list, page number, page total and position
 * that VideoFragment puts in the intent. Pull-to-refresh reloads page one, and load-more is
 * switched on only while the last page is selected. New pages are added to urlList, which the
 * pager adapter is given again, and a page above one is written back into the intent. A watch
 * request is sent once at startup, and its response is only logged.
 */
package com.welbelix.sns.main.tab1;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.Jzvd;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.welbelix.sns.R;
import com.welbelix.sns.api.Api;
import com.welbelix.sns.base.ObserverResponseListener;
import com.welbelix.sns.base.ProgressObserver;
import com.welbelix.sns.entitys.VideoListEntity;
import com.welbelix.sns.main.tab1.adapter.VerticalViewPagerAdapter;
import com.welbelix.sns.utils.LogUtils;
import com.welbelix.sns.utils.PreferencesManager;
import com.welbelix.sns.view.VerticalViewPager2;
import com.welbelix.sns.weight.barLibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoListActivity extends AppCompatActivity {
    private VerticalViewPagerAdapter pagerAdapter;
    /**
     * The list given to the pager adapter: parseVideoList fills it from the intent, and VideoList
     * replaces or extends it.
     */
    private List<VideoListEntity.DataBean.DatalistBean> urlList;
    @BindView(R.id.vvp_back_play)
    VerticalViewPager2 vvpBackPlay;

    @BindView(R.id.srl_page)
    SmartRefreshLayout srlPage;
    protected ImmersionBar mImmersionBar;

    /**
     * These three are overwritten from the intent in makeData, where a missing value becomes 0.
     */
    private int pageno = 1;
    private int pageTotal = 1;
    private int position = 0;

    private static final String TAG = "VideoListActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        initImmersionBar();

        // Binding must come before initView and addListener, which use vvpBackPlay and srlPage.
        ButterKnife.bind(this);
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        initView();
        addListener();

    }

    /**
     * 初始化沉浸式
     * Init immersion bar.
     */
    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
    }

    private void addListener() {
        srlPage.setEnableAutoLoadMore(false);
        // Load-more starts off; onPageSelected switches it on only at the last video.
        srlPage.setEnableLoadMore(false);
        srlPage.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: pageno 2 with pageTotal 2 stops the loading and shows a toast; pageno 1
                // requests page 2.
                if (pageno >= pageTotal) {
                    srlPage.finishLoadMore();
                    Toast.makeText(VideoListActivity.this, "暂无更多视频", Toast.LENGTH_SHORT).show();
                } else {
                    pageno = pageno + 1;
                    VideoList(pageno);
                }

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A page-one response clears urlList before adding, so a refresh replaces the
                // list.
                pageno = 1;
                VideoList(pageno);
            }
        });
    }

    /**
     * 初始化控件
     **/
    private void initView() {
        // Must run first, because it creates and fills urlList before the adapter gets it.
        makeData();
        pagerAdapter = new VerticalViewPagerAdapter(getSupportFragmentManager());
        // Keeps up to 10 pages on each side of the current one alive.
        vvpBackPlay.setOffscreenPageLimit(10);
        pagerAdapter.setUrlList(urlList);
        vvpBackPlay.setAdapter(pagerAdapter);
        // A position outside the list leaves the pager on its first page.
        if (position < urlList.size()) {
            vvpBackPlay.setCurrentItem(position);
        }
        vvpBackPlay.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


            }

            @Override
            public void onPageSelected(int position) {
                // Example: with 20 videos, selecting index 19 enables load-more, and any other
                // index disables it.
                if (position == urlList.size() - 1) {
                    srlPage.setEnableAutoLoadMore(true);
                    srlPage.setEnableLoadMore(true);
                } else {
                    srlPage.setEnableAutoLoadMore(false);
                    srlPage.setEnableLoadMore(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        ScoreVideo();
    }

    @Override
    public void onBackPressed() {
        // If the player handles back itself (leaving fullscreen), nothing else happens.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        Log.d(TAG, "onDestroy: ");
    }

    private void ScoreVideo() {
        Log.e("=====userID===>", PreferencesManager.getInstance().getUserId());
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        Api.getApiService()
                .watch_viode_list(Api.getUrl(Api.WsMethod.watch_viode_list, params), PreferencesManager.getInstance().getAppUserId())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver<>(this, new ObserverResponseListener<String>() {
                    @Override
                    public void onNext(String response) {
                        LogUtils.e("------>", "sshhshsh：" + response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("------>", "checkGiftSelfFront：" + e.toString());
                    }
                }, false, false, "加载中..."));
    }

    /**
     * The final parameter shadows the field; the callbacks use it to know which page this response
     * is for.
     */
    private void VideoList(final int pageno) {
        Log.e("=====userID===>", PreferencesManager.getInstance().getUserId());
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("page_no", pageno + ""));
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));

        Api.getApiService()
                .get_voide_list(Api.getUrl(Api.WsMethod.get_voide_list, params), pageno + "", PreferencesManager.getInstance().getAppUserId())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver<>(this, new ObserverResponseListener<String>() {
                    @Override
                    public void onNext(String response) {
                        LogUtils.e("------>", "checkGiftSelfFront：" + response);
                        // Only a numeric 0 code matches, because toString gives the JSON text; any
                        // other code just ends the loading below.
                        if (new JsonParser().parse(response).getAsJsonObject().get("code").toString().equals("0")) {
                            VideoListEntity.DataBean bean = new Gson().fromJson(new JsonParser().parse(response).getAsJsonObject().get("data").toString(), VideoListEntity.DataBean.class);
                            List<VideoListEntity.DataBean.DatalistBean> moreList = bean.getDatalist();
                            if (moreList != null && moreList.size() > 0) {
                                // New items are appended to urlList (page one replaces it) and
                                // handed to the adapter again. Load-more is then switched off until
                                // the user reaches the new last page. The intent, which goes back
                                // as the result, carries a further page reached; the list the pages
                                // hand back only grows with those.
                                if (pageno == 1) {
                                    urlList.clear();
                                }
                                urlList.addAll(moreList);
                                if (pageno > 1) {
                                    // Only page numbers above one are written back, so a refresh
                                    // leaves the intent's page number unchanged.
                                    getIntent().putExtra("pageno", pageno);
                                }
                                pagerAdapter.setUrlList(urlList);
                                pagerAdapter.notifyDataSetChanged();
                                srlPage.setEnableAutoLoadMore(false);
                                srlPage.setEnableLoadMore(false);

                            }
                        }
                        // Both are finished on every response, whatever started the loading,
                        // including an empty page or a non-zero code.
                        srlPage.finishRefresh();
                        srlPage.finishLoadMore();

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("------>", "checkGiftSelfFront：" + e.toString());
                        // Moves the field back to the page before the failed one; a failed page
                        // one leaves it as it is.
                        if (pageno > 1) {
                            VideoListActivity.this.pageno = pageno - 1;
                        }
                        srlPage.finishRefresh();
                        srlPage.finishLoadMore();
                    }
                }, false, false, "加载中..."));
    }

    /**
     * 从Intent读取列表数据和分页信息
     **/
    private void makeData() {
        urlList = new ArrayList<>();
        pageno = getIntent().getIntExtra("pageno", 0);
        pageTotal = getIntent().getIntExtra("pageTotal", 0);
        position = getIntent().getIntExtra("position", 0);
        // The return value is not needed because parseVideoList fills urlList directly.
        parseVideoList(getIntent().getStringExtra("data"));
        Log.d(TAG, "makeData: " + getIntent().getStringExtra("data"));
    }

    /**
     * Clears urlList and fills it in place, so the returned list is urlList itself; on a
     * JSONException the items parsed before the error stay.
     */
    private List<VideoListEntity.DataBean.DatalistBean> parseVideoList(String json) {
        urlList.clear();
        try {
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                VideoListEntity.DataBean.DatalistBean bean = new Gson().fromJson(jsonObject.toString(), VideoListEntity.DataBean.DatalistBean.class);
                urlList.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return urlList;
    }

    /**
     * 是否可以使用沉浸式
     * Is immersion bar enabled boolean.
     *
     * @return the boolean
     */
    protected boolean isImmersionBarEnabled() {
        // Returning true makes onCreate run initImmersionBar a second time, after binding.
        return true;
    }
}
