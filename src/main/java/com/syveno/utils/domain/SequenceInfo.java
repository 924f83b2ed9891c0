/*
 * A kit batch record synced through BaseSync. It holds identity and shelf life, the C line window
 * and width, the test range, negative and positive cut-offs, chromatography time, dilution factor,
 * positive grades, and standard curve settings with their log and B0 switches. Numbers are boxed
 * Float or Integer, so any one of them may be null, and unboxing a null one throws
 * NullPointerException. Curve parameters, decimal places and per-reader settings arrive as text in
 * standardCurve and the ext columns, and callers must parse them.
 */
package com.syveno.utils.domain;

import com.syveno.utils.annotation.MapProperty;

import java.util.Date;

/**
 * SequenceInfo 试剂批次: a kit's batch, read from its QR code or synced from the server, with the
 * parameters that the detection calculation reads.
 */
public class SequenceInfo extends BaseSync {

    @MapProperty(mapProperty = "id")
    private String sequenceId;    //批次标识
    /**
     * The printed batch number is separate from sequenceId. Per its comment,
     * DetectionResultInfo.reagentSequence stores the id, not this number.
     */
    private String sequenceNumber;    //批号
    private String testProject;    //检测项目
    private String testSample;    //检测样本
    private String testTarget;    //检测对象
    private Date productionTime;    //生产日期
    /**
     * Counts whole months. With productionTime it is the only shelf-life data here, and a null in
     * either leaves the end of validity unknown.
     */
    private Integer expireMonth;    //有效期，单位为月
    private Float cStart;    //C线起点
    private Float cEnd;    //C线终点
    private Float ctWidth;    //CT线宽
    private Float cSugges;    //C线建议值
    private Float rangeMin;    //测试范围最小值
    private Float rangeMax;    //测试范围最大值
    private Float cutoffMin;    //阴性临界值
    private Float cutoffMax;    //阳性临界值
    private Integer cxTime;    //层析时间
    private Integer ybxsbs;    //样本稀释倍数
    private Float middlePositive;    //中阳性
    private Float strongPositive;    //强阳性
    private String unit;    //单位
    private String reference;    //参考值
    private Integer totalCnt;    //总数
    private String description;    //说明
    /**
     * Four values joined by the pipe character. String.split needs it escaped, as split("\\|"),
     * because a bare | is an empty regex alternation that splits between every character.
     */
    private String standardCurve;    //标准曲线 a|b|c|d
    /**
     * These switches are Integer rather than boolean, so they persist as numbers and may be null.
     * Compare them with equals instead of unboxing.
     */
    private Integer xLog;    //x轴取对数
    private Integer yLog;    //y轴取对数
    /**
     * Acts as the B0 switch. The B0 value itself is kept in ext2 as text.
     */
    private Integer bjb0;    //是否使用B0
    /**
     * The decimal place count is kept as text, so it needs Integer.parseInt, which throws
     * NumberFormatException on blank or non-numeric input.
     */
    private String ext1;    //小数位数
    private String ext2;    //B0
    private String ext3;    //标准曲线点
    private String ext4;    //图片
    private String ext5;
    private String ext6;    //sevent,sType,gmoodle
    private String ext7;    //R平方
    /**
     * A JSON array stored in a string column, so a malformed value fails only when a caller parses
     * it.
     */
    private String ext20;    //各类型读卡器的参数, JSON 数组
    private Date createTime;    //创建时间
    private Date updateTime;    //更新时间

    public String getSequenceId() {
        return sequenceId;
    }

    public void setSequenceId(String sequenceId) {
        this.sequenceId = sequenceId;
    }

    public String getSequenceNumber() {
        return sequenceNumber;
    }

