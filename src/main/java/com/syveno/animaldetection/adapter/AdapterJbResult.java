/*
 * Lists detection results, each row showing batch number, formatted detection time, result text
 * and an image. The image comes from a local cache file when one exists; otherwise Glide downloads
 * it as a bitmap, shows it and writes it to the cache under the same derived name, so later binds
 * read the file. Image taps are passed to the OnImageClickListener with the row position.
 */
package com.syveno.animaldetection.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.syveno.animaldetection.R;
import com.syveno.animaldetection.app.utils.ConfigRestrictionUsage;
import com.syveno.animaldetection.app.utils.FileUtil;
import com.syveno.animaldetection.app.utils.UploadExceptionSingle;
import com.syveno.utils.FileUtils;
import com.syveno.utils.StringUtils;
import com.syveno.utils.TimeFormat;
import com.syveno.utils.TimeUtil;
import com.syveno.utils.domain.ExceptionOccursBeen;
import com.syveno.utils.domain.JbDetectionResult;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.List;

public class AdapterJbResult extends BaseListAdapter {

    private OnImageClickListener listener;

    /**
     * The list holds JbDetectionResult items; getView casts each entry to that type.
     */
    public AdapterJbResult(Activity activity, List list, OnImageClickListener listener) {
        super(activity, list);
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // With no data the incoming view is returned unchanged.
        if (dataList == null) {
            return convertView;
        }
        JbResultHolder viewHolder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.layout_jb_detection_item, parent, false);
            viewHolder = new JbResultHolder();
            viewHolder.batchName = (TextView) convertView.findViewById(R.id.jb_batch_number);
            viewHolder.jbTime = (TextView) convertView.findViewById(R.id.jb_time);
            viewHolder.jbResult = (TextView) convertView.findViewById(R.id.jb_result);
            viewHolder.jbImage = (ImageView) convertView.findViewById(R.id.jb_detecation_imag);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (JbResultHolder) convertView.getTag();
        }
        // The image view's id is replaced by the row position on each bind.
        viewHolder.jbImage.setId(position);
        viewHolder.jbImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(position);
            }
        });

        final JbResultHolder finalViewHolder = viewHolder;
        final JbDetectionResult detectionImageResult = (JbDetectionResult) dataList.get(position);
        viewHolder.batchName.setText(StringUtils.isNull(detectionImageResult.getBatchNumber()));
        // Without a detection time the time view is not set, so a recycled row keeps the time of
        // the row it showed before.
        if (detectionImageResult.getDetectionTime() != null) {
            Date date = TimeUtil.convertToDate(detectionImageResult.getDetectionTime());
            // The time is formatted in the language held by ConfigRestrictionUsage.
            viewHolder.jbTime.setText(TimeFormat.convertTime(date.getTime(), ConfigRestrictionUsage.getInstance().getLanguage()));
        }
        viewHolder.jbResult.setText(StringUtils.isNull(detectionImageResult.getDetectionResult()));
        // When the image URL is judged missing, the default error drawable is shown and no cache
        // lookup happens.
        if (StringUtils.isNullForBoolean(detectionImageResult.getImageUrl())) {
            Glide.with(activity).load(R.mipmap.default_error).centerCrop().crossFade().into(viewHolder.jbImage);
        } else {
            // The cache name drops the first 11 characters of the URL, removes every slash and
            // appends .jpg; for a URL whose remainder after those 11 characters is a/b/c, the file
            // is abc.jpg.
            String fileName = detectionImageResult.getImageUrl().substring(11).replaceAll("//", "").replaceAll("/", "") + ".jpg";
            File file = new File(FileUtil.getJbCachePath() + fileName);
            if (file.exists()) {
                Glide.with(activity).load(file).error(R.mipmap.default_error).crossFade().into(viewHolder.jbImage);
            } else {
                // asBitmap is needed so onResourceReady receives a Bitmap that can be written to
                // the cache.
                Glide.with(activity).load(detectionImageResult.getImageUrl()).asBitmap().error(R.mipmap.default_error).into(new BitmapImageViewTarget(finalViewHolder.jbImage) {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        // The target is bound to the image view, so a rebind of the view
                        // cancels this request before a late image can land on another row.
                        super.onResourceReady(bitmap, glideAnimation);
                        try {
                            // The name is derived again with the same steps, so the saved file
                            // matches the one checked above.
                            String fileName = detectionImageResult.getImageUrl().substring(11).replaceAll("//", "").replaceAll("/", "") + ".jpg";
                            FileUtils.saveBitmapToFile(bitmap, FileUtil.getJbCachePath() + fileName);
                        } catch (IOException e) {
                            e.printStackTrace();
                            // A failed save is printed and recorded through UploadExceptionSingle;
                            // the image still shows since the super call ran first.
                            UploadExceptionSingle.getInstance().saveException(new ExceptionOccursBeen(e.toString(), this.getClass().getName()));
                        }
                    }
                });
            }
        }
        return convertView;
    }

    private class JbResultHolder {
        public TextView batchName;
        public TextView jbTime;
        public TextView jbResult;
        public ImageView jbImage;
    }
}
