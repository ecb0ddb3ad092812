/*
 * Static helpers decode, downscale, rotate, compress, blend, blur and save Android bitmaps, and a
 * small instance path writes a compressed JPEG to a chosen file. The file decoders read the bounds
 * first, pick a sample size and then apply EXIF rotation through readPictureDegree and
 * rotaingImageView. The instance methods share mOutputFile: getPath sets it, and compressImage
 * encodes and passes the bytes to the one-argument writeImageToDisk, which writes there, so
 * getPath must run first. Filters run either on RenderScript (3D LUT, gaussian blur) or on the CPU
 * (box blur, and canvas blending with PorterDuff modes). Several methods print and swallow errors
 * and then return null, an empty array or their input instead of throwing.
 */
package com.galmelix.hzx.pesdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.os.Build;
import android.os.Environment;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;

import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsic3DLUT;
import android.renderscript.Type;

import com.galmelix.hzx.pesdk.core.PEHelper;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.file.Files;

public class BitmapUtils {

	/**
	 * Target of the one-argument writeImageToDisk; either getPath overload sets it before
	 * compressImage writes, and it stays null until then.
	 */
	private File mOutputFile;
	private Context context;
	/**
	 * Bounds that filterOverlay1 uses to squeeze its alpha into a fixed band. maxAlpha and
	 * minAlpha stay 0 until the first call fills them with (int)(0.7f*255) = 178 and
	 * (int)(0.2f*255) = 51.
	 */
	private static float maxFactor=0.7f;
	private static float minFactor=0.2f;
	private static int maxAlpha=0;
	private static int minAlpha=0;

	public BitmapUtils(Context context) {
		this.context=context;
	}

	/**
	 * 得到较小的bitmap,避免内存泄漏
	 */
	public static Bitmap getBitmapWithMaxSize(String path, int maxSize, Context context) {
		// Decoding only the bounds fills outWidth and outHeight without allocating pixels, so the
		// size decision costs no bitmap memory.
		BitmapFactory.Options sizeOpt = new BitmapFactory.Options();
		sizeOpt.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path,sizeOpt);

		int rawSize = Math.max(sizeOpt.outWidth, sizeOpt.outHeight);
		// For 4000x3000 with maxSize 2000, realSize becomes 3000*2000/4000 = 1500 and the sample
		// size is 2. At 480 dpi, inDensity = 480*(4000/2/2000) = 480, so there is no further
		// scaling and the result is 2000x1500.
		if(rawSize > maxSize){
			int realSize = Math.min(sizeOpt.outWidth, sizeOpt.outHeight);
			realSize = realSize*maxSize/rawSize;

			sizeOpt.inSampleSize = BitmapUtils.calculateInSampleSize(sizeOpt, realSize,realSize);
			int densityDpi = context.getResources().getDisplayMetrics().densityDpi;

			sizeOpt.inScaled=true;
			// Sampling only works in powers of two, so density scaling covers the rest: the
			// decoder scales by inTargetDensity/inDensity = maxSize*inSampleSize/rawSize. For
			// 3000x2000 the sample stays 1 and the ratio 2000/3000 gives 2000x1333.
			sizeOpt.inDensity = (int) (densityDpi * ((rawSize*1.0f) / sizeOpt.inSampleSize / maxSize));
			sizeOpt.inTargetDensity = densityDpi;
		}
		sizeOpt.inJustDecodeBounds = false;
		Bitmap bitmap;
		bitmap = BitmapFactory.decodeFile(path, sizeOpt);
		try {
			// An OutOfMemoryError during rotation is swallowed, and the unrotated bitmap is
			// returned.
			int degree = BitmapUtils.readPictureDegree(path);
			if (degree != 0)
				bitmap = BitmapUtils.rotaingImageView(degree, bitmap);
		}catch (OutOfMemoryError error){
			error.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Keeps doubling while both halved dimensions divided by the current sample still reach the
	 * request, and stays 1 when the image already fits. For 4000x3000 against 1500x1500 the halves
	 * are 2000 and 1500, so one doubling gives 2, and then 1500/2 ends the loop.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
											int reqWidth, int reqHeight) {
		int inSampleSize = 1;
		int height = options.outHeight;
		int width = options.outWidth;

		if (height > reqHeight || width > reqWidth) {

			int heightRatio = height / 2;
			int widthRatio = width / 2;

			while (heightRatio / inSampleSize >= reqHeight
					&& widthRatio / inSampleSize >= reqWidth) {
				inSampleSize *= 2;
			}
		}
		return inSampleSize;
	}

