/*
 * Builds an off-screen share card for a daily picture and renders it to a bitmap. setInfo fills
 * the text views from an EveryDailyPic, loads the picture asynchronously and draws a QR code for
 * the product URL with a logo in its center. Each of those two image pieces reports completion
 * through LoadCallBack with a running count held in task. createImage measures and lays out the
 * view at a fixed size and draws it onto a new bitmap, so the picture appears in the result only
 * once its load has finished. The QR helpers turn a ZXing BitMatrix into a pixel array and bitmap,
 * and addLogo paints a scaled logo over the center.
 */
package com.galmelix.client.discovery.everydaypic;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.discovery.everydaypic.bean.EveryDailyPic;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderBuilder;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.util.Hashtable;

public class ShareView extends FrameLayout {

    private TextView shareHeaderTv ;
    private ImageView shareImgIv ;
    private ImageView qrCodeIv ;
    private TextView sharePicNameTv ;
    private TextView shareAuthorTv ;
    private TextView shareDayTv ;
    private TextView monthAndWeekTv ;
    private TextView lunarCalendarTv ;
    private View view;
    private Activity activity;
    /**
     * Output size. createImage overwrites both with 750 by 1278 before measuring, so these
     * starting values are not used for the render.
     */
    private int IMAGE_HEIGHT = 1344;
    private int IMAGE_WIDTH = 720;

    /**
     * The Activity is kept because it is passed to the image loader and to the dp conversion.
     */
    public ShareView(Activity activity) {
        super(activity);
        this.activity = activity;
        init();

    }

    private void init(){
        // Inflating with this view as the root makes the card layout its child, and the returned
        // view is this ShareView.
        view = inflate(getContext(), R.layout.activity_share_view,this);
        shareHeaderTv = (TextView)view.findViewById(R.id.shareHeaderTv);
        shareImgIv = (ImageView) view.findViewById(R.id.shareImgIv);
        qrCodeIv = (ImageView) view.findViewById(R.id.qrCodeIv);
        sharePicNameTv = (TextView) view.findViewById(R.id.sharePicNameTv);
        shareAuthorTv = (TextView) view.findViewById(R.id.shareAuthorTv);
        shareDayTv = (TextView)view.findViewById(R.id.shareDayTv);
        monthAndWeekTv = (TextView)view.findViewById(R.id.monthAndWeekTv);
        lunarCalendarTv = (TextView)view.findViewById(R.id.lunarCalendarTv);

    }

