/*
 * Shows the user's devices in a two-column pull-to-refresh grid and lets the user add a device by
 * opening the QR code scanner once camera permission is in place. initContentView wires the views
 * and starts a refresh at once, so the first load runs through the refresh listener. Refresh calls
 * loadEquipments(true), which replaces the adapter's data. Load-more calls loadEquipments(false),
 * which appends, and only when the network is available. The add button calls openCamera, which
 * opens QrcodeActivity directly, shows a dialog that leads to the app's settings page, or requests
 * the permission; onRequestPermissionsResult finishes that request.
 */
package com.galmelix.client.ui.igallery;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.EquipmentnewAdapter;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.bean.newbean.EquipmentBean;
import com.galmelix.client.ui.QrcodeActivity;
import com.common.core.refresh.RefreshListenerAdapter;
import com.common.core.refresh.TwinklingRefreshLayout;
import com.common.core.utils.DensityUtils;
import com.common.core.utils.NetworkUtils;
import com.common.core.view.RecycleViewDivider;
import com.ixnezo.util.LogOut;

import java.util.ArrayList;
import java.util.Random;

public class MyNewEquipmentActivity extends IGalleryBaseActivity {

    /**
     * Request code handed to QrcodeActivity.startForResult on every path that opens the scanner.
     */
    private static final int QRCODE_REQUEST_CODE = 1;

    /**
     * Must match the case checked in onRequestPermissionsResult, or a granted permission never
     * opens the scanner.
     */
    private static final int CAMERA_PERMISSION_REQUEST_CODE = 7;

    private TwinklingRefreshLayout refreshLayout;

    private RecyclerView recyclerView;

    private EquipmentnewAdapter adapter;

    /**
     * One list shared by all loads; loadEquipments clears it at the start of each call before
     * refilling it.
     */
    private ArrayList<EquipmentBean> equipmentList = new ArrayList<EquipmentBean>();

    private Button addDeviceButton;

    /**
     * Each entry's title is this prefix plus its loop index, so entry 3 gets the prefix followed
     * by "3".
     */
    private String titlePrefix = "我的画屏";

    /**
     * Read in step with authoriseValues through index i % 6, so entry 7 gets share type
     * shareTypes[1] = 2 and authorisation "1", and entries 6 to 9 repeat the values of entries 0
     * to 3.
     */
    int[] shareTypes = {1,2,1,2,1,2} ;
    String[] authoriseValues = {"0","1","2","0","1","2"};
    public MyNewEquipmentActivity() {
    }

    /**
     * 进入
     *
     * @param activity
     */
    public static void start(Activity activity) {
        // Plain launch with no extras and no result expected.
        Intent intent = new Intent(activity, MyNewEquipmentActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Uses the fragment's host activity as the context, so the fragment must be attached when this
     * is called.
     */
    public static void start(Fragment fragment) {
        Intent intent = new Intent(fragment.getActivity(), MyNewEquipmentActivity.class);
        fragment.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_equipment_new;
    }

    @Override
    protected void initContentView() {
        refreshLayout = (TwinklingRefreshLayout) contentView.findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerview);

        // Two columns per row, scrolling vertically.
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 2, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // Adds a 5 dp divider in colour f9f9f9 between items.
        recyclerView.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.VERTICAL,
                DensityUtils.dipToPx(5), getResources().getColor(R.color.color_f9f9f9)));

        adapter = new EquipmentnewAdapter(mActivity);

