/*
 * Small list and number helpers for the peak calculations: exact-value searches, sub-list copies,
 * minimum and mean, and list-to-array copies.
 */
package com.example.detection.calculate;

import com.syveno.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class Convert {

    /**
     * Compares with ==, so only an exact match counts; returns -1 when none occurs from start to
     * the end.
     */
    public static int indexOf(List<Double> arr,double find,int start){
        int result = -1;
        for(int i=start;i<arr.size();i++){
            if(find == arr.get(i)){
                result = i;
                break;
            }
        }
        return result;
    }

    /**
     * Checks only size elements from start and returns an absolute index or -1; the window must
     * lie inside the list or get throws.
     */
    public static int indexOf(List<Double> arr,double find,int start,int size){
        int result = -1;
        for(int i=0;i< size;i++){
            if(find == arr.get(start+i)){
                result = start+i;
                break;
            }
        }
        return result;
    }

    /**
     * Copies length elements beginning at start; a length of 0 or less gives an empty list, and a
     * range past the end throws.
     */
    public static List<Double> GetRange(List<Double> arr,int start, int length) {
        List<Double> temp = new ArrayList<>();
        for (int j = 0; j < (length); j++) {
            temp.add(arr.get(start + j));
        }
        return temp;
    }


    public static  double[] toArray(List<Double> arr) {
        double[] result = new double[arr.size()];
        for (int i = 0; i < arr.size(); i++) {
            result[i] = arr.get(i);
        }
        return result;
    }

    public static double ToDouble(String value){
        return Double.valueOf(value).doubleValue();
    }

    /**
     * Starts from 268435455.0, so an empty list, or one whose values all exceed it, returns that
     * number.
     */
    public static double min(List<Double> val){
        double result = 268435455.0;
        for(Double a : val){
            if(result > a){
                result = a;
            }
        }
        return result;
    }

    /**
     * An empty list gives NaN from 0/0.
     */
    public static double Average(List<Double> val){
        double result = 0.0;
        for(double a : val){
            result += a;
        }
        result = result / val.size();
        return result;
    }

    /**
     * An empty source or a null destination returns without copying; otherwise indices past either
     * end throw.
     */
    public static void arrayCopy(List<Double> source, int sourceStartIndex,
                                 double[] destination, int destinationStartIndex,int length){
        if (CollectionUtils.isEmpty(source) || destination == null) {
            return;
        }

        for (int i = 0; i < length; i++) {
            destination[destinationStartIndex] = source.get(sourceStartIndex);
            sourceStartIndex++;
            destinationStartIndex++;
        }
    }

    /**
     * Boxes the array into a list first, so a null source becomes an empty list and nothing is
     * copied.
     */
    public static void arrayCopy(double[] source, int sourceStartIndex,
                                 double[] destination, int destinationStartIndex,int length){
        List<Double> val = new ArrayList<>();
        if(source != null){
            for(double d : source){
                val.add(d);
            }
        }
        arrayCopy(val, sourceStartIndex,destination,destinationStartIndex,length);
    }

    public static int toInt32(String val){
        return Integer.parseInt(val);
    }
}
