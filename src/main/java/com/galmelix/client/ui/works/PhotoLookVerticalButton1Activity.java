/*
 * Shows one image with rounded corners at screen width in a 9:16 shape, and pushes it by the
 * launch id to the user's devices. A loading indicator covers the image load and is hidden whether
 * the load succeeds or fails. The push button starts a device load through two chained queries,
 * guarded by loadingEquipment. showPushChoice then shows a toast, pushes directly or opens a
 * full-screen selection popup, depending on how many devices came back. initView has to run first,
 * since it reads the launch extras and builds the popup views and adapters that the later steps
 * share.
 */
package com.galmelix.client.ui.works;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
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
import com.galmelix.client.adapter.ImageSearchAdapter;
import com.galmelix.client.adapter.EquipmentSelectAdapter;
import com.galmelix.client.base.BaseActivity;
import com.galmelix.client.bean.Equipment;
import com.galmelix.client.bean.ImagesSearch;
import com.galmelix.client.util.RoundedCornersTransform;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.ixnezo.net.NetResponse;
import com.ixnezo.net.RequestCallBack;
import com.ixnezo.util.LogOut;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageRequests;
import unnamed.ImageResource;
import unnamed.ImageTransition;
import unnamed.ImageDisplayTarget;
import unnamed.PictureLoader;

public class PhotoLookVerticalButton1Activity extends BaseActivity {

  private ImageView imageView;
  private Button pushWorksButton;
  private Button morePushButton;
  private CheckBox selectAllCheckBox;
  private GridView worksGridView;
  private String imagePath;
  private String selectedEquipmentId;
  private ListView equipmentListView;
  private EquipmentSelectAdapter equipmentAdapter;
  /**
   * Filled by both device queries and never emptied. While it is empty, a tap on the push button
   * triggers a load instead of the choice.
   */
  private List<Equipment> equipmentList = new ArrayList<>();
  private View popupView;
  private PopupWindow popupWindow;
  private ImageView exitView;
  private String pushId;
  private ImageSearchAdapter imagesSearchAdapter;
  /**
   * True while the chained device queries are in flight; it blocks a second load from starting on
   * repeat taps.
   */
  private boolean loadingEquipment;

  /**
   * Opens this screen; the two extras are read back in initView under the same keys.
   */
  public static void launch(Context context, String imagePath, String pid) {
    Intent intent = new Intent(context, PhotoLookVerticalButton1Activity.class);
    intent.putExtra("imagePath", imagePath);
    intent.putExtra("pid", pid);
    context.startActivity(intent);
  }

  @Override
  protected View createContentView() {
    return getLayoutInflater().inflate(R.layout.activity_photo_look_button, null);
  }

  @Override
  protected void initView() {
    // Built only once and reused for each later opening of the device choice.
    if (popupWindow == null) {
      popupWindow = new PopupWindow(activity);
    }
    pushWorksButton = (Button) findViewById(R.id.btn_push_works);
    popupView = getLayoutInflater().inflate(R.layout.window_listview_push_works, null);
    exitView = (ImageView) popupView.findViewById(R.id.iv_exit);
    equipmentListView = (ListView) popupView.findViewById(R.id.listview_popuwindow);
    selectAllCheckBox = (CheckBox) popupView.findViewById(R.id.ck_all_select);
    // This screen hides the layout_work_push section of the shared popup layout.
    popupView.findViewById(R.id.layout_work_push).setVisibility(View.GONE);
    morePushButton = (Button) popupView.findViewById(R.id.btn_more_push);
    worksGridView = (GridView) popupView.findViewById(R.id.grid_push_works);
    imagesSearchAdapter = new ImageSearchAdapter(activity);
    // The popup's push button and select-all box are handed to the adapter along with the context.
    equipmentAdapter = new EquipmentSelectAdapter(activity, morePushButton, selectAllCheckBox);
    imagePath = getIntent().getStringExtra("imagePath");
    pushId = getIntent().getStringExtra("pid");
    LogOut.d(" 获取的图片地址 ", "  " + imagePath);
    imageView = (ImageView) findViewById(R.id.image_look);
  }

