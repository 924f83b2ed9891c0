/*
 * Handles a tap on a row of the sample-number list. It shows the chosen sample's name, asks the
 * delegate for sequence info, refills the delegate's jcSampleNumberInfos, shows the first order
 * number and dismisses dialogSampleNumber. It reads and writes the delegate's fields directly, so
 * these must be visible in this package and already bound.
 */
package com.syveno.animaldetection.mvp.delegate.activity.company;

import android.view.View;
import android.widget.AdapterView;

import com.syveno.animaldetection.R;
import com.syveno.animaldetection.dal.DalJcSampleNumberInfo;
import com.syveno.utils.domain.JcSampleNumber;
import com.syveno.utils.domain.JcSampleNumberInfo;

import java.util.ArrayList;

class OnSampleNumberItemClickListener implements AdapterView.OnItemClickListener {
    final ActivityCompanyDetectionListDelegate delegate;

    OnSampleNumberItemClickListener(ActivityCompanyDetectionListDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // With no sample list it only calls getSequenceInfo(null), and the dialog is not dismissed
        // on this path.
        if (delegate.sampleNumberList == null || delegate.sampleNumberList.size() <= 0) {
            delegate.getSequenceInfo(null);
        } else {
            JcSampleNumber sampleNumber = delegate.sampleNumberList.get(position);
            delegate.editDetectSampleNameAnother.setText(sampleNumber.getName());
            delegate.getSequenceInfo(sampleNumber);
            String[] indexs = delegate.getActivity().getResources().getStringArray(R.array.auto_index);
            // Positions below the length of the auto_index array get ten generated numbers. For
            // example, with a three-entry array, rows 0 to 2 are generated and row 3 reads the
            // database by sample id.
            if (position < indexs.length) {
                delegate.jcSampleNumberInfos = new ArrayList<JcSampleNumberInfo>();
                // Runs for i = 1..10, so numberIndex and the shown number both go from 1 to 10,
                // the number stored as text.
                for (int i = 1; i<11; i++) {
                    JcSampleNumberInfo sampleNumberInfo = new JcSampleNumberInfo();
                    sampleNumberInfo.setNumberIndex(i);
                    sampleNumberInfo.setSampleNumber(String.valueOf(i));
                    delegate.jcSampleNumberInfos.add(sampleNumberInfo);
                }
            } else {
                DalJcSampleNumberInfo dalSampleNumberInfo = new DalJcSampleNumberInfo();
                delegate.jcSampleNumberInfos = dalSampleNumberInfo.getAllSampleNumberInfoList(
                        sampleNumber.getSampleId());
            }
            // When nothing is found the field is cleared and SampleNumberIndex keeps its old
            // value.
            if (delegate.jcSampleNumberInfos == null || delegate.jcSampleNumberInfos.size() <= 0) {
                delegate.editDetectSampleOrderNumberAnother.setText("");
            } else {
                delegate.SampleNumberIndex = 0;
                JcSampleNumberInfo sampleNumberInfo = delegate.jcSampleNumberInfos
                        .get(delegate.SampleNumberIndex);
                delegate.editDetectSampleOrderNumberAnother.setText(
                        sampleNumberInfo.getSampleNumber());
            }
            // The dialog is closed only after a real sample row was handled.
            if (delegate.dialogSampleNumber != null) {
                delegate.dialogSampleNumber.dismiss();
            }
        }
    }
}
