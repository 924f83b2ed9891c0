/*
 * Shows finished tasks in pages through MvpListActivity, requested from
 * WorkflowTaskHistoryPresenter via requstDisposalTask. A TaskListBeen answer is a page of
 * WorkflowTaskDtoBeen; the first page refreshes the adapter and the rest are appended. Every row
 * click opens the task on the sample page at UriAddTask, and this list has no delete action.
 */
package com.syveno.animaldetection.factoryAgentMvp.view.example;

import android.support.v7.widget.RecyclerView;

import com.syveno.animaldetection.R;
import com.syveno.animaldetection.factoryAgentMvp.factory.CreatePresenter;
import com.syveno.animaldetection.adapter.work.RecyclerViewClickListener;
import com.syveno.animaldetection.factoryAgentMvp.adapter.AdapterTaskHistoryList;
import com.syveno.animaldetection.factoryAgentMvp.been.TaskListBeen;
import com.syveno.animaldetection.factoryAgentMvp.been.WorkflowTaskDtoBeen;
import com.syveno.animaldetection.factoryAgentMvp.presenter.example.WorkflowTaskHistoryPresenter;
import com.syveno.animaldetection.infrastructure.server.ServerApiUri;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史任务: the tasks done; a task opens on the task page.
 */
@CreatePresenter(WorkflowTaskHistoryPresenter.class)
public class WorkflowTaskHistoryActivity extends MvpListActivity<WorkflowTaskHistoryPresenter> {

    private AdapterTaskHistoryList adapter;

    @Override
    protected int titleRes() {
        return R.string.task_title;
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // The action value is ignored: every click opens the task and passes its id and name as
        // the page's extras.
        adapter = new AdapterTaskHistoryList(this, new ArrayList<WorkflowTaskDtoBeen>(), new RecyclerViewClickListener<WorkflowTaskDtoBeen>() {
            @Override
            public void onItemClick(WorkflowTaskDtoBeen item, int action) {
                open(item.getId(), item.getName(), ServerApiUri.UriAddTask);
            }
        });
        return adapter;
    }

    @Override
    protected void request(int page) {
        getMvpPresenter().requstDisposalTask(page);
    }

    @Override
    protected List<?> records(Object result) {
        // Non-page answers map to null, and on that the base class requests page one again.
        return result instanceof TaskListBeen ? ((TaskListBeen) result).getEntityList() : null;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void show(List<?> records, boolean first) {
        if (first) {
            adapter.refresh((List<WorkflowTaskDtoBeen>) records);
        } else {
            adapter.loadMore((List<WorkflowTaskDtoBeen>) records);
        }
    }
}
