/*
 * Binds a list of strings to rows that each show one text view, and reuses inflated rows through a
 * view holder kept in the row's tag. Each bind attaches a click listener to the text. That
 * listener forwards the row's position to the listener given to setOnClickListener, and does
 * nothing while none is set.
 */
package com.syveno.animaldetection.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syveno.animaldetection.R;
import com.syveno.utils.StringUtils;

import java.util.List;

public class AdapterBase extends BaseListAdapter {
    private List<String> list;
    private RecyclerViewItemClickListener clickListener;
    public AdapterBase(Activity activity, List<String> list) {
        super(activity, list);

        this.list = list;
    }
    public void setOnClickListener(RecyclerViewItemClickListener listener) {
        this.clickListener = listener;
    }
    @Override
    public Object getItem(int position) {
        if (list == null)
            return null;
        return list.get(position);
    }
    /**
     * Every row reports id 0, so ids cannot tell rows apart.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }


    /**
     * A row is inflated only when no recycled view is passed; otherwise the holder comes back from
     * the tag. The click listener is replaced on every bind so it always carries the current
     * position. A blank string shows as empty text.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ContentViewHolder mHolder = null;
        if (convertView == null) {
            mHolder = new ContentViewHolder();
            convertView = mInflater.inflate(R.layout.item_base, parent, false);
            mHolder.Name = (TextView) convertView.findViewById(R.id.tv_sample_number);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ContentViewHolder) convertView.getTag();
        }
        mHolder.Name.setText(StringUtils.isBlank(list.get(position))?"":list.get(position));
        mHolder.Name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null){
                    clickListener.onItemClick(view, position);
                }
            }
        });

        return convertView;
    }

    public class ContentViewHolder {
        public TextView Name;
    }
}
