/*
 * Shows the signed-in user's works of one type in a two-column staggered grid, loaded from the
 * server ten at a time, and lets the user select works to push to bound devices, delete, or stitch
 * into one image. Refresh and load-more both go through getServerData, which keeps pageNumber and
 * emptyIndicator in step with what the adapter shows. The adapter holds the selection, and every
 * action reads it through getSelectItems. Stitching downloads the selected originals one at a time
 * through a callback chain that shares downloadCount and two parallel lists, then hands the local
 * paths to the stitch editor.
 */
package com.galmelix.client.main.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.galmelix.client.IGalleryApplication;
import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.eventbean.ProductSelectEventBusBean;
import com.galmelix.client.bean.newbean.ArtGalleryLibDataBean;
import com.galmelix.client.bean.newbean.ArtGalleryProductBean;
import com.galmelix.client.bean.newbean.IGalleryEquipmentBean;
import com.galmelix.client.bean.newbean.IGalleryEquipmentDataBean;
import com.galmelix.client.bean.newbean.IGalleryWorksPushBean;
import com.galmelix.client.drawinglist.adapter.ItemDecoration.DetailsDecoration;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.work.GetMyUploadListRequestApi;
import com.galmelix.client.httpApi.work.PushWorkActionRequestApi;
import com.galmelix.client.httpApi.work.SetDeleteMyuploadRequestApi;
import com.galmelix.client.main.adapter.ManageProductListAdpter;
import com.galmelix.client.thirdparty.bean.ClipImgBean;
import com.galmelix.client.thirdparty.utils.ToastUtils;
import com.galmelix.client.thirdparty.view.refresh.RefreshListenerAdapter;
import com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout;
import com.galmelix.client.ui.igallery.IGalleryWorksMulPushActivity;
import com.galmelix.client.ui.igallery.IGalleryWorksPushOldActivity;
import com.galmelix.client.ui.works.UploadingNewWorksActivity;
import com.galmelix.client.util.FileUtil;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.PubDialogUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.client.view.widget.DeleteConfirmDialog;
import com.galmelix.hzx.pesdk.callback.PEStitchResultCallback;
import com.galmelix.hzx.pesdk.navigator.PENavigator;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderBuilder;
import com.task.force.commonacc.sdk.utils.NetUtil;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户作品管理
 */
public class ManageProductListActivity extends IGalleryBaseActivity {

    public LinearLayout linearButtonBottom;
    /**
     * Request code passed to CollectAndPrivatePicActivity when the stitch editor reports a change;
     * onActivityResult does not compare against it.
     */
    private static final int CROP_UOLOADING_PHOTO_SUCC = 2;
    /**
     * Temporary folder for stitch downloads. It ends with a separator so file names can be
     * appended directly, and it is deleted and recreated at the start of each stitch run.
     */
    private static final String PATH = Environment.getExternalStorageDirectory()
            + File.separator + ".igallery" + File.separator + "tempImg" + File.separator;
    protected LinearLayout btnPushArt;
    protected LinearLayout btnDel;
    protected View btnTogether;
    private View mTogetherMask;
    /**
     * Index of the next selected item to download during stitching, which also equals the number
     * of downloads already finished; it is reset to 0 when a run starts and when it ends.
     */
    private int downloadCount;
    /**
     * Stays true until a non-empty page arrives, and is set back to true after an empty refresh or
     * a delete. An empty load-more adds the end footer only when this is false, that is, after at
     * least one page has been shown.
     */
    private boolean emptyIndicator = true;
    public static final String UPLOADING_PRIVATE_PHOTO = "uploadingPrivatePhoto"; //本地上传过来的

    /**
     * Built on first need and reused on later taps.
     */
    private PubDialogUtil pushDialog;

