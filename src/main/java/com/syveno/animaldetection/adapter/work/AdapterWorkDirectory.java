/*
 * Shows work directories as selectable rows with name, remark and a share or stop-share action,
 * and adds row taps and long presses on top of the base row. Ticks and the share action go to the
 * listener given at construction. Taps and long presses go to a second listener, and nothing
 * happens while it is unset. The adapter can also ask for a name and create a sub-directory under
 * a given parent, reporting a clash or a failure by toast.
 */
package com.syveno.animaldetection.adapter.work;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.syveno.animaldetection.MainApplication;
import com.syveno.animaldetection.R;
import com.syveno.animaldetection.adapter.OnDirectoryClickListener;
import com.syveno.animaldetection.adapter.OnWorkSpaceItemClickListener;
import com.syveno.animaldetection.adapter.SelectableListAdapter;
import com.syveno.animaldetection.dal.DalAddResultCategory;
import com.syveno.animaldetection.dal.DalWorkDirectory;
import com.syveno.animaldetection.mvp.dialog.AddSubDirectoryDialog;
import com.syveno.animaldetection.mvp.dialog.OnDialogConfirmCancelListener;
import com.syveno.utils.ToastUtils;
import com.syveno.utils.domain.WorkDirectory;

import java.util.List;

/**
 * 工作目录列表: each directory's name and note; a tap opens it, a long press offers its menu, and a
 * sub-directory can be added under one.
 */
public class AdapterWorkDirectory extends SelectableListAdapter<WorkDirectory> {

    private final OnWorkSpaceItemClickListener itemClickListener;
    private OnDirectoryClickListener directoryClickListener;
    private String searchKey;

    public AdapterWorkDirectory(Activity activity, List<WorkDirectory> list, OnWorkSpaceItemClickListener itemClickListener) {
        super(activity, list);
        this.itemClickListener = itemClickListener;
    }

    public void setDirectoryClickListener(OnDirectoryClickListener listener) {
        directoryClickListener = listener;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    @Override
    protected String[] texts(WorkDirectory item) {
        // A null share state counts as not shared: null or 0 shows share, 1 shows stop share.
        boolean shared = item.getShareState() != null && item.getShareState() > 0;
        return new String[]{item.getName(), item.getRemark(), activity.getString(shared ? R.string.stop_share : R.string.share)};
    }

    @Override
    protected void onSelect(int count) {
        itemClickListener.onSelect(count);
    }

    @Override
    protected void onAction(int position) {
        // Share and stop share both call onShare with just the position; nothing here records
        // which label was shown.
        itemClickListener.onShare(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The base view sets the texts, the action and the tick. The row's own click handlers are
        // then replaced on every bind, so a recycled row points to its new position.
        final View row = super.getView(position, convertView, parent);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (directoryClickListener != null) {
                    directoryClickListener.onItemClick(dataList.get(position));
                }
            }
        });
        // Returning true consumes the long press even when no listener is set, so no plain click
        // follows it.
        row.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (directoryClickListener != null) {
                    directoryClickListener.onItemLongClick(row, position);
                }
                return true;
            }
        });
        return row;
    }

    /** Asks for a name and adds a sub-directory of that name under the parent. */
    public void showAddSubWorkDirectoryDialog(final String parentId) {
        // The directory is created only on confirm; cancel does nothing.
        new AddSubDirectoryDialog(activity).showConfirmMsg(activity.getString(R.string.add_work_directory), "", new OnDialogConfirmCancelListener() {
            @Override
            public void confirm(Object name) {
                WorkDirectory sub = new WorkDirectory();
                sub.setPid(parentId);
                // The dialog hands back an Object, which String.valueOf turns into the name.
                sub.setName(String.valueOf(name));
                // The owner is the logged-in user, or an empty id when nobody is logged in.
                sub.setUserId(MainApplication.getLoginUserId());
                DalAddResultCategory result = new DalWorkDirectory().addSubWorkDirectory(sub);
                // Only Exist and Fail are reported. Any other result adds the directory silently
                // and leaves this adapter's list as it is.
                if (result == DalAddResultCategory.Exist) {
                    ToastUtils.showShort(activity.getString(R.string.work_directory_exist));
                } else if (result == DalAddResultCategory.Fail) {
                    ToastUtils.showShort(activity.getString(R.string.add_fail));
                }
            }

            @Override
            public void cancel() {
            }
        });
    }
}
