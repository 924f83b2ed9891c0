/*
 * Shows company kit sequences in the shared selectable row, with the test project as title and the
 * sequence number as detail. A details action hands the row's position to the listener.
 */
package com.syveno.animaldetection.adapter.company;

import android.app.Activity;

import com.syveno.animaldetection.R;
import com.syveno.animaldetection.adapter.SelectableListAdapter;
import com.syveno.animaldetection.adapter.sequence.OnSequenceItemClickListener;
import com.syveno.animaldetection.infrastructure.dto.company.DtoJcReagentSequence;

import java.util.List;

/**
 * 企业试剂选择: each kit's item and batch number, with its details action.
 */
public class AdapterCompanySelectSequence extends SelectableListAdapter<DtoJcReagentSequence> {

    private final OnSequenceItemClickListener clickListener;

    public AdapterCompanySelectSequence(Activity activity, List<DtoJcReagentSequence> list, OnSequenceItemClickListener clickListener) {
        super(activity, list);
        this.clickListener = clickListener;
    }

    @Override
    protected String[] texts(DtoJcReagentSequence item) {
        // The third text is never null, so the details action shows whenever select mode is off.
        return new String[]{item.getTestProject(), item.getSequenceNumber(), activity.getString(R.string.sequence_info)};
    }

    /**
     * Ticks still change the base adapter's selected list, but nothing is reported from here.
     */
    @Override
    protected void onSelect(int count) {
    }

    @Override
    protected void onAction(int position) {
        clickListener.onDetail(position);
    }
}
