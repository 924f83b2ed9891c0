/*
 * Binds a list of registered equipment records to rows that show the name, the Bluetooth number
 * and a signal-strength icon colored by RSSI. getView inflates the row layout only when no
 * recycled view is given, caches its text views in a ViewHolder stored as the view's tag, and then
 * writes the item at the given position into them. The RSSI is shifted and clamped into 0 to 100
 * and mapped to one of five colors.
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
import com.syveno.utils.domain.EquipmentInfo;

import java.util.List;

public class AdapterAlreadyRegisterDeviceItem extends BaseListAdapter {
    private List<EquipmentInfo> deviceList;

    public AdapterAlreadyRegisterDeviceItem(Activity activity, List<EquipmentInfo> equipmentInfos) {
        super(activity, equipmentInfos);
        // Keeps its own typed reference to the same list passed to the base adapter, so getItem
        // and getView index into it without casting.
        deviceList = equipmentInfos;
    }

    @Override
    public Object getItem(int position) {
        // A null list yields null; otherwise an out-of-range position throws from List.get.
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
        ViewHolder holder;
        // Views are looked up only for a freshly inflated row; a recycled row must carry the
        // holder set as its tag here, or the cast below fails.
        if (view == null) {
            holder = new ViewHolder();
            //通过LayoutInflater实例化布局
            view = mInflater.inflate(R.layout.already_register_device_item, parent, false);
            holder.Name = view.findViewById(R.id.txtItemAlreadyRegisterDeviceName);
            holder.IconBleDevice = view.findViewById(R.id.iconAlreadyRegisterBleDevice);
            holder.BleDeviceAddress = view.findViewById(R.id.txtItemAlreadyRegisterDeviceAddress);
            holder.BleDeviceRssi = view.findViewById(R.id.txtItemAlreadyRegisterDeviceRssi);
            // The FontManager set-up runs once at inflation and stays with the view when it is
            // recycled.
            FontManager.setFontIcon(view, R.id.iconAlreadyRegisterBleDevice);
            FontManager.setFontIcon(view, R.id.txtItemAlreadyRegisterDeviceRssi);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        //把UI写到视图上
        holder.Name.setText(deviceList.get(position).getName());

        holder.BleDeviceAddress.setText(deviceList.get(position).getBluetoothNumber());

        //信号强度
        Resources resource = MainApplication.getContext().getResources();
        // Adding 100 maps -100..0 dBm onto 0..100, then out-of-range values are clamped; e.g. -75
        // dBm gives 25, and -120 dBm gives -20, clamped to 0.
        int rssi = deviceList.get(position).getRssi() + 100;//信号强度 -100到0dBm 取值范围
        if (rssi < 0) {
            rssi = 0;
        } else if (rssi > 100) {
            rssi = 100;
        }
        ColorStateList csl = null;
        // Zero, meaning a reading at or below -100 dBm, gets gray; the remaining bands are 1-19,
        // 20-49, 50-69 and 70-100, so the 25 from the example picks chartreuse.
        if (rssi == 0) {
            csl = resource.getColorStateList(R.color.lightgray);
        } else if (rssi < 20) {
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

    private class ViewHolder {
        public TextView Name;
        public TextView IconBleDevice;
        public TextView BleDeviceAddress;
        public TextView BleDeviceRssi;
    }
}
