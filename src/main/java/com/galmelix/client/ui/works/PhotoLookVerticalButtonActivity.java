/*
 * Shows one image in a fixed-size box and lets the user push it, identified by pid, to devices.
 * Tapping the push button loads two device lists one after the other into the shared
 * equipmentList, with loadingEquipment set while the requests run. It then picks a path: a toast
 * if there are no devices, a direct push if there is one, or a popup to choose from if there are
 * more. The popup and its views are built once in initViews and reused each time it opens.
 * onDestroy closes the popup and frees image memory.
 */
package com.galmelix.client.ui.works;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.galmelix.client.R;
import com.galmelix.client.adapter.EquipmentSelectAdapter;
import com.galmelix.client.adapter.ImageSearchAdapter;
import com.galmelix.client.base.BaseActivity;
import com.galmelix.client.bean.Equipment;
import com.galmelix.client.bean.ImagesSearch;
import com.ixnezo.net.NetResponse;
import com.ixnezo.net.RequestCallBack;
import com.ixnezo.util.LogOut;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageOptions;

/**  图片浏览带推送功能 竖版图片。 */

public class PhotoLookVerticalButtonActivity extends BaseActivity {
    private ImageView lookImage;
    private String imagePath;
    private String pid;
    private Button pushButton;
    private Button moreButton;
    private ImageView exitImage;
    private GridView worksGrid;
    private ListView equipmentListView;
    private CheckBox selectAllCheckBox;
    private View popupView;
    private PopupWindow popupWindow;
    /**
     * Both responses are appended here and the list is never cleared, so it is only reloaded while
     * it is still empty.
     */
    private List<Equipment> equipmentList = new ArrayList<>();
    private ImageSearchAdapter imageAdapter;
    private String selectedEquipmentId;
    private EquipmentSelectAdapter equipmentAdapter;
    /**
     * True from the first request until the second callback, so repeated taps cannot start
     * overlapping loads.
     */
    private boolean loadingEquipment;

    /**  启动activity 需要url  地址 和 pid   */
    public static void start25(Context context, String path, String pid) {
        // These extra keys must match the ones read back in initViews.
        Intent i = new Intent(context, PhotoLookVerticalButtonActivity.class);
        i.putExtra("imagePath", path);
        i.putExtra("pid", pid);
        context.startActivity(i);
    }

    @Override
    protected View createContentView() {
        return getLayoutInflater().inflate(R.layout.activity_photo_look_button, null);
    }

    @Override
    protected void initViews() {
        // The window is created once, and showPushPopup only reconfigures it on each opening.
        if (popupWindow == null) popupWindow = new PopupWindow(activity);
        pushButton = (Button) findViewById(R.id.btn_push_works);
        popupView = getLayoutInflater().inflate(R.layout.window_listview_push_works, null);
        exitImage = (ImageView) popupView.findViewById(R.id.iv_exit);
        equipmentListView = (ListView) popupView.findViewById(R.id.listview_popuwindow);
        selectAllCheckBox = (CheckBox) popupView.findViewById(R.id.ck_all_select);
        popupView.findViewById(R.id.layout_work_push).setVisibility(View.GONE);
        moreButton = (Button) popupView.findViewById(R.id.btn_more_push);
        worksGrid = (GridView) popupView.findViewById(R.id.grid_push_works);
        //适配器
        imageAdapter = new ImageSearchAdapter(activity);
        // The adapter gets moreButton and the checkbox from popupView, so popupView must be
        // inflated before this line.
        equipmentAdapter = new EquipmentSelectAdapter(activity, moreButton, selectAllCheckBox);
        imagePath = getIntent().getStringExtra("imagePath");
        pid = getIntent().getStringExtra("pid");
        LogOut.d(" 获取的图片地址 ", "  " + imagePath);
        lookImage = (ImageView) findViewById(R.id.image_look);
    }

