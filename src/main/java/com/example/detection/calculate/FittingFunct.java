/*
 * Fits polynomials by least squares and scores fits with R squared. polyfit builds the normal
 * equations in get_Array, reduces them by Gaussian elimination in cal_Guass and solves by back
 * substitution in get_Value, returning coefficients from the constant term upward. linear is
 * polyfit of degree 1, and the log, power and exponential fits transform their inputs before
 * calling linear. In each fit the second array is the variable raised to powers and the first is
 * the value being fitted.
 */
package com.example.detection.calculate;

public class FittingFunct {
    /**
     * Degree ex gives ex + 1 coefficients; e.g. first array {4, 6, 8} against second {10, 20, 30}
     * with ex 1 returns {2, 0.2}, i.e. 4 = 2 + 0.2 * 10.
     */
    public static double[] polyfit(double[] x,double[] y,int ex){
        int order = ex + 1;
        double[][] array = get_Array(x, y, ex);
        return cal_Guass(array, order);
    }

    public static double[] linear(double[] x,double[] y){
        return polyfit(x,y,1);
    }


    /**
     * 对数拟合  y=a+b*lnx
     */
    public static double[] Logest(double[] x,double[] y){
        // Any non-positive value in y returns null before fitting, as its logarithm is undefined;
        // the call is linear(x, ln y), so x is fitted as a + b * ln(y).
        double[] y1 = new double[y.length];
        for (int i = 0; i < y.length; i++){
            if(y[i]==0||y[i]<0){
                return null;
            }
            y1[i] = Math.log(y[i]);
        }
        double[] result =linear(x,y1);
        return result;
    }

    /**
     * 乘幂拟合  y=ax^b
     */
    public static double[] PowEST(double[] x,double[] y){
        // Both arrays are log-transformed, so a non-positive value yields NaN or -Infinity instead
        // of null; the intercept is exponentiated so result[0] is the multiplier a.
        double[] y1 = new double[y.length];
        double[] x1 = new double[x.length];
        for (int i = 0; i < y.length; i++){
            y1[i] = Math.log(y[i]);
            x1[i] = Math.log(x[i]);
        }
        double[] result = linear(x1,y1);
        result[0] = Math.exp(result[0]);
        return result;
    }

    /**
     * 指数拟合  y=a*e^bx
     */
    public static double[] indexEST(double[] x,double[] y){
        // Only x is log-transformed and the intercept is exponentiated, so x is fitted as a *
        // e^(b*y).
        double[] x1 = new double[x.length];
        for (int i = 0; i < x.length; i++){
            x1[i] = Math.log(x[i]);
        }
        double[] result = linear(x1,y);
        result[0] = Math.exp(result[0]);
        return result;
    }


    /**
     * 高斯消元法
     * @param array 算好的二维数组
     * @param order 方程阶数
     */
    private static double[] cal_Guass(double[][] array, int order) {
        // Works on array in place: for each column the row with the largest absolute entry at or
        // below the diagonal is swapped up, and its multiples are subtracted from lower rows,
        // leaving an upper-triangular augmented matrix whose column order holds the right-hand
        // side; an all-zero column yields NaN or Infinity, not an exception.
        double[] result;
        // The pivot search keeps the largest absolute value in the column.
        for (int i = 0; i < order; i++) {
            double max=Math.abs(array[i][i]);
            int count=i;
            for (int j = i; j < order; j++) {
                if(Math.abs(array[j][i])>max){
                    max=Math.abs(array[j][i]);
                    count=j;
                }
            }
            double temp;
            if (count != i) {
                //交换系数
                for (int j = i; j <= order; j++) {
                    temp=array[count][j];
                    array[count][j]=array[i][j];
                    array[i][j]=temp;
                }
            }
            //依次向下消元
            for (int j = i + 1; j < order; j++) {
                // index is the multiple of the pivot row that zeroes array[j][i]; k starts at i
                // because earlier columns are already zero.
                double index = array[j][i] / array[i][i];
                for (int k = i; k <= order; k++) {
                    array[j][k] -= array[i][k] * index;
                }
            }
        }
        //继续化简
        result = get_Value(array, order);
        return result;
    }

    /**
     * 计算方程的解，超过三阶时返回null
     */
    private static double[] get_Value(double[][] array, int order) {
        double[] result = new double[order];
        double[][] w = new double[order][order];
        double opt = 0;
        for (int i = 0; i < order; i++) {
            for (int j = 0; j < order; j++) {
                w[i][j] = array[i][j];
            }
        }
        // E.g. polyfit with ex 3 builds four unknowns, so last is 3 and null is returned.
        int last = order - 1;
        if (last > 2) {
            return null;
        }
        result[last] = array[last][order] / array[last][last];
        // Back substitution from the last row up; the m = j term adds nothing because result[j] is
        // still 0 when the sum is formed.
        for (int j = order - 2; j >= 0; j--) {
            for (int m = j; m < order; m++) {
                opt += result[m] * array[j][m];
            }
            result[j] = (array[j][order] - opt) / array[j][j];
            opt = 0;
        }
        return result;
    }

