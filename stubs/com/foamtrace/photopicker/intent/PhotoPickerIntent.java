package com.foamtrace.photopicker.intent;

import android.content.Context;
import android.content.Intent;

import com.foamtrace.photopicker.PhotoPickerActivity;
import com.foamtrace.photopicker.SelectModel;

/** Replacement for photopicker: opens its picker, whose result holds "select_result". */
public class PhotoPickerIntent extends Intent {

    public PhotoPickerIntent(Context context) {
        super(context, PhotoPickerActivity.class);
    }

    public void setSelectModel(SelectModel model) {
        putExtra("select_count_mode", model == SelectModel.MULTI);
    }

    public void setShowCarema(boolean show) {
        putExtra("show_camera", show);
    }
}
