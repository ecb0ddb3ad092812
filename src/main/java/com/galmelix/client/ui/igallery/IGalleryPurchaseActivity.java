/*
 * Shows a purchase page for one gallery item: it loads the item's details, its size options and
 * its frame options, and lets the user pick one of each plus a quantity before moving on to an
 * order page. initViews binds the widgets, and initData wires every listener and starts the
 * network chain. The size attributes load first, the frame attributes load after them, and the
 * item details load separately after 400 ms. The displayed total is always rebuilt as basePrice +
 * sizePrice + framePrice, and each of those three fields is written by whichever reply arrives. A
 * RESULT_OK reply from the order page closes this screen.
 */
package com.galmelix.client.ui.igallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.ImageListAdapter;
import com.galmelix.client.base.BaseActivity;
import com.galmelix.client.bean.GalleryInfo;
import com.galmelix.client.bean.IGallrtyBorderAttribute;
import com.galmelix.client.ui.works.PhotoLookVerticalActivity;
import com.galmelix.client.view.flowView.FlowLayout;
import com.galmelix.client.view.flowView.TagAdapter;
import com.galmelix.client.view.flowView.TagFlowLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ixnezo.net.NetResponse;
import com.ixnezo.net.RequestCallBack;
import com.ixnezo.ui.NoScrollListView;
import com.ixnezo.util.DimenUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import unnamed.ImageOptions;

/**
 * 艺术空间购买页
 */
public class IGalleryPurchaseActivity extends BaseActivity
{


    /**
     * Bottom price label showing the per-unit total times the quantity. The pay handler reads its
     * text back and passes it on unchanged as the price.
     */
    private TextView priceTextBottom;

    private TextView payButtonText;

    private TextView descText;


    /**
     * Per-unit total, null until either the item details or a size or frame price reply sets it.
     * The quantity buttons leave the bottom label alone while it is null.
     */
    private Double totalPrice;

    private String goodsId;

    /**
     * Joined as size id, hyphen, frame id, and rebuilt from the current selections each time pay
     * is tapped.
     */
    private String selectedSpec;//尺寸-外框

    private Button addButton;

    private Button removeButton;

    /**
     * Holds the quantity as plain digits, which the quantity buttons and the pay handler parse.
     * Every size or frame tag tap resets it to "1".
     */
    private TextView numberText;//数量

    private String productId;

    private Button chatSellerButton;

    private String photoUrl;//大图

    private PullToRefreshScrollView scrollView;

    private TagFlowLayout sizeTagLayout;// 尺寸

    private TagFlowLayout frameTagLayout;// 外框


    private Button payButton;

    private LinearLayout purchaseSelectLayout;

    private View maskView;

    private TextView priceText;

    private String thumbnailUrl;//缩略图

    /**
     * Filled from the type "1" attribute reply. Tag positions index straight into this list, and
     * each entry's flag marks the single selected entry.
     */
    private List<IGallrtyBorderAttribute> sizeList;

    /**
     * Filled from the type "2" attribute reply and used the same way as sizeList.
     */
    private List<IGallrtyBorderAttribute> frameList;

    /**
     * Null means no size is chosen, and the pay handler then refuses with a toast. The tap
     * handler, the default choice and a selectPrice reply with sock at or below zero all set or
     * clear it.
     */
    private String selectedSizeId;//选择的尺寸

    private String selectedFrameId; //选择的外框

    /**
     * The three parts of the per-unit total; the size and frame parts stay 0.00 until their price
     * replies arrive.
     */
    private Double basePrice = 0.00;// 商品基础价格

    private Double sizePrice = 0.00;// 尺寸价格

    private Double framePrice = 0.00;// 外框

    private TextView titleText;

    private NoScrollListView photoListView;

    private ImageListAdapter imageAdapter;

    private ImageView photoImage;

    /**
     * Request code used to open the order page; onActivityResult matches on it.
     */
    private final static int REQUEST_CODE = 1;

    /**
     * Starts the page with no extras, so all item data comes from the requests made in initData.
     */
    public static void startFromFragment(Fragment fragment) {
        fragment.startActivity(new Intent(fragment.getActivity(), IGalleryPurchaseActivity.class));
    }

    public static void start22(Context c) {
        c.startActivity(new Intent(c, IGalleryPurchaseActivity.class));
    }


