/*
 * Shows a centered profile card for a user: avatar, level badge, status dot, nickname, id, city,
 * constellation, signature, follow and fan counts, a balance and a consumption figure, plus
 * follow, video and close controls. The Builder holds all values and click listeners. Its create()
 * passes itself to the private constructor, which inflates the layout, binds views, sizes the
 * window and copies the Builder's values into the views in one pass. The three-argument Builder
 * constructor instead fetches the profile over the network, fills itself from the JSON reply,
 * attaches follow and video-chat handlers, and builds and shows the dialog on a successful reply.
 */
package com.welbelix.sns.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welbelix.sns.App;
import com.welbelix.sns.R;
import com.welbelix.sns.base.ObserverResponseListener;
import com.welbelix.sns.entitys.UserDetailsEntity;
import com.welbelix.sns.entitys.VideoEntity;
import com.welbelix.sns.main.tab1.details.UserDetailsModel;
import com.welbelix.sns.main.tab3.chat.ChatActivity;
import com.welbelix.sns.main.tab4.myMiBean.dayList.MiBeanDayListModel;
import com.welbelix.sns.utils.PreferencesManager;
import com.welbelix.sns.utils.ToastUtil;
import com.welbelix.sns.weight.CircleImageView;
import com.welbelix.sns.weight.GlideApp;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.trello.rxlifecycle2.LifecycleProvider;

public class UserDetailDialog extends Dialog {

