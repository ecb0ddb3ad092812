/*
 * Shows one image at screen width in a 9:16 shape and lets the user push it, by the id passed at
 * launch, to one or more devices. A tap on the push button loads the device list through two
 * chained queries that both append to equipmentList. The loadingEquipment flag keeps repeat taps
 * from starting a second load while one runs. After loading, showPushChoice picks a route by
 * device count: a toast for none, a direct push for one, or a full-screen popup with a device list
 * and a select-all box for more. initView must run before initData and the loads, since it builds
 * the popup views and both adapters they use.
 */
package com.galmelix.client.ui.works;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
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
import com.ixnezo.net.NetResponse;
import com.ixnezo.net.RequestCallBack;
import com.ixnezo.util.LogOut;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageOptions;
import unnamed.PictureLoader;

public class PhotoLookHorizontalButtonActivity extends BaseActivity {

  /**
   * Starts this screen with the image to show and the id that the push request sends; initView
   * reads both back under the same extra keys.
   */
  public static void launch(Context context, String imagePath, String pid) {
    Intent intent = new Intent(context, PhotoLookHorizontalButtonActivity.class);
    intent.putExtra("imagePath", imagePath);
    intent.putExtra("pid", pid);
    context.startActivity(intent);
  }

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
   * Devices from both queries. It starts empty and only grows, and its size decides whether a tap
   * on the push button loads devices or shows the choice.
   */
  private List<Equipment> equipmentList = new ArrayList<>();
  private View popupView;
  private PopupWindow popupWindow;
  private ImageView exitView;
  private String pushId;
  private ImageSearchAdapter imagesSearchAdapter;
  /**
   * Set when the first query is sent and cleared only when the second one finishes, whatever
   * either returns.
   */
  private boolean loadingEquipment;

  @Override
  protected View createContentView() {
    return getLayoutInflater().inflate(R.layout.activity_photo_look_button, null);
  }

  @Override
  protected void initView() {
    // The popup is created once and reused; showPushPopup sets its content and listeners again
    // each time it opens.
    if (popupWindow == null) {
      popupWindow = new PopupWindow(activity);
    }
    pushWorksButton = (Button) findViewById(R.id.btn_push_works);
    popupView = getLayoutInflater().inflate(R.layout.window_listview_push_works, null);
    exitView = (ImageView) popupView.findViewById(R.id.iv_exit);
    equipmentListView = (ListView) popupView.findViewById(R.id.listview_popuwindow);
    selectAllCheckBox = (CheckBox) popupView.findViewById(R.id.ck_all_select);
    // The layout_work_push part of the shared popup layout is not used on this screen.
    popupView.findViewById(R.id.layout_work_push).setVisibility(View.GONE);
    morePushButton = (Button) popupView.findViewById(R.id.btn_more_push);
    worksGridView = (GridView) popupView.findViewById(R.id.grid_push_works);
    imagesSearchAdapter = new ImageSearchAdapter(activity);
    // The adapter gets the popup's push button and select-all box as well as the context.
    equipmentAdapter = new EquipmentSelectAdapter(activity, morePushButton, selectAllCheckBox);
    imagePath = getIntent().getStringExtra("imagePath");
    pushId = getIntent().getStringExtra("pid");
    LogOut.d(" 获取的图片地址 ", "  " + imagePath);
    imageView = (ImageView) findViewById(R.id.image_look);
  }

