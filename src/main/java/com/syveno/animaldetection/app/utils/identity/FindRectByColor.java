/*
 * Estimates a rectangular region in a bitmap from sampled edge points, and finds stripes in count
 * arrays. The two FindRectBy methods split each point list into 50 equal buckets and average
 * chosen buckets to get top, bottom, left and right. They then tighten left and right by scanning
 * one pixel row with a colour test based on ColorUtils.RGB2HSV. FindRectByColorRedForWhite runs
 * FindStripByRedList on two count arrays and combines the stripes into one rectangle. Each result
 * is an int array {left, top, right, bottom}; failures return the shared error array or null.
 */
package com.syveno.animaldetection.app.utils.identity;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.List;

public class FindRectByColor {
	/**
	 * Shared and mutable: every failure in FindRectByColorRed returns this same instance, so a
	 * caller that writes into it changes what later failures return.
	 */
	public static int[] error = new int[]{ 0,0,0,0 };
	public static int[] FindRectByColorRed(Bitmap src,List<Point> arrayListTop,List<Point> arrayListLeft) {
        src.getWidth();
        src.getHeight();
        int a = arrayListTop.size();

        if(a>0)
        {
            // ba is one fiftieth of the list size. top is the mean Y of bucket 5, and bottom the
            // mean Y of buckets 47 and 48. With 500 points, ba = 10, so top averages indices
            // 50..59 and bottom averages 470..489. With fewer than 50 points, ba = 0, the division
            // is 0.0/0 = NaN, and Math.round turns that into 0.
            int ba = arrayListTop.size() / 50;
	        double value = 0;
	        for(int i=ba*5;i<ba*6;i++)
	        {
	            value+=arrayListTop.get(i).getY();
	        }
	        int top = (int)Math.round(value / (ba * 6 - ba * 5));
            value = 0;
            for (int i = ba * 47; i < ba * 49; i++)
            {
                value += arrayListTop.get(i).getY();
            }
            int bottom = (int)Math.round(value / (ba * 49 - ba * 47));
            a = arrayListLeft.size();

            if (a > 0)
            {
                // The left list is indexed with the top list's bucket size, so it needs at least
                // ba*40 entries. left averages X over buckets 10..14 and right over buckets
                // 35..39.
                ba = arrayListTop.size() / 50;
                value = 0;
                for (int i = ba * 10; i < ba * 15; i++)
                {
                    value += arrayListLeft.get(i).getX();
                }
                int left = (int)Math.round(value / (ba * 15 - ba * 10));
                value = 0;

                for (int i = ba * 35; i < ba * 40; i++)
                {
                    value += arrayListLeft.get(i).getX();
                }
                int right = (int)Math.round(value / (ba * 40 - ba * 35));
                // bb is the row midway between top and bottom; for example, top 100 and bottom 300
                // give row 200.
                int bb = (bottom - top) / 2 + top;
	            for (int i = left; i < right; i++)
	            {
	                int argb = src.getPixel(i, bb);
	                int iRed = Color.red(argb);
	                int iGreen = Color.green(argb);
	                int iBlue = Color.blue(argb);
	                RGB rgb = new RGB(iRed, iGreen, iBlue);
	                HSV hsv = ColorUtils.RGB2HSV(rgb);

	                // 找到第一个红色像素
	                if (!(hsv.getV() > 0.8) && !(hsv.getS() < 0.80) && (hsv.getH() < 30 || hsv.getH() > 330))
	                {
	                    left = i;
	                    break;
	                }
	            }

	            // The scan only moves left to an index below right, so this check fires only when
	            // the averaged range was already empty.
	            if (left >= right)
	            {
	                return error;
	            }
	            bb = (bottom - top) / 2 + top;

	            // This scan starts at column right itself and keeps the last red pixel seen from
	            // that side. If it finds none, right keeps its averaged value.
	            for (int i = right; i > left; i--)
	            {
	                int argb = src.getPixel(i, bb);
	                int iRed = Color.red(argb);
	                int iGreen = Color.green(argb);
	                int iBlue = Color.blue(argb);
	                RGB rgb = new RGB(iRed, iGreen, iBlue);
	                HSV hsv = ColorUtils.RGB2HSV(rgb);
	                if (!(hsv.getV() > 0.8) && !(hsv.getS() < 0.8) && (hsv.getH() < 30 || hsv.getH() > 330))
	                {
	                    right = i;
	                    break;
	                }
	            }

	            if (left >= right)
	            {
	                return error;
	            }
	            int[] rect = { left, top, right, bottom };
	            return rect;
	        }
            return error;
        }
        return error;
    }