    @Override
    protected void setupContent() {
        //获得屏幕尺寸
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        int screenWidth = outMetrics.widthPixels;
        int screenHeight = outMetrics.heightPixels;
        // For example, a 1080 px wide screen with a 48 px margin gives 1080 - 96 = 984. The float
        // division below then gives a height of 984 / 9 * 16 = 1749.33, stored as 1749.
        float photoWidth = screenWidth - getResources().getDimension(R.dimen.activity_vertical_margin) * 2;//获得图片宽 高
        float pro = 1080 / photoWidth;//比例
        //设置图片显示大小
        ViewGroup.LayoutParams params = lookImage.getLayoutParams();
        params.width = (int) photoWidth;       //图片最大显示宽
        params.height = (int) (photoWidth / 9 * 16);         //设置按16：9
        lookImage.setLayoutParams(params);
        //加载图片
        ImageLoader.getInstance().displayImage(imagePath, lookImage, ImageOptions.photoOptions());
        //点击图片退出
        lookImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        pushButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击推送 加载设备信息
                if (equipmentList.size() > 0) {
                    choosePushTarget();
                } else if (!loadingEquipment) {
                    loadEquipmentList();
                }
            }
        });
    }

    //加载设备信息
    private void loadEquipmentList() {
        loadingEquipment = true;
        dataManager.getEquipmentList(dataManager.getAccountid(), true, new RequestCallBack<List<Equipment>>() {
            @Override
            public void start() {
            }

            @Override
            public void finish(NetResponse<List<Equipment>> rsp) {
                // A failure or null content adds nothing, but the second request still runs either
                // way.
                if (rsp.netMsg.success) {
                    if (rsp.content != null) {
                        equipmentList.addAll(rsp.content);
                    }
                }
                //加载我自己创建的设备
                loadMyEquipment();
            }
        });
    }
    /**
     * 加载我的设备
     */
    private void loadMyEquipment() {
        dataManager.shearMyEquipment(true, new RequestCallBack<List<Equipment>>() {
            @Override
            public void start() {
            }

            @Override
            public void finish(NetResponse<List<Equipment>> rsp) {
                if (rsp.netMsg.success) {
                    if (rsp.content != null) {
                        equipmentList.addAll(rsp.content);
                    }
                }
                // The flag is cleared before the result is shown. The adapter gets the same list
                // object that later loads would append to.
                loadingEquipment = false;
                equipmentAdapter.setData(equipmentList);
                choosePushTarget();
            }
        });
    }

    private void choosePushTarget() {
        // This needs the adapter count, so it only works after setData. For example, 0 devices
        // shows a toast, 1 pushes at once, and 3 opens the selection popup.
        if (equipmentAdapter.getCount() == 0) {
            showToast("您还没有添加设备 请选取添加设备");
        } else {
            if (equipmentAdapter.getCount() > 1) {
                showPushPopup();
            } else {
                pushToEquipment();
            }
        }
    }

    private void pushToEquipment() {
        LogOut.d(" 当前adapter 有几条数据 ", " " + equipmentAdapter.getCount());
        // With several devices, the ids come from the adapter's current selection. With exactly
        // one, its e_id is used directly. choosePushTarget never calls this with zero devices.
        if (equipmentAdapter.getCount() > 1) {
            selectedEquipmentId = equipmentAdapter.getSelectedIds();
        } else {
            selectedEquipmentId = equipmentAdapter.getItem(0).e_id;
        }
        LogOut.d(" 获取的设备ID  ", " e_id " + selectedEquipmentId);
        // The popup is dismissed only after a successful push and only when it was opened, which
        // means there is more than one device. A failure gives the user no feedback here.
        dataManager.jpushEquipment(pid, selectedEquipmentId, "1", "1", new RequestCallBack<String>() {
            @Override
            public void start() {
            }

            @Override
            public void finish(NetResponse<String> rsp) {
                if (rsp.netMsg.success) {
                    if (equipmentAdapter.getCount() > 1) {
                        popupWindow.dismiss();
                    }
                }
            }
        });
    }
    @Override
    protected void onDestroy() {
        // The popup is dismissed first so its window is not left attached to an activity that is
        // being destroyed.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        super.onDestroy();
        // These lines drop the image reference and the cached bitmaps, because full-screen images
        // can hold a lot of memory.
        imagePath = null;
        lookImage.setImageDrawable(null);
        ImageLoader.getInstance().clearMemoryCache();
        System.gc();
    }


    private void showPushPopup() {
        // The grid shows a one-item list that holds only the image being viewed.
        worksGrid.setAdapter(imageAdapter);
        List<ImagesSearch> list = new ArrayList<>();
        ImagesSearch images = new ImagesSearch();
        images.image = imagePath;
        list.add(images);
        imageAdapter.setData(list);
        equipmentListView.setAdapter(equipmentAdapter);

        // Setting a listener again on each opening replaces the old one instead of adding to it. A
        // checked box selects every device, and an unchecked box clears the selection.
        selectAllCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectAllCheckBox.isChecked()) {
                    equipmentAdapter.selectAll();
                    equipmentAdapter.notifyDataSetChanged();
                }
                if (!selectAllCheckBox.isChecked()) {
                    equipmentAdapter.clearSelection();
                    equipmentAdapter.notifyDataSetChanged();
                }
            }
        });
        exitImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The order matters here. pushToEquipment reads the selected ids before the
                // request is sent, so the selection must be cleared only after that.
                pushToEquipment();
                popupWindow.dismiss();
                equipmentAdapter.clearSelection();
            }
        });

        popupWindow.setContentView(popupView);
        popupWindow.setFocusable(true);
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is what lets a PopupWindow react to outside touches and the back
        // key on older platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //设置popupWindowDisMiss 监听
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (!popupWindow.isShowing()) {
                    equipmentAdapter.clearSelection();
                }
            }
        });
        //popupwindow 的监听
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //判断点击区域 是否在popu区域内。 不是关闭popuwindow
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    if (!activity.isFinishing() && popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    return true;
                }
                return false;
            }
        });
        // The popup is placed at the top, below the status bar, so it does not cover the bar.
        popupWindow.showAtLocation(pushButton, Gravity.TOP, 0, getStatusBarHeight());
    }

    /**
     * 获取状态栏高度(像素)
     */
    private int getStatusBarHeight() {
        int result = 0;
        //获取状态栏高度的资源id
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    protected void hideFooter() {
        // The base class's footer is hidden for this full-screen viewer.
        footerView.setVisibility(View.GONE);
    }
}
