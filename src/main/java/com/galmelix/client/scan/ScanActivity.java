/*
 * Runs a camera screen that reads QR codes and sends captured or picked pictures for image
 * recognition, building on CameraActivity for the camera, preview and mode switching. Decoded text
 * arrives in getInfo. In BIND_IN_CMS mode it is checked against the CMS service and then opens
 * CmsAddDeviceAct; otherwise GetScanResultApi returns a result type that chooses a text dialog,
 * device binding through judgeBluetoothVersion, or a jump dialog. Pictures go through uploadImage
 * to the recognition API and on to RecognitionResultActivity. The intent extras read in onCreate
 * (type, from, pushFlag, pushBean) steer device binding and closeActivityView, and the EventBus
 * registration made in onCreate is released in onDestroy.
 */
package com.galmelix.client.scan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.eventbean.GoIndexEvent;
import com.galmelix.client.bean.eventbean.UploadPushMacIdEventBusBean;
import com.galmelix.client.bean.newbean.IGalleryWorksPushBean;
import com.galmelix.client.bean.newbean.RecognitionInfo;
import com.galmelix.client.bean.newbean.RecognitionListInfo;
import com.galmelix.client.bluetooth.bean.MessageEventBusBean;
import com.galmelix.client.bluetooth.model.BluetoothVersionBean;
import com.galmelix.client.bluetooth.ui.EquipmentNoteActivity;
import com.galmelix.client.bluetooth.ui.compatibility.OldBluetoothConnectActivity;
import com.galmelix.client.bluetooth.utils.BluetoothModel;
import com.galmelix.client.channeluser.ui.WebHelpActivity;
import com.galmelix.client.cms.bean.CmsResponseModel;
import com.galmelix.client.cms.bean.QrCodeCheckReq;
import com.galmelix.client.cms.presenter.restful.CmsRestDao;
import com.galmelix.client.cms.ui.activity.device.CmsAddDeviceAct;
import com.galmelix.client.cms.ui.custom.CmsDialog;
import com.galmelix.client.dao.LocalDao;
import com.galmelix.client.drawinglist.ui.RecognitionResultActivity;
import com.galmelix.client.gallery.qrcode.CameraActivity;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.IGalleryCmsBaseApi;
import com.galmelix.client.httpApi.device.GetDeviceTypeApi;
import com.galmelix.client.httpApi.scan.GetScanResultApi;
import com.galmelix.client.httpApi.user.GetRecognitionRequestApi;
import com.galmelix.client.recever.MyTransHelper;
import com.galmelix.client.scan.model.ScanResultResponse;
import com.galmelix.client.thirdparty.view.loading.ProgressHUD;
import com.galmelix.client.ui.equipment.EquipmentAddActivity;
import com.galmelix.client.ui.igallery.IGalleryWorksPushOldActivity;
import com.galmelix.client.ui.photo.SelectPictureNewCropActivity;
import com.galmelix.client.util.Constant;
import com.galmelix.client.util.CopyUtils;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.PubDialogUtil;
import com.galmelix.client.util.statusbar.StatusBarHelper;
import com.galmelix.trackingsdk.trackinginterface.ITrackingActivity;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;
import com.task.force.commonacc.sdk.log.Logger;
import com.task.force.commonacc.sdk.toast.ToastUtil;
import com.task.force.commonacc.sdk.utils.ImageTool;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import io.reactivex.Observable;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScanActivity extends CameraActivity implements ITrackingActivity {

    /**
     * Scan modes carried in the "type" extra; onCreate falls back to NORMAL when the extra is
     * missing, and the launchers that take no type or scanType always pass SCAN_ONLY.
     */
    public static final int NORMAL = 2;
    public static final int SCAN_ONLY = 1;
    public static final int BIND_IN_CMS = 3;
    /**
     * pushFlag values compared in judgeBluetoothVersion and closeActivityView; only
     * PUSH_UPLOAD_TYPE is passed on unchanged to the Bluetooth binding screens.
     */
    public static final String PUSH_FLAG_NOW = "now";
    public static final String PUSH_UPLOAD_TYPE = "upload";
    public static final String BIND_DONE_BACK = "back";
    
    /**
     * Read once in onCreate; it picks the UI setup, which server check getInfo uses, the last
     * argument given to the picture picker, and whether onResume sets the viewfinder label.
     */
    private int type = NORMAL;
    /**
     * Defaults to FROME_CODE_MYIGALLERYLISTACTIVITY when the launcher gave no "from"; it is
     * forwarded to the device binding screens and selects the branch in closeActivityView.
     */
    private int fromCode;
    /**
     * Only the launcher that takes a push bean fills this, so it is null otherwise;
     * closeActivityView checks for null before using it.
     */
    private IGalleryWorksPushBean pushBean;
    private String pushFlag;
    
    private String macAddress;
    /**
     * Each field holds the last dialog built, so a second copy is not stacked on top; jumpDialog
     * is shared by showJumpTipsDialog and showEmptyDialog, so while either is showing the other
     * returns early.
     */
    private PubDialogUtil infoShowDialog,jumpDialog;
    /**
     * Tag of the newest recognition request; a response whose tag no longer matches is dropped,
     * and cancelAi sets this to 0 to drop the pending one.
     */
    private int aiRequestHashCode = 0;

    /**
     * Cleared once a device type lookup returns data, so onDestroy keeps the "upload_push" entries
     * for the binding screens opened next.
     */
    private boolean needRemoveHomeFlag=true;

    /**
     * At most one HUD is kept; every show method dismisses the current one before replacing it,
     * and hideDialog sets the field to null.
     */
    protected ProgressHUD progress;

    /**
     * FLAG_ACTIVITY_REORDER_TO_FRONT brings an instance already in the task forward instead of
     * creating a second one.
     */
    public static void launch(Context context, int type) {
        Intent intent = new Intent();
        intent.setClass(context, ScanActivity.class);
        intent.putExtra("type", type);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }

    /**
     * Sets the "from" and "pushFlag" extras and always starts in SCAN_ONLY mode.
     */
    public static void launch(Activity context, int from, String pushFlag) {
        Intent intent = new Intent(context, ScanActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("pushFlag", pushFlag);
        intent.putExtra("type", SCAN_ONLY);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }

    /**
     * Same as the launcher above, plus pushBean, which onCreate reads back with
     * getSerializableExtra.
     */
    public static void launch(Activity context, int from, String pushFlag, IGalleryWorksPushBean pushBean) {
        Intent intent = new Intent(context, ScanActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("pushFlag", pushFlag);
        intent.putExtra("type", SCAN_ONLY);
        intent.putExtra("pushBean", pushBean);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }

    /**
     * Lets the caller pick the mode, for example BIND_IN_CMS, together with the from code and push
     * flag.
     */
    public static void launch(Activity context, int from, String pushFlag, int scanType) {
        Intent intent = new Intent(context, ScanActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("pushFlag", pushFlag);
        intent.putExtra("type", scanType);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int tempType = getIntent().getIntExtra("type", NORMAL);
        this.type = tempType;
        if (type == SCAN_ONLY) {
            scanOnlyModel();
        } else if (type == BIND_IN_CMS) {
            switchImg.setVisibility(View.GONE);
            helpImg.getLayoutParams().width = 0;
            helpImg.setVisibility(View.INVISIBLE);
            titleTv.setVisibility(View.VISIBLE);
            scanOnlyModel();
        }

        // The status bar is made immersive below, so the top bar is pushed down by its height so
        // it is not drawn under it; the cast requires topRl to sit in a FrameLayout.
        int statusbarHeight = ScreenUtil.getStatusBarHeight(this);
        ((FrameLayout.LayoutParams) topRl.getLayoutParams()).topMargin = statusbarHeight;
        StatusBarHelper.setImmersible(this);
        StatusBarHelper.setStatusBarDarkMode(this);

        // EventBus throws when the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        fromCode = getIntent().getIntExtra("from", FROME_CODE_MYIGALLERYLISTACTIVITY);
        pushBean = (IGalleryWorksPushBean) getIntent().getSerializableExtra("pushBean");
        // Entering from FROM_HOME_ADD stores the "1" flag; any other entry clears both keys so a
        // flag from an earlier visit does not carry over.
        if (fromCode == FROM_HOME_ADD) {
            LocalDao.getInstance().saveString("upload_push", "gallery_finish_home_add", "1");
        } else {
            LocalDao.getInstance().remove("upload_push", "gallery_finish_home_add");
            LocalDao.getInstance().remove("upload_push", "gallery_finish_home_add_params");
        }

        pushFlag = getIntent().getStringExtra("pushFlag");
    }

    @Override
    public void getInfo(String s) {
        if(operateType!=1){//不是识别模式直接拦截
            return;
        }
        if (type == BIND_IN_CMS) {
            if (TextUtils.isEmpty(s)) {
                new CmsDialog(this).simpleNoticeDialog("提示",
                        "确定", getString(R.string.cms_qr_code_invalid), false, null);
            } else {
                // The newline-stripped text is both sent for the check and handed to
                // CmsAddDeviceAct.
                getCmsScanInfo(s.replace("\n", ""));
            }
        } else {
            if (TextUtils.isEmpty(s)) {
                showEmptyDialog(R.string.qrcode_not_found);
            } else {
                getScanInfo(s);
            }
        }
    }

    /**
     * On success the CMS add-device screen opens and this screen finishes. On failure the server
     * message is shown, and preview restarts only when that dialog's callback runs. On error
     * preview restarts at once. onAfter hides the HUD in every case.
     */
    private void getCmsScanInfo(final String content) {
        showDialog();
        IGalleryCmsBaseApi api = new IGalleryCmsBaseApi() {
            @Override
            public Observable getObservable(CmsRestDao cmsRestDao) {
                return cmsRestDao.getScanInfo(new QrCodeCheckReq(content));
            }
        };
        HttpEngine.getCmsInstance().doHttpRequest(api, new HttpRequestListener<CmsResponseModel<Boolean>>() {
            @Override
            public void onSuccess(CmsResponseModel<Boolean> model, String message) {
                CmsAddDeviceAct.launch(ScanActivity.this, content);
                finish();
            }

            @Override
            public void onFailed(CmsResponseModel<Boolean> model, String message) {
                new CmsDialog(ScanActivity.this).simpleNoticeDialog("提示",
                        "确定",
                        model.getMsg(), false, d -> {
                            if (d != null && d.isShowing()) {
                                d.dismiss();
                            }
                            continuePreview();
                            return null;
                        });
            }

            @Override
            public void onError(Throwable throwable) {
                HandleExceptionUtil.handleException(throwable, ScanActivity.this);
                continuePreview();
            }

            @Override
            public void onAfter() {
                super.onAfter();
                hideDialog();
            }
        });
    }

    /**
     * Looks up what the scanned text refers to. Failures and errors report through
     * HandleExceptionUtil and resume preview; the HUD opened here is closed in onAfter.
     */
    private void getScanInfo(final String content) {
        showDialog();
        GetScanResultApi api = new GetScanResultApi(content);
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<ScanResultResponse>>() {
            @Override
            public void onSuccess(GalleryBaseModel<ScanResultResponse> model, String message) {
                ScanResultResponse response = model.getData();
                if (response != null) {
                    // "26" shows the raw text with a copy option, "25" starts device binding, and
                    // every other code goes to the jump dialog. When data is null no dialog is
                    // shown and preview resumes.
                    if ("26".equals(response.getResultType())) {

                        showTextTipsDialog(content);
                    } else if ("25".equals(response.getResultType())) {
                        judgeBluetoothVersion(content);
                    } else {
                        // 一键跳转...
                        showJumpTipsDialog(content, response.getTitle(), response.getResultType(), response.getId());
                    }
                } else {
                    continuePreview();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                HandleExceptionUtil.handleException(throwable, ScanActivity.this);
                continuePreview();
            }

            @Override
            public void onFailed(GalleryBaseModel<ScanResultResponse> response, String message) {
                // Server-side failures are reported from the response header, not the message
                // text.
                HandleExceptionUtil.handleException(response.getResHeader(), ScanActivity.this);
                continuePreview();
            }

            @Override
            public void onAfter() {
                super.onAfter();
                hideDialog();
            }
        });
    }

    @Override
    public void takePic(Bitmap bitmap) {
        super.takePic(bitmap);
        // 保存图片...
        String path = getExternalFilesDir(Environment.DIRECTORY_DCIM).getPath() + File.separator
                + System.currentTimeMillis() + ".jpeg";
        ImageTool.saveJPGE_After(this, bitmap, path, 100);
        // Once recycled the bitmap can no longer be drawn, which is why the preview below loads
        // the saved file by path.
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }

        capturePreImg.setVisibility(View.VISIBLE);
        CommonImageLoader.getLoader(this).load(path).fitCenter().display(capturePreImg);
        uploadImage(path);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progress!=null) {
            progress.dismiss();
        }
        progress=null;
        if (needRemoveHomeFlag) {
            LocalDao.getInstance().remove("upload_push", "gallery_finish_home_add");
            LocalDao.getInstance().remove("upload_push", "gallery_finish_home_add_params");
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Does nothing while finishing so no window is attached to an activity that is going away; an
     * existing HUD is closed first.
     */
    public void showDialog(String msg) {
        if (isFinishing())
            return;
        if (progress != null) {
            progress.dismiss();
            progress = null;
        }
        progress = ProgressHUD.show(this, msg, true);

    }

    /**
     * Same as showDialog(String) with an empty message.
     */
    public void showDialog() {
        if (isFinishing())
            return;
        if (progress != null) {
            progress.dismiss();
            progress = null;
        }
        progress = ProgressHUD.show(this, "", true);
    }

    /**
     * dismiss can throw once the window has gone, so it is caught; the field is set to null in all
     * cases.
     */
    public void hideDialog() {
        if (null != progress && progress.isShowing()) {
            try {
                progress.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        progress = null;
    }

    /**
     * Differs from showDialog by passing false as the third ProgressHUD argument and by closing
     * the old HUD before the finishing check.
     */
    public void showDialogNotCanDismiss(String msg) {
        if (progress != null) {
            progress.dismiss();
            progress = null;
        }
        if (!isFinishing()) {
            progress = ProgressHUD.show(this, msg, false);
        }
    }

    /**
     * Returns false when no HUD exists or the activity is finishing, otherwise asks the HUD
     * itself.
     */
    public boolean isDialogShow() {
        if (progress == null || isFinishing())
            return false;
        return progress.isShowing();
    }

    /**
     * Builds the label from the result type. Codes 14 to 20, 23 and 24 give a string resource, a
     * colon and the title; "21" gives fixed text; "22" gives the title alone; any other code
     * leaves it empty. For type "16" and title "Ann" the label is the common_string_user text
     * followed by ":Ann", inserted into scan_result_jump_tips.
     */
    private void showJumpTipsDialog(final String orginalStr, String title, final String type, final String value) {

        if (jumpDialog != null && jumpDialog.isShowing()) {
            return;
        }

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_scan_jump, null);
        TextView tipsTv = view.findViewById(R.id.tipTv);
        // The divider belongs to the single-button layout used by showEmptyDialog.
        view.findViewById(R.id.emptyDivider).setVisibility(View.GONE);
        StringBuffer stringBuffer = new StringBuffer();

        if ("14".equals(type)) {
            stringBuffer.append(getString(R.string.artwork_string));
            stringBuffer.append(":");
            stringBuffer.append(title);
        } else if ("15".equals(type)) {
            stringBuffer.append(getString(R.string.draw_text));
            stringBuffer.append(":");
            stringBuffer.append(title);
        } else if ("16".equals(type)) {
            stringBuffer.append(getString(R.string.common_string_user));
            stringBuffer.append(":");
            stringBuffer.append(title);
        } else if ("17".equals(type)) {
            stringBuffer.append(getString(R.string.label_special));
            stringBuffer.append(":");
            stringBuffer.append(title);
        } else if ("18".equals(type)) {
            stringBuffer.append(getString(R.string.activity_recommend_title_text));
            stringBuffer.append(":");
            stringBuffer.append(title);
        } else if ("19".equals(type)) {
            stringBuffer.append(getString(R.string.search_tab_product));
            stringBuffer.append(":");
            stringBuffer.append(title);
        } else if ("20".equals(type)) {
            stringBuffer.append(getString(R.string.nav_message));
            stringBuffer.append(":");
            stringBuffer.append(title);
        } else if ("21".equals(type)) {
            stringBuffer.append("链接");
        } else if ("22".equals(type)) {
            stringBuffer.append(title);
        }else if ("23".equals(type)) {
            stringBuffer.append(getString(R.string.user_detail_tab_video));
            stringBuffer.append(":");
            stringBuffer.append(title);
        }else if ("24".equals(type)) {
            stringBuffer.append(getString(R.string.old_pic_string));
            stringBuffer.append(":");
            stringBuffer.append(title);
        }

        tipsTv.setText(getString(R.string.scan_result_jump_tips, stringBuffer.toString()));

        // Posted so the line count is read after layout; several lines are left-aligned and a
        // single line is centred.
        tipsTv.post(new Runnable() {
            @Override
            public void run() {

                if (tipsTv.getLineCount()>1) {
                    tipsTv.setGravity(Gravity.LEFT);
                }else{
                    tipsTv.setGravity(Gravity.CENTER);
                }
            }
        });

        view.findViewById(R.id.cancelTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpDialog.dismiss();
                continuePreview();
            }
        });
        view.findViewById(R.id.confirmTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type "21" opens the scanned text itself as a VIEW URI; if startActivity throws,
                // for example because no app handles it, scanning resumes and a toast is shown.
                if ("21".equals(type)) {
                    try {
                        jumpDialog.dismiss();
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(orginalStr);
                        intent.setData(content_url);
                        startActivity(intent);
                        finish();
                    } catch (Exception e) {
                        continuePreview();
                        ToastUtil.toast("请扫码正确的链接地址");
                    }
                } else {
                    jumpDialog.dismiss();
                    // All other types pass the type and the server id to MyTransHelper for in-app
                    // navigation, then this screen closes.
                    MyTransHelper.getInstance().jumpByApp(ScanActivity.this, type, value,
                            "", "", "");
                    finish();
                }
            }
        });
        // The click listeners read jumpDialog when clicked, and by then the field holds this
        // dialog.
        jumpDialog = new PubDialogUtil(this, 0.8f, false);
        jumpDialog.showDialog(view);
    }

    /**
     * Reuses the jump layout but swaps the two buttons for the single confirmEmptyTv button; msg
     * is a string resource id.
     */
    private void showEmptyDialog(int msg) {
        if (jumpDialog != null && jumpDialog.isShowing()) {
            return;
        }

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_scan_jump, null);
        TextView tipsTv = view.findViewById(R.id.tipTv);
        tipsTv.setText(msg);
        tipsTv.setGravity(Gravity.CENTER);

        view.findViewById(R.id.cancelTv).setVisibility(View.GONE);
        view.findViewById(R.id.confirmTv).setVisibility(View.GONE);
        view.findViewById(R.id.confirmEmptyTv).setVisibility(View.VISIBLE);
        view.findViewById(R.id.emptyDivider).setVisibility(View.VISIBLE);

        view.findViewById(R.id.confirmEmptyTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                continuePreview();
                jumpDialog.dismiss();
            }
        });
        jumpDialog = new PubDialogUtil(this, 0.8f, false);
        jumpDialog.showDialog(view);
    }

    /**
     * Shows the raw scanned text. Cancel resumes scanning; confirm copies the text through
     * CopyUtils and closes the screen.
     */
    private void showTextTipsDialog(final String text) {

        if (infoShowDialog != null && infoShowDialog.isShowing()) {
            return;
        }

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_text_clip, null);
        final TextView tipsTv = view.findViewById(R.id.tipTv);
        tipsTv.setText(text);

        tipsTv.post(new Runnable() {
            @Override
            public void run() {

                // Past 15 lines the view is capped at 15.5 line heights and made scrollable. For
                // example, a height of 600 with 20 lines gives 30 per line, times 15.5, which is
                // 465.
                if (tipsTv.getLineCount()>15) {
                    
                    Logger.YMM().e("line count "+tipsTv.getLineCount());
                    int height = (int) (1.0f*(tipsTv.getHeight())/(1.0f*tipsTv.getLineCount())*15.5);
                    ViewGroup.LayoutParams layoutParams = tipsTv.getLayoutParams();
                    layoutParams.height = height;
                    tipsTv.setLayoutParams(layoutParams);
                    tipsTv.setMovementMethod(ScrollingMovementMethod.getInstance());

                }
            }
        });
        view.findViewById(R.id.cancelTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                infoShowDialog.dismiss();
                continuePreview();
            }
        });
        view.findViewById(R.id.confirmTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Preview is resumed and the dialog dismissed before finish, so neither is left
                // running behind the closing screen.
                new CopyUtils(ScanActivity.this, tipsTv).init();
                continuePreview();
                ScanActivity.this.infoShowDialog.dismiss();
                finish();
            }
        });
        infoShowDialog = new PubDialogUtil(this, 0.8f, false);
        infoShowDialog.showDialog(view);
    }

    /**
     * A missing file returns before the blink indicator is shown. With no data nothing opens; an
     * empty or null list launches the result screen with "1", and a non-empty list launches it
     * with "0".
     */
    private void uploadImage(final String imagePath) {
        final File file = new File(imagePath);
        if (!file.exists()) {
            return;
        }
        blinkImg.setVisibility(View.VISIBLE);
        GetRecognitionRequestApi recognitionApi = new GetRecognitionRequestApi(file);
        // A new tag is made from the path and the current time, so starting another upload makes
        // any older response stale.
        aiRequestHashCode = new StringBuffer().append(imagePath).append(System.currentTimeMillis()).toString().hashCode();
        recognitionApi.setTag(String.valueOf(aiRequestHashCode));
        HttpEngine.getInstance().doHttpRequest(recognitionApi, new HttpRequestListener<GalleryBaseModel<RecognitionListInfo>>() {
            @Override
            public void onSuccess(GalleryBaseModel<RecognitionListInfo> model, String message) {
                // For example, if the tag was "4821" and cancelAi or a newer upload has since
                // changed the field, String.valueOf gives a different string and the response is
                // ignored.
                if (!String.valueOf(aiRequestHashCode).equals(recognitionApi.getTag())) {
                    return;
                }
                RecognitionListInfo recognitionListInfo = model.getData();
                ArrayList<RecognitionInfo> recognitionInfoArrayList = null;
                if (recognitionListInfo != null) {
                    recognitionInfoArrayList = recognitionListInfo.getRecognitionList();
                    if (recognitionInfoArrayList == null || recognitionInfoArrayList.size() == 0) {
                        if (String.valueOf(aiRequestHashCode).equals(recognitionApi.getTag())) {
                            RecognitionResultActivity.launch(ScanActivity.this, recognitionInfoArrayList, imagePath, "1");
                        }
                    } else {
                        if (String.valueOf(aiRequestHashCode).equals(recognitionApi.getTag())) {
                            RecognitionResultActivity.launch(ScanActivity.this, recognitionInfoArrayList, imagePath, "0");//0为有数据，1为无数据
                        }
                    }
                }
            }

            @Override
            public void onFailed(GalleryBaseModel<RecognitionListInfo> model, String message) {
                HandleExceptionUtil.handleException(model.getResHeader(), ScanActivity.this);
            }

            @Override
            public void onError(Throwable throwable) {
                HandleExceptionUtil.handleException(throwable, ScanActivity.this);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Runs for stale, failed and successful responses alike, so the recognition UI is
                // reset even when the result was dropped.
                resetAi(false);

            }
        });
    }

    @Override
    public void helpClick() {
        super.helpClick();
        cancelAi(true);
        WebHelpActivity.launch(this, Constant.SCAN_ONE_SCAN, true);
    }

    @Override
    public void picImgFromLocal() {
        super.picImgFromLocal();
        cancelAi(true);
        SelectPictureNewCropActivity.startActivityForResult(this, 8001, "scan", getString(R.string.camera_roll), type != BIND_IN_CMS);
    }

    /**
     * Acts only when operateType is 2. Zeroing the tag makes any pending response fail the check
     * in uploadImage; hideImage also clears the captured preview and the blink indicator.
     */
    private void cancelAi(boolean hideImage) {
        if (operateType == 2) {
            aiRequestHashCode = 0;
            if (hideImage) {
                capturePreImg.setVisibility(View.GONE);
                blinkImg.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 8001) {
            if (data == null) {
                return;
            }
            String selectPic = data.getStringExtra("selectPic");
            // 扫码带出相册...
            if (this.operateType == 1) {
                decodeLocalPic(selectPic);
            }else {
                // AI...
                // 显示图片...
                mIgPreview.setVisibility(View.VISIBLE);
                CommonImageLoader.getLoader(this).load(new File(selectPic))
                        .fitCenter().display(mIgPreview);
                setAiLocaImg(selectPic);
                uploadImage(selectPic);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * URL-decodes the scanned text as UTF-8 before the device-type lookup; on an encoding
     * exception the raw text is kept.
     */
    private void judgeBluetoothVersion(String s) {
        macAddress = s;
        if (TextUtils.isEmpty(macAddress)) {
        }
        try {
            macAddress = URLDecoder.decode(macAddress, "UTF-8");
            Logger.YMM().e("QrcodeNewActivity",macAddress);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        GetDeviceTypeApi getDeviceTypeApi = new GetDeviceTypeApi(macAddress);
        HttpEngine.getInstance().doHttpRequest(getDeviceTypeApi, new HttpRequestListener<GalleryBaseModel<BluetoothVersionBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<BluetoothVersionBean> model, String message) {
                BluetoothVersionBean data = model.getData();
                // This screen stays open after routing; it finishes when closeActivityView gets
                // the event from the binding flow.
                if (data != null) {

                    needRemoveHomeFlag=false;

                    int m2 = data.getM2();
                    boolean isBluetooth = "1".equals(data.getBluetooth());
                    boolean isVoice = "1".equals(data.getVoice());
                    // isNew equal to 1 with Bluetooth goes to EquipmentNoteActivity; any other
                    // isNew with Bluetooth goes to OldBluetoothConnectActivity. Without Bluetooth
                    // both cases go to EquipmentAddActivity with the unfiltered pushFlag.
                    if (data.getIsNew() == 1) {//1为蓝牙新版本，否(空都算旧版本
                        if (isBluetooth) {//是否连接蓝牙，是
                            // Only "upload" is passed through: pushFlag "now" becomes "" here,
                            // while EquipmentAddActivity would still receive "now". Bluetooth and
                            // voice count as true only for the string "1".
                            String pushType = pushFlag;
                            if (PUSH_UPLOAD_TYPE.equals(pushFlag))
                                pushType = pushFlag;
                            else
                                pushType = "";

                            EquipmentNoteActivity.startActivity(ScanActivity.this, data.getMacId(), macAddress, fromCode, pushType, isVoice, m2);
                        } else {
                            EquipmentAddActivity.startActivity(ScanActivity.this, macAddress, fromCode, pushFlag);
                        }
                    } else {
                        if (isBluetooth) {//是否连接蓝牙，是
                            String pushType = pushFlag;
                            if (PUSH_UPLOAD_TYPE.equals(pushFlag))
                                pushType = pushFlag;
                            else
                                pushType = "";
                            OldBluetoothConnectActivity.launch(ScanActivity.this, macAddress, data.getMacId(), isVoice, m2, pushType, fromCode);
                        } else {
                            EquipmentAddActivity.startActivity(ScanActivity.this, macAddress, fromCode, pushFlag);
                        }
                    }
                } else {
                    continuePreview();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                HandleExceptionUtil.handleException(throwable, ScanActivity.this);
                continuePreview();
            }

            @Override
            public void onFailed(GalleryBaseModel<BluetoothVersionBean> model, String message) {
                HandleExceptionUtil.handleException(model.getResHeader(), ScanActivity.this);
                continuePreview();
            }
        });
    }

    /**
     * From codes: onCreate compares FROM_HOME_ADD, closeActivityView compares FROM_PUSH_NOW and
     * FROM_NOT_DEVICE_BIND, and FROME_CODE_MYIGALLERYLISTACTIVITY is the default.
     */
    public static final int FROME_CODE_MYIGALLERYLISTACTIVITY = 16;
    public static final int FROME_CODE_ADDIGALLERYINTRODUCTIONACTIVITY = 17;
    public static final int JUMP_TO_MY_DEVICES_LIST = 18;
    public static final int JUMP_TO_MY_PIC_LIST = 19;
    public static final int FROM_HOME_ADD = 19;
    public static final int FROM_PUSH_NOW = 20;
    public static final int FROM_JUST_ADD = 21;
    public static final int FROM_NOT_DEVICE_BIND = 22;

    @Override
    protected void onStop() {
        super.onStop();
        mIgPreview.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        BluetoothModel.getInstance().reset();
        if (capturePreImg != null)
            capturePreImg.setVisibility(View.GONE);
        if (type == BIND_IN_CMS && viewfinderView != null) {
            viewfinderView.setPaintLabel(getString(R.string.scan_desc));
        }
    }

    public static final String CMS_BIND = "cms_bing";

    @Override
    public String getTrackingTitle() {
        return "二维码|智能识图";
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeActivityView(MessageEventBusBean messageEventBusBean) {
        if (messageEventBusBean != null) {

            if (fromCode == FROM_PUSH_NOW) {
                if (PUSH_FLAG_NOW.equals(pushFlag) && pushBean != null && messageEventBusBean.isNeedPush()) {
                    IGalleryWorksPushOldActivity.launch(this, pushBean);
                } else if (PUSH_UPLOAD_TYPE.equals(pushFlag)) {
                    UploadPushMacIdEventBusBean uploadPushMacIdEventBusBean = new UploadPushMacIdEventBusBean();
                    EventBus.getDefault().post(uploadPushMacIdEventBusBean);
                } else if (BIND_DONE_BACK.equals(pushFlag)) {

                }
            } else if (fromCode == FROM_NOT_DEVICE_BIND) {
                if (!TextUtils.isEmpty(messageEventBusBean.getSeris())) {
                    if (messageEventBusBean.getSeris().contains("E2")) {
                        GoIndexEvent goIndexEvent = new GoIndexEvent("REFESH");
                        EventBus.getDefault().post(goIndexEvent);
                    }
                }
            }
            finish();
        }
    }

    @Override
    public void qrCodeClick() {
        cancelAi(true);
        super.qrCodeClick();
    }

    @Override
    public void aiClick() {
        cancelAi(true);
        super.aiClick();
    }

    @Override
    public void switchClick() {
        cancelAi(true);
        super.switchClick();
    }

    @Override
    public void captureClick() {
        cancelAi(false);
        super.captureClick();
    }
}
