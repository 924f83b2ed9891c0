/*
 * Holds one expandable group for sample-registration detection. It has a QyJcSublistGroup header,
 * a list of DetectionResultInfo rows in the middle, a footer string, and expanded and selected
 * flags used by the view. New instances start expanded and unselected, with no footer.
 */
package com.syveno.animaldetection.factoryAgentMvp.been;

import com.syveno.utils.domain.DetectionResultInfo;
import com.syveno.utils.domain.QyJcSublistGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 可扩展型取样登记参数实体类
 * detection
 */

public class ExpandableSampleDetection {
    //头
    private QyJcSublistGroup qyJcSublistGroup;
    //尾
    private String footer;
    //中间区域
    private List<DetectionResultInfo> detectionResultInfos;
    //是否是扩展状态
    private boolean isExpand;

    public QyJcSublistGroup getQyJcSublistGroup() {
        return qyJcSublistGroup;
    }

    public void setQyJcSublistGroup(QyJcSublistGroup qyJcSublistGroup) {
        this.qyJcSublistGroup = qyJcSublistGroup;
    }

    public String getFooter() {
        return footer;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    /**
     * Returns the stored list itself, so a caller who edits it changes this group's rows.
     */
    public List<DetectionResultInfo> getDetectionResultInfos() {
        return detectionResultInfos;
    }

    /**
     * Accepts only an ArrayList, although the constructor and getter use List. The reference is
     * stored as given.
     */
    public void setDetectionResultInfos(ArrayList<DetectionResultInfo> detectionResultInfos) {
        this.detectionResultInfos = detectionResultInfos;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    //是否被选中
    private boolean selection;

    public boolean isSelection() {
        return selection;
    }

    public void setSelection(boolean selection) {
        this.selection = selection;
    }

    /**
     * isExpand starts true, so a new group shows its rows. footer stays null and selection false
     * until their setters are called.
     */
    public ExpandableSampleDetection(QyJcSublistGroup qyJcSublistGroup, List<DetectionResultInfo> detectionResultInfos) {
        this.qyJcSublistGroup = qyJcSublistGroup;
        this.detectionResultInfos = detectionResultInfos;
        isExpand = true;
    }
}