    private TwinklingRefreshLayout mTwinklingRefreshLayout;
    private RecyclerView mRecyclerView;
    private ManageProductListAdpter mMyUpMulListAdpter;
    /**
     * Work type taken from the launch intent and sent with each list request. It also decides the
     * author source for a single push and whether the footer is removed after a delete.
     */
    private int type;
    /**
     * Zero-based index of the next page to request. It advances only when a page comes back
     * non-empty and is reset to 0 on refresh and after a delete.
     */
    private int pageNumber = 0;
    /**
     * Holds only the most recently received page, not the whole list shown by the adapter.
     */
    private ArrayList<ArtGalleryProductBean> mProductList;
    private List<IGalleryEquipmentBean> mEquipmentList = new ArrayList<>();
    /**
     * Parallel to mFileNameList: index i in both refers to the i-th selected work, as a full path
     * here and as a bare file name there.
     */
    private ArrayList<String> mDownloadPathList = new ArrayList<>();
    private ArrayList<String> mFileNameList = new ArrayList<>();
    /**
     * Blocks a second stitch run while downloads are still in progress.
     */
    private boolean isProcessingTogether = false;
    private boolean delok = false;

    /**
     * Passes the type as the "type" extra; initContentView falls back to 2 when the extra is
     * missing.
     */
    public static void launch(Context context, int type) {
        Intent intent = new Intent();
        intent.setClass(context, ManageProductListActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }


    @Override
    protected int getContentViewId() {
        return R.layout.activity_manage_product_list;
    }

    @Override
    protected void initContentView() {
        tvTitle.setText(R.string.gallery_txt);
        type = getIntent().getIntExtra("type", 2);

        linearButtonBottom = (LinearLayout) rootView.findViewById(R.id.linear_button_bottom);
        btnPushArt = (LinearLayout) rootView.findViewById(R.id.buttonpushArt);
        btnDel = (LinearLayout) rootView.findViewById(R.id.buttonDel);
        btnTogether = rootView.findViewById(R.id.btn_together);
        mTogetherMask = rootView.findViewById(R.id.together_mask);
        btnPushArt.setOnClickListener(this);
        btnDel.setOnClickListener(this);
        btnTogether.setOnClickListener(this);
        mTwinklingRefreshLayout = (TwinklingRefreshLayout) rootView.findViewById(R.id.mTwinklingRefreshLayout);
        mRecyclerView = rootView.findViewById(R.id.mRecyclerView);
        // Spacing of 3dp between grid cells.
        DetailsDecoration additional = new DetailsDecoration(ScreenUtil.dip2px(this, 3));
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mRecyclerView.addItemDecoration(additional);

        ivRightBtnIcon.setVisibility(View.VISIBLE);
        // The adapter reports the selected count after a selection change. That count drives the
        // select-all icon and whether the stitch button can be used.
        mMyUpMulListAdpter = new ManageProductListAdpter(this, type, new ManageProductListAdpter.SelectNumIface() {
            @Override
            public void onSelect(int num) {
                // The icon shows checked only when every non-footer item is selected. With an
                // empty list and nothing selected, 0 equals 0, so it also shows checked.
                if (num != mMyUpMulListAdpter.getItemCountNoFooter()) {
                    ivRightBtnIcon.setImageResource(R.mipmap.payment_uncheck_state);
                } else {
                    ivRightBtnIcon.setImageResource(R.mipmap.payment_check_state);
                }
                // Up to eight selections keep the stitch button usable. At nine or more it stops
                // taking clicks and the mask is shown over it.
                if(num > 8){
                    btnTogether.setClickable(false);
                    mTogetherMask.setVisibility(View.VISIBLE);
                }else{
                    btnTogether.setClickable(true);
                    mTogetherMask.setVisibility(View.GONE);
                }
            }
        });
        mRecyclerView.setAdapter(mMyUpMulListAdpter);
        mTwinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // A refresh ends any load-more in progress and restarts from page 0, so the result
                // replaces the list instead of being appended to it.
                mTwinklingRefreshLayout.finishLoadmore();
                pageNumber = 0;
                getServerData(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                mTwinklingRefreshLayout.finishRefreshing();
                // Only load-more checks the network first. When offline it ends its own spinner,
                // because no request will be sent to end it.
                if (NetUtil.isNetworkAvailable(ManageProductListActivity.this)) {
                    getServerData(false);
                } else {
                    showToast(R.string.public_loading_net_null_errtxt);
                    mTwinklingRefreshLayout.finishLoadmore();
                }
            }
        });

