/*
 * Lists the sampling points page by page on the MvpListActivity frame, with SamplingPointPresenter
 * both loading and deleting. Each page's entity list is appended to the points list that the
 * adapter shows, after that list is cleared for page one.
 */
package com.syveno.animaldetection.factoryAgentMvp.view.example;

import android.support.v7.widget.RecyclerView;

import com.syveno.animaldetection.R;
import com.syveno.animaldetection.factoryAgentMvp.factory.CreatePresenter;
import com.syveno.animaldetection.adapter.work.RecyclerViewClickListener;
import com.syveno.animaldetection.factoryAgentMvp.adapter.AdapterSamplingPoint;
import com.syveno.animaldetection.factoryAgentMvp.presenter.example.SamplingPointPresenter;
import com.syveno.animaldetection.infrastructure.dto.ResultSamplingPointBeen;
import com.syveno.animaldetection.infrastructure.server.ServerApiUri;

import java.util.ArrayList;
import java.util.List;

/**
 * 采样点: the sampling points; a point opens on the sample page, or is deleted.
 */
@CreatePresenter(SamplingPointPresenter.class)
public class SamplingPointActivity extends MvpListActivity<SamplingPointPresenter> {

    private AdapterSamplingPoint adapter;
    /**
     * The list handed to the adapter; show clears and refills it, then notifies the adapter.
     */
    private final List<ResultSamplingPointBeen.QyJcSamplePointDto> points = new ArrayList<>();

    @Override
    protected int titleRes() {
        return R.string.sample_place;
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        adapter = new AdapterSamplingPoint(this, points, new RecyclerViewClickListener<ResultSamplingPointBeen.QyJcSamplePointDto>() {
            @Override
            public void onItemClick(ResultSamplingPointBeen.QyJcSamplePointDto item, int action) {
                // Action 1 from the adapter is delete; any other action opens the point on the
                // sample page at the UriBarShape path.
                if (action == 1) {
                    getMvpPresenter().DeletingPoint(item.getId());
                } else {
                    open(item.getId(), item.getName(), ServerApiUri.UriBarShape);
                }
            }
        });
        return adapter;
    }

    @Override
    protected void request(int page) {
        getMvpPresenter().requstSamples(page);
    }

    @Override
    protected List<?> records(Object result) {
        // Any answer that is not a page, such as the reply to a delete, yields null, and the base
        // class then reloads from page one.
        return result instanceof ResultSamplingPointBeen ? ((ResultSamplingPointBeen) result).getEntityList() : null;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void show(List<?> records, boolean first) {
        if (first) {
            points.clear();
        }
        points.addAll((List<ResultSamplingPointBeen.QyJcSamplePointDto>) records);
        adapter.notifyDataSetChanged();
    }
}
