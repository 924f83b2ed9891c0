/*
 * Shows sample groups as editable name and remark rows in a RecyclerView, writing each edit
 * straight back into the list the adapter was given. Rows whose deleteFlag is 1 are collapsed to
 * zero size rather than removed, so positions still match list indexes. loadMore appends a group,
 * and the last row takes focus for typing. The delete button only reports the group and its
 * position to the listener; all removal is left to the listener. When setNotOperable is given
 * true, bound rows are made read-only.
 */
package com.syveno.animaldetection.factoryAgentMvp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syveno.animaldetection.R;
import com.syveno.animaldetection.adapter.work.RecyclerViewClickListener;
import com.syveno.utils.domain.QyJcSublistGroup;

import java.util.List;

public class AdapterCollectionSamples extends RecyclerView.Adapter<AdapterCollectionSamples.ViewHolderSamplesList> {
    private Context context;
    private List<QyJcSublistGroup> list;
    private RecyclerViewClickListener mListener;
    /**
     * When true, onBindViewHolder disables both fields and the delete button and hides the delete
     * area.
     */
    private boolean operable;

    @Override
    public ViewHolderSamplesList onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_sample_collection, parent, false);
        // The view type equals the position (see getItemViewType), so each holder is only ever
        // reused for its own position.
        return new ViewHolderSamplesList(v, viewType);
    }


    public void setNotOperable(boolean operable) {
        this.operable = operable;
    }

    /**
     * Appends to the same list object the adapter was given, then redraws every row; with a null
     * list nothing is added, but the adapter still notifies.
     */
    public void loadMore(QyJcSublistGroup qyJcSublistGroup) {
        try {
            if (list != null) {
                if (list != null) {
                    list.add(qyJcSublistGroup);

                }
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }




    public AdapterCollectionSamples(Context context, List<QyJcSublistGroup> list, RecyclerViewClickListener listener) {
        this.context = context;
        this.list = list;
        this.mListener = listener;
    }


    public static class ViewHolderSamplesList extends RecyclerView.ViewHolder {
        private EditText edItemCode;
        private EditText edTtemContext;
        private ImageView btnDelete;
        private View verticalLine;
        private LinearLayout llDelete;

        public ViewHolderSamplesList(View itemView, int viewType) {
            super(itemView);

            edItemCode = (EditText) itemView.findViewById(R.id.ed_item_code);

            edTtemContext = (EditText) itemView.findViewById(R.id.ed_item_context);

            btnDelete = (ImageView) itemView.findViewById(R.id.btn_delete);

            verticalLine = itemView.findViewById(R.id.vertical_line);

            llDelete = (LinearLayout) itemView.findViewById(R.id.ll_delete);
        }

        /**
         * A hidden row is set to GONE and also given zero width and height, so it takes no space
         * in the RecyclerView; showing it again restores wrap-content height and full width.
         */
        public void setVisibility(boolean isVisible) {

            RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            if (isVisible) {
                param.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                param.width = LinearLayout.LayoutParams.MATCH_PARENT;
                itemView.setVisibility(View.VISIBLE);
            } else {
                itemView.setVisibility(View.GONE);
                param.height = 0;
                param.width = 0;
            }
            itemView.setLayoutParams(param);
        }

    }

    @Override
    public void onBindViewHolder(final ViewHolderSamplesList holder, final int position) {
        final QyJcSublistGroup been = list.get(position);
        // A deleted group is collapsed and the method returns early, so no text, watchers or click
        // listener are attached to that row.
        if (been.getDeleteFlag() == 1) {

            holder.setVisibility(false);

            return;

        }

        if (operable) {

            holder.edItemCode.setEnabled(false);

            holder.edTtemContext.setEnabled(false);

            holder.btnDelete.setEnabled(false);

            holder.llDelete.setVisibility(View.GONE);

            holder.verticalLine.setVisibility(View.GONE);

        }


        // The watchers from the previous bind are kept in the view tags and removed before
        // setText; otherwise setText would fire them and write this text into the list again.
        if (holder.edItemCode.getTag() instanceof TextWatcher) {

            holder.edItemCode.removeTextChangedListener((TextWatcher) holder.edItemCode.getTag());

        }
        if (holder.edTtemContext.getTag() instanceof TextWatcher) {

            holder.edTtemContext.removeTextChangedListener((TextWatcher) holder.edTtemContext.getTag());

        }

        holder.edItemCode.setText(been.getName());
        holder.edTtemContext.setText(been.getRemark());
        // The watcher captures the bind position and writes to list.get(position), so it edits
        // whatever item sits at that index when the text changes.
        TextWatcher codeWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text is stored too, so clearing the field clears the name.
                if (s != null) {
                    list.get(position).setName(s.toString());
                }
            }
        };

        holder.edItemCode.addTextChangedListener(codeWatcher);
        holder.edItemCode.setTag(codeWatcher);



        TextWatcher remarkWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    list.get(position).setRemark(s.toString());
                }
            }
        };
        holder.edTtemContext.addTextChangedListener(remarkWatcher);
        holder.edTtemContext.setTag(remarkWatcher);
        // A row appended by loadMore is the last one, so it gets focus with the cursor at the end
        // of its name.
        if (position == list.size() - 1) {

            holder.edItemCode.requestFocus();
            holder.edItemCode.setSelection(holder.edItemCode.getText().length());

        }

        holder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Passes the item and the bind position; the adapter removes nothing itself.
                    mListener.onItemClick(been, position);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // Dereferences list directly, so the constructor must receive a non-null list.
        return list.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Giving every position its own view type keeps RecyclerView from moving a holder, with
        // its tags and watchers, to a different position.
        return position;
    }
}
