/*
 * Lists the phone's sample groups and keeps them in step with syncing. onCreate shows the add
 * button, registers with EventBus and starts a sync, and returning from SampleCollectionActivity
 * starts another. A "同步成功" event, delivered on the main thread, reloads from page 1. A tap opens a
 * group by id and name, and a long press hands the group at that position to DeletingSample.
 */
package com.syveno.animaldetection.factoryAgentMvp.view.example;

import android.content.Intent;
import android.os.Bundle;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地样品组: the sample groups kept on the phone; a group opens on the sample page, a long press
 * deletes it, and "+" adds one. The samples sync when the list opens and when the add page
 * returns, and the list shows again once the sync has changed them.
 */
@CreatePresenter(listSamplesLocalPresenter.class)
public class ListSamplesLocalActivity extends MvpListActivity<listSamplesLocalPresenter> {

    private AdapterSamplesLocalList adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first, so the layout and presenter exist before findViewById and
        // getMvpPresenter are used below.
        super.onCreate(savedInstanceState);
        // findViewById returns null when the layout has no addRight view, and the next line would
        // then throw.
        View add = findViewById(R.id.addRight);
        add.setVisibility(View.VISIBLE);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MENU_NOTIFICATION_REFRESH is the request code that onActivityResult checks for.
                startActivityForResult(new Intent(ListSamplesLocalActivity.this, SampleCollectionActivity.class), ServerApiUri.MENU_NOTIFICATION_REFRESH);
            }
        });
        // Registered here and unregistered in onDestroy, onSynced gets events for the screen's
        // whole life, even while it is in the background.
        EventBus.getDefault().register(this);
        getMvpPresenter().startSyn();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code and data are ignored, so a sync starts even when the add page was
        // cancelled.
        if (requestCode == ServerApiUri.MENU_NOTIFICATION_REFRESH) {
            getMvpPresenter().startSyn();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSynced(String event) {
        // Any other String event is ignored; a match reloads from page 1.
        if ("同步成功".equals(event)) {
            load(1);
        }
    }

    @Override
    protected void onDestroy() {
        // The screen unregisters before super.onDestroy.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected int titleRes() {
        return R.string.sample_number_group;
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // The list is final so the anonymous listener can reach it; a long press indexes it by
        // position.
        final List<TransQyJcSampleGroup> groups = new ArrayList<>();
        adapter = new AdapterSamplesLocalList(this, groups, new RecyclerViewLongClickListener<QyJcSampleGroup>() {
            @Override
            public void onItemClick(QyJcSampleGroup item, int action) {
                // A tap gives a QyJcSampleGroup and opens it by getSampleId. A long press instead
                // works from the TransQyJcSampleGroup at the position.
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
        // Other result types give null.
        return result instanceof QyJcSampleSummaryBeen ? ((QyJcSampleSummaryBeen) result).getQyJcSample() : null;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void show(List<?> records, boolean first) {
        // first refreshes, replacing the rows; otherwise loadMore appends the page.
        if (first) {
            adapter.refresh((List<TransQyJcSampleGroup>) records);
        } else {
            adapter.loadMore((List<TransQyJcSampleGroup>) records);
        }
    }
}