    /**
     * Lists of unequal size give null. top is the mean Y of bucket 4, bottom of bucket 47, left
     * the mean X of bucket 8, and right of bucket 41.
     */
    public static int[] FindRectByColorWhite(Bitmap src,List<Point> arrayListTop,List<Point> arrayListLeft) {
        if (arrayListTop.size() != arrayListLeft.size())
        {
            return null;
        }
        int width = src.getWidth();
        src.getHeight();
        int top = 0;
        int bottom = 0;
        int left = width;
        int right = 0;
        int a = arrayListTop.size();
        if (a > 0)
        {
            int ba = arrayListTop.size() / 50;
            double value = 0;
            for (int i = ba * 4; i < ba * 5; i++)
            {
                value += arrayListTop.get(i).getY();
            }
            top = (int)Math.round(value / (double)(ba * 5 - ba * 4));
            value = 0;
            for (int i = ba * 47; i < ba * 48; i++)
            {
                value += arrayListTop.get(i).getY();
            }
            bottom = (int)Math.round(value / (double)(ba * 48 - ba * 47));

            value = 0;
            for (int i = ba * 8; i < ba * 9; i++)
            {
                value += arrayListLeft.get(i).getX();
            }
            left = (int)Math.round(value / (double)(ba * 9 - ba * 8));
            value = 0;

            for (int i = ba * 41; i < ba * 42; i++)
            {
                value += arrayListLeft.get(i).getX();
            }
            right = (int)Math.round(value / (double)(ba * 42 - ba * 41));

            // The first scan narrows left and right on the top row; the second scans the bottom
            // row only within that narrowed range. If the first returns {0, 0} for an empty range,
            // the second does too, and the width check below rejects it.
            int[] result;
            result = getXByY(src, top, left, right);
            result = getXByY(src, bottom, left = result[0], right = result[1]);
            left = result[0];
            right = result[1];
        }
        // Widths under 10 px give null. This also covers an empty list, where left stays at the
        // bitmap width and right at 0.
        if (right - left < 10)
        {
            return null;
        }
        int[] rect = {left, top, right, bottom};
        return rect;
    }

    /**
     * Moves xFrom up to the first pixel on row y with saturation below 0.08, then moves xTo down
     * to the last such pixel. The right scan reads column xTo itself. An empty range returns {0,
     * 0}; if no pixel matches, the bounds come back unchanged.
     */
    private static int[] getXByY(Bitmap src, int y, int xFrom, int xTo)
    {
        if (xTo <= xFrom)
        {
            int[] r = { 0, 0 };
            return r;
        }
        int left = xFrom;
        int right = xTo;

        for (int i = left; i < right; i++)
        {
            int argb = src.getPixel(i, y);
            int iRed = Color.red(argb);
            int iGreen = Color.green(argb);
            int iBlue = Color.blue(argb);
            RGB rgb = new RGB(iRed, iGreen, iBlue);
            HSV hsv = ColorUtils.RGB2HSV(rgb);
            if (hsv.getS() < 0.08)
            {
                left = i;
                break;
            }
        }

        for (int i = right; i > left; i--)
        {
            int argb = src.getPixel(i, y);
            int iRed = Color.red(argb);
            int iGreen = Color.green(argb);
            int iBlue = Color.blue(argb);
            RGB rgb = new RGB(iRed, iGreen, iBlue);
            HSV hsv = ColorUtils.RGB2HSV(rgb);
            if (hsv.getS() < 0.08)
            {
                right = i;
                break;
            }
        }
        int[] r = { left, right };
        return r;
    }

