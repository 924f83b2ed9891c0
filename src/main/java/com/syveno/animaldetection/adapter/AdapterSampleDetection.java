/*
 * Renders detection results, one EntityListBean per row, with sample number, project, a colored
 * concentration result, reference, update time and a project icon. getView inflates
 * detection_sampe_item only when no recycled row is given and keeps its views in a
 * KitItemViewHolder tag. On every call it then sets the delete button's visibility, the result
 * color and text, the click listeners and the icon from the current item, so a recycled row shows
 * the new item's values. Deleting is not done here: the delete button passes the row position to
 * the OnSequenceItemClickListener given to the constructor.
 */
package com.syveno.animaldetection.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.syveno.animaldetection.R;
import com.syveno.animaldetection.adapter.sequence.OnSequenceItemClickListener;
import com.syveno.animaldetection.app.utils.ConfigRestrictionUsage;
import com.syveno.animaldetection.app.utils.fonts.FontManager;
import com.syveno.animaldetection.mvp.dialog.MessageDialog;
import com.syveno.utils.CircleTransform;
import com.syveno.utils.TimeFormat;
import com.syveno.utils.domain.DetectionResultNetList.EntityListBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 试剂  adapter
 */
public class AdapterSampleDetection extends BaseListAdapter<EntityListBean> {
    private boolean isSelect = false;

    private OnSequenceItemClickListener clickListener;
    private Boolean isShowSyncStatus = true;


    public AdapterSampleDetection(Activity context, List<EntityListBean> list, OnSequenceItemClickListener clickListener) {
        super(context, list);
        this.clickListener = clickListener;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setShowSyncStatus(Boolean showSyncStatus) {
        this.isShowSyncStatus = showSyncStatus;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (dataList == null) {
            return convertView;
        }
        KitItemViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.detection_sampe_item, parent, false);
            // The delete and invalid glyphs are set up through FontManager once, when the row is
            // first inflated.
            FontManager.setFontIcon(convertView, R.id.iconDeleteSequenceItem);
            holder = new KitItemViewHolder();
            holder.SampleNumber = (TextView) convertView.findViewById(R.id.detectionSampleNumber);
            holder.Project = (TextView) convertView.findViewById(R.id.detectionItemProject);
            holder.Result = (TextView) convertView.findViewById(R.id.detectionItemResult);
            holder.Reference = (TextView) convertView.findViewById(R.id.detectionItemReference);
            holder.icon_detection_item = (ImageView) convertView.findViewById(R.id.icon_detection_item);
            holder.deletButton = (TextView) convertView.findViewById(R.id.iconDeleteSequenceItem);
            // deletButton and iconDeleteSequenceItem are both looked up by
            // R.id.iconDeleteSequenceItem, so they refer to the same TextView.
            holder.iconDeleteSequenceItem = (TextView) convertView.findViewById(R.id.iconDeleteSequenceItem);
            holder.detectTime = (TextView) convertView.findViewById(R.id.detectionItemTime);
            holder.iconInvalid = (TextView) convertView.findViewById(R.id.iconInvalid);
            FontManager.setFontIcon(convertView, R.id.iconInvalid);
            convertView.setTag(holder);
        } else {
            holder = (KitItemViewHolder) convertView.getTag();
        }
        final EntityListBean serverSequenceItem = dataList.get(position);

        //删除按钮权限控制
        String permission = serverSequenceItem.getPermission() + "";
        // The permission is turned into a string first, so a null value becomes "null" and hides
        // the button, while any text containing "delete" as a substring, such as "view,delete",
        // shows it. Both branches set visibility because the row may be recycled.
        if (!permission.contains("delete")) {
            holder.deletButton.setVisibility(View.INVISIBLE);
        } else {
            holder.deletButton.setVisibility(View.VISIBLE);
        }
        holder.SampleNumber.setText(serverSequenceItem.getDetection());
        holder.Project.setText(serverSequenceItem.getSeqName() + "");
        // The result is cleared when the concentration is empty.
        if (!TextUtils.isEmpty(serverSequenceItem.getConcentration())) {
            // A concentration equal to "无效" is drawn in the error color without a unit and reveals
            // the invalid icon; any other non-empty value, e.g. "12.5" with unit "ng/mL", shows
            // "12.5ng/mL" in the normal color with the icon hidden.
            if (!serverSequenceItem.getConcentration().equals("无效")) {
                setResultTextColor(holder.Result, false);
                holder.Result.setText(serverSequenceItem.getConcentration() + serverSequenceItem.getSeqUnit());
                holder.iconInvalid.setVisibility(View.GONE);
            } else {
                setResultTextColor(holder.Result, true);
                holder.Result.setText(serverSequenceItem.getConcentration() + "");
                holder.iconInvalid.setVisibility(View.VISIBLE);
            }
        } else {
            setResultTextColor(holder.Result, false);
            holder.Result.setText("");
            holder.iconInvalid.setVisibility(View.GONE);
        }
        // Tapping the invalid icon opens a MessageDialog with the invalid-case title and the
        // invalid-reason text.
        holder.iconInvalid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new MessageDialog(activity).showReasonMsg(activity.getString(R.string.invalid_case), activity.getString(R.string.invalid_reason));
            }
        });
        holder.Reference.setText(serverSequenceItem.getSeqReference() != null ? serverSequenceItem.getSeqReference() : "");
        // This listener is replaced on every bind because it captures the row's current position;
        // setting it only at inflation would report the first position the row held.
        holder.deletButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onDelete(position);
            }
        });
        // If parsing or formatting the update time throws, the exception is dropped and the time
        // text is not set on this pass.
        try {
            holder.detectTime.setText(TimeFormat.convertTime(dateTurnLong(serverSequenceItem.getUpdateTime()), ConfigRestrictionUsage.getInstance().getLanguage()) + "");
        } catch (Exception e) {
        }

        // Without an icon URL the default detection image is loaded. With one, the URL is loaded
        // and the same default image is used on error. Both skip the memory cache, keep the
        // transformed result on disk (DiskCacheStrategy.RESULT) and apply CircleTransform after a
        // center crop.
        if (TextUtils.isEmpty(serverSequenceItem.getSeqIcon())) {
            Glide.with(activity)
                    .load(R.mipmap.default_detection)
                    .error(R.mipmap.default_detection)
                    .centerCrop()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .transform(new CircleTransform(activity))
                    .into(holder.icon_detection_item);
        } else {
            Glide.with(activity).load(serverSequenceItem.getSeqIcon())
                    .centerCrop()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .transform(new CircleTransform(activity))
                    .error(R.mipmap.default_detection)
                    .into(holder.icon_detection_item);
        }
        return convertView;
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" in the device's default time zone with a new SimpleDateFormat
     * on each call and returns epoch milliseconds; a null or unparseable string prints the stack
     * trace and returns null.
     */
    private Long dateTurnLong(String time) {
        Long l = null;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = format.parse(time);
            l = date.getTime();
            return l;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Chooses the lightcoral color list for an error result and seagreen otherwise.
     */
    private void setResultTextColor(TextView textView, boolean error) {
        Resources resources = activity.getResources();
        textView.setTextColor(error ? resources.getColorStateList(R.color.lightcoral) : resources.getColorStateList(R.color.seagreen));
    }


    private class KitItemViewHolder {
        public TextView SampleNumber, deletButton, iconDeleteSequenceItem;
        public TextView Project, iconInvalid;
        public TextView Result, Reference, detectTime;
        public ImageView icon_detection_item;
    }
}
