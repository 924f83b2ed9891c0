package com.syveno.animaldetection.view;

import android.content.Context;
import android.content.Intent;

import com.foamtrace.photopicker.PhotoPreviewActivity;
import com.syveno.animaldetection.view.activity.company.PhotoViewActivity;

import java.util.ArrayList;

/**
 * Photo preview Intent.
 */
public class PhotoPreviewIntent extends Intent {

    /**.
     * Photo view Intent
     *
     * @param context The context
     */
    public PhotoPreviewIntent(Context context) {
        // The one-argument form opens the app's own PhotoViewActivity.
        super(context, PhotoViewActivity.class);
    }


    /**.
     * Photo preview Intent
     * isPreview 仅用于区分上一个构造方法，没有其他意义
     * @param context The context
     */
    public PhotoPreviewIntent(Context context, boolean isPreview) {
        // isPreview is ignored; the extra parameter only picks the library's PhotoPreviewActivity
        // instead.
        super(context, PhotoPreviewActivity.class);
    }

    /**.
     * 设置图片路径
     *
     * @param photoPaths ArrayList<String>
     */
    public void setPhotoPaths(ArrayList<String> photoPaths) {
        // These key strings have to match the ones the target activity reads.
        putStringArrayListExtra("extra_photos", photoPaths);
    }

    /**.
     * 设置当前位置
     *
     * @param currentItem current image position
     */
    public void setCurrentItem(int currentItem) {
        putExtra("extra_current_item", currentItem);
    }
}
