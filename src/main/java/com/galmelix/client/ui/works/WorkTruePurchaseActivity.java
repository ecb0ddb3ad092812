/*
 * Shows the purchase page for a physical artwork from values handed over by start(), and lets the
 * user buy it or chat with the seller. start() packs the product fields into Intent extras under
 * fixed keys, and initData() reads those same keys back into fields and views. initData() uses the
 * views assigned in bindViews(), so bindViews() must run first. A confirmed purchase comes back
 * through onActivityResult(), which reports success to whoever opened this page and closes it.
 */
package com.galmelix.client.ui.works;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.ImageListAdapter;
import com.galmelix.client.base.BaseActivity;
import com.galmelix.client.bean.DetailsPurchase;
import com.ixnezo.ui.NoScrollListView;
import com.ixnezo.util.LogOut;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageOptions;

/**
 * @description ：真作购买界面
 */

public class WorkTruePurchaseActivity extends BaseActivity {

    private    String userId; // 用户id
    private    String productId; // 商品id
    private    String imageUrl; // 商品图片url
    private    String authorName; // 作者名称
    private    String workName; // 作品名称
    private    String materialPrice; // 材价
    private    String material; // 材质
    private    String plateType; // 版式
    private    String remainingCollectNum; // 还能收
    private    String collectNum; // 你已收
    private    String openImages; // 图片地址
    private    String params; // 尺寸
    /**
     * Stock count shown on the page and passed to the order screen; it stays 1 if the
     * "trueWorkNum" extra is absent.
     */
    private     int workNum = 1;//立即购买需要的数量
    private final int initialState = 1;

    private TextView emptyTextView;
    private ImageView photoView;
    private TextView workNameView;
    private TextView authorView;
    private TextView numberView;
    private TextView purchaseNumView;
    private TextView materialView;
    private TextView sizeView;
    private NoScrollListView detailListView;
    private Button payButton;
    private Button chatButton;
    private ImageListAdapter detailsAdapter;

    /**
     * Each key written here must match the key read in initData(). rKey is the request code, so
     * the calling activity receives the RESULT_OK set in onActivityResult() under that code.
     */
    public static void start(Activity aty,String user_id, String product_id,
                             String imagePhoto, String authorName, String workName,
                              String material_price,String classs,String plates,String openImages,String params,int num,String ivCollectNumShengyu
            , String collectNumStr,int rKey) {
        Intent intent = new Intent(aty, WorkTruePurchaseActivity.class);
        intent.putExtra("u_id", user_id);
        intent.putExtra("p_id", product_id);
        intent.putExtra("imagePhoto", imagePhoto);
        intent.putExtra("authorName", authorName);
        intent.putExtra("workName", workName);
        intent.putExtra("material_price", material_price);
        intent.putExtra("classs", classs);
        intent.putExtra("plates", plates);
        intent.putExtra("openImages", openImages);
        intent.putExtra("params", params);
        intent.putExtra("trueWorkNum", num);
        intent.putExtra("ivCollectNumShengyu", ivCollectNumShengyu);
        intent.putExtra("collectNumStr", collectNumStr);
        aty.startActivityForResult(intent, rKey);
    }


    @Override
    protected View createContentView() {
        return getLayoutInflater().inflate(R.layout.activity_work_true_purchase, null);
    }

    @Override
    protected void onExtraSetup() {

    }

    @Override
    protected void bindViews() {
        emptyTextView =(TextView) findViewById(R.id.tv_details_empty);
        photoView = (ImageView) findViewById(R.id.iv_work_purchase_photo);
        workNameView = (TextView) findViewById(R.id.tv_work_name);
        authorView = (TextView) findViewById(R.id.tv_work_author);
        numberView = (TextView) findViewById(R.id.tv_work_number);
        purchaseNumView = (TextView) findViewById(R.id.tv_work_purchase_num);
        materialView = (TextView) findViewById(R.id.tv_material);
        sizeView = (TextView) findViewById(R.id.tv_size);
        detailListView = (NoScrollListView) findViewById(R.id.listview_detail);
        // Divider removal lets the detail images stack with no gap between rows.
        detailListView.setDivider(null);
        detailListView.setDividerHeight(0);
        payButton = (Button) findViewById(R.id.btn_immediately_pay);
        chatButton = (Button) findViewById(R.id.btn_Chat_Seller);
    }

