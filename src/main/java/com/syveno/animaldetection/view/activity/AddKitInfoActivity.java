/*
 * Lists the kits passed in as sequenceList, one row each with the test project over the sequence
 * number, and on a button tap saves them all through DalSequence. On success it returns RESULT_OK
 * with the first kit as SequenceInfo and closes. On failure it shows a toast and stays open, so
 * the user can tap again.
 */
package com.syveno.animaldetection.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.syveno.animaldetection.R;
import com.syveno.animaldetection.dal.DalAddResultCategory;
import com.syveno.animaldetection.dal.DalSequence;
import com.syveno.animaldetection.dal.OnAddListener;
import com.syveno.utils.ToastUtils;
import com.syveno.utils.domain.SequenceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加试剂: the kits of a scan ("sequenceList"); its button (labelled by "button", else "add")
 * keeps them on the phone and hands the first back as "SequenceInfo".
 */
public class AddKitInfoActivity extends Activity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kit_list);
        // Expects a non-null, non-empty list of SequenceInfo, since both the loop below and
        // kits.get(0) rely on it.
        final List<SequenceInfo> kits = (List<SequenceInfo>) getIntent().getSerializableExtra("sequenceList");
        ((TextView) findViewById(R.id.kit_list_title)).setText(R.string.sequence_info);
        List<String> rows = new ArrayList<>();
        for (SequenceInfo kit : kits) {
            rows.add(kit.getTestProject() + "\n" + kit.getSequenceNumber());
        }
        ((ListView) findViewById(R.id.kit_list)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        Button button = (Button) findViewById(R.id.kit_list_button);
        String label = getIntent().getStringExtra("button");
        // Without a button extra, the label falls back to the use string.
        button.setText(label != null ? label : getString(R.string.use));
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is saved whole and the result arrives later in onCompleted; only
                // Success counts, and every other category is a failure.
                new DalSequence().addSequence(kits, new OnAddListener() {
                    @Override
                    public void onCompleted(DalAddResultCategory result) {
                        if (result == DalAddResultCategory.Success) {
                            // Only the first kit goes back to the caller, even though all of them
                            // were saved.
                            setResult(RESULT_OK, new Intent().putExtra("SequenceInfo", kits.get(0)));
                            finish();
                        } else {
                            ToastUtils.showShort(getString(R.string.sequence_add_fail));
                        }
                    }
                });
            }
        });
    }
}