        recyclerView.setAdapter(adapter);
        addDeviceButton = (Button) contentView.findViewById(R.id.add_deice);

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            //刷新
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // Ends any load-more still running so the two indicators are never active
                // together.
                MyNewEquipmentActivity.this.refreshLayout.finishLoadmore();
                loadEquipments(true);
            }

            //加载更多

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                // Ends any refresh still running before the load-more starts.
                MyNewEquipmentActivity.this.refreshLayout.finishRefreshing();
                if (NetworkUtils.isNetworkAvailable()) {
                    loadEquipments(false);
                } else {
                    showToast(R.string.public_loading_net_null_errtxt);
                    // Without network no load runs, so the load-more indicator is closed here or
                    // it would keep spinning.
                    MyNewEquipmentActivity.this.refreshLayout.finishLoadmore();
                }
            }
        });

        // Fires the refresh listener, which performs the first load.
        refreshLayout.startRefresh();

        addDeviceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCamera();
            }
        });

    }

    /**
     * Builds ten entries with fixed gallery id "335" and device id "10309", and types and titles
     * taken from the fields, then hands them to the adapter. It closes both indicators because
     * either the refresh or the load-more handler may have called it.
     */
    private void loadEquipments(boolean isRefersh) {
        equipmentList.clear();
        EquipmentBean equipmentBean;
        Random random = new Random();

        for (int i = 0; i <10; i++) {

            equipmentBean = new EquipmentBean();
            equipmentBean.setArtGalleryId("335");
            equipmentBean.setshare_type(shareTypes[i%6]);
            equipmentBean.setauthoris(authoriseValues[i%6]);
            equipmentBean.settitle(titlePrefix+i);
            equipmentBean.sete_id("10309");
            equipmentList.add(equipmentBean);
        }
        // true replaces the adapter's list. false appends, so each load-more adds another ten
        // entries titled with indices 0 to 9 again.
        if (isRefersh) {
            adapter.setData(equipmentList);
        } else {
            adapter.addData(equipmentList);
        }
        refreshLayout.finishLoadmore();
        refreshLayout.finishRefreshing();
    }

    private void openCamera() {
        LogOut.d("Build.VERSION.SDK_INT=", Build.VERSION.SDK_INT + "");
        // From API 23 the camera permission is granted at run time and must be checked; below that
        // it is granted at install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permission = ContextCompat.checkSelfPermission(MyNewEquipmentActivity.this, Manifest.permission.CAMERA);
            // i is 1 when the permission is missing and 0 when it is granted.
            int i = permission != PackageManager.PERMISSION_GRANTED ? 1 : 0;
            LogOut.d("i =" + permission, " 授权返回值为： " + PackageManager.PERMISSION_GRANTED);
            String s = Build.MODEL;
            if (i != 0) {
                // True when the user has denied the permission before without choosing never to be
                // asked again; that case shows the dialog, and any other missing-permission case
                // requests the permission.
                if (ActivityCompat.shouldShowRequestPermissionRationale(MyNewEquipmentActivity.this, Manifest
                        .permission.CAMERA)) {
                    new AlertDialog.Builder(MyNewEquipmentActivity.this)
                            .setMessage("您已经拒绝Lumora画屏开启拍照权限,请手动开启")
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent();
                                    // This settings action, with a package URI, opens this app's
                                    // details page, where the user can turn the permission on by
                                    // hand.
                                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                                    startActivity(intent);
                                }
                            })
                            .setNegativeButton("Cancel", null)
                            .create().show();
                } else {
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST_CODE);
                }
            } else {
                // The permission is already granted, so the scanner opens straight away.
                QrcodeActivity.startForResult(MyNewEquipmentActivity.this, QRCODE_REQUEST_CODE);
            }
        } else {
            //6.0以下
            QrcodeActivity.startForResult(MyNewEquipmentActivity.this, QRCODE_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case CAMERA_PERMISSION_REQUEST_CODE: {
                // grantResults is empty when the request is interrupted, so that case counts as a
                // denial and shows the dialog.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    QrcodeActivity.startForResult(MyNewEquipmentActivity.this, QRCODE_REQUEST_CODE);
                } else {
                    // Unlike the dialog in openCamera, neither button takes any action here; both
                    // only close it.
                    new AlertDialog.Builder(MyNewEquipmentActivity.this)
                            .setMessage("您已经拒绝Lumora画屏开启拍照权限,请手动开启")
                            .setPositiveButton("OK", null)
                            .setNegativeButton("Cancel", null)
                            .create().show();
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * No further listeners are needed; the button and refresh listeners are set in
     * initContentView.
     */
    @Override
    protected void setContentListener() {

    }

}