    @Override
    protected void initData() {
        //立即购买所需参数
        remainingCollectNum = getIntent().getStringExtra("ivCollectNumShengyu");
        collectNum = getIntent().getStringExtra("collectNumStr");

        openImages = getIntent().getStringExtra("openImages");// 图片地址
        params = getIntent().getStringExtra("params");// 尺寸
        // The default of 1 applies only when the extra was never put; start() always puts num
        // under this key.
        workNum = getIntent().getIntExtra("trueWorkNum",1);
        numberView.setText("库存："+workNum+"件");
        LogOut.d("openImages =", "" + openImages);
        material = getIntent().getStringExtra("classs");//材料
        plateType = getIntent().getStringExtra("plates");//版式
        materialView.setText(material);
        // Only the exact string "1" picks the 68cm*38cm layout; any other value, including null,
        // falls to 38cm*68cm.
        if ("1".equals(plateType)) {
            sizeView.setText("68cm*38cm");
        } else {
            sizeView.setText("38cm*68cm");
        }

        userId = getIntent().getStringExtra("u_id");
        productId = getIntent().getStringExtra("p_id");
        imageUrl = getIntent().getStringExtra("imagePhoto");
        authorName = getIntent().getStringExtra("authorName");
        workName = getIntent().getStringExtra("workName");
        materialPrice = getIntent().getStringExtra("material_price");

        ImageLoader.getInstance().displayImage(imageUrl, photoView, ImageOptions.photoOptions());
        workNameView.setText(workName);
        authorView.setText(authorName);
        purchaseNumView.setText(materialPrice);

        // The quantity is sent as text. The final 1 is the request code that onActivityResult()
        // matches in case 1.
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //购买结束后 需要刷新上一页面
                AffirmOrderActivity.start(activity, userId, productId,
                        imageUrl, workName, workNum+"", materialPrice, authorName,
                        remainingCollectNum,collectNum, 1);
            }
        });

        chatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a chat keyed by the user id and the author name taken from the extras.
                ChatActivity.startChat(activity, userId, authorName);
            }
        });

        // Detail images are built only when the address string contains "-". A single address
        // without a separator leaves the list empty and does not show the empty text either.
        if (openImages.contains("-")) {
            // openImages and params are split in parallel by "-". A missing or empty size entry
            // leaves that image's width and height unset.
            String peopleh[] = openImages.split("-");
            String pp[] = params.split("-");
             List list = new ArrayList<DetailsPurchase>();
            for (int i = 0; i < peopleh.length; i++) {
                DetailsPurchase people = new DetailsPurchase();
                people.image = peopleh[i];
                // Example: openImages "a-b-c" with params "30*40-50" gives a as 30 wide and 40
                // high, and b as 50 wide with no height. c has no size entry, because pp has only
                // two entries.
                String wh[] = i < pp.length ? pp[i].split("\\*") : new String[0];
                if (wh.length > 0 && !"".equals(wh[0]))
                    people.kuan = Integer.parseInt(wh[0]);
                if (wh.length > 1 && !"".equals(wh[1]))
                    people.gao = Integer.parseInt(wh[1]);
                LogOut.d("openImages 2 =", "" + peopleh[i]);
                list.add(people);
            }
            detailsAdapter = new ImageListAdapter(activity);
            detailListView.setAdapter(detailsAdapter);
            detailsAdapter.setData(list);
            LogOut.d(" 细节图adapter  ", "" + detailsAdapter.getCount());

            // This branch runs only when every part of the split is empty. For example,
            // "-".split("-") yields no elements, so the list is hidden and the empty text shown
            // instead.
            if (detailsAdapter.getCount() <= 0) {
                detailListView.setVisibility(View.GONE);
                emptyTextView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as the user backing out of the order screen, leave
        // this page open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // A confirmed order passes RESULT_OK up to the page that started this one, so it
                // can refresh, and then closes this page.
                case 1:
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }

}
