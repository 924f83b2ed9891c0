/*
 * Abstract base whose subclasses turn a raw byte array into a FindTcResultDto.
 */
package com.example.detection;

import com.example.detection.dto.FindTcResultDto;

abstract class DetectionService {
	abstract FindTcResultDto detect(byte[] datas);
}
