/*
 * Shows the signed-in user's works as a two-column staggered grid, loaded from the server ten at a
 * time. Pull-to-refresh restarts from page zero and load-more appends the next page. In selection
 * mode the bottom bar offers three actions on the checked items: push them to bound devices,
 * delete them on the server, or download their original images one after another into a temp
 * folder and pass them to the stitching screen, whose result is measured and opened for upload.
 * pageNumber, emptyIndicator and delok carry list state between requests, and the EventBus
 * registration made when the view is built is released in onDestroy.
 */
package com.galmelix.client.ui.fragment.fragmentsub;

import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.galmelix.client.IGalleryApplication;
import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.MyUpMulListAdpter;
import com.galmelix.client.art.view.callback.ProductClick;
import com.galmelix.client.art.view.ui.ArtBaseDetailActivity;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.IGalleryBaseFragment;
import com.galmelix.client.base.MyDoubleClickCallBack;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.eventbean.ProductSelectEventBusBean;
import com.galmelix.client.bean.eventbean.ToPublishEventBusBean;
import com.galmelix.client.bean.newbean.ArtGalleryLibDataBean;
import com.galmelix.client.bean.newbean.ArtGalleryProductBean;
import com.galmelix.client.bean.newbean.IGalleryEquipmentBean;
import com.galmelix.client.bean.newbean.IGalleryEquipmentDataBean;
import com.galmelix.client.bean.newbean.IGalleryWorkBean;
import com.galmelix.client.bean.newbean.IGalleryWorksPushBean;
import com.galmelix.client.bean.newbean.UserBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.work.GetMyUploadListRequestApi;
import com.galmelix.client.httpApi.work.PushWorkActionRequestApi;
import com.galmelix.client.httpApi.work.SetDeleteMyuploadRequestApi;
import com.galmelix.client.main.ui.CollectAndPrivatePicActivity;
import com.galmelix.client.thirdparty.bean.ClipImgBean;
import com.galmelix.client.thirdparty.utils.ToastUtils;
import com.galmelix.client.thirdparty.view.RecycleViewDivider;
import com.galmelix.client.thirdparty.view.refresh.RefreshListenerAdapter;
import com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout;
import com.galmelix.client.ui.LoginActivity;
import com.galmelix.client.ui.authentication.AuthenticationAgreementActivity;
import com.galmelix.client.ui.igallery.IGalleryWorksMulPushActivity;
import com.galmelix.client.ui.igallery.IGalleryWorksPushActivity;
import com.galmelix.client.ui.igallery.MyIGalleryListActivity;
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
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements MyDoubleClickCallBack so a double tap scrolls back to the top, and ProductClick so
 * tapping a work opens the detail screen.
 */
public class MyWorkFragment extends IGalleryBaseFragment implements MyDoubleClickCallBack,ProductClick {

