/*
 * Turns a captured camera JPEG into a gray image with print page proportions and saves it.
 * saveImage chooses the landscape or portrait path from the flag set by setLandscape. Each path
 * decodes a downsampled bitmap, rotates it by the display rotation where needed, and trims a side
 * border scaled from preview pixels to image pixels. It then trims top and bottom to the 1275x1650
 * (or 1650x1275) aspect, scales to that size and converts to grayscale. setPreviewSize must be
 * called before saveImage, because both paths read the preview width.
 */
package com.ixbetia.mobile.documentcapture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.Display;
import android.view.WindowManager;

import com.google.android.gms.common.images.Size;
import com.ixbetia.mobile.App;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.Locale;

public class DocumentImageProcessor
{

	public static final int PrintWidth = 975;

	public static final int PrintHeight = 1350;

	/**
	 * Output page size in pixels, swapped for landscape. It matches TargetWidth/TargetHeight in
	 * DocumentPdfExporter, so each image fills its PDF page.
	 */
	private static final int PrintWidthNoMargin = 1275;

	private static final int PrintHeightNoMargin = 1650;

	public static final int PREVIEW_CORNER_MARGIN = 100;

	public static final int PREVIEW_CORNER_LENGTH = 100;

	private final int JpegCompressionPercent = 90;

	private String mImagePath;

	private Size mPreviewSize;

	private boolean mIsLandcape;

	public DocumentImageProcessor(String imagePath)
	{
		mImagePath = imagePath;
	}

	public void setPreviewSize(Size previewSize)
	{
		mPreviewSize = previewSize;
	}

	public void setLandscape(boolean isLandcape)
	{
		mIsLandcape = isLandcape;
	}

	private Bitmap processLandscape(byte[] bitmapStream, Size previewSize)
	{
		Bitmap originalBitmap = decodeSampled(bitmapStream, mIsLandcape);

		Display defaultDisplay = ((WindowManager) App.getAppContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		int rotation = defaultDisplay.getRotation();
		// getRotation returns 0 to 3 for 0 to 270 degrees, so ROTATION_90 gives an angle of 0,
		// ROTATION_270 gives 180, and ROTATION_0 gives -90.
		int angle = (rotation - 1) * 90;

		Matrix matrix = new Matrix();
		matrix.postRotate(angle);

		// Example: a preview 1000 wide and a bitmap 2000 wide give a 200-pixel border on each
		// side.
		int cropWidth = scaledSize(PREVIEW_CORNER_MARGIN, previewSize.getWidth(), originalBitmap.getWidth());

		// The print sizes are passed in swapped order to get the landscape ratio. A 1600-wide
		// remainder keeps 1600*1275/1650 = 1236 rows, so a 1500-high image loses (1500-1236)/2 =
		// 132 rows at top and bottom.
		int cropHeight = cropOffset(PrintHeightNoMargin, PrintWidthNoMargin, originalBitmap.getWidth(), originalBitmap.getHeight(), cropWidth);

		// Cropping and rotation happen in one createBitmap call. The crop rectangle is in source
		// coordinates, before rotation.
		Bitmap croppedBitmap = Bitmap.createBitmap(originalBitmap, cropWidth, cropHeight, originalBitmap.getWidth() - (2 * cropWidth),
				originalBitmap.getHeight() - (2 * cropHeight), matrix, false);

		Bitmap scaledBitmap = Bitmap.createScaledBitmap(croppedBitmap, PrintHeightNoMargin, PrintWidthNoMargin, false);

		Bitmap grayBitmap = toGrayscale(scaledBitmap);
		scaledBitmap.recycle();
		return grayBitmap;
	}

	private Bitmap decodeSampled(byte[] bitmapStream, boolean IsLandscape)
	{
		Options options = new Options();
		// The first decode reads only the dimensions. The second decodes the pixels at the
		// computed sample size.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(bitmapStream, 0, bitmapStream.length, options);

		if (IsLandscape)
			options.inSampleSize = calculateSampleSize(options, PrintWidthNoMargin, PrintHeightNoMargin);
		else
			options.inSampleSize = calculateSampleSize(options, PrintHeightNoMargin, PrintWidthNoMargin);

		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeByteArray(bitmapStream, 0, bitmapStream.length, options);
	}

	private Bitmap processPortrait(byte[] bitmapStream, Size previewSize)
	{
		Bitmap originalBitmap = decodeSampled(bitmapStream, mIsLandcape);

		Bitmap resultBitmap;
		// A wider-than-tall portrait capture is turned upright by (rotation+1)*90 degrees (90 for
		// ROTATION_0), then trimmed like the upright branch.
		if (originalBitmap.getWidth() > originalBitmap.getHeight())
		{
			Display defaultDisplay = ((WindowManager) App.getAppContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			int rotation = defaultDisplay.getRotation();
			int angle = (rotation + 1) * 90;

			Matrix matrix = new Matrix();
			matrix.preRotate(angle);

			Bitmap bitmapRotate = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.getWidth(), originalBitmap.getHeight(), matrix, false);
			originalBitmap.recycle();

			int cropWidth = scaledSize(PREVIEW_CORNER_MARGIN, previewSize.getWidth(), bitmapRotate.getWidth());
			int cropHeight = cropOffset(PrintWidthNoMargin, PrintHeightNoMargin, bitmapRotate.getWidth(), bitmapRotate.getHeight(), cropWidth);

			Bitmap croppedBitmap = Bitmap.createBitmap(bitmapRotate, cropWidth, cropHeight, bitmapRotate.getWidth() - (2 * cropWidth),
					bitmapRotate.getHeight() - (2 * cropHeight));

			resultBitmap = Bitmap.createScaledBitmap(croppedBitmap, PrintWidthNoMargin, PrintHeightNoMargin, false);
			bitmapRotate.recycle();
		}
		else
		{
			int cropWidth = scaledSize(PREVIEW_CORNER_MARGIN, previewSize.getWidth(), originalBitmap.getWidth());
			// Example: width 1500 and preview width 1000 give a border of 150. The 1200-wide
			// remainder keeps 1200*1650/1275 = 1552 rows, so a 2000-high image loses 224 rows at
			// each end.
			int cropHeight = cropOffset(PrintWidthNoMargin, PrintHeightNoMargin, originalBitmap.getWidth(), originalBitmap.getHeight(), cropWidth);

			Bitmap croppedBitmap = Bitmap.createBitmap(originalBitmap, cropWidth, cropHeight, originalBitmap.getWidth() - (2 * cropWidth),
					originalBitmap.getHeight() - (2 * cropHeight));

			resultBitmap = Bitmap.createScaledBitmap(croppedBitmap, PrintWidthNoMargin, PrintHeightNoMargin, false);
		}

		Bitmap grayBitmap = toGrayscale(resultBitmap);
		resultBitmap.recycle();
		return grayBitmap;
	}

	private int cropOffset(int printWidth, int printHeight, int width, int height, int cropWidth)
	{
		// Integer arithmetic, multiplied before dividing. A negative result, meaning the image is
		// already shorter than the target ratio, is clamped to 0, and the later scaling then
		// stretches it.
		int cropHeight = (height - (width - (2 * cropWidth)) * printHeight / printWidth) / 2;

		cropHeight = cropHeight > 0 ? cropHeight : 0;

		return cropHeight;
	}

	private int scaledSize(int cornerMargin, int size1, int size2)
	{
		// Maps a length measured against size1 onto size2. A size1 of 0 throws
		// ArithmeticException.
		return (size2 * cornerMargin) / size1;
	}

	/**
	 * Example: a 4000x3000 image with reqWidth 1650 and reqHeight 1275 has halves of 2000 and
	 * 1500, both at least the requested sizes, so the value doubles to 2. At 2 the height check
	 * (750 < 1275) fails, so 2 is returned. With the requested sizes swapped, 1500 < 1650 fails at
	 * once and the result is 1.
	 */
	public static int calculateSampleSize(Options options, int reqWidth, int reqHeight)
	{
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth)
		{

			final int halfHeight = height / 2;
			final int halfWidth = width / 2;

			// Calculate the largest inSampleSize value that is a power of 2 and keeps both
			// height and width larger than the requested height and width.
			while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth)
			{
				inSampleSize *= 2;
			}
		}

