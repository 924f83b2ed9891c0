/*
 * Contract taking raw byte data and a JcReagentSequenceExtDto and returning a filled
 * FindTcResultDto.
 */
package com.example.detection;

import com.example.detection.dto.FindTcResultDto;
import com.example.detection.dto.JcReagentSequenceExtDto;

public interface DetectionServiceI {
	public FindTcResultDto detect(byte[] datas,JcReagentSequenceExtDto jcReagentSequenceExtDto);
}
