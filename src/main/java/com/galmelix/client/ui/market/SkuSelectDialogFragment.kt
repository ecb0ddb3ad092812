/*
 * A bottom sheet that lets the user pick one variant of a goods item and a quantity, then passes
 * the choice to the host activity through SkuSelect. The arguments bundle supplies the goods, the
 * preselected variant id, the starting count and the points flag. onCreateDialog binds the views,
 * and initView builds one button per entry of skuSubList, each tagged with its variant. select()
 * is the only place that records the current variant, refreshes the image, stock, limit and price
 * rows, and re-clamps the count. The count is held both in mChooseNum and in numsEdt's text, and
 * every handler updates the two together.
 */
package com.galmelix.client.ui.market

import android.app.Dialog
import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.galmelix.client.R
import com.galmelix.client.bean.newbean.IGalleryGoodsSkuSubVo
import com.galmelix.client.bean.newbean.IGalleryGoodsSkuVo
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.task.force.commonacc.sdk.dragphotoview.DragPhotoViewActivity
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader
import com.task.force.commonacc.sdk.toast.ToastUtil


/**
 * Requires arguments holding "goodsSku" and "selectSkuId". The lazy properties use !!, so a
 * missing bundle or id throws on first access rather than at construction.
 */
class SkuSelectDialogFragment : BottomSheetDialogFragment() {
    private val mGoodsSku: IGalleryGoodsSkuVo by lazy { arguments!!.getSerializable("goodsSku") as IGalleryGoodsSkuVo }
    private val mSelectSkuId: String by lazy { arguments!!.getString("selectSkuId")!! }

    //积分购专区
    private val isPointsGoods: Int by lazy { arguments!!.getInt("isPointsGoods") }

    private lateinit var tv_type_desc: TextView
    private lateinit var bt_sku_close: View
    private lateinit var numsEdt: TextView
    private lateinit var fl_type: ViewGroup
    private lateinit var plusImg: View
    private lateinit var minusImg: View
    private lateinit var bt_confirm: View
    private lateinit var bt_order_now: TextView
    private lateinit var iv_goods: ImageView
    private lateinit var tv_sku_select_tip: TextView
    private lateinit var tv_sku_stock: TextView
    private lateinit var tv_limit_tip: TextView
    private lateinit var tv_price1_points: View
    private lateinit var tv_price1: TextView
    private lateinit var tv_price2: TextView
    private lateinit var price2_g: Group
    private lateinit var tv_price2_points: View
    private lateinit var tv_price1_tip: TextView


