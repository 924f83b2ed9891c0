/*
 * Calls getTc with its flag false and, when its status is true, calls getResultSpline, which
 * updates that DTO before it is returned.
 */
package com.example.detection;

import com.example.detection.dto.FindTcResultDto;
import com.example.detection.dto.JcReagentSequenceExtDto;

public class DetectionServiceImpl_1_2 implements DetectionServiceI {
	@Override
	public FindTcResultDto detect(byte[] datas,JcReagentSequenceExtDto jcReagentSequenceExtDto) {
		FindTcResultDto findTcResultDto=new FindTcResultDto();
		try {
			findTcResultDto=DetectionServiceUtils.getTc(datas,jcReagentSequenceExtDto,false);
			if(!findTcResultDto.isStatus()){
				return findTcResultDto;
			}
			
			// The return value is not assigned, so only the changes made to the passed DTO reach
			// the caller.
			DetectionServiceUtils.getResultSpline(findTcResultDto,jcReagentSequenceExtDto);

			return findTcResultDto;
		} catch (Exception e) {
			findTcResultDto.setStatus(false);
			if(DetectionUtils.lanSet.equals("zh_CN")){
				findTcResultDto.setMessage("计算出错");
			}else{
				findTcResultDto.setMessage("Calculation error");
			}
			e.printStackTrace();
		}
		return findTcResultDto;
	}
}
