/*
 * Shows one row per farm breed record with the breed name, head count and area, plus edit and
 * delete icons. Taps on those icons go to an OnWorkSpaceItemClickListener together with the row
 * position. The isEnable flag hides both icons on every row when false, and takes effect on the
 * next bind. A position-to-boolean map backs getSelectedItem, which returns the records whose
 * positions are marked true.
 */
package com.syveno.animaldetection.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syveno.animaldetection.R;
import com.syveno.animaldetection.app.utils.fonts.FontManager;
import com.syveno.animaldetection.infrastructure.dto.DtoResultFarmBreedInfo;

import java.util.ArrayList;
import java.util.List;

public class AdapterBreedType extends BaseListAdapter {

    private Activity activity ;
    /**
     * Unset positions read as false from a SparseBooleanArray, so an empty map makes
     * getSelectedItem return an empty list.
     */
    private SparseBooleanArray mSelectedPositions = new SparseBooleanArray();
    private boolean isEnable = true ;

    public boolean isEnable() {
        return isEnable;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    private OnWorkSpaceItemClickListener listener;

    public OnWorkSpaceItemClickListener getListener() {
        return listener;
    }

    public void setListener(OnWorkSpaceItemClickListener listener) {
        this.listener = listener;
    }

    public AdapterBreedType(Activity activity, List<DtoResultFarmBreedInfo> mDatas) {
        super(activity, mDatas);
        this.activity = activity;
    }

    private void setItemChecked(int position, boolean isChecked) {
        mSelectedPositions.put(position, isChecked);
    }

    private boolean isItemChecked(int position) {
        return mSelectedPositions.get(position);
    }

    public void clearItemChecked() {
        mSelectedPositions.clear();
    }

    /**
     * Walks every index of dataList in order and keeps the records whose position is marked true;
     * marks at positions beyond the list are never read.
     */
    public ArrayList<DtoResultFarmBreedInfo> getSelectedItem() {
        ArrayList<DtoResultFarmBreedInfo> items = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            if (isItemChecked(i))
                items.add((DtoResultFarmBreedInfo) dataList.get(i));
        }
        return items;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // With no data list, the passed view is returned unchanged, and it may be null.
        if (dataList == null)
            return convertView;
        ViewHolderCustomerInfo holder = null;
        // A fresh row is inflated on every call and convertView is ignored, so no text or
        // visibility carries over between binds.
        convertView = mInflater.inflate(R.layout.item_breed_type, parent,
                false);
        holder = new ViewHolderCustomerInfo();
        holder.name = (TextView) convertView.findViewById(R.id.tv_name);
        holder.scale = (TextView) convertView.findViewById(R.id.tv_scale);
        holder.area = (TextView) convertView.findViewById(R.id.tv_area);
        holder.edit = (TextView) convertView.findViewById(R.id.tv_edit);
        holder.delete = (TextView) convertView.findViewById(R.id.tv_delete);
        FontManager.setFontIcon(convertView,R.id.tv_edit);
        FontManager.setFontIcon(convertView,R.id.tv_delete);
        convertView.setTag(holder);
        DtoResultFarmBreedInfo data = (DtoResultFarmBreedInfo) dataList.get(position);
        holder.edit.setVisibility(isEnable?View.VISIBLE:View.GONE);
        holder.delete.setVisibility(isEnable?View.VISIBLE:View.GONE);

        if (data != null) {
            holder.name.setText(TextUtils.isEmpty(data.getBreedTypeName())?"":data.getBreedTypeName());
            // An empty value shows as zero. For example, scale "" reads "0 头" and scale "120"
            // reads "120 头"; area gets the 亩 suffix the same way.
            holder.scale.setText(TextUtils.isEmpty(data.getScale())?"0 头":data.getScale()+" 头");
            holder.area.setText(TextUtils.isEmpty(data.getArea())?"0 亩":data.getArea()+" 亩");
        }

        // The listener field is read when the icon is tapped, not when the row is bound, so a
        // listener set after binding still receives edit and delete taps.
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onEdite(position);
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (listener != null)
                    listener.onDelete(position);
            }
        });

        return convertView;
    }

    class ViewHolderCustomerInfo {
        private TextView name;
        private TextView scale;
        private TextView area;
        private TextView edit;
        private TextView delete;
    }
}
