/*
 * Sorts scanned QR text into a QRcodeInfo type, testing in order: over 100 characters gives type
 * 3, a "Y" prefix accepted by UniqueNumberUtill.comparison gives type 4, bit-inverted bytes
 * starting with "*" give type 2, anything else type 1.
 */
package com.syveno.animaldetection.app.utils.qrcode;

import com.syveno.utils.UniqueNumberUtill;

public class QRcodeUtils {
    public QRcodeInfo qRcodeInfo(String info){
        // Null input returns null, while every other failure still returns a QRcodeInfo.
        if (info == null)
        return null;

        QRcodeInfo qRcodeInfo = new QRcodeInfo();

        try {
            if (info.length() > 100){
                qRcodeInfo.setInfo(info);
                qRcodeInfo.setType(3);
                return qRcodeInfo;
            }
            if (info.startsWith("Y") && UniqueNumberUtill.comparison(info)) {
                qRcodeInfo.setInfo(info);
                qRcodeInfo.setType(4);
                return qRcodeInfo;
            }
            byte[] bytes = info.getBytes("ISO8859-1");//得到原始的字节
            byte[] bytes1 = new byte[bytes.length];
            for (int i = 0; i < bytes.length; i++) {
                byte b = bytes[i];
                // Each byte is bitwise inverted, e.g. 0xD5 becomes 0x2A, which is "*", the marker
                // tested below.
                bytes1[i] = (byte) (~b);//按位取反
            }
            String newInfo = new String(bytes1);//得到最原始信息
            // An empty input makes substring(0, 1) throw; the catch then returns a QRcodeInfo with
            // no info or type set.
            if (newInfo.substring(0, 1).equals("*")) {
                // Type 2 stores the inverted text without its marker, while type 1 keeps the
                // original text.
                qRcodeInfo.setInfo(newInfo.substring(1,newInfo.length()));
                qRcodeInfo.setType(2);

            } else {
                qRcodeInfo.setInfo(info);
                qRcodeInfo.setType(1);
            }
        } catch (Exception e) {
        e.printStackTrace();
        }
        return qRcodeInfo;
    }
}
