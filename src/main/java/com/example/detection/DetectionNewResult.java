/*
 * Produces the concentration text for a measured tc value by passing the FindTcResultDto and
 * SequenceInfo on to DetectionOldResult.getResult, whose outcome is returned unchanged. The two
 * formatting helpers render a double with a fixed count of decimals. DetectionOldResult calls
 * doubleSaveDigit for the value it reports, and doubleSaveDigit2 parses that text back into a
 * double.
 */
package com.example.detection;

import com.example.detection.calculate.Convert;
import com.example.detection.dto.FindTcResultDto;
import com.example.detection.mathnet.MathNet;
import com.syveno.utils.StringUtils;
import com.syveno.utils.domain.SequenceInfo;

import java.util.Locale;

public class DetectionNewResult {
	@SuppressWarnings("deprecation")
	public static FindTcResultDto getResult(FindTcResultDto findTcResultDto,SequenceInfo sequenceInfo) {
		double tc = findTcResultDto.getTc();
		String ext3=sequenceInfo.getExt3();
		if(!"1".equals("1")&&!StringUtils.isBlank(ext3)){
			String[] nongduList = ext3.split("[|]");
			double[] nongduStrProportion = new double[nongduList.length];
			double[] nongduStrConcentration = new double[nongduList.length];
			for (int x = 0; x < nongduList.length; x++) {
				nongduStrProportion[x] = Convert.ToDouble(nongduList[x].split(",")[0]);
				nongduStrConcentration[x] = Convert.ToDouble(nongduList[x].split(",")[1]);
			}
			String digitRenal = sequenceInfo.getExt1().toString();
			int renal = Integer.parseInt(digitRenal);
			double maxConcentration = Convert.ToDouble(sequenceInfo.getRangeMax().toString());
			double minConcentration = Convert.ToDouble(sequenceInfo.getRangeMin().toString());
			String[] direOfTheCurve = sequenceInfo.getExt6().split(",");
			double minTcProportion = Convert.ToDouble(direOfTheCurve[0]);
			double maxTcProportion = Convert.ToDouble(direOfTheCurve[1]);
			
			if(minTcProportion>maxTcProportion){
				minTcProportion = Convert.ToDouble(direOfTheCurve[1]);
				maxTcProportion = Convert.ToDouble(direOfTheCurve[0]);
			}
			double concentrationResult = 0;
			if (!"0".equals(direOfTheCurve[2])) {
				if (tc > maxTcProportion) {
					findTcResultDto.setConcentration(">"+doubleSaveDigit(maxConcentration, renal));
					return findTcResultDto;
				}
				if (tc < minTcProportion) {
					findTcResultDto.setConcentration("<"+doubleSaveDigit(minConcentration, renal));
					return findTcResultDto;
				}
			}else{
				if (tc > maxTcProportion) {
					findTcResultDto.setConcentration("<"+doubleSaveDigit(minConcentration, renal));
					return findTcResultDto;
				}
				if (tc < minTcProportion) {
					findTcResultDto.setConcentration(">"+doubleSaveDigit(maxConcentration, renal));
					return findTcResultDto;
				}
			}
			
			try{
				concentrationResult = MathNet.InterpolateRationalFloaterHormannSorted(nongduStrProportion, nongduStrConcentration).Interpolate(tc);
			} catch (Exception ex) {
				concentrationResult=0;
			}
			
			if (tc <= maxTcProportion&&tc>=minTcProportion&&concentrationResult<=maxConcentration&&concentrationResult>=minConcentration) {
				findTcResultDto.setConcentration("" + doubleSaveDigit(concentrationResult, renal));
			} else {
				if (concentrationResult > maxConcentration) {
					findTcResultDto.setConcentration(">"+doubleSaveDigit(maxConcentration, renal));
				} else if (concentrationResult < minConcentration) {
					findTcResultDto.setConcentration("<"+doubleSaveDigit(minConcentration, renal));
				} else {
					findTcResultDto.setConcentration("-1");
				}
			}
			
			return findTcResultDto;
		}else{
			return DetectionOldResult.getResult(findTcResultDto,sequenceInfo);
		}
	}
	/**
	 * Whole numbers come back with no decimal part at all, because the floor test passes before
	 * digit is read: 5.0 gives "5" even when digit is 2. For a digit of zero or less, the value
	 * goes through Math.round, so 2.5 gives "3" and 2.4 gives "2". Otherwise String.format with
	 * "%.<digit>f" pads or rounds to exactly digit decimals: 3.14159 with 2 gives "3.14", and 1.5
	 * with 3 gives "1.500". Locale.ROOT keeps the decimal separator as '.' whatever the default
	 * locale is.
	 */
	public static String doubleSaveDigit(double doubleValue, int digit) {
		double floorValue = Math.floor(doubleValue);
		if (floorValue == doubleValue) {
			return (long) floorValue + "";
		}
		if (digit <= 0) {
			return Math.round(doubleValue) + "";
		} else
			return String.format(Locale.ROOT, "%." + digit + "f", doubleValue);
	}
	
	/**
	 * Rounds by way of the text form, so 3.14159 with 2 decimals becomes 3.14 and 7.0 stays 7.0.
	 * Double.parseDouble can read the result because Locale.ROOT fixes the '.' separator.
	 */
	public static double doubleSaveDigit2(double doubleValue, int digit) {
		String result = doubleSaveDigit(doubleValue, digit);
		return Double.parseDouble(result);
	}
}
