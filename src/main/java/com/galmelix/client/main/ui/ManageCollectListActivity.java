/*
 * Shows the user's collected works in a two-column staggered grid with pull-to-refresh and paged
 * load-more, lets the user pick several of them, and acts on that pick: push to bound display
 * devices, delete from the collection, or stitch into one image. getServerData fills the adapter
 * page by page, and the adapter's selection list is the shared state that the push, delete and
 * stitch handlers read. Stitching downloads each selected original image one at a time into a temp
 * folder, with downloadCount as the cursor and isProcessingTogether as the guard. It then passes
 * the saved paths to the stitch navigator and opens the upload screen with the result's size.
 * Deletion sends the comma-joined ids and then reloads from page zero.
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
import com.galmelix.client.httpApi.work.GetCollectedWorksApi;
import com.galmelix.client.httpApi.work.PushWorkActionRequestApi;
import com.galmelix.client.httpApi.work.SetDeleteMycollectRequestApi;
import com.galmelix.client.main.adapter.ManageProductListAdpter;
import com.galmelix.client.mine.mycollection.model.MyCollectionDataBean;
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

/*
我的收藏
 */
public class ManageCollectListActivity extends IGalleryBaseActivity {
    /**
     * Same text that onPutTogetherPicture passes as a literal to UploadingNewWorksActivity.
     */
    public static final String UPLOADING_PRIVATE_PHOTO = "uploadingPrivatePhoto";

    /**
     * Hidden temp folder under external storage for stitch downloads; it ends in a separator so
     * file names can be appended directly, and each stitch run deletes and recreates it.
     */
    private static final String PATH = Environment.getExternalStorageDirectory()
            + File.separator + ".igallery" + File.separator
            + "tempImg" + File.separator;
    protected LinearLayout btnPushArt;
    protected LinearLayout btnDel;
    protected View btnTogether;
    private static final int CROP_UOLOADING_PHOTO_SUCC = 2;

    /**
     * Comes from the "type" extra (default 2), goes to the page request and the adapter, and when
     * 1 makes a single push credit the work's own author instead of the cached user's nickname.
     */
    private int type;
    /**
     * True while the last refresh returned nothing; an empty load-more page adds the end footer
     * only when this is false, so an empty list never gets a footer.
     */
    private boolean emptyIndicator = true;
    /**
     * Index of the next page to request; it grows only after a non-empty page and is reset to 0 on
     * refresh and after a delete.
     */
    private int pageNumber = 0;
    private List<IGalleryEquipmentBean> mEquipmentList = new ArrayList<>();
    /**
     * Full paths handed to the stitcher; kept in the same order as the selected items and as
     * mFileNameList, which holds just the names used for copying.
     */
    private ArrayList<String> mDownloadPathList = new ArrayList<>();
    private ArrayList<String> mFileNameList = new ArrayList<>();
    /**
     * Index of the next selected image to download while stitching; reset to 0 after the last one.
     */
    private int downloadCount;
    /**
     * Neither this nor queryTime is changed in this class; both go out unchanged with every page
     * request.
     */
    private String searchKey = "";
    private String queryTime = "";
    public LinearLayout linearButtonBottom;
    private TwinklingRefreshLayout mTwinklingRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * Holds only the most recent page received; each response replaces it.
     */
    private ArrayList<ArtGalleryProductBean> mProductList;
    private ManageProductListAdpter mMyUpMulListAdpter;
    private View mTogetherMask;
    private PubDialogUtil pushDialog;
    /**
     * Set while a stitch download chain is running so a second tap cannot start another chain over
     * the same temp folder and lists.
     */
    private boolean isProcessingTogether = false;

