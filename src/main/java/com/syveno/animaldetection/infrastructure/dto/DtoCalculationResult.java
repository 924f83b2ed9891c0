package com.syveno.animaldetection.infrastructure.dto;

import com.example.detection.dto.CalculationResultDto;

/**
 * Adds the calculation payload to the standard result code and message.
 */
public class DtoCalculationResult extends DtoBaseResultData{
    private CalculationResultDto calculationResult;

    public CalculationResultDto getCalculationResult() {
        return calculationResult;
    }

    public void setCalculationResult(CalculationResultDto calculationResult) {
        this.calculationResult = calculationResult;
    }
}
