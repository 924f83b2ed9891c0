/*
 * Shows a list of string maps as RecyclerView rows, each inflating R.layout.item_work_detail and
 * filling a title and an info text view from the map's "title" and "info" keys. A single view type
 * is used, so every row gets the same holder.
 */
package com.syveno.animaldetection.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syveno.animaldetection.R;

import java.util.List;
import java.util.Map;

public class AdapterDirectoryDetail extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Must be non-null, since getItemCount reads its size directly.
     */
    List<Map<String, String>> mapList;
    private RecyclerViewItemClickListener clickListener;

    public AdapterDirectoryDetail(Context context, List<Map<String, String>> mapList, RecyclerViewItemClickListener clickListener) {
        this.context = context;
        this.mapList = mapList;
        this.clickListener = clickListener;
    }

    class ViewHolderTraceMsg extends RecyclerView.ViewHolder {
        private TextView title, info;

        public ViewHolderTraceMsg(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.tv_title);
            info = (TextView) view.findViewById(R.id.tv_info);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_work_detail, parent,false);
        return new ViewHolderTraceMsg(view);
    }

    @Override
    public int getItemCount() {
        return mapList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type check passes for every holder made by onCreateViewHolder, which creates only
        // ViewHolderTraceMsg.
        if (holder instanceof ViewHolderTraceMsg) {
            ViewHolderTraceMsg viewHolderTraceMsg = (ViewHolderTraceMsg) holder;
            Map<String, String> map = mapList.get(position);
            viewHolderTraceMsg.title.setText(map.get("title"));
            viewHolderTraceMsg.info.setText(map.get("info"));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Constant type 1 for all positions; onCreateViewHolder ignores viewType anyway.
        return 1;
    }

}
