/*
 * Hosts three swipeable pages for a multi-person video chat list, with a header of three tab text
 * views above them. initViews reads show_id and type from the intent, hands show_id to each
 * fragment and wires the ViewPager. click_id records the highlighted tab and is kept in step by
 * both page swipes and tab clicks. When type is "1", leaving by the toolbar back arrow or the back
 * key opens MuitTCAudienceActivity before this activity finishes.
 */
package com.welbelix.sns.main.tab2.muitChatList;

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
import com.welbelix.sns.main.tab2.muit.MuitTCAudienceActivity;
import com.welbelix.sns.main.tab2.muitChatList.left.MuitleLeftFragment;
import com.welbelix.sns.main.tab2.muitChatList.right.MuitRightFragment;

import java.util.ArrayList;
import java.util.List;

/*
 *  介绍：==============多人视频聊天列表Activity====================
 */

public class MuitChatListActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mTvLeft)
    TextView mTvLeft;
    @BindView(R.id.mTvCenter)
    TextView mTvCenter;
    @BindView(R.id.mTvRight)
    TextView mTvRight;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Pages in ViewPager order: index 0 is left, 1 is center and 2 is right. The pager adapter
     * reads straight from this list.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();

    /**
     * Id of the tab whose background is highlighted. It starts on the left tab to match page 0.
     */
    private int click_id = R.id.mTvLeft;
    private MuitleLeftFragment muitleLeftFragment;
    private MuitleLeftFragment muitlecenterFragment;
    private MuitRightFragment muitRightFragment;
    /**
     * Intent extra type, set to an empty string when missing so the equals checks on back
     * navigation never meet null.
     */
    private String type="";

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(mToolbar)
                .statusBarDarkFont(false, 0.2f).init();

        mToolbar.setNavigationIcon(R.mipmap.icon_back_white);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same exit rule as onKeyUp: a type of "1" starts MuitTCAudienceActivity before
                // finish.
                if (type.equals("1")) startActivity(MuitTCAudienceActivity.class);
                finish();
            }
        });
    }


    @Override
    public void initViews() {

        String id = getIntent().getStringExtra("show_id");
        type = getIntent().getStringExtra("type");
        if (type == null)
            type = "";

        // Clearing before re-adding keeps the list at three entries if initViews runs again, and
        // the null checks reuse the existing fragment instances.
        mFragmentList.clear();

        if (muitleLeftFragment == null){

            muitleLeftFragment = new MuitleLeftFragment();
        }
        if (muitlecenterFragment == null){

            muitlecenterFragment = new MuitleLeftFragment();
        }
        if (muitRightFragment == null){

            muitRightFragment = new MuitRightFragment();
        }

        mFragmentList.add(muitleLeftFragment);
        mFragmentList.add(muitlecenterFragment);
        mFragmentList.add(muitRightFragment);

        // The left and center pages are both MuitleLeftFragment instances, told apart only by the
        // second argument, "1" or "2". A null show_id extra is passed through unchanged.
        muitleLeftFragment.setShow_id(id,"1");
        muitlecenterFragment.setShow_id(id,"2");
        muitRightFragment.setShow_id(id);

        // A limit of 3 is more than the two neighbours needed for three pages, so every page stays
        // alive while swiping.
        viewPager.setOffscreenPageLimit(3);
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
                // No page titles are given; the header text views act as the tab labels.
                return null;
            }
        });


        // Swiping updates click_id and the highlight here, so a later tap on the tab already shown
        // hits the early return in onClick.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Any position other than 0 or 1 falls to the right tab, which with three pages
                // can only be 2.
                if (position == 0) {

                    click_id = R.id.mTvLeft;
                    mTvLeft.setBackgroundResource(R.drawable.singlechat_tab_left_bg);
                    mTvCenter.setBackground(null);
                    mTvRight.setBackground(null);

                } else if (position == 1) {

                    click_id = R.id.mTvCenter;
                    mTvCenter.setBackgroundResource(R.drawable.singlechat_tab_center_bg);
                    mTvLeft.setBackground(null);
                    mTvRight.setBackground(null);

                } else {

                    click_id = R.id.mTvRight;
                    mTvRight.setBackgroundResource(R.drawable.singlechat_tab_right_bg);
                    mTvLeft.setBackground(null);
                    mTvCenter.setBackground(null);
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
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.mTvLeft:

                // Tapping the current tab does nothing. Otherwise the highlight moves first, and
                // setCurrentItem then triggers onPageSelected, which repeats the same background
                // changes.
                if (click_id == R.id.mTvLeft)  return;
                click_id = R.id.mTvLeft;
                mTvLeft.setBackgroundResource(R.drawable.singlechat_tab_left_bg);
                mTvCenter.setBackground(null);
                mTvRight.setBackground(null);
                viewPager.setCurrentItem(0);

                break;
            case R.id.mTvCenter:

                if (click_id == R.id.mTvCenter)  return;
                click_id = R.id.mTvCenter;
                mTvCenter.setBackgroundResource(R.drawable.singlechat_tab_center_bg);
                mTvLeft.setBackground(null);
                mTvRight.setBackground(null);
                viewPager.setCurrentItem(1);

                break;
            case R.id.mTvRight:

                if (click_id == R.id.mTvRight)  return;
                click_id = R.id.mTvRight;
                mTvRight.setBackgroundResource(R.drawable.singlechat_tab_right_bg);
                mTvLeft.setBackground(null);
                mTvCenter.setBackground(null);
                viewPager.setCurrentItem(2);
                break;
        }

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        // Handles the back key on release. Returning true stops the default back handling, since
        // finish is already called here.
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {

            if (type.equals("1")) startActivity(MuitTCAudienceActivity.class);
            finish();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public BaseView createView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tab2_muitchat_list;
    }

}
