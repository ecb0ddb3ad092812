/*
 * Drives a payment panel with a total, a point balance and three toggles: Alipay, WeChat and
 * points. setViewData parses the bean's total and point strings into BigDecimal fields and derives
 * otherPrice as the total minus points/10. It then installs click listeners on the three buttons.
 * Each listener changes the shared flags isAli, isWeixin and isPoint and ends in updatePayState,
 * which may undo a point choice and then reports the flags to the ActivityCallBack. setViewData
 * does not reset these flags or isEnough, so they carry over when the same holder is bound again.
 */
package com.galmelix.client.drawinglist.adapter.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.drawinglist.callback.ActivityCallBack;
import com.galmelix.client.drawinglist.model.PayWorksItemBean;

import java.math.BigDecimal;

public class ShowPayMethodHolder extends RecyclerView.ViewHolder {
    private View itemView;
    private TextView totalTv;
    private TextView lastMonTv;
    private RelativeLayout aLiPaybtn, weiXinBtn;
    private CheckBox alipaySate, weiXinSate;
    private LinearLayout pointBtn;
    private TextView pointState;

    private String type = "1";
    private boolean isPointPay = false;
    /**
     * Selection flags for the three methods, with Alipay selected at the start. Only the listeners
     * change them, and updatePayState reports them.
     */
    private boolean isAli = true;
    private boolean isWeixin = false;
    private boolean isPoint = false;
    /**
     * Recomputed only while points are selected; otherwise the last value is reported again.
     */
    private boolean isEnough = true;
    /**
     * toatlPrice is the cash total, pointLast is the usable point balance (zero when unusable),
     * and otherPrice is what remains after converting points at ten per unit.
     */
    private BigDecimal toatlPrice,otherPrice = null,pointLast;
    /**
     * Gates the point button: it is false when no usable points exist and the total is non-zero,
     * or when parsing fails.
     */
    private boolean isPointClick = true;
    private boolean isClick = true;

