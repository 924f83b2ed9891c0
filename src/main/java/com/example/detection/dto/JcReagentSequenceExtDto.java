/*
 * Carries one reagent sequence's calculation parameters, each kept as a String, so numeric limits,
 * flags and coded choices must be parsed by whoever reads them. No field has a default or any
 * validation: unset values are null, and each getter returns exactly what its setter stored. The
 * field comments list the codes some fields take, but the class itself never checks a value
 * against them, so an unknown code passes through unchanged.
 */
package com.example.detection.dto;

/**
 * 项目计算相关参数Dto
 */
public class JcReagentSequenceExtDto {
	// 数组编号(关联序号)
	private String sequenceVersion;
	// 质检及定性项目类型
	private String type;
	// 1-C 2-T 3-Q 4-其它
	private String cIndex;
	// C线建议值
	private String cSugges;
	// 量程下限
	private String rangeMin;
	// 量程上限
	private String rangeMax;
	// Tc 上限
	private String tcMax;
	// Tc 下限
	private String tcMin;
	// 1-C 2-T 1-2-CT 1+2-CT-
	private String sType;
	// 强阳性临界值
	private String strongPositive;
	// 中阳性临界值
	private String middlePositive;
	// Y线线性计算方式:1-Ln 通用:2-线性
	private String yLog;
	// X线线性计算方式:齐平 1 ──────────  Tc 2 ─────   Wc 3 ────── 非剂量反应 4─────
	private String xLog;
	// b0状态 1:固定 0:不固定
	private String b0Status;
	// b0值
	private String b0;
	// 数据位数
	private String bitNum;
	// 阳性截断值上限
	private String cutoffMax;
	// 阳性截断值下限
	private String cutoffMin;
	// 标准曲线拟合点位（有序）
	private String pointLst;
	// 标准曲线拟合R方
	private String rSquare;
	// 标准曲线拟合参数
	private String fittingParam;
	// c线尾数位
	private String cEnd;
	// c线宽度
	private String cWidth;
	// 可疑区域
	private String suspiciousArea;
	/**
	 * No codes are documented for this field; it is stored and returned exactly as given.
	 */
	private String qualitativeShowType;
	// T线索引
	private String tIndex;

	public String getSequenceVersion() {
		return sequenceVersion;
	}

	public void setSequenceVersion(String sequenceVersion) {
		this.sequenceVersion = sequenceVersion;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getcIndex() {
		return cIndex;
	}

	public void setcIndex(String cIndex) {
		this.cIndex = cIndex;
	}

	public String getcSugges() {
		return cSugges;
	}

	public void setcSugges(String cSugges) {
		this.cSugges = cSugges;
	}

	public String getRangeMin() {
		return rangeMin;
	}

	public void setRangeMin(String rangeMin) {
		this.rangeMin = rangeMin;
	}

	public String getRangeMax() {
		return rangeMax;
	}

	public void setRangeMax(String rangeMax) {
		this.rangeMax = rangeMax;
	}

	/**
	 * getTcMax is declared away from setTcMax, but the pair still reads and writes the same tcMax
	 * field.
	 */
	public String getTcMax() {
		return tcMax;
	}

	public String gettIndex() {
		return tIndex;
	}

	public void settIndex(String tIndex) {
		this.tIndex = tIndex;
	}

	public void setTcMax(String tcMax) {
		this.tcMax = tcMax;
	}

	public String getTcMin() {
		return tcMin;
	}

	public void setTcMin(String tcMin) {
		this.tcMin = tcMin;
	}

	public String getsType() {
		return sType;
	}

	public void setsType(String sType) {
		this.sType = sType;
	}

	public String getStrongPositive() {
		return strongPositive;
	}

	public void setStrongPositive(String strongPositive) {
		this.strongPositive = strongPositive;
	}

	public String getMiddlePositive() {
		return middlePositive;
	}

	public void setMiddlePositive(String middlePositive) {
		this.middlePositive = middlePositive;
	}

	public String getyLog() {
		return yLog;
	}

	public void setyLog(String yLog) {
		this.yLog = yLog;
	}

	public String getxLog() {
		return xLog;
	}

	public void setxLog(String xLog) {
		this.xLog = xLog;
	}

	public String getB0Status() {
		return b0Status;
	}

	public void setB0Status(String b0Status) {
		this.b0Status = b0Status;
	}

	public String getB0() {
		return b0;
	}

	public void setB0(String b0) {
		this.b0 = b0;
	}

	public String getBitNum() {
		return bitNum;
	}

	public void setBitNum(String bitNum) {
		this.bitNum = bitNum;
	}

	public String getCutoffMax() {
		return cutoffMax;
	}

	public void setCutoffMax(String cutoffMax) {
		this.cutoffMax = cutoffMax;
	}

	public String getCutoffMin() {
		return cutoffMin;
	}

	public void setCutoffMin(String cutoffMin) {
		this.cutoffMin = cutoffMin;
	}

	/**
	 * Returns the single string holding all points, or null if none was set.
	 */
	public String getPointLst() {
		return pointLst;
	}

	public void setPointLst(String pointLst) {
		this.pointLst = pointLst;
	}

	public String getrSquare() {
		return rSquare;
	}

	public void setrSquare(String rSquare) {
		this.rSquare = rSquare;
	}

	public String getFittingParam() {
		return fittingParam;
	}

	public void setFittingParam(String fittingParam) {
		this.fittingParam = fittingParam;
	}

	public String getcEnd() {
		return cEnd;
	}

	public void setcEnd(String cEnd) {
		this.cEnd = cEnd;
	}

	public String getcWidth() {
		return cWidth;
	}

	public void setcWidth(String cWidth) {
		this.cWidth = cWidth;
	}

	public String getSuspiciousArea() {
		return suspiciousArea;
	}

	public void setSuspiciousArea(String suspiciousArea) {
		this.suspiciousArea = suspiciousArea;
	}

	public String getQualitativeShowType() {
		return qualitativeShowType;
	}

	public void setQualitativeShowType(String qualitativeShowType) {
		// Like every setter here, accepts null and any text without checking it.
		this.qualitativeShowType = qualitativeShowType;
	}
}
