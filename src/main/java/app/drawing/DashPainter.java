/*
 * Draws straight lines in solid, dotted or dashed style and draws text that may span several lines
 * onto an Android Canvas. A nested table turns a style number into a drawing case. Dashed and
 * dotted lines put a DashPathEffect on the caller's Paint for that one draw only. The text helpers
 * measure font height, so multi-line text moves down one row per line. A lazily created shared
 * instance also holds one reusable Paint whose colour can be reset.
 */
package app.drawing;

import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;

import app.codes.AlignmentCodes;

public final class DashPainter {

    // Maps style ordinals to the cases handled in drawLineStyled
    public static final class StyleMap {
        /**
         * Slots are filled at the positions AlignmentCodes.ordinal returns. A slot whose
         * assignment throws NoSuchFieldError stays 0, which drawLineStyled ignores.
         */
        public static final int[] styleMap;
        static {
            styleMap = new int[AlignmentCodes.values(4).length];
            try {
                styleMap[AlignmentCodes.ordinal(1)] = 1;
            } catch (NoSuchFieldError e6) {
            }
            try {
                styleMap[AlignmentCodes.ordinal(2)] = 2;
            } catch (NoSuchFieldError e5) {
            }
            try {
                styleMap[AlignmentCodes.ordinal(3)] = 3;
            } catch (NoSuchFieldError e4) {
            }
            try {
                styleMap[AlignmentCodes.ordinal(4)] = 4;
            } catch (NoSuchFieldError e3) {
            }
        }

        /**
         * Filled the same way as styleMap, with values 1 and 2; capMap below takes values 1 to 4.
         */
        public static final int[] shapeMap;
        static {
            shapeMap = new int[AlignmentCodes.values(2).length];
            try {
                shapeMap[AlignmentCodes.ordinal(1)] = 1;
            } catch (NoSuchFieldError e2) {
            }
            try {
                shapeMap[AlignmentCodes.ordinal(2)] = 2;
            } catch (NoSuchFieldError e) {
            }
        }

        public static final int[] capMap;
        static {
            capMap = new int[AlignmentCodes.values(4).length];
            try {
                capMap[AlignmentCodes.ordinal(1)] = 1;
            } catch (NoSuchFieldError e4) {
            }
            try {
                capMap[AlignmentCodes.ordinal(2)] = 2;
            } catch (NoSuchFieldError e3) {
            }
            try {
                capMap[AlignmentCodes.ordinal(3)] = 3;
            } catch (NoSuchFieldError e2) {
            }
            try {
                capMap[AlignmentCodes.ordinal(4)] =4;
            } catch (NoSuchFieldError e) {
            }
        }

    }

    /**
     * Public and static, so outside code can replace or clear it; getInstance creates a new one
     * whenever it is null.
     */
    public static DashPainter instance = null;
    /**
     * Only setPaintColor uses this Paint; the drawing methods use the Paint passed in to them.
     */
    public Paint mDrawPaint = null;

    /**
     * Synchronized on the class, so two threads calling at once cannot each create an instance.
     */
    public synchronized static DashPainter getInstance()
    {
        if(instance==null)
        {
            instance = new DashPainter();
        }
        return instance;
    }

    public final void drawLineStyled(int nDashStyle,float startX,float startY,float stopX,float stopY, android.graphics.Canvas canvas, android.graphics.Paint mDrawPaint){
        // nDashStyle is 1-based: 0, a negative value or one past the table length throws
        // ArrayIndexOutOfBoundsException. Entry 1 draws solid, 2 dotted and 3 dashed; 4 and an
        // unset 0 match no case and draw nothing.
        switch(StyleMap.styleMap[nDashStyle -1]){
            case 1:
                canvas.drawLine(startX, startY, stopX, stopY,mDrawPaint );
                break;
            case 3:
                drawDashLine(startX, startY, stopX, stopY,canvas, mDrawPaint);
                break;
            case 2:
                drawDotLine(startX, startY, stopX, stopY,canvas, mDrawPaint);
                break;
        }
    }
    public final void drawDashLine(float startX,float startY,float stopX,float stopY,android.graphics.Canvas canvas,android.graphics.Paint mDrawPaint){
        mDrawPaint.setPathEffect(createDashEffect());
        canvas.drawLine(startX, startY, stopX, stopY, mDrawPaint);
        // The effect is set back to null after drawing, not to any effect the Paint had before, so
        // later draws with this Paint are solid.
        mDrawPaint.setPathEffect(null);
    }

    public final void drawDotLine(float startX,float startY,float stopX,float stopY,android.graphics.Canvas canvas,android.graphics.Paint mDrawPaint){
        mDrawPaint.setPathEffect(createDotEffect());
        canvas.drawLine(startX, startY, stopX, stopY, mDrawPaint);
        mDrawPaint.setPathEffect(null);
    }



    public final int setPaintColor(int color){
        if (mDrawPaint==null){
            mDrawPaint = new android.graphics.Paint();
        }else{
            // reset clears stroke width, style, effects and every other setting, so these must be
            // set again after a colour change.
            mDrawPaint.reset();
        }
        mDrawPaint.setColor(color);
        return mDrawPaint.getColor();
    }

    public final PathEffect createDashEffect(){
        // The intervals alternate on and off: 4 on, 8 off, 5 on, 10 off, repeating every 27 units.
        // Phase 1 starts the pattern one unit in.
        return new DashPathEffect(new float[] { 4, 8, 5, 10 }, 1);
    }
    public final PathEffect createDotEffect(){
        // 2 on and 2 off repeated, which gives evenly spaced short marks every 4 units.
        return new DashPathEffect(new float[] { 2, 2,2,2 }, 1);
    }

    public final float getTextLineHeight(Paint paint){
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // ascent is negative, so descent minus ascent is the full height. For example, ascent
        // -11.2 and descent 2.9 give 14.1, which is rounded up to 15.
        return (float) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
    }

    public final float measureTextWidth(Paint paint,String text){
        // Empty text returns 0 without measuring; null text throws NullPointerException at
        // length().
        if(text.length() == 0)
            return 0;
        return paint.measureText(text, 0, text.length());
    }

    public final float drawMultilineText(android.graphics.Canvas canvas, Paint paint, String text, float startX, float startY){
        if(text.length() > 0){
            // Text is split only when the first newline comes after index 0; text that starts with
            // a newline is drawn with a single drawText call.
            if(text.indexOf("\n") > 0){
                float lineHeight =  getTextLineHeight(paint);
                // split drops trailing empty strings, so "a\n\n" gives one line.
                String[] paragraphs = text.split("\n");
                for(int i=0;i<paragraphs.length;i++){
                    canvas.drawText(paragraphs[i], startX, startY, paint);
                    // Y moves down after each line. For "a\nb" drawn from y 100 with line height
                    // 15, the lines go at 100 and 115 and 130 is returned. Single-line text
                    // returns startY unchanged.
                    startY += lineHeight;
                }
            }else{
                canvas.drawText(text, startX, startY, paint);
            }

        }
        return startY;
    }
    public final void drawTextIfNotEmpty(String text,float startX,float startY,android.graphics.Canvas canvas,android.graphics.Paint mDrawPaint){
        // Empty text returns before anything is drawn, and the Y value that drawMultilineText
        // returns is discarded.
        if("" == text || text.length() == 0)
            return;
        drawMultilineText(canvas, mDrawPaint, text, startX, startY);
    }




}
