/*
 * Shows sampling points (ResultSamplingPointBeen.QyJcSamplePointDto) as cards whose delete, update
 * and open actions depend on each point's permission string. onBindViewHolder fills in the text
 * fields, shows or hides the two buttons according to that string, and routes taps to a
 * RecyclerViewClickListener with codes 1, 2 and 3. The list passed in is displayed as it is; this
 * adapter has no methods to replace or append rows.
 */
package com.syveno.animaldetection.factoryAgentMvp.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.syveno.animaldetection.R;
import com.syveno.animaldetection.adapter.work.RecyclerViewClickListener;
import com.syveno.animaldetection.infrastructure.dto.ResultSamplingPointBeen;

import java.util.List;

public class AdapterSamplingPoint extends RecyclerView.Adapter<AdapterSamplingPoint.ViewHolderSamplesList> {
    private List<ResultSamplingPointBeen.QyJcSamplePointDto> entityList;
    private Context context;
    private RecyclerViewClickListener mListener;

    public AdapterSamplingPoint(Context context, List<ResultSamplingPointBeen.QyJcSamplePointDto> entityList, RecyclerViewClickListener mListener) {
        this.context = context;
        this.entityList = entityList;
        this.mListener = mListener;
    }

    @Override
    public ViewHolderSamplesList onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_sampling_point, parent, false);
        ViewHolderSamplesList holder = new ViewHolderSamplesList(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolderSamplesList holder, int position) {
        final ResultSamplingPointBeen.QyJcSamplePointDto contact = entityList.get(position);
        // Concatenating with "" turns the permission value into a String even when it is null
        // (giving "null"), so the contains checks below never see null. The same pattern on the
        // text fields shows a missing value as "null".
        final String permission = "" + contact.getPermission();//权限
        holder.tvName.setText("" + contact.getUserName());//创建人
        holder.tvTime.setText("" + contact.getUpdateTime());//时间
        holder.tvPointName.setText("" + contact.getName());//采样点名称
        holder.tvAddress.setText("" + contact.getLocation());//所在地区

        // Both branches set visibility because holders are recycled; otherwise a row without the
        // right could keep a button made visible for an earlier row. INVISIBLE keeps the button's
        // space, so the layout does not shift. The checks are substring matches: "view,update"
        // hides delete and shows update.
        if (!permission.contains("delete")) {
            holder.btnDeal.setVisibility(View.INVISIBLE);
        } else {
            holder.btnDeal.setVisibility(View.VISIBLE);
        }
        if (!permission.contains("update")) {
            holder.btnUpdate.setVisibility(View.INVISIBLE);
        } else {
            holder.btnUpdate.setVisibility(View.VISIBLE);
        }
        // btnDeal sends code 1 and btnUpdate sends code 2. Both check only that a listener exists,
        // since each button is hidden when its permission is missing.
        holder.btnDeal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onItemClick(contact, 1);
                }
            }
        });
        holder.btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onItemClick(contact, 2);
                }
            }
        });
        // A card tap needs "view" in the permission as well as a listener: with "view,update" it
        // sends code 3, and with "update" alone nothing happens.
        holder.llSample.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    if (permission.contains("view")) {
                        mListener.onItemClick(contact, 3);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (entityList != null) {
            return entityList.size();
        }
        return 0;
    }

    /**
     * Finds the item_sampling_point child views once per inflated row; the casts require those ids
     * to be of these view types.
     */
    static class ViewHolderSamplesList extends RecyclerView.ViewHolder {
        private TextView tvName;//创建人
        private TextView tvTime;//时间
        private TextView tvPointName;//采样点名称
        private TextView tvAddress;//所在地区
        private Button btnDeal;//删除
        private Button btnUpdate;//修改
        private CardView llSample;

        public ViewHolderSamplesList(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvPointName = (TextView) itemView.findViewById(R.id.tv_point_name);
            tvAddress = (TextView) itemView.findViewById(R.id.tv_address);
            btnDeal = (Button) itemView.findViewById(R.id.btn_deal);
            btnUpdate = (Button) itemView.findViewById(R.id.btn_update);
            llSample = (CardView) itemView.findViewById(R.id.ll_sample);
        }
    }
}
