package com.syveno.animaldetection.app.utils.qrcode;

/**
 * 扫码结果: the scanned text and its kind (QRcodeUtils: 1 kit batch number, 2 reader, 3 kit
 * data, 4 sample number).
 */
public class QRcodeInfo {

    private String info;
    /**
     * 0 when never set, which is none of the kinds 1 to 4.
     */
    private int type;

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
