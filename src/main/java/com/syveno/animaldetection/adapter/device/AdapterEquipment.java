/*
 * Binds registered equipment records to rows that show identity details, connection state, an
 * auto-connect switch, and check and unregister buttons. getView fills a cached
 * EquipmentItemViewHolder from the item and hands the holder to
 * EquipmentManageUtils.refreshConnectStatus. It then wires each click and switch change to the
 * EquipmentOperateService passed to the constructor, which identifies rows only by list position.
 * A separate method registers a local broadcast receiver for three Bluetooth connection actions.
 * Binding errors are caught and printed, so a row can be returned partly filled.
 */
package com.syveno.animaldetection.adapter.device;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.syveno.animaldetection.MainApplication;
import com.syveno.animaldetection.R;
import com.syveno.animaldetection.adapter.BaseListAdapter;
import com.syveno.animaldetection.app.utils.bluetooth2.utils.MyActivityManager;
import com.syveno.animaldetection.app.utils.fonts.FontManager;
import com.syveno.animaldetection.bll.bluetooth.BllEquipmentStatus;
import com.syveno.animaldetection.mvp.delegate.utils.EquipmentManageUtils;
import com.syveno.animaldetection.widget.GifView;
import com.syveno.utils.StringUtils;
import com.syveno.utils.TimeUtil;
import com.syveno.utils.domain.EquipmentInfo;

import java.util.List;

public class AdapterEquipment extends BaseListAdapter {
    private Resources resource;
    private BllEquipmentStatus bllEquipmentStatus;
    private EquipmentOperateService equipmentOperateService;

    /**
     * The callback receives every row action; dataList, mInflater and activity used below come
     * from BaseListAdapter.
     */
    public AdapterEquipment(Activity activity, List<EquipmentInfo> deviceList, EquipmentOperateService equipmentOperateService) {
        super(activity, deviceList);
        this.equipmentOperateService = equipmentOperateService;
    }


    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // With no data, the incoming view is returned unchanged, which is null when no recycled
        // row was offered.
        if (dataList == null) {
            return view;
        }
        EquipmentItemViewHolder holder;
        // Lookups happen once per inflated row; recycled rows reuse the holder stored as their
        // tag.
        if (view == null) {
            view = mInflater.inflate(R.layout.item_device, parent, false);
            holder = new EquipmentItemViewHolder();
            holder.contBleButton = view.findViewById(R.id.cont_ble_button);
            holder.Name = view.findViewById(R.id.name);
            holder.DeviceState = view.findViewById(R.id.device_state);
            holder.GenerateDate = view.findViewById(R.id.generate_date);
            holder.DeviceModel = view.findViewById(R.id.device_model);
            holder.HardwareVersion = view.findViewById(R.id.hardware_version);
            holder.txtDeviceDiff = view.findViewById(R.id.txt_device_diff);

            holder.iconDevice = view.findViewById(R.id.iconDeviceItemStatus);
            holder.iconDeviceConnecting = view.findViewById(R.id.iconDeviceItemConnecting);

            holder.BluetoothAddress = view.findViewById(R.id.device_bluetooth_address);
            holder.DeviceNumber = view.findViewById(R.id.device_number);
            holder.DeviceRssi = view.findViewById(R.id.txtDeviceRssi);
            holder.LayoutDeviceContent = view.findViewById(R.id.ll_content);
            holder.BtnEquipCheck = view.findViewById(R.id.btnEquipCheck);
            holder.BtnEquipUnregister = view.findViewById(R.id.btnEquipUnregister);
            FontManager.setFontIcon(view, R.id.txtDeviceRssi);
            view.setTag(holder);
        } else {
            holder = (EquipmentItemViewHolder) view.getTag();
        }