	/**
	 * Screens narrower than 1080 px use their height as the limit. Wider screens get 2560 when
	 * total memory is known and below 3 GB, and 3840 otherwise, including when the memory read
	 * returned 0.
	 */
	public static int getMaxSize(Context context){
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int reqWidth = metrics.widthPixels;
		if(reqWidth<1080)
			return metrics.heightPixels;
		else {
			float totalMemory = getTotalMemory();
			if(totalMemory>0&&totalMemory<3){
				return 2560;
			}else
				return 3840;
		}
	}

	/**
	 * Takes the second whitespace-separated token of the first /proc/meminfo line, a kilobyte
	 * count, and divides it by 1024 twice to get gigabytes. An IOException leaves the result 0.
	 */
	private static float getTotalMemory() {
		String str1 = "/proc/meminfo";
		String str2;
		String[] arrayOfString;
		long initial_memory = 0;

		try {
			FileReader localFileReader = new FileReader(str1);
			BufferedReader localBufferedReader = new BufferedReader(
					localFileReader, 8192);
			str2 = localBufferedReader.readLine();

			arrayOfString = str2.split("\\s+");
			initial_memory = Integer.valueOf(arrayOfString[1]).intValue();
			localBufferedReader.close();

		} catch (IOException e) {
		}
		return (float)initial_memory/1024f/1024f;//kb -- mb -- GB
	}