    /**
     * The extra key "type" must match what initContentView reads.
     */
    public static void launch(Context context, int type) {
        Intent intent = new Intent();
        intent.setClass(context, ManageCollectListActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void setContentListener() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_manage_product_list;
    }

    @Override
    protected void initContentView() {
        tvTitle.setText(R.string.my_drawlist_collection_string);
        type = getIntent().getIntExtra("type", 2);
        linearButtonBottom = (LinearLayout) rootView.findViewById(R.id.linear_button_bottom);
        btnPushArt = (LinearLayout) rootView.findViewById(R.id.btn_push_art);
        btnDel = (LinearLayout) rootView.findViewById(R.id.btn_del);
        btnTogether = rootView.findViewById(R.id.btn_together);
        btnPushArt.setOnClickListener(this);
        btnDel.setOnClickListener(this);
        btnTogether.setOnClickListener(this);
        mTogetherMask = rootView.findViewById(R.id.together_mask);

        mTwinklingRefreshLayout = (TwinklingRefreshLayout) rootView.findViewById(R.id.twinkow_layout);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycleview);
        // 3 dp gap between grid cells, converted to pixels for the item decoration.
        int space = ScreenUtil.dip2px(this, 3.0F);
        DetailsDecoration detailsDecoration = new DetailsDecoration(space);
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mRecyclerView.addItemDecoration(detailsDecoration);
        ivRightBtnIcon.setVisibility(View.VISIBLE);

        this.mMyUpMulListAdpter = new ManageProductListAdpter(this, this.type,
                new ManageProductListAdpter.SelectNumIface() {

                    @Override
                    public void onSelect(int num) {
                        // The icon shows "all selected" only when the selected count equals the
                        // item count without the footer, e.g. 5 of 5 checked, but unchecked at 4
                        // of 5.
                        if (num != mMyUpMulListAdpter.getItemCountNoFooter()) {
                            ivRightBtnIcon.setImageResource(R.mipmap.payment_uncheck_state);
                        } else {
                            ivRightBtnIcon.setImageResource(R.mipmap.payment_check_state);
                        }


                        // Stitching allows at most 8 images: at 9 selected the button stops taking
                        // clicks and a mask covers it, and at 8 it is still enabled.
                        if (num > 8) {
                            btnTogether.setClickable(false);
                            mTogetherMask.setVisibility(View.VISIBLE);
                        } else {
                            btnTogether.setClickable(true);
                            mTogetherMask.setVisibility(View.GONE);
                        }

                    }
                });

        mRecyclerView.setAdapter(mMyUpMulListAdpter);
        mTwinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Stops any load-more spinner, then resets to page 0 so the response replaces the
                // list instead of appending.
                mTwinklingRefreshLayout.finishLoadmore();
                pageNumber = 0;
                getServerData(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Load-more appends the next page; when offline it shows a toast and ends the
                // spinner without sending a request.
                mTwinklingRefreshLayout.finishRefreshing();
                if (NetUtil.isNetworkAvailable(ManageCollectListActivity.this)) {
                    getServerData(false);
                } else {
                    showToast(R.string.public_loading_net_null_errtxt);
                    mTwinklingRefreshLayout.finishLoadmore();
                }
            }
        });
        // Starts the refresh when the screen opens, so the first page goes through the same
        // listener as a pull-to-refresh.
        mTwinklingRefreshLayout.startRefresh();
        btnRightText.setTextColor(getResources().getColor(R.color.text_black));
        btnRightText.setTextColor(getResources().getColor(R.color.text_black));
        btnRightText.setVisibility(View.VISIBLE);
        btnRightText.setText(R.string.select_all_or_not);
        btnRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles select-all in the adapter; the new count comes back through onSelect
                // above.
                mMyUpMulListAdpter.setAllSelectOrNot();
            }
        });
    }


    /**
     * 获取服务器的数据
     */
    private void getServerData(final boolean isNtify) {

        // Asks for page pageNumber with 20 items; isNtify true replaces the adapter's list, false
        // appends to it, and the call returns before the response arrives.
        final GetCollectedWorksApi api = new GetCollectedWorksApi(type,UserInfoUtil.getInstance()
                .getAccountid(), searchKey, queryTime, "" + pageNumber, "20");

        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<MyCollectionDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<MyCollectionDataBean> model,String text) {
                // Both spinners are stopped whichever gesture started the request.
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
                mProductList = (ArrayList<ArtGalleryProductBean>) model.getData().getLstWork();
                if (null != mProductList && mProductList.size() > 0) {
                    // A non-empty page means more data may follow, so any end footer is removed
                    // first.
                    if (mMyUpMulListAdpter.getFooterAddedState()) {
                        mMyUpMulListAdpter.addFooter(false);
                    }

                    emptyIndicator = false;
                    // The page index moves only on non-empty pages, so an empty or failed
                    // load-more asks for the same page next time.
                    pageNumber++;
                    if (isNtify) {
                        mMyUpMulListAdpter.setItemList(mProductList);
                    } else {
                        mMyUpMulListAdpter.addItems(mProductList);
                    }
                } else {
                    // For an empty page, load-more adds the end footer only if earlier pages had
                    // items, while a refresh clears the list and marks it empty. E.g. page 0 had
                    // 20 items and page 1 is empty, so a footer is shown.
                    if (!isNtify) {
                        if (!emptyIndicator) {
                            mMyUpMulListAdpter.addFooter(true);
                        }
                    } else {
                        emptyIndicator = true;
                        mMyUpMulListAdpter.clearList();
                    }
                }

                // After each successful load, the current selected count (0 if the adapter has no
                // selection list) is posted on EventBus so listeners stay in step after the list
                // changes.
                ProductSelectEventBusBean eventBusBean = new ProductSelectEventBusBean();
                eventBusBean.setNum(0);
                if(null != mMyUpMulListAdpter.getSelectItems()){
                    eventBusBean.setNum(mMyUpMulListAdpter.getSelectItems().size());
                }
                EventBus.getDefault().post(eventBusBean);
            }

            @Override
            public void onError(Throwable e) {
                handleException(e);
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
            }

            @Override
            public void onFailed(GalleryBaseModel<MyCollectionDataBean> model, String text) {
                // Server-side failure: the response header is handed to the shared handler and
                // both spinners are stopped.
                HandleExceptionUtil.handleException(model.getResHeader(), mActivity);
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The three action buttons need at least one selected work; other views handled by the
        // base class pass through.
        if (mMyUpMulListAdpter.getSelectItems() == null || mMyUpMulListAdpter.getSelectItems().size() == 0) {
            if (v == btnDel || v == btnPushArt || v == btnTogether) {
                showToast(R.string.choose_to_work);
                return;
            }
        }

        if (v == btnPushArt) {
            //推送画作
            mEquipmentList = IGalleryApplication.getInstance().getEquBindList();
            if (mMyUpMulListAdpter.getSelectItems().size() > 1 && mEquipmentList.size() > 1) {
                IGalleryWorksMulPushActivity.launch(this, mMyUpMulListAdpter.getSelectItems());
            } else if (mMyUpMulListAdpter.getSelectItems().size() == 1 && mEquipmentList.size() > 1) {
                IGalleryWorksPushBean pushBean = new IGalleryWorksPushBean();

                if (type == 1) {
                    pushBean.setWorksAuthor(mMyUpMulListAdpter.getSelectItems().get(0).getAthena());
                } else {
                    pushBean.setWorksAuthor(UserInfoUtil.getInstance().getCacheUser().getNike());
                }
                pushBean.setSecrecy(false);
                pushBean.setWorksId(mMyUpMulListAdpter.getSelectItems().get(0).getAgProductId());
                pushBean.setWorksTitle(mMyUpMulListAdpter.getSelectItems().get(0).getAgProductName());
                pushBean.setWorksUrl(mMyUpMulListAdpter.getSelectItems().get(0).getAgProductUrl());
                // Request code 99 returns through onActivityResult, which closes this screen.
                IGalleryWorksPushOldActivity.launch(this, pushBean, "up_photo", 99);
            } else if (mEquipmentList.size() == 1) {
                // Both values are bracketed lists. E.g. ids 12 and 34 build ",12,34", substring(1)
                // drops the leading comma, and works becomes "[12,34]".
                String device = "[" + mEquipmentList.get(0).getMacId() + "]";
                String works="";
                if (null != mMyUpMulListAdpter.getSelectItems() && mMyUpMulListAdpter.getSelectItems().size() > 0) {
                    StringBuilder builder = new StringBuilder();
                    for (ArtGalleryProductBean bean : mMyUpMulListAdpter.getSelectItems()) {
                        builder.append("," + bean.getAgProductId());
                    }
                    works = "[" + builder.substring(1) + "]";
                }
                // A dialog the user cannot dismiss stays up while the push request runs; the
                // success and failed callbacks hide it.
                showDialogNotCanDismiss("");
                PushWorkActionRequestApi api = new PushWorkActionRequestApi(UserInfoUtil.getInstance().getAccountid(),
                        device, works, "", "0");

                HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<IGalleryEquipmentDataBean>>() {
                    @Override
                    public void onSuccess(GalleryBaseModel<IGalleryEquipmentDataBean> model, String text) {
                        hideDialog();
                        showToast(model.getResHeader().getMessage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleException(e);
                    }

                    @Override
                    public void onFailed(GalleryBaseModel<IGalleryEquipmentDataBean> model, String text) {
                        hideDialog();
                        HandleExceptionUtil.handleException(model.getResHeader(), ManageCollectListActivity.this);
                    }
                });
            } else if (mEquipmentList.size() == 0) {
                // The empty-device view is inflated on each click, but one PubDialogUtil is
                // created lazily and reused.
                View view = getLayoutInflater().inflate(R.layout.igallery_push_equment_null_view, null);
                if (pushDialog == null) {
                    pushDialog = new PubDialogUtil(this);
                }

                TextView push_to_bind_equ_tv = (TextView) view.findViewById(R.id.push_to_bind_equ_tv);
                push_to_bind_equ_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pushDialog.dismiss();
                        insertDummyContactWrapper("pic");
                    }
                });
                pushDialog.showDialog(view);
            }
        } else if (v == btnDel) {
            if (mMyUpMulListAdpter.getSelectItems().size() > 0) {
                showWindows();
            }

        } else if (v == btnTogether) {
            // A second tap while downloads are still running only shows a toast.
            if (isProcessingTogether) {
                ToastUtils.showToast(R.string.is_putting_together);
                return;
            }
            isProcessingTogether = true;
            // Lists and cursor are reset so names from an earlier run cannot shift indexes.
            mDownloadPathList.clear();
            mFileNameList.clear();
            downloadCount = 0;
            if (mMyUpMulListAdpter.getSelectItems().size() > 0) {
                String path = PATH;
                // Old downloads are removed before new ones are written into the recreated folder.
                FileUtil.deleteFile(path);
                File file = new File(path);
                if (!file.exists()) {
                    file.mkdirs();
                }

                // Incremented for every item, so fallback names stay unique per position.
                int fileIndex = 0;
                for (ArtGalleryProductBean bean : mMyUpMulListAdpter.getSelectItems()) {
                    String url = bean.getOriginalImage();
                    Log.e(TAG, "url = " + bean.getOriginalImage());
                    // The name is the text after the last slash and before any '?', e.g.
                    // "a/b/p1.jpg?v=2" gives "p1.jpg". With no slash after position 0, or a '?'
                    // before the last slash, it stays "defaultN.jpg".
                    int index = url.lastIndexOf('/');
                    int end = url.indexOf('?');
                    String file2 = "default" + fileIndex++ + ".jpg";
                    if (index > 0) {
                        if (end != -1) {
                            if (end > index) {
                                file2 = url.substring(index + 1, end);
                            }
                        } else {
                            file2 = url.substring(index + 1);
                        }
                    }
                    Log.e(TAG, "file:" + file2);

                    mDownloadPathList.add(PATH + file2);
                    mFileNameList.add(file2);
                }

                // Starts the download chain at index 0; each finished download starts the next.
                onDownloadFile(mMyUpMulListAdpter.getSelectItems().get(downloadCount).getOriginalImage(), PATH, mFileNameList.get(downloadCount));
            } else {
                isProcessingTogether = false;
            }
        }
    }

    /**
     * Loads one URL to a file through the image loader and copies it into path under the given
     * name. It then starts the next selected item, so only one download runs at a time, and after
     * the last one it resets the cursor and stitches. If a copy throws, the guard is cleared and
     * the chain stops.
     */
    private void onDownloadFile(String url, final String path, final String file) {
        CommonImageLoader.getLoader(this).placeholder(R.drawable.default_bg_cdb3dd).load(url).GetFile(new ImageLoaderBuilder.loadFileFinishListener() {
            @Override
            public void onLoadFinish(File resource) {
                Log.d(TAG, "file:" + resource.toString());
                try {
                    // The cursor moves before the copy, so the following check already compares
                    // the count of finished items with the selection size.
                    downloadCount++;
                    FileUtil.copy(resource, new File(path), file);
                    if (downloadCount < mMyUpMulListAdpter.getSelectItems().size()) {
                        onDownloadFile(mMyUpMulListAdpter.getSelectItems().get(downloadCount).getOriginalImage(), PATH, mFileNameList.get(downloadCount));
                    } else {
                        downloadCount = 0;
                        onPutTogetherPicture();
                    }
                } catch (Exception e) {
                    Log.e(TAG, "copy failed", e);
                    isProcessingTogether = false;
                }
            }
        });
    }

    /**
     * Passes every downloaded path to the stitcher; the guard is cleared right after navigate
     * returns, not when the stitch result arrives.
     */
    private void onPutTogetherPicture() {

        PENavigator.with(this).stitch().load(mDownloadPathList)
                .listen(new PEStitchResultCallback() {
                    /**
                     * @param yes 是否成功
                     * @param path 输出的路径
                     */
                    @Override
                    public void onResult(boolean yes, String path) {
                        // On success the output's size is read and the upload screen opens with
                        // its plate value; on failure nothing happens.
                        if (yes) {
                            try {
                                ClipImgBean img = parseImageDimensionFromPath(path);
                                if (img != null) {
                                    UploadingNewWorksActivity.startActivity(mActivity, img, img.getPlates(), "uploadingPrivatePhoto", 2, img.getWidth(), img.getHeight(), false);
                                }
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onChange() {
                        // onChange opens CollectAndPrivatePicActivity with 1.
                        CollectAndPrivatePicActivity.launch(ManageCollectListActivity.this, 1);
                    }
                }).navigate();
        isProcessingTogether = false;
    }

    /**
     * Reads only the image bounds, since inJustDecodeBounds leaves the pixels undecoded, and
     * stores size and plate as strings. Plate is 1 when width is greater than height and 2
     * otherwise, e.g. 1920x1080 gives 1 and 1080x1080 gives 2. Returns null when no descriptor is
     * opened.
     */
    private ClipImgBean parseImageDimensionFromPath(String path) throws FileNotFoundException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        File f = new File(path);
        ParcelFileDescriptor pfd = getContentResolver().openFileDescriptor(Uri.fromFile(f), "r");
        if (pfd != null) {
            BitmapFactory.decodeFileDescriptor(pfd.getFileDescriptor(), null, options);
            try {
                // A close failure is only logged; the bean is still built from the bounds already
                // read.
                pfd.close();
            } catch (IOException e) {
                Log.e(TAG, "close failed", e);
            }
            ClipImgBean bean = new ClipImgBean();
            bean.setPath(path);
            bean.setTempUrl(path);
            bean.setHeight(options.outHeight + "");
            bean.setWidth(options.outWidth + "");
            int plates;
            if (options.outWidth > options.outHeight) {
                plates = 1;
            } else {
                plates = 2;
            }
            bean.setPlates(plates + "");
            return bean;
        }
        return null;
    }

    /**
     * Confirm deletes whatever is selected at the moment of the tap; cancel only closes the
     * dialog.
     */
    private void showWindows() {
        final DeleteConfirmDialog deleteConfirmDialog = new DeleteConfirmDialog(this, getString(R.string.delete_confirm_txt), "");
        deleteConfirmDialog.setCancleBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteConfirmDialog.dismissDialog();
            }
        });
        deleteConfirmDialog.setConfimBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delmycheck(mMyUpMulListAdpter.getSelectItems());
                deleteConfirmDialog.dismissDialog();
            }
        });
        deleteConfirmDialog.showDialog();
    }

    /**
     * Sends the ids as a plain comma-joined string with no brackets, e.g. "12,34". mlist must not
     * be empty, since substring(1) on an empty builder throws. On success it posts a bean tagged
     * "my_Collectionlist_change", clears the selection and reloads page 0.
     */
    public void delmycheck(ArrayList<ArtGalleryProductBean> mlist) {
        StringBuilder builder = new StringBuilder();
        for (ArtGalleryProductBean bean : mlist) {
            builder.append("," + bean.getAgProductId());
        }

        final String products = builder.substring(1);

        SetDeleteMycollectRequestApi api = new SetDeleteMycollectRequestApi(UserInfoUtil.getInstance().getAccountid(),
                products);
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<ArtGalleryLibDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<ArtGalleryLibDataBean> model, String text) {
                showToast(R.string.delete_ok_txt);
                ArtGalleryProductBean bean = new ArtGalleryProductBean();
                bean.setBaseTag("my_Collectionlist_change");
                EventBus.getDefault().post(bean);
                // The selection is cleared before the reload so deleted items do not stay
                // selected.
                mMyUpMulListAdpter.getSelectItems().clear();
                delok = true;
                pageNumber = 0;
                getServerData(true);
            }

            @Override
            public void onError(Throwable e) {
                handleException(e);
            }

            @Override
            public void onFailed(GalleryBaseModel<ArtGalleryLibDataBean> model, String text) {
                HandleExceptionUtil.handleException(model.getResHeader(), mActivity);
            }
        });

    }

    private boolean delok = false;

    /**
     * Any result from any started screen closes this activity, since neither requestCode nor
     * resultCode is checked.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        finish();
    }
}
