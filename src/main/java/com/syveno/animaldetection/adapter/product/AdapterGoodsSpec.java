/*
 * Lists a product's specifications, one row each, with the name as title and the value as detail.
 * It reuses the selectable row layout with its check box hidden, and sets no tap handlers on the
 * rows.
 */
package com.syveno.animaldetection.adapter.product;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syveno.animaldetection.R;
import com.syveno.animaldetection.infrastructure.dto.product.DtoGoodsSpec;

import java.util.List;

/**
 * 产品规格: each specification's name and value.
 */
public class AdapterGoodsSpec extends RecyclerView.Adapter<AdapterGoodsSpec.Holder> {

    private final Activity activity;
    private final List<DtoGoodsSpec> list;

    public AdapterGoodsSpec(Activity activity, List<DtoGoodsSpec> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row is inflated from the same layout as the selectable lists.
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_select_row, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Reads the list at bind time, so edits to the shared list show after a notify call.
        holder.title.setText(list.get(position).getName());
        holder.detail.setText(list.get(position).getValue());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Finds both text views once for each inflated row and hides the check box, which no bind
     * shows again.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView detail;

        Holder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.item_title);
            detail = (TextView) itemView.findViewById(R.id.item_detail);
            itemView.findViewById(R.id.item_check).setVisibility(View.GONE);
        }
    }
}
