/*
 * Binds each SequenceInfo in the adapter's list to a recycled row of a list widget. getView reuses
 * the row's KitItemViewHolder from its tag, fills the text fields, sends detail-button taps to the
 * OnSequenceItemClickListener with the row position, shows the later of the update and create
 * times, and picks a sync-status icon. The kit icon is read from a file under
 * FileUtil.getIconPath() when one exists. Otherwise Glide downloads it, shows it only if the row
 * still belongs to the item, and saves it under the same file name for the next bind.
 */
package com.syveno.animaldetection.adapter.sequence;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.syveno.animaldetection.R;
import com.syveno.animaldetection.adapter.BaseListAdapter;
import com.syveno.animaldetection.app.utils.ConfigRestrictionUsage;
import com.syveno.animaldetection.app.utils.DeviceUtil;
import com.syveno.animaldetection.app.utils.FileUtil;
import com.syveno.animaldetection.app.utils.UploadExceptionSingle;
import com.syveno.animaldetection.app.utils.fonts.FontManager;
import com.syveno.utils.CircleTransform;
import com.syveno.utils.FileUtils;
import com.syveno.utils.StringUtils;
import com.syveno.utils.TimeFormat;
import com.syveno.utils.domain.ExceptionOccursBeen;
import com.syveno.utils.domain.SequenceInfo;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.List;

public class AdapterSelectSequence extends BaseListAdapter {

    /**
     * Set once by the constructor; getView calls its onDetail on each detail-button tap.
     */
    private OnSequenceItemClickListener clickListener;

    public  AdapterSelectSequence(Activity activity, List<SequenceInfo> data, OnSequenceItemClickListener listener) {
        super(activity,data);
        clickListener=listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // With no list there is nothing to bind, so the given convertView is handed back as is.
        if (dataList == null) {
            return convertView;
        }
        final KitItemViewHolder viewHolder;

        // A new row inflates the layout and caches each child view in a holder kept as the view's
        // tag, so later binds of a recycled row skip the findViewById lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.select_sequence_item, parent, false);
            viewHolder = new com.syveno.animaldetection.adapter.sequence.AdapterSelectSequence.KitItemViewHolder();

            //设置字体显示
            FontManager.setFontIcon(convertView, R.id.iconDeleteSequenceItem);
            viewHolder.tvGold=(TextView) convertView.findViewById(R.id.tv_gold);
            viewHolder.SequenceNumber = (TextView) convertView.findViewById(R.id.localSequenceItemNumber);
            viewHolder.SequenceTarget = (TextView) convertView.findViewById(R.id.lcoalSequenceItemTarget);
            viewHolder.SequenceProject = (TextView) convertView.findViewById(R.id.localSequenceItemProject);
            viewHolder.DetailButton = (LinearLayout) convertView.findViewById(R.id.layoutDetailSequenceItem);
            viewHolder.icon_kit=(ImageView) convertView.findViewById(R.id.icon_kit);
            viewHolder.iconItemDirSyncStatus = (ImageView) convertView.findViewById(R.id.iconItemDirSyncStatus);
            viewHolder.localSequenceItemUpdateOrUseTime=(TextView) convertView.findViewById(R.id.localSequenceItemUpdateOrUseTime);
            viewHolder.tvJinNuo=(TextView)convertView.findViewById(R.id.tv_jin_nuo);
            convertView.setTag(viewHolder);
        }else {
            // Recycled row: the holder stored at inflation is reused and the fields below are
            // rebound for the new item.
            viewHolder = (com.syveno.animaldetection.adapter.sequence.AdapterSelectSequence.KitItemViewHolder)convertView.getTag();
        }
        final SequenceInfo item = (SequenceInfo) dataList.get(position);
        if (item == null) {
            return convertView;
        }
        // The gold badge shows only when ext20 is non-empty and DeviceUtil.source accepts it;
        // every other case hides it, so a recycled row keeps no stale badge.
        if(!TextUtils.isEmpty(item.getExt20())){
            if(DeviceUtil.source(item.getExt20())){
                viewHolder.tvGold.setVisibility(View.VISIBLE);
            }else{
                viewHolder.tvGold.setVisibility(View.GONE);
            }
        }else{
            viewHolder.tvGold.setVisibility(View.GONE);
        }
        String choice="";
        if(choice.equals("5")){
            viewHolder.tvJinNuo.setText("\u8bc6\u522b\u7801");
        }

        viewHolder.SequenceNumber.setText(StringUtils.isNull(item.getSequenceNumber()));
        viewHolder.SequenceTarget.setText(StringUtils.isNull(item.getTestTarget()));
        viewHolder.SequenceProject.setText(StringUtils.isNull(item.getTestProject()));

