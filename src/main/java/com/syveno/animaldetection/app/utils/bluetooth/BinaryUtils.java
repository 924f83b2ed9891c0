/*
 * Converts between bytes, eight-character bit strings and two-digit lowercase hex strings, and
 * turns a device payload of hex strings into 181 big-endian 32-bit readings. The hex helpers pass
 * through bit strings: byteToHex goes from byte to bits to hex, and hexToByte goes from hex to
 * bits to byte.
 */
package com.syveno.animaldetection.app.utils.bluetooth;

import java.math.BigInteger;
import java.util.List;

public class BinaryUtils {

    public static String binaryString2hexString(String bString) {
        // Each group of four bits becomes one hex digit, so 00001010 gives 0a; null, empty input
        // or a length that is not a multiple of 8 gives null.
        if (bString == null || bString.equals("") || bString.length() % 8 != 0) {
            return null;
        }
        StringBuffer tmp = new StringBuffer();
        int iTmp = 0;
        for (int i = 0; i < bString.length(); i += 4) {
            iTmp = 0;
            for (int j = 0; j < 4; j++) {
                iTmp += Integer.parseInt(bString.substring(i + j, i + j + 1)) << (4 - j - 1);
            }
            tmp.append(Integer.toHexString(iTmp));
        }
        return tmp.toString();
    }

    //十六进制字符串转二进制

    public static String hexString2binaryString(String hexString) {
        if (hexString == null || hexString.length() % 2 != 0)
            return null;


        String bString = "", tmp;

        for (int i = 0; i < hexString.length(); i++) {

            // Padding with four zeros and keeping the last four characters gives each hex digit
            // exactly four bits, so a gives 1010.
            tmp = "0000" + Integer.toBinaryString(Integer.parseInt(hexString.substring(i, i + 1), 16));

            bString += tmp.substring(tmp.length() - 4);

        }

        return bString;

    }

    public static String byte2bits(byte b) {
        int z = b;
        // Setting bit 8 keeps leading zeros in the binary text, and taking the last eight
        // characters drops sign extension: 5 gives 100000101 and then 00000101, while -1 gives
        // thirty-two ones and then 11111111.
        z |= 256;
        String str = Integer.toBinaryString(z);
        int len = str.length();
        return str.substring(len - 8, len);
    }

    public static byte bit2byte(String bString) {
        byte result = 0;

        for (int i = bString.length() - 1, j = 0; i >= 0; i--, j++) {

            // Compound assignment narrows each sum back to byte, so 11111111 reaches 127 and then
            // 127 + 128 wraps to -1, which matches two's complement.
            result += (Byte.parseByte(bString.charAt(i) + "") * Math.pow(2, j));

        }


        return result;

    }

    public static String byteToHex(byte b) {
        return binaryString2hexString(byte2bits(b));
    }

    public static byte hexToByte(String hex) {
        return bit2byte(hexString2binaryString(hex));
    }

    public static byte[] hexArrayToByteArray(String... issuedHex) {
        byte[] result = null;
        // Null or empty input gives null, not an empty array.
        if (issuedHex != null && issuedHex.length > 0) {
            result = new byte[issuedHex.length];
            for (int i = 0; i < issuedHex.length; i++) {
                result[i] = hexToByte(issuedHex[i]);
            }
        }
        return result;
    }

    public static byte[] hexArrayToByteArray(List<String> issuedHex) {
        byte[] result = null;
        if (issuedHex != null && issuedHex.size() > 0) {
            int size = issuedHex.size();
            result = new byte[size];
            for (int i = 0; i < size; i++) {
                result[i] = hexToByte(issuedHex.get(i));
            }
        }
        return result;
    }

    public static String[] byteArrayToHexArray(byte[] issuedByte) {
        String[] result = null;
        if (issuedByte != null && issuedByte.length > 0) {
            int size = issuedByte.length;
            result = new String[size];
            for (int i = 0; i < size; i++) {
                result[i] = byteToHex(issuedByte[i]);
            }
        }
        return result;
    }

    /**
     * Needs at least 724 entries. Each four consecutive hex strings form one signed big-endian
     * value, so 00 00 01 00 gives 256 and ff ff ff ff gives -1.
     */
    public static Long[] byteArrayToPoint(List<String> inputsList) {
        Long point[] = new Long[181];
        for (int idx = 0; idx < 181; idx++) {
            int index = idx * 4;
            String[] datas = new String[4];
            datas[0] = inputsList.get(index);
            datas[1] = inputsList.get(index + 1);
            datas[2] = inputsList.get(index + 2);
            datas[3] = inputsList.get(index + 3);
            byte[] inputs = BinaryUtils.hexArrayToByteArray(datas);
            BigInteger big = new BigInteger(inputs);
            point[idx] = big.longValue();
        }
        return point;
    }

    public static Double[] pointCompensate(Long[] points) {
        Double[] result = new Double[points.length];
        for (int i = 0 ; i < points.length ; i++) {
            // Long division makes the base 1 for any value whose magnitude is under 2,000,000,000,
            // so such values pass through unchanged; for example 6,000,000 is multiplied by 1^3.
            result[i] = points[i].longValue() * Math.pow(points[i] / 2000000000 + 1, points[i] / 3000000 + 1);
        }
        return result;
    }

    /**
     * 删除指定index的元素
     *
     * @param bs
     * @param index
     */
    public static byte[] deleteAt(byte[] bs, int index) {
        // When index is not the last position, the elements of bs are shifted left in place, so
        // the caller's array is changed; an index past the end returns all zeros.
        byte[] result = new byte[bs.length - 1];
        if (index == bs.length - 1) {
            System.arraycopy(bs, 0, result, 0, bs.length - 1);
        } else if (index < bs.length - 1) {
            for (; index < bs.length - 1; index++) {
                bs[index] = bs[index + 1];
            }
            System.arraycopy(bs, 0, result, 0, bs.length - 1);
        }
        return result;
    }

    public static byte getParity(byte[] applicationLayerData) {

        return 0;

    }

}
