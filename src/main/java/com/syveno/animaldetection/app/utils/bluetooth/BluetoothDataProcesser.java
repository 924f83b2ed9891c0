/*
 * Reassembles Bluetooth bytes into device frames and dispatches them to listeners. Incoming bytes
 * are queued as hex strings in hexList. processData finds each span from 02 03 ff to 0d 0a ff,
 * splits it into a DetectDataExchange, keeps the frames that pass checkParity and removes the
 * consumed prefix. Each kept frame is submitted with the listener list to a five-thread pool.
 * hexList is unsynchronized, so data has to be added from one thread.
 */
package com.syveno.animaldetection.app.utils.bluetooth;

import android.util.Log;

import com.syveno.animaldetection.app.utils.bluetooth.manage.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BluetoothDataProcesser {

    private final String TAG = this.getClass().getSimpleName();

    /**
     * This list object is passed to each BluetoothDataThread submitted below.
     */
    private List<BluetoothDataListener> listeners = new ArrayList<BluetoothDataListener>();

    public boolean addListener(BluetoothDataListener observer) {
        return listeners.add(observer);
    }

    public boolean removeListener(BluetoothDataListener observer) {
        return listeners.remove(observer);
    }

    /**
     * Holds received bytes not yet consumed, as lowercase two-digit hex strings; processData
     * removes entries from the front once frames in them are parsed.
     */
    private List<String> hexList = new ArrayList<String>();

    private ExecutorService executors = Executors.newFixedThreadPool(5);

    /**
     * Frames are only parsed when the collected bytes end with 0d0aff; until then the bytes just
     * add up in hexList.
     */
    public void addData(byte[]datas)
    {
        String lineDataHex = Utils.bytesToHexString(datas);
        if(datas != null && datas.length > 0)
        {
            for(byte data : datas)
            {
                byte b = data;
                String bits = BinaryUtils.byte2bits(b);
                // Each byte becomes two lowercase hex digits, so -1 gives ff and 10 gives 0a.
                String hex = BinaryUtils.binaryString2hexString(bits);
                hexList.add(hex);
            }

        }
        else
        {
            Log.e(TAG, "addData: datas length less than 1.");
        }

        int size = hexList.size();
        // Only the last three entries are checked, so a chunk that ends mid-frame is held until a
        // later chunk ends with the end mark.
        if(size >= 3 && hexList.get(size - 3).equals("0d") && hexList.get(size - 2).equals("0a")
                && hexList.get(size - 1).equals("ff")) {
            Log.d(TAG, "addData:lineDataHex endsWith 0d0aff.");
        }
        else
            return;
        List<DetectDataExchange> userResultDataDtoList = processData(hexList);

        if(userResultDataDtoList != null)
        {
            for(DetectDataExchange detectDataExchange : userResultDataDtoList)
            {

                BluetoothDataThread bluetoothDataThread = new BluetoothDataThread(listeners, detectDataExchange);
                // With five threads, frames from one call may be handled concurrently and not in
                // arrival order.
                executors.submit(bluetoothDataThread);
            }
        }

    }

    /**
     * Unlike the array version, this parses after every byte without waiting for an end mark.
     */
    public void addData(byte b)
    {
        String bits = BinaryUtils.byte2bits(b);
        String hex = BinaryUtils.binaryString2hexString(bits);

        hexList.add(hex);

        List<DetectDataExchange> userResultDataDtoList = processData(hexList);
        if(userResultDataDtoList != null && userResultDataDtoList.size() > 0)
        {
            for(DetectDataExchange detectDataExchange : userResultDataDtoList)
            {

                executors.submit(new BluetoothDataThread(listeners,detectDataExchange));
            }
        }

    }
    public void stop (){
        // Once the pool is shut down, any later submit throws RejectedExecutionException, so
        // addData must not deliver frames after this.
        executors.shutdownNow();
    }

    /**
     * 检测读取的数据是否有效，并返回蓝牙收到消息的具体实体
     * @param hexList
     * @return
     */
    private List<DetectDataExchange> processData(List<String> hexList) {
        if(hexList == null)
            return null;
        else if(hexList.size() <10)
            return null;

        List<DetectDataExchange> userResultDataDtoList = new ArrayList<DetectDataExchange>();

        int sIndex = -1;
        int eIndex = -1;

        List<int[]> idxs = new ArrayList<int[]>();

        for(int idx=2; idx<hexList.size(); idx++)
        {
            String str1 = hexList.get(idx-2);
            String str2 = hexList.get(idx-1);
            String str3 = hexList.get(idx);

            // A new start mark replaces an unclosed earlier one, so a frame that lacks its end
            // mark is skipped.
            if(str1.equals("02") && str2.equals("03") && str3.equals("ff"))
            {
                sIndex = idx-2;
            }
            else
            {

                // An end mark is only taken after a start, and closes that start.
                if(sIndex >= 0
                        && str1.equals("0d")
                        && str2.equals("0a")
                        && str3.equals("ff"))
                    eIndex = idx+1;

            }

            // eIndex is one past the final ff, an exclusive end, and a 0d 0a ff inside the payload
            // also ends the frame there. For example, 02 03 ff 00 01 81 07 3c 0d 0a ff yields the
            // pair [0, 11].
            if(sIndex >= 0 && eIndex >= 0)
            {
                if(sIndex == eIndex)
                {
                    Log.e(TAG, "processData: sIndex==eIndex " + sIndex + "," + hexList);
                    return userResultDataDtoList;
                }
                else
                    idxs.add(new int[]{sIndex, eIndex});
                Log.d(TAG, "idxs add:"+sIndex + "," +eIndex);
                //清空引索
                sIndex = -1;
                eIndex = -1;

            }

        }

        // Holds the end index of the last frame copied; that many entries are removed from the
        // front at the end, including frames that failed parsing or parity.
        int max = 0;

        DetectDataExchange data = null;

        if(idxs.size() > 0)
        {
            try
            {
                for(int[] tmpIdxs : idxs)
                {


                    List<String> newList = null;

                    //从收到的数据中提取数据
                    try
                    {
                        newList = new ArrayList<String>();

                        int sIdx = tmpIdxs[0];
                        int eIdx = tmpIdxs[1];
                        for(int i=sIdx; i<eIdx; i++)
                        {
                            newList.add(hexList.get(i));

                            max = eIdx;
                        }
                    }
                    catch (Exception e)
                    {
                        Log.e(TAG, "processData: here error:max:"+max);

                    }

                    //将数据封装到指定的数据实体
                    try
                    {
                        // For the 11-entry example, the head is at 0 to 2, the length at 3 and 4,
                        // the command at 5, the data at 6, the check at 7 and the end mark at 8 to
                        // 10. The data is a view of newList, not of hexList, so the later removal
                        // does not affect it.
                        int index = 0;
                        int maxIdx = newList.size();
                        data = new DetectDataExchange();
                        data.getFrameHead().add(newList.get(index++));
                        data.getFrameHead().add(newList.get(index++));
                        data.getFrameHead().add(newList.get(index++));

                        data.setLengthH(newList.get(index++));
                        data.setLengthL(newList.get(index++));
                        data.setCommand(newList.get(index++));
                        data.setDatas(newList.subList(index, maxIdx - 4));
                        data.setCheck(newList.get(maxIdx - 4));

                        data.getFrameEnd().add(newList.get(maxIdx - 3));
                        data.getFrameEnd().add(newList.get(maxIdx - 2));
                        data.getFrameEnd().add(newList.get(maxIdx - 1));

                        // Frames that fail checkParity are dropped but are still consumed from
                        // hexList.
                        if(data.checkParity()) {
                            userResultDataDtoList.add(data);
                        }
                    }
                    catch (Exception e)
                    {
                        // A span under ten entries, such as 02 03 ff 0d 0a ff, fails the index
                        // math above and is only logged.
                        Log.e(TAG, "processData: here error newList:idx[0]:"+tmpIdxs[0]+","+tmpIdxs[1]);
                        String msg = "";
                        if(newList != null && newList.size() > 0)
                        {
                            for (String str : newList)
                                msg += str + " ";
                            Log.d(TAG, msg);
                        }
                        else
                            Log.d(TAG, "newList empty.");

                    }
                }
            }
            catch (Exception ex)
            {
                Log.e(BluetoothDataProcesser.class.getSimpleName(), "蓝牙数据解析出错:" + ex.getMessage());
            }


            //删除处理过的数据
            while(max-- > 0)
                hexList.remove(0);

        }
        // When no complete span is found nothing is removed, so a partial frame or stray bytes
        // stay in hexList for later calls.
        return userResultDataDtoList;
    }


}
