/*
 * Lists other users' share entries as plain name rows in the item_base layout. The constructor
 * hands the list to BaseListAdapter and also keeps its own reference, which getItem and getView
 * read. getView reuses recycled rows through a RegisterDeviceViewHolder tag.
 */
package com.syveno.animaldetection.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syveno.animaldetection.R;
import com.syveno.animaldetection.infrastructure.dto.user.DtoResultOthersShareInfo;
import com.syveno.utils.StringUtils;

import java.util.List;

public class AdapterOthersShareUser extends BaseListAdapter {

    private List<DtoResultOthersShareInfo> userList;
    private Activity activity;

    /**
     * Index of the checked row, 0 by default; setCheckItem changes it.
     */
    private int checkItemPosition = 0;

    public AdapterOthersShareUser(Activity activity, List<DtoResultOthersShareInfo> userList) {
        super(activity, userList);
        this.activity = activity;
        this.userList = userList;
    }

    /**
     * Stores the checked position and calls notifyDataSetChanged so the list view redraws its
     * rows.
     */
    public void setCheckItem(int position) {
        this.checkItemPosition = position;
        notifyDataSetChanged();
    }


    @Override
    public Object getItem(int position) {
        if (userList != null) {
            return userList.get(position);
        }
        return null;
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
        // A name that StringUtils.isBlank rejects is shown as empty text, which also replaces
        // whatever a recycled row was showing; otherwise the name is shown as is.
        viewHolder.Name.setText(StringUtils.isBlank(userList.get(position).getName()) ? "" : userList.get(position).getName());
        return convertView;
    }

    private void fillValue(int position, RegisterDeviceViewHolder viewHolder) {
        if (checkItemPosition != -1) {
            if (checkItemPosition == position) {
                viewHolder.Name.setTextColor(activity.getResources()
                        .getColor(R.color.drop_down_selected));
                viewHolder.Name.setBackgroundResource(R.color.viewbg);
            } else {
                viewHolder.Name.setTextColor(activity.getResources()
                        .getColor(R.color.drop_down_unselected));
                viewHolder.Name
                        .setBackgroundResource(R.color.white);
            }

        }
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public class RegisterDeviceViewHolder {
        public TextView Name;
    }

}
