/*
 * Names of broadcast actions and intent extra keys used for Bluetooth connect requests and
 * responses. Constants marked REQ are requests sent toward the connection side, RESP are responses
 * broadcast back, and EXTRA are the keys under which data rides on those intents. In the code
 * shown, the auto-connect thread sends START_CONNECT with an AutoConnectTask under the object
 * extra, clears its queue on CONNECT_SUCCESS, and removes queued tasks on UNREGISTER_DEVICE using
 * the address in the string extra. The vibrator listens only for RECEIVE_KEYPRESS. Each value is a
 * plain string equal to its own name, and receivers match them in switch statements, so senders
 * and receivers must use these same constants.
 */
package com.syveno.animaldetection.app.utils.bluetooth2.connect;

/**
 * 描述: bluetooth 链接 动作
 */
public class BluetoothConnectAction {

    /**
     * 启动连接，如果传递的object不是 AutoConnectTask 则直接建立指定的蓝牙地址进行连接
     * 如果是 AutoConnectTask：
     * <pre>
     *      AutoConnectTask       bluetoothAddress            dispathFailEvent    autoTask    forever     result
     *                              空                          无所谓                true       true       取消当前任务，不创建新的任务
     *                              不空                         无所谓                true       true      有一个新的任务将被创建
     *                              不空                         true                 false     false      直接创建一个新的默认指定的连接任务，当连接失败则发送一个失败的消息，该任务将执行，也可能不执行
     *                              不空                         false                false     false      直接连接，但是注意，连接可以执行，其他命令消息将得不到响应，等待后续版本修改。该任务不写入到队列
     * </pre>
     * <p>
     * <pre>
     *     操作步骤：
     *     1.请求连接，请在当前页面注册连接状态消息{@link BluetoothConnectAction}
     *     2.如果发送指令，请在当前页面注册接受发送盒子返回的消息{@link BluetoothConnectAction}，
     *       请用户自行补充，如果连接失败的处理办法。我们认为，如果连接了就应该会有东西返回，如果没有，就是失败
     *     3.请在进行操作结束时，调用断开连接{@link BluetoothConnectAction#BLUETOOTH2_CONNECT__REQ_CLOSE_CONNECT}
     * </pre>
     */
    public static final String BLUETOOTH2_CONNECT__REQ_START_CONNECT = "BLUETOOTH2_CONNECT__REQ_START_CONNECT";

    /**
     * 发送蓝牙数据，请到字节数组 {@link BluetoothConnectAction#BLUETOOTH2_CONNECT__EXTRA_BLUETOOTH_DATA_BYTE_ARRAY}
     */
    public static final String BLUETOOTH2_CONNECT__REQ_SEND_COMMAND = "BLUETOOTH2_CONNECT__REQ_SEND_COMMAND";

    /**
     * 请求关闭蓝牙连接
     */
    public static final String BLUETOOTH2_CONNECT__REQ_CLOSE_CONNECT = "BLUETOOTH2_CONNECT__REQ_CLOSE_CONNECT";

    /**
     * 发送字节数据,请到字节数组 {@link BluetoothConnectAction#BLUETOOTH2_CONNECT__EXTRA_BLUETOOTH_DATA_BYTE_ARRAY}
     */
    public static final String BLUETOOTH2_CONNECT__RESP_RECEIVE_DATA = "BLUETOOTH2_CONNECT__RESP_RECEIVE_DATA";

    /**
     * 发送盒子的DNA数据，通过 {@link BluetoothConnectAction#BLUETOOTH2_CONNECT__EXTRA_BLUETOOTH_DATA_BYTE_ARRAY} 获取
     */
    public static final String BLUETOOTH2_CONNECT__RESP_RECEIVE_DNA = "BLUETOOTH2_CONNECT__RESP_RECEIVE_DNA";

    /**
     * 发送盒子的LID数据，通过 {@link BluetoothConnectAction#BLUETOOTH2_CONNECT__EXTRA_BLUETOOTH_DATA_STRING} 获取
     */
    public static final String BLUETOOTH2_CONNECT__RESP_LID_STATUS = "BLUETOOTH2_CONNECT__RESP_LID_STATUS";

    /**
     * 发送盒子的RD插入数据，通过 {@link BluetoothConnectAction#BLUETOOTH2_CONNECT__RESP_CARD_INSERT} 获取
     */
    public static final String BLUETOOTH2_CONNECT__RESP_CARD_INSERT = "BLUETOOTH2_CONNECT__RESP_CARD_INSERT";

    /**
     * 发送盒子的RD插入错误数据，通过 {@link BluetoothConnectAction#BLUETOOTH2_CONNECT__RESP_CARD_INSERT_ERROR} 获取
     */
    public static final String BLUETOOTH2_CONNECT__RESP_CARD_INSERT_ERROR = "BLUETOOTH2_CONNECT__RESP_CARD_INSERT_ERROR";
    /**
     * 发送盒子的低电量，通过 {@link BluetoothConnectAction#BLUETOOTH2_CONNECT__RESP_VOLTAGE_WARNING} 获取
     */
    public static final String BLUETOOTH2_CONNECT__RESP_VOLTAGE_WARNING = "BLUETOOTH2_CONNECT__RESP_VOLTAGE_WARNING";

