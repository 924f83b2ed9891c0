/*
 * Request carrying one DtoQyJcTaskInfo on top of the shared request fields.
 */
package com.syveno.animaldetection.infrastructure.dto.company;

import com.syveno.animaldetection.infrastructure.dto.DtoCommonRequest;

public class DtoTaskAddRequest extends DtoCommonRequest {
    public DtoQyJcTaskInfo entity;   //当前检测任务
}
