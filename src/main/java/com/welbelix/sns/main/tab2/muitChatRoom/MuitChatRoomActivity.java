/*
 * Drives a full-screen room screen with a quick-phrase input box. On start it asks the presenter
 * for the phrase list, and the presenter's callback fills the RecyclerView. Tapping the edit icon
 * opens the input box and the soft keyboard. A keyboard listener hides and clears the box when the
 * keyboard closes, unless the more button has first set is_more to "1" so the phrase list can
 * show. Tapping a phrase copies its title into the text field and hides the box. A separate
 * overlay, mRlyWindow, opens from the right icon and closes through cancel or the back key.
 */
package com.welbelix.sns.main.tab2.muitChatRoom;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welbelix.sns.R;
import com.welbelix.sns.base.BaseActivity;
import com.welbelix.sns.base.BaseListEntity;
import com.welbelix.sns.entitys.CategoryEntity;
import com.welbelix.sns.main.tab2.adapter.InputBoxAdapter;
import com.welbelix.sns.main.tab2.singleChatRoom.NoticeDialog;
import com.welbelix.sns.utils.KeyBoardShowListener;
import com.welbelix.sns.weight.FlowLayoutManager;

import io.reactivex.ObservableTransformer;

import java.util.List;

/**
 * The activity is its own contract view, because createView returns this, so the presenter's
 * results land in comment_get_list_quick and getError below.
 */
public class MuitChatRoomActivity extends BaseActivity<MuitChatRoomContract.View,MuitChatRoomContract.Presenter> implements MuitChatRoomContract.View, View.OnClickListener {

    @BindView(R.id.mRlyWindow)
    RelativeLayout mRlyWindow;
    @BindView(R.id.mTvDisturb)
    TextView mTvDisturb;
    @BindView(R.id.mIvMute)
    ImageView mIvMute;
    @BindView(R.id.mLayInputBox)
    LinearLayout mLayInputBox;
    @BindView(R.id.mEtContent)
    EditText mEtContent;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    /**
     * The adapter starts empty and gets its list only when the presenter's response reaches
     * comment_get_list_quick.
     */
    private InputBoxAdapter mAdapter;

    @Override
    public MuitChatRoomContract.Presenter createPresenter() {
        return new MuitChatRoomPresenter(mContext);
    }

    @Override
    public MuitChatRoomContract.View createView() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tab2_muit_room;
    }

    @Override
    public void initViews() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);   //保持屏幕常亮
        // Full-screen mode hides the status bar while this room screen is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        mAdapter = new InputBoxAdapter(null);
        FlowLayoutManager flowLayout = new FlowLayoutManager(mContext, true);
        mRecyclerView.setLayoutManager(flowLayout);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initListeners() {
        new KeyBoardShowListener(mContext).setKeyboardListener(new KeyBoardShowListener.OnKeyboardVisibilityListener() {
            @Override
            public void onVisibilityChanged(boolean keyboardVisible) {
                // Closing the keyboard hides and clears the input box only while is_more is "0".
                // mTvMore sets it to "1", and the keyboard opening again sets it back to "0".
                if (keyboardVisible) {
                    is_more = "0";
                }
                if (!keyboardVisible && is_more.equals("0")) {
                    mLayInputBox.setVisibility(View.GONE);
                    mEtContent.setText("");
                }
            }
        }, this);
        // A tapped phrase goes into the text field, which keeps it, and closes the input box.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions index the adapter's current data, which is the list last given to
                // setNewData.
                List<CategoryEntity> data = adapter.getData();
                switch (view.getId()) {
                    case R.id.mTvText:
                        mEtContent.setText(data.get(position).getTitle());
                        mLayInputBox.setVisibility(View.GONE);
                        break;
                }
            }
        });
    }

    @Override
    public void initData() {
        // Starts the phrase request. The result arrives later through comment_get_list_quick, and
        // the presenter drops it unless the response code is "0".
        mPresenter.comment_get_list_quick();

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mIvTitle:
                this.finish();
                break;
            // The focusable flags are set before requestFocus so the field can take focus, and
            // showSoftInput opens the keyboard for the field that now holds it.
            case R.id.mIvEdit:
                mLayInputBox.setVisibility(View.VISIBLE);
                mEtContent.setFocusable(true);
                mEtContent.setFocusableInTouchMode(true);
                mEtContent.requestFocus();
                InputMethodManager imm = (InputMethodManager) mEtContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mEtContent, 0);
                break;
            case R.id.mIvMute:
                // Each tap flips is_mute. When it is true the icon is icon_party_mute_false, and
                // when it is false the icon is icon_party_mute. Here the flag only picks the icon.
                is_mute = !is_mute;
                mIvMute.setImageResource(is_mute?R.mipmap.icon_party_mute_false:R.mipmap.icon_party_mute);
                break;
            case R.id.mTvMore:
                // is_more is set to "1" before the keyboard is hidden, so the keyboard listener's
                // close event keeps the input box and its text in place while the phrase list is
                // shown.
                is_more = "1";
                InputMethodManager imm1 = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm1.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
                mRecyclerView.setVisibility(View.VISIBLE);
                break;
            case R.id.mIvRight:
                mRlyWindow.setVisibility(View.VISIBLE);
                break;
            case R.id.mTvNotice:
                NoticeDialog noticeDialog = new NoticeDialog(mContext, "");
                noticeDialog.show();
                break;
            case R.id.mTvExit:
                this.finish();
                break;
            case R.id.mTvCancel:
                mRlyWindow.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes the overlay if it is open, and only a later press ends the activity.
        // Returning true in both cases stops the default back handling from also running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mRlyWindow.getVisibility() == View.VISIBLE) {
                mRlyWindow.setVisibility(View.GONE);
            } else {
                this.finish();
            }

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void comment_get_list_quick(BaseListEntity baseListEntity) {
        // Replaces the adapter's whole list, so any earlier phrases are dropped.
        List<CategoryEntity> list = baseListEntity.getData().getDatalist();
        mAdapter.setNewData(list);
    }

    /**
     * Errors are ignored, so a failed phrase request leaves the list as it was.
     */
    @Override
    public void getError(int error_type) {

    }

    /**
     * Gives the model a transformer tied to this activity's lifecycle, so the request stream ends
     * with the screen.
     */
    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return bindToLifecycle();
    }

    /**
     * Holds "0" or "1" as a string, and the keyboard listener compares it with equals.
     */
    private String is_more = "0";
    /**
     * Only mIvMute taps change this flag, and it is read only to choose that icon.
     */
    private boolean is_mute = false;
}