    private TwinklingRefreshLayout mTwinklingRefreshLayout;
    private RecyclerView mRecyclerView;
    private MyUpMulListAdpter mMyUpMulListAdpter;
    private ArrayList<ArtGalleryProductBean> mProductList;
    public LinearLayout linearButtonBottom;
    protected LinearLayout btnGalleryArt;
    protected LinearLayout btnDel;
    protected View btnTogether;
    private View mTogetherMask;
    private boolean isProcessingTogether = false;
    /**
     * Temp folder for the stitch flow. It is wiped and recreated on each stitch tap, and each
     * downloaded original is copied into it.
     */
    private static final String PATH = Environment.getExternalStorageDirectory() + File.separator + ".igallery" + File.separator + "tempImg" + File.separator;
    /**
     * Kept in parallel with mFileNameList: entry i of each list belongs to selected item i. This
     * list holds the full paths given to the stitcher.
     */
    private ArrayList<String> mDownloadPathList = new ArrayList<>();
    /**
     * Bare file names, used as the copy target name for each download.
     */
    private ArrayList<String> mFileNameList = new ArrayList<>();
    /**
     * Index of the selected item whose download is running or next. It is reset to 0 before the
     * chain starts and again once every file has arrived.
     */
    private int downloadCount;
    private FrameLayout mLayoutUploadBar;
    private LinearLayout mLayoutUploadBtn;
    /**
     * Sent to the server as the list kind. It also decides whether the pushed author name comes
     * from the item or from the cached user.
     */
    private int type = 2;//1--收藏 2--上传
    /**
     * Selection mode flag. When true, the action bar is shown in place of the upload bar.
     */
    private boolean isClickOK = false;
    public static final String UPLOADING_PRIVATE_PHOTO = "uploadingPrivatePhoto";
    /**
     * True while no page has loaded since the last empty refresh or delete. Load-more uses it to
     * decide whether to show the end-of-list footer.
     */
    private boolean emptyIndicator = true;
    private List<IGalleryEquipmentBean> mEquipmentList = new ArrayList<>();
    private PubDialogUtil pushDialog;
    /**
     * Set after a successful delete so that a later empty refresh also clears the adapter.
     */
    private boolean delok = false;
    /**
     * Request code passed to the upload screen that opens after stitching.
     */
    private static final int CROP_UOLOADING_PHOTO_SUCC = 2;
    /**
     * Zero-based page requested next. It advances only when a page comes back non-empty and is
     * reset to 0 by refresh or delete.
     */
    private int pageNumber = 0; 
    private LinearLayout infoLl;

    /**
     * Turns the caller's type into the stored argument: 0 becomes 2, and 1 and any other value
     * pass through unchanged. For example, newInstance(0, false) stores type 2 and ClickOK false.
     */
    public static MyWorkFragment newInstance(int type, boolean isClickOK) {
        MyWorkFragment fragment = new MyWorkFragment();
        if(type == 0)
            type = 2;
        else if(type == 1)
            type = 1;
        Bundle bd = new Bundle();
        bd.putInt("type", type);
        bd.putBoolean("ClickOK", isClickOK);
        fragment.setArguments(bd);
        return fragment;
    }

    /**
     * Delegates select-all or clear-all to the adapter.
     */
    public void setAllSelectOrNot() {
        mMyUpMulListAdpter.setAllSelectOrNot();
    }

    /**
     * Wires only the push and delete buttons. The stitch and upload buttons get their listeners in
     * initContentView, before this call.
     */
    private void initFragment() {
        btnGalleryArt.setOnClickListener(this);
        btnDel.setOnClickListener(this);
    }

