/*
 * Mutable holder for one calculation outcome: a status flag and message, a concentration text,
 * integer/double coordinate pairs, point lists, raw data, heights, baselines and two reagent
 * identifiers. Every field is reached only through a plain getter and setter with no validation or
 * derived values, so callers may fill it in any order. Unlike FindTcResultDto, getConcentration
 * returns the stored text unchanged whatever the language setting.
 */
package com.example.detection.dto;

import java.util.List;

/**
 * 计算结果Dto
 */
public class CalculationResultDto{

	private boolean status;
	private String message;
	private Integer type;
	/**
	 * Callers that never call setConcentration read this default, not null.
	 */
	private String concentration = "无效";

	/**
	 * Each of these three pairs holds an Integer x and a boxed Double y, and both stay null until
	 * set.
	 */
	private Integer ax;
	private Double ay;
	private Integer mx;
	private Double my;
	private Integer bx;
	private Double by;

	/**
	 * Starts at 0 rather than null, so getTc returns null only after an explicit setTc(null).
	 */
	private Double tc = 0D;

	/**
	 * The setters store the caller's list reference, so later changes the caller makes to that
	 * list show through these getters.
	 */
	private List<Double> pointx;
	private List<Double> pointy;
	private Double cSugges;

	private Integer dbfx;
	/**
	 * dbfy and mbfy are primitive, so they read 0.0 when unset, while their Integer partners dbfx
	 * and mbfx read null.
	 */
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

	public String getConcentration() {
		return concentration;
	}

	public void setConcentration(String concentration) {
		this.concentration = concentration;
	}

	public Integer getAx() {
		return ax;
	}

	public void setAx(Integer ax) {
		this.ax = ax;
	}

	public Double getAy() {
		return ay;
	}

	public void setAy(Double ay) {
		this.ay = ay;
	}

	public Integer getMx() {
		return mx;
	}

	public void setMx(Integer mx) {
		this.mx = mx;
	}

	public Double getMy() {
		return my;
	}

	public void setMy(Double my) {
		this.my = my;
	}

	public Integer getBx() {
		return bx;
	}

	public void setBx(Integer bx) {
		this.bx = bx;
	}

	public Double getBy() {
		return by;
	}

	public void setBy(Double by) {
		this.by = by;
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
	 * Note that the accessor pair is getStype/setStype, while JcReagentSequenceExtDto names its
	 * similar field's pair getsType/setsType.
	 */
	public void setStype(String stype){this.stype = stype;}
}
