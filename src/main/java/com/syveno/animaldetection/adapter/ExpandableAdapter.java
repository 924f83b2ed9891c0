/*
 * Displays sample detection results in a grouped RecyclerView. Each ExpandableSampleDetection is
 * one group, with a header naming the sample and its result count, one child row per
 * DetectionResultInfo, and a footer that shows a placeholder text when the group has no results.
 * The expanded flag stored on each group sets how many child rows the base adapter lays out, since
 * a collapsed group reports zero children. Header taps and per-row delete taps go to an
 * OnHeaderEDClickListener set through setEDListener, while expandGroup and collapseGroup change
 * the flag and then notify the base adapter. Child rows load their icon with Glide and cache
 * loaded images as jpg files under the icon path for later binds.
 */
package com.syveno.animaldetection.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.example.detection.dto.JcReagentSequenceExtDto;
import com.syveno.animaldetection.MainApplication;
import com.syveno.animaldetection.R;
import com.syveno.animaldetection.adapter.group.adapter.GroupedRecyclerViewAdapter;
import com.syveno.animaldetection.adapter.group.holder.BaseViewHolder;
import com.syveno.animaldetection.app.utils.ConfigRestrictionUsage;
import com.syveno.animaldetection.app.utils.FileUtil;
import com.syveno.animaldetection.bll.user.LoginUser;
import com.syveno.animaldetection.factoryAgentMvp.been.ExpandableSampleDetection;
import com.syveno.animaldetection.factoryAgentMvp.mode.OnHeaderEDClickListener;
import com.syveno.animaldetection.mvp.dialog.MessageDialog;
import com.syveno.utils.CircleTransform;
import com.syveno.utils.FileUtils;
import com.syveno.utils.JsonUtils;
import com.syveno.utils.StringUtils;
import com.syveno.utils.TimeFormat;
import com.syveno.utils.domain.DetectionResultInfo;
import com.syveno.utils.domain.SequenceInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ExpandableAdapter extends GroupedRecyclerViewAdapter {
    /**
     * The group list given to the constructor is held directly, not copied, and getDate returns
     * this same list.
     */
    private List<ExpandableSampleDetection> mGroups;
    private Context mContext;
    /**
     * Receives header and delete taps; while it is null those taps do nothing.
     */
    private OnHeaderEDClickListener listener;


    public ExpandableAdapter(Context context, List<ExpandableSampleDetection> gl) {
        super(context);
        this.mGroups = gl;
        this.mContext = context;
    }

    public void setEDListener(OnHeaderEDClickListener listener){
        this.listener = listener;
    }

    @Override
    public int getGroupCount() {
        // A null list counts as zero groups.
        return mGroups == null ? 0 : mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Collapsed groups report no children, so only header and footer are shown; the flag must
        // already be set when any notify call runs, or the counts disagree.
        if (!isExpand(groupPosition))
            return 0;
         List<DetectionResultInfo> dataInfos = mGroups.get(groupPosition).getDetectionResultInfos();
         return dataInfos != null ? dataInfos.size() : 0;
    }

    /**
     * Returns the live list, so edits made through it show only after a notify call.
     */
    public List<ExpandableSampleDetection> getDate(){
     return this.mGroups;
    }

    @Override
    public void notifyFooterRemoved(int groupPosition) {
        super.notifyFooterRemoved(groupPosition);
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }


    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.adapter_expandable_header;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return true;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return R.layout.item_foot;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.detection_sample_item;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, final int groupPosition) {
        //绑定 Header 数据
        ExpandableSampleDetection sampleDetection = mGroups.get(groupPosition);
        // The header always reads the sample group's name, so each group needs a non-null
        // QyJcSublistGroup.
        holder.setText(R.id.tv_expandable_header, mContext.getString(R.string.sample)+ " " +sampleDetection.getQyJcSublistGroup().getName());
        // The count label is filled only for a non-empty list; for example, 3 results give "3 "
        // followed by the count string, while a null or empty list clears the label.
        if (sampleDetection.getDetectionResultInfos() != null && sampleDetection.getDetectionResultInfos().size() > 0){
            holder.setText(R.id.tv_count,sampleDetection.getDetectionResultInfos().size()+" "+mContext.getString(R.string.count_reust));
        } else {
            holder.setText(R.id.tv_count,"");
        }

        LinearLayout expandLL = holder.get(R.id.ll_expandable);
        // Expansion is not changed here; the tap only passes the group position to the listener.
        expandLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onHeaderExpanClick(groupPosition);
            }
        });

        // Selected groups get the yellow background and others the plain one; both branches hide
        // the three edge views.
        if (sampleDetection.isSelection()) {
            holder.setVisible(R.id.view_left,false);
            holder.setVisible(R.id.view_top,false);
            holder.setVisible(R.id.view_right,false);
            holder.setBackgroundRes(R.id.rl_background,R.drawable.detection_yellow_bg);

        } else {
            holder.setVisible(R.id.view_left,false);
            holder.setVisible(R.id.view_top,false);
            holder.setVisible(R.id.view_right,false);
            holder.setBackgroundRes(R.id.rl_background,R.drawable.detection_bg);
        }

        ImageView stateView = holder.get(R.id.iv_state);
        // The state arrow is turned 90 degrees while expanded and set back to 0 otherwise, so a
        // recycled header shows the right state.
        if (sampleDetection.isExpand()){
            stateView.setRotation(90.f);
        } else {
            stateView.setRotation(0.f);
        }

    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {
        //绑定 Footer 数据
        List<DetectionResultInfo> resultlist = mGroups.get(groupPosition).getDetectionResultInfos();

        // Only a non-null empty list shows the placeholder footer; a null list or one with results
        // hides the footer and its text.
        if (resultlist != null && resultlist.size() == 0) {
            holder.setText(R.id.tv_text, mContext.getString(R.string.kit_null));
            holder.setVisible(R.id.rl_foot, true);
            holder.setVisible(R.id.tv_text, true);
            if (mGroups.get(groupPosition).isSelection()){
                holder.setVisible(R.id.foot_left,false);
                holder.setVisible(R.id.foot_right,false);
                holder.setVisible(R.id.foot_boom,false);

            } else {
                holder.setVisible(R.id.foot_left,false);
                holder.setVisible(R.id.foot_right,false);
                holder.setVisible(R.id.foot_boom,false);
            }
        } else {

            holder.setVisible(R.id.rl_foot, false);
            holder.setVisible(R.id.tv_text, false);
            holder.setVisible(R.id.foot_left,false);
            holder.setVisible(R.id.foot_right,false);
            holder.setVisible(R.id.foot_boom,false);
        }

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, final int groupPosition, final int childPosition) {

        // Rows exist only for expanded groups whose list is non-null, because getChildrenCount
        // returns 0 otherwise, so this lookup has a list to read.
        DetectionResultInfo info = mGroups.get(groupPosition).getDetectionResultInfos().get(childPosition);
        //绑定 Child 数据
            holder.setText(R.id.tv_detection_project,info.getSequenceInfo() !=null ?info.getSequenceInfo().getTestProject():"");
            if (!TextUtils.isEmpty(info.getConcentration())){

                // A concentration equal to either the invalid or the calculation-error string is
                // shown as it is, in red, with the invalid icon, whose tap opens an explanation
                // dialog.
                if(info.getConcentration().equals(mContext.getString(R.string.invalid_detect_result)) || info.getConcentration().equals(mContext.getString(R.string.detect_result_calculate_error))){//无效试剂
                    holder.setText(R.id.detectionItemResult,info.getConcentration());
                    holder.setVisible(R.id.iconInvalid,true);
                    holder.setTextColor(R.id.detectionItemResult,mContext.getResources().getColor(R.color.lightcoral));

                }else{
                    //正常试剂
                    if(StringUtils.isContainNumber(info.getConcentration())){
                        // When StringUtils.isContainNumber accepts the concentration, the unit is
                        // appended only if getsequenceVersion allows it; for example, "12.5" with
                        // unit "ng/mL" shows "12.5ng/mL".
                        String unit ="";
                        if(getsequenceVersion(info.getSequenceInfo()))
                            unit = StringUtils.isNull(info.getSequenceInfo().getUnit());
                        holder.setText(R.id.detectionItemResult,info.getConcentration()+unit);
                    }else {
                        holder.setText(R.id.detectionItemResult,""+info.getConcentration());
                    }
                    holder.setTextColor(R.id.detectionItemResult,mContext.getResources().getColor(R.color.seagreen));
                    holder.setVisible(R.id.iconInvalid,false);
                }
            }else {
                // With an empty concentration, the text colour and invalid icon are reset so a
                // recycled holder does not keep its previous state.
                holder.setText(R.id.detectionItemResult,"");
                holder.setTextColor(R.id.detectionItemResult,mContext.getResources().getColor(R.color.seagreen));
                holder.setVisible(R.id.iconInvalid,false);
            }

        // The last child hides its divider; with 4 children, childPosition 3 gives 3 + 1 == 4, so
        // the line is hidden.
        if ((getChildrenCount(groupPosition)) == (childPosition + 1)){
            holder.setVisible(R.id.bottom_line,false);
        } else {
            holder.setVisible(R.id.bottom_line,true);
        }

        // bottom_line2 and both side views end up hidden for every row.
        if (mGroups.get(groupPosition).isSelection()) {
            if ((getChildrenCount(groupPosition)) == (childPosition + 1)){
                holder.setVisible(R.id.bottom_line2,false);
            } else {
                holder.setVisible(R.id.bottom_line2,false);
            }

            holder.setVisible(R.id.children_view_left,false);
            holder.setVisible(R.id.children_view_right,false);
        } else {
            holder.setVisible(R.id.children_view_left,false);
            holder.setVisible(R.id.children_view_right,false);
            holder.setVisible(R.id.bottom_line2,false);

        }

        ImageView iconInvalid = holder.get(R.id.iconInvalid);
        // Listeners are attached again on each bind, so the captured positions match the row now
        // shown.
        iconInvalid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MessageDialog(mContext).showReasonMsg(mContext.getString(R.string.invalid_case),mContext.getString(R.string.invalid_reason));
            }
        });

        ImageView delete = holder.get(R.id.im_delete);
        // Delete taps send both positions to the listener; the adapter itself removes nothing.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onDeleteClick(groupPosition,childPosition);
            }
        });



        holder.setText(R.id.detectionItemReference,info.getSequenceInfo()!=null?info.getSequenceInfo().getReference():"");
        // The creation time is formatted with the language from ConfigRestrictionUsage, and
        // getCreateTime must not be null.
        holder.setText(R.id.detection_item_time,TimeFormat.convertTime(info.getCreateTime().getTime(),ConfigRestrictionUsage.getInstance().getLanguage()));
        final ImageView upload = holder.get(R.id.iconItemDirSyncStatus);
        // The check icon appears only while a user id is present and syncFlag is 1; any other
        // flag, or no login, shows the warning icon.
        if(!TextUtils.isEmpty(getLoginUserId()) && info.getSyncFlag() == 1){
            Glide.with(mContext).load(R.mipmap.button_check).transform(new CircleTransform(mContext)).into(upload);
        }else{
            Glide.with(mContext).load(R.mipmap.warning).transform(new CircleTransform(mContext)).into(upload);
        }

        final ImageView image = holder.get(R.id.icon_detection_item);
        if(info.getSequenceInfo()!=null){
            // With no ext4 value the default icon is loaded; otherwise ext4 is both the image
            // source and the origin of a cache file name.
            if(info.getSequenceInfo().getExt4() == null || "".equals(info.getSequenceInfo().getExt4())){
                Glide
                        .with(mContext).load(R.mipmap.default_detection).error(R.mipmap.default_detection)
                        .centerCrop()
                        .transform(new CircleTransform(mContext)).into(image);
            }else {

                String strBase64 = info.getSequenceInfo().getExt4();
                // The cache name drops the first 11 characters of ext4, removes every slash and
                // appends .jpg; the callback below repeats these steps so the saved file passes
                // this exists check on later binds.
                String i = strBase64.substring(11);
                i = i.replaceAll("//", "");
                i = i.replaceAll("/", "");
                i += ".jpg";

                File files = new File(FileUtil.getIconPath()+i);
                // A cached file is loaded directly instead of loading ext4 again.
                if (files.exists()) {
                    Glide.with(mContext)
                            .load(files)
                            .error(R.mipmap.default_detection)
                            .crossFade()
                            .into((ImageView)holder.get(R.id.icon_detection_item));
                    //加载图片
                } else {
                    // Without a cached file, ext4 is loaded as a bitmap, shown in the view by the
                    // superclass call, and then written to the cache path; a failed write is only
                    // logged.
                    Glide.with(mContext)
                            .load(info.getSequenceInfo().getExt4())
                            .asBitmap()
                            .error(R.mipmap.default_detection)
                            .into(new BitmapImageViewTarget(image) {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    super.onResourceReady(resource, glideAnimation);
                                    try {
                                        String strBase64 = info.getSequenceInfo().getExt4();
                                        String i = strBase64.substring(11);
                                        i = i.replaceAll("//", "");
                                        i = i.replaceAll("/", "");
                                        i += ".jpg";
                                        FileUtils.saveBitmapToFile(resource, FileUtil.getIconPath()+i);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                }
            }
        }

    }

    /**
     * 是否展开状态
     *
     * @param groupPosition
     */
    public boolean isExpand(int groupPosition) {
        // Reads the flag stored on the group, so a group must exist at that index.
        return mGroups.get(groupPosition).isExpand();
    }

    /**
     * 打开组
     *
     * @param groupPosition
     */
    public void expandGroup(int groupPosition) {
        expandGroup(groupPosition, false);
    }

    /**
     * @param groupPosition
     * @param animate
     */
    public void expandGroup(int groupPosition, boolean animate) {
        // The flag is set before notifying because getChildrenCount reads it; animate sends a
        // children-inserted notice, otherwise the whole adapter refreshes.
        mGroups.get(groupPosition).setExpand(true);
        if (animate) {
            notifyChildrenInserted(groupPosition);
        } else {
            notifyDataChanged();
        }
    }

    /**
     * 关闭组
     *
     * @param groupPosition
     */
    public void collapseGroup(int groupPosition) {
        collapseGroup(groupPosition, false);
    }

    /**
     * @param groupPosition
     * @param animate
     */
    public void collapseGroup(int groupPosition, boolean animate) {
        // Mirrors expandGroup: the flag is cleared before notifying, and animate picks a
        // children-removed notice over a full refresh.
        mGroups.get(groupPosition).setExpand(false);
        if (animate) {
            notifyChildrenRemoved(groupPosition);
        } else {
            notifyDataChanged();
        }
    }

    /**
     * Decides whether a unit is appended. It returns false for a blank SequenceInfo or when any
     * ext20 entry has sequenceVersion "3", and true when ext20 is blank, is not a JSON array, or
     * parses to no entries.
     */
    private boolean getsequenceVersion(SequenceInfo sequenceInfo) {
        if(StringUtils.isBlank(sequenceInfo)){
            return false;
        }

        String ext20 = sequenceInfo.getExt20();
        if(StringUtils.isBlank(ext20)){
            return true;
        }
        List<JcReagentSequenceExtDto> extDtos = new ArrayList<>();
        // A non-array ext20 leaves the list empty, which returns true below.
        if (JsonUtils.isJsonArray(ext20)) {
            extDtos = JsonUtils.toBeanList(ext20, JcReagentSequenceExtDto.class);
        }
        if(extDtos == null || extDtos.size() <=0){
            return true;
        }
        for (JcReagentSequenceExtDto ext : extDtos){

            if("3".equals(ext.getSequenceVersion()))
                return false;
        }
        return true ;
    }

    /**
     * @function：获取当前登录是哪个用户的id
     */

    public String getLoginUserId(){
        // Returns an empty string when nobody is logged in; callers test the result with
        // TextUtils.isEmpty.
        String uid = "";
        if(MainApplication.loginUser != null){
            LoginUser user = MainApplication.loginUser;
            uid = user.uid;
        }
        return uid;
    }
}
