/*
 * Shows a list of image paths loaded with Glide, each cell with an image and a delete icon that
 * reports the path and position to a RecyclerViewClickListener. One fixed marker path is drawn
 * with the plus drawable instead of a photo, and two flags control whether that cell and the
 * delete icons are shown.
 */
package com.syveno.animaldetection.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.syveno.animaldetection.R;
import com.syveno.animaldetection.adapter.work.RecyclerViewClickListener;

import java.util.ArrayList;

public class AdapterFeed extends BaseAdapter {

    private ArrayList<String> listUrls;
    private LayoutInflater inflater;
    /**
     * When false, the cell whose path is the marker string is hidden; setChange does not refresh
     * the views, so the change shows on the next redraw.
     */
    private boolean isChange = true;
    /**
     * Controls delete icons on ordinary image cells; setDisplay changes it and refreshes at once.
     */
    private boolean mFlag = true;
    Context context;
    private RecyclerViewClickListener mlistener;

    public AdapterFeed(ArrayList<String> listUrls, Context context, RecyclerViewClickListener mlistener) {
        this.listUrls = listUrls;
        this.context = context;
        this.mlistener = mlistener;
        // A list of exactly four entries is cut to three; the removal happens on the caller's own
        // list object, since the reference is stored rather than copied.
        if (listUrls.size() == 4) {
            listUrls.remove(listUrls.size() - 1);
        }
        inflater = LayoutInflater.from(context);
    }

    public void setDisplay(boolean flag) {
        this.mFlag = flag;
        this.notifyDataSetChanged();
    }

    public boolean isChange() {
        return isChange;
    }

    public void setChange(boolean isChange) {
        this.isChange = isChange;
    }

    @Override
    public int getCount() {
        return listUrls.size();
    }

    @Override
    public Object getItem(int i) {
        return listUrls.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.image_item_feedback, parent, false);
            holder.image = (ImageView) convertView.findViewById(R.id.imageview);
            holder.imDelete = (ImageView) convertView.findViewById(R.id.iv_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final String path = listUrls.get(position);
        // The marker cell uses the plus drawable as placeholder and error image and never shows a
        // delete icon.
        if (path.equals("0000001")) {
            holder.image.setVisibility(isChange ? View.VISIBLE : View.GONE);
            Glide.with(context).load(path).placeholder(R.mipmap.plus).error(R.mipmap.plus).centerCrop().crossFade().into(holder.image);
            holder.imDelete.setVisibility(View.INVISIBLE);
        } else {
            holder.image.setVisibility(View.VISIBLE);
            Glide.with(context).load(path).placeholder(R.mipmap.default_error).error(R.mipmap.default_error).centerCrop().crossFade().into(holder.image);
            if (mFlag) {
                holder.imDelete.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the icon's space, so cells keep the same layout whether deletion
                // is on or off.
                holder.imDelete.setVisibility(View.INVISIBLE);
            }
        }

        holder.imDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mlistener != null) {
                    mlistener.onItemClick(path, position);
                }
            }
        });

        return convertView;
    }


    public class ViewHolder {
        public ImageView image;
        public ImageView imDelete;
    }

}
