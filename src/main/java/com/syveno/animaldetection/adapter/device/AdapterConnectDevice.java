/*
 * Binds Bluetooth scan results to rows that show the name, the address and a signal icon whose
 * color follows the RSSI. getView reuses a RegisterDeviceViewHolder kept in the row's tag, or
 * inflates a row and creates one, then fills the views from the item at the position. The RSSI is
 * shifted into 0 to 100 and colored by band.
 */
package com.syveno.animaldetection.adapter.device;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syveno.animaldetection.MainApplication;
import com.syveno.animaldetection.R;
import com.syveno.animaldetection.adapter.BaseListAdapter;
import com.syveno.animaldetection.app.utils.fonts.FontManager;
import com.syveno.animaldetection.bll.bluetooth.BluetoothScanDevice;

import java.util.List;

public class AdapterConnectDevice extends BaseListAdapter {
    private List<BluetoothScanDevice> deviceList;

    public AdapterConnectDevice(Activity activity, List<BluetoothScanDevice> dataList) {
        super(activity, dataList);
        // Same list reference as the one handed to the base adapter; getItem and getView both
        // index into it.
        deviceList = dataList;
    }

    @Override
    public Object getItem(int position) {
        // A null list yields null; a position outside the list throws from List.get.
        if (deviceList != null) {
            return deviceList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        RegisterDeviceViewHolder holder;
        // Views are looked up only for a new row; a recycled row's tag must be this holder type,
        // or the cast fails.
        if (view == null) {
            holder = new RegisterDeviceViewHolder();
            //通过LayoutInflater实例化布局
            view = mInflater.inflate(R.layout.connect_device_item, parent, false);
            holder.Name = (TextView) view.findViewById(R.id.txtItemDeviceName);
            holder.BleDeviceAddress = (TextView) view.findViewById(R.id.txtItemDeviceAddress);
            holder.BleDeviceRssi = (TextView) view.findViewById(R.id.txtItemDeviceRssi);
            // The font set-up is done once per inflated row and kept across recycling.
            FontManager.setFontIcon(view, R.id.txtItemDeviceRssi);
            view.setTag(holder);
        } else {
            holder = (RegisterDeviceViewHolder) view.getTag();
        }
        //把UI写到视图上
        holder.Name.setText(deviceList.get(position).getName());

        holder.BleDeviceAddress.setText(deviceList.get(position).getAddress());

        //信号强度
        Resources resource = MainApplication.getContext().getResources();
        // Adds 100 so -100..0 dBm maps onto 0..100, then clamps; e.g. -60 dBm becomes 40 and -110
        // dBm becomes 0.
        int rssi = deviceList.get(position).getRssi() + 100;//信号强度 -100到0dBm 取值范围
        if (rssi < 0) {
            rssi = 0;
        } else if (rssi > 100) {
            rssi = 100;
        }
        ColorStateList csl = null;
        // There is no separate zero case here, so a clamped 0 shares the lowest band with 1-19;
        // the 40 from the example falls in 20-49 and picks chartreuse.
        if (rssi < 20) {
            csl = resource.getColorStateList(R.color.peachpuff);
        } else if (rssi < 50) {
            csl = resource.getColorStateList(R.color.chartreuse);
        } else if (rssi < 70) {
            csl = resource.getColorStateList(R.color.limegreen);
        } else {
            csl = resource.getColorStateList(R.color.mediumseagreen);
        }
        holder.BleDeviceRssi.setTextColor(csl);
        return view;
    }


    public class RegisterDeviceViewHolder {
        public TextView Name;
        public TextView BleDeviceAddress;
        public TextView BleDeviceRssi;
    }
}
