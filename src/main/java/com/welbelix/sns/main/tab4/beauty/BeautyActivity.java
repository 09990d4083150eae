/*
 * Shows a live camera preview from the shared live room with a full-screen beauty panel laid over
 * it. initViews finds the video view, gets the shared room through MainActivity.instence, adds the
 * panel, starts the preview and then attaches the beauty SDK. onDestroy stops that preview. Clicks
 * show a confirm dialog, close the screen or switch the camera.
 */
package com.welbelix.sns.main.tab4.beauty;

import android.content.DialogInterface;
import android.view.View;
import android.widget.FrameLayout;

import cn.tillusory.sdk.TiSDKManager;
import cn.tillusory.tiui.TiPanelLayout;

import com.welbelix.sns.MainActivity;
import com.welbelix.sns.R;
import com.welbelix.sns.base.BaseActivity;
import com.welbelix.sns.base.BasePresenter;
import com.welbelix.sns.base.BaseView;
import com.welbelix.sns.liveroom.MLVBLiveRoom;
import com.welbelix.sns.weight.InfoDialog;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class BeautyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set in initViews from the shared accessor; onDestroy calls it without a null check, so
     * initViews must have run first.
     */
    protected MLVBLiveRoom mLiveRoom;
    /**
     * Read only once, when the beauty SDK is attached in initViews.
     */
    private boolean isFrontCamera = true;

    private TXCloudVideoView mTXCloudVideoView;

    @Override
    public void initData() {
        //nothing to do
    }

    @Override
    public void initViews() {
        mTXCloudVideoView = (TXCloudVideoView) findViewById(R.id.anchor_video_view);
        mLiveRoom = MLVBLiveRoom.sharedInstance(MainActivity.instence);
        // addContentView lays the panel over the inflated layout instead of replacing it, filling
        // the window in both directions.
        addContentView(new TiPanelLayout(this).init(TiSDKManager.getInstance()), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // The preview is started before the beauty SDK is attached to the room.
        mLiveRoom.startLocalPreview(true, mTXCloudVideoView);
        mLiveRoom.setBeautyByYB(TiSDKManager.getInstance(), isFrontCamera);
    }

    @Override
    public void initListeners() {
        //nothing to do
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the preview that initViews started on the shared room, which this screen does not
        // own.
        mLiveRoom.stopLocalPreview();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mIvSubmit:
                // The cancel button only dismisses, so the panel stays open for more changes; the
                // confirm button dismisses and also closes the screen.
                InfoDialog infoDialog = new InfoDialog(mContext, "","已保存美颜设置");
                infoDialog.setCancelButtonText("重新设置");
                infoDialog.setConfirmButtonText("关闭该界面");

                infoDialog.setCancelButtonClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                infoDialog.setConfirmButtonClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });
                infoDialog.show();
                break;
            case R.id.cancel_btn:
                finish();
                break;
            case R.id.mIvCamera:
                if (mLiveRoom != null) {
                    mLiveRoom.switchCamera();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tab4_beauty;
    }

    /**
     * This screen uses no presenter and no view, so both factories return null.
     */
    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public BaseView createView() {
        return null;
    }
}
