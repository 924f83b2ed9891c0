/*
 * Shows the device's Bluetooth connection state in a popup anchored to a view, and swaps device
 * icon images to match connection and lid state. showStatus inflates a left- or right-aligned
 * layout. It shows either the not-connected panel or the connected panel, whose text includes the
 * connected device name taken from BluetoothConnectUtils. PopUtil then builds the popup, which is
 * shown below the anchor. The icon methods load mipmap drawables into the given ImageView with
 * Glide, bound to the activity passed to the constructor.
 */
package com.syveno.animaldetection.bll.bluetooth;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syveno.animaldetection.R;
import com.syveno.animaldetection.app.utils.PopUtil;
import com.syveno.animaldetection.app.utils.bluetooth2.connect.BluetoothConnectUtils;
import com.syveno.animaldetection.app.utils.bluetooth2.dto.ConnectedDeviceDto;
import com.syveno.utils.StringUtils;

public class BllEquipmentStatus {
    //弹窗居左
    public static int DEVICE_STATUS_DIRECTION_LEFT = 1;
    //弹窗居右
    public static int DEVICE_STATUS_DIRECTION_RIGHT = 2;
    private Activity activity;
    private PopUtil popUtil;

    public BllEquipmentStatus(Activity activity) {
        this.activity = activity;
        popUtil = new PopUtil(activity);
    }

    public void showStatus(View anchor, boolean isConnected,int direction) {
        //pop中的布局
        View poView = null;
        // Any direction other than DEVICE_STATUS_DIRECTION_LEFT, including
        // DEVICE_STATUS_DIRECTION_RIGHT or any other number, gets the default right-side layout.
        if (direction == DEVICE_STATUS_DIRECTION_LEFT) {
            poView = activity.getLayoutInflater().inflate(R.layout.pop_device_left_info, null);
        } else {
            poView = activity.getLayoutInflater().inflate(R.layout.pop_device_info, null);
        }
        RelativeLayout layoutNoConnect = (RelativeLayout) poView.findViewById(R.id.layoutNoConnectDeviceInfo);
        //设备名
        TextView txtDeviceInfoName = (TextView) poView.findViewById(R.id.txtDeviceInfoName);
        //device_info
        RelativeLayout layout = (RelativeLayout) poView.findViewById(R.id.layoutDeviceInfo);
        if (isConnected) {
            layoutNoConnect.setVisibility(View.GONE);
            layout.setVisibility(View.VISIBLE);
            ConnectedDeviceDto dto = BluetoothConnectUtils.getConnectedDeviceDto();
            // Falls back to the plain connected text when no connected device is recorded or its
            // name is blank.
            if (dto != null && StringUtils.isNotBlank(dto.getBluetoothName())) {
                txtDeviceInfoName.setText(activity.getString(R.string.have_connected_device_name) + dto.getBluetoothName());
            } else {
                //设备名称为空时只显示已连接
                txtDeviceInfoName.setText(activity.getString(R.string.have_connected_device));
            }
        } else {
            layoutNoConnect.setVisibility(View.VISIBLE);
            layout.setVisibility(View.GONE);

        }
        PopupWindow popupWindowTemplate = popUtil.createNormalPop(poView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, null);
        // Drop-down below the anchor with no horizontal offset and shifted 10 pixels down.
        popupWindowTemplate.showAsDropDown(anchor, 0, 10);
    }
    //切换状态
    public void loadDeviceStatus(ImageView view, boolean isConnected) {
        if (view == null) {
            return;
        }
        // Any exception from Glide is swallowed, so the view keeps whatever image it had.
        try {
            if (isConnected) {
                Glide.with(activity).load(R.mipmap.device_connected).into(view);
            } else {
                Glide.with(activity).load(R.mipmap.device_default).into(view);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Open lid shows the open-cover icon; a closed lid shows the same connected icon that
     * loadDeviceStatus uses. A null view is ignored.
     */
    public void loadDeviceCoverStatus(ImageView view, boolean isOpen) {
        if (view == null) {
            return;
        }
        try {
            if (isOpen) {
                Glide.with(activity).load(R.mipmap.device_open_cover).into(view);
            } else {
                Glide.with(activity).load(R.mipmap.device_connected).into(view);
            }
        } catch (Exception e) {
        }
    }
}
