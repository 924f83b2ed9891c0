/*
 * Shows sample groups as rows with the group name and an image that tells liquid samples from
 * folders. It keeps its own reference to the list passed to BaseListAdapter for getItem and
 * getView, and reuses recycled rows of item_base2 through a RegisterDeviceViewHolder tag.
 */
package com.syveno.animaldetection.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syveno.animaldetection.R;
import com.syveno.utils.domain.QyJcSampleGroup;

import java.util.List;

/**
 * 试样编号
 */
public class AdapterSampleNumber extends BaseListAdapter {

    private List<QyJcSampleGroup> sampleNumberList;

    public AdapterSampleNumber(Activity activity, List<QyJcSampleGroup> sampleNumberList) {
        super(activity, sampleNumberList);
        this.sampleNumberList = sampleNumberList;
    }

    @Override
    public Object getItem(int position) {
        // Returns the group at the position, or null when the list is null.
        if (sampleNumberList != null) {
            return sampleNumberList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RegisterDeviceViewHolder viewHolder;
        if (convertView == null) {

            viewHolder = new RegisterDeviceViewHolder();

            convertView = mInflater.inflate(R.layout.item_base2, parent, false);

            viewHolder.Name = ((TextView) convertView.findViewById(R.id.tv_sample_number));

            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.im_src);


            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RegisterDeviceViewHolder) convertView.getTag();
        }
        viewHolder.Name.setText(sampleNumberList.get(position).getName() + "");
        // Type 1 picks the liquid image, and every other type, including 0, gets the folder image.
        // Both branches set the image, so a recycled row never keeps the previous one.
        if (sampleNumberList.get(position).getType() == 1) {
            viewHolder.imageView.setImageResource(R.mipmap.mipmap_liquid_180x150);
        } else {
            viewHolder.imageView.setImageResource(R.mipmap.mipmap_folder_180x150);
        }
        return convertView;
    }

    public class RegisterDeviceViewHolder {
        public TextView Name;
        public ImageView imageView;
    }

}
