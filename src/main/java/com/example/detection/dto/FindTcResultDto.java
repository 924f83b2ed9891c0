/*
 * Holds the outcome of the quantitative Tc search: status and message, a variance, coordinate
 * pairs, point lists, raw data, heights, baselines and reagent identifiers, all behind plain
 * getters and setters. The one accessor with logic is getConcentration, which reads the shared
 * static DetectionUtils.lanSet on every call so that the untouched default is shown in the current
 * language. The field layout matches CalculationResultDto apart from the added variance and the
 * upper-case AX to BY names.
 */
package com.example.detection.dto;

import com.example.detection.DetectionUtils;

import java.util.List;

/**
 * 定量查找Tc点的结果类
 */
public class FindTcResultDto {

	private boolean status;
	private String message;
	private Integer type;
	/**
	 * Stored in Chinese; translation happens only at read time, so switching lanSet later changes
	 * what getConcentration returns without touching this field.
	 */
	private String concentration = "无效";
	/**
	 * Primitive, so it reads 0.0 until setVariance is called.
	 */
	private double variance;

	/**
	 * Because both leading letters are upper case, bean-style property names from these accessors
	 * are AX, AY and so on, not ax, ay as in CalculationResultDto, so copying between the two by
	 * property name skips these six.
	 */
	private Integer AX;
	private Double AY;
	private Integer MX;
	private Double MY;
	private Integer BX;
	private Double BY;

	/**
	 * Defaults to 0 so getTc is non-null on a fresh instance.
	 */
	private Double tc = 0D;

	private List<Double> pointx;
	private List<Double> pointy;
	private Double cSugges;

	private Integer dbfx;
	private double dbfy;
	private Integer mbfx;
	private double mbfy;

	// 原始数据
	private List<Double> datas;

	// 结果高度
	private Double cHeight;
	private Double tHeight;

	// 对应的基线
	private Integer cbottom;
	private Integer tbottom;

    //试剂项目数组号
	private String sequenceVersion;
	//试剂批次
	private String stype;

	/**
	 * A new instance reports false until setStatus(true) is called.
	 */
	public boolean isStatus() {
		return status;
	}

	public double getVariance() {
		return variance;
	}

	public void setVariance(double variance) {
		this.variance = variance;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Integer getType() {
		return this.type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	/**
	 * Returns the stored text, but the Chinese default "无效" reads "invalid" when
	 * DetectionUtils.lanSet is not "zh_CN". A null lanSet throws NullPointerException here.
	 */
	public String getConcentration() {
		// Example: lanSet "en_US" with the default returns "invalid", with "12.5" returns "12.5";
		// a null concentration fails the equals test and is returned as null for any lanSet.
		if (DetectionUtils.lanSet.equals("zh_CN") || !"无效".equals(concentration)) {
			return concentration;
		} else{
			return "invalid";
		}
	}

	/**
	 * Storing "无效" explicitly cannot be told apart from the default and is translated the same way
	 * on read.
	 */
	public void setConcentration(String concentration) {
		this.concentration = concentration;
	}

	public Integer getAX() {
		return AX;
	}

	public void setAX(Integer AX) {
		this.AX = AX;
	}

	public Double getAY() {
		return AY;
	}

	public void setAY(Double AY) {
		this.AY = AY;
	}

	public Integer getMX() {
		return MX;
	}

	public void setMX(Integer MX) {
		this.MX = MX;
	}

	public Double getMY() {
		return MY;
	}

	public void setMY(Double MY) {
		this.MY = MY;
	}

	public Integer getBX() {
		return BX;
	}

	public void setBX(Integer BX) {
		this.BX = BX;
	}

	public Double getBY() {
		return BY;
	}

	public void setBY(Double BY) {
		this.BY = BY;
	}

	public List<Double> getPointx() {
		return pointx;
	}

	public void setPointx(List<Double> pointx) {
		this.pointx = pointx;
	}

	public List<Double> getPointy() {
		return pointy;
	}

	public void setPointy(List<Double> pointy) {
		this.pointy = pointy;
	}

	public Double getcSugges() {
		return cSugges;
	}

	public void setcSugges(Double cSugges) {
		this.cSugges = cSugges;
	}

	public Integer getDbfx() {
		return dbfx;
	}

	public void setDbfx(Integer dbfx) {
		this.dbfx = dbfx;
	}

	public double getDbfy() {
		return dbfy;
	}

	public void setDbfy(double dbfy) {
		this.dbfy = dbfy;
	}

	public Integer getMbfx() {
		return mbfx;
	}

	public void setMbfx(Integer mbfx) {
		this.mbfx = mbfx;
	}

	public double getMbfy() {
		return mbfy;
	}

	public void setMbfy(double mbfy) {
		this.mbfy = mbfy;
	}

	public Double getTc() {
		return tc;
	}

	public void setTc(Double tc) {
		this.tc = tc;
	}

	public List<Double> getDatas() {
		return datas;
	}

	/**
	 * Stores the caller's list reference; changes to that list later are visible through getDatas.
	 */
	public void setDatas(List<Double> datas) {
		this.datas = datas;
	}

	public Double getcHeight() {
		return cHeight;
	}

	public void setcHeight(Double cHeight) {
		this.cHeight = cHeight;
	}

	public Double gettHeight() {
		return tHeight;
	}

	public void settHeight(Double tHeight) {
		this.tHeight = tHeight;
	}

	public Integer getCbottom() {
		return cbottom;
	}

	public void setCbottom(Integer cbottom) {
		this.cbottom = cbottom;
	}

	public Integer getTbottom() {
		return tbottom;
	}

	public void setTbottom(Integer tbottom) {
		this.tbottom = tbottom;
	}

    public String getSequenceVersion() {
        return sequenceVersion;
    }

    public void setSequenceVersion(String sequenceVersion) {
        this.sequenceVersion = sequenceVersion;
    }

	public String getStype() {
		return stype;
	}

	/**
	 * Holds whatever string the caller passes, including null.
	 */
	public void setStype(String stype) {
		this.stype = stype;
	}
}