    public void setSequenceNumber(String sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    public String getTestProject() {
        return testProject;
    }

    public void setTestProject(String testProject) {
        this.testProject = testProject;
    }

    public String getTestSample() {
        return testSample;
    }

    public void setTestSample(String testSample) {
        this.testSample = testSample;
    }

    public String getTestTarget() {
        return testTarget;
    }

    public void setTestTarget(String testTarget) {
        this.testTarget = testTarget;
    }

    /**
     * Returns the held Date itself, so a caller that changes it changes this record.
     */
    public Date getProductionTime() {
        return productionTime;
    }

    public void setProductionTime(Date productionTime) {
        this.productionTime = productionTime;
    }

    public Integer getExpireMonth() {
        return expireMonth;
    }

    public void setExpireMonth(Integer expireMonth) {
        this.expireMonth = expireMonth;
    }

    public Float getcStart() {
        return cStart;
    }

    public void setcStart(Float cStart) {
        this.cStart = cStart;
    }

    public Float getcEnd() {
        return cEnd;
    }

    public void setcEnd(Float cEnd) {
        this.cEnd = cEnd;
    }

    public Float getCtWidth() {
        return ctWidth;
    }

    public void setCtWidth(Float ctWidth) {
        this.ctWidth = ctWidth;
    }

    public Float getcSugges() {
        return cSugges;
    }

    public void setcSugges(Float cSugges) {
        this.cSugges = cSugges;
    }

    public Float getRangeMin() {
        return rangeMin;
    }

    public void setRangeMin(Float rangeMin) {
        this.rangeMin = rangeMin;
    }

    public Float getRangeMax() {
        return rangeMax;
    }

    public void setRangeMax(Float rangeMax) {
        this.rangeMax = rangeMax;
    }

    public Float getCutoffMin() {
        return cutoffMin;
    }

    public void setCutoffMin(Float cutoffMin) {
        this.cutoffMin = cutoffMin;
    }

    public Float getCutoffMax() {
        return cutoffMax;
    }

    public void setCutoffMax(Float cutoffMax) {
        this.cutoffMax = cutoffMax;
    }

    public Integer getCxTime() {
        return cxTime;
    }

    public void setCxTime(Integer cxTime) {
        this.cxTime = cxTime;
    }

    public Integer getYbxsbs() {
        return ybxsbs;
    }

    public void setYbxsbs(Integer ybxsbs) {
        this.ybxsbs = ybxsbs;
    }

    public Float getMiddlePositive() {
        return middlePositive;
    }

    public void setMiddlePositive(Float middlePositive) {
        this.middlePositive = middlePositive;
    }

    public Float getStrongPositive() {
        return strongPositive;
    }

    public void setStrongPositive(Float strongPositive) {
        this.strongPositive = strongPositive;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public Integer getTotalCnt() {
        return totalCnt;
    }

    public void setTotalCnt(Integer totalCnt) {
        this.totalCnt = totalCnt;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStandardCurve() {
        return standardCurve;
    }

    public void setStandardCurve(String standardCurve) {
        this.standardCurve = standardCurve;
    }

    public Integer getxLog() {
        return xLog;
    }

    public void setxLog(Integer xLog) {
        this.xLog = xLog;
    }

    public Integer getyLog() {
        return yLog;
    }

    public void setyLog(Integer yLog) {
        this.yLog = yLog;
    }

    public Integer getBjb0() {
        return bjb0;
    }

    /**
     * This setter takes a primitive int while the field and getter use Integer, so it can never
     * put null back. Passing a null Integer throws when it is unboxed at the call.
     */
    public void setBjb0(int bjb0) {
        this.bjb0 = bjb0;
    }

    public String getExt1() {
        return ext1;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public String getExt2() {
        return ext2;
    }

    public void setExt2(String ext2) {
        this.ext2 = ext2;
    }

    public String getExt3() {
        return ext3;
    }

    public void setExt3(String ext3) {
        this.ext3 = ext3;
    }

    public String getExt4() {
        return ext4;
    }

    public void setExt4(String ext4) {
        this.ext4 = ext4;
    }

    public String getExt5() {
        return ext5;
    }

    public void setExt5(String ext5) {
        this.ext5 = ext5;
    }

    public String getExt6() {
        return ext6;
    }

    public void setExt6(String ext6) {
        this.ext6 = ext6;
    }

    public String getExt7() {
        return ext7;
    }

    public void setExt7(String ext7) {
        this.ext7 = ext7;
    }

    public String getExt20() {
        return ext20;
    }

    public void setExt20(String ext20) {
        this.ext20 = ext20;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
