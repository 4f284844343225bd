/*
 * Stamps a watermark onto a copy of a source bitmap and returns that copy, which has the source's
 * size in ARGB_8888. The watermark can be an image, a text, or an image plus a text. Each overload
 * draws the source at the origin and asks initGravity for a top-left point. initGravity writes
 * that point into the shared startX/startY fields, which the caller reads right away. The margin,
 * colour and text-size setters change instance state. Later calls pick that state up, because the
 * text overloads push colour and size into the Paint on every call.
 */
package com.SelraNo.LibWaterBitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 *draw bitmap on other bitmap
 * 水印，在bitmap 上面加bitmap
 */
public class WaterBitmap 
{
    /**
     * Values for the textRelativeTo argument; any value other than IN_WATERDRAWABLE takes the else
     * branch.
     */
    public static final int IN_WATERDRAWABLE = 0;
    public static final int OUT_WATERDRAWABLE = 1;

    /**
     * Gravity codes 1 to 7 for initGravity; any other value falls to its default branch.
     */
    public static final int LEFT_TOP = 1;
	public static final int RIGHT_TOP = 2;
	public static final int LEFT_BOTTOM = 3;
	public static final int RIGHT_BOTTOM = 4;

	public static final int CENTER_TOP = 5;
	public static final int CENTER_BOTTOM = 6;
	public static final int CENTER = 7;

    public static final int MARGIN_VALUE = 8;

    /**
     * One Paint is reused by every call, so its colour and size are the ones last set by a text
     * overload.
     */
    private Paint paint = new Paint();

    private int paintColor = Color.BLACK;

    private int marginLeft = MARGIN_VALUE;
	private int marginRight = MARGIN_VALUE;
	private int marginTop = MARGIN_VALUE;
    private int marginBottom = MARGIN_VALUE;

    /**
     * Output of initGravity; it is valid only until the next initGravity call overwrites it.
     */
    private int startX;
    private int startY;

    private int piantSize = 22;


    /**
     * Draws the drawable at drawableGravity, then places the text at textGravity inside one of two
     * boxes at the origin. IN_WATERDRAWABLE uses the whole source box; any other value uses a box
     * the size of the drawable, not offset to where the drawable was drawn.
     */
    public Bitmap createBitmap(Bitmap src,Bitmap drawable,String drawText,
                               int drawableGravity,int textRelativeTo,int textGravity)
    {

        // Paint is updated before the null check, so a call with a null source still applies the
        // current colour and size.
        paint.setColor( paintColor);
        paint.setTextSize( piantSize);

        if(src==null)
            return null;

        int srcw = src.getWidth();
        int srch = src.getHeight();

        int drawW = drawable.getWidth();
        int drawH = drawable.getHeight();

        Bitmap retBitmap = Bitmap.createBitmap(srcw,srch, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(retBitmap);
        canvas.drawBitmap( src,0,0,null);


        initGravity( drawableGravity,srcw,srch,drawW,drawH);

        canvas.drawBitmap(drawable, startX, startY,null);

        // Text size is passed as zero here, so the anchor is computed as for an empty box and
        // becomes the text baseline's start point.
        if(textRelativeTo==IN_WATERDRAWABLE){
            initGravity( textGravity,srcw,srch,0,0);
        }else{
            initGravity( textGravity,drawW,drawH,0,0);
        }

        canvas.drawText( drawText, startX,
                startY, paint);

        // The save is undone at once by restore, so the canvas state is unchanged before
        // returning.
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();

        return retBitmap;
    }

    /**
     * Draws only text, with its box estimated as half the text size per character wide and one
     * text size tall. If the text is null, the copy is returned with no watermark.
     */
    public Bitmap createBitmap(Bitmap src,String drawText,int gravity)
    {
        paint.setColor( paintColor);
        paint.setTextSize( piantSize);

        if(src==null)
            return null;
        int srcw = src.getWidth();
        int srch = src.getHeight();

        Bitmap retBitmap = Bitmap.createBitmap(srcw,srch, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(retBitmap);
        canvas.drawBitmap( src,0,0,null);

        if(drawText!=null){
            // Example: size 22 and a 4-character text give a 44×22 box. At RIGHT_BOTTOM on a
            // 200×100 source, startX = 200-44-8 = 148.
            initGravity( gravity,srcw,srch,piantSize*drawText.length()/2,piantSize);

            // drawText's y is the baseline, so adding one text size moves the glyphs down into the
            // estimated box instead of above it.
            canvas.drawText( drawText, startX,
                    startY+piantSize, paint);
        }
        canvas.save (Canvas. ALL_SAVE_FLAG);
        canvas.restore();

        return retBitmap;
    }

    /**
     * Draws the watermark bitmap alone and leaves the Paint untouched.
     */
    public Bitmap createBitmap(Bitmap src,Bitmap wat,int gravity)
    {
        if(src==null)
            return null;
        int srcw = src.getWidth();
        int srch = src.getHeight();

        int watw = wat.getWidth();
        int wath = wat.getHeight();

        Bitmap retBitmap = Bitmap.createBitmap(srcw,srch, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(retBitmap);
        canvas.drawBitmap( src,0,0,null);


        // Example: a 200×100 source, a 40×20 mark and RIGHT_BOTTOM with margins of 8 give
        // (200-40-8, 100-20-8) = (152, 72).
        initGravity( gravity,srcw,srch,watw,wath);

        canvas.drawBitmap(wat, startX, startY,null);

        canvas.save (Canvas. ALL_SAVE_FLAG);
        canvas.restore();

        return retBitmap;
    }


    /**
     * Computes a top-left point that places a watw×wath box inside a srcw×srch area. Each side
     * applies its own margin, except the centred axes, which use no margin.
     */
    private void initGravity(int gravity,int srcw,int srch,int watw,int wath)
    {
        switch(gravity)
        {
            case LEFT_TOP:
                startX = marginLeft;
                startY = marginTop;
                break;

            case RIGHT_TOP:
                startX =  srcw - watw - marginRight;
                startY = marginTop;
                break;

            case LEFT_BOTTOM:
                startX = marginLeft;
                startY = srch - wath - marginBottom;
                break;

            case RIGHT_BOTTOM:
                startX =  srcw - watw - marginRight;
                startY =  srch - wath - marginBottom;
                break;

            case CENTER_TOP:

                // Integer halves: with srcw 201 and watw 40, startX = 100-20 = 80.
                startX = srcw/2-watw/2;
                startY = marginTop;
                break;

            case CENTER_BOTTOM:

                startX = srcw/2-watw/2;
                startY = srch - wath - marginBottom;
                break;

            case CENTER:

                startX = srcw/2-watw/2;
                startY = srch/2-wath/2;
                break;

            // An unknown gravity anchors the point at the bottom-right margin corner and ignores
            // the box size, so whatever is drawn there extends past the margin.
            default:
                startX = srcw - marginRight;
                startY = srch - marginBottom;
        }
    }
    
    public void setPaintColor(int paintColor)
    {
    	this.paintColor = paintColor;
    }
    
    public void setMarginLeft( int marginLeft)
    {
    	this.marginLeft = marginLeft;
    }
    
    public void setMarginRight( int marginRight)
    {
    	this.marginRight = marginRight;
    }
    
    public void setMarginTop(int marginTop)
    {
    	this.marginTop = marginTop;
    }
    
    public void setMarginBottom(int marginBottom)
    {
    	this.marginBottom = marginBottom;
    }
    
    /**
     * Text size in pixels for the Paint, applied on the next text overload call.
     */
    public void setPiantSize( int piantSize)
    {
    	this.piantSize = piantSize;
    }
    
}
