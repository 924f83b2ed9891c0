/*
 * Shows one row per DtoResultShareUser with nickname, tags, description and a head image, and
 * tracks selected rows by position. Selection lives in a SparseBooleanArray keyed by list index.
 * getSelectedItem walks the list in order and returns a new list of the entries whose index is
 * marked, and clearItemChecked empties the marks. Head images come from a file under
 * FileUtil.getIconPath() when one exists. Otherwise Glide loads them from the url and saves the
 * bitmap to that file.
 */
package com.syveno.animaldetection.adapter.user;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.syveno.animaldetection.R;
import com.syveno.animaldetection.adapter.BaseListAdapter;
import com.syveno.animaldetection.app.utils.FileUtil;
import com.syveno.animaldetection.app.utils.UploadExceptionSingle;
import com.syveno.animaldetection.infrastructure.dto.user.DtoResultShareUser;
import com.syveno.utils.CircleTransform;
import com.syveno.utils.FileUtils;
import com.syveno.utils.domain.ExceptionOccursBeen;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AdapterFindUser extends BaseListAdapter {

    /**
     * Absent keys read as false, so only positions put as true count as selected; marks are tied
     * to indexes, not to items.
     */
    private SparseBooleanArray mSelectedPositions=new SparseBooleanArray();

    public AdapterFindUser(Activity context,List<DtoResultShareUser> list){
        super(context,list);
    }

    private void setItemChecked(int position,boolean value){
            mSelectedPositions.put(position,value);
    }

    private boolean isItemChecked(int position){
       // SparseBooleanArray.get returns false for a position that was never put.
       return mSelectedPositions.get(position);
    }

    public void clearItemChecked(){
        mSelectedPositions.clear();
    }

    /**
     * 获取已选中的item
     */
    public ArrayList<DtoResultShareUser> getSelectedItem(){
        ArrayList<DtoResultShareUser> dtoIdentificationList=new ArrayList<DtoResultShareUser>();
        // Checks every index of the current list: marks at 0 and 2 in a four-item list return
        // items 0 and 2, in that order.
        for (int i=0;i<dataList.size();i++){
            if(isItemChecked(i)){
                dtoIdentificationList.add((DtoResultShareUser) dataList.get(i));
            }
        }
        return dtoIdentificationList;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        if (dataList == null) {
            return convertView;
        }
        // Each call inflates a fresh row and ignores convertView, so the holder set as tag is not
        // read back and no earlier binding can carry over into this row.
        View view=mInflater.inflate(R.layout.item_find_user,parent,false);
        ViewHolderShareUser holder=new ViewHolderShareUser();
        holder.head=(ImageView)view.findViewById(R.id.iv_head) ;
        holder.name=(TextView)view.findViewById(R.id.tv_name);
        holder.pt=(TextView)view.findViewById(R.id.tv_pt);
        holder.detail=(TextView)view.findViewById(R.id.tv_detail);
        view.setTag(holder);

        final DtoResultShareUser info=(DtoResultShareUser) dataList.get(position);
        // Null or empty text fields are shown as an empty string.
        holder.name.setText(TextUtils.isEmpty(info.getNickname())?"":info.getNickname());
        holder.detail.setText(TextUtils.isEmpty(info.getDescription())?"":info.getDescription());
        holder.pt.setText(TextUtils.isEmpty(info.getTags())?"":info.getTags());

        // With no image url, the default image is shown center-cropped and round.
        if(TextUtils.isEmpty(info.getImageUrl())){
            Glide.with(activity)
                    .load(R.mipmap.default_detection)
                    .asBitmap()
                    .placeholder(R.mipmap.default_detection)
                    .error(R.mipmap.default_detection).centerCrop().transform(new CircleTransform(activity)).into(holder.head);
        }else{

            // The cache name drops the first 11 characters of the url, removes every slash and
            // appends .jpg, the same rule the save below uses.
            String tmpUrl = info.getImageUrl().substring(11);
            String imagename = tmpUrl.replaceAll("//", "").replaceAll("/", "") + ".jpg";
            File saveFile = new File(FileUtil.getIconPath()+imagename);
            if (saveFile.exists()) {
                Glide.with(activity)
                        .load(saveFile).error(R.mipmap.default_detection)
                        .crossFade()
                        .into(holder.head);

            } else {
                // BitmapImageViewTarget needs the view up front; the super.onResourceReady call
                // below puts the bitmap into it before the file is written.
                final ImageView head=holder.head;
                Glide.with(activity)
                        .load(info.getImageUrl()).asBitmap().error(R.mipmap.default_detection)
                        .into(new BitmapImageViewTarget(head){
                            @Override
                            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                super.onResourceReady(bitmap, glideAnimation);
                                //保存图片
                                try {
                                    String tmpUrl = info.getImageUrl().substring(11);
                                    String imagename = tmpUrl.replaceAll("//", "").replaceAll("/", "") + ".jpg";
                                    FileUtils.saveBitmapToFile(bitmap,FileUtil.getIconPath()+imagename);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    // A failed save is both printed and reported through
                                    // UploadExceptionSingle; the image is already on screen by
                                    // then.
                                    UploadExceptionSingle.getInstance().saveException(new ExceptionOccursBeen(e.toString(), this.getClass().getName()));

                                }
                            }
                        });
            }
        }
        return view;
    }

    class ViewHolderShareUser {
        private ImageView head;
        private TextView name;
        private TextView pt;
        private TextView detail;
    }
}
