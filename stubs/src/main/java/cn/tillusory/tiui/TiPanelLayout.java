// Stand-in for the Tillusory TiSDK UI (not served here): the beauty panel, built in code. The
// tiBeautyIV button opens a panel whose sliders set the whitening and smoothing levels of the
// TiSDKManager it was given.
package cn.tillusory.tiui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.tillusory.sdk.TiSDKManager;

import java.util.function.IntConsumer;

public class TiPanelLayout extends FrameLayout {
    public ImageView tiBeautyIV;
    private LinearLayout mPanel;

    public TiPanelLayout(Context context) {
        super(context);
    }

    public TiPanelLayout init(TiSDKManager manager) {
        Context context = getContext();
        int unit = (int) (8 * getResources().getDisplayMetrics().density);

        // The pink circle with its word, 美颜, drawn over it.
        tiBeautyIV = new ImageView(context) {
            private final Paint mWord = new Paint(Paint.ANTI_ALIAS_FLAG);

            @Override
            protected void onDraw(Canvas canvas) {
                super.onDraw(canvas);
                mWord.setColor(Color.WHITE);
                mWord.setFakeBoldText(true);
                mWord.setTextAlign(Paint.Align.CENTER);
                mWord.setTextSize(13 * getResources().getDisplayMetrics().scaledDensity);
                canvas.drawText("美颜", getWidth() / 2f, (getHeight() - mWord.ascent() - mWord.descent()) / 2, mWord);
            }
        };
        tiBeautyIV.setContentDescription("美颜");
        GradientDrawable icon = new GradientDrawable();
        icon.setShape(GradientDrawable.OVAL);
        icon.setColor(Color.rgb(0xFF, 0x40, 0x81));
        tiBeautyIV.setImageDrawable(icon);
        LayoutParams iconParams = new LayoutParams(unit * 5, unit * 5, Gravity.BOTTOM | Gravity.START);
        iconParams.setMargins(unit * 2, unit * 2, unit * 2, unit * 2);
        addView(tiBeautyIV, iconParams);

        mPanel = new LinearLayout(context);
        mPanel.setOrientation(LinearLayout.VERTICAL);
        mPanel.setBackgroundColor(Color.argb(0xCC, 0, 0, 0));
        mPanel.setPadding(unit * 2, unit * 2, unit * 2, unit * 2);
        mPanel.setClickable(true);
        mPanel.setVisibility(GONE);
        TextView close = new TextView(context);
        close.setText("关闭");
        close.setTextColor(Color.WHITE);
        close.setGravity(Gravity.END);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPanel.setVisibility(GONE);
            }
        });
        mPanel.addView(close, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        addSlider("美白", manager.getSkinWhitening(), manager::setSkinWhitening);
        addSlider("磨皮", manager.getSkinBlemishRemoval(), manager::setSkinBlemishRemoval);
        addView(mPanel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        tiBeautyIV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPanel.setVisibility(VISIBLE);
            }
        });
        return this;
    }

    /** A labelled slider (0-100) whose moves set a level through setLevel. */
    private void addSlider(String name, int value, final IntConsumer setLevel) {
        TextView label = new TextView(getContext());
        label.setText(name);
        label.setTextColor(Color.WHITE);
        mPanel.addView(label);
        SeekBar bar = new SeekBar(getContext());
        bar.setMax(100);
        bar.setProgress(value);
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                setLevel.accept(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        mPanel.addView(bar);
    }
}
