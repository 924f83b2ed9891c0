/*
 * Fits curves to sample points by least squares and scores fits with R squared. polyfit builds the
 * normal equations as an augmented matrix from power sums, reduces it by Gaussian elimination with
 * partial pivoting, and back-substitutes, returning coefficients from the constant term upward.
 * linear is polyfit of degree 1, and Logest, PowEST and indexEST log-transform their inputs before
 * calling linear. The calRSquare variants build predicted values from two coefficients and compare
 * them with the observed y.
 */
package com.syveno.animaldetection.app.utils.calculate;

public class FittingFunct {
    // 拟合算法总函数入口
    public static double[] polyfit(double a[], double xa[], int n) {
        // a holds the y values and xa the x values, paired by index; n is the degree and the
        // result has n + 1 entries.
        double[][] array = get_Array(a, xa, n);
        double[] p = cal_Guass(array, n + 1);
        return p;
    }
    /*
      拟合一元线性函数
      a
      y
      (y[i] = b+ax[i])
     */

    public static double[] linear(double[] a, double[] b){
        // Index 0 of the result is the intercept b and index 1 the slope a; points (0,1), (1,3),
        // (2,5) give {1, 2}.
        return polyfit(a,b,1);
    }
    /*
    拟合指数函数
    a
    y
     */
    public static double[] Logest(double[] a, double[] y){
        // Any y at or below zero returns null because its logarithm is undefined; otherwise the
        // result is the intercept and slope of ln y against a, not exponentiated.
        double[] LN_y=new double[y.length];
        for(int i=0;i<y.length;i++){
            if(y[i]==0||y[i]<0){
                return null;
            }
            LN_y[i]=Math.log(y[i]);
        }
        return linear(LN_y,a);
    }
    /*
     拟合幂函数 y =cx^b  其中c=exp(a) , b=b;
    a
    y
     */
    public static double[] PowEST(double[] a, double[] y){
        double[] LN_y=new double[y.length];
        double[] LN_x=new double[a.length];
        for(int i=0;i<y.length;i++){
            // A zero input gives a logarithm of negative infinity and a negative one gives NaN,
            // and these run through the fit without a check.
            LN_y[i]=Math.log(y[i]);
            LN_x[i]=Math.log(a[i]);
        }
        double[] r=linear(LN_y,LN_x);
        // Turns the fitted intercept ln c back into c, so the result is {c, b} for y = c * x^b.
        r[0]=Math.exp(r[0]);
        return r;
    }
    /*
    以 ln(a) 与 y 做线性拟合，除第一个外的系数取 exp
    a
    y
     */
    public static double[] indexEST(double[] a, double[] y){
        double[] LN_x=new double[a.length];
        for(int i=0;i<a.length;i++){
            LN_x[i]=Math.log(a[i]);
        }
        double[] r=linear(y,LN_x);
        // With the two-entry result of linear only the slope is exponentiated; the intercept stays
        // as fitted.
        for(int i=1;i<r.length;i++){
            r[i]=Math.exp(r[i]);
        }
        return r;
    }
    /* 高斯消元法计算矩阵 */
    private static double[] cal_Guass(double[][] a, int n) {

        // Works in place on a, which has n rows and n + 1 columns. For each column the row with
        // the largest absolute entry at or below the diagonal is swapped up, then entries below
        // the diagonal are cleared. If every x is the same, a pivot reaches zero up to rounding
        // and the division yields infinite, NaN or meaningless values rather than an exception.
        int i, j, k;
        double max, temp;
        for (i = 0; i < n; i++) {
            max = Math.abs(a[i][i]);
            k = i;
            for (j = i; j < n; j++) {
                if (Math.abs(a[j][i]) > max) {
                    max = Math.abs(a[j][i]);
                    k = j;
                }
            }
            if (k != i) {
                for (j = i; j <= n; j++) {
                    temp = a[k][j];
                    a[k][j] = a[i][j];
                    a[i][j] = temp;
                }
            }
            for (k = i + 1; k < n; k++) {
                double L = a[k][i] / a[i][i];
                for (j = i; j <= n; j++)
                    a[k][j] = a[k][j] - L * a[i][j];
            }
        }

        double[] p = get_Value(a, n);
        return p;
    }