    /**
     * 化简二维数组（n*m）的形式，最后生成n*（n+1）的数组
     * @param x 因变量值所在的数组
     * @param y 自变量值所在的数组
     * @param order  阶数
     * @return  n*（n+1）的二维数组
     */
    private static double[][] get_Array(double[] x, double[] y, int order) {
        // Row i holds the sums of y^(i+j) for each column j and, in the last column, the sum of x
        // * y^i; e.g. degree 1 over y {10, 20, 30} and x {4, 6, 8} gives rows {3, 60, 18} and {60,
        // 1400, 400}.
        double[][] ans = new double[order + 1][order + 2];
        int m = x.length;
        int n = y.length;
        //根据拟合阶数化简出方程组的系数（包括x的幂与乘积的和与常数项）
        for (int i = 0; i < ans.length; i++) {
            for (int j = 0; j < ans.length; j++) {
                ans[i][j] = cal_sum(y, i + j);
            }
            ans[i][order + 1] = cal_multi(x, y, i);
        }
        return ans;
    }

    /**
     * 算x多项式的和
     */
    private static double cal_sum(double[] x, int order) {
        double sum = 0;
        for (double v : x) {
            // A power of 0 adds 1 per value, so the first matrix entry counts the points.
            sum += Math.pow(v, order);
        }
        return sum;
    }

    /**
     * 算xy的乘积的和
     *
     * @param order 次幂
     */
    private static double cal_multi(double[] x, double[] y, int order) {
        int n = y.length;
        double sum = 0.00;
        for (int i = 0; i < n; i++) {
            // Loops over y's length, so x must be at least as long.
            sum += x[i] * Math.pow(y[i], order);
        }
        return sum;
    }

    /**
     * 计算R方
     * @param a 拟合参数a
     * @param b 拟合参数b
     */
    public static double calRSquare_linear(double[] x, double[] y,double a,double b) {
        // Predicts with b * x + a and passes the predictions to calRSquare.
        int n = y.length;
        double[] y1 = new double[n];
        for (int i = 0; i < n; i++) {
            y1[i] = b * x[i] + a;
        }
        return calRSquare(x,y,y1,a,b);
    }

    /**
     * 计算R方
     * @param a 拟合参数a
     * @param b 拟合参数b
     */
    public static double calRSquare_Logest(double[] x, double[] y, double a, double b) {
        // A non-positive x gives -Infinity or NaN from the logarithm, which then spreads into the
        // result.
        int n = y.length;
        double[] y1 = new double[n];
        for (int i = 0; i < n; i++) {
            y1[i] =a+b*Math.log(x[i]);
        }
        return calRSquare(x,y,y1,a,b);
    }

    /**
     * 计算R方
     * @param a 拟合参数a
     * @param b 拟合参数b
     */
    public static double calRSquare_PowEST(double[] x, double[] y, double a, double b) {
        int n = y.length;
        double[] y1 = new double[n];
        for (int i = 0; i < n; i++) {
            y1[i] = a * Math.pow(x[i], b);
        }
        return calRSquare(x,y,y1,a,b);
    }

    /**
     * 计算R方
     * @param a 拟合参数a
     * @param b 拟合参数b
     */
    public static double calRSquare_indexEST(double[] x, double[] y, double a, double b) {
        // Predicts a * b^x, so b acts as a base rather than an exponent rate.
        int n = y.length;
        double[] y1 = new double[n];
        for (int i = 0; i < n; i++) {
            y1[i] = a * Math.pow(b, x[i]);
        }
        return calRSquare(x,y,y1,a,b);
    }

    /**
     * 计算R方
     * @param y1 由拟合方程算出的y值
     */
    public static double calRSquare(double[] x, double[] y, double[] y1, double a, double b) {


        // Computed as 1 - SSres/SStot from the observed y and predicted y1 only; if all y are
        // equal SStot is 0 and the result is NaN or negative infinity.
        int n = y.length;
        double SStot = 0;
        double SSres = 0;
        double sum = 0;
        for (double v : y) {
            sum += v;
        }
        double y_bar = sum / n;
        for (int i = 0; i < n; i++) {
            SSres += (y[i] - y1[i]) * (y[i] - y1[i]);
        }
        for (int i = 0; i < n; i++) {
            SStot += (y[i] - y_bar) * (y[i] - y_bar);
        }
        return 1 - SSres / SStot;
    }


    /**
     * Same measure as the five-argument overload, e.g. y {1, 2, 3} predicted as {1, 2, 4} gives
     * SSres 1, SStot 2 and 0.5.
     */
    public static double calRSquare(double[] x, double[] y, double[] y1) {


        int n = y.length;
        double SStot = 0;
        double SSres = 0;
        double sum = 0;
        for (double v : y) {
            sum += v;
        }
        double y_bar = sum / n;
        for (int i = 0; i < n; i++) {
            SSres += (y[i] - y1[i]) * (y[i] - y1[i]);
        }
        for (int i = 0; i < n; i++) {
            SStot += (y[i] - y_bar) * (y[i] - y_bar);
        }
        return 1 - SSres / SStot;
    }
}