    /**
     * The caller receives the outcome in its own onActivityResult under the requestCode it passes.
     */
    public static void startForResult(Activity c,int requestCode) {
        c.startActivityForResult(new Intent(c, IGalleryPurchaseActivity.class),requestCode);
    }

    /**
     * Inflated with no parent; the base class receives the returned view.
     */
    @Override
    protected View createContentView() {
        return getLayoutInflater().inflate(R.layout.activity_igallery_purchase, null);
    }

    /**
     * Only looks up and keeps the views; all listeners and loading happen in initData.
     */
    @Override
    protected void initViews() {

        int size = (int) getResources().getDimension(R.dimen.text_size_16);
        // 尺寸
        sizeTagLayout = (TagFlowLayout) findViewById(R.id.layout_tag);

        // 外框
        frameTagLayout = (TagFlowLayout) findViewById(R.id.layout_tag_border);

        descText = (TextView) findViewById(R.id.tv_iGallery_desc);
        scrollView = (PullToRefreshScrollView) findViewById(R.id.scollview_layout);
        // Pull-to-refresh is turned off, so the wrapper acts as a plain scrolling container.
        scrollView.setMode(PullToRefreshBase.Mode.DISABLED);
        // 立即支付
        payButtonText = (TextView) findViewById(R.id.btn_igallery_pay_1);

        priceTextBottom = (TextView) findViewById(R.id.tv_gallery_money_1);
        // 数量
        numberText = (TextView) findViewById(R.id.tv_number_igallery);
        // 减少
        removeButton = (Button) findViewById(R.id.tv_number_remove_igallery);
        // 增加
        addButton = (Button) findViewById(R.id.tv_number_add_igallery);

        // 遮罩
        maskView = findViewById(R.id.layout_view_gone);
        // 界面选择规则
        purchaseSelectLayout = (LinearLayout) findViewById(R.id.layout_purchase_select);
        // 立即支付
        payButton = (Button) findViewById(R.id.btn_igallery_pay);
        // 联系卖家
        chatSellerButton = (Button) findViewById(R.id.btnChatSeller_igallery);
        // 长图listview
        photoListView = (NoScrollListView) findViewById(R.id.purchase_image);
        // 价格
        priceText = (TextView) findViewById(R.id.tv_gallery_money);
        // 标题
        titleText = (TextView) findViewById(R.id.tv_gallery_title);

        photoImage = (ImageView) findViewById(R.id.iv_purchase_iGallery_photo);

        // 隐藏
        findViewById(R.id.yincang).setVisibility(View.GONE);

    }