  @Override
  protected void initData() {
    // Paired with hideLoading in setResource, which runs once the bitmap is set on the view, or in
    // onLoadFailed when it cannot be loaded.
    showLoading();
    WindowManager wm = getWindowManager();
    DisplayMetrics dm = new DisplayMetrics();
    wm.getDefaultDisplay().getMetrics(dm);
    int width = dm.widthPixels;
    int height = dm.heightPixels;
    // Fit the image to the screen width minus margins, with a 9:16 aspect ratio
    float widhtDp = width - getResources().getDimension(R.dimen.activity_vertical_margin) * 2;
    float heightDp = 1080 / widhtDp;
    // The margin comes from getDimension in pixels. For example, a 720-pixel screen with a
    // 32-pixel margin gives 720 - 64 = 656 wide, and (int)(656 / 9 * 16) = 1166 high.
    ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
    layoutParams.width = (int) (widhtDp);
    layoutParams.height = (int) (widhtDp / 9 * 16);
    imageView.setLayoutParams(layoutParams);
    // The image is fetched as a bitmap and passed through RoundedCornersTransform before it is
    // shown. The custom target lets the indicator be hidden exactly when the load ends.
    ImageRequests.with(activity).load(imagePath).asBitmap().transform(new BitmapTransformation[] { new RoundedCornersTransform(activity, 90) }).into(new ImageDisplayTarget(imageView) {
      // The result arrives as a plain Object and is cast and forwarded to setResource, so showing
      // the bitmap and hiding the indicator happen in one place.
      @Override public void onResourceReady(Object resource, ImageTransition transition) {
        setResource((ImageResource) resource, transition);
      }

      @Override
      public void setResource(ImageResource imageResource, ImageTransition<? super ImageResource> transition) {
        super.setResource(imageResource, transition);
        // The image is shown, so the loading indicator can go
        hideLoading();
      }

      @Override
      public void onLoadFailed(Drawable errorDrawable) {
        // A failed load hides the indicator as well; errorDrawable is not put on the view.
        hideLoading();
      }
    });
    imageView.setOnClickListener(new View.OnClickListener() {
      // Tapping the image closes the screen.
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    pushWorksButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The devices are shown straight away if a load already found some. If not, a new load
        // starts, but only when none is running. A list left empty by two empty replies makes the
        // next tap query again.
        if (equipmentList.size() > 0) {
          showPushChoice();
        } else if (!loadingEquipment) {
          loadEquipmentList();
        }
      }
    });
  }

  /**
   * The second query runs whether or not this one succeeds, so a failed or empty first list still
   * lets the devices of the second be offered.
   */
  private void loadEquipmentList() {
    loadingEquipment = true;
    queryHandler.getEquipmentList(queryHandler.getAccountid(),
        true, new RequestCallBack<List<Equipment>>() {
          @Override public void start() {

          }

          @Override public void finish(NetResponse<List<Equipment>> response) {
            if (response.netMsg.success) {
              if (response.content != null) {
                // The devices are appended so that the second query adds its devices to these.
                equipmentList.addAll(response.content);
              }
            }
            loadMyEquipment();
          }
        });
  }

  private void loadMyEquipment() {
    queryHandler.shearMyEquipment(true, new RequestCallBack<List<Equipment>>() {
      @Override public void start() {

      }

      @Override public void finish(NetResponse<List<Equipment>> response) {
        if (response.netMsg.success) {
          if (response.content != null) {
            equipmentList.addAll(response.content);
          }
        }
        // The flag drops only after both replies, and then the adapter takes the combined list.
        // showPushChoice works from the adapter's count, not from equipmentList.
        loadingEquipment = false;
        equipmentAdapter.setData(equipmentList);
        showPushChoice();
      }
    });
  }

  private void showPushChoice() {
    // For example, with 0 devices a toast asks the user to add one, with 2 or more the popup
    // opens, and with exactly 1 the push goes out without asking.
    if (equipmentAdapter.getCount() == 0) {
      showToast("您还没有添加设备 请选取添加设备");
    } else if (equipmentAdapter.getCount() > 1) {
      showPushPopup();
    } else {
      pushToSelectedEquipment();
    }
  }

  private void pushToSelectedEquipment() {
    LogOut.d(" 当前adapter 有几条数据 ", " " + equipmentAdapter.getCount());
    // Several devices means the ids are taken from the popup's checked rows. A single device is
    // pushed by its own e_id. This relies on setData having given the adapter at least one item.
    if (equipmentAdapter.getCount() > 1) {
      selectedEquipmentId = equipmentAdapter.getSelectedIds();

    } else {
      selectedEquipmentId = equipmentAdapter.getItem(0).e_id;
    }
    LogOut.d(" 获取的设备ID  ", " e_id " + selectedEquipmentId);
    queryHandler
        .jpushEquipment(pushId, selectedEquipmentId,
            "1", "1",
            new RequestCallBack<String>() {
              @Override public void start() {

              }

              @Override public void finish(NetResponse<String> response) {
                // A one-device push never opened the popup, so it is dismissed only in the
                // multi-device case.
                if (response.netMsg.success ) {
                  if(equipmentAdapter.getCount() > 1 )
                    popupWindow.dismiss();
                }
              }
            });
  }

  @Override
  protected void onDestroy() {
    // The open popup is closed before the activity is torn down. The image is then detached, the
    // loader memory is cleared, and ImageRequests.clear is called for imageView.
    if (popupWindow != null && popupWindow.isShowing()) {
      popupWindow.dismiss();
    }
    super.onDestroy();
    imagePath = null;
    imageView.setImageDrawable(null);
    PictureLoader.getInstance().clearMemory();
    ImageRequests.clear(imageView);
    System.gc();
  }

  private void showPushPopup() {
    // The grid gets a one-item list holding this screen's image path.
    worksGridView.setAdapter(imagesSearchAdapter);
    List<ImagesSearch> imagesSearchList = new ArrayList<>();
    ImagesSearch imagesSearch = new ImagesSearch();
    imagesSearch.image = imagePath;
    imagesSearchList.add(imagesSearch);
    imagesSearchAdapter.setData(imagesSearchList);
    equipmentListView.setAdapter(equipmentAdapter);
    // Each call installs these listeners afresh over the earlier ones. The checkbox state after
    // the click decides between selecting every device and clearing them all.
    selectAllCheckBox.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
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
    exitView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        popupWindow.dismiss();
      }
    });
    // pushToSelectedEquipment collects the selected ids as soon as it is called, so it has to come
    // before clearSelection. Reversing the two would build the push after the checks were gone.
    morePushButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        pushToSelectedEquipment();
        popupWindow.dismiss();
        equipmentAdapter.clearSelection();
      }
    });

    popupWindow.setContentView(popupView);
    popupWindow.setFocusable(true);
    popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    popupWindow.setOutsideTouchable(true);
    // 设置可触摸弹出框以外区域
    popupWindow.setBackgroundDrawable(new BitmapDrawable());
    // Any way of closing the popup clears the checks, so the next opening starts blank.
    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
      @Override public void onDismiss() {
        if (!popupWindow.isShowing()) {
          equipmentAdapter.clearSelection();
        }
      }
    });
    // An outside touch is swallowed and closes the popup if the activity is not finishing and the
    // popup is still showing. Any other touch is left to the popup.
    popupWindow.setTouchInterceptor(new View.OnTouchListener() {
      @SuppressLint("ClickableViewAccessibility") @Override
      public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
          if (!activity.isFinishing()
              && popupWindow != null
              && popupWindow.isShowing()) {
            popupWindow.dismiss();
          }
          return true;
        }
        return false;
      }
    });
    // Matching parent in both directions, pinned to the top and offset by the status bar height so
    // that the content sits under the bar.
    popupWindow.showAtLocation(pushWorksButton, Gravity.TOP, 0, getStatusBarHeight());
  }

  private int getStatusBarHeight() {
    // A name lookup of the platform's status bar height. A missing resource yields id 0, and then
    // the offset is 0.
    int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
    if (resourceId > 0) {
      return getResources().getDimensionPixelSize(resourceId);
    } else {
      return 0;
    }
  }

  @Override
  protected void hideHeader() {
    // This screen never shows the header that BaseActivity provides.
    headerView.setVisibility(View.GONE);
  }
}
