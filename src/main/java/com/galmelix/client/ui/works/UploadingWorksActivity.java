/*
 * Collects a work's name, description, category, year, themes, tags, sale settings and extra
 * photos for a cover picture passed in by path, validates them, and uploads everything in a fixed
 * order. Pressing OK shows a full-screen progress popup and uploads the cover first. Its returned
 * URL starts the extra-photo chain, which runs only for public works. The chain sends pictures one
 * at a time and then calls submitWork with all collected values. Fields such as imageUrl,
 * allImageUrls, uploadedCount and the *Value strings carry state between these asynchronous
 * callbacks. Any failed step goes through cancelUpload so the user can retry. A successful submit
 * returns RESULT_OK and moves on to another screen.
 */
package com.galmelix.client.ui.works;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.Time;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.WorkPhotoAdapter;
import com.galmelix.client.adapter.WorkThemeAdapter;
import com.galmelix.client.base.BaseActivity;
import com.galmelix.client.bean.ImageAdd;
import com.galmelix.client.bean.ImageItem;
import com.galmelix.client.bean.ThemeList;
import com.galmelix.client.bean.WorkClassList;
import com.galmelix.client.bean.newbean.IGalleryWorkClassTypeBean;
import com.galmelix.client.ui.photo.SelectPictureActivity;
import com.galmelix.client.util.ActivityManager;
import com.galmelix.client.util.ActivityReleaseUtil;
import com.galmelix.client.util.KeyboardHelper;
import com.galmelix.client.util.PromptDialog;
import com.google.android.gms.common.api.GoogleApiClient;
import com.ixnezo.net.NetResponse;
import com.ixnezo.net.RequestCallBack;
import com.ixnezo.ui.NoScrollGridView;
import com.ixnezo.util.DimenUtils;
import com.ixnezo.util.ImageTool;
import com.ixnezo.util.LogOut;
import com.ixnezo.util.PhotoUtil;
import com.ixnezo.util.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.ImageOptions;

@SuppressLint({"InflateParams", "SimpleDateFormat"})
public class UploadingWorksActivity extends BaseActivity {
    // Request code passed to the picture picker; onActivityResult only handles results that carry
    // this code.
    public static final int REQUEST_PICK_PICTURE = 1;
    private ScrollView scrollLayout;//滚动View
    private EditText nameInput;//作品名称
    private EditText descInput;//作品简介
    private TextView privateText;//私有文字描述
    private TextView publicText;//公开文字描述
    private View publicInclude;//公开隐藏布局
    private Spinner typeSpinner;//作品类别
    private EditText yearInput;//作品年代
    private ImageView coverImage;//作品封面
    private NoScrollGridView keysGrid;//作品题材
    private EditText tagInput;//作品标签
    private EditText collectPriceInput;//藏品售价
    private EditText collectNumInput;//藏品限量
    private EditText priceInput;//真品售价
    private EditText quantityInput;//真品数量
    private Button selectPhotoButton;//选择照片
    private NoScrollGridView workGrid;//作品照片
    private TextView picCountText;//添加到作品集里的作品数量
    private int cursorStart;// 标签变化的起点
    private int cursorBefore;// 标签被替换的字符数
    private int cursorCount;// 标签新增的字符数
    private ArrayList<String> selectedPictures;//所有选择的照片
    private WorkPhotoAdapter photoAdapter;//作品列表Adapter
    private LinearLayout sellStateLayout;//出售状态的布局
    private Button okButton;//上传到网络中
    // Holds the path of the last picture added in onActivityResult's loop; nothing else reads it
    // here.
    private String cameraPath = null;//拍摄照片的路径地址
    private String[] classNames;//作品分类列表的名称
    private String[] classIds;//作品分类列表的ID
    private ArrayAdapter<String> classAdapter;//作品分类的Adapter
    private String cropType;//当前选择的作品板式
    private String[] yearNames;//作品的年代名称
    private ArrayAdapter<String> yearAdapter;//作品的年代
    private WorkThemeAdapter themeAdapter;//作品的题材Adapter
    // Sent unchanged with both the cover upload and every extra-picture upload.
    private String imageType = "1";//当前上传图片的样式
    private String imageUrl = "";//当前上传的作品封面
    // Built by uploadSelectedPictures as returned URLs joined by "-", so URLs a, b and c become
    // "a-b-c"; stays "" when no extra pictures are uploaded.
    private String allImageUrls = "";//上传的所有数组地址
    // "1" means public and "2" means private, as set by the two radio handlers; private is the
    // default, so the public-only checks and extra-photo upload are skipped unless the user taps
    // public.
    private String visibility = "2";//作品的可见性，公开或者是私有
    // Starts as "" and becomes classIds[position] on spinner selection, which is null for the
    // placeholder at position 0.
    private String classId = "";//作品类别Id
    // "1" not for sale, "2" for sale (only then are price and quantity required), "3" sold.
    private String sellState = "1";//作品的销售状态
    private String publicSellState = "1";//公开作品的销售状态
    private String yearValue = "";//作品年代
    private String tagsValue = "";//作品标签
    private String collectPrice = "";//藏品售价
    private String collectNum = "";//藏品限量
    private String priceValue = "";//真品售价
    private String quantityValue = "";//真品数量
    private String themeId = "";//作品题材的ID
    private String cropTypeValue = "";//作品板式的值
    private String tagValue = "";//作品标签的值
    private String nameValue = "";//作品名称的值
    private String descValue = "";//作品描述的值
    private PromptDialog promptDialog;//对话框
    private PopupWindow loadingPopup;//正在上传作品时的弹框
    private TextView progressText;//显示当前上传的作品数目
    // Picture count captured before uploadSelectedPictures starts.
    private int picTotal;//有照片的总数量
    // Both the index of the next picture to upload and the number already done; reset to 0 in
    // startWorkUpload so a retry starts from the first picture.
    private int uploadedCount;//已上传的照片的数量
    String currentImageUrl = "";//当前照片上传返回的地址
    private String imagePath;
    private GoogleApiClient apiClient;

