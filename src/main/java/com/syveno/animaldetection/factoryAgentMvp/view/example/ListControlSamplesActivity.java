/*
 * Lists control samples page by page from the presenter's requstSamples; page 1 refreshes the
 * adapter and later pages append to it. On a row click, action 2 sends the sample's id to
 * DeletingSample. Any other action opens the sample with its id, name and
 * ServerApiUri.UriBarShape. The "display" extra goes to the adapter's IsDisplay, and is false when
 * absent.
 */
package com.syveno.animaldetection.factoryAgentMvp.view.example;

import android.support.v7.widget.RecyclerView;

import com.syveno.animaldetection.R;
import com.syveno.animaldetection.factoryAgentMvp.factory.CreatePresenter;
import com.syveno.animaldetection.adapter.work.RecyclerViewClickListener;
import com.syveno.animaldetection.factoryAgentMvp.adapter.AdapterControlSamplesList;
import com.syveno.animaldetection.factoryAgentMvp.been.ListSamplesBeen;
import com.syveno.animaldetection.factoryAgentMvp.presenter.example.listControlSamplesPresenter;
import com.syveno.animaldetection.infrastructure.server.ServerApiUri;

import java.util.ArrayList;
import java.util.List;

/**
 * 对照样本列表: the control samples; a sample opens on the sample page, or is deleted.
 */
@CreatePresenter(listControlSamplesPresenter.class)
public class ListControlSamplesActivity extends MvpListActivity<listControlSamplesPresenter> {

    private AdapterControlSamplesList adapter;

    @Override
    protected int titleRes() {
        return R.string.sample;
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // The adapter starts from an empty list; rows arrive only through show.
        adapter = new AdapterControlSamplesList(this, new ArrayList<ListSamplesBeen.EntityListBean>(), new RecyclerViewClickListener<ListSamplesBeen.EntityListBean>() {
            @Override
            public void onItemClick(ListSamplesBeen.EntityListBean item, int action) {
                // Only action 2 deletes; 0, 1 or any other value opens the sample.
                if (action == 2) {
                    getMvpPresenter().DeletingSample(item.getId());
                } else {
                    open(item.getId(), item.getName(), ServerApiUri.UriBarShape);
                }
            }
        });
        // The extra is read once, when the adapter is made.
        adapter.IsDisplay(getIntent().getBooleanExtra("display", false));
        return adapter;
    }

    @Override
    protected void request(int page) {
        getMvpPresenter().requstSamples(page);
    }

    @Override
    protected List<?> records(Object result) {
        // Any other result type gives null in place of a list.
        return result instanceof ListSamplesBeen ? ((ListSamplesBeen) result).getEntityList() : null;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void show(List<?> records, boolean first) {
        // first picks refresh, which replaces the rows, over loadMore, which appends them.
        if (first) {
            adapter.refresh((List<ListSamplesBeen.EntityListBean>) records);
        } else {
            adapter.loadMore((List<ListSamplesBeen.EntityListBean>) records);
        }
    }
}