    /**
     * Shared between the loader callback and setInfo itself; each piece bumps it and passes the
     * new value to loadComplete.
     */
    volatile int task=0;
    public void setInfo(EveryDailyPic bean, LoadCallBack loadCallBack){
        final EveryDailyPic.ProductBean product = bean.getProduct();

        shareHeaderTv.setText(bean.getTitle());
        sharePicNameTv.setText(product.getTitle());
        shareAuthorTv.setText(product.getOriginalAuthor());
        shareDayTv.setText(bean.getDay());

        String solar = bean.getSolar();
        // For a solar date such as 5月12日, the part before the first month character is 5, which is
        // shown as 5月 followed by the weekday.
        String[] split = solar.split("月");
        String month = split[0]+"月";
        monthAndWeekTv.setText(month+ " | "+bean.getDayOfWeek());
        lunarCalendarTv.setText(bean.getGanZhi()+bean.getLunar());

        final LoadCallBack callBack = loadCallBack;
        // Loading is asynchronous. When the bitmap arrives it is shown and the callback receives
        // the incremented count, which may come before or after the QR code's report.
        CommonImageLoader.getLoader(activity).load(product.getImage()).GetBitmap(new ImageLoaderBuilder.LoadBitmapFinishListener() {
            @Override
            public void onLoadFinish(Bitmap resourceBitmap) {
                shareImgIv.setImageBitmap(resourceBitmap);
                callBack.loadComplete(++task);
            }
        });

        int dp300 = ScreenUtil.dip2px(activity,300);

        Bitmap watermarkBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.boe_share_icon);
        // Requests 800 by 800 pixels, UTF-8 text, error level H and no margin hint, with the logo
        // covering 0.2 of each side.
        Bitmap bitmap = createQRCodeBitmap(product.getUrl(), 800, 800,
                "UTF-8", "H", null,
                Color.BLACK , Color.WHITE, watermarkBitmap,0.2f);
        qrCodeIv.setImageBitmap(bitmap);
        // The QR code is made synchronously, so this report happens before setInfo returns.
        callBack.loadComplete(++task);
    }

    public void setInfo(String url){
    }

    /**
     * A view that is not attached to a window has no size, so it must be measured and laid out
     * before draw paints anything into the bitmap.
     */
    public Bitmap createImage(){

        IMAGE_WIDTH = 750;
        IMAGE_HEIGHT = 1278;
        view.measure(View.MeasureSpec.makeMeasureSpec(750, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(IMAGE_HEIGHT, View.MeasureSpec.EXACTLY));
        // Layout uses the same size as the exact measure specs, so the children fill the 750 by
        // 1278 canvas.
        this.layout(0,0,IMAGE_WIDTH,IMAGE_HEIGHT);
        Bitmap bitmap = Bitmap.createBitmap(IMAGE_WIDTH, IMAGE_HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        this.draw(canvas);
        return bitmap;
    }

    //获取二维码bitmap
    public  Bitmap createQRCodeBitmap(String content, int width, int height,
                                     String character_set, ErrorCorrectionLevel error_correction,
                                     int color_black, int color_white) {
        // 字符串内容判空
        if (TextUtils.isEmpty(content)) {
            // Empty content gives null rather than an exception, and negative sizes below do the
            // same.
            return null;
        }

        // 宽和高>=0
        if (width < 0 || height < 0) {
            return null;
        }

        try {
            /** 1.设置二维码相关配置 */
            Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
            // 字符转码格式设置
            if (!TextUtils.isEmpty(character_set)) {
                hints.put(EncodeHintType.CHARACTER_SET, character_set);
            }
            // 容错级别设置
            if (error_correction != null) {
                hints.put(EncodeHintType.ERROR_CORRECTION, error_correction);
            }

            /** 2.将配置参数传入到QRCodeWriter的encode方法生成BitMatrix(位矩阵)对象 */
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);

            /** 3.创建像素数组,并根据BitMatrix(位矩阵)对象为数组元素赋颜色值 */
            int[] pixels = new int[width * height];
            // Pixels are row-major: the pixel at x, y goes to y * width + x, and setPixels uses
            // width as the stride to read the rows back.
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * width + x] = color_black;//黑块
                    } else
                        pixels[y * width + x] = color_white;// 白块
                }
            }

            /** 4.创建Bitmap对象,根据像素数组设置Bitmap每个像素点的颜色值,并返回Bitmap对象 */
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

            return bitmap;

        } catch (WriterException e) {
            // An encode failure is printed and the method falls through to return null.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Encodes the same way as the instance version. Here the error level and margin arrive as
     * strings and are put in the hints only when non-empty, and a non-null logo is drawn over the
     * result.
     */
    public static Bitmap createQRCodeBitmap(String content, int width, int height,
                                            String character_set, String error_correction, String margin,
                                            int color_black, int color_white, Bitmap logoBitmap,float logoPrecent) {
        // 字符串内容判空
        if (TextUtils.isEmpty(content)) {
            return null;
        }

        // 宽和高>=0
        if (width < 0 || height < 0) {
            return null;
        }

        try {
            /** 1.设置二维码相关配置 */
            Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
            // 字符转码格式设置
            if (!TextUtils.isEmpty(character_set)) {
                hints.put(EncodeHintType.CHARACTER_SET, character_set);
            }
            // 容错级别设置
            if (!TextUtils.isEmpty(error_correction)) {
                hints.put(EncodeHintType.ERROR_CORRECTION, error_correction);
            }
            // 空白边距设置
            if (!TextUtils.isEmpty(margin)) {
                hints.put(EncodeHintType.MARGIN, margin);
            }

            /** 2.将配置参数传入到QRCodeWriter的encode方法生成BitMatrix(位矩阵)对象 */
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);

            /** 3.创建像素数组,并根据BitMatrix(位矩阵)对象为数组元素赋颜色值 */
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * width + x] = color_black;//黑块
                    } else
                        pixels[y * width + x] = color_white;// 白块
                }
            }

            /** 4.创建Bitmap对象,根据像素数组设置Bitmap每个像素点的颜色值,之后返回Bitmap对象 */
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

            if (logoBitmap != null) {
                // The logo is drawn on a new bitmap, so the plain QR bitmap is not what gets
                // returned in this case.
                return addLogo(bitmap, logoBitmap,logoPrecent);
            }

            return bitmap;

        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 在二维码中间添加Logo图案
     */
    private static Bitmap addLogo(Bitmap qrBitmap, Bitmap logoBitmap,float logoPercent) {
        if (qrBitmap == null) {
            return null;
        }

        if (logoBitmap == null) {
            return qrBitmap;
        }

        //比例超出0~1时使用默认值0.2f
        if (logoPercent < 0 || logoPercent > 1) {
            // A percent above 1 would make the logo larger than the code, and a negative one would
            // mirror it, so both fall back to 0.2.
            logoPercent = 0.2f;
        }

        int qrBitmapWidth = qrBitmap.getWidth();
        int qrBitmapHeight = qrBitmap.getHeight();
        int logoBitmapWidth = logoBitmap.getWidth();
        int logoBitmapHeight = logoBitmap.getHeight();

        Bitmap blankBitmap = Bitmap.createBitmap(qrBitmapWidth, qrBitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(blankBitmap);
        canvas.drawBitmap(qrBitmap, 0, 0, null);
        // Scaling about the center and then drawing the logo centered at its own size makes it
        // cover logoPercent of each side. An 800-pixel code with 0.2 gives a 160 by 160 logo in
        // the middle, whatever the logo's own size.
        canvas.scale(qrBitmapWidth * logoPercent / logoBitmapWidth, qrBitmapHeight * logoPercent / logoBitmapHeight,
                qrBitmapWidth / 2, qrBitmapHeight / 2);
        canvas.drawBitmap(logoBitmap, qrBitmapWidth / 2 - logoBitmapWidth / 2, qrBitmapHeight / 2 - logoBitmapHeight / 2, null);

        return blankBitmap;
    }


    /**
     * Receives the count of finished pieces after each one completes; a single setInfo call makes
     * two reports.
     */
    interface LoadCallBack{
        void loadComplete(int tasks);
    }
}
