/*
 * Lists notices. Without the "note" extra, each page is asked of the presenter; with it, page 1
 * shows that single notice. Every page lands in the one notices list that was given to the
 * adapter, so show changes that list in place and then notifies the adapter.
 */
package com.syveno.animaldetection.factoryAgentMvp.view.example;

import android.support.v7.widget.RecyclerView;

import com.syveno.animaldetection.R;
import com.syveno.animaldetection.factoryAgentMvp.adapter.StickyPublicInfoAdapter;
import com.syveno.animaldetection.factoryAgentMvp.been.InformationRequest;
import com.syveno.animaldetection.factoryAgentMvp.factory.CreatePresenter;
import com.syveno.animaldetection.factoryAgentMvp.presenter.example.AnnouncementPresenter;
import com.syveno.animaldetection.infrastructure.dto.InformationPublicity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 公告: the notices that the company publishes, or the one notice given as the extra "note".
 */
@CreatePresenter(AnnouncementPresenter.class)
public class AnnouncementActivity extends MvpListActivity<AnnouncementPresenter> {

    /**
     * This list is final and passed to the adapter in createAdapter. show clears and adds to this
     * same object rather than replacing it.
     */
    private final List<InformationPublicity> notices = new ArrayList<>();
    private StickyPublicInfoAdapter adapter;

    @Override
    protected int titleRes() {
        return R.string.announcements;
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        adapter = new StickyPublicInfoAdapter(R.layout.item_announcement, notices, this);
        return adapter;
    }

    @Override
    protected void request(int page) {
        InformationPublicity note = (InformationPublicity) getIntent().getSerializableExtra("note");
        // When there is a note, pages after 1 do nothing, so loading page 2 asks for nothing and
        // the single notice stays.
        if (note == null) {
            getMvpPresenter().requstSamples(page);
        } else if (page == 1) {
            show(Collections.singletonList(note), true);
        }
    }

    @Override
    protected List<?> records(Object result) {
        // A result of any other type gives null.
        return result instanceof InformationRequest ? ((InformationRequest) result).getEntityList() : null;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void show(List<?> records, boolean first) {
        // first clears the list, so page 1 replaces what was shown and later pages append to it.
        if (first) {
            notices.clear();
        }
        notices.addAll((List<InformationPublicity>) records);
        adapter.notifyDataSetChanged();
    }
}
