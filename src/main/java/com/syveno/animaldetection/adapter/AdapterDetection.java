/*
 * Binds detection result records to list rows, showing the sample number (highlighted when a
 * search key is set), test project, result with unit and color, reference range, detection time, a
 * sync status icon and a thumbnail. A thumbnail comes from a local file named from the sequence
 * info's Ext4 value when that file exists. Otherwise it is downloaded with Glide and written to
 * that file for later binds. In selection mode a checkbox per row toggles the row's position in a
 * caller-owned list and reports the new count through OnSequenceItemClickListener; outside that
 * mode a delete icon reports the position instead.
 */
package com.syveno.animaldetection.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.example.detection.dto.JcReagentSequenceExtDto;
import com.syveno.animaldetection.MainApplication;
import com.syveno.animaldetection.R;
import com.syveno.animaldetection.adapter.sequence.OnSequenceItemClickListener;
import com.syveno.animaldetection.app.utils.ConfigRestrictionUsage;
import com.syveno.animaldetection.app.utils.DeviceUtil;
import com.syveno.animaldetection.app.utils.FileUtil;
import com.syveno.animaldetection.app.utils.fonts.FontManager;
import com.syveno.animaldetection.bll.user.LoginUser;
import com.syveno.animaldetection.mvp.dialog.MessageDialog;
import com.syveno.utils.CircleTransform;
import com.syveno.utils.FileUtils;
import com.syveno.utils.JsonUtils;
import com.syveno.utils.StringFormatUtil;
import com.syveno.utils.StringUtils;
import com.syveno.utils.TimeFormat;
import com.syveno.utils.domain.DetectionResultInfo;
import com.syveno.utils.domain.SequenceInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 检测项目适配器
 *
 */

public class AdapterDetection extends BaseListAdapter {

    /**
     * Text to highlight within the sample number; when it is empty, the number is shown plain.
     */
    private String searchKey;
    /**
     * Positions of checked rows, owned by the caller and changed in place by the checkbox
     * listener. When it is null, rows bind unchecked and checkbox taps update no list and notify
     * nothing.
     */
    private List<Integer> selectedList;
    private boolean isSelect = false;
    /**
     * When true and selection mode is off, the delete icon is hidden.
     */
    private boolean isDeleteButton = false;
    private Boolean isShowSyncStatus = true;
    private OnSequenceItemClickListener clickListener;

    public List<Integer> getSelectedList() {
        return selectedList;
    }