        // Each element must be an EquipmentInfo or the cast throws; this line sits before the try,
        // so that exception is not caught here.
        final EquipmentInfo model = (EquipmentInfo) dataList.get(position);
        try {
            // Falls back to the unknown-equipment label when the name is null or empty; the
            // device-number branch below may overwrite this text.
            holder.Name.setText(TextUtils.isEmpty(model.getName()) ? activity.getString(R.string.unknown_equip) : model.getName());
            if (!StringUtils.isNullForBoolean(model.getDeviceNumber())) {
                // When a device number exists, it replaces the name with a prefix plus its last
                // six characters, e.g. "...123456". A number shorter than six characters is
                // shown whole.
                holder.Name.setText(activity.getString(R.string.device_name) + model.getDeviceNumber().substring(Math.max(0, model.getDeviceNumber().length() - 6)));
            }
            if (!TextUtils.isEmpty(model.getDeviceModel()) && !model.getDeviceModel().equals("WR-1808")
                    && !model.getDeviceModel().equals("WR-1608")) {
                holder.txtDeviceDiff.setVisibility(View.VISIBLE);
                holder.txtDeviceDiff.setText("金标");
            }
            holder.txtDeviceDiff.setVisibility(View.GONE);
            // Tags the switch with the device number of the item now bound to this row.
            holder.contBleButton.setTag(model.getDeviceNumber());
            // Each missing field shows the shared unknown string instead of staying blank; a
            // present date is formatted by TimeUtil.getYMD.
            holder.GenerateDate.setText(model.getGenerateDate() == null ? activity.getString(R.string.unknown) : TimeUtil.getYMD(model.getGenerateDate()));
            holder.DeviceModel.setText(TextUtils.isEmpty(model.getDeviceModel()) ? activity.getString(R.string.unknown) : model.getDeviceModel());//仪器型号
            holder.HardwareVersion.setText(TextUtils.isEmpty(model.getHardwareVersion()) ? activity.getString(R.string.unknown) : model.getHardwareVersion());//硬件版本号
            holder.BluetoothAddress.setText(TextUtils.isEmpty(model.getBluetoothNumber()) ? activity.getString(R.string.unknown) : model.getBluetoothNumber());
            holder.DeviceNumber.setText(TextUtils.isEmpty(model.getDeviceNumber()) ? activity.getString(R.string.unknown) : model.getDeviceNumber());

            resource = MainApplication.getContext().getResources();
            // The listener is detached before the switch state is set. A recycled row still holds
            // a listener for its previous position, and setChecked would otherwise call
            // automaticConnection for that position.
            holder.contBleButton.setOnCheckedChangeListener(null);
            if (TextUtils.equals((String) holder.contBleButton.getTag(), model.getDeviceNumber())) {
                // The switch shows auto-connect as on unless the item is marked auto-closing.
                if (model.isAutoClosing()) {
                    holder.contBleButton.setChecked(false);
                } else {
                    holder.contBleButton.setChecked(true);
                }
            }
            bllEquipmentStatus = new BllEquipmentStatus(MyActivityManager.getInstance().getCurrentActivity());
            // Hands the whole holder and the item to EquipmentManageUtils.refreshConnectStatus;
            // the holder class is public so that code outside the adapter can reach its views.
            EquipmentManageUtils.refreshConnectStatus(holder, model);
            // Listeners are replaced on every bind so each captures the current position. The
            // service must map that position back to its own list, since no item is passed.
            holder.LayoutDeviceContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    equipmentOperateService.connect(position);
                }
            });
            holder.BtnEquipCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    equipmentOperateService.check(position);
                }
            });
            holder.BtnEquipUnregister.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    equipmentOperateService.unregister(position);
                }
            });

            // Attached only after the switch state is set above, so that programmatic setChecked
            // does not reach automaticConnection.
            holder.contBleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    equipmentOperateService.automaticConnection(position, isChecked);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    /**
     * 广播接收
     */
    private BroadcastReceiver broadCastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // 已注册的广播目前均不做处理
            switch (action) {
                case "BLUETOOTH2_CONNECT__RESP_CONNECT_SUCCESS":
                    break;
                case "BLUETOOTH2_CONNECT__RESP_DEVICE_CONNECT_STATUS_CHANGE":
                    break;
                case "BLUETOOTH2_CONNECT__RESP_LID_STATUS":
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Registers the receiver with LocalBroadcastManager on the application context, so only
     * broadcasts sent through that same manager are delivered.
     */
    public void BroadcastIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("BLUETOOTH2_CONNECT__RESP_CONNECT_SUCCESS");
        filter.addAction("BLUETOOTH2_CONNECT__RESP_DEVICE_CONNECT_STATUS_CHANGE");
        filter.addAction("BLUETOOTH2_CONNECT__RESP_LID_STATUS");
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(MainApplication.getContext());
        manager.registerReceiver(broadCastReceiver, filter);
    }

    /**
     * Maps null to an empty string and returns any other string unchanged.
     */
    String isNull(String str) {
        if (str == null) return "";
        else return str;
    }


    public class EquipmentItemViewHolder {
        /**
         * 自动连接开关
         */
        public Switch contBleButton;
        /**
         * 连接状态
         */
        public TextView DeviceState;
        /**
         * 设备名称
         */
        public TextView Name;
        /**
         * 生产日期
         */
        public TextView GenerateDate;
        /**
         * 设备型号
         */
        public TextView DeviceModel;
        /**
         * 设备蓝牙号
         */
        public TextView BluetoothAddress;
        /**
         * 设备编号
         */
        public TextView DeviceNumber;
        /**
         * 信号强度
         */
        public TextView DeviceRssi;
        /**
         * 硬件版本号
         */
        public TextView HardwareVersion;
        /**
         * 金标&胶体
         */
        public TextView txtDeviceDiff;
        /*其他元素*/
        /**
         * 设备状态图标
         */
        public ImageView iconDevice;
        /**
         * 连接中。。。等待状态图标
         */
        public GifView iconDeviceConnecting;
        /**
         * Lives on the holder, so it follows the recycled view rather than the data item; it
         * starts false for each new holder.
         */
        public boolean connectingFlag = false;//是否正在连接
        /**
         * 检测按钮
         */
        public Button BtnEquipCheck;
        /**
         * 注销按钮
         */
        public Button BtnEquipUnregister;
        /**
         * item视图部分，布局部分
         */
        public LinearLayout LayoutDeviceContent;
    }

    /**
     * Implemented by the adapter's owner. Each method gets the adapter position of the row that
     * raised the action, and automaticConnection also gets the switch's new checked state.
     */
    public interface EquipmentOperateService {
        void connect(int position);

        void check(int position);

        void unregister(int position);

        void automaticConnection(int position, boolean isChecked);
    }
}