    /**
     * YONSellHight sets the threshold for both stripe searches. The X search divides by 25 instead
     * of 18 when fewer than two Y stripes were found. Each stripe result keeps its count at the
     * index equal to the input length. The output is {xStart, yStart, xEnd, yEnd}, and a slot
     * stays 0 when no rule sets it.
     */
    public static int[] FindRectByColorRedForWhite(int[] REDY,int [] REDX,int YONSellHight)
    {
        int[] RedLevelLong = new int[4];
        int[] YRects = FindRectByColor.FindStripByRedList(REDY, YONSellHight, 18);
        int[] XRects = FindRectByColor.FindStripByRedList(REDX, YONSellHight, YRects[REDY.length] < 2 ? 25 : 18);
        //***********************************写X红线************************************
        //先取第一个梯形的宽度
        if (XRects[1] - XRects[0]  > 5)
        {
            RedLevelLong[0] = XRects[0] ;
            RedLevelLong[2] = XRects[1] ;
        }
        //两个梯形的时候
        if (XRects[REDX.length] == 2)
        {
            // With two stripes and a gap of more than 5, x spans the gap from the end of the first
            // stripe to the start of the second. Otherwise it spans from the first stripe's start
            // to the second stripe's end.
            if (XRects[2] - XRects[1] > 5  )
            {
                RedLevelLong[0] = XRects[1] ;
                RedLevelLong[2] = XRects[2] ;
            }
            else
            {
                RedLevelLong[0] = XRects[0] ;
                RedLevelLong[2] = XRects[3] ;
            }
        }
        //***********************************写Y红线************************************
        //只有一个梯形的时候Y线放大7倍
        if (YRects[REDY.length] == 1)
        {
            RedLevelLong[1] = YRects[0] ;
            RedLevelLong[3] = YRects[0] + (YRects[1] - YRects[0]) * 7;
        }
        //两个及以上梯形时，间距小于第一个梯形粗细的12.5倍就取到第二个梯形的末端，否则放大7倍
        if (YRects[REDY.length] >= 2)
        {
            // For a first stripe of thickness 10 ending at 50, a second stripe starting before 50
            // + 125 = 175 makes y end where the second stripe ends.
            if (YRects[2] < YRects[1] + (YRects[1] - YRects[0]) * 12.5)
            {
                RedLevelLong[1] = YRects[0];
                RedLevelLong[3] = YRects[3];
            }
            else
            {
                RedLevelLong[1] = YRects[0];
                RedLevelLong[3] = YRects[0] + (YRects[1] - YRects[0]) * 7;
            }
        }

        return RedLevelLong;
    }

    /**
     * Changes REDArr in place: every entry except the last becomes itself plus its successor,
     * which joins neighbouring counts before thresholding. Runs of entries above ratio become
     * stripes; hits up to 2 apart join one run, and a run closes after more than 2 entries at or
     * below ratio. A stripe is kept only if it starts past 20% and ends before 90% of the array.
     * The first stripe must also average above ratio. Start/end pairs fill slots 0,1, 2,3 and so
     * on.
     */
    public static int[] FindStripByRedList(int[] REDArr, int floatConstant, float wh)
    {
        int[] StairSpan1 = new int[REDArr.length + 1];
        int length = REDArr.length;
        for (int i = 0; i < REDArr.length - 1; i++)
        {
            REDArr[i] += REDArr[i + 1];
        }
        double ratio =0;
        if (floatConstant < 65)
        {
             // Integer division happens before widening, so 64 gives a ratio of 6.0, not 6.4.
             // Above 64, for example 90 with wh 18 gives 5.0.
             ratio = floatConstant / 10;
        }
        else
        {
             ratio = floatConstant / wh;
        }
        // Meaning of inPeroid: -1 while the leading run is skipped before the first long gap, 0
        // while waiting for a run, 1 inside a run.
        int inPeroid = -1;
        int last = 0;
        int stairIndex = 0;
        int lineCount = 0;
        for (int i = 0; i < length; i++)
        {
            int current = REDArr[i];
            if (current > ratio)
            {
                if (inPeroid != -1)
                {
                    if (i - last <= 2)
                    {
                        inPeroid = 1;
                    }
                    if (inPeroid == 0)
                    {
                        StairSpan1[stairIndex] = i;
                    }
                }
                last = i;
            }
            else if (i - last > 2)
            {
                if (inPeroid == 1)
                {
                    StairSpan1[stairIndex + 1] = i;
                    if (StairSpan1[stairIndex] > REDArr.length * 0.2 && StairSpan1[stairIndex + 1] < REDArr.length * 0.9)
                    {
                        if (stairIndex >= 0 && stairIndex < 2)
                        {
                            double S = 0;
                            for (int j = StairSpan1[stairIndex]; j < StairSpan1[stairIndex + 1] - 1; j++)
                            {
                                S += REDArr[j];
                            }
                            if (S > (StairSpan1[stairIndex + 1] - 1 - StairSpan1[stairIndex]) * ratio)
                            {
                                lineCount++;
                                stairIndex += 2;
                            }
                            else
                            {
                                StairSpan1[stairIndex] = 0;
                                StairSpan1[stairIndex + 1] = 0;
                            }
                        }
                        else
                        {
                            lineCount++;
                            stairIndex += 2;
                        }
                    }
                    inPeroid = 0;
                }
                if (inPeroid == -1)
                {
                    inPeroid = 0;
                }
            }
        }
        // The count is stored at index length, which is where FindRectByColorRedForWhite reads it.
        StairSpan1[REDArr.length] = lineCount;
        // A recorded end is the first index more than 2 past the last hit. For hits 30..40, start
        // 30 and end 43 become 31 and 41.
        for (int k = 0; k < lineCount * 2; k += 2)
        {
            StairSpan1[k+1] -= 2;
            StairSpan1[k] += 1;
        }
        return StairSpan1;
    }

}
