/*
 * Builds and shows the app's modal alert dialogs from inflated layouts: a plain message, two
 * confirm variants, a confirm showing a connected device's details, a configurable operate prompt
 * and a read-only reason notice. Every public method follows the same order: createDialog makes a
 * sized AlertDialog, a private builder inflates the layout and wires its buttons to dismiss that
 * same dialog instance, then setView and show are called. The only shared state is the Context
 * given at construction, which both createDialog and every layout inflation depend on. Callers
 * learn about a choice only through OnDialogConfirmCancelListener.confirm, called with null after
 * the dialog is dismissed.
 */
package com.syveno.animaldetection.mvp.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syveno.animaldetection.R;
import com.syveno.animaldetection.app.utils.DisplayUtil;
import com.syveno.animaldetection.app.utils.bluetooth2.dto.ConnectedDeviceDto;
import com.syveno.utils.DebugLogger;

public class MessageDialog {
    /**
     * Runtime simple class name, used as the log tag by both loggers in createDialog.
     */
    private  final  String TAG = this.getClass().getSimpleName();
    /**
     * Required for building and inflating; when null, createDialog returns null instead of a
     * dialog.
     */
    private Context context = null;

    public MessageDialog(Context context) {
        this.context = context;
    }

    /**
     * A non-empty title replaces the layout's title text; a null or empty title leaves whatever
     * text the layout already defines.
     */
    public void showConfirmMsg(String title, String msg, final OnDialogConfirmCancelListener listener) {
        final AlertDialog dialog = createDialog();
        View view = createDialogView(msg, dialog, listener);

        TextView txtConfirmDialogTitle = (TextView) view.findViewById(R.id.txtConfirmDialogTitle);
        if (!TextUtils.isEmpty(title)) {
            txtConfirmDialogTitle.setText(title);
        }

        dialog.setView(view);
        dialog.show();
    }



    /**
     * Shows a message with a single button and nothing else to close it; any exception while
     * building or showing is printed and swallowed, so no dialog appears.
     */
    public void showReasonMsg(String title, String msg) {
        try {
            final AlertDialog dialog = createDialog();
            if (dialog == null) {
                showMessage("创建失败！");
                return;
            }
            // The builder also fixes the button label and the message alignment, so no title is
            // passed to the dialog itself.
            View view = createReasonDialogView(title, msg, dialog);

            dialog.setView(view);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * warningFlag selects the title icon (1 or 2), and 3 locks the dialog. A network value of "1"
     * locks it the same way, so only the confirm button can close it.
     */
    public void showOperateMsg(String txtOperateDialogTitle, String msg, String cancelName, String ConfirmName, final int warningFlag, String network,
                               final OnDialogConfirmCancelListener listener) {
        try {
            final AlertDialog dialog = createDialog();
            if (dialog == null) {
                showMessage("创建失败！");
                return;
            }
            View view = createOperateDialogView(txtOperateDialogTitle, msg, cancelName, ConfirmName, warningFlag,dialog, network, listener);
            dialog.setView(view);
            dialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }



    /***
     * Confirmation dialog showing the details of the connected device.
     */
    public AlertDialog showConfirmConnectedDeviceMsg(String content, ConnectedDeviceDto connectedDefaultDeviceDto, final OnDialogConfirmCancelListener listener) {
        AlertDialog alerDialog = createDialog();

        View view = createConnectedDeviceDialogView(content, connectedDefaultDeviceDto, alerDialog, listener);

        alerDialog.setView(view);
        // A dim amount of 0 leaves the screen behind the dialog undimmed.
        alerDialog.getWindow().setDimAmount(0f);

        // A failed show is ignored, but the dialog is still returned so the caller can keep or
        // dismiss it.
        try{
            alerDialog.show();
        }catch (Exception ex){
        }
        return alerDialog;
    }


    /**
     * Reuses the confirm layout as a single-button notice, with no listener involved.
     */
    public void showMessage(String msg) {
        try {
            final AlertDialog dialog = createDialog();

            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.dialog_confirm, null);

            TextView txtConfirmDialogMsg = (TextView) view.findViewById(R.id.txtConfirmDialogMsg);
            final Button btnConfirmDialogCancel = (Button) view.findViewById(R.id.btnConfirmDialogCancel);
            // The cancel button and its divider are both hidden, so the confirm button stands
            // alone without a stray separator.
            btnConfirmDialogCancel.setVisibility(View.GONE);
            View splitDialogCancelAndConfirm = view.findViewById(R.id.splitDialogCancelAndConfirm);
            splitDialogCancelAndConfirm.setVisibility(View.GONE);
            Button btnConfirmDialogConfirm = (Button) view.findViewById(R.id.btnConfirmDialogConfirm);
            LinearLayout iconCloseConfirmDialog = (LinearLayout) view.findViewById(R.id.iconCloseConfirmDialog);

            txtConfirmDialogMsg.setText(msg);

            // The close icon and the confirm button both only dismiss the dialog.
            iconCloseConfirmDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            btnConfirmDialogConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.setView(view);
            dialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Like the titled variant, but it returns the dialog and leaves the background undimmed.
     */
    public AlertDialog showConfirmMsg(String msg, OnDialogConfirmCancelListener listener) {
        AlertDialog alerDialog = createDialog();

        View view = createDialogView(msg, alerDialog, listener);

        alerDialog.setView(view);
        alerDialog.getWindow().setDimAmount(0f);
        alerDialog.show();

        return alerDialog;
    }



    /**
     * Returns null when there is no context or when any step throws, so callers must handle a null
     * dialog.
     */
    private AlertDialog createDialog() {
        try {
            if (context == null) {
                return null;
            }
            AlertDialog alerDialog = new AlertDialog.Builder(context).create();
            WindowManager.LayoutParams params = alerDialog.getWindow().getAttributes();
            // This starting value is always overwritten by one of the screen-width branches below.
            params.width = 700;

            int screenWidth = DisplayUtil.getScreenMetrics(context).x;
            DebugLogger.d(TAG,"screenWidth:"+screenWidth);

            Log.d(TAG, "screenWidth: "+screenWidth);

            // Maps the measured screen width to a dialog width in three bands. For example, a
            // width of 720 falls in the 601–800 band and gives 640, while 1080 gives 800.
            if (screenWidth <= 600) {
                params.width = 400;
            } else if (screenWidth > 600 && screenWidth <= 800) {
                params.width = 640;
            } else {
                params.width = 800;
            }

            // The changed params are written back so the window actually takes the new width.
            alerDialog.getWindow().setAttributes(params);

            return alerDialog;
        } catch (Exception ex) {
            return null;
        }

    }

    /**
     * Wires the shared confirm layout. Cancel and the close icon only dismiss the dialog, while
     * confirm dismisses it and then calls listener.confirm(null); the listener's cancel is never
     * called.
     */
    private View createDialogView(String msg, final AlertDialog dialog, final OnDialogConfirmCancelListener listener) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_confirm, null);


        TextView txtConfirmDialogMsg = (TextView) view.findViewById(R.id.txtConfirmDialogMsg);
        Button btnConfirmDialogCancel = (Button) view.findViewById(R.id.btnConfirmDialogCancel);
        Button btnConfirmDialogConfirm = (Button) view.findViewById(R.id.btnConfirmDialogConfirm);
        LinearLayout iconCloseConfirmDialog = (LinearLayout) view.findViewById(R.id.iconCloseConfirmDialog);

        txtConfirmDialogMsg.setText(msg);

        btnConfirmDialogCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Any exception thrown while dismissing from the cancel button is swallowed.
                try {
                    dialog.dismiss();
                } catch (Exception ex) {
                }
            }
        });

        iconCloseConfirmDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnConfirmDialogConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                if (listener != null) {
                    listener.confirm(null);
                }
            }
        });
        return view;
    }

    /**
     * Same wiring as createDialogView, but it uses the device layout and fills the title and three
     * device fields.
     */
    private View createConnectedDeviceDialogView(String content, ConnectedDeviceDto connectedDefaultDeviceDto, final AlertDialog dialog, final OnDialogConfirmCancelListener listener) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_confirm_device, null);

        TextView txtConfirmDialogTitle = (TextView) view.findViewById(R.id.txtConfirmDialogTitle);
        TextView device_number = (TextView) view.findViewById(R.id.device_number);
        TextView device_bluetooth_name = (TextView) view.findViewById(R.id.device_bluetooth_name);
        TextView device_bluetooth_address = (TextView) view.findViewById(R.id.device_bluetooth_address);


        Button btnConfirmDialogCancel = (Button) view.findViewById(R.id.btnConfirmDialogCancel);
        Button btnConfirmDialogConfirm = (Button) view.findViewById(R.id.btnConfirmDialogConfirm);
        LinearLayout iconCloseConfirmDialog = (LinearLayout) view.findViewById(R.id.iconCloseConfirmDialog);

        // A null or empty value becomes an empty string, clearing the layout's placeholder text.
        txtConfirmDialogTitle.setText(TextUtils.isEmpty(content) ? "" : content);
        // With no device, the three device fields keep whatever text the layout gives them.
        if (connectedDefaultDeviceDto != null) {
            device_number.setText(TextUtils.isEmpty(connectedDefaultDeviceDto.getDeviceDNA()) ? "" : connectedDefaultDeviceDto.getDeviceDNA());
            device_bluetooth_name.setText(TextUtils.isEmpty(connectedDefaultDeviceDto.getBluetoothName()) ? "" : connectedDefaultDeviceDto.getBluetoothName());
            device_bluetooth_address.setText(TextUtils.isEmpty(connectedDefaultDeviceDto.getBluetoothAddress()) ? "" : connectedDefaultDeviceDto.getBluetoothAddress());
        }
        btnConfirmDialogCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    dialog.dismiss();
                } catch (Exception ex) {
                }
            }
        });

        iconCloseConfirmDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnConfirmDialogConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                if (listener != null) {
                    listener.confirm(null);
                }
            }
        });
        return view;
    }

    /**
     * The dialog may be null here, so every use of it below is null-checked.
     */
    private View createOperateDialogView(String txtOperateDialogTitle, String msg, String cancelName, String ConfirmName, final int warningFlag, final AlertDialog dialog, String network, final OnDialogConfirmCancelListener listener) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_operate, null);


        TextView txtDialogOperateTitle = (TextView) view.findViewById(R.id.txtDialogOperateTitle);
        TextView txtOperateDialogMsg = (TextView) view.findViewById(R.id.txtOperateDialogMsg);
        ImageView iconOperateWarningTitle = (ImageView) view.findViewById(R.id.iconOperateWarningTitle);
        Button btnOperateDialogCancel = (Button) view.findViewById(R.id.btnOperateDialogCancel);
        Button btnConfirmDialogConfirm = (Button) view.findViewById(R.id.btnConfirmDialogOperateConfirm);
        LinearLayout iconCloseOperateDialog = (LinearLayout) view.findViewById(R.id.iconCloseOperateDialog);

        // Lock mode: back and outside taps no longer cancel the dialog, the search key is
        // consumed, and the close icon is hidden.
        if (dialog != null && warningFlag == 3) {
            dialog.setCancelable(false);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // consume the search key
                    if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                        return true;
                    }
                    return false;
                }
            });
            // Clearing the name stops the cancel button from being made visible further down.
            cancelName = null;
            iconCloseOperateDialog.setVisibility(View.GONE);
        }

        // Applies the same lock as warningFlag 3, for callers that pass network "1".
        if (dialog != null && "1".equals(network)) {
            dialog.setCancelable(false);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // consume the search key
                    if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                        return true;
                    }
                    return false;
                }
            });
            cancelName = null;
            iconCloseOperateDialog.setVisibility(View.GONE);
        }


        // Other flag values, including 3, keep the icon defined in the layout.
        if (warningFlag == 1) {
            iconOperateWarningTitle.setImageResource(R.mipmap.info_blue_icon);
        } else if (warningFlag == 2) {
            iconOperateWarningTitle.setImageResource(R.mipmap.warning_blue);
        }

        if (!TextUtils.isEmpty(txtOperateDialogTitle) && txtDialogOperateTitle != null) {
            txtDialogOperateTitle.setText(txtOperateDialogTitle);
            txtDialogOperateTitle.setVisibility(View.VISIBLE);
        }

        // The cancel and confirm buttons are made visible only when given a non-empty label;
        // otherwise they keep the layout's default visibility.
        if (!TextUtils.isEmpty(cancelName)) {
            btnOperateDialogCancel.setText(cancelName);
            btnOperateDialogCancel.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(ConfirmName)) {
            btnConfirmDialogConfirm.setText(ConfirmName);
            btnConfirmDialogConfirm.setVisibility(View.VISIBLE);
        }

        txtOperateDialogMsg.setText(msg);

        btnOperateDialogCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        iconCloseOperateDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        // Dismisses first, then notifies the listener with a null result.
        btnConfirmDialogConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }

                if (listener != null) {
                    listener.confirm(null);
                }
            }
        });
        return view;
    }

    /**
     * Reuses the operate layout as a notice with one button: the close icon and cancel button are
     * hidden, and the confirm button gets the off string and only dismisses.
     */
    private View createReasonDialogView(String txtOperateDialogTitle, String msg, final AlertDialog dialog) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_operate, null);


        TextView txtDialogOperateTitle = (TextView)  view.findViewById(R.id.txtDialogOperateTitle);
        TextView txtOperateDialogMsg = (TextView)view.findViewById(R.id.txtOperateDialogMsg);
        Button btnOperateDialogCancel = (Button)view.findViewById(R.id.btnOperateDialogCancel);
        Button btnConfirmDialogConfirm = (Button)view.findViewById(R.id.btnConfirmDialogOperateConfirm);
        LinearLayout iconCloseOperateDialog = (LinearLayout)view.findViewById(R.id.iconCloseOperateDialog);

        iconCloseOperateDialog.setVisibility(View.GONE);
        btnOperateDialogCancel.setVisibility(View.GONE);

        btnConfirmDialogConfirm.setText(context.getString(R.string.off));
        btnConfirmDialogConfirm.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(txtOperateDialogTitle) && txtDialogOperateTitle != null) {
            txtDialogOperateTitle.setText(txtOperateDialogTitle);
            txtDialogOperateTitle.setVisibility(View.VISIBLE);
        }

        txtOperateDialogMsg.setText(msg);
        txtOperateDialogMsg.setGravity(Gravity.LEFT);
        // The cast relies on the message view's parent in dialog_operate being a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) txtOperateDialogMsg.getLayoutParams();
        // Left-aligned text with 10px margins on each side.
        layoutParams.setMargins(10,10,10,10);
        txtOperateDialogMsg.setLayoutParams(layoutParams);
        btnConfirmDialogConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        return view;
    }

}
