/*
 * Confirms a purchase of a work before payment. It reads the work's details from the launching
 * intent, shows them next to a delivery address, and passes everything to the payment screen. The
 * address comes first from addressApi's cache and then from the network, and both go through
 * showAddress. The "add default address" placeholder stays visible until an address is found, and
 * while it shows, submit will not proceed. Child screens report back through onActivityResult, and
 * a successful payment closes this screen with RESULT_OK for the caller.
 */
package com.galmelix.client.ui.works;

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
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import unnamed.ImageOptions;

public class AffirmOrderActivity extends BaseActivity {

    /**
     * Request codes that tell onActivityResult which child screen returned.
     */
    private static final int REQUEST_PAY = 1;
    private static final int REQUEST_ADD_ADDRESS = 2;
    private static final int REQUEST_TAKE_GOODS_ADDRESS = 3;

    private String orderType;
    private String collectNumStr;
    private String collectionNum;

    private TextView orderTypeText;
    private TextView purchaseNumText;
    /**
     * Passed unchanged to the payment screen; nothing here reassigns it.
     */
    private String payType = "2";
    private String sourceType = "2";

    private String userId;
    private String productId;
    private String workImageUrl;
    private String workName;
    private String workNum;
    private String price;
    private String authorName;
    /**
     * Set from the default address or from one picked in the address list, then passed as is to
     * the payment screen.
     */
    private String addressId;

    private TextView defaultAddressText;

    private RelativeLayout addressLayout;
    private TextView addressNameText;
    private TextView addressPhoneText;
    private TextView addressText;

    private TextView authorNameText;

    private ImageView workImageView;
    private TextView workTitleText;

    private TextView sellPriceText;
    private TextView totalMoneyText;

    private EditText remarkInput;

