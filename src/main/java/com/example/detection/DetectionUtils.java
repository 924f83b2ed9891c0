/*
 * Picks a detection routine for a byte response and formats numbers for display. detect first
 * derives a device type string from the first five 4-byte values of the response. It then takes
 * the matching entry from the JSON array in the sequence info's ext20 field, or builds one from
 * the sequence info's own fields. Finally it loads a service class by name from that entry's type
 * and version and hands the response to it. The static lanSet, overwritten by each detect call,
 * chooses Chinese or English failure messages, and the remaining methods are standalone number,
 * hex and null-default helpers.
 */
package com.example.detection;

import com.example.detection.dto.FindTcResultDto;
import com.example.detection.dto.JcReagentSequenceExtDto;
import com.syveno.utils.JsonUtils;
import com.syveno.utils.StringUtils;
import com.syveno.utils.domain.SequenceInfo;

import java.math.BigInteger;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class DetectionUtils {

    /**
     * Shared by all callers and replaced by detect on each call, so messages follow the most
     * recent call's language; only the exact value zh_CN gives Chinese text.
     */
    public static String lanSet = "zh_CN";

    /**
     * A digit of 0 truncates toward zero through the int cast (2.7 gives "2", -2.7 gives "-2");
     * otherwise the rounded double is printed, so trailing zeros are lost, e.g. 2.5 with digit 2
     * gives "2.5".
     */
    public static String doubleFormatDigit(double d, int digit) {
        if (digit == 0) {
            return (int) d + "";
        }
        return doubleSaveDigit(d, digit) + "";
    }

    /**
     * Rounds by printing with the given number of decimals and parsing the text back, e.g. 3.14159
     * with digit 2 becomes "3.14" and then 3.14.
     */
    public static double doubleSaveDigit(double d, int digit) {
        String format = "%." + digit + "f";
        return Double.valueOf(String.format(format, d));
    }

    /**
     * Only when the value shows .00 at two decimals is the integer part returned, e.g. 2.999f and
     * 3.0f both give "3"; any other value comes back as its full float text, unrounded, e.g.
     * 3.14159f gives "3.14159".
     */
    public static String formatFloat(float f) {
        String value = f + "";
        String formatted = new DecimalFormat("#0.00").format(f).toString();
        String[] arr = formatted.split("\\.");
        //没有小数位
        if (arr[1].equals("00")) {
            value = arr[0];
        }
        return value;
    }


    /**
     * Two characters make one byte, high nibble first, so "1a2b" gives {0x1A, 0x2B}; an odd
     * trailing character is dropped, and null or empty input returns null rather than an empty
     * array.
     */
    public static byte[] hexStringToBytes(String hexString) {
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        hexString = hexString.toUpperCase();
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos+ 1]));
        }
        return d;
    }
    /**
     * Uses the character's position in the upper-case hex alphabet, which is why the input is
     * upper-cased first.
     */
    private static byte charToByte(char c) {
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    /**
     * Needs at least 724 bytes (181 big-endian signed 4-byte values) or indexing throws, though
     * only the first five values are scored: 3 for 30000000, 2 for 1000000, 1 for anything else,
     * so the total runs from 5 to 15.
     */
    private static String getDeviceType(byte[] response){
        List<BigInteger> points = new ArrayList<>();
        int offset = 0;
        for (int i = 0; i < 181; i++) {
            byte[] b1 = {response[offset],response[offset+1],response[offset+2],response[offset+3]};
            points.add(new BigInteger(b1));
            offset += 4;
        }
        int result = 0;
        for(int i=0;i<5;i++){
            int num = points.get(i).intValue();
            if(num == 30000000){
                result += 3;
            }else if(num == 1000000){
                result += 2;
            }else{
                result += 1;
            }
        }
        String type = "";
        // 15 means all five scored 3; a total of 10 comes from all five scoring 2 but also from
        // mixes such as 3+3+2+1+1; any other total gives "0".
        if(result == 15){
            type = "2";
        }else if(result == 10){
            type = "1";
        }else {
            type = "0";
        }
        return type;
    }


    public static FindTcResultDto detect(byte[] response, SequenceInfo findTcPostDto,String lan){
        // Set before any work so the failure messages below use this call's language.
        lanSet = lan;
        FindTcResultDto result = new FindTcResultDto();
        try {
            String ext20 = findTcPostDto.getExt20();
            List<JcReagentSequenceExtDto> exts = new ArrayList<>();
            // Anything that is not a JSON array leaves the list empty, which forces the defaults
            // built below.
            if(JsonUtils.isJsonArray(ext20)){
                exts = JsonUtils.toBeanList(ext20,JcReagentSequenceExtDto.class);
            }
            String type = getDeviceType(response);
            JcReagentSequenceExtDto ext = null;
            // The first entry with the device's type wins; later duplicates are ignored.
            for(JcReagentSequenceExtDto a : exts){
                if(type.equals(a.getType())){
                    ext = a;
                    break;
                }
            }
            // With no matching entry, one is built from the sequence info fields, always as
            // sequence version "1".
            if(ext == null){
                ext = new JcReagentSequenceExtDto();
                ext.setType(type);
                ext.setSequenceVersion("1");
                ext.setcIndex(String.valueOf(findTcPostDto.getcStart()));
                ext.setcEnd(String.valueOf(findTcPostDto.getcEnd()));
                ext.setcWidth(String.valueOf(findTcPostDto.getCtWidth()));
                ext.setcSugges(String.valueOf(findTcPostDto.getcSugges()));
                ext.setRangeMin(String.valueOf(findTcPostDto.getRangeMin()));
                ext.setRangeMax(String.valueOf(findTcPostDto.getRangeMax()));
                // ext6 holds up to three comma-separated values taken in order, and missing ones
                // stay empty, e.g. "5,10" gives tcMin "5", tcMax "10" and an empty sType.
                String study = StringUtils.trim(findTcPostDto.getExt6());
                String sevent = "";
                String sType = "";
                String gmoodle = "";
                String[] studyArr = study.split(",");
                if(studyArr.length > 0){
                    sevent = studyArr[0];
                }
                if(studyArr.length > 1){
                    sType = studyArr[1];
                }
                if(studyArr.length > 2){
                    gmoodle = studyArr[2];
                }
                ext.setTcMin(sevent);
                ext.setTcMax(sType);
                ext.setsType(gmoodle);
                ext.setStrongPositive(String.valueOf(findTcPostDto.getStrongPositive()));
                ext.setMiddlePositive(String.valueOf(findTcPostDto.getMiddlePositive()));
                ext.setyLog(String.valueOf(findTcPostDto.getyLog()));
                ext.setxLog(String.valueOf(findTcPostDto.getxLog()));
                ext.setB0Status(String.valueOf(findTcPostDto.getBjb0()));
                ext.setB0(findTcPostDto.getExt2());
                ext.setBitNum(findTcPostDto.getExt1());
                ext.setCutoffMax(String.valueOf(findTcPostDto.getCutoffMax()));
                ext.setCutoffMin(String.valueOf(findTcPostDto.getCutoffMin()));
                ext.setPointLst(findTcPostDto.getExt3());
                ext.setrSquare(findTcPostDto.getExt7());
                ext.setFittingParam(findTcPostDto.getStandardCurve());
            }
            // Set before the service is loaded so the unsupported-batch result below still reports
            // type and version.
            result.setStype(ext.getType());
            result.setSequenceVersion(ext.getSequenceVersion());
            type.equals(ext.getType());
            // E.g. type "2" with version "1" names com.example.detection.DetectionServiceImpl_2_1,
            // which needs an accessible no-argument constructor for newInstance.
            String clazz = DetectionUtils.class.getPackage().getName() + ".DetectionServiceImpl_"+ext.getType()+"_"+ext.getSequenceVersion();
            DetectionServiceI service;
            try{
                service = (DetectionServiceI) Class.forName(clazz).newInstance();
            }catch (ClassNotFoundException e){
                result.setStatus(false);
                if(lanSet.equals("zh_CN")){
                    result.setMessage("暂不支持该批号,请联系管理员");
                }else {
                    result.setMessage("The batch number is not supported at this time, please contact the administrator");
                }
                return result;
            }
            // The service's result replaces the one built here, so type and version are set again
            // on it.
            result = service.detect(response,ext);
            result.setStype(ext.getType());
            result.setSequenceVersion(ext.getSequenceVersion());
            return result;
        } catch (Exception e) {
            result.setStatus(false);
            if(lanSet.equals("zh_CN")){
                result.setMessage("系统出错,请稍后再试!");
            }else {
                result.setMessage("System error, please try again later");
            }
            return result;
        }
    }

    /**
     * Unboxes a, or returns b when a is null.
     */
    public static double ifNull(Double a, double b){
        if(a != null)
            return a;
        return b;
    }

    public static int ifNull(Integer a, int b){
        if(a != null)
            return a;
        return b;
    }

    /**
     * Unlike the numeric overloads, an empty string also takes the default.
     */
    public static String ifNull(String a, String b){
        if(a == null || a.isEmpty())
            return b;
        return a;
    }







    public static void main(String[] args) {

    }


}
