/*
 * Binds a list of ResDict entries to rows of R.layout.item_base, showing each entry's name in one
 * text view and reporting taps on that text view to an optional RecyclerViewItemClickListener with
 * the row position. Row views are reused through a ContentViewHolder kept in the view's tag.
 */
package com.syveno.animaldetection.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syveno.animaldetection.R;
import com.syveno.animaldetection.infrastructure.dto.ResDict;
import com.syveno.utils.StringUtils;

import java.util.List;

public class AdapterDict extends BaseListAdapter {

    /**
     * Own reference to the list also handed to the superclass; getItem and getView read from this
     * one.
     */
    private List<ResDict> list;
    private RecyclerViewItemClickListener clickListener;

    public AdapterDict(Activity context, List<ResDict> list) {
        super(context, list);
        this.list = list;
    }

    @Override
    public Object getItem(int i) {
        return list == null ? null : list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    public void setOnClickListener(RecyclerViewItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ContentViewHolder contentViewHolder;
        // A recycled view already carries its holder in the tag, so inflation and view lookup
        // happen only for new views.
        if (view == null) {
            contentViewHolder = new ContentViewHolder();
            view = mInflater.inflate(R.layout.item_base, viewGroup, false);
            contentViewHolder.Name = (TextView) view.findViewById(R.id.tv_sample_number);
            view.setTag(contentViewHolder);
        } else {
            contentViewHolder = (ContentViewHolder) view.getTag();
        }
        // A null entry or a blank name shows an empty string, so a recycled row never keeps an old
        // name.
        contentViewHolder.Name.setText(list.get(position) != null && !StringUtils.isBlank(list.get(position).getName()) ? list.get(position).getName() : "");
        contentViewHolder.Name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it may be set after rows exist.
                if (AdapterDict.this.clickListener != null) {
                    AdapterDict.this.clickListener.onItemClick(v, position);
                }
            }
        });
        return view;
    }

    public class ContentViewHolder {
        public TextView Name;
    }

}
