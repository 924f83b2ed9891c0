/*
 * Holds fixed thresholds for pixel classification and region checks: hue and saturation bounds,
 * point-count ratios, the white-box S and V limits and the minimum height-to-width ratio.
 */
package com.syveno.animaldetection.app.utils.identity;

public class indentityConstant {
	
	public final static double minTripPointS = 0.029;//边线最小像素S
	public final static double minRedPointS = 0.3;//红色点最小像素S
	/**
	 * Callers combine the hue bounds with ||, as h > 278 or h < 20, because the band wraps past
	 * 360 to 0.
	 */
	public final static int minTripPointH = 278;//边线最小像素H
	public final static int maxTripPointH = 20;//边线最大像素H
	public final static int minRedPointH = 300;//红色点最小像素H
	public final static int maxRedPointH = 20;//红色点最大像素H
	public final static int highTrip = 20;
	public final static int devideScan = 2;//两个像素取一个点
	public final static double rateTripMin = 1e-05;//边线点占比下限
	public final static double rateTripMax = 0.1;//边线点占比上限
	public final static int multipleTripHight = 7;
	public final static int minWidthTrip = 5;
	public final static double whiteRgb = 200;//白平衡后各rgb值
	
	public final static double maxWhitePointS = 0.25;//识别白色框点最大像素S
	public final static double maxWhitePointV = 0.91;//识别白色框点最大像素V
	public static final double maxRateWhiteArea = 2.8;//白色框最小高宽比
	
	public static final int sumRedPoint = 500;//红色点数量阈值

}
