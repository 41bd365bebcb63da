/*
 * Does float and double arithmetic. While useHighPrecision is true, each operand is turned into
 * its shortest decimal string, computed on as a BigDecimal and converted back, so results match
 * decimal arithmetic on the printed values. Otherwise the plain operators are used. In both modes,
 * dividing by zero returns 0. One lazily created shared instance holds the mode flag.
 */
package app.drawing;

import android.graphics.PointF;

import java.math.BigDecimal;

public final class DecimalCalculator {

    public float tx = 0;
    public float ty = 0;
    public PointF mStartPoint = new PointF();
    public static DecimalCalculator instance;
    /**
     * The flag is read on every call, so changing it affects all later calls by every user of the
     * shared instance.
     */
    public boolean useHighPrecision = true;

    public synchronized static DecimalCalculator getInstance()
    {
        if(instance==null)
            instance = new DecimalCalculator();
        return instance;
    }

    public final float multiplyFloat(float x, float y)
    {
        if(!useHighPrecision)
            return x * y;
        // Float.toString gives the shortest decimal, so 0.1f times 3f is computed as 0.3 exactly
        // before rounding to float. A NaN or infinite operand makes the BigDecimal constructor
        // throw NumberFormatException.
        return new BigDecimal(Float.toString(x)).multiply(new BigDecimal(Float.toString(y))).floatValue();
    }
    public final float divideFloat(float x, float y)
    {
        if(y != 0f)
        {
            if(!useHighPrecision)
                return x / y;
            // Scale 10 with half-up rounding keeps BigDecimal from throwing on endless decimals: 1
            // divided by 3 becomes 0.3333333333, then 0.33333334f.
            return new BigDecimal(Float.toString(x)).divide(new BigDecimal(Float.toString(y)),10,BigDecimal.ROUND_HALF_UP).floatValue();
        } else
        {
            return 0.0F;
        }
    }
    public final float addFloat(float x, float y)
    {
        float sum = -1F;
        if(!useHighPrecision)
            sum = x + y;
        else
            sum = (new BigDecimal(Float.toString(x))).add(new BigDecimal(Float.toString(y))).floatValue();
        return sum;
    }
    public final double addDouble(double x, double y)
    {
        double sum = -1D;
        if(!useHighPrecision)
            sum = x + y;
        else
            sum = (new BigDecimal(Double.toString(x))).add(new BigDecimal(Double.toString(y))).doubleValue();
        // In high-precision mode, 0.1 + 0.2 gives 0.3 here, where plain addition gives
        // 0.30000000000000004.
        return sum;
    }
    public final float subtractFloat(float x, float y)
    {
        float dif = -1F;
        if(!useHighPrecision)
            dif = x - y;
        else
            dif = (new BigDecimal(Float.toString(x))).subtract(new BigDecimal(Float.toString(y))).floatValue();
        return dif;
    }
    public final double subtractDouble(double x, double y)
    {
        double dif = -1D;
        if(!useHighPrecision)
            dif = x - y;
        else
            dif = (new BigDecimal(Double.toString(x))).subtract(new BigDecimal(Double.toString(y))).doubleValue();
        return dif;
    }
    public final double divideDouble(double x, double y)
    {
        if(y != 0.0D)
        {
            if(!useHighPrecision)
                return x / y;
            else
                return (new BigDecimal(Double.toString(x))).divide(new BigDecimal(Double.toString(y)),10,BigDecimal.ROUND_HALF_UP).doubleValue();
        } else
        {
            // A zero divisor returns 0 rather than infinity or NaN; -0.0 is caught too, because it
            // compares equal to 0.0.
            return 0.0D;
        }
    }

}