        // Triggers onRefresh, so the first page loads as soon as the screen opens.
        mTwinklingRefreshLayout.startRefresh();

        btnRightText.setTextColor(getResources().getColor(R.color.text_black));
        btnRightText.setVisibility(View.VISIBLE);
        btnRightText.setText(R.string.select_all_or_not);
        btnRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMyUpMulListAdpter.setAllSelectOrNot();
            }
        });
    }

    /**
     * 请求网络数据
     */
    private void getServerData(final boolean isRefresh) {
        // Arguments are sent as strings: account id, type, an empty value, page index and a page
        // size of 10.
        GetMyUploadListRequestApi getMyUploadListApi = new GetMyUploadListRequestApi(UserInfoUtil.getInstance().getAccountid(),
                type + "", "", pageNumber + "", "10");
        getMyUploadListApi.setIfShow("0");
        HttpEngine.getInstance().doHttpRequest(getMyUploadListApi, new HttpRequestListener<GalleryBaseModel<ArtGalleryLibDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<ArtGalleryLibDataBean> galleryLibDataBeanGalleryBaseModel, String message) {
                // Ends both spinners because the request may have come from either a refresh or a
                // load-more.
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();

                ArtGalleryLibDataBean mLibData = galleryLibDataBeanGalleryBaseModel.getData();

                mProductList = (ArrayList<ArtGalleryProductBean>) mLibData.getLstWork();

                // A non-empty page removes the end footer if one is shown and advances the page
                // index. A refresh replaces the items and a load-more appends them. For example, a
                // refresh that returns 10 items sets pageNumber to 1, so the next load-more asks
                // for page 1.
                if (mProductList != null && mProductList.size() > 0) {
                    if (mMyUpMulListAdpter.getFooterAddedState()) {
                        mMyUpMulListAdpter.addFooter(false);
                    }
                    emptyIndicator = false;
                    pageNumber++;
                    if (isRefresh) {
                        mMyUpMulListAdpter.setItemList(mProductList);
                    } else {
                        mMyUpMulListAdpter.addItems(mProductList);
                    }
                } else {
                    //为空
                    if (!isRefresh) {
                        if (!emptyIndicator) {
                            mMyUpMulListAdpter.addFooter(true);
                        }
                    } else {
                        emptyIndicator = true;
                        mMyUpMulListAdpter.clearList();
                    }
                }

                // After every successful load, posts the current selected count on the default
                // EventBus, or 0 when the adapter returns no selection list.
                ProductSelectEventBusBean bean = new ProductSelectEventBusBean();
                bean.setNum(0);
                if (mMyUpMulListAdpter.getSelectItems() != null)
                    bean.setNum(mMyUpMulListAdpter.getSelectItems().size());
                EventBus.getDefault().post(bean);
            }

            @Override
            public void onError(Throwable e) {
                // Failures also end both spinners so the layout is not left in a loading state.
                handleException(e);
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
            }

            @Override
            public void onFailed(GalleryBaseModel<ArtGalleryLibDataBean> galleryLibDataBeanGalleryBaseModel, String message) {
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
                HandleExceptionUtil.handleException(galleryLibDataBeanGalleryBaseModel.getResHeader(), mActivity);
            }
        });
    }

    @Override
    protected void setContentListener() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // With no selection, the three action buttons only show a toast. Other views handled by
        // super.onClick are not affected.
        if (mMyUpMulListAdpter.getSelectItems() == null || mMyUpMulListAdpter.getSelectItems().size() == 0) {
            if (v == btnDel || v == btnPushArt || v == btnTogether) {
                showToast(R.string.choose_to_work);
                return;
            }
        }
        if (v == btnPushArt) {
            //推送图片
            //获取设备列表
            mEquipmentList = IGalleryApplication.getInstance().getEquBindList();
            // Branches on selection and device counts: several works and several devices open the
            // multi-push screen; one work and several devices open the single-push screen; exactly
            // one device pushes straight through the API for any number of works; no devices shows
            // the bind prompt. For example, 3 works and 1 device take the third branch.
            if (mMyUpMulListAdpter.getSelectItems().size() > 1 && mEquipmentList.size() > 1) {
                //多图多个设备
                IGalleryWorksMulPushActivity.launch(ManageProductListActivity.this, mMyUpMulListAdpter.getSelectItems());
            } else if (mMyUpMulListAdpter.getSelectItems().size() == 1 && mEquipmentList.size() > 1) {
                //多个设备一张图片
                IGalleryWorksPushBean iGalleryWorksPushBean = new IGalleryWorksPushBean();
                // For type 1 the author comes from the selected item's getAthena; for other types
                // it is the cached user's nickname.
                if (type == 1) {
                    iGalleryWorksPushBean.setWorksAuthor((mMyUpMulListAdpter.getSelectItems().get(0).getAthena()));
                } else {
                    iGalleryWorksPushBean.setWorksAuthor((UserInfoUtil.getInstance().getCacheUser().getNike()));
                }
                iGalleryWorksPushBean.setWorksId(mMyUpMulListAdpter.getSelectItems().get(0).getAgProductId());
                iGalleryWorksPushBean.setWorksTitle(mMyUpMulListAdpter.getSelectItems().get(0).getAgProductName());
                iGalleryWorksPushBean.setWorksUrl(mMyUpMulListAdpter.getSelectItems().get(0).getAgProductUrl());
                iGalleryWorksPushBean.setSecrecy(true);
                IGalleryWorksPushOldActivity.launch(ManageProductListActivity.this, iGalleryWorksPushBean, "up_photo", 99);
            } else if (mEquipmentList.size() == 1) {
                //一个设备多图
                String equipmentIds = "[" + mEquipmentList.get(0).getMacId() + "]";
                String productIds = "";
                if (mMyUpMulListAdpter.getSelectItems() != null && mMyUpMulListAdpter.getSelectItems().size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (ArtGalleryProductBean productBean : mMyUpMulListAdpter.getSelectItems()) {
                        sb.append("," + productBean.getAgProductId());
                    }
                    productIds = "[" + sb.substring(1) + "]";
                }

                // A dialog that cannot be dismissed stays up until the success or failure callback
                // hides it.
                showDialogNotCanDismiss("");
                PushWorkActionRequestApi pushWorkActionRequestApi = new PushWorkActionRequestApi(UserInfoUtil.getInstance().getAccountid(), equipmentIds, productIds, "", "0");
                HttpEngine.getInstance().doHttpRequest(pushWorkActionRequestApi, new HttpRequestListener<GalleryBaseModel<IGalleryEquipmentDataBean>>() {

                    @Override
                    public void onSuccess(GalleryBaseModel<IGalleryEquipmentDataBean> iGalleryEquipmentDataBeanGalleryBaseModel, String message) {
                        hideDialog();
                        showToast(iGalleryEquipmentDataBeanGalleryBaseModel.getResHeader().getMessage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleException(e);

                    }

                    @Override
                    public void onFailed(GalleryBaseModel<IGalleryEquipmentDataBean> errorModel, String message) {
                        hideDialog();
                        HandleExceptionUtil.handleException(errorModel.getResHeader(), ManageProductListActivity.this);
                    }
                });
            } else if (mEquipmentList.size() == 0) {
                // No bound device: tapping the prompt's text dismisses the dialog and calls
                // insertDummyContactWrapper("pic").
                View addView = getLayoutInflater().inflate(R.layout.igallery_push_equment_null_view, null);

                if (pushDialog == null) {
                    pushDialog = new PubDialogUtil(this);
                }

                TextView contentTv = addView.findViewById(R.id.push_to_bind_equ_tv);
                contentTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pushDialog.dismiss();
                        insertDummyContactWrapper("pic");
                    }
                });
                pushDialog.showDialog(addView);
            }
        } else if (v == btnDel) {
            if (mMyUpMulListAdpter.getSelectItems().size() > 0) {
                // Deletion waits for the user to confirm in showWindows.
                final ArrayList<ArtGalleryProductBean> selectItems = mMyUpMulListAdpter.getSelectItems();

                showWindows(selectItems);
            }
        } else if (v == btnTogether) {
            // A tap while a run is in progress only shows a toast.
            if (isProcessingTogether) {
                ToastUtils.showToast(R.string.is_putting_together);
                return;
            }
            isProcessingTogether = true;

            // Clears the per-run state so the indexes of both lists line up with the current
            // selection.
            mDownloadPathList.clear();
            mFileNameList.clear();
            downloadCount = 0;
            if (mMyUpMulListAdpter.getSelectItems().size() > 0) {
                // Emptying the folder first means only this run's downloads go to the stitch
                // editor.
                FileUtil.deleteFile(PATH);
                File dir = new File(PATH);
                if (!dir.exists()) dir.mkdirs();

                int i = 0;
                for (ArtGalleryProductBean bean : mMyUpMulListAdpter.getSelectItems()) {
                    String url = bean.getOriginalImage();
                    Log.e(TAG, "url = " + bean.getOriginalImage());
                    int startPos = url.lastIndexOf('/');
                    int endPos = url.indexOf('?');
                    String file = "default" + i++ + ".jpg";
                    if (startPos > 0) {
                        if (endPos != -1) {
                            if (endPos > startPos) {
                                file = url.substring(startPos + 1, endPos);
                            }
                        } else {
                            file = url.substring(startPos + 1);
                        }
                    }

                    Log.e(TAG, "file:" + file);
                    mDownloadPathList.add(PATH + file);
                    mFileNameList.add(file);
                }
                // Starts the download chain with item 0; onDownloadFile carries on from there.
                onDownloadFile(mMyUpMulListAdpter.getSelectItems().get(downloadCount).getOriginalImage(), PATH, mFileNameList.get(downloadCount));
            } else {
                isProcessingTogether = false;
            }
        }
    }


    /**
     * Loads one image through the image loader, copies the resulting file into path under name,
     * then starts the next download. Because downloads run one after another, stitch order follows
     * selection order.
     */
    private void onDownloadFile(String url, final String path, final String name) {
        CommonImageLoader.getLoader(this)
                .placeholder(R.drawable.default_bg_cdb3dd)
                .load(url).GetFile(new ImageLoaderBuilder.loadFileFinishListener() {
            @Override
            public void onLoadFinish(File file) {
                Log.d(TAG, "file:" + file.toString());
                // The counter is raised before the check. With 3 selected, finishing item 0 makes
                // it 1 so item 1 is fetched next; finishing item 2 makes it 3, which resets it to
                // 0 and starts stitching.
                downloadCount++;
                FileUtil.copy(file, new File(path), name);
                if (downloadCount < mMyUpMulListAdpter.getSelectItems().size()) {
                    onDownloadFile(mMyUpMulListAdpter.getSelectItems().get(downloadCount).getOriginalImage(),
                            PATH, mFileNameList.get(downloadCount));
                } else {
                    downloadCount = 0;
                    onPutTogetherPicture();
                }
            }
        });
    }

    /**
     * On success, reads the stitched image's size and opens the upload screen with type 2.
     * onChange opens CollectAndPrivatePicActivity, and any result from that screen closes this one
     * through onActivityResult.
     */
    private void onPutTogetherPicture() {
        PENavigator.with(this).stitch().load(mDownloadPathList).listen(new PEStitchResultCallback() {
            @Override
            public void onResult(boolean success, String path) {
                if (success) {
                    try {
                        ClipImgBean clipImgBean = parseImageDimensionFromPath(path);
                        if (clipImgBean != null) {
                            UploadingNewWorksActivity.startActivity(mActivity,
                                    clipImgBean,
                                    clipImgBean.getPlates(), "uploadingPrivatePhoto", 2, clipImgBean.getWidth(),
                                    clipImgBean.getHeight(), true);
                        }
                    } catch (FileNotFoundException e1) {
                        e1.printStackTrace();
                    }
                }
            }

            @Override
            public void onChange() {
                CollectAndPrivatePicActivity.launch(ManageProductListActivity.this,
                        CROP_UOLOADING_PHOTO_SUCC);
            }
        }).navigate();
        // The flag is cleared as soon as the editor is launched, not when it returns.
        isProcessingTogether = false;
    }

    /**
     * Reads only the image bounds: inJustDecodeBounds fills outWidth and outHeight without
     * decoding pixels. Plates is "1" when the image is wider than tall and "2" otherwise, so a
     * square gets "2"; for example, 1200x800 gives "1". Returns null if no descriptor is returned,
     * and the open call can throw FileNotFoundException.
     */
    private ClipImgBean parseImageDimensionFromPath(String path) throws FileNotFoundException {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        File file = new File(path);
        ParcelFileDescriptor parcelFileDescriptor = getContentResolver().openFileDescriptor(Uri.fromFile(file), "r");
        if (parcelFileDescriptor != null) {
            BitmapFactory.decodeFileDescriptor(parcelFileDescriptor.getFileDescriptor(), null, opts);
            try {
                // A failure to close is only logged, and the bean is still built.
                parcelFileDescriptor.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            ClipImgBean bean = new ClipImgBean();
            bean.setPath(path);
            bean.setTempUrl(path);
            bean.setHeight(opts.outHeight + "");
            bean.setWidth(opts.outWidth + "");
            bean.setPlates(opts.outWidth > opts.outHeight ? "1" : "2");
            return bean;
        }
        return null;
    }

    /**
     * Cancel only closes the dialog; confirm deletes the given items and then closes it.
     */
    private void showWindows(final ArrayList<ArtGalleryProductBean> selectItems) {
        final DeleteConfirmDialog dialog = new DeleteConfirmDialog(ManageProductListActivity.this,
                getString(R.string.delete_confirm_txt), "");
        dialog.setCancleBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismissDialog();

            }
        });
        dialog.setConfimBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //删除所选作品
                delmycheck(selectItems);
                dialog.dismissDialog();
            }
        });

        dialog.showDialog();
    }

    /**
     * Joins the ids with commas and no brackets, for example "5,7", unlike the push request. The
     * list must not be empty, or substring(1) on the empty builder throws.
     */
    public void delmycheck(ArrayList<ArtGalleryProductBean> selectItems) {
        StringBuilder sb = new StringBuilder();
        for (ArtGalleryProductBean productBean : selectItems) {
            sb.append("," + productBean.getAgProductId());
        }

        final String productIds = sb.substring(1);                    //productId

        SetDeleteMyuploadRequestApi setDeleteMyuploadRequestApi = new SetDeleteMyuploadRequestApi(UserInfoUtil.getInstance().getAccountid(), productIds);
        HttpEngine.getInstance().doHttpRequest(setDeleteMyuploadRequestApi,
                new HttpRequestListener<GalleryBaseModel<ArtGalleryLibDataBean>>() {

                    @Override
                    public void onSuccess(GalleryBaseModel<ArtGalleryLibDataBean> artGalleryLibDataBeanGalleryBaseModel,
                                          String message) {

                        showToast(R.string.delete_ok_txt);
                        delok = true;
                        // For type 1, a successful delete also removes the end footer.
                        if (type == 1) {
                            emptyIndicator = true;
                            mMyUpMulListAdpter.addFooter(false);
                        } else {
                            emptyIndicator = true;
                        }
                        // Reloads the first page only while the adapter still holds items. The
                        // selection is cleared first so the reload starts with nothing selected.
                        if (mMyUpMulListAdpter.getItemList().size() > 0) {
                            mMyUpMulListAdpter.getSelectItems().clear();
                            pageNumber = 0;
                            getServerData(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleException(e);
                    }

                    @Override
                    public void onFailed(GalleryBaseModel<ArtGalleryLibDataBean> errorModel, String message) {
                        HandleExceptionUtil.handleException(errorModel.getResHeader(), mActivity);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result from a launched activity closes this screen, whatever the request code or
        // result.
        finish();
    }
}
