/*
 * Lists sample records as cards showing serial number, point name, collect time and sample name,
 * with modify and delete buttons shown according to the item's permission string. Every click goes
 * to one listener with a code: 1 for modify, 2 for btnDeal, 3 for the card itself. refresh
 * replaces the contents, loadMore appends, and emptyList clears without notifying. IsDisplay sets
 * mDisplay, which holders read when they are created and on each bind.
 */
package com.syveno.animaldetection.factoryAgentMvp.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.syveno.animaldetection.R;
import com.syveno.animaldetection.adapter.work.RecyclerViewClickListener;
import com.syveno.animaldetection.app.utils.UploadExceptionSingle;
import com.syveno.animaldetection.factoryAgentMvp.been.ListSamplesBeen;
import com.syveno.utils.domain.ExceptionOccursBeen;

import java.util.ArrayList;
import java.util.List;

public class AdapterControlSamplesList extends RecyclerView.Adapter<AdapterControlSamplesList.ViewHolderSamplesList> {
    private Context context;
    private List<ListSamplesBeen.EntityListBean> entityList;
    private RecyclerViewClickListener mListener;
    /**
     * Read by both the holder constructor and onBindViewHolder; when true, new holders hide both
     * buttons and show ivShow.
     */
    private boolean mDisplay;

    public AdapterControlSamplesList(Context context, List<ListSamplesBeen.EntityListBean> entityList, RecyclerViewClickListener listener) {
        this.context = context;
        this.entityList = entityList;
        this.mListener = listener;
    }


    /**
     * Clears and refills the adapter's list in place. A null argument throws inside the try; the
     * exception is logged and recorded through UploadExceptionSingle, and the list stays cleared.
     */
    public void refresh(List<ListSamplesBeen.EntityListBean> lists) {

        try {

            entityList.clear();
            entityList.addAll(lists);
            notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
            UploadExceptionSingle.getInstance().saveException(new ExceptionOccursBeen(e.toString(),"AdapterControlSamplesListrefresh()"));

        }
    }
    /**
     * Does not notify the adapter, so the old rows stay on screen until the caller triggers a
     * redraw.
     */
    public void emptyList() {
        try {
            if (entityList != null) {
                entityList.clear();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void IsDisplay(boolean Display) {
        mDisplay = Display;

    }


    /**
     * A null argument is ignored when a list exists; when the adapter has no list, a new one is
     * created first.
     */
    public void loadMore(List<ListSamplesBeen.EntityListBean> lists) {
        try {
            if (entityList != null) {
                if (lists != null) {
                    entityList.addAll(lists);

                }
            } else {
                entityList = new ArrayList<>();
                entityList.addAll(lists);
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public ViewHolderSamplesList onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.sample_control_item, parent, false);
        ViewHolderSamplesList vh = new ViewHolderSamplesList(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolderSamplesList holder, int position) {
        final ListSamplesBeen.EntityListBean contact = entityList.get(position);
        // Concatenating with "" turns a null permission into "null", so the contains checks below
        // never throw and a null permission hides both buttons; "update,delete" would allow both.
        String permission = contact.getPermission() + "";
        holder.tvName.setText(contact.getSerialNumber() + "");
        holder.tvSourceContext.setText(contact.getPointName() + "");
        holder.tvTime.setText(contact.getCollectTime() + "");
        holder.tvSampeName.setText("样本名称:" + contact.getName());
        // Visibility is set on every bind, so a reused holder shows the buttons this item permits.
        if (!permission.contains("update")) {
            // When the permission is present and mDisplay is true, neither branch runs and the
            // button keeps its current visibility.
            holder.btnModify.setVisibility(View.INVISIBLE);
        } else if (!mDisplay) {
            holder.btnModify.setVisibility(View.VISIBLE);
        }
        if (!permission.contains("delete")) {
            holder.btnDeal.setVisibility(View.INVISIBLE);
        } else if (!mDisplay) {
            holder.btnDeal.setVisibility(View.VISIBLE);
        }
        // btnDeal is the button governed by the delete permission and reports code 2.
        holder.btnDeal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(contact, 2);
                }

            }
        });
        holder.btnModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(contact, 1);
                }
            }
        });
        holder.llSample.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onItemClick(contact, 3);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built with null and filled later by
        // loadMore.
        if (entityList != null) {
            return entityList.size();
        }
        return 0;
    }


    /**
     * An inner (non-static) class, so the constructor can read the adapter's mDisplay.
     */
    public class ViewHolderSamplesList extends RecyclerView.ViewHolder {
        private TextView tvName;
        private TextView tvSourceContext;
        private TextView tvTime;
        private Button btnDeal;
        private Button btnModify;
        private TextView tvSampeName;
        private CardView llSample;
        private ImageView ivShow;

        public ViewHolderSamplesList(View itemView) {
            super(itemView);

            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvSourceContext = (TextView) itemView.findViewById(R.id.tv_source_context);

            tvTime = (TextView) itemView.findViewById(R.id.tv_time);


            btnDeal = (Button) itemView.findViewById(R.id.btn_deal);

            btnModify = (Button) itemView.findViewById(R.id.btn_modify);
            tvSampeName = (TextView) itemView.findViewById(R.id.tv_sampe_name);

            llSample = (CardView) itemView.findViewById(R.id.ll_sample);
            ivShow = (ImageView) itemView.findViewById(R.id.iv_show);
            // mDisplay is read here when a holder is created, and again on bind for the buttons.
            // Changing it later affects ivShow only on new holders.
            if (mDisplay){
                btnDeal.setVisibility(View.INVISIBLE);
                btnModify.setVisibility(View.INVISIBLE);
                ivShow.setVisibility(View.VISIBLE);
            }
        }

    }
}