    /**
     * Assigned only in onAttach, when the host context implements SkuSelect; while it is null,
     * taps and order-now report nothing.
     */
    private var skuSelect: SkuSelect? = null
    /**
     * Starts from the "chooseNum" argument, which is 0 when absent. The plus and minus handlers
     * and select() change it.
     */
    private var mChooseNum = 0
    /**
     * Set only by select(). If no variant id equals mSelectSkuId it stays unset until a tap, which
     * is why the plus and order-now handlers check isInitialized first.
     */
    lateinit var selectGoods: IGalleryGoodsSkuSubVo

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate so the theme is in place before onCreateDialog builds the dialog.
        setStyle(STYLE_NORMAL, R.style.HomeBottomSheetDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        val dialogView: View = View.inflate(context, R.layout.dialog_market_sku, null)
        dialog.setContentView(dialogView)

        // BottomSheetDialog places the content inside its own sheet container, so the behavior is
        // taken from the parent, which exists only after setContentView.
        val behavior: BottomSheetBehavior<View> = BottomSheetBehavior.from(dialogView.parent as View)
        tv_type_desc = dialogView.findViewById(R.id.tv_type_desc)
        bt_sku_close = dialogView.findViewById(R.id.bt_sku_close)
        numsEdt = dialogView.findViewById(R.id.numsEdt)
        fl_type = dialogView.findViewById(R.id.fl_type)
        plusImg = dialogView.findViewById(R.id.plusImg)
        minusImg = dialogView.findViewById(R.id.minusImg)
        bt_confirm = dialogView.findViewById(R.id.bt_confirm)
        bt_order_now = dialogView.findViewById(R.id.bt_order_now)
        iv_goods = dialogView.findViewById(R.id.iv_goods)
        tv_sku_select_tip = dialogView.findViewById(R.id.tv_sku_select_tip)
        tv_sku_stock = dialogView.findViewById(R.id.tv_sku_stock)
        tv_limit_tip = dialogView.findViewById(R.id.tv_limit_tip)
        tv_price1_points = dialogView.findViewById(R.id.tv_price1_points)
        tv_price1 = dialogView.findViewById(R.id.tv_price1)
        tv_price2 = dialogView.findViewById(R.id.tv_price2)
        price2_g = dialogView.findViewById(R.id.price2_g)
        tv_price2_points = dialogView.findViewById(R.id.tv_price2_points)
        tv_price1_tip = dialogView.findViewById(R.id.tv_price1_tip)
        // Read before initView, which writes it into numsEdt; select() may then lower it to fit
        // stock or the per-person limit.
        mChooseNum = arguments!!.getInt("chooseNum")

        initView()

        dialogView.post(Runnable { // peek height follows the laid-out content height
            behavior.peekHeight = dialogView.height
        })

        return dialog
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is SkuSelect) {
            this.skuSelect = context
        }
    }

    private fun initView() {
        // Carries the current variant's stock through the loop. An empty or null stock is written
        // back to the model as "0", so the later toInt calls on it.stock in the click handler and
        // select() get a number.
        var stock = "0"
        tv_type_desc.text = mGoodsSku.title
        bt_sku_close.setOnClickListener { dismissAllowingStateLoss() }
        numsEdt.text = mChooseNum.toString()
        mGoodsSku.skuSubList.forEach {

            var bt = LayoutInflater.from(requireActivity()).inflate(R.layout.item_sku, fl_type, false) as TextView
            bt.text = it.title
            if (it.stock.isNullOrEmpty()) {
                stock = "0"
                it.stock = stock
            } else {
                stock = it.stock
            }
            bt.tag = it
            fl_type.addView(bt)
            // A matching variant is highlighted and selected; if several ids match, each calls
            // select() and the last one wins.
            if (it.id == mSelectSkuId) {
                setBtStatus(bt, true, stock.toInt())
                select(it)
            } else {
                setBtStatus(bt, false, stock.toInt())
            }
            // Only variants with stock above 0 get a listener. A zero-stock button keeps its grey
            // text and does nothing when tapped.
            if (stock.toInt() > 0) {
                bt.setOnClickListener { _ ->
                    for (i in 0 until fl_type.childCount) {
                        // Clears every button using its tagged variant's stock, then highlights
                        // the tapped one. This relies on each child of fl_type being a TextView
                        // tagged with a variant, as the buttons added above are.
                        val bt: TextView = fl_type.getChildAt(i) as TextView
                        val stockChild = (fl_type.getChildAt(i).tag as IGalleryGoodsSkuSubVo).stock
                        setBtStatus(bt, false, stockChild.toInt())
                    }
                    setBtStatus(bt, true, it.stock.toInt())
                    select(it)
                    // Runs after select(), so the reported count is the value already clamped for
                    // the new variant; false marks it as a variant change, not an order.
                    skuSelect?.let { skuSelect -> skuSelect.onSelect(it, numsEdt.text.toString().toInt(), false) }

                }
            }
        }

        plusImg.setOnClickListener { v ->
            if (!::selectGoods.isInitialized) return@setOnClickListener
            // The limit is checked before stock. With limit 2 and count 2, a tap shows the limit
            // toast. With no limit, stock 3 and count 3, it shows market_nums_0. An empty or 0
            // limit means no cap.
            val limitPerPerson = selectGoods.limitPerPerson
            if (!limitPerPerson.isNullOrEmpty() && limitPerPerson.toInt() > 0) {
                if (mChooseNum >= limitPerPerson.toInt()) {
                    ToastUtil.toast(getString(R.string.buy_goods_num_limit_alert, selectGoods.limitPerPerson))
                    return@setOnClickListener
                }
            }
            if (mChooseNum < selectGoods.stock.toInt()) {
                mChooseNum++
                numsEdt.text = mChooseNum.toString()
            } else {
                ToastUtil.toast(v.resources.getString(R.string.market_nums_0))
            }
        }
        minusImg.setOnClickListener { v ->
            if (mChooseNum > 1) {
                mChooseNum--
                numsEdt.text = mChooseNum.toString()
            } else {
                ToastUtil.toast(v.resources.getString(R.string.buy_goods_num_min_alert))
            }
        }
        // Closes without reporting anything.
        bt_confirm.setOnClickListener { dismissAllowingStateLoss() }

        if (isPointsGoods == 1) {//积分购专区，修改立即购买按钮文字
            bt_order_now.setText(R.string.points_buy_now)
        }
        bt_order_now.setOnClickListener {
            // Dismisses first, then reports the selected variant with true. With no variant
            // selected it only dismisses.
            dismissAllowingStateLoss()
            if (::selectGoods.isInitialized) selectGoods.let { goods ->
                skuSelect?.let { skuSelect ->
                    skuSelect.onSelect(goods, numsEdt.text.toString().toInt(), true)
                }
            }
        }
    }


    private fun select(goods: IGalleryGoodsSkuSubVo) {
        // Reads selectGoods when clicked rather than capturing goods, so it opens the images of
        // whichever variant is current. It acts only inside MarketGoodsDetailActivity and opens
        // the gallery at index 0.
        iv_goods.setOnClickListener {
            if (activity is MarketGoodsDetailActivity && selectGoods.images != null) {
                DragPhotoViewActivity.launch(context, selectGoods.images as ArrayList<String>, 0)
            }

        }
        selectGoods = goods
        if (goods.images.isNullOrEmpty()) {
            // A plain colour stands in when the variant has no images.
            iv_goods.setImageResource(R.color.d8d8d8)
        } else {

            CommonImageLoader
                    .getLoader(context)
                    .fitCenter()
                    .load(goods.images[0])
                    .display(iv_goods)
        }
        tv_sku_select_tip.text = getString(R.string.market_select, goods.title)
        tv_sku_stock.text = getString(R.string.market_nums, goods.stock.toInt())

        // The shown count is clamped here and mChooseNum follows it; the stock clamp runs before
        // the limit clamp. For example, a shown count of 5 with stock 3 and a limit of 2 ends at
        // 2.
        if (!selectGoods.stock.isNullOrEmpty() && numsEdt.text.toString().toInt() > selectGoods.stock.toInt()) {
            numsEdt.text = selectGoods.stock
        }

        val limitPerPerson = selectGoods.limitPerPerson
        if (!limitPerPerson.isNullOrEmpty() && limitPerPerson.toInt() > 0) {
            tv_limit_tip.text = getString(R.string.goods_buy_limit, goods.limitPerPerson)
            if (numsEdt.text.toString().toInt() > limitPerPerson.toInt()) {
                numsEdt.text = limitPerPerson
            }
        } else {
            tv_limit_tip.text = getString(R.string.goods_buy_no_limit)
        }
        // Resyncs the counter from the clamped text so the plus and minus handlers start from the
        // shown value.
        mChooseNum = numsEdt.text.toString().toInt()


        // A points variant with a discount shows the discounted points as the main price and the
        // original struck through in the second row; without a discount only pointsPrice shows.
        if (isPointsGoods == 1) {//积分购专区，显示积分价
            tv_price1_points.visibility = View.VISIBLE
            val pointsPriceDiscount = goods.pointsPriceDiscount
            if (pointsPriceDiscount.isNullOrEmpty()) {
                tv_price1.text = goods.pointsPrice
                // Replaces tv_price2's flags with tv_price1's. This code never strikes tv_price1,
                // so a strike left by an earlier discounted variant is removed.
                tv_price2.paint.flags = tv_price1.paint.flags
                tv_price2_points.visibility = View.GONE
                price2_g.visibility = View.GONE
                tv_price1_tip.visibility = View.GONE
            } else {
                price2_g.visibility = View.VISIBLE
                tv_price2_points.visibility = View.VISIBLE
                tv_price1.text = goods.pointsPriceDiscount
                tv_price2.paintFlags = tv_price2.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                tv_price2.text = goods.pointsPrice
                tv_price1_tip.visibility = View.VISIBLE
            }

        } else {//普通专区，显示现金价
            tv_price1_points.visibility = View.GONE
            tv_price2_points.visibility = View.GONE
            if (goods.discountPrice.isNullOrEmpty()) {
                // Cash prices are prefixed with the full-width currency sign U+FFE5, and the
                // discount layout mirrors the points branch.
                tv_price1.text = "\uffe5" + goods.price
                tv_price2.paint.flags = tv_price1.paint.flags
                price2_g.visibility = View.GONE
                tv_price1_tip.visibility = View.GONE
            } else {
                price2_g.visibility = View.VISIBLE
                tv_price1.text = "\uffe5" + goods.discountPrice
                tv_price2.paintFlags = tv_price2.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                tv_price2.text = "\uffe5" + goods.price
                tv_price1_tip.visibility = View.VISIBLE
            }
        }
    }


    /**
     * A selected button is always white text on the select background, whatever its stock. An
     * unselected one uses the normal background, with charge_text_color when in stock and c5 when
     * stock is 0 or less. -0x1 is opaque white in ARGB.
     */
    private fun setBtStatus(bt: TextView, select: Boolean, stock: Int) {
        if (select) {
            bt.setBackgroundResource(R.drawable.item_sku_bg_select)
            bt.setTextColor(-0x1)
        } else {
            bt.setBackgroundResource(R.drawable.item_sku_bg_normal)
            if (stock > 0) {
                bt.setTextColor(bt.resources.getColor(R.color.charge_text_color))
            } else {
                bt.setTextColor(bt.resources.getColor(R.color.c5))
            }

        }
    }
}
