/*
 * Builds an offscreen share poster view and renders it to a bitmap. setInfo fills the header,
 * title, author and date texts, starts an asynchronous load of the share image and draws a QR code
 * for the web URL with the app icon in its middle. Each finished part increments task and passes
 * the new count to LoadCallBack. createImage needs the loaded image in mBitmap: it sizes the image
 * view from that bitmap's aspect ratio, lays the whole view out 750 px wide and draws it into a
 * new bitmap.
 */
package com.galmelix.client.ui.thirdShareProcess;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.bean.newbean.IGalleryShareBean;
import com.galmelix.client.bean.newbean.ShareGanzhiBean;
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

public class ShareView2 extends FrameLayout {

    private View view;
    private Activity activity;
    private TextView shareHeaderTv;
    private ImageView shareImgIv;
    private TextView shareAuthorTv;
    private TextView shareDayTv;
    private TextView monthAndWeekTv;
    private TextView lunarCalendarTv;
    private TextView sharePicNameTv;
    private ImageView qrCodeIv;
    /**
     * createImage replaces both sizes before use.
     */
    private int IMAGE_HEIGHT = 1344;
    private int IMAGE_WIDTH = 720;
    /**
     * Count of finished parts: the QR code adds one and a non-null loaded image adds one, so it
     * reaches 2 once both are in.
     */
    volatile int task = 0;
    /**
     * Set only by the image load callback and read by createImage, which divides by its width and
     * height.
     */
    private Bitmap mBitmap;

    public ShareView2(Activity act) {
        super(act);
        this.activity = act;
        init();
    }

    private void init() {
        view = View.inflate(getContext(), R.layout.activity_share_view_2, this);
        shareHeaderTv = view.findViewById(R.id.shareHeaderTv);
        shareImgIv = view.findViewById(R.id.shareImgIv);
        qrCodeIv = view.findViewById(R.id.qrCodeIv);
        sharePicNameTv = view.findViewById(R.id.sharePicNameTv);
        shareAuthorTv = view.findViewById(R.id.shareAuthorTv);
        shareDayTv = view.findViewById(R.id.shareDayTv);
        monthAndWeekTv = view.findViewById(R.id.monthAndWeekTv);
        lunarCalendarTv = view.findViewById(R.id.lunarCalendarTv);
    }

    public void setInfo(String album) {

    }

