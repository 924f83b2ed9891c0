/*
 * Locates the test area in a photo, saves it as a cropped bitmap and returns "success" or an empty
 * string. The photo is first scaled to 800 pixels high. If a coarse scan finds more than
 * sumRedPoint reddish pixels, a red frame is located and the grey region inside it is cropped.
 * Otherwise the image is white-balanced and the crop is built around rows and columns rich in
 * line-coloured pixels. The crop is written to dispearPath when that is given, else through
 * FileUtil.saveBitmap.
 */
package com.syveno.animaldetection.app.utils.identity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;

import com.syveno.animaldetection.app.utils.FileUtil;
import com.syveno.utils.FileUtils;

import java.io.IOException;
import java.util.LinkedList;

public class ImageIdentity {
	static int num = 1;
	final static String result_errror = "error";
	/**
	 * These codes stand for the two-line and one-line results and are exposed through the getters
	 * below.
	 */
	final static String reuslt_double = "2";//两根线
	final static String reuslt_one = "1";//只有一根线



	public static String identityByBitmap(Bitmap original_bitmap, String dispearPath){
		int width = original_bitmap.getWidth();
		int height = original_bitmap.getHeight();
		float width_f = width;
		float height_f = height;
		// 按比例缩放到800像素高
		float scaleWidth = width_f / height_f * 800.0f / width_f;
		float scaleHeight = 800.0f / height_f;
		// 缩放Matrix。
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		//从原始位图中截取适当的区域，创建新的位图。
		Bitmap bm = Bitmap.createBitmap(original_bitmap, 0, 0, width, height,
				matrix, false);
		final int bm_w = bm.getWidth();
		final int bm_h = bm.getHeight();
		/**
		 * 粗糙找图，寻找线上红色
		 */
		LinkedList<Point> list_h_red = new LinkedList<Point>();
		LinkedList<Point> list_w_red = new LinkedList<Point>();
		int find_y = 10;
		int find_x = 10;
		//找横向的点
		for (int y = 0; y < bm_h; y+=find_y) {
			for (int x = 0; x < bm_w && y<bm_h && x<bm_w; x+=find_x) {
				int pixel = bm.getPixel(x, y);
		        RGB rgb_line = new RGB(Color.red(pixel), Color.green(pixel), Color.blue(pixel));
				HSV hsv_line = ColorUtils.RGB2HSV(rgb_line);				
				if ((hsv_line.getH()<20 ||hsv_line.getH()>300)&&hsv_line.getS()>0.3) {
					Point point = new Point(x, y);
					list_h_red.add(point);
				}
			}
		}
		
		if (list_h_red.size()>indentityConstant.sumRedPoint) {
			//找竖向的点
			for (int x = 0; x < bm_w; x+=find_x) {
				for (int y = 0; y < bm_h && y<bm_h && x<bm_w; y+=find_y) {
					int pixel = bm.getPixel(x, y);
			        RGB rgb_line = new RGB(Color.red(pixel), Color.green(pixel), Color.blue(pixel));
					HSV hsv_line = ColorUtils.RGB2HSV(rgb_line);				
					if ((hsv_line.getH()<20 ||hsv_line.getH()>300)&&hsv_line.getS()>0.3) {
						Point point = new Point(x, y);
						list_w_red.add(point);
					}
				}
			}
			
			int[] rect_red = FindRectByColor.FindRectByColorRed(bm, list_h_red, list_w_red);
			//利用横向直线上红色找框			
			if (rect_red[0]>0 && rect_red[1]>0 && rect_red[3]>0 && rect_red[2]>0) {
				int start_x = rect_red[0];//起始x点
				int start_y = rect_red[1];//起始y点
				int end_x = rect_red[2];//结束x点
				// The scan limit is start_y plus 4/5 of the red box's height.
				int end_y = start_y + (rect_red[3]-start_y)/5*4;
				
				LinkedList<Point> list_h_blue = new LinkedList<Point>();
				LinkedList<Point> list_w_blue = new LinkedList<Point>();
				// Keeps every pixel inside the frame with S below 0.25 and V below 0.91, collected
				// twice in the two orders as with the red points.
				for (int y = start_y; y < end_y; y++) {
					
					for (int x = start_x; x < end_x; x++) {
						int pixel = bm.getPixel(x, y);
				        RGB rgb_line = new RGB(Color.red(pixel), Color.green(pixel), Color.blue(pixel));
						HSV hsv_line = ColorUtils.RGB2HSV(rgb_line);				
						if (hsv_line.getS()<indentityConstant.maxWhitePointS && hsv_line.getV()<indentityConstant.maxWhitePointV) {
							Point point = new Point(x, y);
							list_h_blue.add(point);
						}
					}
				}
				//找竖向直线，4/5高度为界限
				for (int x = start_x; x < end_x; x++) {
					for (int y = start_y; y < end_y; y++) {
						int pixel = bm.getPixel(x, y);
				        RGB rgb_line = new RGB(Color.red(pixel), Color.green(pixel), Color.blue(pixel));
						HSV hsv_line = ColorUtils.RGB2HSV(rgb_line);				
						if (hsv_line.getS()<indentityConstant.maxWhitePointS && hsv_line.getV()<indentityConstant.maxWhitePointV) {
							Point point = new Point(x, y);
							list_w_blue.add(point);
						}
					}
				}
				
				// Rejects the region when more than 0.3 of the scanned pixels match.
				if(list_h_blue.size() < 100||(list_w_blue.size()*1.0/((end_y-start_y)*(end_x-start_x)) > 0.3)){
					return "";
				}else{
					int[] rect = FindRectByColor.FindRectByColorWhite(bm, list_h_blue, list_w_blue);
					if(rect == null){
						return "";
					}else{
						
						int width_cut = rect[2]-rect[0];
						int height_cut = rect[3]-rect[1];
						// This is integer division: 300x100 gives 3 and passes, while 280x100
						// gives 2 and fails even though the real ratio is 2.8.
						if (height_cut/width_cut<indentityConstant.maxRateWhiteArea) {
							return "";
						} else {
							

							Bitmap bm_cut = Bitmap.createBitmap(bm, Math.round(rect[0]),
																	Math.round(rect[1]), 
																	Math.round(width_cut), 
																	Math.round(height_cut));

							
							//保存
							if (dispearPath != null) {
								try {
									FileUtils.saveBitmapToFile(bm_cut, dispearPath);
								} catch (IOException e) {
									e.printStackTrace();
								}
							} else {
								FileUtil.saveBitmap(bm_cut);
							}
							
							// The crop is recycled after saving, so only the file outlives the
							// call.
							bm_cut.recycle();	
							
							return "success";
						}
						
					}
				}
			}
			return "";
			
		}else{
			//红色点不足，白平衡后按白色背景寻找边线
			Bitmap bm_white = ImagePropertyUtils.setBanlence(bm);
			int quarter_h = bm_h/4;
			// Sampling every second row and column lets the counts live at half resolution,
			// indexed by y/2 and x/2.
			int[] tripHeight = new int[bm_h/2+1];
			int[] tripWidth = new int[bm_w/2+1];
			int end_y = quarter_h*3-2;
			int end_x = bm_w-2;
			int sum_trip_point = 0;
			//只扫描中间一半高度，隔行隔列取点
			for (int y = quarter_h; y < end_y; y+=2) {
				for (int x = 0; x < end_x; x+=2) {
					int pixel = bm_white.getPixel(x, y);
					RGB rgb_line = new RGB(Color.red(pixel), Color.green(pixel), Color.blue(pixel));
					HSV hsv_line = ColorUtils.RGB2HSV(rgb_line);
					if ((hsv_line.getH()>indentityConstant.minTripPointH || hsv_line.getH()<indentityConstant.maxTripPointH) && hsv_line.getS()>indentityConstant.minTripPointS) {
						sum_trip_point++;
						tripHeight[y/2]++;
						tripWidth[x/2]++;
					}
				}
			}
			int[] rect_white = {0, 0, bm_w, bm_h};
			// The denominator is end_y*bm_w, not the sample count; at 600x800, end_y is 598, so
			// the accepted range needs roughly 4 to 35,879 points.
			double tripRate = (float) (sum_trip_point*1.0/(end_y*bm_w));
			if (tripRate < indentityConstant.rateTripMax && tripRate > indentityConstant.rateTripMin) {
				int[] rect = FindRectByColor.FindRectByColorRedForWhite(tripHeight, tripWidth, sum_trip_point);
				// Converts the half-resolution box back to full-resolution coordinates.
				rect[0] *= 2;
				rect[1] *= 2;
				rect[2] *= 2;
				rect[3] *= 2;
				int height_trip = rect[3]-rect[1];
				//上下各扩展半个线高，至少20像素
				rect[1] = (int) (rect[1] - (height_trip < 20 ? 20.0 : height_trip*0.5));
				rect[3] = (int) (rect[3] + (height_trip >= 20 ? height_trip*0.5 : 20.0));
				// The widened box must stay inside the image and have positive width, otherwise
				// nothing is saved.
				if (rect[1] > 0 && rect[3] < bm_h && rect[2] > rect[0]) {
					Bitmap bm_cut = Bitmap.createBitmap(bm_white, rect[0], rect[1], rect[2]-rect[0], rect[3]-rect[1]);
					//保存
					if (dispearPath != null) {
						try {
							FileUtils.saveBitmapToFile(bm_cut, dispearPath);
						} catch (IOException e) {
							e.printStackTrace();
						}
					} else {
						FileUtil.saveBitmap(bm_cut);
					}
					bm_cut.recycle();
					return "success";
				}
				return "";
			}
			return "";
		}
	}

	public static String getReuslt_double() {
		return reuslt_double;
	}

	public static String getReuslt_one() {
		return reuslt_one;
	}
	


}
