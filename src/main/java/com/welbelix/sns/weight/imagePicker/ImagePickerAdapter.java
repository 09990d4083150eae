package com.welbelix.sns.weight.imagePicker;

import android.view.View;

/**
 * Picker adapter contract: a tap on an item reports its view and position.
 */
public class ImagePickerAdapter {

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }
}