    /**
     * Packs the arguments under the extra keys that initData reads back. The author name travels
     * under "auhorName", so both sides must keep that exact key. The caller receives requestCode
     * with RESULT_OK once payment succeeds.
     */
    public static void start(Activity activity, String uid, String pid, String image, String workName,
                               String workNum, String price, String author, String collectionNum,String collectNumStr, int requestCode) {

        Intent intent = new Intent(activity, AffirmOrderActivity.class);
        intent.putExtra("uid", uid); intent.putExtra("p_id", pid); intent.putExtra("workImage", image);
        intent.putExtra("workName", workName); intent.putExtra("workNum", workNum); intent.putExtra("price", price);
        intent.putExtra("auhorName", author); intent.putExtra("CollectionNum",collectionNum);intent.putExtra("collectNumStr",collectNumStr);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected View createView() {

        return getLayoutInflater().inflate(R.layout.activity_affirm_order, null);
    }

    @Override
    protected void findViews() {

        orderTypeText = (TextView) findViewById(R.id.tv_order_type);
        defaultAddressText = (TextView) findViewById(R.id.tv_add_default_address);

        addressLayout = (RelativeLayout) findViewById(R.id.layout_address_collect);

        addressNameText = (TextView) findViewById(R.id.tv_address_name);
        addressPhoneText = (TextView) findViewById(R.id.tv_address_phone);
        addressText = (TextView) findViewById(R.id.tv_address);

        authorNameText = (TextView) findViewById(R.id.tv_author_name);

        workImageView = (ImageView) findViewById(R.id.iv_work_order_photo);
        workTitleText = (TextView) findViewById(R.id.tv_work_title_order);

        sellPriceText = (TextView) findViewById(R.id.tv_work_sell_price);
        purchaseNumText = (TextView) findViewById(R.id.tv_purchase_num);
        totalMoneyText = (TextView) findViewById(R.id.tv_money_number);

        remarkInput = (EditText) findViewById(R.id.et_order_ramark);
    }

    @Override
    protected void initData() {
        // start() never puts "orderType", so launches through it get the second label. Only an
        // intent carrying an "orderType" extra, of any value, gets the first.
        orderType = getIntent().getStringExtra("orderType");
        collectNumStr=getIntent().getStringExtra("collectNumStr");
        collectionNum=getIntent().getStringExtra("CollectionNum");
        if (orderType != null) {
            orderTypeText.setText("终端显示设备");
        } else {
            orderTypeText.setText("真品购买");
        }

        userId = getIntent().getStringExtra("uid");
        productId = getIntent().getStringExtra("p_id");
        workImageUrl = getIntent().getStringExtra("workImage");
        workName = getIntent().getStringExtra("workName");
        workNum = getIntent().getStringExtra("workNum");
        price = getIntent().getStringExtra("price");
        authorName = getIntent().getStringExtra("auhorName");

        // Sell price and total both show the raw price string unchanged.
        sellPriceText.setText(price);
        totalMoneyText.setText(price);
        workTitleText.setText(workName);
        authorNameText.setText(authorName);

        ImageLoader.getInstance().displayImage(workImageUrl, workImageView, ImageOptions.defaultOptions());

        defaultAddressText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // On RESULT_OK the address list is reloaded so a newly added default can appear.
                AddOrEcitAddressActivity.startActivityForResult(activity, "", REQUEST_ADD_ADDRESS);
            }
        });

        findViewById(R.id.btn_order_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The placeholder hides only when showAddress finds a default entry, so its
                // visibility marks whether an address is set.
                if (defaultAddressText.getVisibility() == View.VISIBLE) {

                    AffirmOrderActivity.this.showToast("请选择默认地址");
                } else {
                    String remark=remarkInput.getText().toString();
                    // Using REQUEST_PAY means a successful payment also closes this screen.
                    WorksTruePayActivity.startWithProduct(activity, userId, productId, addressId, price, payType,workImageUrl,workName,authorName,remark,collectionNum,collectNumStr,REQUEST_PAY);
                }
            }
        });

        // The cache fills the address at once, and the network list then overwrites it if it has a
        // default entry. If neither has one, the placeholder remains.
        showCachedAddress();
        loadAddressList();

        addressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                TakeGoodsAddressActivity.startActivityForResult(activity, "activity", REQUEST_TAKE_GOODS_ADDRESS);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed child screen leaves the current state untouched.
        if (resultCode != RESULT_OK) {

            return;
        }

        switch (requestCode) {

            case REQUEST_PAY:

                setResult(RESULT_OK);
                finish();
                break;

            case REQUEST_ADD_ADDRESS:

                loadAddressList();
                break;

            case REQUEST_TAKE_GOODS_ADDRESS:

                if (data != null) {

                    // Expects a Serializable Address under "Address". It replaces the shown
                    // address and addressId but does not change which views are visible.
                    Address address = (Address) data.getSerializableExtra("Address");

                    addressId = address.a_id;
                    addressNameText.setText(address.name);
                    addressPhoneText.setText(address.tel);
                    // Joins sheng, shi, qu and address with no separators.
                    addressText.setText(address.sheng + address.shi + address.qu + address.address);
                }

                break;
        }
    }

    @Override
    protected void initHelpButton() {

    }

    private void loadAddressList() {

        addressApi.addressList(new RequestCallBack<List<Address>>() {

            @Override
            public void start() {

            }

            @Override
            public void finish(NetResponse<List<Address>> response) {
                // A failed or empty response changes nothing, so whatever the cache showed stays
                // on screen.
                if (response.netMsg.success) {
                    if (response.content != null && response.content.size() > 0) {

                        showAddress(response.content);
                    }
                }
            }
        });
    }

    private void showCachedAddress() {

        List<Address> addresses = addressApi.addressListCache();

        if (addresses != null) {

            showAddress(addresses);
        }
    }

    // Shows the first address marked as default ("home" == "1").
    private void showAddress(List<Address> addresses) {

        // Stops at the first match. For entries with home "0", "1", "1", only the second is shown.
        // With no match the views and addressId are left as they were.
        for (int i = 0; i < addresses.size(); i++) {

            Address address = addresses.get(i);

            if (address.home.equals("1")) {

                defaultAddressText.setVisibility(View.GONE);
                addressLayout.setVisibility(View.VISIBLE);

                addressId = address.a_id;
                addressNameText.setText(address.name);
                addressPhoneText.setText(address.tel);
                addressText.setText(address.sheng + address.shi + address.qu + address.address);
                break;
            }
        }
    }
}