	/**
	 * Only the text after the last dot is checked, so "a.png" passes and "photo.jpg.bak" fails.
	 * The test is a substring match in all-lowercase or all-uppercase, so ".Jpg" is rejected.
	 */
	public static boolean isPicture(String imgPath) {
		if(!TextUtils.isEmpty(imgPath)&&imgPath.contains(".")) {
			try {
				String substring = imgPath.substring(imgPath.lastIndexOf("."));
				if (substring.contains("jpeg") || substring.contains("JPEG") || substring.contains("PNG") || substring.contains("png")
						|| substring.contains("jpg") || substring.contains("JPG") || substring.contains("BMP") || substring.contains("bmp")
						|| substring.contains("webp") || substring.contains("WEBP")) {
					return true;
				}
			}catch (Exception e){
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * Decodes a downsampled copy, re-encodes it as JPEG and writes it to output. The path is
	 * returned even when decoding gives null and nothing is written.
	 */
	public String getPath(String path, String output) {
		mOutputFile = new File(output);
		Bitmap mBitmap = decodeFile(path);
		if (mBitmap != null)
			compressImage(mBitmap);
		return output;
	}

	public String getPath(Bitmap bitmap, String output) {
		mOutputFile = new File(output);
		if (bitmap != null)
			compressImage(bitmap);
		return output;
	}

	public Bitmap decodeFile(String filePath) {
		Bitmap b = null;
		int IMAGE_MAX_SIZE = 480;

		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, opts);

		int width = opts.outWidth;
		int height = opts.outHeight;
		// 分别计算图片宽度、高度与480的比例；取小者为该缩放比例
		int widthScale = width / IMAGE_MAX_SIZE;
		int heightScale = height / IMAGE_MAX_SIZE;
		// The sample size is the smaller of width/480 and height/480 in integer division, so
		// 1920x1080 gives min(4, 2) = 2. An image under 480 px on a side gives 0, which
		// BitmapFactory treats as 1.
		opts.inSampleSize = heightScale <= widthScale ? heightScale
				: widthScale;

		// RGB_565 uses half the memory per pixel of ARGB_8888 but drops any alpha channel.
		opts.inPreferredConfig = Bitmap.Config.RGB_565;// 降低--存在疑问
		opts.inPurgeable = true;// 同时设置才会有效
		opts.inInputShareable = true;// 当系统内存不够时候图片自动被回收
		opts.inJustDecodeBounds = false;
		try {
			// An OutOfMemoryError while decoding returns null before any rotation is tried.
			b = BitmapFactory.decodeFile(filePath, opts);
		}catch (OutOfMemoryError error){
			error.printStackTrace();
			return null;
		}
		try {
			int degree = BitmapUtils.readPictureDegree(filePath);
			if (degree != 0)
				b = BitmapUtils.rotaingImageView(degree, b);
		}catch (OutOfMemoryError error){
			error.printStackTrace();
		}
		return b;
	}

	/**
	 * The encoded bytes reach mOutputFile through writeImageToDisk, so one of the getPath
	 * overloads must set it first; the return value is always null.
	 */
	public ByteArrayInputStream compressImage(Bitmap image) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// 设置压缩率90，将压缩后的图片存放在stream管道中
		image.compress(Bitmap.CompressFormat.JPEG, 90, stream);
		int options = 90;
		// 循环判断压缩后图片大小是否超过限制大小200kb，如果大于继续压缩
		while (stream.toByteArray().length / 1024 > 200 && options >= 0) {
			stream.reset();// 清空stream
			// 每次都减少10%
			image.compress(Bitmap.CompressFormat.JPEG, options, stream);
			options -= 10;
		}
		writeImageToDisk(stream.toByteArray());
		try {
			stream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return null;
	}

	/***
	 * 图片压缩接口，压缩到100kb以内
	 */
	public static byte[] compressImageClassPhoto(Bitmap bitmap) {
		// A null bitmap gives an empty array, not null.
		if(bitmap==null){
			return new byte[0];
		}
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
		int options = 100;
		// The same ladder as compressImage, but starting at quality 100 with a 100 KB limit: 100,
		// 100, 90 … 0. A 102,500-byte result counts as 100 KB and is accepted.
		while (stream.toByteArray().length / 1024 > 100 && options >= 0) {
			stream.reset();// 清空stream
			// 每次都减少10%
			bitmap.compress(Bitmap.CompressFormat.JPEG, options, stream);
			options -= 10;
		}
		return stream.toByteArray();
	}

	/***
	 * 进行解码
	 */
	public static Bitmap decodeImage(byte[] bytes) {
		// Null or empty input gives null, and bytes that BitmapFactory cannot decode also give
		// null.
		if (bytes == null) {
			return null;
		}
		if (bytes.length == 0) {
			return null;
		}
		Bitmap img = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		return img;
	}
	public static Bitmap decodeBase64bitmap(String str) {
		Bitmap bitmap = null;
		try {
			// Malformed Base64 makes decode throw IllegalArgumentException, which is caught, so
			// the result is null.
			byte[] decode = Base64.decode(str, Base64.DEFAULT);
			bitmap = decodeImage(decode);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Depends on mOutputFile having been set by getPath; any failure is printed, not thrown.
	 */
	public void writeImageToDisk(byte[] data) {
		try {
			FileOutputStream fos = new FileOutputStream(mOutputFile);
			try {
				fos.write(data);
				fos.flush();
			} finally {
				fos.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes to the path it is given, independently of mOutputFile; errors are printed and
	 * swallowed.
	 */
	public void writeImageToDisk(String sd, byte[] data) {
		try {
			FileOutputStream fos = new FileOutputStream(sd);
			fos.write(data);
			fos.flush();
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 保存图片到SD上
	 */
	public void saveBitmapInSD(String path, Bitmap img) {
		// When external storage is not mounted, nothing is written and the caller is not told.
		String sdState = Environment.getExternalStorageState(); // 判别手机是否插有SD卡
		if (!Environment.MEDIA_MOUNTED.equals(sdState)) {
			return;
		}
		byte[] bt = compressImageClassPhoto(img);
		writeImageToDisk(path, bt);
	}

	/**
	 * Maps the EXIF orientation tag to a clockwise angle. A missing tag, the flip orientations and
	 * an unreadable file all give 0.
	 */
	public static int readPictureDegree(String path) {
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					degree = 90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					degree = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					degree = 270;
					break;
				default:
					break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}

	/**
	 * 旋转图片（正数：顺时针，负数：逆时针）
	 */
	public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
		// 旋转图片 动作
		Matrix matrix = new Matrix();

		// For 90 or 270 degrees the new bitmap's width and height swap, because createBitmap sizes
		// the result from the rotated bounds.
		matrix.postRotate(angle);
		// 创建新的图片
		Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
				bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		return resizedBitmap;
	}
	/**
	 * A null or missing path logs and gives null, while a read error gives an empty array instead.
	 */
	public static byte[] getByteArrayFromFile(String file) {
		File f = file == null ? null : new File(file);
		if (f == null || !f.exists()) {
			Log.e("Bitmap-Util", "Illegal path - there is no file with such path : " + file);
			return null;
		}
		byte[] bytes = new byte[0];
		try {
			bytes = Files.readAllBytes(f.toPath());
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bytes;
	}
	/**
	 * 使用3dluts图片对原始图片进行滤镜调色
	 */
	public static Bitmap apply3Dluts(Bitmap sourceBitmap, Bitmap lutBitmap) {
		//用时记录
		long startTime=System.currentTimeMillis();
		//初始化出一张新的图片
		Bitmap bitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);

		//直接对该数组进行修改
		int[] pixelsSrc;
		// The LUT image must be a strip of dim square tiles, each dim x dim, so that width =
		// dim*height and height = dim. A 16-step LUT is 256x16, giving dim = 16.
		int width=lutBitmap.getWidth();
		int height=lutBitmap.getHeight();
		int dim=width/height;
		pixelsSrc = new int[width*height];
		//从bitmap当中获取像素放于intArray
		lutBitmap.getPixels(pixelsSrc, 0, width, 0, 0, width, height);

		int index=0;
		int newIndex=0;
		int convertArr[]=new int[width*height];
		//把二维排列的lut图片重排为dim*dim*dim的三维lut数据
		for(int x=0;x<dim;x++){
			for(int y=0;y<dim;y++){
				index=y*width+x;
				for(int z=0;z<dim;z++) {
					convertArr[newIndex] = pixelsSrc[index+z*height];
					newIndex++;
				}
			}
		}

		// The RenderScript context comes from PEHelper rather than from an argument, and it is
		// destroyed before returning, so each call builds and tears down its own.
		RenderScript renderScript = RenderScript.create(PEHelper.getApplicationContext());
		Type.Builder typeBuilder = new Type.Builder(renderScript,Element.U8_4(renderScript));
		typeBuilder.setX(dim);
		typeBuilder.setY(dim);
		typeBuilder.setZ(dim);

		// The dim^3 ints are copied raw into a U8_4 3D allocation, each int filling one four-byte
		// cell, and that allocation becomes the LUT for the per-pixel pass from the source to the
		// new ARGB_8888 bitmap.
		Allocation intensityData3D = Allocation.createTyped(renderScript, typeBuilder.create());
		intensityData3D.copyFromUnchecked(convertArr);
		ScriptIntrinsic3DLUT script3dLUT = ScriptIntrinsic3DLUT.create(renderScript, Element.U8_4(renderScript));

		Allocation inputAllocation = Allocation.createFromBitmap(renderScript, sourceBitmap);
		Allocation outputAllocation = Allocation.createFromBitmap(renderScript, bitmap);
		// The intermediate timestamps are taken, but only the total time is logged.
		long startTime1=System.currentTimeMillis();
		script3dLUT.setLUT(intensityData3D);
		long startTime2=System.currentTimeMillis();
		script3dLUT.forEach(inputAllocation, outputAllocation);
		long startTime3=System.currentTimeMillis();
		outputAllocation.copyTo(bitmap);
		long startTime4=System.currentTimeMillis();
		renderScript.destroy();
		long endTime=System.currentTimeMillis();
		Log.e("3DLut","滤镜整体耗时："+(endTime-startTime));
		return bitmap;
	}

	/**
	 * 根据给定的原始图片和滤镜图片得到混合后的图片
	 * @param sourceBitmap 原始图片
	 * @param lastBitmap 第一次传入为NULL，第二次传入之前得到的Bitmap，避免大量，内存的创建
	 * @param targetBitmap 滤镜图片
	 * @param alpha 叠加权重
	 */
	public static Bitmap filterOverlay(Bitmap sourceBitmap, Bitmap lastBitmap, Bitmap targetBitmap,int alpha) {
		//混合之后的画笔
		Paint mPaint = new Paint();
		//混合之后的bitmap，通过传入的参数，避免重复创建的内存开销
		if(lastBitmap==null){
			// A passed-in lastBitmap is drawn into at (0,0) with no size check. A newly created
			// one is ARGB_4444, which keeps 4 bits per channel.
			lastBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(),Bitmap.Config.ARGB_4444);
		}
		lastBitmap.eraseColor(Color.TRANSPARENT); //注意，这里复用了，所以要调用该函数先清空颜色
		//ARGB要想完全显示某个颜色，必须后四个一起显示，例如黑色：Black:0xFF000000 。
		//Canvas作为画布，通过它，可以对bitmap进行操作
		Canvas canvas = new Canvas(lastBitmap);
		//先把sourceBitmap放着画
		mPaint.setAlpha(255-alpha);
		canvas.drawBitmap(sourceBitmap, 0, 0, mPaint); //在(0,0)放置源图片
		//PorterDuff.Mode.ADD对叠加部分有较好的处理效果,再把滤镜上
		mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.ADD));
		// The source is drawn first at opacity 255-alpha and the filter is then added at alpha.
		// With alpha 0 only the source shows; with 255 the source is invisible and the filter is
		// added at full strength.
		mPaint.setAlpha(alpha);
		canvas.drawBitmap(targetBitmap, 0, 0, mPaint); //把目标图片放置
		return lastBitmap;
	}
	public static Bitmap filterOverlay1(Bitmap sourceBitmap, Bitmap lastBitmap, Bitmap targetBitmap,int alpha) {
		//混合之后的画笔
		Paint mPaint = new Paint();
		//混合之后的bitmap，通过传入的参数，避免重复创建的内存开销
		if(lastBitmap==null){
			lastBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(),Bitmap.Config.ARGB_4444);
		}
		lastBitmap.eraseColor(Color.TRANSPARENT); //注意，这里复用了，所以要调用该函数先清空颜色
		//ARGB要想完全显示某个颜色，必须后四个一起显示，例如黑色：Black:0xFF000000 。
		//Canvas作为画布，通过它，可以对bitmap进行操作
		if(maxAlpha==0||minAlpha==0){
			maxAlpha=(int) (maxFactor*255);
			minAlpha=(int) (minFactor*255);
		}

		float realFactor=(float)alpha/255.0f;
		// Remaps the input alpha linearly from 0..255 into 51..178: 0 gives 51, 255 gives 51+127 =
		// 178, and 128 gives (int)(51+127*0.502) = 114.
		alpha=(int) (minAlpha+(maxAlpha-minAlpha)*realFactor);

		Canvas canvas = new Canvas(lastBitmap);
		//先把sourceBitmap放着画
		mPaint.setAlpha(255-alpha);
		canvas.drawBitmap(sourceBitmap, 0, 0, mPaint); //在(0,0)放置源图片
		//PorterDuff.Mode.ADD对叠加部分有较好的处理效果,再把滤镜上
		mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.ADD));
		mPaint.setAlpha(alpha);
		canvas.drawBitmap(targetBitmap, 0, 0, mPaint); //把目标图片放置
		return lastBitmap;
	}
	/**
	 * Scales to exactly width x height without keeping the aspect ratio; a null bitmap throws
	 * rather than returning null.
	 */
	public static Bitmap compress(int width, int height, Bitmap bitImage) {
		if (bitImage == null) {
			throw new RuntimeException("Bitmap is null");
		}
		int bitW = bitImage.getWidth();
		int bitH = bitImage.getHeight();
		Matrix matrix = new Matrix();
		float scaleW = ((float) width) / bitW;
		float scaleH = ((float) height) / bitH;

		matrix.postScale(scaleW, scaleH);
		return Bitmap.createBitmap(bitImage, 0, 0, bitW, bitH, matrix, true);

	}

	/**得到当前图片所占内存大小，字节数*/
	public static int getBitmapSize(Bitmap bitmap){
		//API 19
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// On API 19 and later this counts the whole allocation, which can be larger than the
			// pixels of a reused bitmap. Older versions fall back to the byte count or
			// rowBytes*height.
			return bitmap.getAllocationByteCount();
		}
		//API 12
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
			return bitmap.getByteCount();
		}
		return bitmap.getRowBytes() * bitmap.getHeight();
	}
	/**对图片进行压缩，宽度或高度较大值不超过给定值*/
	public static Bitmap resizeImage(Bitmap bitmap, int newLength, boolean recycled) {
		if (bitmap == null)
			return null;
		// When neither side exceeds newLength, the same instance is returned and recycled is
		// ignored.
		int rawImageHeight = bitmap.getHeight();
		int rawImageWidth = bitmap.getWidth();
		// 如果已经满足条件则不需要再计算了
		if (newLength >= rawImageHeight && newLength >= rawImageWidth) {
			return bitmap;
		}

		int newImageWidth = 0;
		int newImageHeigth = 0;

		// Only the longer side is capped and the ratio is kept: 4000x3000 with newLength 1000
		// gives 1000 and (int)(3000/4.0) = 750.
		if (rawImageWidth > rawImageHeight && rawImageWidth > newLength) {
			newImageWidth = newLength;
			newImageHeigth = (int) (rawImageHeight / ((float) rawImageWidth / (float) newLength));
		} else if (rawImageWidth < rawImageHeight && rawImageHeight > newLength) {
			newImageHeigth = newLength;
			newImageWidth = (int) (rawImageWidth / ((float) rawImageHeight / (float) newLength));
		} else if (rawImageWidth == rawImageHeight && rawImageHeight > newLength) {
			newImageHeigth = newLength;
			newImageWidth = newLength;
		} else {
			newImageWidth = rawImageWidth;
			newImageHeigth = rawImageHeight;
		}

		Bitmap newbitmap = compress(newImageWidth, newImageHeigth, bitmap);
		// With recycled true, the source is recycled after the scaled copy is made, so callers
		// must not use it afterwards.
		if (recycled)
			bitmap.recycle();
		return newbitmap;
	}