    public ShowPayMethodHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        totalTv = itemView.findViewById(R.id.totalTv);
        lastMonTv = itemView.findViewById(R.id.igallery_yibi_tv);
        aLiPaybtn = itemView.findViewById(R.id.payZfb);
        weiXinBtn = itemView.findViewById(R.id.payWx);
        pointBtn = itemView.findViewById(R.id.igallery_yibi_layout);
        alipaySate = itemView.findViewById(R.id.rBtn_Alipay);
        weiXinSate = itemView.findViewById(R.id.rBtn_weixin);
        pointState = itemView.findViewById(R.id.rBtn_wallet);
    }

    public void setViewData(Context mContext, PayWorksItemBean mPayWorksItemBean, final ActivityCallBack callBack) {
        // A null bean returns at once and leaves the earlier values and listeners in place.
        if (mPayWorksItemBean == null)
            return;

        //设置总价格
        final String total = mPayWorksItemBean.getTotalMoney();
        String totalPoint = mPayWorksItemBean.getTotalPoint();
        // An empty total shows "0" and counts as zero. A non-numeric string makes the BigDecimal
        // constructor throw NumberFormatException out of this method.
        if (TextUtils.isEmpty(total)) {
            totalTv.setText("0");
            toatlPrice = new BigDecimal("0.0");
        } else {
            toatlPrice = new BigDecimal(total);
            totalTv.setText(total);
        }

        //设置亦币数量
        try {
            double pointTotalDouble = 0;
            // A zero balance disables the point button unless the total is also zero, in which
            // case the button stays usable. Any parse failure lands in the catch and disables
            // points.
            pointTotalDouble = Double.parseDouble((TextUtils.isEmpty(totalPoint) ? "0" : totalPoint));
            if (pointTotalDouble == 0) {//pointTotal==0
                if (toatlPrice.compareTo(BigDecimal.ZERO) == 0) {//toatlPrice==0
                    lastMonTv.setText("0.0");
                    pointBtn.setClickable(true);
                    pointLast = new BigDecimal("0.0");
                    isPointClick = true;
                } else {
                    lastMonTv.setText("0.0");
                    pointBtn.setClickable(false);
                    pointLast = new BigDecimal("0.0");
                    isPointClick = false;
                }
            } else {//pointTotal!=0
                // Parsed again as a BigDecimal. A negative value such as "-5" falls to the else
                // branch and is treated as a zero balance.
                pointLast = new BigDecimal(totalPoint);
                if (pointLast.compareTo(BigDecimal.ZERO) == 1) {
                    pointBtn.setClickable(true);
                    lastMonTv.setText(totalPoint);
                    isPointClick = true;
                } else {//pointLast<=0
                    if (toatlPrice.compareTo(BigDecimal.ZERO) == 0) {
                        lastMonTv.setText("0.0");
                        pointBtn.setClickable(true);
                        pointLast = new BigDecimal("0.0");
                        isPointClick = true;
                    } else {
                        lastMonTv.setText("0.0");
                        pointBtn.setClickable(false);
                        pointLast = new BigDecimal("0.0");
                        isPointClick = false;
                    }
                }
            }
        } catch (Exception e) {
            // Reached when totalPoint is not numeric. Points become unusable and the balance shows
            // 0.0.
            lastMonTv.setText("0.0");
            pointBtn.setClickable(false);
            pointLast = new BigDecimal("0.0");
            isPointClick = false;
        }

        // Points convert at 10 per unit, rounded half-down to one decimal place. With a total of
        // 5.00 and 37 points, 37/10 = 3.7 and otherPrice is 1.30. With 80 points, 8.0 gives
        // otherPrice -3.00, meaning the points alone exceed the total.
        otherPrice = toatlPrice.subtract(pointLast.divide(new BigDecimal("10"), 1, BigDecimal.ROUND_HALF_DOWN));

        aLiPaybtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Turns Alipay off if it is on. Otherwise it selects Alipay and clears WeChat, so
                // the two cash methods are never both on. With a zero total the point choice is
                // dropped as well.
                if (isAli) {
                    alipaySate.setChecked(false);
                    isAli = false;
                } else {
                    isAli = true;
                    isWeixin = false;
                    alipaySate.setChecked(true);
                    weiXinSate.setChecked(false);
                }
                if (toatlPrice.compareTo(BigDecimal.ZERO) == 0) {
                    pointState.setBackgroundResource(R.mipmap.rbtn_select_false);
                    isPoint = false;
                }
                updatePayState(callBack, total);
            }
        });

        weiXinBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirrors the Alipay listener for WeChat.
                if (isWeixin) {
                    weiXinSate.setChecked(false);
                    isWeixin = false;
                } else {
                    isWeixin = true;
                    isAli = false;
                    weiXinSate.setChecked(true);
                    alipaySate.setChecked(false);
                }
                if (toatlPrice.compareTo(BigDecimal.ZERO) == 0) {
                    pointState.setBackgroundResource(R.mipmap.rbtn_select_false);
                    isPoint = false;
                }
                updatePayState(callBack, total);
            }
        });

        pointBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does nothing while isPointClick is false. Deselecting points restores the total
                // from the captured string. Selecting them shows otherPrice, or "0" when the
                // points exceed the total; in that case both cash methods are cleared.
                if (!isPointClick) {
                    return;
                }
                if (isPoint) {
                    pointState.setBackgroundResource(R.mipmap.rbtn_select_false);
                    isPoint = false;
                    if (TextUtils.isEmpty(total)) {
                        totalTv.setText("0");
                        toatlPrice = new BigDecimal("0.0");
                    } else {
                        toatlPrice = new BigDecimal(total);
                        totalTv.setText(total);
                    }
                } else {
                    pointState.setBackgroundResource(R.mipmap.rbtn_select_true);
                    isPoint = true;
                    if (otherPrice.compareTo(BigDecimal.ZERO) == -1) {
                        totalTv.setText("0");
                        isWeixin = false;
                        isAli = false;
                        weiXinSate.setChecked(false);
                        alipaySate.setChecked(false);
                    } else {
                        totalTv.setText(otherPrice.toString());
                    }
                }
                // After either branch, a zero total clears both cash methods.
                if (toatlPrice.compareTo(BigDecimal.ZERO) == 0) {
                    isWeixin = false;
                    isAli = false;
                    weiXinSate.setChecked(false);
                    alipaySate.setChecked(false);
                }
                updatePayState(callBack, total);
            }
        });
    }

    /**
     * When points are selected and otherPrice is negative, points suffice and isEnough is true. If
     * a cash method is also on, points are dropped and the original total is shown again. When
     * otherPrice is zero or positive, isEnough is false unless the total is zero. For example, a
     * total of 5.00 with 37 points leaves 1.30, so isEnough is false.
     */
    private void updatePayState(ActivityCallBack callBack, String total) {
        if (isPoint) {
            int point = otherPrice.compareTo(BigDecimal.ZERO);
            if (point != 0 && point != 1) {
                isEnough = true;
                if (isAli || isWeixin) {
                    isPoint = false;
                    pointState.setBackgroundResource(R.mipmap.rbtn_select_false);
                    if (TextUtils.isEmpty(total)) {
                        totalTv.setText("0");
                        toatlPrice = new BigDecimal("0.0");
                    } else {
                        toatlPrice = new BigDecimal(total);
                        totalTv.setText(total);
                    }
                }
            } else {
                isEnough = false;
                if (toatlPrice.compareTo(BigDecimal.ZERO) == 0) {
                    isEnough = true;
                }
            }
        }
        // Always runs, even with points off, and reports the flags as the listener and the checks
        // above left them.
        callBack.onCall(isPoint, isEnough, isAli, isWeixin);
    }
}