  @Override
  protected void initData() {
    WindowManager wm = getWindowManager();
    DisplayMetrics dm = new DisplayMetrics();
    wm.getDefaultDisplay().getMetrics(dm);
    int width = dm.widthPixels;
    int height = dm.heightPixels;
    // Fit the image to the screen width minus margins, with a 9:16 aspect ratio
    float widhtDp = width - getResources().getDimension(R.dimen.activity_vertical_margin) * 2;
    float heightDp = 1080 / widhtDp;
    // getDimension returns pixels, so widhtDp is in pixels. For example, on a 1080-pixel-wide
    // screen with a 48-pixel margin it is 1080 - 96 = 984, and the height becomes (int)(984 / 9 *
    // 16) = 1749.
    ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
    layoutParams.width = (int) (widhtDp);
    layoutParams.height = (int) (widhtDp / 9 * 16);
    imageView.setLayoutParams(layoutParams);

    PictureLoader.getInstance().displayImage(imagePath, imageView, ImageOptions.defaultOptions());
    // A tap on the image closes the screen.
    imageView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    pushWorksButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // A non-empty list means a load has already brought devices, so the choice is shown
        // without querying again. An empty list with no load running starts one, and a tap during
        // a load does nothing. If both queries bring no devices, the list stays empty and the next
        // tap queries again.
        if (equipmentList.size() > 0) {
          showPushChoice();
        } else if (!loadingEquipment) {
          loadEquipmentList();
        }
      }
    });
  }

  @Override
  protected void onDestroy() {
    // The popup is dismissed before the activity goes away so that its window is not left on a
    // destroyed activity. After that, the image is detached and the loader's memory is cleared.
    if (popupWindow != null && popupWindow.isShowing()) {
      popupWindow.dismiss();
    }
    super.onDestroy();
    imageView.setImageDrawable(null);
    PictureLoader.getInstance().clearMemory();
    System.gc();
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
                // The results are appended, not assigned, so the second query's devices join these
                // ones.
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
        // The flag is cleared only after both queries, so a tap in between cannot start an
        // overlapping load. The adapter then gets the shared list, and the later choices read the
        // adapter's count.
        loadingEquipment = false;
        equipmentAdapter.setData(equipmentList);
        showPushChoice();
      }
    });
  }

  private void showPushChoice() {
    // For example, 0 devices shows a toast asking the user to add one, 3 devices open the popup,
    // and exactly 1 device gets the image pushed at once.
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
    // With several devices, the ids come from the user's checks in the popup. With one device,
    // that device's e_id is used directly. The adapter must hold at least one item by this point.
    if (equipmentAdapter.getCount() > 1) {
      selectedEquipmentId = equipmentAdapter.getSelectedIds();

    } else {
      selectedEquipmentId = equipmentAdapter.getItem(0).e_id;
    }
    LogOut.d(" 获取的设备ID  ", " e_id " + selectedEquipmentId);
    queryHandler
        .jpushEquipment(pushId, selectedEquipmentId, "1", "1",
            new RequestCallBack<String>() {
              @Override public void start() {

              }

              @Override public void finish(NetResponse<String> response) {
                // The popup is open only when there are several devices, so a push to a single
                // device has nothing to dismiss.
                if (response.netMsg.success ) {
                  if(equipmentAdapter.getCount() > 1 )
                  popupWindow.dismiss();
                }
              }
            });
  }

  private void showPushPopup() {
    // The grid shows a single entry, this screen's image, as the item being pushed.
    equipmentListView.setAdapter(equipmentAdapter);
    worksGridView.setAdapter(imagesSearchAdapter);
    List<ImagesSearch> imagesSearchList = new ArrayList<>();
    ImagesSearch imagesSearch = new ImagesSearch();
    imagesSearch.image = imagePath;
    imagesSearchList.add(imagesSearch);
    imagesSearchAdapter.setData(imagesSearchList);
    equipmentListView.setAdapter(equipmentAdapter);
    // Each opening sets these listeners again, replacing the earlier ones. Checking the box
    // selects every device, unchecking it clears them all, and either way the list is refreshed.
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
    // The push reads the selected ids synchronously, so it must run before clearSelection; in the
    // other order, the request would be built after the selection was wiped.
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
    // Clearing on dismiss means the next opening starts with nothing selected, whichever way the
    // popup was closed.
    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
      @Override public void onDismiss() {
        if (!popupWindow.isShowing()) {
          equipmentAdapter.clearSelection();
        }
      }
    });
    // Touches outside the popup are consumed and close it, unless the activity is already
    // finishing. All other touches go on to the popup's views.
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
    // The popup fills the screen, anchored at the top and moved down by the status bar height so
    // that it starts below the bar.
    popupWindow.showAtLocation(pushWorksButton, Gravity.TOP, 0, getStatusBarHeight());
  }

  private int getStatusBarHeight() {
    // Looks up the platform's own status bar dimension by name. getIdentifier returns 0 when no
    // such resource exists, which gives an offset of 0.
    int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
    if (resourceId > 0) {
      return getResources().getDimensionPixelSize(resourceId);
    } else {
      return 0;
    }
  }

  @Override
  protected void hideHeader() {
    // headerView belongs to BaseActivity; on this screen it is always hidden.
    headerView.setVisibility(View.GONE);
  }
}