	public static Bitmap resizeImage(Bitmap bitamp, int newLength) {
		return resizeImage(bitamp, newLength, false);
	}

	/**
	 * @param hc
	 *            为正水平翻转
	 * @param vc
	 *            为正垂直翻转
	 */
	public static Bitmap turnBitmap(Bitmap bit, float hc, float vc) {
		Matrix m = new Matrix();
		// A scale of -1 on an axis mirrors the image, and createBitmap places the result from the
		// transformed bounds, so it lands on the new canvas.
		m.postScale(hc, vc);
		return Bitmap.createBitmap(bit, 0, 0, bit.getWidth(), bit.getHeight(),
				m, true);

	}

	public static Bitmap turnRotateBitmap(Bitmap bit, int hc, int vc,
										  float degree) {
		Matrix m = new Matrix();
		// Scaling is applied before rotating about the image centre. hc and vc are ints, so only
		// whole factors such as -1 or 1 are possible.
		m.postScale(hc, vc);

		m.postRotate(degree, bit.getWidth() / 2, bit.getHeight() / 2);

		return Bitmap.createBitmap(bit, 0, 0, bit.getWidth(), bit.getHeight(),
				m, true);
	}

	public static Bitmap rotateBitmap(Bitmap bit, float degree) {
		if (bit != null) {
			Matrix m = new Matrix();
			try {
				// setRotate replaces whatever the matrix held. If createBitmap throws, the
				// original bitmap is returned unchanged.
				m.setRotate(degree, bit.getWidth() / 2, bit.getHeight() / 2);
				bit = Bitmap.createBitmap(bit, 0, 0, bit.getWidth(), bit.getHeight(), m, true);
			} catch (Exception e) {
				System.out.print("创建图片失败！" + e);
			}
		}
		return bit;

	}