    /**
     * Both beans must be non-null. loadComplete is called once for the QR code and once more when
     * a non-null image arrives.
     */
    public void setInfo(IGalleryShareBean iGalleryShareBean, ShareGanzhiBean shareGanzhiBean, LoadCallBack loadCallBack) {
        shareHeaderTv.setText(getContext().getString(R.string.new_day));
        sharePicNameTv.setText(iGalleryShareBean.getTitle());
        shareAuthorTv.setText(iGalleryShareBean.getCircleDesc());
        // Solar text is split on 月: the part after the first 月 becomes the day and the part before
        // it, with 月 appended, becomes the month; text after a second 月 is dropped, and with no 月
        // the index 1 access throws.
        shareDayTv.setText(shareGanzhiBean.getSolar().split("月")[1]);
        String month = shareGanzhiBean.getSolar().split("月")[0] + "月";
        monthAndWeekTv.setText(month + " | " + shareGanzhiBean.getDayOfWeek());
        // Ganzhi and lunar text are joined with no separator.
        lunarCalendarTv.setText(shareGanzhiBean.getGanZhi() + shareGanzhiBean.getLunar());
        CommonImageLoader.getLoader(activity).load(iGalleryShareBean.getImageUrl())
                .GetBitmap(new ImageLoaderBuilder.LoadBitmapFinishListener() {
                    @Override
                    public void onLoadFinish(Bitmap resource) {
                        // A null bitmap triggers no callback, so task stays one short and mBitmap
                        // stays unset.
                        if (resource != null) {
                            shareImgIv.setImageBitmap(resource);
                            shareImgIv.setScaleType(ImageView.ScaleType.FIT_XY);
                            mBitmap = resource;
                            loadCallBack.loadComplete(++task);
                        }
                    }
                });
        ScreenUtil.dip2px(activity, 300);
        // The app icon is drawn at the centre of an 800 x 800 QR code at 0.2 of its size, with
        // error level "H" and no margin hint.
        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.boe_share_icon);
        Bitmap bitmap2 = createQRCodeBitmap(iGalleryShareBean.getWebUrl(), 800, 800, "UTF-8", "H", null,
                Color.BLACK, Color.WHITE, bitmap, 0.2F);
        qrCodeIv.setImageBitmap(bitmap2);
        // Reported before the image callback unless the loader answers synchronously.
        loadCallBack.loadComplete(++task);
    }

    /**
     * Image height keeps the bitmap's aspect ratio at 710 px wide, multiplying before dividing so
     * integer division does not truncate to 0: a 1080 x 1440 image gives 710 * 1440 / 1080 = 946
     * px, and the poster becomes 750 x 1277 with 331 px for the other content.
     */
    public Bitmap createImage() {
        IMAGE_WIDTH = 750;
        IMAGE_HEIGHT = (710 * mBitmap.getHeight() / mBitmap.getWidth()) + 331;
        ViewGroup.LayoutParams lp = shareImgIv.getLayoutParams();
        lp.height = 710 * mBitmap.getHeight() / mBitmap.getWidth();
        shareImgIv.setLayoutParams(lp);

        // EXACTLY specs fix the size regardless of any parent; measure and layout must run before
        // draw, or the detached view has no size to draw.
        int widthSpec = MeasureSpec.makeMeasureSpec(IMAGE_WIDTH, MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(IMAGE_HEIGHT, MeasureSpec.EXACTLY);
        this.measure(widthSpec, heightSpec);
        this.layout(0, 0, IMAGE_WIDTH, IMAGE_HEIGHT);
        Bitmap bitmap = Bitmap.createBitmap(IMAGE_WIDTH, IMAGE_HEIGHT, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        this.draw(canvas);
        return bitmap;
    }

    /**
     * 根据字符串生成二维码
     *
     * @param content   文本
     * @param height    图片高度
     * @param width     图片宽度
     * @param character 编码方式
     * @return 二维码
     */
    public Bitmap createQRCodeBitmap(String content, int width, int height, String character, ErrorCorrectionLevel
            errorCorrectionLevel, int foregroundColor, int backgroundColor) {
        // Empty content or a negative size returns null; zero passes this check.
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        if (width < 0 || height < 0) {
            return null;
        }

        try {
            // 定义二维码参数
            Hashtable hst = new Hashtable();
            if (!TextUtils.isEmpty(character)) {
                hst.put(EncodeHintType.CHARACTER_SET, character);
            }
            if (errorCorrectionLevel != null) {
                hst.put(EncodeHintType.ERROR_CORRECTION, errorCorrectionLevel);
            }

            // 开始编码
            QRCodeWriter qrCodeWriter = new QRCodeWriter();
            BitMatrix qrCode = qrCodeWriter.encode(content, BarcodeFormat.QR_CODE, width, height, hst);
            // Pixels are row-major: the module at (x, y) goes to index y * width + x, e.g. (3, 2)
            // at width 800 is 1603.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (qrCode.get(x, y)) {
                        pixels[y * width + x] = foregroundColor;
                    } else {
                        pixels[y * width + x] = backgroundColor;
                    }
                }
            }

            // 生成图片
            Bitmap qrCodeBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            qrCodeBitmap.setPixels(pixels, 0, width, 0, 0, width, height);

            return qrCodeBitmap;
        } catch (WriterException e) {
            // On an encoding failure the trace is printed and null is returned.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据文本生成二维码
     *
     * @param content   文本内容
     * @param width     二维码码的宽度
     * @param height    二维码的高度
     * @param character 编码方式
     * @param margin    白边宽度，可以为空
     * @param color     二维码的颜色
     * @param bg        二维码的背景色
     */
    public static Bitmap createQRCodeBitmap(String content, int width, int height, String character, String
            errorCorrectionLevel, String margin, int color, int bg, Bitmap logo, float logoPercent) {
        // Same encoding as the other overload, but the error level and margin are given as strings
        // and a logo can be placed in the centre.
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        if (width < 0 || height < 0) {
            return null;
        }

        try {
            // 定义二维码参数
            Hashtable hst = new Hashtable();
            if (!TextUtils.isEmpty(character)) {
                hst.put(EncodeHintType.CHARACTER_SET, character);
            }
            if (!TextUtils.isEmpty(errorCorrectionLevel)) {
                hst.put(EncodeHintType.ERROR_CORRECTION, errorCorrectionLevel);
            }
            // The margin hint is sent only for a non-empty string; setInfo passes null, so none is
            // sent.
            if (!TextUtils.isEmpty(margin)) {
                hst.put(EncodeHintType.MARGIN, margin);
            }

            // 开始编码
            QRCodeWriter qrCodeWriter = new QRCodeWriter();
            BitMatrix qrCode = qrCodeWriter.encode(content, BarcodeFormat.QR_CODE, width, height, hst);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (qrCode.get(x, y)) {
                        pixels[y * width + x] = color;
                    } else {
                        pixels[y * width + x] = bg;
                    }
                }
            }

            // 生成图片
            Bitmap qrCodeBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            qrCodeBitmap.setPixels(pixels, 0, width, 0, 0, width, height);

            // With a logo the returned bitmap is the new composite from addLogo, not qrCodeBitmap.
            if (logo != null) {
                return addLogo(qrCodeBitmap, logo, logoPercent);
            }
            return qrCodeBitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 向已有的二维码图片中间添加logo
     *
     * @param qrBitmap    二维码图片
     * @param logoPercent logo占二维码的比例
     * @param logo        图标
     * @return 添加logo后的二维码图片
     */
    private static Bitmap addLogo(Bitmap qrBitmap, Bitmap logo, float logoPercent) {
        if (qrBitmap == null) {
            return null;
        }

        if (logo == null) {
            return qrBitmap;
        }

        // A percentage outside 0 to 1 falls back to 0.2.
        if (logoPercent < 0 || logoPercent > 1) {
            logoPercent = 0.2F;
        }

        int qrBitmapWidth = qrBitmap.getWidth();
        int qrBitmapHeight = qrBitmap.getHeight();

        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();

        // The QR code is copied onto a new bitmap, so the logo is drawn over that copy.
        Bitmap blankBitmap = Bitmap.createBitmap(qrBitmapWidth, qrBitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(blankBitmap);
        canvas.drawBitmap(qrBitmap, 0, 0, null);

        // Scaling about the centre makes a logo drawn centred at its own size cover logoPercent of
        // the code: an 800 px code, 100 px logo and 0.2 give scale 1.6, so the logo spans 320 to
        // 480, which is 160 px. Width and height scale separately, so a non-square logo is
        // stretched.
        canvas.scale(qrBitmapWidth * logoPercent / logoWidth,
                qrBitmapHeight * logoPercent / logoHeight,
                qrBitmapWidth / 2,
                qrBitmapHeight / 2);
        canvas.drawBitmap(logo, qrBitmapWidth / 2 - logoWidth / 2, qrBitmapHeight / 2 - logoHeight / 2, null);

        return blankBitmap;
    }

    /**
     * Receives the running count of finished poster parts from setInfo.
     */
    interface LoadCallBack {
        void loadComplete(int task);
    }

}
