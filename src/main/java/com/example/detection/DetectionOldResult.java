/*
 * Turns the tc value in a FindTcResultDto into a concentration string using the calibration
 * settings in SequenceInfo. It writes the result and a status message into that same DTO and
 * returns it. A non-positive tc is rejected, and an optional tc window clamps values that fall
 * outside it. Otherwise CalculateUtil.GetMic supplies the concentration, which is reported as
 * "<min" or ">max" when it falls outside the range.
 */
package com.example.detection;

import com.example.detection.calculate.CalculateUtil;
import com.example.detection.dto.FindTcResultDto;
import com.syveno.utils.StringUtils;
import com.syveno.utils.domain.SequenceInfo;

public class DetectionOldResult {
	@SuppressWarnings("deprecation")
	public static FindTcResultDto getResult(FindTcResultDto findTcResultDto,SequenceInfo sequenceInfo) {
		try {
			double jcTc = findTcResultDto.getTc();
			
			if (jcTc <= 0) {
				findTcResultDto.setStatus(false);
				findTcResultDto.setMessage("TC比小于0");
				findTcResultDto.setConcentration("无效");
				return findTcResultDto;
			}
			
			String ext6 = sequenceInfo.getExt6();
			// ext6 holds "minTc,maxTc,direction". A blank ext6, or one without exactly three
			// parts, skips the window check below.
			String[] yuzhis = StringUtils.isBlank(ext6)?new String[]{}:ext6.split(",");
			
			float maxRange = sequenceInfo.getRangeMax();
			float minRange = sequenceInfo.getRangeMin();
			String maxRangeString = DetectionUtils.formatFloat(maxRange);
			String minRangeString = DetectionUtils.formatFloat(minRange);
			
			if(yuzhis.length==3){
				// Direction 0 is reversed: with ext6 "0.2,1.5,0" and tc 1.8, the result is "<"
				// plus the minimum range. Direction 1 gives ">" plus the maximum for the same
				// input, and any other direction skips both checks.
				int xianxing=Integer.valueOf(yuzhis[2]);
				if(xianxing==0){//反向
					if (jcTc > Double.valueOf(yuzhis[1])) {
						findTcResultDto.setMessage("曲线方向:反向,tc比值:"+jcTc+"大于最大值:"+Double.valueOf(yuzhis[1]));
						findTcResultDto.setConcentration("<"+minRangeString);
						return findTcResultDto; 
					}
					if (jcTc < Double.valueOf(yuzhis[0])) {
						findTcResultDto.setMessage("曲线方向:反向,tc比值:"+jcTc+"小于最小值:"+Double.valueOf(yuzhis[0]));
						findTcResultDto.setConcentration(">"+maxRangeString);
						return findTcResultDto;
					}
				}else if(xianxing==1){//正向
					if (jcTc < Double.valueOf(yuzhis[0])) {
						findTcResultDto.setMessage("曲线方向:正向,tc比值:"+jcTc+"小于最小值:"+Double.valueOf(yuzhis[0]));
						findTcResultDto.setConcentration("<"+minRangeString);
						return findTcResultDto; 
					}
					if (jcTc > Double.valueOf(yuzhis[1])) {
						findTcResultDto.setMessage("曲线方向:正向,tc比值:"+jcTc+"大于最大值:"+Double.valueOf(yuzhis[1]));
						findTcResultDto.setConcentration(">"+maxRangeString);
						return findTcResultDto;
					}
				}
			}
			
			double jcResultMic = CalculateUtil.GetMic(sequenceInfo, jcTc);
			// GetMic may return an infinity. Negative infinity is reported as below the minimum,
			// positive infinity as above the maximum.
			if (Double.isInfinite(jcResultMic)) {
				if(jcResultMic < 1.0){//无穷小
					findTcResultDto.setMessage("浓度:无穷小");
					findTcResultDto.setConcentration("<"+minRangeString);
					return findTcResultDto;
				}else{//无穷大
					findTcResultDto.setMessage("浓度:无穷大");
					findTcResultDto.setConcentration(">"+maxRangeString);
					return findTcResultDto;
				}
			}
			// ext1 gives the decimal count for the reported value. Blank means 0, and non-numeric
			// text throws into the catch below.
			String digitRenal = StringUtils.trim(sequenceInfo.getExt1());
			int renal = 0;
			if(StringUtils.isBlank(digitRenal)){
				renal=0;
			}else{
				renal = Integer.parseInt(digitRenal);
			}
			if (jcResultMic > maxRange) {
				findTcResultDto.setMessage("浓度大于最大值:"+jcResultMic+">"+maxRange);
				findTcResultDto.setConcentration(">" + maxRangeString);
				return findTcResultDto;
			} else if (jcResultMic < minRange) {
				findTcResultDto.setMessage("浓度小于最小值:"+jcResultMic+"<"+minRange);
				findTcResultDto.setConcentration("<" + minRangeString);
				return findTcResultDto;
			} else {
				findTcResultDto.setMessage("计算正常");
				findTcResultDto.setConcentration(DetectionNewResult.doubleSaveDigit(jcResultMic, renal));
				return findTcResultDto;
			}
		} catch (Exception e) {
			findTcResultDto.setStatus(false);
			findTcResultDto.setMessage("计算出错");
			e.printStackTrace();
		}
		return findTcResultDto;
	}
}