    @BindView(R.id.iv_head_pic)
    CircleImageView ivHeadPic;
    @BindView(R.id.iv_home)
    ImageView ivHome;
    @BindView(R.id.tv_sign_text)
    TextView tvSignText;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.tv_party)
    TextView tvParty;
    @BindView(R.id.iv_level)
    ImageView ivLevel;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.iv_gender)
    ImageView ivGender;
    @BindView(R.id.tv_user_id)
    TextView tvUserId;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_attention_num)
    TextView tvAttentionNum;
    @BindView(R.id.tv_fans_num)
    TextView tvFansNum;
    @BindView(R.id.tv_mi_tick)
    TextView tvMiTick;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.iv_gz)
    ImageView ivGz;
    @BindView(R.id.ib_video)
    ImageButton ibVideo;
    /**
     * Source of every displayed value and listener. It is read once during construction, so
     * changing it later does not refresh the views.
     */
    private Builder builder;
    @BindView(R.id.ly_btn)
    LinearLayout ly_btn;
    @BindView(R.id.tv_consume)
    TextView tvConsume;

    private UserDetailDialog(@NonNull Context context, Builder builder) {
        this(context, R.style.DialogTheme, builder);
    }

    private UserDetailDialog(@NonNull Context context, int themeResId, Builder builder) {
        super(context, themeResId);
        this.builder = builder;
        // Back key and outside taps both dismiss the dialog, in addition to the close icon.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        initDialog();
    }


    /**
     * Order matters: setContentView must precede ButterKnife binding so the ids resolve, and
     * binding must precede initView and initListener, which use the bound fields.
     */
    private void initDialog() {
        setContentView(R.layout.update_dialog);
        ButterKnife.bind(this);
        resizeWindow();
        initView();
        initListener();
    }


    /**
     * Sets the width to 80 percent of the default display width, truncated to int. For example, a
     * 1080 px wide screen gives lp.width 864. Height is left as the style and layout give it.
     */
    private void resizeWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        Display d = window.getWindowManager().getDefaultDisplay();
        d.getMetrics(dm);
        lp.gravity = Gravity.CENTER;
        lp.width = (int) (dm.widthPixels * 0.8);
        window.setAttributes(lp);
        // Color 0 is fully transparent.
        window.setStatusBarColor(0);
    }


    private void initView() {
        // Images load only when a URL is present, so an empty URL leaves whatever the layout
        // provides.
        if (!TextUtils.isEmpty(builder.getLevelUrl())) {
            GlideApp.with(getContext()).load(builder.getLevelUrl()).into(ivLevel);
        }
        if (!TextUtils.isEmpty(builder.getHeadUrl())) {
            GlideApp.with(getContext()).load(builder.getHeadUrl()).into(ivHeadPic);
        }
        Drawable drawable;
        // The status text chooses the dot drawable. The first literal picks the online dot and the
        // second the party dot; anything else, including null, gets the offline dot.
        if ("在线".equals(builder.getStatusValue())) {
            drawable = getContext().getDrawable(R.drawable.sp_point_circle_online);
        } else if ("派对".equals(builder.getStatusValue())) {
            drawable = getContext().getDrawable(R.drawable.sp_point_circle);
        } else {
            drawable = getContext().getDrawable((R.drawable.sp_point_circle_offline));
        }
        // setCompoundDrawables uses the drawable's bounds as given, so they are set to its minimum
        // size first.
        int w = drawable.getMinimumWidth();
        int h = drawable.getMinimumHeight();
        drawable.setBounds(0, 0, w, h);
        // Status text is shown as given, so a null status leaves tvParty empty beside the offline
        // dot.
        tvParty.setText(builder.getStatusValue());
        tvParty.setCompoundDrawables(drawable, null, null, null);
        tvNickname.setText(TextUtils.isEmpty(builder.getNickname()) ? "" : builder.getNickname());
        // A null id is formatted as the word null after the prefix.
        tvUserId.setText(String.format("ID：%s", builder.getUserID()));
        tvCity.setText(!TextUtils.isEmpty(builder.getAddress()) ? builder.getAddress() : "");
        tvSign.setText(!TextUtils.isEmpty(builder.getConstellation()) ? builder.getConstellation() : "");
        tvSignText.setText(!TextUtils.isEmpty(builder.getSign()) ? builder.getSign() : "");
        // Counts arrive as strings and are shown verbatim; missing ones become empty text.
        tvAttentionNum.setText(!TextUtils.isEmpty(builder.getAttentionNum()) ? builder.getAttentionNum() : "");
        tvFansNum.setText(!TextUtils.isEmpty(builder.getFansNum()) ? builder.getFansNum() : "");
        tvMiTick.setText(!TextUtils.isEmpty(builder.getMiTicketNum()) ? builder.getMiTicketNum() : "");

        // Gender 1 selects icon_sex. Every other value, including the default 0 when never set,
        // selects icon_sex_man.
        ivGender.setImageResource(builder.getGender() == 1 ? R.mipmap.icon_sex : R.mipmap.icon_sex_man);
        // INVISIBLE rather than GONE keeps the button's space in the layout.
        ibVideo.setVisibility(builder.isShowVideo() ? View.VISIBLE : View.INVISIBLE);
        // Consumption falls back to 0 when absent, unlike the other text fields, which fall back
        // to empty.
        tvConsume.setText(!TextUtils.isEmpty(builder.getConsume()) ? builder.getConsume() : "0");
        // When the current user's stored anchor flag is 1, the video button gets a different icon
        // regardless of showVideo.
        if ("1".equals(PreferencesManager.getInstance().getIs_anchor())) {
            ibVideo.setImageResource(R.mipmap.iv_ytsx);
        }
        // The follow icon reflects the state at creation; afterwards it is swapped by the follow
        // handler's reply.
        ivGz.setImageResource(builder.isAttention ? R.mipmap.gz_focus : R.mipmap.iv_gz);
    }


    private void initListener() {
        ivClose.setOnClickListener(v -> {
            if (this.isShowing())
                this.dismiss();
        });

        // Each optional listener is attached only when supplied, so controls without one,
        // including the avatar, stay inert.
        if (null != builder.getAttListener()) {
            ivGz.setOnClickListener(builder.getAttListener());
        }


        if (null != builder.getVideoListener()) {
            ibVideo.setOnClickListener(builder.getVideoListener());
        }

        if (null != builder.homeListener) {
            ivHeadPic.setOnClickListener(builder.homeListener);
        }
    }


    /**
     * Collects display values and click handlers through chained setters that return this.
     * create() must come after all setters, because the dialog reads them once when built.
     */
    public static class Builder {
        private String headUrl, nickname, levelUrl, address, constellation, sign, attentionNum, fansNum, miTicketNum, statusValue, userID, consume;
        private boolean showVideo, isAttention;
        /**
         * Shared parser used by getCode, getMessage and getData to read the server's JSON
         * envelope.
         */
        public JsonParser mJsonParser = new JsonParser();
        private int gender;
        private View.OnClickListener attListener, videoListener, homeListener;
        /**
         * Set by create(). The follow and video handlers later use it to update the follow icon
         * and to dismiss, which works because clicks can only happen after the dialog exists.
         */
        UserDetailDialog dialog;
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Requests the user with the given ID, with the request bound to the lifecycle so it is
         * disposed on the matching lifecycle event. On a successful reply it configures, creates
         * and shows the dialog itself; the caller holds only the Builder.
         */
        public Builder(Context context, String ID, LifecycleProvider lifecycle) {
            this.context = context;
            UserDetailsModel<String> model = new UserDetailsModel<>();
            model.user_get_user_by_id(context, ID,
                    lifecycle.bindToLifecycle(), new ObserverResponseListener<String>() {
                        @Override
                        public void onError(Throwable e) {
                            // Network or parse failures surface as a short toast with the
                            // exception message.
                            ToastUtil.showShortToast(e.getMessage());
                        }

                        @Override
                        public void onNext(String s) {
                            // Code 2 sends the user to login, code 0 carries the profile in data,
                            // and any other code shows the server message.
                            if (getCode(s).equals("2")) {
                                App.goLogin();
                            } else if (getCode(s).equals("0")) {
                                // getData returns the data member's raw JSON text, which Gson maps
                                // into the entity.
                                UserDetailsEntity entity = new Gson().fromJson(getData(s), UserDetailsEntity.class);
                                // Empty city, signature and constellation get placeholder texts.
                                // The sex literal maps to gender 2 and anything else to 1, so
                                // non-matching values show icon_sex. Follow state is is_like equal
                                // to 1, and the video button shows only when the profile's anchor
                                // flag differs from the current user's.
                                setAddress(TextUtils.isEmpty(entity.getCity_str()) ? "未知城市" : entity.getCity_str())
                                        .setAttentionNum(entity.getLike_count()).setFansNum(entity.getFans_count())
                                        .setMiTicket(entity.getBean_balance()).setGender("男".equals(entity.getSex()) ? 2 : 1)
                                        .setHeadUrl(entity.getHead_img()).setNickname(entity.getNickname())
                                        .setLevelUrl(entity.getLevel_icon()).setIsAttention(entity.getIs_like().equals("1"))
                                        .setStatusValue(entity.getStatus_str()).setSign(TextUtils.isEmpty(entity.getPesonal_sign()) ?
                                        "暂无签名" : entity.getPesonal_sign())
                                        .setConstellation(TextUtils.isEmpty(entity.getConstellation()) ? "未知星座"
                                                : entity.getConstellation()).setUserID(entity.getId()).setConsume(entity.getUser_total_amount())
                                        .setShowVideo(!entity.getIs_anchor().equals(PreferencesManager.getInstance().getIs_anchor()))
                                        .setAttentionListener(v -> {
                                            // Each follow tap posts a collect request with the
                                            // fixed type argument 1 for this profile and the
                                            // current app user. The reply's is_like decides the
                                            // toast and the icon, so the icon follows the server's
                                            // answer rather than toggling locally.
                                            MiBeanDayListModel<String> model = new MiBeanDayListModel<>();
                                            model.video_create_data_collect(context, "1", entity.getId(),
                                                    PreferencesManager.getInstance().getAppUserId(), lifecycle
                                                            .bindToLifecycle(), new ObserverResponseListener<String>() {
                                                        @Override
                                                        public void onError(Throwable e) {
                                                            ToastUtil.showShortToast(e.getMessage());
                                                        }

                                                        @Override
                                                        public void onNext(String s) {
                                                            if (getCode(s).equals("2")) {
                                                                App.goLogin();
                                                            } else if (getCode(s).equals("0")) {
                                                                // Shadows the outer profile entity; only this reply
                                                                // object is used inside the block.
                                                                VideoEntity entity = new Gson().fromJson(getData(s), VideoEntity.class);
                                                                // A null data payload leaves the icon unchanged and
                                                                // shows no toast.
                                                                if (null != entity) {
                                                                    ToastUtil.showShortToast(entity.getIs_like().equals("1") ? "已关注" : "取消关注");
                                                                    dialog.ivGz.setImageResource(entity.getIs_like().equals("1") ? R.mipmap.gz_focus : R.mipmap.iv_gz);
                                                                }
                                                            } else {
                                                                ToastUtil.showShortToast(getMessage(s));
                                                            }
                                                        }
                                                    });
                                        }).setGoVideoListener(v -> {
                                    // Only users whose stored anchor flag is 1 can start a chat
                                    // from here; for others the tap does nothing.
                                    if ("1".equals(PreferencesManager.getInstance().getIs_anchor())) {
                                        // A can_video of 1 opens a one-to-one conversation with
                                        // this profile and closes the card; otherwise a refusal
                                        // toast is shown.
                                        if (entity.getCan_video().equals("1")) {
                                            ChatInfo info = new ChatInfo();
                                            info.setType(TIMConversationType.C2C);
                                            info.setId(entity.getId());
                                            info.setChatName(entity.getNickname());
                                            Intent intent = new Intent(App.getContext(), ChatActivity.class);
                                            intent.putExtra("chatInfo", info);
                                            // NEW_TASK lets startActivity work when the Builder's
                                            // context is not an Activity.
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            context.startActivity(intent);
                                            dialog.dismiss();
                                        } else
                                            ToastUtil.showShortToast("主播暂不接受私聊");
                                    }
                                }).create().show();
                            } else {
                                ToastUtil.showShortToast(getMessage(s));
                            }
                        }
                    });


        }

        public Builder setIsAttention(boolean attention) {
            this.isAttention = attention;
            return this;
        }

        public Builder setHeadUrl(String url) {
            this.headUrl = url;
            return this;
        }

        public Builder setNickname(String nickname) {
            this.nickname = nickname;
            return this;
        }

        public Builder setLevelUrl(String levelUrl) {
            this.levelUrl = levelUrl;
            return this;
        }

        public Builder setGender(int gender) {
            this.gender = gender;
            return this;
        }

        public Builder setStatusValue(String value) {
            this.statusValue = value;
            return this;
        }

        public Builder setUserID(String number) {
            this.userID = number;
            return this;
        }

        public Builder setAddress(String address) {
            this.address = address;
            return this;
        }

        public Builder setConstellation(String constellation) {
            this.constellation = constellation;
            return this;
        }

        public Builder setSign(String sign) {
            this.sign = sign;
            return this;
        }

        public Builder setAttentionNum(String number) {
            this.attentionNum = number;
            return this;
        }

        public Builder setFansNum(String number) {
            this.fansNum = number;
            return this;
        }

        public Builder setMiTicket(String number) {
            this.miTicketNum = number;
            return this;
        }

        public Builder setShowVideo(boolean show) {
            this.showVideo = show;
            return this;
        }

        public Builder setAttentionListener(View.OnClickListener listener) {
            this.attListener = listener;
            return this;
        }


        public Builder setGoVideoListener(View.OnClickListener listener) {
            this.videoListener = listener;
            return this;
        }

        public Builder setHomeListener(View.OnClickListener listener) {
            this.homeListener = listener;
            return this;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public String getNickname() {
            return nickname;
        }

        public String getLevelUrl() {
            return levelUrl;
        }

        public int getGender() {
            return gender;
        }

        public String getUserID() {
            return userID;
        }

        public String getAddress() {
            return address;
        }

        public boolean isAttention() {
            return isAttention;
        }

        public String getConstellation() {
            return constellation;
        }

        public String getSign() {
            return sign;
        }

        public String getAttentionNum() {
            return attentionNum;
        }

        public String getMiTicketNum() {
            return miTicketNum;
        }

        public String getFansNum() {
            return fansNum;
        }

        public String getStatusValue() {
            return statusValue;
        }

        public boolean isShowVideo() {
            return showVideo;
        }

        public View.OnClickListener getAttListener() {
            return attListener;
        }

        public View.OnClickListener getVideoListener() {
            return videoListener;
        }

        public View.OnClickListener getHomeListener() {
            return homeListener;
        }

        public String getConsume() {
            return consume;
        }

        public Builder setConsume(String consume) {
            this.consume = consume;
            return this;
        }

        /**
         * Constructing the dialog immediately inflates it and binds all values, so later setter
         * calls do not reach the views. The instance is also kept in the dialog field for the
         * network handlers.
         */
        public UserDetailDialog create() {
            dialog = new UserDetailDialog(context, this);
            return dialog;
        }

        /**
         * JsonElement.toString keeps JSON quoting. A numeric code 0 yields 0, while a string code
         * yields the value wrapped in quotes and so does not equal 0 in the checks above. A reply
         * without a code member makes get return null, and toString then throws
         * NullPointerException.
         */
        public String getCode(String result) {
            JsonObject jsonObject = mJsonParser.parse(result).getAsJsonObject();
            return jsonObject.get("code").toString();
        }

        /**
         * Removes every double quote from the serialized message, including any quotes inside the
         * text itself.
         */
        public String getMessage(String result) {
            JsonObject jsonObject = mJsonParser.parse(result).getAsJsonObject();
            return jsonObject.get("message").toString().replace("\"", "");
        }

        /**
         * Returns data re-serialized as JSON text so Gson can parse it into a typed entity.
         */
        public String getData(String result) {
            JsonObject jsonObject = mJsonParser.parse(result).getAsJsonObject();
            return jsonObject.get("data").toString();
        }

    }


}
