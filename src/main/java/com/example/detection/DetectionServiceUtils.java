/*
 * Turns raw optical strip readings into a control-line/test-line ratio and then into a
 * concentration or qualitative label. getTc smooths or converts the bytes through CalculateUtil,
 * finds the C and T peaks and their baselines, and stores the ratio t/c in a FindTcResultDto. The
 * caller then passes that dto, with the same reagent sequence, to getResultFitting (cubic
 * polynomial from GetMic), getResultSpline (rational interpolation over a point list) or
 * getResultQualitative (cutoff comparison). Thresholds TC, fv and minTValue are static and shared:
 * setConfig reloads them from DetectionConfig at every getTc call, so concurrent calls see
 * whichever values were loaded last.
 */
package com.example.detection;

import android.text.TextUtils;

import com.example.detection.calculate.CalculateUtil;
import com.example.detection.calculate.Convert;
import com.example.detection.dto.FindTcResultDto;
import com.example.detection.dto.JcReagentSequenceExtDto;
import com.example.detection.dto.ResponseDto;
import com.example.detection.mathnet.MathNet;
import com.syveno.utils.StringUtils;
import com.syveno.utils.domain.DetectionConfig;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class DetectionServiceUtils {

    /**
     * Fraction of the reagent's cSugges that the net C height must reach; 0.3 is both the default
     * and the fallback when the configured ratio is zero or negative.
     */
    public static double TC = 0.3d;

    /**
     * Limit on the percentage returned by variance() over the C peak window; a weak C line is
     * rejected only when its spread is also below this value.
     */
    public static double fv = 5.0;

    /**
     * Lowest net T height, measured against the combined baseline and against each side baseline,
     * that still yields a nonzero ratio.
     */
    public static double minTValue = 30000;

    /**
     * Reloads the three thresholds from the first stored DetectionConfig; any exception, including
     * an unparsable number, restores all three defaults together rather than keeping the partly
     * read values.
     */
    public static void setConfig(){
        try {
            DetectionConfig detectionConfig = DetectionConfig.first(DetectionConfig.class);
            if(detectionConfig != null){
                fv = Double.parseDouble(detectionConfig.getVariance());
            }
            // minTValue is read only inside this branch, so with a blank ratio it keeps its
            // earlier value.
            if (!TextUtils.isEmpty(detectionConfig.getRatio())){
                TC = Double.parseDouble(detectionConfig.getRatio());
                if(TC <= 0){
                    TC = 0.3d;
                }
                minTValue = Double.parseDouble(detectionConfig.getMinTValue());
            }
        } catch (Exception e) {
            e.printStackTrace();
            fv = 5.0;
            TC = 0.3d;
            minTValue = 30000;
        }
    }


    public static double getMinTValue() {
        return minTValue;
    }

    /// <summary>
    /// 处理光值数据
    /// </summary>
    public static FindTcResultDto getTc(byte[] byData, JcReagentSequenceExtDto jcReagentSequence, boolean smooth) throws Exception {
        // Status stays false on every early return and on any exception; only the two success
        // paths further down set it true.
        FindTcResultDto result = new FindTcResultDto();
        result.setStatus(false);
        try {
            // Rejects a null sequence or one whose fittingParam does not split into exactly four
            // parts, before any bytes are read.
            ResponseDto sequenceCheckRsp = checkSequence(jcReagentSequence);
            if (!sequenceCheckRsp.isSuccess()) {
                result.setMessage(sequenceCheckRsp.getMessage());
                return result;
            }
            List<Double> datas; //曲线光值
            // The curve is stored in the result even when a later step fails, so callers can still
            // plot it.
            if (smooth) {
                datas = CalculateUtil.GetPoint(byData); //光值计算后数据
            } else {
                datas = CalculateUtil.GetPointNo(byData); //光值计算后数据
            }
            result.setDatas(datas);

            // Indices are parsed as doubles and truncated, so "12.7" becomes 12; a blank cIndex
            // throws and lands in the catch below.
            int cStart = (int) Double.parseDouble(jcReagentSequence.getcIndex());

            int cEnd; //获取窗口方式
            if (StringUtils.isBlank(jcReagentSequence.getcEnd())) {
                cEnd = 0;
            } else {
                cEnd = (int) Double.parseDouble(jcReagentSequence.getcEnd());
            }

            int zikdx; //获取峰宽
            if (StringUtils.isBlank(jcReagentSequence.getcWidth())) {
                zikdx = 0;
            } else {
                zikdx = (int) Double.parseDouble(jcReagentSequence.getcWidth());
            }

            int TStart; //获取T检测线峰值计算起始点
            if (StringUtils.isBlank(jcReagentSequence.gettIndex())) {
                TStart = 0;
            } else {
                TStart = (int) Double.parseDouble(jcReagentSequence.gettIndex());
            }

            // cSugges has no blank default, so an empty value throws NumberFormatException and
            // ends the call with its message.
            float cSugges = Float.parseFloat(jcReagentSequence.getcSugges());

            double c_a, c_b, t_a, t_b, bas_C, bas_T, bas_A, bas_B;
            int cPeakIndex;
            int tPeakIndex;
            // With no usable end or width the C peak is searched around cIndex instead of across
            // an explicit window.
            boolean bEn = cEnd <= 0 || zikdx <= 0;
            if (bEn) {
                c_a = cStart;
                //c线
                if (c_a < 30)
                    c_a = 30;
                // c_a is raised to at least 30 so the start argument c_a-15 stays at 15 or above;
                // e.g. cIndex 100 passes start 85 and count 30, and the max of that window becomes
                // the peak height.
                List<Double> cCurve = Convert.GetRange(datas, (int) c_a - 15, 30);
                c_b = Collections.max(cCurve);
                cPeakIndex = Convert.indexOf(datas, c_b, (int) c_a - 15, (int) c_a + 15);
                // Clamping the peak index to 30 keeps the later baseline window cPeakIndex-25 from
                // starting below index 5.
                if (cPeakIndex < 30)
                    cPeakIndex = 30;
            } else {
                c_a = cStart;
                // Here the window runs from cIndex for cEnd-cStart points, e.g. cIndex 100 and
                // cEnd 140 give 40 points.
                List<Double> cCurve = Convert.GetRange(datas, (int) c_a, cEnd - cStart);
                c_b = Collections.max(cCurve);
                cPeakIndex = Convert.indexOf(datas, c_b, (int) c_a);
            }
            result.setDbfx(cPeakIndex);
            result.setDbfy(c_b);
            //t线
            if (TStart > 0) {
                // An explicit T index wins: the search window starts 8 points before it with count
                // 16, centring roughly on that index.
                t_a = TStart - 8;
                List<Double> cCurve = Convert.GetRange(datas, (int) t_a, 16);
                t_b = Collections.max(cCurve);
                tPeakIndex = Convert.indexOf(datas, t_b, (int) t_a);
            } else {
                if (bEn) {
                    // Without a T index the T window is placed relative to the found C peak, e.g.
                    // a C peak at 102 gives a 21-point window starting at 142.
                    t_a = cPeakIndex + 40;
                    List<Double> cCurve = Convert.GetRange(datas, (int) t_a, 21);
                    t_b = Collections.max(cCurve);
                    tPeakIndex = Convert.indexOf(datas, t_b, (int) t_a);
                } else {
                    // With a configured width the T window starts width-10 points after the C
                    // peak, e.g. width 45 and peak 102 give start 137.
                    t_a = zikdx + cPeakIndex - 10;
                    List<Double> cCurve = Convert.GetRange(datas, (int) t_a, 21);
                    t_b = Collections.max(cCurve);
                    tPeakIndex = Convert.indexOf(datas, t_b, (int) t_a);
                }
            }
            result.setMbfx(tPeakIndex);
            result.setMbfy(t_b);
            //c线基线值
            bas_C = Collections.min(Convert.GetRange(datas, cPeakIndex - 10, 8)); //峰的前面
            bas_A = Collections.min(Convert.GetRange(datas, cPeakIndex + 2, 8)); //峰的后面

            //T线基线值
            bas_T = Collections.min(Convert.GetRange(datas, tPeakIndex - 10, 8)); //峰的前面
            bas_B = Collections.min(Convert.GetRange(datas, tPeakIndex + 2, 8)); //峰的后面
            //判读线基线值
            List<Double> aCurve = Convert.GetRange(datas, cPeakIndex - 25, 5);
            double aY = Convert.Average(aCurve);
            //质控线基线值
            List<Double> bCurve = Convert.GetRange(datas, tPeakIndex + 20, 10);
            double bY = Convert.Average(bCurve); //质控线
            //C峰基线
            double cBase = (bas_C + bas_A) / 2.0d;
            //T峰基线
            double tBase = (bas_T + bas_B) / 2.0d;
            result.setCbottom((int) cBase);
            result.setTbottom((int) tBase);

            // c_a and t_a are reused here to hold the net heights, peak minus averaged baseline.
            c_a = c_b - cBase; //真实C值
            t_a = t_b - tBase; //真实T值

            result.setAY(aY);
            result.setBY(bY);
            result.setcHeight(c_a);
            result.settHeight(t_a);
            result.setcSugges(cSugges * 1.0d);
            // Spread of the 16 points around the C peak, as a percentage of their mean, compared
            // with fv below.
            result.setVariance(variance(Convert.GetRange(datas, cPeakIndex - 8, 16)));
            // 获取阈值
            setConfig();
            // This block does not return, so its Tc and message stay only if none of the following
            // branches replaces them.
            if (c_a <= 30000 && t_a <= 30000) {
                result.setTc(-1d);
                if (DetectionUtils.lanSet.equals("zh_CN")) {
                    result.setConcentration("无效");
                    result.setMessage("C线值过低");
                } else {
                    result.setConcentration("invalid");
                    result.setMessage("C line value is too low");
                }
            }
            // Weak C check, e.g. cSugges 500000 with TC 0.3 rejects a net C below 150000 when the
            // window spread is under fv; Tc 0 with status false marks the strip invalid.
            if (c_a < cSugges * getTC() && result.getVariance() < fv) {
                result.setTc(0.0);
                if (DetectionUtils.lanSet.equals("zh_CN")) {
                    result.setMessage("C线值过低,小于参考值" + cSugges + "的" + getPercent());
                    result.setConcentration("无效");
                } else {
                    result.setMessage("C line value is too low less than the reference value" + cSugges + "of" + getPercent());
                    result.setConcentration("invalid");
                }
                return result;
            } else if (c_a <= 0) {
                result.setTc(-1.0);
                if (DetectionUtils.lanSet.equals("zh_CN")) {
                    result.setConcentration("无效");
                    result.setMessage("C线值过低");
                } else {
                    result.setConcentration("invalid");
                    result.setMessage("C line value is too low");
                }
                return result;
            } else if (t_a <= DetectionServiceUtils.getMinTValue() || t_b - bas_T < DetectionServiceUtils.getMinTValue() || t_b - bas_B < DetectionServiceUtils.getMinTValue()) { //直接阻断
                result.setTc(0.0);
                result.setStatus(true);
                return result;
            } else {
                // Ratio of net T to net C, e.g. 50000/200000 gives 0.25, passed through
                // doubleSaveDigit2 with 4 as its digit argument.
                result.setTc(DetectionNewResult.doubleSaveDigit2(new BigDecimal(t_a / c_a).doubleValue(), 4));
            }
            result.setStatus(true);
        } catch (Exception ex) {
            result.setMessage(ex.getMessage());
        }

        return result;
    }

    private static double getTC() {
        return TC;
    }
    /**
     * Formats TC as a percentage with two decimals for the weak-C message; 0.3 reads as 30.00% in
     * an English locale.
     */
    private static String getPercent(){
        NumberFormat percentFormat = NumberFormat.getPercentInstance();
        percentFormat.setMinimumFractionDigits(2);
        return percentFormat.format(getTC());
    }
    /**
     * 拟合
     */
    public static void getResultFitting(FindTcResultDto cresultDto, JcReagentSequenceExtDto jc) {
        //得到Tc计算结果
        double Tc = cresultDto.getTc();

        // The joined string always has at least two commas, so it is never blank; split drops
        // trailing empty strings, so a blank sType gives fewer than three parts and the range
        // checks below are skipped.
        String TcLPlatform = jc.getTcMin() + "," + jc.getTcMax() + "," + jc.getsType();
        String[] mpoint;
        if (StringUtils.isBlank(TcLPlatform)) {
            mpoint = new String[0];
        } else {
            mpoint = TcLPlatform.split(",");
        }

        // Unparsable or null range bounds fall back to -1, which then appears in the formatted
        // limits and comparisons.
        float maxValue = stringToFloat(jc.getRangeMax(), -1f);
        float minValue = stringToFloat(jc.getRangeMin(), -1f);

        String smv, smi;

        smv = DetectionUtils.formatFloat(maxValue);
        smi = DetectionUtils.formatFloat(minValue);
        if (mpoint.length == 3) {
            int dicType = Integer.valueOf(mpoint[2]);
            // Type 0 is the falling curve: a ratio above the Tc maximum reports below the lowest
            // concentration and a ratio below the minimum reports above the highest. Type 1 maps
            // the same cases the other way round; any other type skips both checks.
            if (dicType == 0) {
                if (Tc > Double.valueOf(mpoint[1])) {
                    if (DetectionUtils.lanSet.equals("zh_CN")) {
                        cresultDto.setMessage("曲线方向:反向,tc比值:" + Tc + "大于最大值:" + Double.valueOf(mpoint[1]));
                        cresultDto.setConcentration("<" + smi);
                    } else {
                        cresultDto.setMessage("Curve direction: reverse, tc ratio:" + Tc + "Greater than the maximum:" + Double.valueOf(mpoint[1]));
                        cresultDto.setConcentration("<" + smi);
                    }
                    return;
                } else if (Tc < Double.valueOf(mpoint[0])) {
                    if (DetectionUtils.lanSet.equals("zh_CN")) {
                        cresultDto.setMessage("曲线方向:反向,tc比值:" + Tc + "小于最小值:" + Double.valueOf(mpoint[0]));
                    } else {
                        cresultDto.setMessage("Curve direction: reverse, tc ratio:" + Tc + "Less than the minimum:" + Double.valueOf(mpoint[0]));
                    }
                    cresultDto.setConcentration(">" + smv);
                    return;
                }
            } else if (dicType == 1) {
                if (Tc < Double.valueOf(mpoint[0])) {
                    if (DetectionUtils.lanSet.equals("zh_CN")) {
                        cresultDto.setMessage("曲线方向:正向,tc比值:" + Tc + "小于最小值:" + Double.valueOf(mpoint[0]));
                    } else {
                        cresultDto.setMessage("Curve direction: positive, tc ratio:" + Tc + "Less than the minimum:" + Double.valueOf(mpoint[0]));
                    }
                    cresultDto.setConcentration("<" + smi);
                    return;
                } else if (Tc > Double.valueOf(mpoint[1])) {
                    cresultDto.setMessage("Curve direction: positive, tc ratio:" + Tc + "Greater than the maximum:" + Double.valueOf(mpoint[1]));
                    cresultDto.setConcentration(">" + smv);
                    return;
                }
            }
        }
        //2、计算结果
        double pp = GetMic(jc, Tc);
        // An infinite result comes from GetMic's polynomial or antilog overflowing; negative
        // infinity falls into the pp < 1 branch and reports below the range.
        if (Double.isInfinite(pp)) {
            //小于0，则为无穷小
            if (pp < 1) {
                if (DetectionUtils.lanSet.equals("zh_CN")) {
                    cresultDto.setMessage("浓度:无穷小");
                } else {
                    cresultDto.setMessage("Concentration: infinitesimal");
                }
                cresultDto.setConcentration("<" + smi);
            } else {
                if (DetectionUtils.lanSet.equals("zh_CN")) {
                    cresultDto.setMessage("浓度:无穷大");
                } else {
                    cresultDto.setMessage("Concentration: infinity");
                }
                cresultDto.setConcentration(">" + smv);
            }
        } else {
            // A blank decimal count keeps 0 digits; a non-numeric one throws NumberFormatException
            // out of this method, since nothing here catches it.
            String sbit = jc.getBitNum();
            int bitNum = 0;
            if (!StringUtils.isBlank(sbit)) {
                bitNum = Integer.parseInt(sbit);
            }

            // Range checks use the float bounds, so with both bounds at their -1 default every
            // finite pp above -1 reports above the maximum.
            if (pp > maxValue) {
                if (DetectionUtils.lanSet.equals("zh_CN")) {
                    cresultDto.setMessage("浓度大于最大值:" + pp + ">" + maxValue);
                } else {
                    cresultDto.setMessage("Concentration is greater than the maximum:" + pp + ">" + maxValue);
                }
                cresultDto.setConcentration(">" + smv);
            } else if (pp < minValue) {
                if (DetectionUtils.lanSet.equals("zh_CN")) {
                    cresultDto.setMessage("浓度小于最小值:" + pp + "<" + minValue);
                } else {
                    cresultDto.setMessage("The concentration is less than the minimum:" + pp + "<" + minValue);
                }
                cresultDto.setConcentration("<" + smi);
            } else {
                if (DetectionUtils.lanSet.equals("zh_CN")) {
                    cresultDto.setMessage("计算正常");
                } else {
                    cresultDto.setMessage("Normal calculation");
                }
                cresultDto.setConcentration(DetectionNewResult.doubleSaveDigit(pp, bitNum));
            }
        }
    }

    /**
     * 样条插值法
     */
    public static void getResultSpline(FindTcResultDto cresultDto, JcReagentSequenceExtDto jc) {
        // Points arrive as "x,y|x,y|..." and at least two are needed, because indices 1 and size-2
        // are read below.
        double Tc = cresultDto.getTc();

        String obj2 = jc.getPointLst();

        List<Double> xListt = new ArrayList<Double>();
        List<Double> yListt = new ArrayList<Double>();
        List<Double> xList = new ArrayList<Double>();
        List<Double> yList = new ArrayList<Double>();

        // The pipe is put in a character class because split takes a regular expression and a bare
        // | would match the empty string.
        String points[] = obj2.split("[|]");

        double document[] = new double[points.length];
        double values[] = new double[points.length];
        double document2[] = new double[points.length - 1];
        double values2[] = new double[points.length - 1];

        for (int i = 0; i < points.length; i++) {
            document[i] = Convert.ToDouble(points[i].split(",")[0]);
            values[i] = Convert.ToDouble(points[i].split(",")[1]);
            xListt.add(document[i]);
            yListt.add(values[i]);
        }

        // Runs of equal y values are collapsed to their midpoint, since repeated y values are
        // merged before interpolation. Example: (1,10),(2,20),(3,20),(4,30) becomes
        // (1,10),(2.5,20),(4,30) and sets fenduanOro.
        boolean fenduanOro = false;
        if (!yListt.get(1).equals(yListt.get(0))) {
            xList.add(xListt.get(0));
            yList.add(yListt.get(0));
        }

        // A point is kept only when it differs from both neighbours; the second of an equal pair
        // adds the midpoint, and the first of the pair is skipped by the look-ahead.
        for (int i = 1; i < yListt.size(); i++) {
            if (yListt.get(i).equals(yListt.get(i - 1))) {
                fenduanOro = true;
                double x = (xListt.get(i - 1) + xListt.get(i)) / 2;
                double y = (yListt.get(i - 1) + yListt.get(i)) / 2;
                xList.add(x);
                yList.add(y);
            } else if (i < yListt.size() - 1 && !yListt.get(i).equals(yListt.get(i + 1))) {
                xList.add(xListt.get(i));
                yList.add(yListt.get(i));
            }
        }
        // The last point is added only when it differs from the one before, mirroring the
        // first-point check above.
        if (!yListt.get(yListt.size() - 1).equals(yListt.get(yListt.size() - 2))) {
            xList.add(xListt.get(xListt.size() - 1));
            yList.add(yListt.get(yListt.size() - 1));
        }

        //B0
        if (StringUtils.isNotBlank(jc.getB0())) { //使用B0
            // With a B0 value the first point is dropped, so interpolation runs over points
            // 1..n-1, taken from the merged lists when merging happened.
            if (fenduanOro) {
                document2 = new double[xList.size() - 1];
                values2 = new double[xList.size() - 1];
                Convert.arrayCopy(xList, 1, document2, 0, document2.length);
                Convert.arrayCopy(yList, 1, values2, 0, values2.length);
            } else {
                Convert.arrayCopy(document, 1, document2, 0, document2.length);
                Convert.arrayCopy(values, 1, values2, 0, values2.length);
            }
            // When x is logarithmic, Tc and every x value go through log10 together so they stay
            // on one scale; non-positive values become NaN or -Infinity.
            if ("1".equals(jc.getxLog())) { //log
                Tc = Math.log10(Tc);
                for (int i = 0; i < document2.length; i++) {
                    document2[i] = Math.log10(document2[i]);
                }
            }
        } else { //使用截距
            // Without B0 and with a log x axis, the merged lists replace the full arrays only when
            // merging happened; otherwise the original x values are logged in place.
            if ("1".equals(jc.getxLog())) { //log
                Tc = Math.log10(Tc);
                if (fenduanOro) {
                    document = new double[xList.size()];
                    values = new double[xList.size()];
                    for (int i = 0; i < xList.size(); i++) {
                        document[i] = Math.log10(xList.get(i));
                        values[i] = yList.get(i);
                    }
                } else {
                    for (int i = 0; i < points.length; i++) {
                        document[i] = Math.log10(document[i]);
                    }
                }
            }
        }


        int bitNmu = Convert.toInt32(jc.getBitNum()); //保留小数
        double max = Convert.ToDouble(jc.getRangeMax()); //结果范围
        double min = Convert.ToDouble(jc.getRangeMin());
        double tcmin = Convert.ToDouble(jc.getTcMin());//暂存Tc范围
        double tcmax = Convert.ToDouble(jc.getTcMax());
        // Bounds are swapped when entered in reverse, so tcmin is always the smaller for the
        // checks below.
        if (tcmin > tcmax) { //取小值
            tcmin = Convert.ToDouble(jc.getTcMax());
            tcmax = Convert.ToDouble(jc.getTcMin());
        }
        // sType "1" is a rising curve, where a high ratio means a high concentration; any other
        // value treats it as falling and swaps the > and < outcomes.
        if ("1".equals(jc.getsType())) {
            if (Tc > tcmax) {
                cresultDto.setConcentration(">" + DetectionNewResult.doubleSaveDigit(max, bitNmu));
                return;
            } else if (Tc < tcmin) {
                cresultDto.setConcentration("<" + DetectionNewResult.doubleSaveDigit(min, bitNmu));
                return;
            }
        } else {
            if (Tc > tcmax) {
                cresultDto.setConcentration("<" + DetectionNewResult.doubleSaveDigit(min, bitNmu));
                return;
            } else if (Tc < tcmin) {
                cresultDto.setConcentration(">" + DetectionNewResult.doubleSaveDigit(max, bitNmu));
                return;
            }
        }

        // pp stays 0 if interpolation throws, and that 0 is then judged against min and max like a
        // real result.
        double pp = 0;
        if (StringUtils.isNotBlank(jc.getB0())) { //使用B0
            try {
                pp = MathNet.InterpolateRationalFloaterHormannInplace(document2, values2).Interpolate(Tc);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                pp = MathNet.InterpolateRationalFloaterHormannInplace(document, values).Interpolate(Tc);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Tc is already inside the Tc range here, so this usually reduces to the pp range test;
        // "-1" is reached only when no comparison holds, such as a NaN result.
        if (Tc >= tcmin && Tc <= tcmax && pp >= min && pp <= max) {
            cresultDto.setConcentration(DetectionNewResult.doubleSaveDigit(pp, bitNmu));
        } else if (pp > max) {
            cresultDto.setConcentration(">" + DetectionNewResult.doubleSaveDigit(max, bitNmu));
        } else if (pp < min) {
            cresultDto.setConcentration("<" + DetectionNewResult.doubleSaveDigit(min, bitNmu));
        } else {
            cresultDto.setConcentration("-1");
        }
    }

    /**
     * 定性分析
     */
    public static void getResultQualitative(FindTcResultDto cresultDto, JcReagentSequenceExtDto jc) {
        // cutoffMax and cutoffMin must both parse, otherwise NumberFormatException leaves this
        // method uncaught.
        double Tc = cresultDto.getTc();
        //结果
        double value1 = Double.parseDouble(jc.getCutoffMax());
        double value2 = Double.parseDouble(jc.getCutoffMin());

        // Index 0 is above the upper cutoff and 1 is below the lower; a ratio equal to either
        // cutoff counts as suspicious.
        int resultIndex;
        if (Tc > value1)
            //阳
            resultIndex = 0;
        else if (Tc < value2)
            //阴
            resultIndex = 1;
        else
            //可疑
            resultIndex = 2;

        if (resultIndex == 2) {
            cresultDto.setConcentration(jc.getSuspiciousArea());
        } else {
            // 显示方式：0为阳/阴文字，其他为>/<符号
            List<List<String>> labels = new ArrayList<>();
            if (DetectionUtils.lanSet.equals("zh_CN")) {
                labels.add(Arrays.asList(new String[]{"阳", "阴"}));
            } else {
                labels.add(Arrays.asList(new String[]{"Yang", "Yin"}));
            }
            labels.add(Arrays.asList(new String[]{">", "<"}));
            // Show type "0" picks the word pair and any other value, including null, picks the
            // symbol pair.
            List<String> shownLabels = labels.get(!"0".equals(jc.getQualitativeShowType()) ? 1 : 0);
            // For sType "0" the chosen pair is reversed in place, so index 0 maps to the second
            // label, e.g. a ratio above cutoffMax then shows "<".
            if ("0".equals(jc.getsType())) {
                Collections.reverse(shownLabels);
            }
            cresultDto.setConcentration(shownLabels.get(resultIndex));
        }
    }

    /**
     * Succeeds only for a non-null sequence whose fittingParam splits into exactly four parts; an
     * unexpected exception leaves success false with no message.
     */
    private static ResponseDto checkSequence(JcReagentSequenceExtDto jcReagentSequence) {

        ResponseDto checkRsp = new ResponseDto();
        checkRsp.setSuccess(false);
        try {
            // 检查标准曲线数据
            if (jcReagentSequence == null) {
                if (DetectionUtils.lanSet.equals("zh_CN")) {
                    checkRsp.setMessage("标准曲线不能为空");
                } else {
                    checkRsp.setMessage("Standard curve cannot be empty");
                }

                return checkRsp;
            }

            String[] arrStandards;
            String fittingParam = jcReagentSequence.getFittingParam();
            if (fittingParam == null) {
                arrStandards = null;
            } else {
                // split drops trailing empty strings, so "1|2|3|" yields three parts and is
                // rejected.
                arrStandards = fittingParam.split("\\|");
            }

            if (arrStandards == null || arrStandards.length != 4) {
                if (DetectionUtils.lanSet.equals("zh_CN")) {
                    checkRsp.setMessage("标准曲线格式错误:fittingParam");
                } else {
                    checkRsp.setMessage("Standard curve format error:fittingParam");
                }

                return checkRsp;
            }
            checkRsp.setSuccess(true);
        } catch (Exception e) {

        }

        return checkRsp;
    }

    /**
     * Returns the population standard deviation as a percentage of the mean, e.g. [90,110] has
     * mean 100 and deviation 10, giving 10; null or empty input gives 0.
     */
    public static double variance(List<Double> values) {
        double standardDeviation = 0;
        try {
            if (values != null && values.size() > 0) {

                int m = values.size();
                double sum = 0;
                double mean = Convert.Average(values);// 求出样本数据的均值
                for (Double p : values) {
                    // 用每个样本数据与均值相减，再平方
                    sum += Math.pow(p - mean, 2);
                }

                standardDeviation = Math.sqrt(sum / m);// 样本标准差
                // A zero mean makes this division produce Infinity or NaN rather than throw.
                standardDeviation = standardDeviation / mean * 100;// 样本标准差/平均 *100
            }
        } catch (Exception e) {
        }

        return standardDeviation;
    }

    /**
     * 拟合方程
     */
    private static double GetMic(JcReagentSequenceExtDto jc, double Tc) {
        //如果Tc值为0，则为无穷小
        if (Tc == 0) {
            // A zero ratio returns 0 before any B0, log or polynomial step, so getResultFitting
            // compares 0 against the range.
            return 0;
        }

        //1、B0
        if ("1".equals(jc.getB0Status())) {
            // B0 status 1 subtracts B0 and status 2 divides by it; at most one applies because the
            // status holds a single value.
            Tc = Tc - Convert.ToDouble(jc.getB0());
        }

        //2、商B0
        if ("2".equals(jc.getB0Status())) {
            Tc = Tc / Convert.ToDouble(jc.getB0());
        }

        //2、对数
        if ("1".equals(jc.getxLog())) {
            Tc = Math.log10(Tc);
        }

        //3、源头
        String[] arrStandards = jc.getFittingParam().split("\\|");
        // Returns -1 as a marker when there are not exactly four coefficients; getResultFitting
        // then range-checks that -1 like any other value.
        if (arrStandards.length != 4) {
            return -1;
        }

        double c0 = Convert.ToDouble(arrStandards[0]);
        double c1 = Convert.ToDouble(arrStandards[1]);
        double c2 = Convert.ToDouble(arrStandards[2]);
        double c3 = Convert.ToDouble(arrStandards[3]);

        // Cubic in the adjusted ratio, e.g. coefficients 1|2|0|0 with Tc 0.5 give 2, which the
        // yLog step turns into 100.
        double pp = c0 + c1 * Tc + c2 * Math.pow(Tc, 2) + c3 * Math.pow(Tc, 3);

        //4、反对数
        if ("1".equals(jc.getyLog())) {
            pp = Math.pow(10, pp);
        }
        return pp;
    }

    /**
     * Parses as a double and truncates toward zero, so "3.9" gives 3 and "-3.9" gives -3; null or
     * unparsable text returns the default.
     */
    public static int stringToInt(String intstr, int defaultValue) {
        int result = defaultValue;
        try {
            double doubleDefaultValue = Double.parseDouble(intstr);
            result = (int) (doubleDefaultValue);
        } catch (Exception e) {
            return result;
        }

        return result;
    }

    /**
     * Same parsing as stringToInt but narrowed to float, so large or very precise values lose
     * precision; null or unparsable text returns the default.
     */
    public static float stringToFloat(String intstr, float defaultValue) {
        float result = defaultValue;
        try {
            double doubleDefaultValue = Double.parseDouble(intstr);
            result = (float) (doubleDefaultValue);
        } catch (Exception e) {
            return result;
        }

        return result;
    }
}
