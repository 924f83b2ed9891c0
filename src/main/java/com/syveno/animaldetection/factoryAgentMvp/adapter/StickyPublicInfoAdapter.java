/*
 * Renders information-publicity entries with BaseQuickAdapter, setting the time, title and content
 * on each row of the given layout. The ll_link area is hidden for entries with info type 1 and
 * shown for every other type.
 */
package com.syveno.animaldetection.factoryAgentMvp.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syveno.animaldetection.R;
import com.syveno.animaldetection.infrastructure.dto.InformationPublicity;

import java.util.List;

public class StickyPublicInfoAdapter extends BaseQuickAdapter<InformationPublicity, BaseViewHolder> {


    private Context mContext;
    public StickyPublicInfoAdapter(int layoutResId, @Nullable List<InformationPublicity> data,Context context) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, InformationPublicity item) {
        helper.setText(R.id.tv_time, item.getCreateTime());
        helper.setText(R.id.tv_title, item.getInfoTitle());
        // The else branch must make ll_link visible again, because a recycled row may still have
        // it hidden from an earlier type-1 entry.
        if(item.getInfoType() == 1){
            LinearLayout mLinearLayout = (LinearLayout) helper.getView(R.id.ll_link);
            helper.setVisible(R.id.ll_link, false);
            mLinearLayout.setVisibility(View.GONE);

        }else {
            helper.setVisible(R.id.ll_link, true);
        }
        helper.setText(R.id.tv_context, item.getInfoContent());
    }


}
