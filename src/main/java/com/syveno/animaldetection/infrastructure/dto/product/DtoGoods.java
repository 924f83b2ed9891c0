/*
 * Describes one product on top of the base result data: a test-project text, a code, specification
 * entries and attachment entries. No field is initialised, so each getter returns null until its
 * setter runs, and each setter keeps the caller's list reference rather than a copy.
 */
package com.syveno.animaldetection.infrastructure.dto.product;

import com.syveno.animaldetection.infrastructure.dto.DtoBaseResultData;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable itself, while DtoGoodsList, which holds a list of these, does not
 * declare it.
 */
public class DtoGoods extends DtoBaseResultData implements Serializable {
    /*检测项目*/
    private String testProject;

    public String getTestProject() {
        return testProject;
    }

    public void setTestProject(String testProject) {
        this.testProject = testProject;
    }

    private String code;
    /*规格*/
    private List<DtoGoodsSpec> details;
    /*附件列表*/
    private List<DtoGoodsRes> attachments;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<DtoGoodsSpec> getDetails() {
        return details;
    }

    public void setDetails(List<DtoGoodsSpec> details) {
        this.details = details;
    }

    public List<DtoGoodsRes> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<DtoGoodsRes> attachments) {
        this.attachments = attachments;
    }
}