	/**将图片的四个角变成圆角*/
	public static Bitmap bitmapCornerRound(Bitmap bitmap, float roundPx,
			float roundPy) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final Paint paint = new Paint();
		paint.setAntiAlias(true);
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final RectF rectF = new RectF(rect);

		canvas.drawARGB(0, 0, 0, 0);
		// The rounded rectangle acts as a mask, and SRC_IN then keeps bitmap pixels only where the
		// mask is opaque, leaving the corners transparent in the ARGB_8888 output.
		canvas.drawRoundRect(rectF, roundPx, roundPy, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);

		return output;
	}

	/**利用Renderscript 进行高斯模糊*/
	public static Bitmap gaussBlur(Context context, Bitmap bitmap,int Blur_Radius) {
		//根据设置的模糊半径进行图片的处理
		Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
		android.renderscript.RenderScript renderScript = android.renderscript.RenderScript.create(context);
		ScriptIntrinsicBlur scriptIntrinsicBlur = ScriptIntrinsicBlur.create(renderScript, android.renderscript.Element.U8_4(renderScript));
		android.renderscript.Allocation alloc = android.renderscript.Allocation.createFromBitmap(renderScript, result);
		android.renderscript.Allocation outAlloc = android.renderscript.Allocation.createTyped(renderScript,alloc.getType());
		scriptIntrinsicBlur.setInput(alloc);
		// 设置模糊强度，在0.1到25之间
		scriptIntrinsicBlur.setRadius(Blur_Radius);
		// 将输出数据保存到输出内存中
		scriptIntrinsicBlur.forEach(outAlloc);
		// 将数据填充到Bitmap中
		outAlloc.copyTo(result);

		renderScript.destroy();
		return result;
	}

	/**
	 * 根据一个网络连接(String)获取bitmap图像
	 *
	 * @param url
	 */
	public static Bitmap URL2Bitmap(String url) {
		URL fileUrl = null;
		Bitmap bitmap = null;
		try {
			fileUrl = new URL(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return null;
		}
		HttpURLConnection conn = null;
		InputStream is = null;
		try {
			conn = (HttpURLConnection) fileUrl
					.openConnection();
			conn.setDoInput(true);
			conn.connect();
			is = conn.getInputStream();
			BitmapFactory.Options opt = new BitmapFactory.Options();
			// A sample size of 2 decodes at half the width and height, a quarter of the pixels.
			// Any IOException leaves the result null, and the finally block closes the stream and
			// the connection.
			opt.inSampleSize = 2;
			bitmap = BitmapFactory.decodeStream(is, null, opt);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (conn != null)
				conn.disconnect();
		}
		return bitmap;
	}

	public static String bitmap2String(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// A quality-100 JPEG, so the string has no size limit; Base64.DEFAULT inserts line breaks
		// into long output.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

		byte[] bytes = baos.toByteArray();
		Log.d("d", "压缩后的大小=" + bytes.length);
		return Base64.encodeToString(bytes, Base64.DEFAULT);
	}
	/**
	 * 缩放图片
	 */
	public static Bitmap bitmapScale(Bitmap mBitmap, int width, int height) {
		// Performs the same exact-size scaling as compress, but without the null check.
		int mWidth = mBitmap.getWidth();
		int mHeight = mBitmap.getHeight();
		float scaleWidth = (float) width / (float) mWidth;
		float scaleHeight = (float) height / (float) mHeight;
		Matrix mMatrix = new Matrix();
		mMatrix.postScale(scaleWidth, scaleHeight);
		mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, mWidth, mHeight, mMatrix,
				true);
		return mBitmap;
	}

	/**
	 * The File is returned even when creating or writing it failed, so its existence does not
	 * prove success.
	 */
	public static File saveBitmapFile(Bitmap bitmap, String path) {
		File file = new File(path);// 将要保存图片的路径
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		BufferedOutputStream bos;
		try {
			bos = new BufferedOutputStream(new FileOutputStream(file));
			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
				bos.flush();
			} finally {
				bos.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return file;
	}

	/**
	 * Drawable转为 bitmap
	 */
	public static Bitmap drawable2bitmap(Context context, int resourceId){
		return BitmapFactory.decodeResource(context.getResources(), resourceId);
	}

	/**
	 * sx/sy of -1 mirror the picture on that axis; other values scale it (collage flip).
	 */
	public static Bitmap flipAndScaleBitmap(Bitmap bit, float sx, float sy) {
		return turnBitmap(bit, sx, sy);
	}

	/**
	 * Blur of the collage backgrounds: three box-blur passes of the given radius on each axis,
	 * close to a gaussian blur. The source is left as it is.
	 */
	public static Bitmap blur(Context context, Bitmap source, float radius) {
		if (source == null) {
			return null;
		}
		int w = source.getWidth();
		int h = source.getHeight();
		// The radius is rounded and kept at least 1, so 0.4 still blurs with a 3-pixel window.
		int r = Math.max(1, Math.round(radius));
		int[] pixels = new int[w * h];
		source.getPixels(pixels, 0, w, 0, 0, w, h);
		int[] temp = new int[w * h];
		// Each pass blurs rows from pixels into temp and then columns from temp back into pixels,
		// so the final result ends up in pixels.
		for (int pass = 0; pass < 3; pass++) {
			boxBlur(pixels, temp, w, h, r, true);
			boxBlur(temp, pixels, w, h, r, false);
		}
		Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		result.setPixels(pixels, 0, w, 0, 0, w, h);
		return result;
	}

	/**
	 * Sliding-window mean along each row or column: the window sum changes by one pixel out and
	 * one pixel in per step instead of being summed again. Positions outside the line are clamped,
	 * so edge pixels repeat; with r = 1 the first sum is in[0]+in[0]+in[1].
	 */
	private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
		int lines = horizontal ? h : w;
		int length = horizontal ? w : h;
		for (int line = 0; line < lines; line++) {
			int a = 0, red = 0, g = 0, b = 0;
			for (int k = -r; k <= r; k++) {
				int c = in[index(line, Math.min(length - 1, Math.max(0, k)), w, horizontal)];
				// Alpha is read with >>> so the top byte comes out unsigned. Each channel is
				// summed separately and later divided with truncation.
				a += c >>> 24; red += (c >> 16) & 0xFF; g += (c >> 8) & 0xFF; b += c & 0xFF;
			}
			int size = 2 * r + 1;
			for (int i = 0; i < length; i++) {
				out[index(line, i, w, horizontal)] = ((a / size) << 24) | ((red / size) << 16) | ((g / size) << 8) | (b / size);
				// After position i is written, the window moves to i+1: the pixel at i-r leaves
				// and the one at i+r+1 enters, both clamped to the ends of the line.
				int cOut = in[index(line, Math.max(0, i - r), w, horizontal)];
				int cIn = in[index(line, Math.min(length - 1, i + r + 1), w, horizontal)];
				a += (cIn >>> 24) - (cOut >>> 24);
				red += ((cIn >> 16) & 0xFF) - ((cOut >> 16) & 0xFF);
				g += ((cIn >> 8) & 0xFF) - ((cOut >> 8) & 0xFF);
				b += (cIn & 0xFF) - (cOut & 0xFF);
			}
		}
	}

	/**
	 * A horizontal line is a row (row line, column i); a vertical line is a column, stepping
	 * through the array by w.
	 */
	private static int index(int line, int i, int w, boolean horizontal) {
		return horizontal ? line * w + i : i * w + line;
	}

}