    /**
     * 接收准备发送的结果，通过 {@link BluetoothConnectAction#BLUETOOTH2_CONNECT__RESP_READY_SEND_RESULT} 获取
     */
    public static final String BLUETOOTH2_CONNECT__RESP_READY_SEND_RESULT = "BLUETOOTH2_CONNECT__RESP_READY_SEND_RESULT";

    /**
     * 接收蓝牙连接的状态
     */
    public static final String BLUETOOTH2_CONNECT__RESP_DEVICE_CONNECT_STATUS_CHANGE = "BLUETOOTH2_CONNECT__RESP_DEVICE_CONNECT_STATUS_CHANGE";

    /**
     * Key for a Serializable payload; the auto-connect thread puts its AutoConnectTask here when
     * sending START_CONNECT.
     */
    public static final String BLUETOOTH2_CONNECT__EXTRA_BLUETOOTH_DATA_OBJECT = "BLUETOOTH2_CONNECT__EXTRA_BLUETOOTH_DATA_OBJECT";
    /**
     * Key for a string payload; UNREGISTER_DEVICE carries the Bluetooth address to drop from the
     * auto-connect queue here.
     */
    public static final String BLUETOOTH2_CONNECT__EXTRA_BLUETOOTH_DATA_STRING = "BLUETOOTH2_CONNECT__EXTRA_BLUETOOTH_DATA_STRING";
    /**
     * 发送字节数据
     */
    public static final String BLUETOOTH2_CONNECT__EXTRA_BLUETOOTH_DATA_BYTE_ARRAY = "BLUETOOTH2_CONNECT__EXTRA_BLUETOOTH_DATA_BYTE_ARRAY";



    /**
     * 连接结束时，移除设备
     */
    public static final String BLUETOOTH2_CONNECT_UNREGISTER_DEVICE = "BLUETOOTH2_CONNECT_UNREGISTER_DEVICE";


    /**
     * 连接成功
     */
    public static final String BLUETOOTH2_CONNECT__RESP_CONNECT_SUCCESS = "BLUETOOTH2_CONNECT__RESP_CONNECT_SUCCESS";

    /**
     * The auto-connect thread does not subscribe to this action, so a closed connection leaves its
     * queue unchanged; only CONNECT_SUCCESS clears it.
     */
    public static final String BLUETOOTH2_CONNECT__RESP_CONNECT_CLOSE = "BLUETOOTH2_CONNECT__RESP_CONNECT_CLOSE";

    /**
     * 接收原始串口数据，通过 {@link BluetoothConnectAction#BLUETOOTH2_CONNECT__EXTRA_BLUETOOTH_DATA_OBJECT} 获取，需要传递对象 {@link com.syveno.animaldetection.bll.bluetooth.BluetoothConnectOriginalData}
     */
    public static final String BLUETOOTH2_CONNECT__RESP_RECEIVE_DATA_ORIGINAL = "BLUETOOTH2_CONNECT__RESP_RECEIVE_DATA_ORIGINAL";

    /**监听串口测试回复命令，通过data字段获取数组，数组第一位为标识符，如果为{@link com.syveno.animaldetection.bll.bluetooth.BluetoothConnectUtils.TestCommand#TEST_COMMAND_JIXIAN}，
     * 第二位为输入电斗1的数据，第三位为输入电斗2的数据
     * 为{@link com.syveno.animaldetection.bll.bluetooth.BluetoothConnectUtils.TestCommand#TEST_COMMAND_SHEBEI}，
     * 第二位为输入设备号的第一位，第三位为输入设备号的第二位*/
    public static final String BLUETOOTH2_CONNECT__RESP_TEST_COMMAND_REPLY = "BLUETOOTH2_CONNECT__RESP_TEST_COMMAND_REPLY";

    /**监听串口测试命令重复，通过data字段获取数组
     * 5秒期间内连续发送1两次或2两次*/
    public static final String BLUETOOTH2_CONNECT__RESP_TEST_COMMAND_REPEAT = "BLUETOOTH2_CONNECT__RESP_TEST_COMMAND_REPEAT";

    public static final String BLUETOOTH2_CONNECT__RESP_POWER_ON="BLUETOOTH2_CONNECT__RESP_POWER_ON";
    public static final String BLUETOOTH2_CONNECT__RESP_POWER_OFF="BLUETOOTH2_CONNECT__RESP_POWER_OFF";
    /**
     * BluetoothVibrator reacts to this action with a one-second vibration unless a detection list
     * screen is showing.
     */
    public static final String BLUETOOTH2_CONNECT__RESP_RECEIVE_KEYPRESS="BLUETOOTH2_CONNECT__RESP_RECEIVE_KEYPRESS";
}
