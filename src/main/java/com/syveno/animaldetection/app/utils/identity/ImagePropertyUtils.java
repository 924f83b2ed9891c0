/*
 * Provides pixel-level helpers for Android bitmaps: an average HSV, a linear brightness and
 * contrast change, a white balance, greyscale conversion and per-row means of grey level or
 * saturation. Each method reads pixels one at a time through RGB and, where needed,
 * ColorUtils.RGB2HSV. The methods that change colours write into the bitmap they receive and
 * return that same object.
 */
package com.syveno.animaldetection.app.utils.identity;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.math.BigInteger;

public class ImagePropertyUtils {
	
	/**
	 * 获取当前的平均HSV
	 * @param bitmap
	 * @return double[]{HSV}
	 */
	public static double[] getAvarangeHSV(Bitmap bitmap) {
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();

        BigInteger h_all = new BigInteger("0");
        double s_all = 0;
        double v_all = 0;
        
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {

                int pixel = bitmap.getPixel(col, row);
                RGB rgb = new RGB(Color.red(pixel), Color.green(pixel), Color.blue(pixel));
                HSV hsv = ColorUtils.RGB2HSV(rgb);
               v_all += (hsv.getV());
               h_all = h_all.add(BigInteger.valueOf(Math.round(hsv.getH())));
               s_all += hsv.getS();
            }
        }
        int wh = width*height;
        double[] avg_hsv = new double[3];
        BigInteger bigInt = h_all.divide(BigInteger.valueOf(wh));
       
        
        int h_av = bigInt.intValue();
        double s_av = s_all/wh;
        double v_av = v_all/wh;
        avg_hsv[0] = h_av;
        avg_hsv[1] = s_av;
        avg_hsv[2] = v_av;
        return avg_hsv;
    }
	
	public static Bitmap effectLightContrast (Bitmap bitmap,double contrastF,int lightF){
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
        for (int row = 0; row < height; row++) {
        	for (int col = 0; col < width; col++) {

        		int pixel = bitmap.getPixel(col, row);
        		RGB rgb = new RGB(Color.red(pixel), Color.green(pixel), Color.blue(pixel));
        		// Each channel becomes c*contrastF+lightF, clamped to 0..255; with contrast 1.5
        		// and light -20, 100 becomes 130 and 200 becomes 280, which clamps to 255.
        		rgb.setR((int)(rgb.getR()*contrastF+lightF));
        		rgb.setG((int)(rgb.getG()*contrastF+lightF));
        		rgb.setB((int)(rgb.getB()*contrastF+lightF));
        		if (rgb.getR() > 255) {
        			rgb.setR(255);
				}else if (rgb.getR() < 0) {
					rgb.setR(0);
				}
        		if (rgb.getG() > 255) {
        			rgb.setG(255);
				}else if (rgb.getG() < 0) {
					rgb.setG(0);
				}
        		if (rgb.getB() > 255) {
        			rgb.setB(255);
				}else if (rgb.getB() < 0) {
					rgb.setB(0);
				}
        		bitmap.setPixel(col, row, (rgb.getR()<<16|rgb.getG()<<8|rgb.getB()));
        	}
        }
		return bitmap;
	}
	
	
	/**
	 * 白平衡：以较亮像素的平均色为白色基准调整各通道
	 * @param bitmap
	 * @return
	 */
	public static Bitmap setBanlence(Bitmap bitmap){
        final int height = bitmap.getHeight();
        final int width = bitmap.getWidth();
        int grey = 768;//灰度级
        int highestNum = 0;//亮像素的灰度下限
        double grayRate = 0;
        int[] grayAarry = new int[grey];
        int step_row = 30;
        if(width>100){
        	step_row = 10;
        }
        // Builds a histogram of R+G+B sums (0..765) on a sparse grid, sampling every 30th pixel,
        // or every 10th when the width exceeds 100.
        for (int row = 0; row < height; row+=step_row) {
            for (int col = 0; col < width; col+=step_row) {
            	 int pixel = bitmap.getPixel(col, row);
             RGB rgb = new RGB(Color.red(pixel), Color.green(pixel), Color.blue(pixel));
             grayAarry[rgb.getB()+rgb.getR()+rgb.getG()]++;
            }
        }
    	// The threshold is a tenth of the number of sampled pixels, which is
    	// ceil(w/step)*ceil(h/step).
    	grayRate = ((width+step_row-1)/step_row)*((height+step_row-1)/step_row)*0.1f;
    	double graySum = 0;
    	// Walking down from the brightest level, highestNum becomes the first level at which the
    	// cumulative count passes a tenth of the samples; a 400x300 image gives 40*30=1200 samples
    	// and a threshold of 120.
    	for (int i = grayAarry.length-1; i>=0; i--) {
        	graySum += grayAarry[i];
        	if (graySum>grayRate) {
    			highestNum = i;
    			break;
			}
		}
    	double r_sum=0,g_sum=0,b_sum=0,count=0;
        // This full-resolution pass averages only the pixels strictly brighter than highestNum.
        for (int row = 0; row < height; row++) {
             for (int col = 0; col < width; col++) {
            	 int pixel = bitmap.getPixel(col, row);
             RGB rgb = new RGB(Color.red(pixel), Color.green(pixel), Color.blue(pixel));
             if (rgb.getB()+rgb.getR()+rgb.getG() > highestNum) {
            	 r_sum+=rgb.getR();
            	 g_sum+=rgb.getG();
            	 b_sum+=rgb.getB();
				count++;
			}
          }
      }
      double r_av = r_sum/count;
      double g_av = g_sum/count;
      double b_av = b_sum/count;
      // With no bright pixel the averages are NaN, and the bitmap is returned unchanged before
      // they are used.
      if (count<=0) {
    	 return bitmap;
	  }
      //计算倍数
      double whiteRate = 200.0;
      // Scales each channel so the bright average maps to 200: r_av 160 gives a factor of 1.25, so
      // R 220 becomes 275 and clamps to 255.
      double r_param = whiteRate/r_av;
      double g_param = whiteRate/g_av;
      double b_param = whiteRate/b_av;
      for (int row = 0; row < height; row++) {
  		for (int col = 0; col < width; col++) {

 			int pixel = bitmap.getPixel(col, row);
 			RGB rgb = new RGB(Color.red(pixel), Color.green(pixel), Color.blue(pixel));
 			int r = new Double(rgb.getR()*r_param).intValue();
 			int g = new Double(rgb.getG()*g_param).intValue();
 			int b = new Double(rgb.getB()*b_param).intValue();
 			if (r > 255) {
 				r = 255;
 			}else if (r < 0) {
 				r = 0;
 			}
 			if (g > 255) {
 				g = 255;
 			}else if (g < 0) {
 				g = 0;
 			}
 			if (b > 255) {
 				b = 255;
 			}else if (b < 0) {
 				b = 0;
 			}
 			bitmap.setPixel(col, row, (r<<16|g<<8|b));
 		}
       }
      return bitmap;
	}

	public static Bitmap setGray(Bitmap bitmap){		
        final int height = bitmap.getHeight();
        final int width = bitmap.getWidth();
        
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
            	int pixel = bitmap.getPixel(col, row);
                RGB rgb = new RGB(Color.red(pixel), Color.green(pixel), Color.blue(pixel));
                int  gray = getGray(rgb.getR(), rgb.getG(), rgb.getB());
                bitmap.setPixel(col, row, (gray<<16|gray<<8|gray));
            }
        }
        return bitmap;
	}
	/**
	 * Returns one truncated mean grey value per row, indexed by row.
	 */
	public static int[] getGrayAvg(Bitmap bitmap){		
        final int height = bitmap.getHeight();
        final int width = bitmap.getWidth();
        int[] grayAvgAarry = new int[height];
        
        for (int row = 0; row < height; row++) {
        	double grayAvg = 0;
            for (int col = 0; col < width; col++) {
            	int pixel = bitmap.getPixel(col, row);
                RGB rgb = new RGB(Color.red(pixel), Color.green(pixel), Color.blue(pixel));
                int  gray = getGray(rgb.getR(), rgb.getG(), rgb.getB());
                grayAvg += gray;
            }
            grayAvg /= width;
            grayAvgAarry[row] = (int) grayAvg;
        }
        return grayAvgAarry;
	}

	/**
	 * Returns each row's mean saturation times 100, truncated; saturations 0.12 and 0.13 give
	 * 12.5, stored as 12.
	 */
	public static int[] getHsAvg(Bitmap bitmap){
        final int height = bitmap.getHeight();
        final int width = bitmap.getWidth();
        int[] grayAvgAarry = new int[height];
        
        for (int row = 0; row < height; row++) {
        	double grayAvg = 0;
            for (int col = 0; col < width; col++) {
            	int pixel = bitmap.getPixel(col, row);
                RGB rgb = new RGB(Color.red(pixel), Color.green(pixel), Color.blue(pixel));
                HSV hsv = ColorUtils.RGB2HSV(rgb);
                double s =  hsv.getS()*100;
                
                grayAvg += s;
            }
            grayAvg /= width;
            grayAvgAarry[row] = (int) grayAvg;
        }
        return grayAvgAarry;
	}
	
	
	/**
	 *  获取灰度
	 */
	public static int getGray(int red, int green, int blue) {
		// The weights sum to 65536, so >>16 divides by that total: white gives 255*65536>>16=255,
		// and the largest product, 16,711,680, fits in an int.
		int gray_value = red * 19595 + green * 38469 + blue * 7472;
		int gray = gray_value >> 16;
		return gray;
	}
}
