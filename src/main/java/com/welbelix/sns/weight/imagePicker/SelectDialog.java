/*
 * Builds its whole layout in code: a white list of names above a separate cancel row, on a light
 * grey backing, docked full-width at the bottom of the window. A tap on a row closes the dialog
 * first and then passes the tap to the optional listener. The cancel row and a tap outside the
 * dialog only close it. Item colours must be set before the dialog is first shown, because
 * onCreate reads them when it builds the adapter.
 */
package com.welbelix.sns.weight.imagePicker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/**
 * Bottom sheet of text choices with a cancel row; a tap dismisses it and reports the position.
 */
public class SelectDialog extends Dialog {

    /**
     * Receives the same arguments as AdapterView.OnItemClickListener, so position is the index
     * into the names list.
     */
    public interface SelectDialogListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    /**
     * May be null. The item tap checks it before calling.
     */
    private final SelectDialogListener mListener;
    private final List<String> mNames;
    /**
     * Both colours default to black, so the first row stands out only after setItemColor.
     */
    private int mFirstItemColor = Color.BLACK;
    private int mOtherItemColor = Color.BLACK;

    public SelectDialog(Activity activity, int theme, SelectDialogListener listener, List<String> names) {
        super(activity, theme);
        mListener = listener;
        mNames = names;
    }

    /** Text colour of the first row and of the other rows. */
    public void setItemColor(int firstItemColor, int otherItemColor) {
        mFirstItemColor = firstItemColor;
        mOtherItemColor = otherItemColor;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Row height is 50dp converted to pixels. For example, at density 2.0 it is 100 px.
        final int rowHeight = (int) (50 * getContext().getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.rgb(0xF2, 0xF2, 0xF2));

        ListView listView = new ListView(getContext());
        listView.setBackgroundColor(Color.WHITE);
        // simple_list_item_1 inflates a single TextView, which is what makes the cast in getView
        // valid.
        listView.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, mNames) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setGravity(Gravity.CENTER);
                view.setMinHeight(rowHeight);
                // The colour is set on every call because convertView may be a recycled row that
                // was previously coloured for position 0.
                view.setTextColor(position == 0 ? mFirstItemColor : mOtherItemColor);
                return view;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog is dismissed even when no listener is set.
                dismiss();
                if (mListener != null) {
                    mListener.onItemClick(parent, view, position, id);
                }
            }
        });
        content.addView(listView);

        TextView cancel = new TextView(getContext());
        cancel.setText("取消");
        cancel.setGravity(Gravity.CENTER);
        cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        cancel.setTextColor(Color.DKGRAY);
        cancel.setBackgroundColor(Color.WHITE);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog without calling the listener.
                dismiss();
            }
        });
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, rowHeight);
        // The gap above cancel is one sixth of a row, using integer division. For example, 100 / 6
        // = 16 px.
        cancelParams.topMargin = rowHeight / 6;
        content.addView(cancel, cancelParams);
        setContentView(content);

        Window window = getWindow();
        // getWindow can return null, so the full-width bottom placement is applied only when a
        // window exists.
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }
        // A tap outside the dialog also dismisses it without a listener call.
        setCanceledOnTouchOutside(true);
    }
}
