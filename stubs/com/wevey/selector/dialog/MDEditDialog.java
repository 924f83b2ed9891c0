/*
 * Builds a plain AlertDialog with one EditText limited by the builder's hint, line count and, when
 * above zero, length; each button's click passes the current text to the builder's listener. The
 * click listeners are set in onShow, on the buttons AlertDialog creates when shown, so a click
 * does not close the dialog by itself and the caller must call dismiss.
 */
package com.wevey.selector.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

/**
 * Replacement for the selector library's edit dialog: a title, one line of text and two buttons
 * that hand the text to the listener.
 */
public class MDEditDialog {

    public interface OnClickEditDialogListener {
        void clickLeftButton(View view, String edittext);

        void clickRightButton(View view, String edittext);
    }

    private final AlertDialog dialog;

    private MDEditDialog(final Builder b) {
        final EditText edit = new EditText(b.context);
        edit.setHint(b.hint);
        edit.setMaxLines(b.maxLines);
        if (b.maxLength > 0) {
            edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(b.maxLength)});
        }
        dialog = new AlertDialog.Builder(b.context).setTitle(b.title).setView(edit)
                .setNegativeButton(b.left, null).setPositiveButton(b.right, null).create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        b.listener.clickLeftButton(v, edit.getText().toString());
                    }
                });
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        b.listener.clickRightButton(v, edit.getText().toString());
                    }
                });
            }
        });
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String hint;
        private String left;
        private String right;
        private int maxLength;
        private int maxLines = 1;
        private OnClickEditDialogListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * This and the other size, colour, visibility, width and height setters only return the
         * builder, without styling the dialog.
         */
        public Builder setTitleVisible(boolean visible) {
            return this;
        }

        public Builder setTitleTextSize(int size) {
            return this;
        }

        public Builder setTitleTextColor(int color) {
            return this;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        public Builder setContentTextSize(int size) {
            return this;
        }

        public Builder setMaxLength(int maxLength) {
            this.maxLength = maxLength;
            return this;
        }

        public Builder setHintText(String hint) {
            this.hint = hint;
            return this;
        }

        public Builder setMaxLines(int maxLines) {
            this.maxLines = maxLines;
            return this;
        }

        public Builder setContentTextColor(int color) {
            return this;
        }

        public Builder setButtonTextSize(int size) {
            return this;
        }

        public Builder setLeftButtonTextColor(int color) {
            return this;
        }

        public Builder setRightButtonTextColor(int color) {
            return this;
        }

        public Builder setLineColor(int color) {
            return this;
        }

        public Builder setLeftButtonText(String text) {
            left = text;
            return this;
        }

        public Builder setRightButtonText(String text) {
            right = text;
            return this;
        }

        public Builder setMinHeight(float ratio) {
            return this;
        }

        public Builder setWidth(float ratio) {
            return this;
        }

        public Builder setOnclickListener(OnClickEditDialogListener listener) {
            this.listener = listener;
            return this;
        }

        public MDEditDialog build() {
            return new MDEditDialog(this);
        }
    }
}
