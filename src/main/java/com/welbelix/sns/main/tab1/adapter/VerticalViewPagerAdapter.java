/*
 * Builds one VideoDetailsFragment per entry of the video list. Each page gets its own entry and
 * the full list as JSON, plus its index. As a FragmentStatePagerAdapter, it can destroy pages far
 * from the current one and rebuild them later through getItem.
 */
package com.welbelix.sns.main.tab1.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.google.gson.Gson;
import com.welbelix.sns.entitys.VideoListEntity;
import com.welbelix.sns.main.tab1.VideoDetailsFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The full-screen video pages of VideoListActivity: one VideoDetailsFragment per video, given the
 * video ("URL"), the whole list ("data") and its index ("position").
 */
public class VerticalViewPagerAdapter extends FragmentStatePagerAdapter {
    private List<VideoListEntity.DataBean.DatalistBean> urlList = new ArrayList<>();

    public VerticalViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Only replaces the reference. The pager sees new entries only after the caller calls
     * notifyDataSetChanged. A null list makes getCount return 0.
     */
    public void setUrlList(List<VideoListEntity.DataBean.DatalistBean> urlList) {
        this.urlList = urlList;
    }

    @Override
    public Fragment getItem(int position) {
        // Each page serialises the whole list, so building one page takes time in proportion to
        // the list length.
        Gson gson = new Gson();
        Bundle bundle = new Bundle();
        bundle.putString(VideoDetailsFragment.URL, gson.toJson(urlList.get(position)));
        bundle.putString("data", gson.toJson(urlList));
        bundle.putInt("position", position);
        VideoDetailsFragment fragment = new VideoDetailsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return urlList == null ? 0 : urlList.size();
    }
}
