/*
 * Turns a raw reading of 181 four-byte points into a curve, finds two peaks on it, fits a straight
 * baseline through three points around them, and reports the second peak's height above that
 * baseline divided by the first's. calculateResult drives this: it truncates the float window
 * settings to ints and calls GetTC, which uses GetPoint, the Convert list helpers and
 * FittingFunct.linear. GetMic separately maps a reading through a cubic standard curve, and
 * getPoints parses x,y pairs into two lists.
 */
package com.syveno.animaldetection.app.utils.calculate;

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
     * XORs len bytes from start; the byte at start is read even when len is 0. Bytes 0x01 and 0x03
     * give 0x02.
     */
    public static byte checkOr(byte[] datas,int start,int len){
        byte checkData = datas[start];
        for(int i=1;i<len;i++){
            checkData ^= datas[start + i];
        }
        return checkData;
    }
    /*
    将4字节转成int
     */
    public static List<Double> GetPoint(byte[] b)
    {
          List<BigInteger> temp = new ArrayList<BigInteger>();
        int num=0;
        for (int i = 0; i < 181; i++)//总共181个点数据，每个点4字节
          {
              // BigInteger reads the four bytes as a signed big-endian value, so b must hold at
              // least 724 bytes or an ArrayIndexOutOfBoundsException is thrown.
              byte[] t = { b[num], b[num + 1], b[num + 2], b[num + 3] };
              BigInteger r = new BigInteger(t);
               temp.add(r);
               num = num + 4;
          }
         Collections.reverse(temp);//倒序
          //以下是计算出荧光值
         List<Double> Yvalue = new ArrayList<Double>();
         for (int i = 0; i < temp.size(); i++)
         {
              Double c = temp.get(i).doubleValue();
              // Multiplies c by (1 + c/2000000000) raised to (1 + c/3000000), then rounds to a
              // whole number; c = 3000000 gives 3000000 * 1.0015^2 = 3009006.75, stored as
              // 3009007.0, and 0 stays 0.
              Double data = Convert.ToDouble(Math.round( c * Math.pow(1 + ((c / 2000000000)), (1 + ((c / 3000000)))))+"");
               Yvalue.add(data);
         }
         return Yvalue;
     }

    /*
    不做，直接获取进行计算
     */
    public static List<Double> GetPointNo(byte[] b)
    {
        // Reads the same 181 reversed points as GetPoint but keeps the raw values without scaling.
        List<BigInteger> temp = new ArrayList<BigInteger>();
        int num=0;
        for (int i = 0; i < 181; i++)//总共181个点数据，每个点4字节
        {
            byte[] t = { b[num], b[num + 1], b[num + 2], b[num + 3] };
            BigInteger r = new BigInteger(t);
            temp.add(r);
            num = num + 4;
        }
        Collections.reverse(temp);//倒序
        //以下是计算出荧光值
        List<Double> Yvalue = new ArrayList<Double>();
        for (int i = 0; i < temp.size(); i++)
        {
            Double c = temp.get(i).doubleValue();
            Yvalue.add(1.00 * c);
        }
        return Yvalue;
    }

    public static BigDecimal GetTC(byte[] data, int tfzx, int cqzx, int rfclclen,Float sugges)
    {
        List<Double> sgList = new ArrayList<Double>();   //S曲线数据
        double sg_ajdt = 0;
        int sg_ajdx = 0;
        //以下是获取S型曲线数据
        sgList=GetPoint(data);
        //第一个峰值
        sg_ajdt = Collections.max(Convert.GetRange(sgList, tfzx, (cqzx - tfzx)));
        // First index at or after tfzx holding that maximum, which was taken from indices tfzx up
        // to but excluding cqzx.
        sg_ajdx = Convert.indexOf(sgList,sg_ajdt,tfzx);
        //以下得到第二个峰值
        int sg_start2 = sg_ajdx + rfclclen - 5;
        double sg_ajdt2 = Collections.max(Convert.GetRange(sgList, sg_start2, 10));
        int sg_ajdx2 = Convert.indexOf(sgList,sg_ajdt2,sg_start2);
        //另外，假如sg_ajdx过了曲线右边界也会出错，不过一般没有这么错的情况。暂不考虑
        //FIXME超出曲线右侧点数范围时，应在前面抛出异常

        int Np = (sg_ajdx2 - sg_ajdx) / 2;   //两峰间距的一半
        int Ngp,Nbf;
        Double[] y={0.0,0.0,0.0};
        Double[] x={0.0,0.0,0.0};
        Ngp = sg_ajdx + Np;          //中点
        Nbf = sg_ajdx - Np;          //找左侧前的低点
        // When the left point would fall at or before index 0, the left level comes from the 5
        // points starting at sg_ajdx - tfzx, and that start plus 5 becomes the left x.
        if (Nbf > 0 )
        {
            y[0] = Convert.Average(Convert.GetRange(sgList, sg_ajdx - (Np - 5 ), 5));
        }
        else
        {
            int Np2 = (sg_ajdx - tfzx);
            y[0] = Convert.Average(Convert.GetRange(sgList, Np2, 5));
            Nbf = Np2 + 5;
        }

        // The right level is the lowest of 10 points around second peak + Np.
        Double yMin = Convert.min(Convert.GetRange(sgList, sg_ajdx2+Np-5,10));  //右边
        y[1] = (y[0] + yMin) / 2.0;
        y[2] = yMin;

        // For peaks at 60 and 100, Np is 20 and the x values are 40, 80 and 120; the middle y is
        // the mean of the left and right levels.
        x[0] = (double) Nbf;
        x[1] = (double) Ngp;
        x[2] = (double) (sg_ajdx2 + Np);

        List<Double> yList = new ArrayList<Double>();
        List<Double> xList= new ArrayList<Double>();
        xList.add(x[0]); yList.add(y[0]);
        xList.add(x[1]); yList.add(y[1]);
        xList.add(x[2]); yList.add(y[2]);


        // linear takes y values first and x second and returns {intercept, slope}, so c[0] + c[1]
        // * x is the baseline height at x.
        double[] c = FittingFunct.linear(Convert.toArray(yList),Convert.toArray(xList));

        //以下是获取Tc值
        double TC = sg_ajdt - (c[0] + c[1]* (double)sg_ajdx);     //第一个峰值高出基线的部分
        double CK = sg_ajdt2 - (c[0] + c[1]* (double)sg_ajdx2);     //第二个峰值高出基线的部分
        //以下计算比值，采用第二峰值 / 第一峰值
        if (TC < sugges * 0.1)
        {
            // Checked before the sign test, so a first peak under sugges * 0.1 returns -1 even
            // when it is also negative.
            return new BigDecimal("-1");	 //有阈值
        }
        if (CK <= 0 || TC <= 0) {
            return new BigDecimal("0"); }

        return new BigDecimal(CK / TC);
    }
    /**
     * Truncates each float toward zero (40.9 becomes 40) and returns GetTC's result; any
     * exception, such as an index outside the curve or a null argument, is printed and 0 is
     * returned.
     */
    public static BigDecimal calculateResult(byte[] realDataLong_Copy,Float tFZX,Float cQZX,Float rFJCL,Float sugges) {
        BigDecimal d = new BigDecimal(0);
        try {
            Log.d(CalculateUtil.class.getSimpleName(), "start:"+tFZX+","+"end:"+cQZX+",width:"+rFJCL+",sugges:"+sugges);

            int Tfzx = tFZX.intValue();      //坐标 要传入
            int Cqzx = cQZX.intValue();       //坐标 要传入
            int Rfjcl = rFJCL.intValue();           //坐标 要传入
             d  = GetTC(realDataLong_Copy,  Tfzx, Cqzx, Rfjcl, sugges);

            System.out.println("TC结果:"+d.doubleValue());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return d;
    }

    /*
       按标准曲线计算结果，标准曲线格式错误则为负数
       b0=1 减法， 2除法
       xlog  ylog 0是不用，1是log
    */
    public static double GetMic(SequenceInfo si,double dpsy) {
        // A zero reading returns 0 before any transform. Otherwise the reading may have ext2
        // subtracted or divided out and may be taken as log10, then goes into a + b*x + c*x^2 +
        // d*x^3 with the four |-separated coefficients, and with yLog the result becomes 10 to
        // that power; curve 1|2|0|0 with reading 3 and no transforms gives 7.
        double pnd_ydz = 0;
        if (dpsy == 0)
            return 0;    //没有读数为0
        //以下进行运算
        if (si.getBjb0() == 1)
        {
            dpsy = dpsy - Convert.ToDouble(si.getExt2());
        }
        if (si.getBjb0()  == 2)
        {
            dpsy = dpsy / Convert.ToDouble(si.getExt2());
        }
        if (si.getxLog() == 1)
        {
            dpsy = Math.log10(dpsy);
        }
        //标准曲线为三次多项式的4个系数
        String[] Curve = si.getStandardCurve().split("\\|") ;
        if (Curve.length != 4) { return -1; }
        //以下是进行计算
        pnd_ydz = Convert.ToDouble(Curve[0]) + Convert.ToDouble(Curve[1]) * dpsy + Convert.ToDouble(Curve[2]) * Math.pow(dpsy, 2) + Convert.ToDouble(Curve[3]) * Math.pow(dpsy, 3);
        //以下是处理结果，如果是log ，则变相处理
        if (si.getyLog() == 1)
        {
            pnd_ydz = Math.pow(10, pnd_ydz);
        }
        return pnd_ydz;
    }
    /**
     * 获取曲线的点
     * 例:1,2|3,4|5,6
     * map中x轴为：1|3|5
     * y轴为：2|4|6
     */
    public static Map getPoints(String line){
        // Items that do not split into exactly two comma-separated parts are skipped, so an empty
        // line gives two empty lists, and a non-numeric part throws NumberFormatException;
        // x.get(i) pairs with y.get(i).
        Map<String, List<Double>> map = new HashMap<>();
        List<Double> xList = new ArrayList<>();
        List<Double> yList = new ArrayList<>();
        String[]array=line.split("\\|");
        if(array.length>0){
            for(String u:array){
                String[]temp=u.split(",");
                if(temp!=null&&temp.length==2){
                    xList.add(Double.parseDouble(temp[0]));
                    yList.add(Double.parseDouble(temp[1]));
                }
            }
        }
        map.put("x", xList);
        map.put("y", yList);
        return map;
    }
}