    // 计算方程结果值
    private static double[] get_Value(double[][] a, int n) {
        // b copies the coefficient columns and the right-hand side is read from a[i][n]; back
        // substitution runs from the last row up, each x[i] being its row's right side minus the
        // already solved terms, divided by the pivot.
        double[] x = new double[n];
        double[][] b = new double[n][n];

        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++)
                b[i][j] = a[i][j];
        }
        // Systems of more than 3 unknowns, that is fits above degree 2, return null.
        if ((n - 1) > 2)
            return null;
        x[n - 1] = a[n - 1][n] / b[n - 1][n - 1];

        for (int i = n - 2; i >= 0; i--) {
            double s_sum = 0;
            for (int j = i; j < n; j++)
                s_sum += x[j] * b[i][j];
            x[i] = (a[i][n] - s_sum) / b[i][i];
        }
        return x;
    }

    // 构造正规方程的增广矩阵
    private static double[][] get_Array(double[] a, double[] xa, int n) {
        int i, j;
        // Row i, column j holds the sum of x^(i+j) and the last column the sum of y * x^i; for
        // degree 1 that is [[count, Σx, Σy], [Σx, Σx², Σxy]].
        double[][] b = new double[n + 1][n + 2];
        int is = a.length;
        int js = xa.length;
        for (i = 0; i <= n; i++) {
            for (j = 0; j <= n; j++) {
                b[i][j] = cal_sum(xa, i + j);
            }
            b[i][n + 1] = cal_multi(a, xa, i);
        }

        return b;
    }

    // 计算 ai
    private static double cal_sum(double[] xa, int k) {
        // With k = 0 each term is Math.pow(d, 0) = 1, so the sum is the point count.
        double sum = 0;
        for (double d : xa) {
            sum = sum + Math.pow(d, k); // 列从0数开始
        }
        return sum;
    }

    // 计算 xa^k 与 a 的乘积之和
    private static double cal_multi(double[] a, double[] xa, int k) {
        int i;

        double sum = 0;
        int rs = xa.length;

        for (i = 0; i < rs; i++) {
            sum = sum + (Math.pow(xa[i], k)) * a[i];
        }

        return sum;

    }

    /*
    计算一元线性拟合  R Square (确定系数)相关系数
    x
    y
    xS
    yS
     */
    public static double calRSquare_linear(double[] x,double[] y,double xS,double yS){
        // Predicts xS + yS * x, so xS is the intercept and yS the slope, matching the {intercept,
        // slope} order from linear.
        double[] LK=new double[y.length];
        for(int i=0;i<LK.length;i++){
            LK[i]=x[i]*yS+xS;
        }
        return calRSquare(x,y,LK,xS,yS);
    }
    /*
    计算对数函数相关系数 R Square (确定系数)相关系数   y=xS+yS*(lnx)
    x
    y
    xS
    yS
    */
    public static double calRSquare_Logest(double[] x,double[] y,double xS,double yS){
        double[] LK=new double[y.length];
        for(int i=0;i<LK.length;i++){
            LK[i]=xS+yS*(Math.log(x[i]));
        }
        return calRSquare(x,y,LK,xS,yS);
    }
    /*
    计算幂函数 相关系数：   y= xS*x^yS
    x
    y
    xS
    yS
     */
    public static double calRSquare_PowEST(double[] x,double[] y,double xS,double yS){
        double[] LK=new double[y.length];
        for(int i=0;i<LK.length;i++){
            LK[i]=xS*(Math.pow(x[i], yS));
        }
        return calRSquare(x,y,LK,xS,yS);
    }
    /*
    计算指数函数 相关系数     y=xS * yS^x
     */
    public static double calRSquare_indexEST(double[] x,double[] y,double xS,double yS){
        double[] LK=new double[y.length];
        for(int i=0;i<LK.length;i++){
            LK[i]=xS*(Math.pow(yS, x[i]));
        }
        return calRSquare(x,y,LK,xS,yS);
    }
    /*
    通用计算相关系数方法
     */
    public static double calRSquare(double[] x,double[] y,double[] LK,double xS,double yS){
        // R squared is 1 minus the residual sum of squares over the total sum of squares about the
        // mean; a perfect fit gives 1, and when all y are equal the total is 0 and the result is
        // NaN or negative infinity.
        double r2=0;
        int n=y.length;
        double sum = 0, ave;	//sum 求y的和的初始值
        for(double i:y){      //求平均值
            sum = sum + i;
        }
        ave=sum/n;

        double S1=0;//实际值与拟合值的残差平方和
        double S2=0;//实际值与平均值的残差平方和
        for(int j=0;j<n;j++){
            S1=S1+((y[j]-LK[j])*(y[j]-LK[j]));
        }
        for(int k=0;k<n;k++){
            S2=S2+((y[k]-ave)*(y[k]-ave));
        }
        r2=1-(S1/S2);
        return r2;
    }
    /*
   通用计算相关系数方法
    */
    public static double calRSquare(double[] x,double[] y,double[] LK){
        // Same computation as the five-argument overload, taking only the predicted values LK.
        double r2=0;
        int n=y.length;
        double sum = 0, ave;	//sum 求y的和的初始值
        for(double i:y){      //求平均值
            sum = sum + i;
        }
        ave=sum/n;

        double S1=0;//实际值与拟合值的残差平方和
        double S2=0;//实际值与平均值的残差平方和
        for(int j=0;j<n;j++){
            S1=S1+((y[j]-LK[j])*(y[j]-LK[j]));
        }
        for(int k=0;k<n;k++){
            S2=S2+((y[k]-ave)*(y[k]-ave));
        }
        r2=1-(S1/S2);
        return r2;
    }
}
