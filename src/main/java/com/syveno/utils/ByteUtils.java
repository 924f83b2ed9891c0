package com.syveno.utils;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * 字节工具: the fixed-width fields of a kit's QR code.
 */
public class ByteUtils {

    /**
     * The QR text holds one byte per character (ISO-8859-1), the inverse of BllSequence.byteToQrString.
     */
    public static byte[] qrStringToByte(String qrString) throws UnsupportedEncodingException {
        // ISO-8859-1 maps chars 0 to 255 each to one byte of the same value. Chars above 255
        // become '?'.
        return qrString.getBytes("ISO8859-1");
    }

    public static byte[] readByte(DataInputStream dis, int length) throws IOException {
        byte[] buff = new byte[length];
        // readFully blocks until length bytes are read and throws EOFException if the stream ends
        // first.
        dis.readFully(buff);
        return buff;
    }

    /**
     * UTF-8 text of a zero-padded field, without the padding and outer spaces.
     */
    public static String bytetoStr(byte[] buff) throws UnsupportedEncodingException {
        int length = 0;
        // Stops at the first zero byte; a field with no zero byte uses all its bytes.
        while (length < buff.length && buff[length] != 0) {
            length++;
        }
        return new String(buff, 0, length, "UTF-8").trim();
    }

    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // Close failures are logged and not rethrown.
                e.printStackTrace();
            }
        }
    }
}
