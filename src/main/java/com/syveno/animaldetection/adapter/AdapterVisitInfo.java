/*
 * Lists visit records, one DtoResultVisitInfo per row, showing customer name, visit type, company
 * and visit time, with a delete icon that appears only when the record's permission list grants
 * delete. Taps on that icon go to the OnWorkSpaceItemClickListener set through
 * setItemClickListener. A SparseBooleanArray keyed by row position holds checked state, which
 * getSelectedItem reads and clearItemChecked resets.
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
import com.syveno.animaldetection.infrastructure.dto.DtoResultVisitInfo;
import com.syveno.animaldetection.infrastructure.dto.company.MenuPermission;
import com.syveno.animaldetection.infrastructure.dto.user.DtoResultShareUser;

import java.util.ArrayList;
import java.util.List;

public class AdapterVisitInfo extends BaseListAdapter {

    private OnWorkSpaceItemClickListener itemClickListener;

    /**
     * 中间存放的记录 item 位置相应的选中状态
     */
    private SparseBooleanArray mSelectedPositions = new SparseBooleanArray();


    public AdapterVisitInfo(Activity context, List<DtoResultVisitInfo> list) {
        super(context, list);
    }

    private void setItemChecked(int position, boolean isChecked) {
        mSelectedPositions.put(position, isChecked);
    }

    /**
     * SparseBooleanArray.get returns false for a position never stored, so unmarked rows count as
     * unchecked.
     */
    private boolean isItemChecked(int position) {
        return mSelectedPositions.get(position);
    }

    public void clearItemChecked() {
        // Drops every stored mark; it does not redraw the list by itself.
        mSelectedPositions.clear();
    }


    public OnWorkSpaceItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(OnWorkSpaceItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 获取选中的Item
     */
    public ArrayList<DtoResultShareUser> getSelectedItem() {
        // Walks dataList by index and collects the entries whose position is marked checked,
        // keeping list order; with no marks the result is empty. Marks are keyed by position, so
        // they refer to whatever item now sits at that index.
        ArrayList<DtoResultShareUser> devices = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            if (isItemChecked(i)) {
                devices.add((DtoResultShareUser) dataList.get(i));
            }
        }

        return devices;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (dataList == null) {
            return convertView;
        }
        // A new row is inflated on every call and convertView is ignored, so each bind starts from
        // the layout's own state.
        convertView = mInflater.inflate(R.layout.item_visit_info, parent, false);
        ViewHolderFarmInfo holder = new ViewHolderFarmInfo();
        holder.name = (TextView) convertView.findViewById(R.id.tv_name);
        holder.type = (TextView) convertView.findViewById(R.id.tv_type);
        holder.company = (TextView) convertView.findViewById(R.id.tv_company);
        holder.position = (TextView) convertView.findViewById(R.id.tv_position);
        holder.delete = (TextView) convertView.findViewById(R.id.tv_delete);
        FontManager.setFontIcon(convertView, R.id.tv_delete);

        convertView.setTag(holder);

        DtoResultVisitInfo item = (DtoResultVisitInfo) dataList.get(position);

        String permission = item.getPermission();

        // The delete icon is hidden first and shown only when a permission grants it.
        setHandleGone(holder);

        if (!TextUtils.isEmpty(permission)) {
            // The permission text is split on commas and each token is compared whole with
            // MenuPermission.DELETE. So "a,b" yields the tokens "a" and "b", and a token that
            // merely contains the constant does not count.
            String[] permissions = permission.split(",");
            if (permissions != null && permissions.length > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    if (MenuPermission.DELETE.equals(permissions[i])) {
                        holder.delete.setVisibility(View.VISIBLE);
                        break;
                    }
                }
            }
        }

        if (item != null) {
            holder.name.setText(TextUtils.isEmpty(item.getVisitCustomerName()) ? "" : item.getVisitCustomerName());
            holder.type.setText(TextUtils.isEmpty(item.getVisitTypeName()) ? "" : item.getVisitTypeName());
            holder.company.setText(TextUtils.isEmpty(item.getCompany()) ? "" : item.getCompany());
            holder.position.setText(TextUtils.isEmpty(item.getVisitTime()) ? "" : item.getVisitTime());
        }

        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the tap is ignored; otherwise the row's position, captured at
                // bind time, is passed to onDelete.
                if (itemClickListener != null) {
                    itemClickListener.onDelete(position);
                }
            }
        });

        return convertView;
    }


    private void setHandleGone(ViewHolderFarmInfo holder) {
        holder.delete.setVisibility(View.GONE);
    }


    class ViewHolderFarmInfo {
        private TextView name;
        private TextView type;
        private TextView company;
        private TextView position;
        private TextView delete;
    }
}
