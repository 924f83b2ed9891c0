/*
 * Lists JcSampleNumber entries as single-line name rows in item_base. It keeps its own reference
 * to the list for getItem and getView and reuses recycled rows through a RegisterDeviceViewHolder
 * tag.
 */
package com.syveno.animaldetection.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syveno.animaldetection.R;
import com.syveno.utils.StringUtils;
import com.syveno.utils.domain.JcSampleNumber;

import java.util.List;

/**
 * 试样编号
 */
public class AdapterSampleNumber2 extends BaseListAdapter {

    private List<JcSampleNumber> sampleNumberList;

    public AdapterSampleNumber2(Activity activity, List<JcSampleNumber> sampleNumberList) {
        super(activity, sampleNumberList);
        this.sampleNumberList = sampleNumberList;
    }

    @Override
    public Object getItem(int position) {
        // Returns the entry at the position, or null when the list is null.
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

            convertView = mInflater.inflate(R.layout.item_base, parent, false);

            viewHolder.Name = ((TextView) convertView.findViewById(R.id.tv_sample_number));

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RegisterDeviceViewHolder) convertView.getTag();
        }
        // A name that StringUtils.isBlank rejects is shown as empty text, which also clears the
        // value a recycled row was showing.
        viewHolder.Name.setText(StringUtils.isBlank(sampleNumberList.get(position).getName()) ? "" : sampleNumberList.get(position).getName());
        return convertView;
    }

    public class RegisterDeviceViewHolder {
        public TextView Name;
    }

}
