/*
 * Confirm-order screen that fills its views from the launching intent's extras and settles a
 * delivery address. It shows the cached address list first, then refreshes it from the network,
 * and lets the user add or pick an address in child screens. Submitting launches the pay screen. A
 * successful payment is passed back to the original caller as RESULT_OK before this screen closes.
 */
package com.galmelix.client.ui.igallery;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.base.BaseActivity;
import com.galmelix.client.bean.Address;
import com.galmelix.client.ui.user.AddOrEcitAddressActivity;
import com.galmelix.client.ui.user.TakeGoodsAddressActivity;
import com.ixnezo.net.NetResponse;
import com.ixnezo.net.RequestCallBack;

import java.util.List;

import unnamed.ImageOptions;
import unnamed.ImageDisplayer;

/**
 * 确认订单
 */
public class IGalleryAffirmOrderActivity extends BaseActivity {

    /**
     * Request codes for child screens; onActivityResult switches on them to tell the pay,
     * add-address and pick-address results apart.
     */
    private static final int REQUEST_PAY = 1;
    private static final int REQUEST_ADD_ADDRESS = 2;
    private static final int REQUEST_PICK_ADDRESS = 3;

    private TextView orderTypeText;//订单类型
    /**
     * While this prompt is visible the submit button refuses to continue, so its visibility
     * doubles as the "no address yet" flag.
     */
    private TextView defaultAddressText;//添加默认地址
    private TextView addressNameText;
    private TextView addressPhoneText;
    private TextView addressText;
    private TextView authorNameText;
    private ImageView workImageView;
    private TextView workTitleText;
    private TextView sellPriceText;
    private TextView purchaseNumText;
    private TextView moneyText;
    private EditText remarkInput;

    private String workImage;
    private String workName;
    private String workNum;
    private String price;
    private String shopName = "iGallery旗舰店";
    private String sellerType = "2";
    /**
     * Filled by showDefaultAddress or by a picked address, then handed to the pay screen; it stays
     * null until one of those runs.
     */
    private String addressId;
    private RelativeLayout addressLayout;
    private String sumPrice;
    private String iGalleryId;
    private String sourceType = "2";
    private String iGalleryAttribute;

    /**
     * The code argument is the caller's request code, and the caller receives RESULT_OK for it
     * once payment succeeds. The attribute is stored under the lowercase key "igalleryAttribute",
     * which initData must read with the same spelling.
     */
    public static void start(Activity activity, String workImage, String workName, String workNum, String price,
                             String iGalleryId,String iGalleryAttribute, String sumPrice, int code) {
        Intent intent = new Intent(activity, IGalleryAffirmOrderActivity.class);
        intent.putExtra("workImage", workImage);
        intent.putExtra("workName", workName);
        intent.putExtra("workNum", workNum);
        intent.putExtra("price", price);
        intent.putExtra("iGalleryId", iGalleryId);
        intent.putExtra("igalleryAttribute",iGalleryAttribute);
        intent.putExtra("sumPrice", sumPrice);
        activity.startActivityForResult(intent, code);
    }

    @Override
    protected View createContentView() {
        return getLayoutInflater().inflate(R.layout.activity_affirm_order, null);
    }

    @Override
    protected void releaseResources() {

    }

    @Override
    protected void bindViews() {
        orderTypeText = findViewById(R.id.tv_order_type);
        defaultAddressText = findViewById(R.id.tv_add_default_address);
        addressLayout =  findViewById(R.id.layout_address_collect);
        addressNameText = findViewById(R.id.tv_address_name);
        addressPhoneText = findViewById(R.id.tv_address_phone);
        addressText = findViewById(R.id.tv_address);
        authorNameText = findViewById(R.id.tv_author_name);
        workImageView = findViewById(R.id.iv_work_order_photo);
        workTitleText = findViewById(R.id.tv_work_title_order);
        sellPriceText = findViewById(R.id.tv_work_sell_price);
        purchaseNumText = findViewById(R.id.tv_purchase_num);
        moneyText = findViewById(R.id.tv_money_number);
        remarkInput = findViewById(R.id.et_order_ramark);
    }