        // A fresh listener is set on every bind, replacing the one from the row's previous item,
        // so the captured position matches the bound item.
        viewHolder.DetailButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {

                clickListener.onDetail(position);

            }
        });

        //获取项目的更新时间或创建时间
        Date updateOrCreateTime = null;
        // The later timestamp wins: update 2000 ms and create 1000 ms picks update, while equal
        // times fall to create. When only one is set, the next two checks take whichever is
        // non-null; when both are null the time text is left untouched.
        if(item.getUpdateTime() != null && item.getCreateTime() != null) {
            if(item.getUpdateTime().getTime() > item.getCreateTime().getTime()) {
                updateOrCreateTime = item.getUpdateTime();
            }else {
                updateOrCreateTime = item.getCreateTime();
            }
        }

        if(updateOrCreateTime == null && item.getUpdateTime() != null) {
            updateOrCreateTime = item.getUpdateTime();
        }

        if(updateOrCreateTime == null && item.getCreateTime() != null) {
            updateOrCreateTime = item.getCreateTime();
        }
        if(updateOrCreateTime != null) {
            try {
                // Formatting uses the configured language; any exception is reported through
                // UploadExceptionSingle and the text keeps its old value instead of breaking the
                // list.
                viewHolder.localSequenceItemUpdateOrUseTime.setText(TimeFormat.convertTime(
                        updateOrCreateTime.getTime(), ConfigRestrictionUsage.getInstance().getLanguage()));
            }catch(Exception e) {
                UploadExceptionSingle.getInstance().saveException(new ExceptionOccursBeen(e.toString(),
                        this.getClass().getName()));
            }
        }

        // A sync flag of 1 shows the check icon; any other value, 0 included, shows the warning
        // icon, both drawn round by CircleTransform.
        if (item.getSyncFlag() == 1) {
            Glide.with (activity)
                    .load(R.mipmap.button_check)
                    .transform(new CircleTransform(activity))
                    .into(viewHolder.iconItemDirSyncStatus);
        } else {
            Glide.with(activity)
                    .load(R.mipmap.warning)
                    .transform(new CircleTransform(activity))
                    .into(viewHolder.iconItemDirSyncStatus);
        }

        // The icon url is tagged on the view before loading starts, so the asynchronous callback
        // can tell whether the row has since been rebound. With no url the tag becomes null, so a
        // pending download for the row's previous item cannot overwrite the default image.
        viewHolder.icon_kit.setTag(R.id.icon_kit, item.getExt4());
        if (item.getExt4() != null && !"".equals(item.getExt4())) {
            // The cache name drops the first 11 characters of the url, strips every slash and
            // appends .jpg; a remainder of "img/a/b.png" becomes "imgab.png.jpg". A url shorter
            // than 11 characters makes substring throw.
            String tmpUrl = item.getExt4().substring(11);
            String imagename = tmpUrl.replaceAll("//", "").replaceAll("/", "") + ".jpg";
            File saveFile = new File(FileUtil.getIconPath()+imagename);
            // A cached file is loaded directly with a cross-fade; only a missing file leads to the
            // network load below.
            if (saveFile.exists()) {
                Glide.with(activity)
                        .load(saveFile).error(R.mipmap.default_detection)
                        .crossFade()
                        .into(viewHolder.icon_kit);

            } else {
                Glide.with(activity)
                        .load(item.getExt4()).asBitmap().error(R.mipmap.default_detection)
                        .into(new SimpleTarget<Bitmap>(){
                            @Override
                            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                // The bitmap is set only while the row still shows this item's
                                // icon url; a recycled row keeps its own icon.
                                if (item.getExt4().equals(viewHolder.icon_kit.getTag(R.id.icon_kit))) {
                                    viewHolder.icon_kit.setImageBitmap(bitmap);
                                }
                                //保存图片
                                try {
                                    // The name is rebuilt exactly as above so the saved file
                                    // matches what the existence check looks for. The save runs
                                    // even when the row was recycled, so the cache still fills.
                                    String tmpUrl = item.getExt4().substring(11);
                                    String imagename = tmpUrl.replaceAll("//", "").replaceAll("/", "") + ".jpg";
                                    FileUtils.saveBitmapToFile(bitmap,FileUtil.getIconPath()+imagename);
                                } catch (IOException e) {
                                    // A failed save only prints the stack trace; the bitmap is
                                    // still shown and the next bind downloads it again.
                                    e.printStackTrace();
                                }
                            }
                        });
            }
        } else {
            Glide.with(activity)
            .load(R.mipmap.default_detection)
            .asBitmap()
            .placeholder(R.mipmap.default_detection)
            .error(R.mipmap.default_detection).centerCrop().transform(new CircleTransform(activity)).into(viewHolder.icon_kit);
        }


        return convertView;
    }

    /**
     * Caches one row's child views; one instance lives in each inflated row's tag.
     */
    private class KitItemViewHolder
    {
        public TextView tvGold;
        public TextView SequenceNumber;
        public TextView SequenceTarget;
        public TextView SequenceProject;
        public LinearLayout DetailButton;
        public ImageView iconItemDirSyncStatus;
        public TextView localSequenceItemUpdateOrUseTime;//更新或使用时间
        public ImageView icon_kit;
        public TextView tvJinNuo;
    }
}
