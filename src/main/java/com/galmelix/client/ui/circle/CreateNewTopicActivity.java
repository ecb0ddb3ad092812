/*
 * Lets the user post a topic, made of text plus optional pictures, into the circle whose co_id
 * came in the launch intent. Pictures are picked in SelectPictureActivity, after a storage
 * permission check on M and later. onActivityResult stores the returned paths in selectedPaths and
 * rebuilds the grid with an "add" tile at the end. Tapping a picture tile asks to delete it, and
 * tapping the last tile reopens the picker. Publishing validates the text, shows a full-screen
 * progress popup, and then either uploads the pictures in turn or goes straight to submitTopic.
 * The state shared between these steps is hasSelectedImages, selectedPaths, uploadedCount and
 * imageUrls.
 */
package com.galmelix.client.ui.circle;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.ImageGridAdapter;
import com.galmelix.client.base.BaseActivity;
import com.galmelix.client.bean.ImageAdd;
import com.galmelix.client.bean.ImageItem;
import com.galmelix.client.ui.photo.SelectPictureActivity;
import com.galmelix.client.util.KeyboardHelper;
import com.galmelix.client.util.PromptDialog;
import com.ixnezo.net.NetResponse;
import com.ixnezo.net.RequestCallBack;
import com.ixnezo.util.LogOut;

import java.util.ArrayList;
import java.util.List;

/**
 * 新话题发布
 *
 */
public class CreateNewTopicActivity extends BaseActivity {
    private EditText topicEdit;
    private GridView imageGrid;
    private ImageView addImageView;
    private TextView titleHint;
    private TextView contentHint;
    private List<ImageItem> datas;
    /**
     * These codes route the picker result to onActivityResult and the permission answer to
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_SELECT_PICTURE = 1;
    private static final int REQUEST_PERMISSION_STORAGE = 0x07;
    private PopupWindow loadingPopup;
    private TextView progressText;
    private ImageGridAdapter imageAdapter;
    private PromptDialog deleteDialog;
    private String cameraPath = null;
    /**
     * Holds the uploaded image URLs joined with "-", and stays "" when no pictures are sent.
     * publish clears it.
     */
    private String imageUrls = "";
    /**
     * uploadedCount is both the number of finished uploads and the index in selectedPaths of the
     * next picture to send.
     */
    private int uploadCount, uploadedCount = 0;
    private String extraInfo = "";
    private String coId;
    /**
     * Holds the paths last returned by the picker. Deleting a tile removes the same index from
     * this list.
     */
    private ArrayList<String> selectedPaths;
    /**
     * Decides whether publish uploads pictures first or posts the text alone. It is cleared
     * whenever the selection becomes empty.
     */
    private boolean hasSelectedImages = false;

