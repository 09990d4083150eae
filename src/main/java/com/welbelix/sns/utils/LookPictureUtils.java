/*
 * Opens the full-screen picture pager for a list of image addresses, starting at the given index,
 * with long-press saving and the image counter turned off.
 */
package com.welbelix.sns.utils;

import android.content.Context;

import com.welbelix.sns.R;
import com.welbelix.sns.weight.pictureView.ImagePagerActivity;
import com.welbelix.sns.weight.pictureView.PictureConfig;

import java.util.ArrayList;
import java.util.List;

public class LookPictureUtils {
    //预览图片
    public static void previewPhoto(Context context,List<String> strings,int position) {
        // The items are copied one by one into a new list, so the pager gets its own list rather
        // than the caller's.
        ArrayList list = new ArrayList<>();
        for (int i=0;i<strings.size();i++){
            list.add(strings.get(i));
        }

        ImagePagerActivity.startActivity(context, new PictureConfig.Builder()
                        .setListData(list)//图片数据
                        .setPosition(position)//图片下标（从第position张图片开始浏览）
                        .setDownloadPath("mike")//图片保存文件夹路径
                        .setIsShowNumber(false)//是否显示图片数字
                        .needDownload(false)//是否需要长按保存
                        .setPlaceHolder(R.mipmap.icon_default_details)
                        .build()
        );
    }

}