    // The picture path goes in as "datas" and the layout type as "cropType"; both are read back in
    // setupViews and again on OK, and the caller gets RESULT_OK only after a successful submit.
    public static void launch(Activity activity, String works, String type, int requestCode) {
        Intent intent = new Intent(activity, UploadingWorksActivity.class);
        intent.putExtra("datas", works);
        intent.putExtra("cropType", type);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected View inflateContentView() {
        return getLayoutInflater().inflate(R.layout.activity_uploading_works, null);
    }

    @Override
    protected void findViews() {
        sellStateLayout     = (LinearLayout) this.findViewById(R.id.linear_works_sell_state);
        workGrid            = (NoScrollGridView) this.findViewById(R.id.gridview_work);
        scrollLayout        = (ScrollView) this.findViewById(R.id.scroll_layout_uploading);
        publicText          = (TextView)this.findViewById(R.id.tv_public_text);
        okButton            =(Button) this.findViewById(R.id.btn_uploading_ok);
        selectPhotoButton   = (Button) this.findViewById(R.id.btn_select_photo);
        picCountText        = (TextView) this.findViewById(R.id.tv_uploading_works_num);
        quantityInput       = (EditText) this.findViewById(R.id.et_work_num);
        priceInput          = (EditText) this.findViewById(R.id.et_work_price);
        collectNumInput     = (EditText) this.findViewById(R.id.et_works_coolect_num);
        collectPriceInput   = (EditText) this.findViewById(R.id.et_works_coolect_price);
        tagInput            = (EditText) this.findViewById(R.id.et_works_tag);
        keysGrid            = (NoScrollGridView) this.findViewById(R.id.gv_work_keys);
        yearInput           = (EditText) this.findViewById(R.id.spinner_works_year);
        typeSpinner         = (Spinner)this.findViewById(R.id.spinner_works_type);
        publicInclude       = this.findViewById(R.id.include_work_public);
        privateText         = (TextView) this.findViewById(R.id.tv_private_text);
        descInput           = (EditText) this.findViewById(R.id.et_works_desc);
        nameInput			= (EditText)this.findViewById(R.id.et_works_name);

        KeyboardHelper.disableNewLine(yearInput);
        KeyboardHelper.bindKeyboard(quantityInput, activity, null);
        KeyboardHelper.bindKeyboard(yearInput, activity, null);
        KeyboardHelper.bindKeyboard(priceInput, activity, null);
        KeyboardHelper.bindKeyboard(collectNumInput, activity, null);
        KeyboardHelper.bindKeyboard(collectPriceInput, activity, null);
        KeyboardHelper.bindKeyboard(nameInput, activity, null);
        KeyboardHelper.bindKeyboard(descInput, activity, null);
        coverImage = (ImageView)this.findViewById(R.id.tv_uploading_works);
    }

    @Override
    protected void setupViews() {
        // The crop type from the launch intent is sent with the cover upload; the OK handler reads
        // the same extra again into cropTypeValue for the final submit.
        cropType = getIntent().getStringExtra("cropType");
        // The cached class list fills the spinner at once; loadClassList replaces the arrays and
        // adapter when the network reply arrives.
        loadClassListCache();
        loadClassList();
        // Must run before yearAdapter is built below, since that adapter takes yearNames.
        initYearList();
        if (serverApi.myUserDataCache() != null) {
        }
        //输入框不能换行
        KeyboardHelper.disableNewLine(collectPriceInput);
        KeyboardHelper.disableNewLine(collectNumInput);
        KeyboardHelper.disableNewLine(priceInput);
        KeyboardHelper.disableNewLine(quantityInput);
        nameInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trims one trailing character whenever StringUtil.setInputLenght rejects the text
                // at limit 30; setText fires this watcher again, so an over-long paste is cut one
                // character per pass until the check returns true.
                if(!TextUtils.isEmpty(s)){
                    boolean result = StringUtil.setInputLenght(s.toString(),30);
                    Log.d(TAG, "onTextChanged: setInputLenght=====" + result);
                    if (!result) {
                        try {
                            CharSequence subSequence = s.toString().subSequence(0, s.toString().length() - 1);
                            nameInput.setText(subSequence);
                            showToast("输入内容过长");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Built from yearNames; the year itself is read from yearInput as free text on OK.
        yearAdapter = new ArrayAdapter<String>(activity,
                android.R.layout.simple_spinner_item, yearNames);
        themeAdapter = new WorkThemeAdapter(activity);
        keysGrid.setAdapter(themeAdapter);
        photoAdapter = new WorkPhotoAdapter(activity);
        // Fresh list so onActivityResult, showDeleteDialog and startWorkUpload can use imageItems
        // without a null check.
        photoAdapter.imageItems = new ArrayList<ImageItem>();
        workGrid.setAdapter(photoAdapter);

        // 接收到作品图片的路径，另存一份后解码显示
        imagePath = getIntent().getStringExtra("datas");
        
        String path = ImageOptions.getImageDir(activity);
        String imageName = PhotoUtil.createDefaultName();
        // The picture is saved under a new name in the image directory and that copy is decoded,
        // so a failed decode leaves coverImage showing its layout default.
        ImageTool.saveBefore(imagePath, (path+imageName));
        LogOut.d(" 上传作品  得到的地址 " ,"  " + imagePath);
        Bitmap bm = BitmapFactory.decodeFile(path+imageName);
        //自适应正常显示
        int w = DimenUtils.getScreenSize(activity)[0];
        // Height is width times 9/16 in float math then truncated, so a 1080-pixel-wide screen
        // gives 1080/16 = 67.5, times 9 = 607.5, stored as 607.
        int h = (int) ((float)w/16 * 9);
        ViewGroup.LayoutParams lp = coverImage.getLayoutParams();
        lp.width = w;
        lp.height = h;
        if(bm!=null)
            coverImage.setImageBitmap(bm);
        //限制输入长度
        tagInput.addTextChangedListener(new TextWatcher() {
            /*
             * s:变化后的所有字符串 start:变化的字符序列的起点 before:被替换的字符数 count:新增的字符数
             */
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Only records the edit position for the log line in afterTextChanged; the tag
                // rules do not use these values.
                cursorStart = start;
                cursorCount = count;
                cursorBefore = before;

            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            public void afterTextChanged(Editable s) {
                LogOut.d("","s:" + s + ",start:" + cursorStart
                		+ ",before:" + cursorBefore + ",count:" + cursorCount);
                if (s == null || s.length() == 0)
                    return;
                String sub = s.toString().trim();
                // Warns once the trimmed text reaches 24 characters; below that, more than five
                // space-separated parts only prints to standard output. Neither case blocks or
                // changes the input.
                if (sub.length() >= 24) {
                    showToast("最多只记录5个标签");
                } else {
                    String[] split = s.toString().split(" ");
                    if (split.length > 5) {
                        System.out.println("最多只记录5个标签");
                    }
                }

            }
        });
        //选择照片的界面
        selectPhotoButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                showToast("最多选择4张");

                // Passes the current selection so the picker can show it; selectedPictures is null
                // until the first picker result.
                SelectPictureActivity.startWithSelected(activity,
                        selectedPictures, REQUEST_PICK_PICTURE);
            }
        });
        //选择作品的类型
        typeSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // Position 0 is the "全部类别" placeholder whose id slot was never filled, so choosing
                // it sets classId to null.
                classId = classIds[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        //不出售 的点击事件
        findViewById(R.id.rBtn_no_sell).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                sellState = "1";
                // Hides the price and quantity inputs; their old text stays but is not read unless
                // sellState is "2".
                sellStateLayout.setVisibility(View.GONE);
            }
        });
        //可出售的点击时间
        findViewById(R.id.rBtn_ok_sell).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                sellState = "2";
                sellStateLayout.setVisibility(View.VISIBLE);
            }
        });
        //已出售的点击事件
        findViewById(R.id.rBtn_sell).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                sellState = "3";
                sellStateLayout.setVisibility(View.GONE);
            }
        });
        findViewById(R.id.rBtn_no_public_sell).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                publicSellState = "1";
            }
        });
        findViewById(R.id.rBtn_ok_public_sell).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                publicSellState = "2";
            }
        });
        //私有作品
        findViewById(R.id.rBtn_private).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                visibility = "2";
                privateText.setVisibility(View.VISIBLE);
                publicText.setVisibility(View.GONE);
                publicInclude.setVisibility(View.GONE);
            }
        });
        findViewById(R.id.rBtn_public).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Shows the public-only block holding the inputs the public branch of the OK
                // handler validates.
                visibility = "1";
                privateText.setVisibility(View.GONE);
                publicText.setVisibility(View.VISIBLE);
                publicInclude.setVisibility(View.VISIBLE);
            }
        });
        //上传按钮的点击事件
        okButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Checks run in a fixed order and stop at the first failure with a toast; each
                // early return leaves the button enabled so the user can press again.
                nameValue = nameInput.getText().toString();
                //首先进行作品名称的判断
                if (TextUtils.isEmpty(nameValue)) {
                    showToast("作品名称必须填写");
                    okButton.setEnabled(true);
                    return;
                }
                //进行作品简介的判断
                descValue = descInput.getText().toString();
                if (TextUtils.isEmpty(descValue)) {
                    showToast("作品简介必须填写");
                    okButton.setEnabled(true);
                    return;
                }
                //判断是否选择作品板式
                cropTypeValue = getIntent().getStringExtra("cropType");
                if (TextUtils.isEmpty(cropTypeValue)) {
                    showToast("作品板式为空");
                    okButton.setEnabled(true);
                    return;
                }
                //当作品为公开的时候
                // 并且影响到的变量为：标签，藏品定价，藏品限量，真品定价，真品数量
                if (visibility.equals("1")) {
                    tagsValue = tagInput.getText().toString();
                    if (TextUtils.isEmpty(tagsValue)) {
                        showToast("作品标签必须填写");
                        okButton.setEnabled(true);
                        return;
                    }
                    collectPrice = collectPriceInput.getText().toString();
                    if (TextUtils.isEmpty(collectPrice)) {
                        // An empty collect price becomes "0" so Double.parseDouble below always
                        // has a number to read.
                        collectPrice = "0";
                    }
                    collectNum = collectNumInput
                            .getText().toString();
                    if (TextUtils.isEmpty(collectNum)) {
                        collectNum = "";
                    }
                    // Cleared on every public submit so values from an earlier for-sale attempt
                    // are not sent when the work is no longer for sale.
                    priceValue = "";
                    quantityValue = "";
                    if (sellState.equals("2")) {
                        priceValue = priceInput
                                .getText().toString();
                        if (TextUtils.isEmpty(priceValue)) {
                            showToast("作品出售价格必须填写");
                            okButton.setEnabled(true);
                            return;
                        }else if(Double.parseDouble(collectPrice) > Double.parseDouble(priceValue)){
                            showToast("作品收藏价格不能大于真品价格");
                            okButton.setEnabled(true);
                            return;
                        }
                        quantityValue = quantityInput
                                .getText().toString();
                        if (TextUtils.isEmpty(quantityValue)) {
                            showToast("作品数量必须填写");
                            okButton.setEnabled(true);
                            return;
                        }
                    }
                    // Catches the placeholder selection; classId is only null after position 0 was
                    // selected, since the field starts as "".
                    if (classId == null) {
                        showToast("作品分类必须选择");
                        okButton.setEnabled(true);
                        return;
                    }
                    yearValue = yearInput.getText().toString().trim();
                    if (TextUtils.isEmpty(yearValue)) {
                        showToast("作品年代必须输入");
                        okButton.setEnabled(true);
                        return;
                    } else {
                        // The year must be above 0 and not after the current year, so 0 and
                        // negative values fail the first test and a future year fails the second.
                        int year = Integer.parseInt(yearValue);
                        if(year <= 0){
                            showToast("年份不能为0哦");
                            okButton.setEnabled(true);
                            return;
                        }
                        // 当前年份
                        int currentYear = Integer
                                .parseInt(new SimpleDateFormat("yyyy")
                                        .format(new Date()));
                        if (year > currentYear) {
                            showToast("年份错误");
                            okButton.setEnabled(true);
                            return; 
                        }
                    }
                    // Only emptiness of the returned id string is checked; its format is left to
                    // WorkThemeAdapter.
                    themeId = themeAdapter.getSelectedIds();
                    LogOut.d("标签id", "  " + themeId);
                    if (TextUtils.isEmpty(themeId)) {
                        showToast("作品题材必须选择");
                        okButton.setEnabled(true);
                        return;
                    }

                    // Reads the same tag input already checked as tagsValue; tagValue is the one
                    // passed to submitWork.
                    tagValue = tagInput.getText().toString();
                    LogOut.d(" 当前输入的标签  ", "  "  +tagValue);
                    if(TextUtils.isEmpty(tagValue)){
                        showToast("标签必须输入一个");
                        okButton.setEnabled(true);
                        return;
                    }
                }
                // Without a network the button stays enabled and nothing is uploaded.
                if (!serverApi.isNetworkAvailable(activity)) {
                    showToast("当前网络不可用");
                    okButton.setEnabled(true);
                } else {
                    //展示上传进度的弹框
                    showLoadingPopup();
                    // Disabled so a second press cannot start a parallel chain; cancelUpload
                    // re-enables it and a successful submit finishes the activity.
                    okButton.setEnabled(false);

                    //上传图片
                    uploadImage(imagePath);
                }
            }
        });
        // Same cache-then-network order as the class list, so themes appear before the network
        // reply.
        loadThemeListCache();
        loadThemeList();
        workGrid.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    final int position, long id) {
                showDeleteDialog(position);
            }
        });
        ActivityManager.getInstance().bindScrollView(scrollLayout, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picker results leave the current pictures unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PICK_PICTURE:
                    // A gallery result arrives under "intent_selected_picture" and replaces every
                    // listed picture; otherwise the result is read from "Camare" and appended.
                    selectedPictures = (ArrayList<String>) data
                            .getSerializableExtra("intent_selected_picture");
                    int selectImageSize;
                    if(selectedPictures!=null){
                        // Removes index 0 once per original item, which empties the list whatever
                        // its size.
                        if(photoAdapter.imageItems.size() > 0){
                            int size = photoAdapter.imageItems.size();
                            for(int i = 0; i<size;i++){
                                LogOut.d(" adapter 清除数据 ", " " + photoAdapter.imageItems.size());
                                photoAdapter.imageItems.remove(0);
                                photoAdapter.notifyDataSetChanged();
                            }
                        }
                        //相册照片的张数
                        selectImageSize = selectedPictures.size();
                        picCountText.setText(selectImageSize + "");
                    }else{
                        // The camera branch assumes the "Camare" list is present; its size drives
                        // the loop below.
                        selectedPictures = (ArrayList<String>) data
                                .getSerializableExtra("Camare");
                        selectImageSize = selectedPictures.size();
                        // Computed before the new items are added, so with 2 listed pictures and
                        // one camera shot the text reads 3.
                        picCountText.setText((photoAdapter.getCount() + 1) + "");
                    }
                    if (selectImageSize > 0) {
                        workGrid.setVisibility(View.VISIBLE);
                    } else {
                        workGrid.setVisibility(View.GONE);
                    }
                    // Adds each returned path as an ImageItem; in the gallery case this rebuilds
                    // the list emptied above.
                    for (int i = 0; i < selectImageSize; i++) {
                        cameraPath = selectedPictures.get(i).toString();
                        LogOut.d(" cameraPath " ,  " "+cameraPath);
                        photoAdapter.imageItems.add(new ImageItem(
                                cameraPath));
                    }
                    // Setting the adapter again makes the grid redraw with the changed items.
                    workGrid.setAdapter(photoAdapter);
                    break;

                default:
                    break;
            }// switch end
        }// if end
    }

    // Uploads the cover with the launch crop type; only a successful reply that carries a non-null
    // image_url moves on to startWorkUpload, and every other reply goes to cancelUpload.
    private void uploadImage(String url) {
        LogOut.d("uploagingImage 上传图片位置  " ,  url);
        serverApi.uploagingImage(url, imageType,
                cropType, new RequestCallBack<ImageAdd>() {

                    @Override
                    public void start() {

                    }

                    @Override
                    public void finish(NetResponse<ImageAdd> response) {
                        if (response.netMsg.success) {
                            if (response.content != null && response.content.image_url != null) {
                                // Kept for submitWork, which sends it as the work's cover address.
                                imageUrl = response.content.image_url;

                                startWorkUpload();
                                return;
                            }
                        }
                        cancelUpload("封面上传失败");
                    }
                });
    }

    // On a successful reply with at least one class, rebuilds both arrays with a placeholder at
    // index 0 and installs a new spinner adapter with a drop-down layout.
    private void loadClassList() {
        serverApi.getClassList(new RequestCallBack<List<WorkClassList>>() {

            @Override
            public void start() {

            }

            @Override
            public void finish(NetResponse<List<WorkClassList>> response) {
                if (response.netMsg.success) {
                    if (response.content != null && response.content.size() > 0) {
                        LogOut.d(" 全部类别  " , " 全部类别的数量 "+response.content.size());
                        // One extra slot so that list item i lands at index i + 1 and spinner
                        // positions match classIds positions.
                        classNames = new String[response.content.size() + 1];
                        classIds = new String[response.content.size() + 1];
                        classNames[0] = "全部类别";
                        for (int i = 0; i < response.content.size(); i++) {
                            classNames[i + 1] = response.content.get(i)
                                    .getTitle();
                            classIds[i + 1] = response.content.get(i).getC_id();
                        }
                    }
                    // Runs on any successful reply, so an empty list reinstalls the adapter over
                    // the arrays left by loadClassListCache.
                    classAdapter = new ArrayAdapter<String>(activity,
                            android.R.layout.simple_spinner_item, classNames);
                    classAdapter
                            .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    typeSpinner.setAdapter(classAdapter);
                }
            }
        });
    }

    // Fills the spinner from the cached list with the same index-0 placeholder layout as
    // loadClassList, but without setting a drop-down view resource.
    private void loadClassListCache() {
        List<IGalleryWorkClassTypeBean> list = serverApi.getClassListCache();
        if (list != null) {
            classNames = new String[list.size() + 1];
            classIds = new String[list.size() + 1];
            classNames[0] = "全部类别";
            for (int i = 0; i < list.size(); i++) {
                classNames[i + 1] = list.get(i).getTitle();
                // Cached beans expose getId, while the network beans use getC_id; both fill the
                // same classIds array.
                classIds[i + 1] = list.get(i).getId();
            }
            classAdapter = new ArrayAdapter<String>(activity,
                    android.R.layout.simple_spinner_item, classNames);
            typeSpinner.setAdapter(classAdapter);
        }
    }

    // Replaces the theme grid data only when the reply succeeds with a non-empty list, so a failed
    // or empty reply keeps whatever the cache supplied.
    private void loadThemeList() {
        serverApi.getThemeList(new RequestCallBack<List<ThemeList>>() {

            @Override
            public void start() {

            }

            @Override
            public void finish(NetResponse<List<ThemeList>> response) {
                if (response.netMsg.success) {
                    if (response.content != null && response.content.size() > 0) {
                        themeAdapter.setData(response.content);
                        LogOut.d("adapterWorkKeys 标签ID" ,  "  "+ response.content.toString());
                    } 
                }
            }
        });
    }

    // Raw List because the cache result is handed straight to the theme adapter.
    private void loadThemeListCache() {
        List list = serverApi.getThemeListCache();
        if (list != null) {
            themeAdapter.setData(list);
            LogOut.d("adapterWorkKeys 标签ID" ,  "  "+ list.toString());
        }
    }

    // Builds year labels with "年代" at index 0 followed by the current year and the 15 years before
    // it, newest first.
    private void initYearList() {
        // 当前年份
        Time now = new Time("GMT+8");
        now.setToNow();
        int currentYear = now.year;
        // Seventeen slots: one placeholder plus the 16 years written by the loop, from currentYear
        // down to currentYear - 15.
        yearNames = new String[17];
        yearNames[0] = "年代";

        for (int i = 0; i < 16; i++) {
            String name = new String();
            name = currentYear - i + "";
            yearNames[i + 1] = name;
        }
    }

    // Runs after the cover upload succeeds; public works with extra pictures upload them first,
    // and every other case submits at once.
    private void startWorkUpload() {
        LogOut.d(" 上传图片的 样式 " ,  " plater " +cropType);
        // Resetting here lets a retry after a failed picture start again from the first picture
        // with an empty URL list.
        uploadedCount = 0;
        allImageUrls = "";
        if (visibility.equals("1")) {
            // Fixes the total before the chain starts; it stays constant for the whole chain.
            picTotal = photoAdapter.imageItems.size();
            if (picTotal > 0) {
                uploadSelectedPictures();
            } else {
                LogOut.d(" 照片类型  公开  ", " else 上传 ");
                submitWork();
            }
        } else {
            LogOut.d(" 照片类型  保密  ", " else 上传 ");
            submitWork();
        }
    }

    // Uploads one extra picture per call: each call takes the item at uploadedCount, and the
    // success callback calls this again until uploadedCount reaches picTotal, so pictures go up
    // one at a time in list order. picTotal and uploadedCount must be set before the first call.
    private void uploadSelectedPictures() throws NullPointerException {


        // Picks the picture at uploadedCount, so the chain walks the list in order.
        String picPath = photoAdapter.imageItems.get(uploadedCount).path;
        // Before each upload the label shows the next picture's number, for example "正在上传1/3" for
        // the first of three.
        progressText.setText("正在上传" + (uploadedCount + 1) + "/"
                + picTotal);
        try {
            // Extra pictures are uploaded with an empty crop type, unlike the cover.
            serverApi.uploagingImage(picPath, imageType, "",
                    new RequestCallBack<ImageAdd>() {

                        @Override
                        public void start() {

                        }

                        @Override
                        public void finish(NetResponse<ImageAdd> response) {
                            if (response.netMsg.success) {
                                if (response.content != null) {
                                    LogOut.d("当前上传此时",uploadedCount+"");
                                    currentImageUrl = response.content.image_url;
                                    // The first URL starts the list and later ones are added with
                                    // a "-" separator.
                                    if (uploadedCount == 0) {
                                        allImageUrls = currentImageUrl;
                                        LogOut.d(" 上传多图片 第" + uploadedCount + "次 ", " 当前返回的所有图片的地址 " + currentImageUrl);
                                    } else {
                                        allImageUrls = allImageUrls + "-"
                                                + currentImageUrl;
                                        LogOut.d(" 上传多图片  ", " 当前返回的所有图片的地址 " + allImageUrls);
                                    }

                                    // Incremented only after a successful reply, so a failure
                                    // leaves it at the index of the picture that failed.
                                    uploadedCount++;

                                    if (uploadedCount > picTotal) {
                                        progressText.setText("正在上传"
                                                + (uploadedCount + 1) + "/"
                                                + picTotal);
                                    } else {
                                        // After success the label shows how many are done, for
                                        // example "正在上传2/3" after the second of three.
                                        progressText.setText("正在上传"
                                                + (uploadedCount) + "/" + picTotal);

                                    }
                                    // Only the last successful upload submits the work. A failed
                                    // or empty response stops the chain, closes the loading
                                    // popup and re-enables the button.
                                    if (uploadedCount == picTotal) {
                                        LogOut.d(" 照片类型 公开 ", " if 上传 ");
                                        submitWork();
                                    } else {
                                        // The next upload starts only from inside this callback,
                                        // so at most one picture upload is in flight at a time.
                                        uploadSelectedPictures();
                                    }
                                    return;
                                }
                            }
                            cancelUpload("图片上传失败");
                        }
                    });
        } catch (NullPointerException e) {
            e.printStackTrace();

        }
    }

    // Sends every collected value in one request; for a private work the public-only fields still
    // hold whatever earlier code left in them, "" by default.
    private void submitWork() {
        try {
            serverApi.uploadingWorks(imageUrl, nameValue, classId,
                    descValue, visibility, yearValue, themeId, tagValue,
                    collectPrice, collectNum, sellState, publicSellState,
                    priceValue, quantityValue, allImageUrls, cropTypeValue,
                    new RequestCallBack<String>() {

                        @Override
                        public void start() {

                        }

                        @Override
                        public void finish(NetResponse<String> response) {
                            // On success, RESULT_OK goes back to the launcher. Private works ("2")
                            // then open the gallery and public works ("1") open the success page.
                            // On failure the popup is closed and the button re-enabled.
                            if (okButton == null || loadingPopup == null) return;
                            if (response.netMsg.success) {
                                setResult(Activity.RESULT_OK);
                                // The dismiss listener set in showLoadingPopup is still attached
                                // here, so this dismissal also finishes the activity.
                                loadingPopup.dismiss();
                                // Private works open the gallery with the visibility value and
                                // public works open the success screen; both paths end this
                                // activity.
                                if (visibility.equals("2")) {
                                    MyGalleryActivity.launchWithShowType(activity,
                                            visibility);
                                    UploadingWorksActivity.this.finish();
                                } else if (visibility.equals("1")) {
                                    UploadingSuccessActivity.start(activity,
                                            visibility);
                                    UploadingWorksActivity.this.finish();
                                }
                            } else {
                                cancelUpload("作品上传失败");
                            }
                        }
                    });
        } catch (NullPointerException e) {
            e.printStackTrace();

        }
    }

    // Closes the loading popup without finishing the activity and lets the user try again.
    private void cancelUpload(String message) {
        // Both references are null after onDestroy, so a late failure reply does nothing.
        if (loadingPopup == null || okButton == null) {
            return;
        }
        // The listener is removed before dismissing so the dismissal does not finish the activity;
        // showLoadingPopup attaches it again on the next attempt.
        loadingPopup.setOnDismissListener(null);
        loadingPopup.dismiss();
        okButton.setEnabled(true);
        showToast(message);
    }

    private void showLoadingPopup() {
        // The popup object is reused across attempts, but a fresh content view is inflated each
        // time.
        if (loadingPopup == null) {
            loadingPopup = new PopupWindow(activity);
        }
        View loadingView = getLayoutInflater().inflate(
                R.layout.pub_loading_process_dialog, null);
        // Re-pointed on every show so the upload chain always writes progress into the view that
        // is currently displayed.
        progressText = (TextView) loadingView.findViewById(R.id.tv_progress);
        loadingPopup.setContentView(loadingView);
        loadingPopup.setFocusable(true);
        loadingPopup.setWidth(LayoutParams.MATCH_PARENT);
        loadingPopup.setHeight(LayoutParams.MATCH_PARENT);
        loadingPopup.setOutsideTouchable(true);
        loadingPopup.setBackgroundDrawable(new BitmapDrawable());
        // Outside touches are consumed by returning true, so tapping outside the popup does not
        // close it during an upload.
        loadingPopup.setTouchInterceptor(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 点击弹框外部时拦截触摸事件
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    if (!activity.isFinishing() && loadingPopup != null
                            && loadingPopup.isShowing()) {
                    }
                    return true;
                }
                return false;
            }
        });
        // Any dismissal while this listener is set finishes this activity, because isShowing is already false by the time
        // this runs. That includes the dismiss after a successful submit.
        loadingPopup.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                // isShowing is already false inside onDismiss, so this test passes on every
                // dismissal.
                if (!loadingPopup.isShowing()) {
                    finish();
                }
            }
        });
        loadingPopup.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
    }

    private void showDeleteDialog(final int position) {
        // One dialog instance is reused for every delete prompt; each prompt inflates a new
        // message view.
        if (promptDialog == null) {
            promptDialog = new PromptDialog(activity);
        }
        View view = getLayoutInflater()
                .inflate(R.layout.dialog_prompt, null);
        TextView textView = (TextView) view
                .findViewById(R.id.tv_dialog_text);
        textView.setText("确定删除图片？");
        promptDialog.show(view, new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The picture is removed from selectedPictures by its path, so the two lists need
                // not share positions.
                ImageItem removed = photoAdapter.imageItems.remove(position);
                selectedPictures.remove(removed.path);
                // The count label follows the adapter list, so it matches the grid after each
                // removal.
                picCountText.setText(photoAdapter.imageItems.size() + "");
                photoAdapter.notifyDataSetChanged();
                promptDialog.dismiss();
            }
        }, false, null);
    }

    @Override
    protected void onDestroy() {
        // Drops view and data references after the superclass has run; nulling loadingPopup and
        // okButton is what makes later network callbacks in submitWork and cancelUpload return
        // early.
        super.onDestroy();
        promptDialog = null;
        if (selectedPictures != null) {
            selectedPictures.clear();
            selectedPictures = null;
        }
        classNames = null;
        classIds = null;
        yearNames = null;
        currentImageUrl = null;
        loadingPopup = null;
        scrollLayout = null;
        nameInput = null;
        descInput = null;
        privateText = null;
        publicInclude = null;
        typeSpinner = null;
        yearInput = null;
        // The bitmap is detached and the grids' adapters cleared while the views are still
        // referenced, before the fields themselves are nulled.
        coverImage.setImageDrawable(null);
        coverImage = null;
        keysGrid.setAdapter(null);
        keysGrid = null;
        tagInput = null;
        collectPriceInput = null;
        collectNumInput = null;
        priceInput = null;
        quantityInput = null;
        selectPhotoButton = null;
        picCountText = null;
        imageUrl = null;
        allImageUrls = null;
        publicText = null;
        sellStateLayout = null;
        okButton = null;
        workGrid.setAdapter(null);
        workGrid = null;
        sellStateLayout = null;
        ActivityReleaseUtil.release(null);
        // Clears the image loader's memory cache for the whole app, not just this screen's images.
        ImageLoader.getInstance().clearMemoryCache();
        System.gc();
        System.runFinalization();
    }

    protected void afterInit() {

    }

}
