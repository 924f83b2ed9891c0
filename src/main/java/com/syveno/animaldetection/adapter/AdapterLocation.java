/*
 * Shows map search results, one PoiItem per row, with the point's title and its snippet in the
 * item_farm_info layout.
 */
package com.syveno.animaldetection.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.syveno.animaldetection.R;

import java.util.List;

public class AdapterLocation extends BaseListAdapter<PoiItem> {

    public AdapterLocation(Activity context, List<PoiItem> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (dataList == null) {
            return convertView;
        }
        // A new row is inflated on every call and convertView is not reused, so the holder set as
        // the tag here is never read back.
        convertView = mInflater.inflate(R.layout.item_farm_info, parent, false);
        ViewHolderShareUser holder = new ViewHolderShareUser();
        holder.tv_name=(TextView)convertView.findViewById(R.id.tv_name);
        holder.tv_position=(TextView)convertView.findViewById(R.id.tv_position);
        convertView.setTag(holder);
        PoiItem item=dataList.get(position);
        // A null or empty title or snippet is shown as empty text.
        holder.tv_name.setText(TextUtils.isEmpty(item.getTitle())?"":item.getTitle());
        holder.tv_position.setText(TextUtils.isEmpty(item.getSnippet())?"":item.getSnippet());
        return convertView;
    }

    class ViewHolderShareUser{
        private TextView tv_name;
        private TextView tv_position;
    }

}
