/*
 * Reads a test-strip image row by row and marks pixels with low saturation whose hue lies in the
 * band above 278 or below 20. Rows dense in marked pixels are grouped into horizontal lines. When
 * one or two lines are found, the mean row saturation inside the second line is divided by that of
 * the first, and identityPpbByH maps the ratio to a ppb figure. identity and identityWhite share
 * this pipeline; they differ in their thresholds and return "error" or an empty string on failure.
 */
package com.syveno.animaldetection.app.utils.identity;

import android.graphics.Bitmap;
import android.graphics.Color;

public class IdentityUtil {
	public static String identity(Bitmap bitmap) {
		String result_iden = "";	
		
		double tripRate = 0;//T线与C线饱和度比值
		int scan_num = 1;
		int sum_trip_point = 0;
		
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();		
		// tripHeight counts marked pixels per row, and tripRa holds each row's mean saturation
		// times 100; with scan_num 1, every row has its own slot.
		int[] tripHeight = new int[height/scan_num+1];
		double[] tripRa = new double[height];
		
		for (int i = 0; i < height; i++) {
			double sum_s = 0;
			for (int j = 0; j < width; j++) {
				int pixel = bitmap.getPixel(j, i);
		        RGB rgb = new RGB(Color.red(pixel), Color.green(pixel), Color.blue(pixel));
				HSV hsv = ColorUtils.RGB2HSV(rgb);
				
				// The hue test uses || because the band wraps through 0, and a hue of exactly 0 is
				// excluded.
				if (hsv.getS()<0.3 && hsv.getS()>0.015 &&(hsv.getH()>indentityConstant.minTripPointH || hsv.getH()<indentityConstant.maxTripPointH) && hsv.getH()!=0) {
					sum_trip_point++;
					tripHeight[i/scan_num]++;
				}
				sum_s += hsv.getS()*100;
			}
			tripRa[i] = sum_s/width;
		}
		// The whole image is rejected when more than a quarter of its pixels are marked; for
		// example, 25,001 marked pixels in an 800x100 image give a fraction above 0.25 and return
		// "error".
		if (sum_trip_point/(width*height*1.0) <= 0.25) {	
			//分界线，偶数位为线起点，奇数位为线终点
			int[] divide = new int[height/scan_num];
			int tripNum = 0;//已确认的线数
			int findTrip = -1;//-1=未开始，0=等待新线，1=处于线中
			int setArrId = 0;//当前线起点在divide中的位置
			int hightest = 0;//最近一个边值行
			// A row is a line row when more than a fifth of its pixels are marked. A line starts
			// at the first line row after a gap of more than two rows and ends at the third
			// non-line row after it, so line rows 300..310 give divide[0]=300 and divide[1]=313.
			for (int k = 0; k < divide.length; k++) {
				if(tripHeight[k]>width*scan_num*0.2){//边值点大于宽度1/5
					if(findTrip != -1){
						// findTrip becomes 1 only on a line row within two rows of the previous
						// one, so a single isolated line row records a start but never closes a
						// line.
						if(k-hightest<=2){findTrip=1;}
						if(findTrip == 0){
							divide[setArrId] = k;	
						}
					}
					hightest = k;
				}else{
					if(k-hightest>2){
						
						if(findTrip == 1){
							divide[setArrId+1]=k;
							// A line is kept only if it starts below 20% and ends above 90% of the
							// height (for height 800: start > 160, end < 720); a rejected line
							// leaves setArrId unchanged, so the next start overwrites it.
							if (divide[setArrId]>0.2*height && divide[setArrId+1]<height*0.9) {
								// Only the first line (setArrId 0) must pass a density test: the
								// marked pixels in rows start..end-2, divided by that many rows
								// times width, must exceed 0.7; later lines are counted without
								// this test.
								if(setArrId>=0 && setArrId<2){
									double num_h_thre = 0;
									for (int k1 = divide[setArrId]; k1 < divide[setArrId+1]-1; k1++) {
										num_h_thre += tripHeight[k1];
									}
									if(num_h_thre/((divide[setArrId+1]-1-divide[setArrId])*width) > 0.7){
										tripNum++;
										setArrId += 2;
									}else{
										divide[setArrId] = 0 ;
										divide[setArrId+1] = 0 ;
									}
									
								}else{
									tripNum++;
									setArrId += 2;
								}
							}
							findTrip = 0;
						}
						// The first run of three non-line rows arms the scan, so line rows at the
						// very top before it are ignored.
						if(findTrip == -1){
							findTrip = 0;
						}
					}
				}
			}
			
			//判断边线区域饱和度比值
			if (tripNum<3 && tripNum!=0) {
				// The first line must start in the upper half of the image.
				if(divide[0] <=height/2){
					if (tripNum==1) {
						//只有一根线
						result_iden += ("TC比:"+0.11+"/ppb:"+0.8);
					} else {
						//找到2个分割点				
						int test_area = 2;
						// test worker为背景
						int test_worker_start_row = scan_num*divide[2];
						// Stopping two rows before the stored end leaves exactly the line rows:
						// for 300..313, rows 300..310 are averaged.
						int test_worker_end_row = scan_num*(divide[3]-test_area);
						double tripWorkerAver = 0; 
						for (int i = test_worker_start_row; i < test_worker_end_row; i++) {
							tripWorkerAver += tripRa[i];
						}
						tripWorkerAver /= (test_worker_end_row-test_worker_start_row);
						
						//test control 为背景
						int test_control_start_row = scan_num*divide[0];
						int test_control_end_row = scan_num*(divide[1]-test_area);
						double tripControlAver = 0;
						for (int i = test_control_start_row; i < test_control_end_row; i++) {
							tripControlAver += tripRa[i];
						}
						tripControlAver /= (test_control_end_row-test_control_start_row);
						
						// The second line's mean is divided by the first's; a ratio of 0.3 yields
						// ppb 0.4.
						tripRate = tripWorkerAver/tripControlAver;
						result_iden+=("TC比:"+tripRate+"/ppb:"+ identityPpbByH(tripRate));
					}
				}else {
					result_iden = "error";
				}
			}else {
				result_iden = "error";
			}

		}else {
			result_iden = "error";
		}
		return result_iden;
		
	}

