/*
 * Supplies the list helpers behind the curve calculation: exact-value search, range copy, unboxing
 * to arrays, minimum, mean and string parsing.
 */
package com.syveno.animaldetection.app.utils.calculate;

import com.syveno.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class Convert {

    /**
     * Returns the first index at or after tfzx whose value equals ajdt exactly, or -1; GetTC uses
     * it to locate a maximum taken from a sub-range within the whole list.
     */
    public static int indexOf(List<Double> sgList, double ajdt, int tfzx) {
        for(int i=tfzx;i<sgList.size();i++){
            if(ajdt==sgList.get(i))
                return i;
        }
        return -1;

    }

    public static int indexOf(List<Double> sgList, double ajdt, int tfzx, int n) {
        for(int i=0;i<n;i++){
            if(ajdt==sgList.get(tfzx+i))
                return tfzx+i;
        }
        return -1;
    }

    /**
     * Copies n items starting at i into a new list; any index past the end throws
     * IndexOutOfBoundsException instead of returning fewer items.
     */
    public static  List<Double> GetRange(List<Double> sgList, int i, int n) {
        List<Double> result = new ArrayList<Double>();
        for(int j=0;j<n;j++)
        {
            result.add(sgList.get(i+j));
        }
        return result;

    }

    public static double[] toArray(List<Double> yList) {
        double[] r = new double[yList.size()];
        for(int i = 0; i < yList.size(); i++) {
            r[i] = yList.get(i);
        }
        return r;
    }

    public static double ToDouble(String y) {
        return Double.valueOf(y);
    }

    /**
     * Values at or above this starting value never lower it, and an empty list returns it
     * unchanged.
     */
    public static double min(List<Double> yNSGList) {
        double min = 268435455 ;  //268435455  ~ 1024*1024*256-1
        for (Double i : yNSGList) {
            if (min > i) {
                min = i;
            }
        }
        return min;
    }

    /**
     * 求平均数的方法
     */

    public static double Average(List<Double> ygdshuzu) {
        // An empty list gives 0/0, which is NaN.
        double sum = 0;	//sum 求和的初始值
        for(double n : ygdshuzu){
            sum = sum + n;
        }
        return sum/(double)ygdshuzu.size();
    }


    /**
     * Copies len items from list index i into the array from index j; an empty list or null target
     * does nothing, while out-of-range indices throw.
     */
    public static void arrayCopy(List<Double> sgList, int i, double[] ygdshuzu, int j, int len) {
        if(CollectionUtils.isEmpty(sgList)||ygdshuzu==null)
            return;
        for(int from=j,n=0;n<len;i++,from++,n++){
            ygdshuzu[from]=sgList.get(i);
        }
    }

    /**
     * The source is boxed into a list first, so a null array becomes an empty list and nothing is
     * copied.
     */
    public static void arrayCopy(double[] sgList, int i, double[] ygdshuzu, int j, int len) {
        List<Double> list=new ArrayList<>();
        if(sgList!=null){
            for(double l:sgList){
                list.add(l);
            }
        }
        arrayCopy(list,i,ygdshuzu,j,len);
    }

    public static int toInt32(String y) {
        return Integer.parseInt(y);
    }
}
