/*
 * Binds each LatestShare record to a row of adapter_latest_share, showing the mobile number, the
 * recipient's name and the creation time. getView inflates a row only when no recycled view is
 * given, caches its three TextViews in a ShareViewHolder stored as the view's tag, and fills them
 * from dataList on every call.
 */
package com.syveno.animaldetection.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syveno.animaldetection.R;
import com.syveno.animaldetection.app.utils.ConfigRestrictionUsage;
import com.syveno.utils.TimeFormat;
import com.syveno.utils.TimeUtil;
import com.syveno.utils.domain.LatestShare;

import java.util.List;

/**
 * 分享人
 */
public class AdapterLatestShare extends BaseListAdapter<LatestShare> {

    public AdapterLatestShare(Activity context, List<LatestShare> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // With no list there is nothing to bind, so the recycled view, which may be null, is
        // handed back unchanged.
        if (dataList == null) {
            return convertView;
        }
        ShareViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_latest_share, parent, false);
            holder = new ShareViewHolder();
            holder.mobile = (TextView) convertView.findViewById(R.id.mobile);
            holder.create_time=(TextView)convertView.findViewById(R.id.create_time);
            holder.share_to_user_name=(TextView)convertView.findViewById(R.id.share_to_user_name);
            convertView.setTag(holder);
        } else {
            holder = (ShareViewHolder) convertView.getTag();
        }
        LatestShare share=dataList.get(position);
        holder.mobile.setText(share.getMobile());
        holder.share_to_user_name.setText(share.getShareToUserName());
        // The creation time goes through TimeUtil.convertToDate to a Date, then to epoch
        // milliseconds, and TimeFormat renders it in the language held by the
        // ConfigRestrictionUsage singleton.
        holder.create_time.setText(TimeFormat.convertTime(TimeUtil.convertToDate(share.getCreateTime()).getTime(), ConfigRestrictionUsage.getInstance().getLanguage()));
        return convertView;
    }

    class ShareViewHolder {
        public TextView mobile, create_time,share_to_user_name;
    }
}
