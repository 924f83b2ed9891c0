/*
 * Turns a byte response into a list of 181 values, finds a C peak and a T peak on it and returns
 * their ratio after subtracting a straight-line baseline. GetPoint decodes and corrects the
 * values, GetTC uses Convert for windows and searches and FittingFunct.linear for the baseline,
 * and calculateResult wraps GetTC so failures come back as null. GetMic then maps a ratio through
 * a cubic curve held in SequenceInfo.
 */
package com.example.detection.calculate;

import android.util.Log;

import com.syveno.utils.domain.SequenceInfo;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalculateUtil {

    /**
     * XOR of count bytes starting at offset; a count of 0 or 1 returns data[offset] itself.
     */
    public static byte checkOr(byte[] data, int offset, int count) {
        byte tmp = data[offset];
        for (int i = 1; i < count; i++) {
            tmp = (byte) (tmp ^ data[offset + i]);
        }
        return tmp;
    }

    /**
     * Reads 181 big-endian signed 4-byte values (724 bytes needed), reverses their order and
     * scales each y by (1 + y/2e9)^(1 + y/3e6), rounded to a whole number; e.g. y = 3000000 gives
     * 1.0015^2 * 3000000 = 3009006.75, stored as 3009007.0, and 0 stays 0.
     */
    public static List<Double> GetPoint(byte[] response) {
        List<BigInteger>  points = new ArrayList<>();
        int offset = 0;
        for (int i = 0; i < 181; i++) {
            byte[] b1 = {response[offset],response[offset+1],response[offset+2],response[offset+3]};
            points.add(new BigInteger(b1));
            offset += 4;
        }
        Collections.reverse(points);
        List<Double> yy = new ArrayList<>();

        for (int i = 0; i < points.size(); i++) {
            Double y = points.get(i).doubleValue();
            Double yy1 = y * Math.pow((1 + y / 2000000000),(1 + y / 3000000));
            Double yy2 = yy1;
            long behimd = Math.round(yy2);
            yy.add(Convert.ToDouble(behimd+""));
        }
        return yy;
    }

    /**
     * Same decoding and reversal as GetPoint, without the correction or rounding.
     */
    public static List<Double> GetPointNo(byte[] response) {
        List<BigInteger> points = new ArrayList<>();
        int offset = 0;
        for (int i = 0; i < 181; i++) {
            byte[] b1 = {response[offset],response[offset+1],response[offset+2],response[offset+3]};
            points.add(new BigInteger(b1));
            offset += 4;
        }
        Collections.reverse(points);
        List<Double> yy = new ArrayList<>();
        for (int i = 0; i < points.size(); i++) {
            Double y = points.get(i).doubleValue();
            Double yy1 = y * 1.00;
            yy.add(yy1);
        }
        return yy;
    }

    /**
     * Indices refer to the reversed, corrected curve from GetPoint; windows running past either
     * end of the list throw, and a null sugges throws when unboxed.
     */
    public static BigDecimal GetTC(byte[] response,int start,int end,int width,Float sugges){
        List<Double> yy = new ArrayList<>();
        yy = GetPoint(response);
        List<Double> RangeList1 = Convert.GetRange(yy, start, end - start);
        // The C peak is the largest value in [start, end), and indexOf finds its first occurrence
        // there because the value was taken from the list itself.
        Double C_top = Collections.max(RangeList1);
        int CindexP = Convert.indexOf(yy,C_top,start);
        // The T peak is searched in a 10-point window centred on CindexP + width, e.g. C at 50 and
        // width 30 search indices 75 to 84.
        List<Double> RangeList2 = Convert.GetRange(yy, (CindexP + width) - (10 / 2), 10);
        Double T_top = Collections.max(RangeList2);
        int TindexP = Convert.indexOf(yy,T_top,(CindexP + width) - (10 / 2));
        // Half the C-to-T distance, truncated; with C at 50 and T at 81 it is 15, placing the
        // baseline start at 35 and the end point at 96.
        int tindex = new Integer((TindexP - CindexP) / 2);
        int bindex_tem = CindexP - tindex;
        int bindex = bindex_tem;
        double b_top = 0.0;
        if (bindex_tem > 0)
        {
            List<Double> RangeList3 = Convert.GetRange(yy, CindexP - (tindex - 5), 5);
            b_top = Convert.Average(RangeList3);
        }
        else
        {
            // Otherwise the five points from CindexP - start are averaged and the start point's
            // index becomes CindexP - start + 5.
            bindex = CindexP - start;
            List<Double> RangeList4 = Convert.GetRange(yy, CindexP - start, 5);
            b_top = Convert.Average(RangeList4);
            bindex = bindex + 5;
        }
        // The end level is the minimum of the 10 points centred on TindexP + tindex.
        List<Double> RangeList5 = Convert.GetRange(yy, (TindexP + tindex) - (10 / 2), 10);
        double e = Convert.min(RangeList5);
        List<Double> arg_1 = new ArrayList<>();
        List<Double> arg_2 = new ArrayList<>();
        arg_1.add(Convert.ToDouble(bindex+""));
        arg_2.add(Convert.ToDouble(b_top+""));//起点线
        arg_1.add(Convert.ToDouble(CindexP + tindex+""));
        arg_2.add(Convert.ToDouble((b_top + e) / 2+""));//中间点
        arg_1.add(Convert.ToDouble((TindexP + tindex)+""));
        arg_2.add(Convert.ToDouble(e+""));//终点
        // linear takes the levels first and the indices second and returns intercept then slope,
        // so fitT[0] + fitT[1] * i is the baseline level at index i.
        double[] fitT = FittingFunct.linear(Convert.toArray(arg_2), Convert.toArray(arg_1));
        T_top = T_top - (fitT[0] + fitT[1] * TindexP);
        C_top = C_top - (fitT[0] + fitT[1] * CindexP);
        // A C peak under 10% of sugges returns -1 even when T is also non-positive; only after
        // that check does a non-positive peak give 0.
        if (C_top < sugges * 0.1) {
            return new BigDecimal("-1");
        }
        else if (T_top <= 0 || C_top <= 0)
        {
            return new BigDecimal("0");
        }
        // new BigDecimal(double) keeps the exact binary value of the ratio, not a rounded decimal.
        return new BigDecimal(T_top / C_top);
    }


    /**
     * Any exception, including a null argument, is printed, and null is returned, so that a
     * failure is not taken for the 0 of the "no positive peak" case.
     */
    public static BigDecimal calculateResult(byte[] response, Float start, Float end,Float width,Float sugges){
        BigDecimal tc = new BigDecimal(0);
        try {
            Log.d(CalculateUtil.class.getSimpleName(),"start:"+start+",end:"+end+",width:"+width+",sugges:"+sugges);
            tc = GetTC(response,start.intValue(),end.intValue(),width.intValue(),sugges);
            System.out.println("TC结果:"+tc.doubleValue());
        }catch (Exception e){
            e.printStackTrace();
            tc = null;
        }
        return tc;
    }


    /**
     * A tc of exactly 0 returns 0 at once, while the -1 of a weak C peak goes through the curve;
     * Bjb0, xLog and yLog must be non-null or intValue throws.
     */
    public static double GetMic(SequenceInfo findTc,double tc){
        if(tc == 0)
            return 0;
        double tcX =  tc;
        if (findTc.getBjb0().intValue() == 1)//减b0
        {
            tcX = tcX - Convert.ToDouble(findTc.getExt2());
        }
        if (findTc.getBjb0().intValue() == 2)//除b0
        {
            tcX = tcX / Convert.ToDouble(findTc.getExt2());
        }
        if (findTc.getxLog().intValue() == 1) //x轴取log 统一底数为10
        {
            tcX = Math.log10(tcX);
        }
        double mic = 0;
        String _StandardCurve = findTc.getStandardCurve();
        // The curve must split into exactly four coefficients, else -1; String.split drops
        // trailing empty parts, so "1|2|3|" counts as three.
        String[] strArray = _StandardCurve.split("\\|");
        if (strArray.length != 4)
        {
            return -1;
        }
        // Cubic a + b*t + c*t^2 + d*t^3 in the adjusted ratio t, e.g. curve "1|2|0|0" with t = 0.5
        // gives 2.
        mic = Convert.ToDouble(strArray[0]) + Convert.ToDouble(strArray[1]) * tcX + Convert.ToDouble(strArray[2]) * Math.pow(tcX, 2) + Convert.ToDouble(strArray[3]) * Math.pow(tcX, 3);//带换算公式
        if (findTc.getyLog().intValue() == 1)
        {
            mic = Math.pow(10, mic);
        }
        return mic;
    }



    /**
     * Parses "x,y|x,y" into index-aligned lists under keys "x" and "y"; parts that do not split
     * into exactly two fields are skipped, while a non-numeric field throws NumberFormatException.
     */
    public static Map getPoints(String str){
        Map result = new HashMap();
        List<Double> xCJ = new ArrayList<>();
        List<Double> yCJ = new ArrayList<>();
        String[] strArray = str.split("\\|");
        if (strArray.length > 0)
        {
            for (String i : strArray)
            {
                String[] arrayTemp = i.split(",");
                if (arrayTemp == null || arrayTemp.length != 2)
                    continue;
                xCJ.add(Double.parseDouble(arrayTemp[0]));
                yCJ.add(Double.parseDouble(arrayTemp[1]));
            }
        }

        result.put("x",xCJ);
        result.put("y",yCJ);
        return result;
    }
}
