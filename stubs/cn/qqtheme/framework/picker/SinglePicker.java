package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.List;

/**
 * Replacement for AndroidPicker's single picker: a list dialog of the items' texts; the picked
 * item goes to the listener.
 */
public class SinglePicker<T> {

    public interface OnItemPickListener<T> {
        void onItemPicked(int index, T item);
    }

    private final Activity activity;
    private final List<T> items;
    private int selectedIndex;
    private boolean canceledOnTouchOutside = true;
    private OnItemPickListener<T> listener;

    public SinglePicker(Activity activity, List<T> items) {
        this.activity = activity;
        this.items = items;
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        canceledOnTouchOutside = cancel;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    /**
     * Cycling and text size are ignored in this stub; AndroidPicker applies them to its wheel.
     */
    public void setCycleDisable(boolean disable) {
    }

    public void setTextSize(int size) {
    }

    public void setOnItemPickListener(OnItemPickListener<T> listener) {
        this.listener = listener;
    }

    public void show() {
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = String.valueOf(items.get(i));
        }
        AlertDialog dialog = new AlertDialog.Builder(activity).setSingleChoiceItems(texts, selectedIndex,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        d.dismiss();
                        listener.onItemPicked(which, items.get(which));
                    }
                }).create();
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show();
    }
}