		return inSampleSize;
	}

	private Bitmap toGrayscale(Bitmap bmpOriginal)
	{
		int width, height;
		height = bmpOriginal.getHeight();
		width = bmpOriginal.getWidth();

		// Draws the source through a zero-saturation colour matrix onto a new ARGB_8888 bitmap of
		// the same size. The source is left to the caller to recycle.
		Bitmap bmpGrayscale = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bmpGrayscale);
		ColorMatrix cm = new ColorMatrix();
		cm.setSaturation(0);
		Paint paint = new Paint();
		paint.setColorFilter(new ColorMatrixColorFilter(cm));
		c.drawBitmap(bmpOriginal, 0, 0, paint);
		return bmpGrayscale;
	}

	public String saveImage(byte[] data)
	{
		// Write errors are only printed, so the path is returned even if the file was not written.
		Bitmap bmpResult = mIsLandcape ? processLandscape(data, mPreviewSize) : processPortrait(data, mPreviewSize);

		// The "_land" suffix is what DocumentPdfExporter looks for to pick a landscape page.
		String fileName = mIsLandcape ? "_land" : "";
		// MONTH is zero-based, fields are zero-padded, and the resolution is one millisecond.
		String mGeneratedTime = buildTimestamp();
		File file = new File(mImagePath, mGeneratedTime + fileName + ".jpg");

		FileOutputStream fos = null;
		try
		{
			fos = new FileOutputStream(file);
			bmpResult.compress(Bitmap.CompressFormat.JPEG, JpegCompressionPercent, fos);
			fos.flush();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (fos != null)
			{
				try
				{
					fos.close();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		return file.getAbsolutePath();
	}

	private String buildTimestamp()
	{
		Calendar calen = Calendar.getInstance();
		// Seventeen digits with no separators: month, day, year, hour, minute, second and
		// millisecond.
		String mGeneratedTime = String.format(Locale.US, "%02d%02d%04d%02d%02d%02d%03d", calen.get(Calendar.MONTH), calen.get(Calendar.DAY_OF_MONTH),
				calen.get(Calendar.YEAR), calen.get(Calendar.HOUR_OF_DAY), calen.get(Calendar.MINUTE),
				calen.get(Calendar.SECOND), calen.get(Calendar.MILLISECOND));

		return mGeneratedTime;
	}

	public String formatNumber(int number)
	{
		return String.valueOf(number);
	}

	public void deleteFile(String filePath)
	{
		try
		{
			File file = new File(filePath);
			// File.delete reports failure by returning false, and that result is ignored here.
			file.delete();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
