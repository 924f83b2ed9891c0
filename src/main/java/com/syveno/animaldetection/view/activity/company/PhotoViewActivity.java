package com.syveno.animaldetection.view.activity.company;

import com.foamtrace.photopicker.PhotoPreviewActivity;

/**
 * 图片查看: the pictures of "extra_photos", from "extra_current_item", as the picker previews them.
 */
public class PhotoViewActivity extends PhotoPreviewActivity {
}