	/**
	 * Runs the same pipeline with looser limits: up to 40% marked pixels, lines between 5% and 95%
	 * of the height, and a first-line density above 0.5; every failure returns an empty string.
	 */
	public static String identityWhite(Bitmap bitmap) {
		String result_iden = "";	

		double tripRate = 0;//T线与C线饱和度比值

		int scan_num = 1;
		int sum_trip_point = 0;

		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] tripHeight = new int[height/scan_num+1];
		double[] tripRa = new double[height];

		for (int i = 0; i < height; i++) {
			double sum_s = 0;
			for (int j = 0; j < width; j++) {
				int pixel = bitmap.getPixel(j, i);
		        RGB rgb = new RGB(Color.red(pixel), Color.green(pixel), Color.blue(pixel));
				HSV hsv = ColorUtils.RGB2HSV(rgb);
				
				if (hsv.getS()<0.3 && hsv.getS()>0.015 &&(hsv.getH()>indentityConstant.minTripPointH || hsv.getH()<indentityConstant.maxTripPointH) && hsv.getH()!=0) {
					sum_trip_point++;
					tripHeight[i/scan_num]++;
				}
				sum_s += hsv.getS()*100;
			}
			tripRa[i] = sum_s/width;
		}
		if (sum_trip_point/(width*height*1.0) <= 0.4) {	
			//分界线，偶数位为线起点，奇数位为线终点
			int[] divide = new int[height/scan_num];
			int tripNum = 0;//已确认的线数
			int findTrip = -1;//-1=未开始，0=等待新线，1=处于线中
			int setArrId = 0;//当前线起点在divide中的位置
			int hightest = 0;//最近一个边值行
			for (int k = 0; k < divide.length; k++) {
				if(tripHeight[k]>width*scan_num*0.2){//边值点大于宽度1/5
					if(findTrip != -1){
						if(k-hightest<=2){findTrip=1;}
						if(findTrip == 0){
							divide[setArrId] = k;	
						}
					}
					hightest = k;
				}else{
					if(k-hightest>2){
						
						if(findTrip == 1){
							divide[setArrId+1]=k;
							if (divide[setArrId]>0.05*height && divide[setArrId+1]<height*0.95) {
								if(setArrId>=0 && setArrId<2){
									double num_h_thre = 0;
									for (int k1 = divide[setArrId]; k1 < divide[setArrId+1]-1; k1++) {
										num_h_thre += tripHeight[k1];
									}
									if(num_h_thre/((divide[setArrId+1]-1-divide[setArrId])*width) > 0.5){
										tripNum++;
										setArrId += 2;
									}else{
										divide[setArrId] = 0 ;
										divide[setArrId+1] = 0 ;
									}
									
								}else{
									tripNum++;
									setArrId += 2;
								}
							}
							findTrip = 0;
						}
						if(findTrip == -1){
							findTrip = 0;
						}
					}
				}
			}
			
			//判断边线区域饱和度比值
			if (tripNum<3 && tripNum!=0) {
				if(divide[0] <=height/2){
					if (tripNum==1) {
						//只有一根线
						result_iden += ("TC比:"+0.11+"/ppb:"+0.8+"以上");
					} else {
						//找到2个分割点				
						int test_area = 2;
						// test worker为背景
						int test_worker_start_row = scan_num*divide[2];
						int test_worker_end_row = scan_num*(divide[3]-test_area);
						double tripWorkerAver = 0; 
						for (int i = test_worker_start_row; i < test_worker_end_row; i++) {
							tripWorkerAver += tripRa[i];
						}
						tripWorkerAver /= (test_worker_end_row-test_worker_start_row);
						
						//test control 为背景
						int test_control_start_row = scan_num*divide[0];
						int test_control_end_row = scan_num*(divide[1]-test_area);
						double tripControlAver = 0;
						for (int i = test_control_start_row; i < test_control_end_row; i++) {
							tripControlAver += tripRa[i];
						}
						tripControlAver /= (test_control_end_row-test_control_start_row);
						
						tripRate = tripWorkerAver/tripControlAver;
						result_iden+=("TC比:"+tripRate+"/ppb:"+ identityPpbByH(tripRate));
					}
				}else {
					result_iden = "";
				}
			}else {
				result_iden = "";
			}

		}else {
			result_iden = "";
		}
		return result_iden;
		
	}
	/**
	 * 比值确定ppb
	 */
	public static float identityPpbByH(double rate){
		// Maps the ratio through fixed bands, e.g. 0.6 gives 0.1, 0.36 gives 0.2 and 0.14 gives
		// 0.8; a NaN rate fails every comparison and falls through to -1.
		float ppb=-1;
		if (rate>=0.8) {
			return 0;
		}else if(rate<0.8 && rate>0.55)	{
			return 0.1f;
		}else if(rate<=0.55 && rate>=0.36)	{
			return 0.2f;
		}
		else if(rate<0.36 && rate>0.2)	{
			return 0.4f;
		}else if(rate<=0.2 && rate>0.14)	{
			return 0.5f;
		}else if(rate<=0.14)	{
			return 0.8f;
		}else {
			return ppb;
		}
		
	}
}
