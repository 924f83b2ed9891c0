package com.syveno.animaldetection.factoryAgentMvp.view.example;

import android.support.v7.widget.RecyclerView;

import com.syveno.animaldetection.R;
import com.syveno.animaldetection.factoryAgentMvp.factory.CreatePresenter;
import android.view.View;

import com.syveno.animaldetection.adapter.work.RecyclerViewLongClickListener;
import com.syveno.animaldetection.factoryAgentMvp.adapter.AdapterSamplesLocalList;
import com.syveno.animaldetection.factoryAgentMvp.been.QyJcSampleSummaryBeen;
import com.syveno.animaldetection.factoryAgentMvp.been.TransQyJcSampleGroup;
import com.syveno.animaldetection.factoryAgentMvp.presenter.example.listSamplesLocalPresenter;
import com.syveno.animaldetection.infrastructure.server.ServerApiUri;
import com.syveno.utils.domain.QyJcSampleGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地样品组: the sample groups kept on the phone; a group opens on the sample page, a long press deletes it.
 */
@CreatePresenter(listSamplesLocalPresenter.class)
public class ListSamplesLocalActivity extends MvpListActivity<listSamplesLocalPresenter> {

    private AdapterSamplesLocalList adapter;

    @Override
    protected int titleRes() {
        return R.string.sample_number_group;
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        final List<TransQyJcSampleGroup> groups = new ArrayList<>();
        adapter = new AdapterSamplesLocalList(this, groups, new RecyclerViewLongClickListener<QyJcSampleGroup>() {
            @Override
            public void onItemClick(QyJcSampleGroup item, int action) {
                open(item.getSampleId(), item.getName(), ServerApiUri.UriBarShape);
            }

            @Override
            public void onItemLongClick(View view, int position) {
                getMvpPresenter().DeletingSample(groups.get(position).getQyJcSampleGroup());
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
        return result instanceof QyJcSampleSummaryBeen ? ((QyJcSampleSummaryBeen) result).getQyJcSample() : null;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void show(List<?> records, boolean first) {
        if (first) {
            adapter.refresh((List<TransQyJcSampleGroup>) records);
        } else {
            adapter.loadMore((List<TransQyJcSampleGroup>) records);
        }
    }
}
