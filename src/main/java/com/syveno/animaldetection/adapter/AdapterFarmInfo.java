/*
 * Lists farm records in rows of R.layout.item_farm_info, showing name, comma-joined breed type
 * names and location, plus edit and delete icons that appear only when the record's
 * comma-separated permission string grants them. Taps on those icons go to an
 * OnWorkSpaceItemClickListener with the row position. A SparseBooleanArray tracks checked
 * positions, which getSelectedItem walks against the superclass's dataList.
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
import com.syveno.animaldetection.infrastructure.dto.DtoResultFarmInfo;
import com.syveno.animaldetection.infrastructure.dto.DtoResultVisitWayInfo;
import com.syveno.animaldetection.infrastructure.dto.company.MenuPermission;
import com.syveno.animaldetection.infrastructure.dto.user.DtoResultShareUser;
import com.syveno.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 牧场信息
 */
public class AdapterFarmInfo extends BaseListAdapter {

    private Activity activity;
    private OnWorkSpaceItemClickListener listener;
    /**
     * Positions absent from the array read as false, so an empty array means nothing is checked.
     */
    private SparseBooleanArray mSelectedPositions = new SparseBooleanArray();

    public AdapterFarmInfo(Activity context, List<DtoResultFarmInfo> list) {
        super(context, list);
        this.activity = context;
    }

    public OnWorkSpaceItemClickListener getListener() {
        return listener;
    }

    public void setListener(OnWorkSpaceItemClickListener listener) {
        this.listener = listener;
    }

    private void setItemChecked(int position, boolean isChecked) {
        mSelectedPositions.put(position, isChecked);
    }

    private boolean isItemChecked(int position) {
        return mSelectedPositions.get(position);
    }

    public void clearItemChecked() {
        // Drops every checked mark; views are not refreshed here.
        mSelectedPositions.clear();
    }

    public ArrayList<DtoResultShareUser> getSelectedItem() {
        ArrayList<DtoResultShareUser> selectedItems = new ArrayList<DtoResultShareUser>();
        // The result keeps list order; with no checked positions it is an empty list, not null.
        for (int i = 0; i < dataList.size(); i++) {
            if (isItemChecked(i)) {
                selectedItems.add((DtoResultShareUser) dataList.get(i));
            }
        }
        return selectedItems;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // With no data the given view is returned as is, possibly null.
        if (dataList == null) {
            return convertView;
        }
        // A new row is inflated on every call and convertView is not reused, so no state carries
        // over from a recycled row.
        convertView = mInflater.inflate(R.layout.item_farm_info, parent, false);
        ViewHolderFarmInfo farmInfo = new ViewHolderFarmInfo();
        farmInfo.name = (TextView) convertView.findViewById(R.id.tv_name);
        farmInfo.type = (TextView) convertView.findViewById(R.id.tv_type);
        farmInfo.position = (TextView) convertView.findViewById(R.id.tv_position);
        farmInfo.edit = (TextView) convertView.findViewById(R.id.tv_edit);
        farmInfo.delete = (TextView) convertView.findViewById(R.id.tv_delete);
        // Both action views are turned into font icons.
        FontManager.setFontIcon(convertView, R.id.tv_edit);
        FontManager.setFontIcon(convertView, R.id.tv_delete);
        convertView.setTag(farmInfo);

        DtoResultFarmInfo farmModel = (DtoResultFarmInfo) dataList.get(position);
        String permission = farmModel.getPermission();
        // Both actions start hidden and only tokens equal to MenuPermission.UPDATE or
        // MenuPermission.DELETE reveal them; for example a string holding just the UPDATE token
        // shows edit and leaves delete gone. Unknown tokens are ignored, and an empty string shows
        // neither.
        setHandleGone(farmInfo);
        if (!TextUtils.isEmpty(permission)) {
            String[] permArray = permission.split(",");
            if (null != permArray && permArray.length > 0) {
                for (int i = 0; i < permArray.length; i++) {
                    if (MenuPermission.UPDATE.equals(permArray[i])) {
                        farmInfo.edit.setVisibility(View.VISIBLE);
                    } else if (MenuPermission.DELETE.equals(permArray[i])) {
                        farmInfo.delete.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        // The click handlers capture this row's position and do nothing while no listener is set.
        farmInfo.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onEdite(position);
                }
            }
        });

        farmInfo.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDelete(position);
                }
            }
        });

        if (farmModel != null) {
            farmInfo.name.setText(TextUtils.isEmpty(farmModel.getFarmName()) ? "" : farmModel.getFarmName());
            if (farmModel.getBreedTypesList() != null && farmModel.getBreedTypesList().size() > 0) {
                List<DtoResultVisitWayInfo> dtoResultVisitWayInfoList = farmModel.getBreedTypesList();
                String temp = null;
                // Names are joined with commas, skipping the separator while the text so far is
                // blank: names A, B, C give "A,B,C", and a null first name followed by B gives
                // "B".
                for (DtoResultVisitWayInfo d : dtoResultVisitWayInfoList) {
                    if (StringUtils.isBlank(temp)) {
                        temp = d.getName();
                    } else {
                        temp = temp + "," + d.getName();
                    }
                }
                farmInfo.type.setText(StringUtils.isBlank(temp) ? "" : temp);
            } else {
                farmInfo.type.setText("");
            }
            // Guarded because findViewById returns null when the layout has no tv_position view.
            if (farmInfo.position != null) {
                farmInfo.position.setText(TextUtils.isEmpty(farmModel.getFarmLocation()) ? "" : farmModel.getFarmLocation());
            }
        }

        return convertView;
    }

    private void setHandleGone(ViewHolderFarmInfo farmInfo) {
        farmInfo.edit.setVisibility(View.GONE);
        farmInfo.delete.setVisibility(View.GONE);
    }

    class ViewHolderFarmInfo {

        private TextView name, type, position;
        private TextView edit, delete;

    }

}
