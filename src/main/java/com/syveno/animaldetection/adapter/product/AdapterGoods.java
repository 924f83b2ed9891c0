/*
 * Lists products in a RecyclerView, reusing the selectable row layout with its check box hidden.
 * The test project is the title and the code is the detail. A tap on the whole row reports the
 * row's position to the listener.
 */
package com.syveno.animaldetection.adapter.product;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syveno.animaldetection.R;
import com.syveno.animaldetection.adapter.RecyclerViewItemClickListener;
import com.syveno.animaldetection.infrastructure.dto.product.DtoGoods;

import java.util.List;

/**
 * 产品列表: each product's item and code; a tap opens it.
 */
public class AdapterGoods extends RecyclerView.Adapter<AdapterGoods.Holder> {

    private final Activity activity;
    private final List<DtoGoods> list;
    private final RecyclerViewItemClickListener listener;

    public AdapterGoods(Activity activity, List<DtoGoods> list, RecyclerViewItemClickListener listener) {
        this.activity = activity;
        // Kept by reference, not copied, so edits to the list show after a notify call on this
        // adapter.
        this.list = list;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_select_row, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        DtoGoods goods = list.get(position);
        holder.title.setText(goods.getTestProject());
        holder.detail.setText(goods.getCode());
        // A new listener is set on each bind, so a recycled row reports the position it was last
        // bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Finds the row's text views once for each inflated view; binding then only sets their text.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView detail;

        Holder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.item_title);
            detail = (TextView) itemView.findViewById(R.id.item_detail);
            // Hidden once, at creation, and never shown again, since this list has no select mode.
            itemView.findViewById(R.id.item_check).setVisibility(View.GONE);
        }
    }
}
