package com.syveno.animaldetection.factoryAgentMvp.view.example;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.syveno.animaldetection.R;
import com.syveno.animaldetection.factoryAgentMvp.presenter.BaseMvpPresenter;
import com.syveno.animaldetection.factoryAgentMvp.view.BaseMvpAppCompatActivity;
import com.syveno.animaldetection.factoryAgentMvp.view.RequestView;
import com.syveno.animaldetection.infrastructure.server.ServerApiUri;
import com.syveno.utils.ToastUtils;

import java.util.List;

/**
 * The company's list screens: pages of records from the presenter, shown by the screen's adapter;
 * "more" asks for the next page, and a record opens on the sample page (SampleOperationActivity).
 */
public abstract class MvpListActivity<P extends BaseMvpPresenter<RequestView>> extends BaseMvpAppCompatActivity<RequestView, P>
        implements RequestView {

    /**
     * The last page shown. "More" asks for the page after it, and it only moves when an answer is
     * accepted in resultSuccess.
     */
    protected int page = 1;
    private TextView empty;

    protected abstract int titleRes();

    protected abstract RecyclerView.Adapter createAdapter();

    /**
     * Sends the request for that page. Its answer comes back through resultSuccess, or
     * resultFailure.
     */
    protected abstract void request(int page);

    /** The page's records in the presenter's result, or null for the answer to an action. */
    protected abstract List<?> records(Object result);

    /** The first page replaces the records, later ones are added. */
    protected abstract void show(List<?> records, boolean first);

    @Override
    public int intiLayout() {
        return R.layout.activity_mvp_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.txtTopTitle)).setText(titleRes());
        empty = (TextView) findViewById(R.id.mvp_empty);
        findViewById(R.id.iconTopBackCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.mvp_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                load(page + 1);
            }
        });
        RecyclerView list = (RecyclerView) findViewById(R.id.mvp_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(createAdapter());
        // Runs after the adapter is set, because show() writes into the adapter.
        load(1);
    }

    /**
     * The page last asked for. resultSuccess reads it to decide between replacing and appending,
     * so load() must set it before request().
     */
    private int requested = 1;

    protected void load(int page) {
        requested = page;
        request(page);
    }

    /** Opens a record on the sample page, at the path of the server's pages. */
    protected void open(String id, String title, String url) {
        Intent intent = new Intent(this, SampleOperationActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        startActivityForResult(intent, ServerApiUri.MENU_NOTIFICATION_REFRESH);
    }

    /** The opened page may have saved or deleted the record: the list starts again from its first page. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so leaving the sample page with back also reloads the
        // list.
        if (requestCode == ServerApiUri.MENU_NOTIFICATION_REFRESH) {
            load(1);
        }
    }

    @Override
    public void requestLoading() {
    }

    @Override
    public void resultSuccess(Object result) {
        List<?> records = records(result);
        // An answer that is not a page, such as the one for a delete, reloads from page 1.
        if (records == null) {
            load(1);
            return;
        }
        boolean first = requested == 1;
        // A later page that comes back empty leaves page unchanged. With page 3 shown, "more" asks
        // for 4; if 4 is empty, page stays 3 and the next tap asks for 4 again.
        if (!records.isEmpty() || first) {
            page = requested;
        }
        show(records, first);
        // The empty view shows only for an empty first page. An empty later page keeps the rows
        // already shown.
        empty.setVisibility(first && records.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void resultFailure(String msg) {
        ToastUtils.showShort(msg);
    }
}
