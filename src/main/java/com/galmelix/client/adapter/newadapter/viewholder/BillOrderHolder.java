/*
 * Binds one bill-order entry to a row: the title, the creation month-day and hour:minute, a signed
 * amount with unit and colour, an icon and the type name. Types 1 and 4 show a plus sign in the
 * free-money colour, and types 2 and 3 show a minus sign in the charge colour. Yuan amounts are
 * formatted with two decimals and the type 4 points amount with one, and a null amount shows as
 * zero with the same precision.
 */
package com.galmelix.client.adapter.newadapter.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.bean.newbean.BillOrderBean;
import com.galmelix.client.thirdparty.utils.TimeUtil;

import java.text.DecimalFormat;

public class BillOrderHolder extends RecyclerView.ViewHolder {
  TextView tvMonth;
  TextView tvTime;
  ImageView ivPhoto;
  TextView tvName;
  TextView tvBillType;
  TextView tvBillMoney;
  private View itemView;

  private void initView(View itemView) {
    tvMonth =itemView.findViewById(R.id.tv_month);
    tvTime = itemView.findViewById(R.id.tv_time);
    ivPhoto = itemView.findViewById(R.id.iv_bill_state);
    tvName = itemView.findViewById(R.id.tv_bill_order_name);
    tvBillType = itemView.findViewById(R.id.tv_bill_order_type);
    tvBillMoney = itemView.findViewById(R.id.tv_bill_order_money);

  }

  public BillOrderHolder(View itemView) {
    super(itemView);
    this.itemView = itemView;
    initView(itemView);
  }

  public void setData(Context context,BillOrderBean bean) {
    if (bean != null) {

      // An empty or null title is written as an empty string.
      if(TextUtils.isEmpty(bean.getTittle())) {
        tvName.setText("");
      }else {
        tvName.setText(bean.getTittle());
      }

      // A createdAt of 0 skips both time fields. The formatted time is split on a space, then the
      // date part on '-' and the time part on ':', so text shaped like YYYY-MM-DD HH:MM:SS shows
      // MM-DD and HH:MM.
      if(bean.getCreatedAt()!=0) {
        String[] get=TimeUtil.getSimpleTimeSecond(bean.getCreatedAt()+"").split(" ");
        String[] get1=get[0].toString().split("-");
        String[] get2=get[1].toString().split(":");
        tvMonth.setText(get1[1]+"-"+get1[2]);
        tvTime.setText(get2[0]+":"+get2[1]);
      }

      if(bean.getAmount()!=null) {
        // Type 0, or any type other than 1 to 4, sets neither amount text nor colour.
        if(bean.getType()!=0) {
          switch (bean.getType()) {
            case 1:
              tvBillMoney.setText("+" + format(bean.getAmount(), 2) + "元");
              tvBillMoney.setTextColor(context.getResources().getColor(R.color.wallet_free_money_color));
              break;

            case 2:
            case 3:
              tvBillMoney.setText("-" + format(bean.getAmount(), 2) + "元");
              tvBillMoney.setTextColor(context.getResources().getColor(R.color.charge_text_color));
              break;

            case 4:
              // Type 4 uses one decimal, so an amount of "3.456" is shown as "+3.5艺点".
              tvBillMoney.setText("+" + format(bean.getAmount(), 1) + "艺点");
              tvBillMoney.setTextColor(context.getResources().getColor(R.color.wallet_free_money_color));
              break;
          }
        }



      }else {
        // A null amount shows zero.
        if(bean.getType()!=0) {
          switch (bean.getType()) {
            case 1:
              tvBillMoney.setText("+" + "0.00" + "元");
              tvBillMoney.setTextColor(context.getResources().getColor(R.color.wallet_free_money_color));
              break;

            case 2:
            case 3:
              tvBillMoney.setText("-" + "0.00" + "元");
              tvBillMoney.setTextColor(context.getResources().getColor(R.color.charge_text_color));
              break;

            case 4:
              tvBillMoney.setText("+" + "0.0" + "艺点");
              tvBillMoney.setTextColor(context.getResources().getColor(R.color.wallet_free_money_color));
              break;
          }
        }

      }

      // Only types 1, 2 and 3 set an icon: 1 uses one image, and 2 and 3 share the other.
      if(bean.getType()!=0) {
        switch (bean.getType()) {
          case 1:
            ivPhoto.setImageResource(R.mipmap.bill_shou);
            break;

          case 2:
          case 3:
            ivPhoto.setImageResource(R.mipmap.bill_zhi);
            break;

        }
      }

      tvBillType.setText(bean.getTypesName());
    }
  }

  /**
   * Parses num with Double.parseDouble, so non-numeric text throws NumberFormatException. type 1
   * selects the pattern 0.0, and every other value, including 2, uses 0.00, so "3.456" with type 2
   * gives "3.46".
   */
  private String format(String num,int type) {
    String strType="0.00";
    DecimalFormat df = null;
    double doubleValue=Double.parseDouble(num);
    switch (type) {
      case 2:
        df = new DecimalFormat(strType);

        break;
      //艺点
      case 1:
        strType="0.0";
        df = new DecimalFormat(strType);
        break;
      default:
        df = new DecimalFormat(strType);
        return df.format(doubleValue);
    }
    return df.format(doubleValue);
  }
}
