/*
 * Shows one row per customer record with name, contact name and address. Whether each row's edit
 * and delete icons appear depends on a comma-separated permission string on that record. Taps on
 * the icons reach the OnWorkSpaceItemClickListener with the row position, and the listener is read
 * at tap time. getSelectedItem returns the records whose positions are marked true in a
 * position-to-boolean map, which is empty until entries are put into it.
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
import com.syveno.animaldetection.infrastructure.dto.DtoResultCustomerInfo;
import com.syveno.animaldetection.infrastructure.dto.company.MenuPermission;

import java.util.ArrayList;
import java.util.List;

public class AdapterCustomerInfo extends BaseListAdapter {

    private Activity activity ;
    private SparseBooleanArray mSelectedPositions = new SparseBooleanArray();
    private OnWorkSpaceItemClickListener listener;

    public OnWorkSpaceItemClickListener getListener() {
        return listener;
    }

    public void setListener(OnWorkSpaceItemClickListener listener) {
        this.listener = listener;
    }

    public AdapterCustomerInfo(Activity activity, List<DtoResultCustomerInfo> mDatas) {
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
     * Checks each index of dataList in order; unset positions read as false, so with no marks the
     * result is an empty list.
     */
    public ArrayList<DtoResultCustomerInfo> getSelectedItem() {
        ArrayList<DtoResultCustomerInfo> items = new ArrayList<DtoResultCustomerInfo>();
        for (int i = 0; i < dataList.size(); i++) {
            if (isItemChecked(i))
                items.add((DtoResultCustomerInfo) dataList.get(i));
        }
        return items;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (dataList == null)
            return convertView;
        ViewHolderCustomerInfo holder = null;
        // Each call inflates a new row rather than reusing convertView, so text and visibility
        // start from the layout defaults.
        convertView = mInflater.inflate(R.layout.item_customer_info, parent,
                false);
        holder = new ViewHolderCustomerInfo();
        holder.name = (TextView) convertView.findViewById(R.id.tv_name);
        holder.company = (TextView) convertView.findViewById(R.id.tv_company);
        holder.position = (TextView) convertView.findViewById(R.id.tv_position);
        holder.edit = (TextView) convertView.findViewById(R.id.tv_edit);
        holder.delete = (TextView) convertView.findViewById(R.id.tv_delete);
        FontManager.setFontIcon(convertView,R.id.tv_edit);
        FontManager.setFontIcon(convertView,R.id.tv_delete);
        convertView.setTag(holder);
        DtoResultCustomerInfo data = (DtoResultCustomerInfo) dataList.get(position);

        if (data != null) {
            holder.name.setText(TextUtils.isEmpty(data.getName())?"":data.getName());
            holder.company.setText(TextUtils.isEmpty(data.getContactName())?"":data.getContactName());
            // findViewById returns null when the layout has no view with that id, so the address
            // is set only where the layout provides tv_position.
            if (holder.position != null){
                holder.position.setText(TextUtils.isEmpty(data.getAddress())?"":data.getAddress());
            }
        }
        String permission = data.getPermission();
        // Both icons are hidden first so that only the permissions present in the string turn them
        // on; an empty or null permission string leaves neither visible.
        setHandleGone(holder);
        if (!TextUtils.isEmpty(permission)) {
            // Each comma-separated token is compared exactly with MenuPermission.UPDATE and
            // MenuPermission.DELETE. A string holding only the UPDATE token shows edit and keeps
            // delete hidden; any other token changes nothing.
            String [] splitStr = permission.split(",");
            if (splitStr != null && splitStr.length > 0) {
                for (int i = 0 ; i< splitStr.length ; i++)
                {
                    if (MenuPermission.UPDATE.equals(splitStr[i])) {
                        holder.edit.setVisibility(View.VISIBLE);
                    } else if (MenuPermission.DELETE.equals(splitStr[i])) {
                        holder.delete.setVisibility(View.VISIBLE);
                    }
                }

            }
        }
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
    /**
     * Resets both action icons to GONE so the permission loop decides their visibility afresh for
     * this row.
     */
    private void setHandleGone(ViewHolderCustomerInfo holder) {
        holder.edit.setVisibility(View.GONE);
        holder.delete.setVisibility(View.GONE);
    }

    class ViewHolderCustomerInfo {
        private TextView name;
        private TextView position;
        private TextView company;
        private TextView edit;
        private TextView delete;
    }
}