    public void setSelectedList(List<Integer> selectedList) {
        this.selectedList = selectedList;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setShowSyncStatus(Boolean isShowSyncStatus) {
        this.isShowSyncStatus = isShowSyncStatus;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setDeleteButton(boolean deleteButton) {
        isDeleteButton = deleteButton;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }
    public AdapterDetection(Activity activity, List<DetectionResultInfo> mDatas, OnSequenceItemClickListener clickListener) {
        super(activity, mDatas);
        this.clickListener = clickListener;
    }
    /**
     * Rows are inflated once and then reused through the holder in the tag. Every view touched
     * below must therefore be set on each bind, or it keeps the state of the row it last showed.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (dataList == null)
            return convertView;
        KitItemViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.detection_item, parent,
                    false);
            FontManager.setFontIcon(convertView,R.id.iconDeleteSequenceItem);
            holder = new KitItemViewHolder();
            holder.tvGold = (TextView) convertView.findViewById(R.id.tv_gold);
            holder.SampleNumber = (TextView) convertView.findViewById(R.id.detectionSampleNumber);
            holder.Project = (TextView) convertView.findViewById(R.id.detectionItemProject);
            holder.Result = (TextView) convertView.findViewById(R.id.detectionItemResult);
            holder.Reference = (TextView) convertView.findViewById(R.id.detectionItemReference);
            holder.icon_detection_item = (ImageView) convertView.findViewById(R.id.icon_detection_item);
            // deletButton and iconDeleteSequenceItem look up the same id, so both fields hold the
            // same view.
            holder.deletButton = (TextView) convertView.findViewById(R.id.iconDeleteSequenceItem);
            holder.check_layout = (LinearLayout) convertView.findViewById(R.id.checkbox_layout);
            holder.checkbox = (CheckBox) convertView.findViewById(R.id.checkbox);
            holder.iconDeleteSequenceItem = (TextView) convertView.findViewById(R.id.iconDeleteSequenceItem);
            holder.iconItemDirSyncStatus = (ImageView) convertView.findViewById(R.id.iconItemDirSyncStatus);
            holder.detectTime = (TextView) convertView.findViewById(R.id.detectionItemTime);
            holder.iconInvalid = (TextView) convertView.findViewById(R.id.iconInvalid);
            FontManager.setFontIcon(convertView,R.id.iconInvalid);
            convertView.setTag(holder);
        } else {
            holder = (KitItemViewHolder) convertView.getTag();
        }

        DetectionResultInfo data = (DetectionResultInfo) dataList.get(position);
        // The formatter is built on every bind, but its result is used only when a search key is
        // set and the formatter is non-null.
        StringFormatUtil stringFormatUtil = new StringFormatUtil(activity, data.getDetection(), searchKey, R.color.maincolor).fillColor();
        if (!TextUtils.isEmpty(searchKey) && stringFormatUtil != null)
            holder.SampleNumber.setText(stringFormatUtil.getResult());
        else
            holder.SampleNumber.setText(StringUtils.isNull(data.getDetection()));
        /**
         * 显示检测项目
         */
        holder.Project.setText((data.getSequenceInfo() != null) ? data.getSequenceInfo().getTestProject() : "");
        /**
         * 显示是否为黄金蓝卡
         */
        if(data.getSequenceInfo() != null && !TextUtils.isEmpty(data.getSequenceInfo().getExt20())) {
            // DeviceUtil.source decides from Ext20 alone; missing sequence info or an empty Ext20
            // hides the marker.
            if (DeviceUtil.source(data.getSequenceInfo().getExt20())) {
                holder.tvGold.setVisibility(View.VISIBLE);
            } else {
                holder.tvGold.setVisibility(View.GONE);
            }
        }else {
            holder.tvGold.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(data.getConcentration())) {
            // A result equal to the localized invalid or calculation-error string is shown as is,
            // in lightcoral, with the tappable invalid icon.
            if ((data.getConcentration().equals(activity.getString(R.string.invalid_detect_result))) ||
                    data.getConcentration().equals(activity.getString(R.string.detect_result_calculate_error))) {
                holder.Result.setText(data.getConcentration());
                holder.iconInvalid.setVisibility(View.VISIBLE);
                setResultTextColor(holder.Result, true);
            } else if (StringUtils.isContainNumber(data.getConcentration())) {
                String unit = "";
                if (getsequenceVersion(data.getSequenceInfo())) {
                    unit = StringUtils.isNull(data.getSequenceInfo().getUnit());
                }
                holder.Result.setText("" + data.getConcentration() + unit);
                setResultTextColor(holder.Result, false);
                holder.iconInvalid.setVisibility(View.GONE);
            } else {
                holder.Result.setText("" + data.getConcentration());
                setResultTextColor(holder.Result, false);
                holder.iconInvalid.setVisibility(View.GONE);
            }
        } else {
            holder.Result.setText("");
        }

        holder.iconInvalid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageDialog dialog = new MessageDialog(activity);
                dialog.showReasonMsg(activity.getString(R.string.invalid_case), activity.getString(R.string.invalid_reason));
            }
        });
        /**
         * 显示参考范围
         */
        holder.Reference.setText((data.getSequenceInfo() != null) ? data.getSequenceInfo().getReference() : "");

        // The anonymous listeners need a final reference to the holder; the image callback uses it
        // after this method has returned.
        final KitItemViewHolder finalViewHolder = holder;

        // The listener given to the constructor is called without a null check, so that argument
        // must be non-null for delete taps and checkbox changes.
        holder.deletButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onDelete(position);
            }
        });
        // Any failure here, such as a null create time, is swallowed and the time text is left as
        // it was.
        try {
            holder.detectTime.setText(TimeFormat.convertTime(data.getCreateTime().getTime(), ConfigRestrictionUsage.getInstance().getLanguage()));
        } catch (Exception e) {
        }

        holder.iconItemDirSyncStatus.setVisibility(isShowSyncStatus ? View.VISIBLE : View.GONE);
        // The check icon needs both a non-empty login user id and syncFlag 1; any other
        // combination shows the warning icon.
        if (!TextUtils.isEmpty(getLoginUserId()) && data.getSyncFlag() == 1) {
            /**
             * 样本检测后，上传后出现蓝色checked
             */
            Glide.with(activity)
                    .load(R.mipmap.button_check)
                    .transform(new CircleTransform(activity))
                    .into(holder.iconItemDirSyncStatus);
        } else {
            /**
             * 如果未登录或者未上传后出现黄色 ⚠ 提示用户上传
             */
            Glide.with(activity)
                    .load(R.mipmap.warning)
                    .transform(new CircleTransform(activity))
                    .into(holder.iconItemDirSyncStatus);
        }
        // The tag is cleared first so that a download still pending from an earlier bind of this
        // reused view finds a different tag and does not set its bitmap here.
        holder.icon_detection_item.setTag(R.id.icon_detection_item, null);
        if (data.getSequenceInfo() != null) {
            /**
             * 加载图片
             */
            if (data.getSequenceInfo().getExt4() != null && !"".equals(data.getSequenceInfo().getExt4())){
                // The cache name drops the first 11 characters of Ext4, strips every slash and
                // adds ".jpg". For example, "abcdefghijk/img/p1" becomes "imgp1.jpg"; an Ext4
                // shorter than 11 characters makes substring throw.
                String name = data.getSequenceInfo().getExt4().substring(11)
                        .replaceAll("//", "")
                        .replaceAll("/", "") + ".jpg";
                File icon  =  new File(FileUtil.getIconPath() + name);
                // A cached file loads from disk with a cross-fade and falls back to the default
                // image on error. The tag stays null, so any download still pending for this view
                // is ignored.
                if(icon.exists()) {
                    Glide.with(activity)
                            .load(icon)
                            .error(R.mipmap.default_detection)
                            .crossFade()
                            .into(holder.icon_detection_item);
                }else {
                    holder.icon_detection_item.setTag(R.id.icon_detection_item, data);
                    // The download and the cache name both use the sequence info's Ext4.
                    Glide.with(activity)
                            .load(data.getSequenceInfo().getExt4())
                            .asBitmap()
                            .error(R.mipmap.default_detection)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                    // The identity check on the tag applies the bitmap only while
                                    // this view still shows the same record. The file is saved
                                    // either way, so the next bind of that record loads it from
                                    // disk.
                                    if (finalViewHolder.icon_detection_item.getTag(R.id.icon_detection_item) == data) {
                                        finalViewHolder.icon_detection_item.setImageBitmap(bitmap);
                                    }
                                    try {
                                        String name = data.getSequenceInfo().getExt4().substring(11)
                                                .replaceAll("//", "")
                                                .replaceAll("/", "") + ".jpg";
                                        FileUtils.saveBitmapToFile(bitmap, FileUtil.getIconPath()+name);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                }
            } else {
                /**
                 * 无Ext4字段，告诉用户未下载图片
                 */
                Glide.with(activity)
                        .load(R.mipmap.default_detection)
                        .error(R.mipmap.default_detection)
                        .centerCrop()
                        .transform(new CircleTransform(activity))
                        .into(holder.icon_detection_item);
            }

        }
        // The old listener is removed before setChecked; otherwise restoring the recycled
        // checkbox's state would toggle the selection list of another position.
        holder.checkbox.setOnCheckedChangeListener(null);
        holder.checkbox.setId(position);

        if(selectedList != null && selectedList.contains(new Integer(position))){
            holder.checkbox.setChecked(true);
        }else{
            holder.checkbox.setChecked(false);
        }

        final KitItemViewHolder viewHolder = holder;
        holder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(selectedList != null) {
                    // Boxing to Integer makes remove use the object overload, so it removes the
                    // value equal to position rather than the element at that index. Membership is
                    // toggled rather than following isChecked, setChecked mirrors the new
                    // membership, and the new count goes to onSelect.
                    if (selectedList.contains(new Integer(position))) {
                        selectedList.remove(new Integer(position));
                        viewHolder.checkbox.setChecked(false);
                    } else {
                        selectedList.add(new Integer(position));
                        viewHolder.checkbox.setChecked(true);
                    }
                    clickListener.onSelect(selectedList.size());
                }
            }
        });

        // Selection mode hides the delete icon whatever isDeleteButton says.
        if (isSelect) {
            holder.check_layout.setVisibility(View.VISIBLE);
            holder.iconDeleteSequenceItem.setVisibility(View.GONE);
        } else {
            holder.check_layout.setVisibility(View.GONE);
            holder.iconDeleteSequenceItem.setVisibility(isDeleteButton ? View.GONE : View.VISIBLE);
        }

        return convertView;
    }
    private class KitItemViewHolder {

        public TextView SampleNumber, Project, Result,  Reference;
        public TextView deletButton,iconDeleteSequenceItem;
        public CheckBox checkbox;
        public LinearLayout  check_layout;
        public ImageView icon_detection_item, iconItemDirSyncStatus;
        public TextView detectTime;
        public TextView tvGold;
        public TextView iconInvalid;
    }

    /**
     * Returns LoginUser.uid only when MainApplication.loginUser is set, and an empty string
     * otherwise; the sync icon treats the empty string as not logged in.
     */
    public String getLoginUserId() {
        String uid = "";
        if (MainApplication.loginUser != null) {
            uid = LoginUser.uid;
        }
        return uid;
    }

    /**
     * Decides whether the unit is appended. It returns false for blank sequence info, or when any
     * entry parsed from Ext20 has sequenceVersion "3". It returns true when Ext20 is blank, is not
     * a JSON array, parses to null or an empty list, or has no version "3" entry. For example, a
     * JSON array with one entry of version "3" yields false.
     */
    private boolean getsequenceVersion(SequenceInfo sequenceInfo) {
        if (StringUtils.isBlank(sequenceInfo))
            return false;
        else {
            String customReagent = sequenceInfo.getExt20();
            if (StringUtils.isBlank(customReagent))
                return true;
            List<JcReagentSequenceExtDto> list;
            if (JsonUtils.isJsonArray(customReagent)) {
                list = JsonUtils.toBeanList(customReagent, JcReagentSequenceExtDto.class);
            } else {
                list = new ArrayList<>();
            }
            if (list != null && list.size() > 0) {
                for (JcReagentSequenceExtDto jc : list) {
                    if ("3".equals(jc.getSequenceVersion()))
                        return false;
                }
                return true;
            } else {
                return true;
            }
        }
    }

    /**
     * isClear selects lightcoral, used for invalid or error results; every other result is
     * seagreen.
     */
    private void setResultTextColor(TextView textView, boolean isClear) {
        Resources resource = activity.getResources();
        if (isClear) {
            textView.setTextColor(resource.getColorStateList(R.color.lightcoral));
        } else {
            textView.setTextColor(resource.getColorStateList(R.color.seagreen));
        }
    }
}
