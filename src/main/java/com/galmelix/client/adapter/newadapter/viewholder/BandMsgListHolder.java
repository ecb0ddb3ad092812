/*
 * Binds one binding-request message to a list row: the sender's avatar, the message text, and an
 * action button whose label and enabled state follow the message status. setData runs on each
 * bind, records the bean in boundBean and attaches listeners that capture that bean. Tapping the
 * text or avatar opens BandInfoActivity for a result. Tapping the button sends an agree request
 * through HttpEngine; on success the bean is marked agreed, and the button is refreshed only if
 * the row still shows that bean.
 */
package com.galmelix.client.adapter.newadapter.viewholder;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.BandMsgBean;
import com.galmelix.client.bean.newbean.BandMsglistbean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.device.SetBandMsgRequestAgreeApi;
import com.galmelix.client.thirdparty.utils.ToastUtils;
import com.galmelix.client.ui.authentication.BandInfoActivity;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;

public class BandMsgListHolder extends RecyclerView.ViewHolder {
  public Button btnDelete;
  private View itemView;
  private ImageView iv_item_author_photo;
  private TextView tv_artist_name;
  private TextView tv_artist_work_number_text;
  private TextView btn_add_band;
  /**
   * Bean most recently passed to setData. The network callback compares against it because a
   * reused holder may be rebound to another message before the response arrives.
   */
  private BandMsgBean boundBean;

  public BandMsgListHolder(View itemView) {
    super(itemView);
    this.itemView = itemView;
    btnDelete = itemView.findViewById(R.id.btn_delete);
    btn_add_band=itemView.findViewById(R.id.btn_add_band);
    initView(itemView);
  }

  private void initView(View itemView) {
    iv_item_author_photo = itemView.findViewById(R.id.iv_item_author_photo);
    tv_artist_name = itemView.findViewById(R.id.tv_artist_name);
    tv_artist_work_number_text = itemView.findViewById(R.id.tv_artist_work_number_text);

  }
  /**
   * Request code passed to BandInfoActivity.startActivityForResult by both the text tap and the
   * avatar tap.
   */
  private final int REQUESTCODE_SYS_MESS = 0x001; // 系统消息列表
  private final int HOST_AGREE_BINDING=0x001;
  private final int SLAVES_AGREE_BINDING=0x002;


  public void setData(Context context, BandMsgBean bandMsgBeans) {
    boundBean = bandMsgBeans;
    if (bandMsgBeans != null) {
      // Status "1" (agreed) and "2" (rejected) lock the button, and "3" enables the agree action.
      // Any other status leaves the button's text and enabled state as they were.
      if("1".equals(bandMsgBeans.getStatus())){
        btn_add_band.setText(R.string.agreed_tips);
        btn_add_band.setEnabled(false);
      }else if("2".equals(bandMsgBeans.getStatus())){
        btn_add_band.setText(R.string.reject_tips);
        btn_add_band.setEnabled(false);
      }else if("3".equals(bandMsgBeans.getStatus())){
        btn_add_band.setText(R.string.agree_tips);
        btn_add_band.setEnabled(true);
      }
      CommonImageLoader.getLoader(context).placeholder(R.mipmap.default_user_img)
          .load(bandMsgBeans.getSenderImg()).displayCircleImage(iv_item_author_photo);
      tv_artist_work_number_text.setText(bandMsgBeans.getContent());
      tv_artist_work_number_text.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // Once the request is agreed or rejected, a text tap only shows a toast. The avatar
          // listener below opens the screen without this check.
          if ("2".equals(bandMsgBeans.getStatus())||"1".equals(bandMsgBeans.getStatus())) {
            ToastUtils.showToast(context.getString(R.string.handle_tips));
            return;
          }
          // The context must be an Activity, or this cast throws ClassCastException.
          BandInfoActivity.startActivityForResult((Activity)context, bandMsgBeans, REQUESTCODE_SYS_MESS);
        }
      });
      iv_item_author_photo.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          BandInfoActivity.startActivityForResult((Activity)context, bandMsgBeans, REQUESTCODE_SYS_MESS);
        }
      });
      btn_add_band.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {

          // For type "1" the account sent is the sender's id. For any other type it is the
          // logged-in user's account id.
          String accountid=null;
          if("1".equals(bandMsgBeans.getType())){
            accountid=bandMsgBeans.getSenderId();
          }else {
            accountid=UserInfoUtil.getInstance().getAccountid();
          }
          SetBandMsgRequestAgreeApi setBandMsgRequestAgreeApi=new SetBandMsgRequestAgreeApi(accountid, bandMsgBeans.getEId(),bandMsgBeans.getType());
          HttpEngine.getInstance().doHttpRequest(setBandMsgRequestAgreeApi, new HttpRequestListener<GalleryBaseModel<BandMsglistbean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<BandMsglistbean> result, String body) {
              ToastUtils.showToast(context.getString(R.string.agree_apply));
              // The status is written to the bean itself, so a later bind of the same item shows
              // it as agreed even if this holder has moved on.
              bandMsgBeans.setStatus("1");
              // This is a reference comparison: if the holder now shows a different bean, only the
              // data changes and the visible button is left alone.
              if (boundBean == bandMsgBeans) {
                btn_add_band.setText(R.string.agreed_tips);
                btn_add_band.setEnabled(false);
              }
            }

            @Override
            public void onError(Throwable throwable) {
              // Network errors and server failures both go to HandleExceptionUtil, and neither
              // changes the bean or the button, so the agree button can be tapped again.
              HandleExceptionUtil.handleException(throwable, context);
            }

            @Override
            public void onFailed(GalleryBaseModel<BandMsglistbean> errResponse, String s) {
              HandleExceptionUtil.handleException(errResponse.getResHeader(), context);
            }
          });

        }
      });

    }
  }


}
