/*
 * Connects DataFragment's annotated view fields to the views of its inflated layout and later
 * clears them. The constructor looks up each id under source and casts the view to the field's
 * type. unbind nulls the same fields, and can do so only once, so the fragment stops holding its
 * views. Each BindView field of DataFragment has to appear in both methods, or it is left unset or
 * kept alive.
 */
package com.welbelix.sns.main.tab1.details;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbelix.sns.R;

public class DataFragment_ViewBinding implements Unbinder {
    /**
     * The bound fragment; it is null after unbind, which is how a second unbind is detected.
     */
    private DataFragment target;

    /**
     * Runs on the UI thread once the layout is inflated; findRequiredViewAsType throws with a
     * message naming the field when an id is missing under source or the view has another type.
     */
    @UiThread
    public DataFragment_ViewBinding(DataFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mRecyclerView_image = Utils.findRequiredViewAsType(source, R.id.mRecyclerView_image, "field 'mRecyclerView_image'", RecyclerView.class);
        target.mRecyclerView_impress = Utils.findRequiredViewAsType(source, R.id.mRecyclerView_impress, "field 'mRecyclerView_impress'", RecyclerView.class);
        target.mRecyclerView_gift = Utils.findRequiredViewAsType(source, R.id.mRecyclerView_gift, "field 'mRecyclerView_gift'", RecyclerView.class);
        target.mRecyclerView_evaluate = Utils.findRequiredViewAsType(source, R.id.mRecyclerView_evaluate, "field 'mRecyclerView_evaluate'", RecyclerView.class);
        target.mTvLast_login_str = Utils.findRequiredViewAsType(source, R.id.mTvLast_login_str, "field 'mTvLast_login_str'", TextView.class);
        target.mTvAnswer_rate = Utils.findRequiredViewAsType(source, R.id.mTvAnswer_rate, "field 'mTvAnswer_rate'", TextView.class);
        target.mTvHeight = Utils.findRequiredViewAsType(source, R.id.mTvHeight, "field 'mTvHeight'", TextView.class);
        target.mTvWeight = Utils.findRequiredViewAsType(source, R.id.mTvWeight, "field 'mTvWeight'", TextView.class);
        target.mTvCity_str = Utils.findRequiredViewAsType(source, R.id.mTvCity_str, "field 'mTvCity_str'", TextView.class);
        target.mTvConstellation = Utils.findRequiredViewAsType(source, R.id.mTvConstellation, "field 'mTvConstellation'", TextView.class);
        target.mLayMiBean = Utils.findRequiredViewAsType(source, R.id.mLayMiBean, "field 'mLayMiBean'", LinearLayout.class);
        target.mLayAllImpression = Utils.findRequiredViewAsType(source, R.id.mLayAllImpression, "field 'mLayAllImpression'", LinearLayout.class);
        target.mLayGift = Utils.findRequiredViewAsType(source, R.id.mLayGift, "field 'mLayGift'", LinearLayout.class);
        target.mLayParty = Utils.findRequiredViewAsType(source, R.id.mLayParty, "field 'mLayParty'", RelativeLayout.class);
        target.mIvCover = Utils.findRequiredViewAsType(source, R.id.mIvCover, "field 'mIvCover'", ImageView.class);
        target.mTvParty_title = Utils.findRequiredViewAsType(source, R.id.mTvParty_title, "field 'mTvParty_title'", TextView.class);
        target.imgAnim2 = Utils.findRequiredViewAsType(source, R.id.imgAnim2, "field 'imgAnim2'", ImageView.class);
        // The ids ly_zb and ly_pj fill the fields lyZb and lyPj; the quoted names are only the
        // labels used in error messages.
        target.lyZb = Utils.findRequiredViewAsType(source, R.id.ly_zb, "field 'lyZb'", LinearLayout.class);
        target.lyPj = Utils.findRequiredViewAsType(source, R.id.ly_pj, "field 'lyPj'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is copied to a local and the field cleared before the views are released, so a
        // second call fails the null check and throws.
        DataFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments the fragment holds none of its views; any later use of these
        // fields, such as in setEntity, meets null.
        target.mRecyclerView = null;
        target.mRecyclerView_image = null;
        target.mRecyclerView_impress = null;
        target.mRecyclerView_gift = null;
        target.mRecyclerView_evaluate = null;
        target.mTvLast_login_str = null;
        target.mTvAnswer_rate = null;
        target.mTvHeight = null;
        target.mTvWeight = null;
        target.mTvCity_str = null;
        target.mTvConstellation = null;
        target.mLayMiBean = null;
        target.mLayAllImpression = null;
        target.mLayGift = null;
        target.mLayParty = null;
        target.mIvCover = null;
        target.mTvParty_title = null;
        target.imgAnim2 = null;
        target.lyZb = null;
        target.lyPj = null;
    }
}