    @Override
    protected void initData() {
        orderTypeText.setText("终端显示设备");
        // Key spelling must match the putExtra in start, or this reads null.
        iGalleryAttribute = getIntent().getStringExtra("igalleryAttribute");

        workImage = getIntent().getStringExtra("workImage");
        workName = getIntent().getStringExtra("workName");
        workNum = getIntent().getStringExtra("workNum");
        iGalleryId = getIntent().getStringExtra("iGalleryId");

        // The sumPrice extra fills the per-item price field, while the price extra below fills the
        // total field and is the amount sent to payment.
        sumPrice = getIntent().getStringExtra("sumPrice");
        if (sumPrice != null) {
            sellPriceText.setText(sumPrice);
        }
        if (workNum != null) {
            purchaseNumText.setText(workNum + "");
        }
        price = getIntent().getStringExtra("price");
        moneyText.setText(price);
        workTitleText.setText(workName);
        authorNameText.setText(shopName);
        ImageDisplayer.getInstance().display(workImage, workImageView, ImageOptions.displayOptions());
        defaultAddressText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddOrEcitAddressActivity.startActivityForResult(activity, "", REQUEST_ADD_ADDRESS);
            }
        });
        findViewById(R.id.btn_order_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks the prompt rather than addressId, so submission depends only on whether
                // an address view has replaced the prompt.
                if (defaultAddressText.getVisibility() == View.VISIBLE) {
                    showToast("请选择默认地址");
                } else {
                    String remark = remarkInput.getText().toString();
                    // Sends the current addressId, the remark text and the work details, using
                    // REQUEST_PAY so the result is routed to the pay branch below.
                    IGalleryWorksTruePayActivity.start23(activity, addressId, price, sellerType, workImage, workName, shopName,
                            remark,iGalleryId, iGalleryAttribute, workNum, REQUEST_PAY);
                }
            }
        });
        // Cache first, so a default address can appear immediately; the network call then
        // overwrites it if it finds a default address.
        loadCachedAddress();
        loadAddressList();

        addressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TakeGoodsAddressActivity.startActivityForResult(activity, "activity", REQUEST_PICK_ADDRESS);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed child screens are ignored, so the current address and inputs stay as
        // they were.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PAY:
                    // Passes payment success up to whoever launched this screen, then closes the
                    // confirm step.
                    setResult(Activity.RESULT_OK);
                    finish();
                    break;
                case REQUEST_ADD_ADDRESS:
                    // The new address is not returned directly, so the list is reloaded to pick up
                    // a default address if one now exists.
                    loadAddressList();
                    break;
                case REQUEST_PICK_ADDRESS:
                    if (data != null) {
                        // The pick screen returns the whole Address under the "Address" key, and
                        // its id replaces any default id for payment.
                        Address address = (Address) data.getSerializableExtra("Address");
                        addressId = address.a_id;
                        addressNameText.setText(address.name);
                        addressPhoneText.setText(address.tel);
                        addressText.setText(address.sheng+address.shi+address.qu+address.address);
                    }
                    break;
            }
        }
    }


    private void loadAddressList() {
        dao.addressList(new RequestCallBack<List<Address>>() {
            @Override
            public void start() {
            }

            @Override
            public void finish(NetResponse<List<Address>> response) {
                // A failed request, null content or an empty list leaves the current display
                // untouched.
                if (response.netMsg.success && response.content != null) {
                    if (response.content.size() > 0) {
                        showDefaultAddress(response.content);
                    }
                }
            }
        });
    }

    private void loadCachedAddress() {
        List<Address> cached = dao.addressListCache();
        if (cached != null) {
            showDefaultAddress(cached);
        }
    }

    private void showDefaultAddress(List<Address> addressList) {
        // The first entry whose home field is "1" wins and the loop returns. For example, in a
        // list of three where the second is "1", the second is shown and the third is never
        // checked. If none match, the add-address prompt stays visible and submission stays
        // blocked.
        for (int i = 0; i < addressList.size(); i++) {
            Address address = addressList.get(i);
            if(address.home.equals("1")){
                defaultAddressText.setVisibility(View.GONE);
                addressLayout.setVisibility(View.VISIBLE);
                addressId = address.a_id;
                addressNameText.setText(address.name);
                addressPhoneText.setText(address.tel);
                // Joins the four parts without separators, exactly as the pick-address branch
                // does.
                addressText.setText(address.sheng + address.shi + address.qu + address.address);
                return;
            }
        }
    }

}
