/*
 * Shows two fragments in a ViewPager under a pair of tab labels and passes the intent's show_id to
 * both. Page swipes and tab taps both update click_id and swap the tab backgrounds, so the
 * highlighted label follows the current page. The intent's type decides how the screen is left.
 * When it is "1", the toolbar back icon and the back key both start TCAudienceActivity before
 * finishing; otherwise they only finish. The screen has no presenter or contract view of its own.
 */
package com.welbelix.sns.main.tab2.singleChatList;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.welbelix.sns.R;
import com.welbelix.sns.base.BaseActivity;
import com.welbelix.sns.base.BasePresenter;
import com.welbelix.sns.base.BaseView;
import com.welbelix.sns.main.tab2.TCAudienceActivity;
import com.welbelix.sns.main.tab2.singleChatList.left.SingleLeftFragment;
import com.welbelix.sns.main.tab2.singleChatList.right.SingleRightFragment;

import java.util.ArrayList;
import java.util.List;

public class SingleChatListActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mTvLeft)
    TextView mTvLeft;
    @BindView(R.id.mTvRight)
    TextView mTvRight;
    @BindView(R.id.viewPager)
    ViewPager viewPager;


    private SingleLeftFragment singleLeftFragment;
    private SingleRightFragment singleRightFragment;
    /**
     * initViews fills this list and the pager adapter reads it by position, so index 0 is the left
     * fragment and index 1 is the right.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // The toolbar is used as the title bar, and statusBarDarkFont(false, 0.2f) keeps the
        // status-bar text light.
        mImmersionBar.titleBar(mToolbar)
                .statusBarDarkFont(false, 0.2f)
                .init();
        mToolbar.setNavigationIcon(R.mipmap.icon_back_white);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // type is never null here, because it starts as "" and initViews replaces a
                // missing extra with "".
                if (type.equals("1")) {
                    startActivity(TCAudienceActivity.class);
                }
                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tab2_singlechat_list;
    }

    @Override
    public void initViews() {
        // show_id is null when the intent lacks it, and it is passed unchanged to both fragments.
        String show_id = getIntent().getStringExtra("show_id");
        type = getIntent().getStringExtra("type");
        if(type==null){
            type = "";
        }
        // Clearing first keeps the list at exactly two entries if initViews runs again.
        mFragmentList.clear();
        SingleLeftFragment leftFragment = new SingleLeftFragment();
        SingleRightFragment rightFragment = new SingleRightFragment();
        mFragmentList.add(leftFragment);
        mFragmentList.add(rightFragment);
        leftFragment.setShow_id(show_id);
        rightFragment.setShow_id(show_id);
        // With only two pages, a limit of 2 keeps both fragments alive while the other page is
        // shown.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragmentList.get(position);
            }

            @Override
            public int getCount() {
                return mFragmentList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // The pages have no titles, because the labels are the separate mTvLeft and
                // mTvRight views.
                return null;
            }
        });

        //viewPager 分界线滑动处理
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 marks the left label and any other position marks the right. click_id
                // is updated here as well, so a later tap on the tab already shown is ignored in
                // onClick.
                if (position == 0) {
                    click_id = R.id.mTvLeft;
                    mTvLeft.setBackgroundResource(R.drawable.singlechat_tab_left_bg);
                    mTvRight.setBackground(null);
                } else {
                    click_id = R.id.mTvRight;
                    mTvRight.setBackgroundResource(R.drawable.singlechat_tab_right_bg);
                    mTvLeft.setBackground(null);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initData() {

    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public BaseView createView() {
        return null;
    }

    /**
     * Id of the tab that is currently highlighted. It starts as the left tab to match page 0.
     */
    private int click_id = R.id.mTvLeft;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mTvLeft:
                // A tap on the tab that is already current returns early, so no background change
                // or page switch happens.
                if (click_id == R.id.mTvLeft) return;
                click_id = R.id.mTvLeft;
                mTvLeft.setBackgroundResource(R.drawable.singlechat_tab_left_bg);
                mTvRight.setBackground(null);
                // setCurrentItem also fires onPageSelected when the page changes, which applies
                // the same background change again.
                viewPager.setCurrentItem(0);
                break;
            case R.id.mTvRight:
                if (click_id == R.id.mTvRight) return;
                click_id = R.id.mTvRight;
                mTvRight.setBackgroundResource(R.drawable.singlechat_tab_right_bg);
                mTvLeft.setBackground(null);
                viewPager.setCurrentItem(1);
                break;
        }
    }

    /**
     * Chooses the exit path taken by the toolbar back icon and by onKeyUp.
     */
    private String type = "";

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key is handled on release. Returning true stops the default back handling from
        // also running after finish.
        if(event.getAction() == KeyEvent.ACTION_UP){
            switch(keyCode){
                case KeyEvent.KEYCODE_BACK:
                    if (type.equals("1")) {
                        startActivity(TCAudienceActivity.class);
                    }
                    finish();
                    return true;
                default:break;
            }
        }
        return super.onKeyUp(keyCode, event);
    }
}