    @Override
    protected void initData() throws Exception {


        // 动画
        final TranslateAnimation animation = new TranslateAnimation(0, 0, 350, 0);
        // Slides the selection panel up from 350 pixels below its place to its final place over
        // one second, playing once.
        animation.setDuration(1000);
        animation.setRepeatCount(0);
        animation.setRepeatMode(Animation.RESTART);
        purchaseSelectLayout.setAnimation(animation);

        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });

        // 规格：尺寸-外框
        selectedSpec = selectedSizeId + "-" + selectedFrameId;

        // The adapter starts empty; loadGalleryInfo later fills it with the item's image list.
        imageAdapter = new ImageListAdapter(activity);
        photoListView.setAdapter(imageAdapter);

        // 点击购买显示购买选项
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The animation restarts on every tap, so the panel slides in each time it is
                // shown.
                animation.start();
                purchaseSelectLayout.setVisibility(View.VISIBLE);

            }
        });

        // 图片点击
        photoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the large-image viewer with photoUrl, which stays null until the item
                // details have loaded.
                PhotoLookVerticalActivity.startActivity(activity, photoUrl, "", false);

            }
        });

        // 遮罩
        maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the mask only hides the panel; the selections and quantity are kept.
                purchaseSelectLayout.setVisibility(View.GONE);

            }
        });

        // 数量
        removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Quantity never drops below 1: with "1" shown the tap does nothing, and with "2"
                // it becomes "1".
                int num = Integer.parseInt(numberText.getText().toString());
                if (num > 1) {
                    num--;
                    numberText.setText("" + num);
                    if (totalPrice != null) {
                        // For example, a total of 150.0 with a quantity of 2 shows 300.0.
                        priceTextBottom.setText("" + totalPrice * num);
                    }
                }

            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code sets no upper bound here; each tap adds one and reprices as totalPrice
                // * num.
                int num = Integer.parseInt(numberText.getText().toString()) + 1;
                numberText.setText("" + num);
                if (totalPrice != null) {
                    priceTextBottom.setText("" + totalPrice * num);
                }
            }
        });

        // 立即支付 跳转到下单页面
        payButtonText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Parsed as a double, so a quantity of "2" is sent to the order page as "2.0".
                double number = Double.parseDouble(numberText.getText().toString());
                String price = priceTextBottom.getText().toString();

                // Size is checked before frame, so with neither chosen only the size toast
                // appears.
                if (selectedSizeId == null) {
                    showToast("请选择尺寸");
                } else if (selectedFrameId == null) {
                    showToast("请选择外框");
                } else {
                    // For example, size id 12 and frame id 7 give the spec "12-7".
                    selectedSpec = selectedSizeId + "-" + selectedFrameId;
                    // Opened for a result with REQUEST_CODE, so a RESULT_OK reply closes this page
                    // in onActivityResult.
                    IGalleryAffirmOrderActivity.start(activity, thumbnailUrl, goodsId, number + "", price + "", productId, selectedSpec, totalPrice + "", REQUEST_CODE);
                    // Hides the panel so the page is shown without it on return from the order
                    // page.
                    if (purchaseSelectLayout.getVisibility() == View.VISIBLE) {
                        purchaseSelectLayout.setVisibility(View.GONE);
                    }

                }

            }
        });


        // 尺寸选择点击
        sizeTagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {

                // The tag position maps directly to the list index, because the adapter was built
                // from this same list.
                String attrId = sizeList.get(position).a_id;
                //没选中并且剩余数量大于0(点击选中状态)
                if (attrId != null && !sizeList.get(position).flag && sizeList.get(position).sock > 0) {
                    // The id is set before the price request returns, and a reply with sock at or
                    // below zero clears it again.
                    selectedSizeId = attrId;
                    // Asynchronous; sizePrice and the total change only when the reply arrives.
                    selectPrice(attrId, 1);
                    sizeList.get(position).flag = true;
                    // Keeps the selection single by clearing every other entry's flag.
                    for (int i = 0; i < sizeList.size(); i++) {
                        if (i != position) {
                            sizeList.get(i).flag = false;
                        }
                    }
                } else {//取消选中状态和数量为0
                    // Reached when the tapped entry is already selected, has sock at or below
                    // zero, or has a null id. All flags are cleared, but sizePrice keeps its last
                    // value.
                    selectedSizeId = null;
                    for (int i = 0; i < sizeList.size(); i++) {
                        sizeList.get(i).flag = false;
                    }
                }
                // Every size tap resets the quantity, although the bottom label keeps its current
                // figure until the next price update.
                numberText.setText("1");
                return false;
            }
        });

        // 外框选择点击
        frameTagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {

                String attrId = frameList.get(position).a_id;
                // Same selection rules as the size tags: toggling a selected tag or tapping one
                // with sock at or below zero clears the frame choice.
                if (attrId != null && !frameList.get(position).flag && frameList.get(position).sock > 0) {
                    selectPrice(attrId, 2);
                    selectedFrameId = attrId;
                    frameList.get(position).flag = true;
                    for (int i = 0; i < frameList.size(); i++) {
                        if (i != position) {
                            frameList.get(i).flag = false;
                        }
                    }
                } else {
                    selectedFrameId = null;
                    for (int i = 0; i < frameList.size(); i++) {
                        frameList.get(i).flag = false;
                    }
                }
                numberText.setText("1");
                return false;
            }
        });
        // Starts the attribute chain: the frame list is requested only after the size reply
        // succeeds.
        loadSizeAttributes();


        // Runs the details request 400 ms later on the Handler created here, independent of the
        // attribute chain.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadGalleryInfo();
            }
        }, 400);

    }

    /**
     * Fetches the item details and fills the image, text, price, image list and ids. It does
     * nothing unless the request succeeds with content.
     */
    private void loadGalleryInfo() {
        api.galleryRead(new RequestCallBack<GalleryInfo>() {
            @Override
            public void start() {

            }

            @Override
            public void finish(NetResponse<GalleryInfo> response) {
                if (response.netMsg.success) {
                    // 图片
                    if (response.content != null) {
                        if (response.content.image != null) {
                            photoUrl = response.content.image;
                            // The resize is skipped when either dimension is zero, which keeps the
                            // division from failing.
                            if (response.content.kuan != 0 && response.content.gao != 0) {
                                ViewGroup.LayoutParams params = photoImage.getLayoutParams();
                                params.width = DimenUtils.getScreenSize(activity)[0];
                                // Scales the height to the screen width by the reported ratio:
                                // width 1080, kuan 800 and gao 1200 give a height of 1620.
                                params.height = (int) (Double.parseDouble("" + params.width) / Double.parseDouble("" + response.content.kuan) * response.content.gao);
                                photoImage.setLayoutParams(params);
                            }

                            ImageLoader.getInstance().displayImage(response.content.image, photoImage, ImageOptions.photoOptions());
                        }
                        // 描述
                        if (response.content.content != null) {
                            descText.setText(response.content.content);
                        }
                        // 标题
                        if (response.content.title != null) {
                            titleText.setText(response.content.title);
                            titleBarText.setText(response.content.title);
                        }
                        // 价格
                        if (response.content.price != null) {
                            // If a size or frame price has already arrived, it is included in the
                            // new total.
                            basePrice = Double.parseDouble(response.content.price);
                            // The total adds any size and frame prices already fetched to the
                            // base price.
                            totalPrice = basePrice + sizePrice + framePrice;
                            // The bottom label shows the full per-unit total, while the top label
                            // shows only the base price.
                            priceTextBottom.setText("" + totalPrice);
                            priceText.setText("" + basePrice);
                        }
                        // 多图
                        if (response.content.all_image != null) {
                            imageAdapter.setData(response.content.all_image);
                        }
                        // 缩略图
                        if (response.content.image != null) {
                            // The thumbnail passed to the order page is the same image URL as the
                            // large photo.
                            thumbnailUrl = response.content.image;
                        }
                        // p_id
                        if (response.content.p_id != null) {
                            // Kept for the order page; it stays null if the reply lacks it.
                            productId = response.content.p_id;
                        }

                    }
                }
            }
        });


    }

    /**
     * 选择尺寸或外框后查询价格和库存，更新价格
     *
     * @param specId 规格id
     * @param type   1 尺寸，2 外框
     */
    private void selectPrice(String specId, final int type) {
        // 查询所选规格的价格和库存
        api.selectIGalleryPrice(specId, new RequestCallBack<IGallrtyBorderAttribute>() {
            @Override
            public void start() {
            }

            @Override
            public void finish(NetResponse<IGallrtyBorderAttribute> response) {
                // Failed or empty replies change nothing, so the previous part price stays in the
                // total.
                if (response.netMsg.success) {
                    if (response.content != null) {
                        // The type picks which part price to update: 1 updates the size price and
                        // 2 updates the frame price.
                        switch (type) {
                            case 1:
                                // With sock at or below zero, the code shows the toast and clears
                                // only the chosen id. The stored part price and the tag flag are
                                // left as they were.
                                if (response.content.sock <= 0) {
                                    showToast("暂时缺货哟~");
                                    selectedSizeId = null;
                                } else {
                                    // For example, a base of 100, a size price of 20 and an
                                    // existing frame price of 30 give a total of 150.0.
                                    sizePrice = Double.parseDouble(response.content.price);
                                    totalPrice = sizePrice + basePrice + framePrice;
                                    priceTextBottom.setText("" + totalPrice);
                                }
                                break;
                            case 2:
                                if (response.content.sock <= 0) {
                                    showToast("暂时缺货哟~");
                                    selectedFrameId = null;
                                } else {
                                    // Mirrors the size branch: the frame price replaces the
                                    // previous one and the total is summed again.
                                    framePrice = Double.parseDouble(response.content.price);
                                    totalPrice = framePrice + sizePrice + basePrice;
                                    priceTextBottom.setText("" + totalPrice);
                                }
                                break;
                        }

                    }
                }
            }
        });
    }

    /**
     * Requests the type "1" attributes, picks a default size, builds its tags and then triggers
     * the frame request.
     */
    private void loadSizeAttributes() {

        // 获取尺寸选择数据
        api.iGalleryBorderAttribute("1", new RequestCallBack<List<IGallrtyBorderAttribute>>() {
            @Override
            public void start() {
            }

            @Override
            public void finish(NetResponse<List<IGallrtyBorderAttribute>> response) {
                if (response.netMsg.success) {
                    if (response.content != null) {
                        // The first entry becomes the default only if it exists and has sock above
                        // zero; otherwise no size is preselected.
                        if (!response.content.isEmpty() && response.content.get(0).sock > 0) { //默认选第一个值
                            selectedSizeId = response.content.get(0).a_id;
                            response.content.get(0).flag = true;
                            if (selectedSizeId != null) {
                                // Loads the default's price right away so the total includes it.
                                selectPrice(selectedSizeId, 1);
                            }
                        } else {
                            selectedSizeId = null;
                        }
                        // Stored before the adapter is built, so tag taps can index into it.
                        sizeList = response.content;
                        sizeTagLayout.setAdapter(new TagAdapter<IGallrtyBorderAttribute>(sizeList) {
                            @Override
                            public boolean setSelected(int position, IGallrtyBorderAttribute item) {
                                // Marks only the first tag as selected in the view, matching the
                                // default chosen above.
                                return position == 0;
                            }

                            @Override
                            public View getView(FlowLayout parent, int position, IGallrtyBorderAttribute item) {
                                // Inflated against the tag layout so it gets that layout's params,
                                // but it is not attached here.
                                TextView tag = (TextView) getLayoutInflater().inflate(R.layout.item_tag_tv,
                                        sizeTagLayout, false);
                                tag.setText(item.title);

                                //没有库存
                                if (item.sock <= 0) {
                                    // Tags with sock at or below zero are disabled and greyed out.
                                    tag.setEnabled(false);
                                    tag.setTextColor(Color.GRAY);
                                    tag.setBackgroundResource(R.drawable.border_gray_round);
                                }
                                return tag;
                            }
                        });


                    }
                    // Runs whenever the size request succeeds, even with null content. A failed
                    // size request means the frame list is never requested.
                    loadFrameAttributes();
                }
            }
        });


    }

    /**
     * Same flow as loadSizeAttributes, but for the type "2" attributes feeding frameList,
     * selectedFrameId and the frame tags. It is the last step of the chain.
     */
    private void loadFrameAttributes() {

        // 获取外框选择数据
        api.iGalleryBorderAttribute("2", new RequestCallBack<List<IGallrtyBorderAttribute>>() {
            @Override
            public void start() {
            }

            @Override
            public void finish(NetResponse<List<IGallrtyBorderAttribute>> response) {
                if (response.netMsg.success) {
                    if (response.content != null) {
                        // Defaults to the first frame only when it exists and has sock above zero.
                        if (!response.content.isEmpty() && response.content.get(0).sock > 0) { //默认选第一个值
                            selectedFrameId = response.content.get(0).a_id;
                            response.content.get(0).flag = true;
                            if (selectedFrameId != null) {
                                selectPrice(selectedFrameId, 2);
                            }

                        } else {
                            selectedFrameId = null;
                        }
                        // 数据刷新
                        frameList = response.content;
                        // 添加数据
                        frameTagLayout.setAdapter(new TagAdapter<IGallrtyBorderAttribute>(frameList) {
                            @Override
                            public boolean setSelected(int position, IGallrtyBorderAttribute item) {
                                // Shows the first frame tag as selected to match the default
                                // choice.
                                return position == 0;
                            }

                            @Override
                            public View getView(FlowLayout parent, int position, IGallrtyBorderAttribute item) {
                                TextView tag = (TextView) getLayoutInflater().inflate(R.layout.item_tag_tv,
                                        frameTagLayout, false);
                                tag.setText(item.title);

                                //没有库存
                                if (item.sock <= 0) {
                                    // Frames with sock at or below zero are shown greyed out and
                                    // disabled.
                                    tag.setEnabled(false);
                                    tag.setTextColor(Color.GRAY);
                                    tag.setBackgroundResource(R.drawable.border_gray_round);
                                }
                                return tag;
                            }
                        });
                    }
                }
            }
        });


    }

    /**
     * Left empty; all setup happens in initViews and initData.
     */
    @Override
    protected void onInitFinished() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK replies are handled; any other result leaves the page open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case REQUEST_CODE:
                    // Requests a garbage collection, then closes the purchase page once the order
                    // page returns RESULT_OK for REQUEST_CODE.
                    System.gc();
                    finish();
                    break;

                default:
                    break;
            }
        }
    }


}
