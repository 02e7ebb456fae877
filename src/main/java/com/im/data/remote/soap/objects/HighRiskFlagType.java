/*
 * Describes a high-risk flag type and draws its badge icon. setProperty fills the fields from tag
 * name and value pairs. getIconByteArray asks drawIconBitmap for a 120 by 120 bitmap showing a
 * colored circle with text, then encodes it as PNG bytes, with the text color chosen by
 * getTextColorFromBackgroundColor.
 */
package com.im.data.remote.soap.objects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.im.text.TagValueParser;

import java.io.ByteArrayOutputStream;

/**
 * A high risk flag type that can be assigned to a patient.
 *
 */
public class HighRiskFlagType {

	public String Id = "";
	public String Abbrev = "";
	public String Description = "";
	/**
	 * An ARGB color int that stays opaque white until a Color tag is parsed.
	 */
	public int mColor = 0xFFFFFFFF;
	public Integer Priority = Integer.valueOf(-1);
	public Integer isActive = Integer.valueOf(-1);

	// Renders the icon with color and text and returns it as PNG bytes

	public static byte[] getIconByteArray(boolean aViolation, String aString, int mColor) {

		byte[] mIcon = null;
		Bitmap mBitmap;
		int mWidth = 120;
		int mHeight = 120;

		mBitmap = drawIconBitmap(mWidth, mHeight, aViolation, aString, mColor);

		if (mBitmap != null) {
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			mBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
			mIcon = stream.toByteArray();
		}

		return mIcon;
	}

	/**
	 * Takes the square root of a weighted sum of the squared channels as perceived brightness, and
	 * picks white text below 200 and black otherwise. Pure white gives sqrt(255² × 1.0) = 255, so
	 * the text is black; pure red gives sqrt(255² × 0.241) ≈ 125, so the text is white.
	 */
	static public int getTextColorFromBackgroundColor(int bkgColor) {
		int textColor = Color.BLACK;
		int bkgRed = Color.red(bkgColor); 
		int bkgGreen = Color.green(bkgColor); 
		int bkgBlue = Color.blue(bkgColor); 
		int[] bkgRGBArray = new int[] { bkgRed, bkgGreen, bkgBlue }; 
		int luma = (int) Math.sqrt(bkgRGBArray[0] * bkgRGBArray[0] * .241 +  
		                           bkgRGBArray[1] * bkgRGBArray[1] * .691 +  
		                           bkgRGBArray[2] * bkgRGBArray[2] * .068); 
		if (luma < 200)
			textColor = Color.WHITE;
		return textColor;
	}
	
	
	private static Bitmap drawIconBitmap(int mWidth, int mHeight, boolean aViolation, String aString, int color) {

		Paint paint = new Paint();
		Paint paintText = new Paint();
		Paint paintWhite = new Paint();
		Rect bounds = new Rect();
		
		// Draw icon bitmap with caller's color & string	

		Bitmap mBitmap = null;
		try { 
			mBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);

			if (mBitmap != null) {

				Canvas canvas = new Canvas(mBitmap);	

				float centerX = mWidth / 2f;  
				float centerY = mHeight / 2f;

				paint.setStyle(Paint.Style.FILL);
				paint.setColor(color);
				paintWhite.setStyle(Paint.Style.FILL);
				paintWhite.setColor(Color.WHITE);
				
            	// The radius is 85% of half the shorter side, which is 51 for 120 by 120. destSize
            	// is the side of the square inscribed in that circle, 51 × √2 ≈ 72.1.
            	float radius = (float)((mWidth>mHeight?centerY:centerX) * 0.85);
            	float destSize = (float) Math.sqrt(2 * Math.pow(radius, 2));
            	
	            paintText.getTextBounds(aString, 0, aString.length(), bounds);
	            // The string width measured at the default size cancels out, so the text size
	            // comes to 0.9 × destSize, about 64.9 for a 120 pixel icon.
	            float ratio = destSize/bounds.width();	        
	            float textSize = (float) (ratio * 0.90) * bounds.width();
	            
	            paintText.setTextSize(textSize);
	            paintText.getTextBounds(aString, 0, aString.length(), bounds);
	            paintText.setTypeface(Typeface.create("Helvetica", Typeface.NORMAL));
	            paintText.setColor(getTextColorFromBackgroundColor(color)); // Calculate contrasting text color to the background color
	            int x = (mWidth - bounds.width())/2; // Center in the square
	            int y = (mHeight + bounds.height())/2;
					
	            // With a violation, the circles are drawn at x 69, 60 and 54 for a 120 pixel icon,
	            // and each one covers the one before it, so the white circle leaves only a
	            // crescent of the first showing behind the last.
	            if (aViolation) {
	                // Draw two overlapping colored circles separated by a white one
                
	                	canvas.drawCircle( centerX + (centerX * 0.15f), centerY, radius, paint);
                        canvas.drawCircle(centerX, centerY, radius, paintWhite);
                        canvas.drawCircle( centerX - (centerX * 0.10f), centerY, radius, paint);
                        // The text moves left by 30% of its centered x here, against 15% for the
                        // single circle, which shifts it over the left circle.
                        canvas.drawText(aString, x - (x * 0.3f), y, paintText);
	                	
	            } else {
	                // Draw 1 circle
	                	canvas.drawCircle(centerX, centerY, radius, paint);
	                	canvas.drawText(aString, x - (x * 0.15f), y, paintText);
	            
		        }
			}
		} catch (Exception e) {
			// Any exception, including a NullPointerException from a null aString, is printed and
			// becomes a null bitmap, so getIconByteArray then returns null.
			e.printStackTrace();
			mBitmap = null;
		}

		return mBitmap;
	}

	/**
	 * Color.parseColor throws IllegalArgumentException for a string it does not recognise, and
	 * nothing here catches it.
	 */
	public void setProperty(String name, String value) {
		if (name.equals("Id"))
			Id = value;
		else if (name.equals("Abbrev"))
			Abbrev = value;
		else if (name.equals("Description"))
			Description = value;
		else if (name.equals("Color"))
			mColor = Color.parseColor(value);
		else if (name.equals("Priority"))
			Priority = TagValueParser.parseIntOrZero(value);
		else if (name.equals("IsActive"))
			isActive = TagValueParser.parseIntOrZero(value);
	}	

}
