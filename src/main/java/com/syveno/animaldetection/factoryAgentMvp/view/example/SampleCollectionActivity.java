/*
 * Builds a new sample group on the phone and saves it through SampleCollectionpPresenter. The add
 * button asks the presenter for a sample number, and each number that comes back in resultSuccess
 * becomes a new row; a delete click on a row only flags it, and save drops the flagged rows. One
 * location fix from AMapLocationClient is turned into an address by the presenter and shown as the
 * group's place. Every answer arrives in resultSuccess and is told apart by its type.
 */
package com.syveno.animaldetection.factoryAgentMvp.view.example;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.syveno.animaldetection.MainApplication;
import com.syveno.animaldetection.R;
import com.syveno.animaldetection.adapter.work.RecyclerViewClickListener;
import com.syveno.animaldetection.factoryAgentMvp.adapter.AdapterCollectionSamples;
import com.syveno.animaldetection.factoryAgentMvp.been.SerialnumberBeen;
import com.syveno.animaldetection.factoryAgentMvp.factory.CreatePresenter;
import com.syveno.animaldetection.factoryAgentMvp.presenter.example.SampleCollectionpPresenter;
import com.syveno.animaldetection.factoryAgentMvp.view.BaseMvpAppCompatActivity;
import com.syveno.animaldetection.factoryAgentMvp.view.RequestView;
import com.syveno.animaldetection.infrastructure.dto.DtoResultGaoDeAddress;
import com.syveno.utils.IdUtils;
import com.syveno.utils.ToastUtils;
import com.syveno.utils.domain.QyJcSampleGroup;
import com.syveno.utils.domain.QyJcSublistGroup;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 样品采集: a new sample group kept on the phone: its name, the place of the location fix, and its
 * samples as rows (a number from the server, and their content) that are added, typed and deleted
 * here; saved through the presenter.
 */
@CreatePresenter(SampleCollectionpPresenter.class)
public class SampleCollectionActivity extends BaseMvpAppCompatActivity<RequestView, SampleCollectionpPresenter>
        implements RequestView {

    /**
     * The rows the page works on; the adapter is handed this list, and save reads the rows from
     * it.
     */
    private final List<QyJcSublistGroup> samples = new ArrayList<>();
    private AdapterCollectionSamples adapter;
    private EditText name;
    private TextView place;
    private AMapLocationClient locationClient;

    @Override
    public int intiLayout() {
        return R.layout.activity_sample_collection;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        name = (EditText) findViewById(R.id.sample_group_name);
        place = (TextView) findViewById(R.id.sample_group_place);
        findViewById(R.id.iconTopBackCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.sample_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMvpPresenter().getEncoding();
            }
        });
        findViewById(R.id.sample_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        // A click marks the row deleted with flag 1 rather than removing it, and save keeps only
        // rows whose flag is 0.
        adapter = new AdapterCollectionSamples(this, samples, new RecyclerViewClickListener<QyJcSublistGroup>() {
            @Override
            public void onItemClick(QyJcSublistGroup sample, int position) {
                sample.setDeleteFlag(1);
                adapter.notifyDataSetChanged();
            }
        });
        RecyclerView list = (RecyclerView) findViewById(R.id.sample_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        // The listener stops the client on its first callback, whether that carries a fix or an
        // error.
        locationClient = new AMapLocationClient(getApplicationContext());
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                locationClient.stopLocation();
                // Error code 0 marks a usable fix; the presenter gets it as "latitude,longitude",
                // e.g. "30.5,114.3", and answers with an address. If no fix arrives, the place
                // keeps the layout's text, and that is what save stores.
                if (location != null && location.getErrorCode() == 0) {
                    getMvpPresenter().getAddressByGps(location.getLatitude() + "," + location.getLongitude());
                }
            }
        });
        locationClient.startLocation();
    }

    /** An empty name and a name that another group has are refused; the deleted rows are not kept. */
    private void save() {
        String groupName = name.getText().toString().trim();
        if (TextUtils.isEmpty(groupName)) {
            // Validation messages go through resultFailure, so they show as the same short toast
            // as server failures.
            resultFailure(getString(R.string.input_name));
            return;
        }
        // verification answers true when the name is taken; this is checked before any object is
        // built.
        if (getMvpPresenter().verification(groupName)) {
            resultFailure(getString(R.string.sample_group_exist));
            return;
        }
        Date now = new Date();
        QyJcSampleGroup group = new QyJcSampleGroup();
        // Defaults are applied first, so the fields set below replace whatever it put in them.
        group.setDefaultColumnValue();
        group.setSampleId(IdUtils.getUUID());
        group.setUserId(MainApplication.getLoginUserId());
        group.setName(groupName);
        group.setType(0);
        group.setLocation(place.getText().toString());
        // Creation and update time share one Date, so a new group has both equal.
        group.setCreateTime(now);
        group.setUpdateTime(now);
        List<QyJcSublistGroup> kept = new ArrayList<>();
        for (QyJcSublistGroup sample : samples) {
            if (sample.getDeleteFlag() == 0) {
                kept.add(sample);
            }
        }
        // The page closes when the presenter answers with a result that is neither a sample number
        // nor an address.
        getMvpPresenter().SaveData(group, kept);
    }

    @Override
    public void requestLoading() {
    }

    /** A sample number adds a row; an address is the group's place; the saved group closes the page. */
    @Override
    public void resultSuccess(Object result) {
        if (result instanceof SerialnumberBeen) {
            Date now = new Date();
            QyJcSublistGroup sample = new QyJcSublistGroup();
            sample.setDefaultColumnValue();
            // Each row gets a fresh UUID as its id and the server's serial number as its name.
            sample.setSublistId(IdUtils.getUUID());
            sample.setName(((SerialnumberBeen) result).getSerialNumber());
            sample.setCreateTime(now);
            sample.setUpdateTime(now);
            adapter.loadMore(sample);
        } else if (result instanceof DtoResultGaoDeAddress) {
            place.setText(((DtoResultGaoDeAddress) result).getGpsAddress());
        } else {
            // Any other answer type, such as the reply to the save, sets RESULT_OK and closes the
            // page.
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void resultFailure(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    protected void onDestroy() {
        // The location client made in onCreate is released here, before the base class's teardown.
        locationClient.onDestroy();
        super.onDestroy();
    }
}
