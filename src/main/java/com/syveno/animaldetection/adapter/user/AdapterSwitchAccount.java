/*
 * Lists saved UserInfo accounts by user name, each row with a delete icon. Rows are recycled
 * through a holder kept in the view tag. The delete icon hands the row's UserInfo to the
 * OnClickSwitchAccountItem callback, which decides what deleting means.
 */
package com.syveno.animaldetection.adapter.user;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syveno.animaldetection.R;
import com.syveno.animaldetection.adapter.BaseListAdapter;
import com.syveno.animaldetection.app.utils.fonts.FontManager;
import com.syveno.utils.domain.UserInfo;

import java.util.List;

public class AdapterSwitchAccount extends BaseListAdapter<UserInfo> {
    private OnClickSwitchAccountItem onClickSwitchAccountItem;

    public AdapterSwitchAccount(Activity context, List<UserInfo> data) {
        super(context,data);
    }


    public interface OnClickSwitchAccountItem {
        void onDelete(UserInfo info);
    }


    public void setOnDeleteSwitchAccountItem(OnClickSwitchAccountItem onClickSwitchAccountItem) {
        this.onClickSwitchAccountItem = onClickSwitchAccountItem;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
     if(dataList==null){
         return convertView;
     }

        AccountItemViewHolder holder;

        if(convertView==null){
            // The icon font is applied only when the row is first inflated; recycled rows keep it.
            convertView=mInflater.inflate(R.layout.switch_account_item,parent,false);
            FontManager.setFontIcon(convertView, R.id.iconDeleteSwitchAccount);
            holder=new AccountItemViewHolder();
            holder.Name=(TextView)convertView.findViewById(R.id.txtAccountName);
            convertView.setTag(holder);
         }else{
            holder= (AccountItemViewHolder) convertView.getTag();
        }
        UserInfo info=dataList.get(position);
        holder.Name.setText(info.getUserName());
        // The delete view is looked up on every bind because the holder caches only the name.
        TextView btnDelete = (TextView) convertView.findViewById(R.id.iconDeleteSwitchAccount);

        // Setting a new listener on each bind keeps the captured position in step with the row's
        // current item.
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing without a registered callback or with an empty list; otherwise
                // passes the item at the bound position without removing it here.
                if (onClickSwitchAccountItem != null) {
                    if (dataList != null) {
                        if (dataList.size() > 0) {
                            onClickSwitchAccountItem.onDelete(dataList.get(position));
                        }
                    }
                }
            }
        });
        return convertView;
    }

    private static class AccountItemViewHolder
    {
        public TextView Name;
    }
}