    /**
     * A single click handler for the push, delete, upload and stitch buttons, which are told apart
     * by view identity.
     */
    @Override
    public void onClick(View view) {
        if (view == btnGalleryArt) {
            //推送作品到设备
            if(mMyUpMulListAdpter.getSelectItems()==null || mMyUpMulListAdpter.getSelectItems().size()==0){
                showToast(R.string.choose_to_work);
            }else{
                // The route depends on the selected count (known to be above zero here) and the
                // bound device count. Two or more works with two or more devices opens the
                // multi-push screen. One work with two or more devices opens the single-push
                // screen. Exactly one device pushes directly. No devices shows a bind prompt.
                mEquipmentList = IGalleryApplication.getInstance().getEquBindList();
                if(mMyUpMulListAdpter.getSelectItems().size()>1&&mEquipmentList.size()>1){
                    // The last argument is true only for type 1.
                    IGalleryWorksMulPushActivity.launch(getActivity(),mMyUpMulListAdpter.getSelectItems(),(1==type?true:false));
                }else if(mMyUpMulListAdpter.getSelectItems().size()==1&&mEquipmentList.size()>1){
                    IGalleryWorksPushBean worksBean = new IGalleryWorksPushBean();
                    // For type 1 the author comes from the item itself; otherwise it is the cached
                    // user's nickname.
                    if (type == 1)
                        worksBean.setWorksAuthor(mMyUpMulListAdpter.getSelectItems().get(0).getAthena());
                    else
                        worksBean.setWorksAuthor(UserInfoUtil.getInstance().getCacheUser().getNike());
                    worksBean.setSecrecy(true);
                    worksBean.setWorksId(mMyUpMulListAdpter.getSelectItems().get(0).getAgProductId());
                    worksBean.setWorksTitle(mMyUpMulListAdpter.getSelectItems().get(0).getAgProductName());
                    worksBean.setWorksUrl(mMyUpMulListAdpter.getSelectItems().get(0).getAgProductUrl());
                    // Passes the "up_photo" tag and 99 to the single-push screen.
                    IGalleryWorksPushActivity.launch(getActivity(),worksBean,"up_photo",99);
                }else if(mEquipmentList.size()==1){
                    //单个设备推送
                    String macId = "["+mEquipmentList.get(0).getMacId()+"]";
                    // Both ids are wrapped in brackets. For example, selected ids 12 and 34 give
                    // "[12,34]", because substring(1) drops the leading comma the loop adds before
                    // every id.
                    String works ="";
                    if (mMyUpMulListAdpter.getSelectItems() != null && mMyUpMulListAdpter.getSelectItems().size() > 0) {
                        StringBuilder sb = new StringBuilder();
                        for (ArtGalleryProductBean work : mMyUpMulListAdpter.getSelectItems()) {
                            sb.append("," + work.getAgProductId());
                        }
                        works = "[" + sb.substring(1) + "]";
                    }
                    ((IGalleryBaseActivity) getActivity()).showDialog();
                    // The direct push sends the account id, the one device id, the work id list,
                    // an empty string and "0".
                    PushWorkActionRequestApi pushWorkActionRequestApi = new PushWorkActionRequestApi(UserInfoUtil.getInstance().getAccountid(),macId,works,"","0");
                    // The loading dialog shown just before this call is hidden in each of the
                    // three callbacks.
                    HttpEngine.getInstance().doHttpRequest(pushWorkActionRequestApi, new HttpRequestListener<GalleryBaseModel<IGalleryEquipmentDataBean>>() {
                        @Override
                        public void onSuccess(GalleryBaseModel<IGalleryEquipmentDataBean> data, String originalData) {
                            ((IGalleryBaseActivity) getActivity()).hideDialog();
                            MyWorkFragment.this.showToast(data.getResHeader().getMessage());
                            // On success, leaves selection mode and resets the host screen's UI.
                            resetUI();
                        }

                        @Override
                        public void onError(Throwable e) {
                            ((IGalleryBaseActivity) getActivity()).hideDialog();
                            handleException(e);
                        }

                        @Override
                        public void onFailed(GalleryBaseModel<IGalleryEquipmentDataBean> baseModel, String originalData) {
                            ((IGalleryBaseActivity) getActivity()).hideDialog();
                            HandleExceptionUtil.handleException(baseModel.getResHeader(), getActivity());
                        }
                    });
                }else if(mEquipmentList.size()==0){
                    // The no-device prompt reuses one PubDialogUtil, which is created the first
                    // time it is needed.
                    View pushNullView = this.getActivity().getLayoutInflater().inflate(R.layout.igallery_push_equment_null_view,null);
                    if(pushDialog==null)
                        pushDialog = new PubDialogUtil(getActivity());

                    TextView push_to_bind_equ_tv = (TextView)pushNullView.findViewById(R.id.push_to_bind_equ_tv);
                    // The link in the prompt closes it and opens the device list screen.
                    push_to_bind_equ_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pushDialog.dismiss();
                            MyIGalleryListActivity.launch(getActivity());
                        }
                    });
                    pushDialog.showDialog(pushNullView);
                }

            }

        } else if (view == btnDel) {
            //删除作品
            if(mMyUpMulListAdpter.getSelectItems()==null){
                // A null selection and an empty one give the same toast. Only a non-empty
                // selection reaches the confirm dialog.
                showToast(R.string.choose_to_work);
            }else if (mMyUpMulListAdpter.getSelectItems().size() > 0) {
                showDeleteDialog();
            } else {
                showToast(R.string.choose_to_work);
            }
        } else if (view == mLayoutUploadBtn) {
            // A user who is not signed in goes to the login screen and nothing else runs.
            if (TextUtils.isEmpty(UserInfoUtil.getInstance().getAccountid())) {
                LoginActivity.startActivity(getActivity(), "need");
                return;
            }
            UserBean userBean = UserInfoUtil.getInstance().getCacheUser();
            if (userBean != null) {
                // Authentication state picks the action: "1" or "4" opens the agreement screen,
                // "3" only shows a toast, and "2" posts a publish request. A null cached user or
                // any other value does nothing.
                if ("1".equals(userBean.getAuthens()) || "4".equals(userBean.getAuthens())) {
                    //未认证,跳转认证页面
                    AuthenticationAgreementActivity.startActivity(getActivity(), userBean.getuId(), false);
                } else if ("3".equals(userBean.getAuthens())) {
                    //审核中
                    showToast(R.string.my_upload_authentication_txt);
                } else if ("2".equals(userBean.getAuthens())) {
                    //可以上传作品
                    ToPublishEventBusBean e = new ToPublishEventBusBean();
                    // Posted on the default bus tagged "pub"; the fragment itself does no
                    // publishing here.
                    e.setTagTxt("pub");
                    EventBus.getDefault().post(e);
                }
            }

        } else if (view == btnTogether) {
            // Guards against a second tap while downloads run. The flag is cleared when the
            // selection is empty or once the stitch screen has been launched.
            if (isProcessingTogether) {
                ToastUtils.showToast(R.string.is_putting_together);
                return;
            }
            isProcessingTogether = true;

            // Clears the lists and counter so indexes line up with this run's selection.
            mDownloadPathList.clear();
            mFileNameList.clear();
            downloadCount = 0;

            if (mMyUpMulListAdpter.getSelectItems().size() > 0) {
                // Wiping the folder first means no file from an earlier run is left among the
                // inputs.
                FileUtil.deleteFile(PATH);//删除并重建存储拼合图片的缓存目录
                File dir = new File(PATH);
                if (!dir.exists()) {
                    dir.mkdirs();
                }

                // Counter for fallback names. It advances for every item, so a third item with no
                // usable name becomes default2.jpg.
                int i = 0;
                for (ArtGalleryProductBean product : mMyUpMulListAdpter.getSelectItems()) {
                    String file = "default";
                    String url = product.getOriginalImage();
                    Log.e(TAG, "url = " + product.getOriginalImage());
                    // The name is the text after the last slash, cut at '?' if present. For
                    // ".../a/b.jpg?x=1" it is "b.jpg", and for ".../a/b.jpg" also "b.jpg". If '?'
                    // comes before the last slash, or there is no slash after position 0, the
                    // fallback name is kept.
                    int slashIndex = url.lastIndexOf('/');
                    int me = url.indexOf('?');

                    String tmpName = file + i++ + ".jpg";
                    if (slashIndex > 0) {
                        if (-1 != me) {
                            if (me > slashIndex) {
                                tmpName = url.substring(slashIndex + 1, me);
                            }
                        } else {
                            tmpName = url.substring(slashIndex + 1);
                        }
                    }
                    Log.e(TAG, "file:" + tmpName);
                    // The full path goes to the stitcher; the bare name is used when copying the
                    // download.
                    mDownloadPathList.add(PATH + tmpName);
                    mFileNameList.add(tmpName);
                }

                // Starts the chain at index 0. Each later download is started from the previous
                // one's callback.
                onDownloadFile(mMyUpMulListAdpter.getSelectItems().get(downloadCount).getOriginalImage(), PATH, mFileNameList.get(downloadCount));
            } else {
                // With nothing selected the guard is released at once.
                isProcessingTogether = false;
            }
        }
    }

    /**
     * Loads the image as a file through the image loader, copies it into the temp folder under the
     * given name, then either starts the next item or, after the last one, opens the stitch
     * screen. Downloads run strictly one after another.
     */
    private void onDownloadFile(String url, final String path, final String fileName) {
        CommonImageLoader.getLoader(getContext()).placeholder(R.drawable.default_bg_cdb3dd).load(url).GetFile(new ImageLoaderBuilder.loadFileFinishListener() {
            @Override
            public void onLoadFinish(File file) {
                Log.d(TAG, "file:" + file.toString());
                // The counter is raised before the comparison so it names the next item. With
                // three selected it becomes 1, 2, then 3, and the value 3 triggers stitching.
                downloadCount++;
                FileUtil.copy(file, new File(path), fileName);
                // mFileNameList was sized from the selection at tap time, so the selection must
                // not change while downloads are in progress.
                if (downloadCount < mMyUpMulListAdpter.getSelectItems().size()) {
                    onDownloadFile(mMyUpMulListAdpter.getSelectItems().get(downloadCount).getOriginalImage(), PATH, mFileNameList.get(downloadCount));
                } else {
                    downloadCount = 0;
                    onPutTogetherPicture();
                }
            }
        });
    }

    /**
     * Hands the ordered temp paths to the stitching screen. onResult handles the stitched file,
     * and onChange opens the collect-and-private picture screen with 1.
     */
    private void onPutTogetherPicture() {
        PENavigator.with(this)//this可以为Activity/Fragment/support package Fragment
                .stitch()
                .load(mDownloadPathList)//如果需要可以传入文件路径列表
                .listen(new PEStitchResultCallback() {
                    @Override
                    public void onResult(boolean success, String path) {
                        // A failed stitch is ignored; only success leads to the upload screen.
                        if (success) {
                            try {
                                ClipImgBean clipImgBean = parseImageDimensionFromPath(path);
                                // A null bean means the descriptor could not be opened, and
                                // nothing is launched.
                                if(clipImgBean!=null)
                                UploadingNewWorksActivity.startActivity(getActivity(), clipImgBean,clipImgBean.getPlates(), UPLOADING_PRIVATE_PHOTO, CROP_UOLOADING_PHOTO_SUCC,clipImgBean.getWidth(),clipImgBean.getHeight(),false);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onChange() {
                        CollectAndPrivatePicActivity.launch(getActivity(), 1);
                    }
                })
                .navigate();

        // Cleared as soon as navigate() returns, not in a callback, so the stitch button works
        // again while the stitch screen is showing.
        isProcessingTogether = false;
    }

    /**
     * Reads only the image header (inJustDecodeBounds), through a content resolver descriptor, so
     * no pixels are decoded. Returns the path as both path and temp URL, plus width and height as
     * strings. Plates is "1" when wider than tall, otherwise "2": 1200×800 gives "1", while
     * 800×800 and 600×900 give "2". A missing file raises FileNotFoundException from
     * openFileDescriptor.
     */
    private ClipImgBean parseImageDimensionFromPath(String path) throws FileNotFoundException {
        BitmapFactory.Options dimensionOption = new BitmapFactory.Options();
        dimensionOption.inJustDecodeBounds = true;
        File imageFile = new File(path);
        ParcelFileDescriptor parcelFileDescriptor = getContext().getContentResolver().openFileDescriptor(Uri.fromFile(imageFile), "r");
        if (parcelFileDescriptor != null) {
            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
            BitmapFactory.decodeFileDescriptor(fileDescriptor, null, dimensionOption);
            try {
                // The descriptor is closed right after the header read; a close failure is only
                // printed.
                parcelFileDescriptor.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            int imageWidth = dimensionOption.outWidth;
            int imageHeight = dimensionOption.outHeight;
            ClipImgBean data = new ClipImgBean();
            data.setPath(path);
            data.setTempUrl(path);
            data.setHeight(imageHeight+"");
            data.setWidth(imageWidth+"");
            data.setPlates(imageWidth>imageHeight?"1":"2");
            return data;
        }

        // Reached only when the resolver returns no descriptor.
        return null;
    }

    /**
     * del dialog
     */
    private void showDeleteDialog() {
        // The confirm button reads the selection at the moment it is tapped, not when the dialog
        // opened.
        final DeleteConfirmDialog deleteDialog = new DeleteConfirmDialog(getContext(), getString(R.string.del_tips), "");
        deleteDialog.setCancleBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismissDialog();
            }
        });
        deleteDialog.setConfimBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismissDialog();
                delmycheck(mMyUpMulListAdpter.getSelectItems());
            }
        });
        deleteDialog.showDialog();
    }

    /**
     * 设置删除view是否可见
     */
    public void linearVisiblenew(boolean isVisible) {
        mMyUpMulListAdpter.setetSelectItems(isVisible);
        if (isVisible) {
            linearButtonBottom.setVisibility(View.VISIBLE);
            mLayoutUploadBar.setVisibility(View.GONE);
        } else {
            linearButtonBottom.setVisibility(View.GONE);
            mLayoutUploadBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 删除我的作品
     */
    public void delmycheck(ArrayList<ArtGalleryProductBean> items) {
        StringBuilder sb = new StringBuilder();
        for (ArtGalleryProductBean item : items) {
            sb.append("," + item.getAgProductId());
        }
        String AgProductId = sb.substring(1);
        SetDeleteMyuploadRequestApi deleteMyuploadRequestApi = new SetDeleteMyuploadRequestApi(UserInfoUtil.getInstance().getAccountid(),AgProductId);
        HttpEngine.getInstance().doHttpRequest(deleteMyuploadRequestApi, new HttpRequestListener<GalleryBaseModel<ArtGalleryLibDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<ArtGalleryLibDataBean> data, String originalData) {
                MyWorkFragment.this.showToast(R.string.delete_ok_txt);
                delok = true;
                // Removes the deleted items locally instead of reloading first.
                mMyUpMulListAdpter.deleteSelectItems();

                // Both types reset emptyIndicator and remove the footer in the same way.
                if (type == 1) {
                    emptyIndicator = true;
                    mMyUpMulListAdpter.addFooter(false);
                } else {
                    emptyIndicator = true;
                    mMyUpMulListAdpter.addFooter(false);
                }
                // With more than one item left, the title becomes "0/" plus the remaining count;
                // five items give "0/5". Otherwise the first page is reloaded from the server.
                int size = mMyUpMulListAdpter.getItemList().size();
                if (size > 1) {
                    tvTitle.setText("0" + "/" + getpreNums());
                } else {
                    pageNumber = 0;
                    getServerData(true);
                }
            }

            @Override
            public void onError(Throwable e) {
                handleException(e);
            }

            @Override
            public void onFailed(GalleryBaseModel<ArtGalleryLibDataBean> data, String originalData) {
                HandleExceptionUtil.handleException(data.getResHeader(), getActivity());
            }
        });
    }

    /**
     * Registers on the bus (undone in onDestroy), finds the views, and reads type (default 1) and
     * ClickOK from the arguments, so the arguments must be set. It then builds a two-column
     * staggered grid with a 3dp divider, attaches the adapter and refresh handlers, and starts the
     * first refresh.
     */
    @Override
    protected void initContentView() {
        EventBus.getDefault().register(this);
        mTogetherMask = rootView.findViewById(R.id.together_mask);
        btnTogether = rootView.findViewById(R.id.btn_together);
        btnTogether.setOnClickListener(this);
        linearButtonBottom = (LinearLayout) rootView.findViewById(R.id.linear_button_bottom);
        btnGalleryArt = (LinearLayout) rootView.findViewById(R.id.btn_gallery_art);
        btnDel = (LinearLayout) rootView.findViewById(R.id.btn_del);
        type = getArguments().getInt("type", 1);
        isClickOK = getArguments().getBoolean("ClickOK");

        mLayoutUploadBar = (FrameLayout) rootView.findViewById(R.id.fl_bottom_upload_bar);
        mLayoutUploadBtn = (LinearLayout) rootView.findViewById(R.id.ll_upload_public_work);
        mLayoutUploadBtn.setOnClickListener(this);
        // Shown by default; linearVisiblenew below sets the final state from isClickOK.
        mLayoutUploadBar.setVisibility(View.VISIBLE);

        mTwinklingRefreshLayout = (TwinklingRefreshLayout) rootView.findViewById(R.id.ttrl_void_data);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        infoLl = (LinearLayout) rootView.findViewById(R.id.infoLl);

        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, ScreenUtil.dip2px(getContext(),3), getResources().getColor(R.color.color_f9f9f9)));

        // On each selection change, tells a MyPublicUpPhotoActivity host whether every item is
        // selected. Above eight selections the stitch button stops responding and its mask is
        // shown, so at most eight images are stitched; nine selected disables it.
        mMyUpMulListAdpter = new MyUpMulListAdpter(getActivity(),isClickOK, type,this,new MyUpMulListAdpter.SelectNumIface() {
            @Override
            public void onSelect(int num) {
                if (getContext() instanceof MyPublicUpPhotoActivity) {
                    ((MyPublicUpPhotoActivity) getContext()).showAllSelect(num == mMyUpMulListAdpter.getItemCount());
                }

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

        // Runs after the adapter is set, because linearVisiblenew calls into the adapter.
        linearVisiblenew(isClickOK);
        // Refresh stops any load-more animation and reloads from page 0. Load-more stops the
        // refresh animation, then fetches the next page only if the network is up; otherwise it
        // toasts and stops the loader.
        mTwinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                mTwinklingRefreshLayout.finishLoadmore();
                pageNumber = 0;
                getServerData(true);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                mTwinklingRefreshLayout.finishRefreshing();
                if(NetUtil.isNetworkAvailable(getContext())){
                    getServerData(false);
                }else{
                    showToast(R.string.public_loading_net_null_errtxt);
                    mTwinklingRefreshLayout.finishLoadmore();
                }            }
        });

        mTwinklingRefreshLayout.startRefresh();//开始刷新;

        // Runs last, after btnGalleryArt and btnDel have been found.
        initFragment();
    }
    
    /**
     * Fetches page pageNumber with size 10 for the current type. A non-empty page replaces the
     * list on refresh or is appended on load-more, and advances the page. For example, refresh
     * gets 10 items (page becomes 1), load-more gets 4 (page 2), and the next load-more gets none
     * and shows the footer.
     */
    private void getServerData(final boolean isFresh){
        GetMyUploadListRequestApi getMyUploadListRequestApi = new GetMyUploadListRequestApi(UserInfoUtil.getInstance().getAccountid(),type+"", "",pageNumber+"", "10");
        HttpEngine.getInstance().doHttpRequest(getMyUploadListRequestApi, new HttpRequestListener<GalleryBaseModel<ArtGalleryLibDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<ArtGalleryLibDataBean> data, String originalData) {
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
                mProductList = (ArrayList<ArtGalleryProductBean>) data.getData().getLstWork();

                if (mProductList != null && mProductList.size() > 0) {
                    infoLl.setVisibility(View.GONE);
                    // A footer left from an earlier empty load-more is removed before new items
                    // arrive.
                    if (mMyUpMulListAdpter.getFooterAddedState())
                        mMyUpMulListAdpter.addFooter(false);
                    emptyIndicator = false;
                    pageNumber++;
                    if (isFresh) {
                        mMyUpMulListAdpter.setItemList(mProductList);
                    } else {
                        mMyUpMulListAdpter.addItems(mProductList);
                    }
                } else {
                    // An empty load-more shows the end footer only if a page has loaded since the
                    // last empty refresh. An empty refresh shows the empty-info view instead.
                    if (!isFresh) {
                        if (!emptyIndicator) {
                            mMyUpMulListAdpter.addFooter(true);
                        }
                    } else {
                        infoLl.setVisibility(View.VISIBLE);
                        emptyIndicator = true;
                        int type = MyWorkFragment.this.type;
                        // Without an earlier delete, the adapter keeps whatever it already held.
                        if (delok) {
                            mMyUpMulListAdpter.clearList();
                            mMyUpMulListAdpter.notifyDataSetChanged();
                        }
                    }
                }

                // The current selection count (0 when there is no selection list) is posted after
                // every successful response.
                ProductSelectEventBusBean numBean = new ProductSelectEventBusBean();
                numBean.setNum(0);
                if (mMyUpMulListAdpter.getSelectItems() != null) {
                    numBean.setNum(mMyUpMulListAdpter.getSelectItems().size());
                }
                EventBus.getDefault().post(numBean);

            }

            // Errors and failures also stop both animations so the layout does not stay stuck
            // loading.
            @Override
            public void onError(Throwable e) {
                handleException(e);
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
            }

            @Override
            public void onFailed(GalleryBaseModel<ArtGalleryLibDataBean> data, String originalData) {
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
                HandleExceptionUtil.handleException(data.getResHeader(), getActivity());
            }
        });


    }

    /**
     * Runs on the main thread. Applies only to type 1 and the "edit_update_tag" tag, and ignores
     * an empty id. The first item whose id matches gets examine "2", the whole list is redrawn,
     * and the search stops.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void worksDetailsEventProcess(IGalleryWorkBean bean) {
        if (bean != null && "edit_update_tag".equals(bean.getBaseTag()) && type == 1) {
            String worksId = bean.getWorksId();
            if (TextUtils.isEmpty(worksId))
                return;
            for (int i = 0; i < mMyUpMulListAdpter.getItemCount(); i++) {
                ArtGalleryProductBean item = mMyUpMulListAdpter.getItem(i);
                if (worksId.equals(item.getAgProductId())) {
                    item.setExamine("2");
                    mMyUpMulListAdpter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    /**
     * Stores the mode and applies it to the adapter and bottom bars.
     */
    public void setSelectedModel(boolean selected) {
        isClickOK = selected;
        linearVisiblenew(isClickOK);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initContentView, so the bus drops this fragment when it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * @desc: 获取当前选中数
     */
    public int getSelectedNums() {
        // Returns 0 before the adapter exists or when it has no selection list.
        if (null != mMyUpMulListAdpter && null != mMyUpMulListAdpter.getSelectItems()) {
            return mMyUpMulListAdpter.getSelectItems().size();
        } else {
            return 0;
        }
    }

    /**
     * @desc: 获取当前列表作品数
     */
    public int getpreNums() {
        // Count of items in the adapter list; delmycheck uses it for the title.
        if (null != mMyUpMulListAdpter && null != mMyUpMulListAdpter.getItemList()) {
            return mMyUpMulListAdpter.getItemList().size();
        } else {
            return 0;
        }
    }

    /**
     * Reloads from the first page and replaces the whole list.
     */
    public void refreshData() {
        pageNumber = 0;
        getServerData(true);
    }

    /**
     * Leaves selection mode and resets the host activity's UI.
     */
    private void resetUI() {
        // Called after a direct push succeeds. The cast below requires the host activity to be
        // MyPublicUpPhotoActivity.
        setSelectedModel(false);
        ((MyPublicUpPhotoActivity) getActivity()).reSetUI();
    }

    @Override
    public void onDoubleClick() {
        // The null check covers a double tap arriving before the view has been built.
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_myworklist;
    }

    @Override
    public void itemClick(String id, int position) {
        // Opens the detail screen at the tapped position with fixed arguments.
        ArtBaseDetailActivity.launch(getContext(),"",1,0, 10, true,position,null);
    }

}