    /**
     * The co_id extra is read in initData and sent with the topic.
     */
    public static void start(Activity activity, String co_id, int requestCode) {
        Intent intent = new Intent(activity, CreateNewTopicActivity.class);
        intent.putExtra("co_id", co_id);
        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    protected View createContentView() {
        return getLayoutInflater().inflate(R.layout.activity_create_topic, null);
    }


    @Override
    protected void findViews() {
        imageGrid = (GridView) findViewById(R.id.gridview_work_topic);
        titleHint = (TextView) findViewById(R.id.tv_circle_topic_text_1);
        contentHint = (TextView) findViewById(R.id.tv_circle_topic_text);
        topicEdit = (EditText) findViewById(R.id.et_topic);
        addImageView = (ImageView) findViewById(R.id.iv_add_topic_image);
    }

    @Override
    protected void initData() {
        KeyboardHelper.bindEditText(topicEdit, activity, null);
        coId = getIntent().getStringExtra("co_id");
        addImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectPicture();
            }
        });

        imageAdapter = new ImageGridAdapter(activity);
        // The adapter gets an empty list before it is attached, so the delete code has a list to
        // remove from.
        imageAdapter.paths = new ArrayList<>();
        imageGrid.setAdapter(imageAdapter);
        imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The last tile is always the add tile appended in onActivityResult, and the tiles
                // before it are pictures. With 3 pictures the count is 4: positions 0 to 2 ask for
                // deletion and position 3 reopens the picker with the current selection.
                if (position < imageAdapter.getCount() - 1) {
                    confirmDeleteImage(position);
                } else if (position == imageAdapter.getCount() - 1) {// 添加图片
                    // 进入图片选择界面
                    SelectPictureActivity.startWithSelected(activity, selectedPaths, REQUEST_SELECT_PICTURE);
                }
            }
        });
        topicEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // A toast is shown on every change once the text reaches 800 characters. Nothing
                // is removed here.
                if (charSequence.length() >= 800) {
                    showToast("评论最多输入800字");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        imageGrid.setAdapter(imageAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns early, so the previous selection and grid stay as they were.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case REQUEST_SELECT_PICTURE:
                hasSelectedImages = true;
                // The tile list is rebuilt from the returned paths alone, so the new set replaces
                // the previous one instead of being added to it.
                datas = new ArrayList<>();
                selectedPaths = (ArrayList<String>) data.getSerializableExtra("intent_selected_picture");
                int position = datas.size();
                if (selectedPaths != null && position >= 4) {
                    if (position > 0) {
                        for (int i = 0; i < position; i++) {
                            LogOut.d(" adapter 清除数据 ", " " + imageAdapter.paths.size());
                            imageAdapter.paths.remove(0);
                            imageAdapter.notifyDataSetChanged();
                        }
                    }
                }
                int size = selectedPaths.size();
                // A non-empty selection swaps the add button for the grid and hides both hints. An
                // empty one restores the add button and clears hasSelectedImages, so publish will
                // post text only.
                if (size > 0) {
                    addImageView.setVisibility(View.GONE);
                    imageGrid.setVisibility(View.VISIBLE);
                    titleHint.setVisibility(View.GONE);
                    contentHint.setVisibility(View.GONE);
                } else {
                    addImageView.setVisibility(View.VISIBLE);
                    imageGrid.setVisibility(View.GONE);
                    hasSelectedImages = false;
                }
                for (int i = 0; i < size; i++) {
                    cameraPath = selectedPaths.get(i).toString();
                    LogOut.d(" cameraPath ", " " + cameraPath);
                    datas.add(new ImageItem(cameraPath));
                }
                // The add tile goes last, which the grid's click handler relies on.
                datas.add(new ImageItem(R.mipmap.add_image));
                imageAdapter.setItems(datas);
                uploadCount++;
                LogOut.d("当前adapter的个数", " " + imageGrid.getCount());
                break;
        }
    }

    private void selectPicture() {
        LogOut.d("Build.VERSION.SDK_INT=", "" + Build.VERSION.SDK_INT);
        // Below M the permission is granted at install, so the picker opens at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int flag = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
            // PERMISSION_GRANTED is 0, so any other flag means the storage permission is not yet
            // held.
            boolean i = (flag != 0);
            LogOut.d("i =" + flag, " 授权返回值为： 0");
            if (i) {
                boolean b1 = ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA);
                LogOut.d("b1 ", " " + b1);
                if (b1) {
                    // Both branches ask for the storage permission, and the answer arrives in
                    // onRequestPermissionsResult.
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSION_STORAGE);
                } else {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSION_STORAGE);
                }
            } else {
                SelectPictureActivity.startForResult(activity, REQUEST_SELECT_PICTURE);
            }

        } else {
            SelectPictureActivity.startForResult(activity, REQUEST_SELECT_PICTURE);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_PERMISSION_STORAGE:
                // An empty grantResults, as from an interrupted request, counts as denied, and the
                // user is told to enable the permission manually.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    SelectPictureActivity.startForResult(activity, REQUEST_SELECT_PICTURE);
                } else {
                    new AlertDialog.Builder(activity).setMessage("您已经拒绝获取手机文件权限,请手动开启")
                            .setPositiveButton("OK", null)
                            .setNegativeButton("Cancel", null)
                            .create().show();
                }
                break;
        }
    }


    @Override
    protected void initTitle() {
        // The right-hand title text acts as the publish button.
        rightText.setText("发布");
        rightText.setVisibility(View.VISIBLE);
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                publish();
            }
        });
    }

    /*发布话题*/
    private void publish() {
        String message = topicEdit.getText().toString();
        // Text is checked before the popup appears, so a rejected post keeps the form usable. For
        // example, 9 characters are rejected and 10 pass.
        if (TextUtils.isEmpty(message)) {
            showToast("请输入话题内容");
            return;
        } else if (message.length() < 10) {
            showToast("请输入10字以上的话题内容");
            return;
        }
        showLoadingPopup();
        // Both are reset so that a retry after a failed upload starts again from the first picture
        // with no URLs left over.
        uploadedCount = 0;
        imageUrls = "";
        if (hasSelectedImages) {
            // The count is fixed to the selection size at this moment and passed unchanged through
            // every chained call.
            uploadImages(selectedPaths.size());
        } else {
            submitTopic();
        }

    }

    /**
     * This uploads one image per call and starts the next from the callback, so uploads run in
     * order and imageUrls follows the selection order. Each call reads the path at uploadedCount
     * from selectedPaths, and count stays fixed from the first call. For count 3 the text goes 1/3,
     * 2/3, 3/3, 3/3, and then submitTopic runs.
     */
    private void uploadImages(final int count) throws NullPointerException {
        String imageItem = selectedPaths.get(uploadedCount).toString();
        // The label shows the 1-based number of the picture about to be sent.
        progressText.setText("正在上传" + (uploadedCount + 1) + "/" + count);
        try {
            api.uploagingImage(imageItem, "1", "", new RequestCallBack<ImageAdd>() {
                @Override
                public void start() {

                }
                @Override
                public void finish(NetResponse<ImageAdd> netResponse) {
                    // An unsuccessful response ends the chain. The next image is not sent,
                    // submitTopic is not called, and the popup closes without closing the screen.
                    if (netResponse.netMsg.success && netResponse.content != null && netResponse.content.image_url != null) {
                        // The first URL gets no separator, so three uploads give "a", then "a-b",
                        // then "a-b-c".
                        if (uploadedCount == 0) {
                            imageUrls = netResponse.content.image_url;
                        } else {
                            imageUrls += "-" + netResponse.content.image_url;
                        }
                        uploadedCount++;
                        if (uploadedCount < count) {
                            progressText.setText("正在上传" + (uploadedCount + 1) + "/" + count);
                        } else {
                            progressText.setText("正在上传" + uploadedCount + "/" + count);
                        }

                        // Once the finished uploads equal count the topic is sent. Otherwise the
                        // next picture starts from inside this callback.
                        if (uploadedCount == count) {
                            submitTopic();
                        } else {
                            uploadImages(count);
                        }
                    } else {
                        showToast("图片上传失败，请重试");
                        loadingPopup.setOnDismissListener(null);
                        loadingPopup.dismiss();
                    }

                }
            });
        } catch (NullPointerException e) {
            e.printStackTrace();
        }


    }

    /*提交话题*/
    private void submitTopic() {
        String topic = topicEdit.getText().toString();
        // A launch without co_id sends an empty id.
        if (coId == null) {
            coId = "";
        }
        LogOut.d("id=", "" + coId);
        try {
            api.ciecleTopicAddorUpdate("", topic, coId, imageUrls, extraInfo, new RequestCallBack<String>() {


                @Override
                public void start() {

                }


                @Override
                public void finish(NetResponse<String> netResponse) {

                    // The popup is dismissed on every response, success or not. Its dismiss
                    // listener is taken off first, as it would finish the activity before a result
                    // is set: a success finishes it here, with RESULT_OK for "发布成功", and a
                    // failure, whose message the request layer shows, keeps the screen and the
                    // typed topic.
                    loadingPopup.setOnDismissListener(null);
                    loadingPopup.dismiss();
                    if (netResponse.netMsg.success) {
                        if (netResponse.netMsg.desc.equals("发布成功")) {
                            CreateNewTopicActivity.this.setResult(Activity.RESULT_OK);
                        }
                        CreateNewTopicActivity.this.finish();

                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /*显示发布进度框*/
    @SuppressLint({"NewApi", "InflateParams"})
    private void showLoadingPopup() {
        // The popup object is reused across publishes. Its content is inflated again each time, so
        // progressText always points at the view currently shown.
        if (loadingPopup == null)
            loadingPopup = new PopupWindow(activity);
        View layout = getLayoutInflater().inflate(R.layout.pub_loading_process_dialog, null);
        progressText = (TextView) layout.findViewById(R.id.tv_progress);
        loadingPopup.setContentView(layout);
        // Focusable and sized to the whole screen, the popup covers the form, so it cannot be
        // edited or tapped while posting.
        loadingPopup.setFocusable(true);
        loadingPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        loadingPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        loadingPopup.setOutsideTouchable(true);
        loadingPopup.setBackgroundDrawable(new BitmapDrawable());
        loadingPopup.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Outside touches are consumed by returning true, so they do not close the popup.
                // Other events go through normally.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    if (!activity.isFinishing() && loadingPopup != null && loadingPopup.isShowing()) {
                    }
                    return true;
                }
                return false;
            }
        });


        loadingPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // A dismissal with this listener attached ends in finish(), so closing the popup
                // closes the screen.
                if (!loadingPopup.isShowing()) {
                    finish();
                }
            }
        });

        // The popup is anchored to the activity's root view at the bottom edge.
        loadingPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    /*确定删除图片*/
    private void confirmDeleteImage(final int position) {
        // One dialog instance is created on first use and reused for later deletions.
        if (deleteDialog == null) {
            deleteDialog = new PromptDialog(activity);
        }

        View view = getLayoutInflater().inflate(R.layout.dialog_prompt, null);
        TextView textView = (TextView) view.findViewById(R.id.tv_dialog_text);
        textView.setText("确定删除图片？");
        deleteDialog.show(view, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tapped index is removed from both the adapter's paths and selectedPaths
                // before the grid is refreshed.
                imageAdapter.paths.remove(position);
                selectedPaths.remove(position);
                imageAdapter.notifyDataSetChanged();
                // When the last picture is deleted, the add button returns and publish skips the
                // upload step.
                if (selectedPaths.isEmpty()) {
                    addImageView.setVisibility(View.VISIBLE);
                    imageGrid.setVisibility(View.GONE);
                    hasSelectedImages = false;
                }
                deleteDialog.dismiss();
            }
        }, false, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only asks the runtime for a collection after teardown, and the runtime may ignore the
        // request.
        System.gc();
    }
}
