/*
 * Binds one recommended-work card in a RecyclerView list: the work's picture, title, uploader
 * avatar and name, and a push count with a push label. The four-argument constructor sizes the
 * picture and GIF views once from the screen width. setViewData then resizes the picture from the
 * caller's width and the bean's plates flag, and wires the taps. The avatar opens the uploader's
 * page, the picture reports to a ProductClick callback, and the count and push label both call
 * showQrCodeDialog, which after a login check pushes the work according to how many devices are
 * bound. bind is a lighter binding for another bean type.
 */
package com.galmelix.client.adapter.newadapter.viewholder;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.IGalleryApplication;
import com.galmelix.client.R;

import com.galmelix.client.art.view.callback.ProductClick;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.IGalleryEquipmentDataBean;
import com.galmelix.client.bean.newbean.IGalleryFindSpecialProductBean;
import com.galmelix.client.bean.newbean.HomeLstRecommendDetailBean;
import com.galmelix.client.bean.newbean.IGalleryWorksPushBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.work.PushWorkActionRequestApi;
import com.galmelix.client.scan.ScanActivity;
import com.galmelix.client.thirdparty.utils.ToastUtils;
import com.galmelix.client.ui.igallery.IGalleryWorksPushOldActivity;
import com.galmelix.client.ui.user.UserDetailInfoActivity;
import com.galmelix.client.ui.works.IGalleryWorkDetailActivity;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.PubDialogUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import pl.droidsonroids.gif.GifImageView;

public class ItemRecommendContentHolder extends RecyclerView.ViewHolder {

    private ImageView recommendContentIv;
    private TextView recommendContentTitleTv;

    private ImageView recommendUserIcon;
    private TextView recommendUserTitleTv;
    private TextView recommendNumTv;
    private TextView pushTv;
    private LinearLayout gifLl;
    private GifImageView gifImg;

    /**
     * Created on the first no-device case and reused on later ones, so it stays tied to the
     * activity passed on that first call.
     */
    private PubDialogUtil dialog;

    /**
     * Only looks up the views; gifLl and gifImg stay null here, and the picture keeps its layout
     * size from XML.
     */
    public ItemRecommendContentHolder(View itemView) {
        super(itemView);
        recommendContentIv = itemView.findViewById(R.id.content_iv);
        recommendContentTitleTv = itemView.findViewById(R.id.content_title_tv);
        recommendUserIcon = itemView.findViewById(R.id.home_content_user_icon);
        recommendUserTitleTv = itemView.findViewById(R.id.home_content_title_tv);
        recommendNumTv = itemView.findViewById(R.id.home_igallery_push_num_tv);
        pushTv=itemView.findViewById(R.id.home_igallery_push_tv);
    }

    /**
     * When b is true the picture is full screen width at 16:9, e.g. 1080 px wide gives 1080 / 16 *
     * 9 = 607 px tall. Otherwise it is the screen width minus 60dp at 3:4, e.g. 1080 - 180 (60dp
     * at density 3) = 900 wide and 900 / 3 * 4 = 1200 tall.
     */
    public ItemRecommendContentHolder(Context mContext, View Itemview, int horizontal_layout_female_bottom, boolean b){
        super(Itemview);
        recommendContentIv = Itemview.findViewById(R.id.content_iv);
        recommendContentTitleTv = Itemview.findViewById(R.id.content_title_tv);
        recommendUserIcon = Itemview.findViewById(R.id.home_content_user_icon);
        recommendUserTitleTv = Itemview.findViewById(R.id.home_content_title_tv);
        recommendNumTv = Itemview.findViewById(R.id.home_igallery_push_num_tv);
        // Uses the inherited itemView field, which super(Itemview) has already set to the same
        // view as Itemview.
        pushTv=itemView.findViewById(R.id.home_igallery_push_tv);
        gifLl=itemView.findViewById(R.id.gifLl);
        gifImg=itemView.findViewById(R.id.content_gif_iv);

        ViewGroup.LayoutParams lp = recommendContentIv.getLayoutParams();
        int screenWidth = ScreenUtil.getScreenWidth(mContext);
        if (b) {
            recommendContentIv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            lp.width = screenWidth;
            lp.height = (int) (lp.width / 16f * 9);
        } else {
            recommendContentIv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            lp.width = screenWidth - ScreenUtil.dip2px(mContext, 60);
            lp.height = (int) (lp.width / 3f * 4);
        }
        // The same params object goes to both views, so the GIF view starts at the size just
        // computed for the picture.
        gifImg.setLayoutParams(lp);
        recommendContentIv.setLayoutParams(lp);
    }

    /**
     * Does nothing when the bean is null, leaving the views and listeners from any earlier
     * binding. The context must be an Activity that is also an IGalleryBaseActivity, because the
     * push taps cast it to both.
     */
    public void setViewData(final Context context, final IGalleryFindSpecialProductBean mIGalleryFindSpecialProductBean, final int width, final int pos , final ProductClick productClick) {
        if (mIGalleryFindSpecialProductBean != null) {
            recommendUserIcon.setOnClickListener(new View.OnClickListener() {//转向用户主页
                @Override
                public void onClick(View view) {
                    UserDetailInfoActivity.launch(context,mIGalleryFindSpecialProductBean.getUploaderId(),-1,"");
                }
            });

            ViewGroup.LayoutParams lp = recommendContentIv.getLayoutParams();
            // Plates "1" is the landscape case. With width 900 the picture is match-parent wide
            // and 900 / 16 * 9 = 506 tall; otherwise it is 900 * 2 / 3 = 600 wide and 600 / 9 * 16
            // = 1066 tall. The landscape height uses the width argument, not lp.width.
            if ("1".equals(mIGalleryFindSpecialProductBean.getPlates())) {
                //横屏
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = (int) (width / 16f * 9);
            } else {
                lp.width = width * 2 / 3;
                lp.height = (int) (lp.width / 9f * 16);
            }
            // Overrides whatever size the constructor set, since the params object read above is
            // the one the constructor installed.
            recommendContentIv.setLayoutParams(lp);
            CommonImageLoader.getLoader(context).placeholder(R.drawable.default_bg_cdb3dd).load(mIGalleryFindSpecialProductBean.getProductImage()).display(recommendContentIv);
            CommonImageLoader.getLoader(context).placeholder(R.mipmap.default_user_img).load(mIGalleryFindSpecialProductBean.getUploaderAvatar()).displayCircleImage(recommendUserIcon);


            recommendContentTitleTv.setText(mIGalleryFindSpecialProductBean.getTitle());
            recommendUserTitleTv.setText(mIGalleryFindSpecialProductBean.getUploader());
            // The push count is followed directly by a unit string from resources, with no
            // separator added.
            recommendNumTv.setText(mIGalleryFindSpecialProductBean.getPushNums() + context.getResources().getString(R.string.person_txt));
            recommendContentIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (productClick != null) {
                        // Passes the product id and the position captured at bind time, not the
                        // holder's current adapter position.
                        productClick.itemClick(mIGalleryFindSpecialProductBean.getpId(),pos);
                    }
                }
            });
            recommendNumTv.setOnClickListener(new View.OnClickListener() {//弹框
                @Override
                public void onClick(View view) {
                    showQrCodeDialog((Activity)context,mIGalleryFindSpecialProductBean);
                }

            });
            pushTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showQrCodeDialog((Activity) context,mIGalleryFindSpecialProductBean);
                }
            });


        }



    }


    /**
     * Returns at once when needLogin() is true. Otherwise it branches on the size of the
     * application's bound-equipment list. With more than one device it opens the push screen with
     * a push bean built from the product. With exactly one it sends the push request directly.
     * With none it shows a dialog offering to bind a device. The push bean is only used in the
     * first branch.
     */
    private void showQrCodeDialog(final Activity activity,IGalleryFindSpecialProductBean mIGalleryFindSpecialProductBean) {
        if (((IGalleryBaseActivity) activity).needLogin()) {
            return;
        }

        IGalleryWorksPushBean mIGalleryWorksPushBean=new IGalleryWorksPushBean();
        mIGalleryWorksPushBean.setWorksAuthor(mIGalleryFindSpecialProductBean.getUploader());
        mIGalleryWorksPushBean.setWorksId(mIGalleryFindSpecialProductBean.getpId());
        mIGalleryWorksPushBean.setWorksTitle(mIGalleryFindSpecialProductBean.getTitle());
        mIGalleryWorksPushBean.setWorksUrl(mIGalleryFindSpecialProductBean.getProductImage());

        if (IGalleryApplication.getInstance().getEquBindList().size() > 1){
            IGalleryWorksPushOldActivity.launch(activity,mIGalleryWorksPushBean);


        }else if (IGalleryApplication.getInstance().getEquBindList().size() == 1) {
            // The device and work ids are each wrapped in square brackets, e.g. mac id A1 becomes
            // "[A1]", and the same is done for the product id.
            String equmentid = "["+IGalleryApplication.getInstance().getEquBindList().get(0).getMacId()+"]";
            String pIds = "["+mIGalleryFindSpecialProductBean.getpId()+"]";
            PushWorkActionRequestApi mPushWorkActionRequestApi = new PushWorkActionRequestApi(UserInfoUtil.getInstance().getAccountid(), equmentid, pIds, "","0");
            HttpEngine.getInstance().doHttpRequest(mPushWorkActionRequestApi, new HttpRequestListener<GalleryBaseModel<IGalleryEquipmentDataBean>>() {

                @Override
                public void onSuccess(GalleryBaseModel<IGalleryEquipmentDataBean> mIGalleryEquipmentDataBeanGalleryBaseModel, String message) {
                    // Shows the message from the response header, not the message argument.
                    ToastUtils.showToast(mIGalleryEquipmentDataBeanGalleryBaseModel.getResHeader().getMessage());
                }

                @Override
                public void onError(Throwable error) {
                    HandleExceptionUtil.handleException(error, activity);
                }

                @Override
                public void onFailed(GalleryBaseModel<IGalleryEquipmentDataBean> mIGalleryEquipmentDataBeanGalleryBaseModel, String failMessage) {
                    // A failed response passes its header to the shared handler; a thrown error
                    // goes through onError instead.
                    HandleExceptionUtil.handleException(mIGalleryEquipmentDataBeanGalleryBaseModel.getResHeader(), activity);
                }
            });


        } else {
            // The content view is inflated fresh on every call, even though the dialog object is
            // reused and given the new view by showDialog.
            View mView = activity.getLayoutInflater().inflate(R.layout.igallery_push_equment_null_view, null);
            if(dialog == null) {
                dialog = new PubDialogUtil(activity);
            }

            TextView push_to_bind_equ_tv=mView.findViewById(R.id.push_to_bind_equ_tv);
            push_to_bind_equ_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Closes the dialog before starting the scan screen with request value 20 and
                    // "now".
                    dialog.dismiss();
                    //绑定
                    ScanActivity.launch(activity, 20, "now");
                }
            });

            dialog.showDialog(mView);



        }

    }

    /**
     * A recommended work of the old home feed (HomeFragmentAdapter): its picture, title and
     * uploader; a tap on the picture opens the work.
     */
    public void bind(final Context context, final HomeLstRecommendDetailBean bean, RecyclerView.Adapter<?> adapter) {
        // Only the picture, title and uploader are set here. The avatar, push count and their
        // listeners keep whatever an earlier setViewData call left on this holder.
        CommonImageLoader.getLoader(context).placeholder(R.drawable.default_bg_cdb3dd).load(bean.getImage()).display(recommendContentIv);
        recommendContentTitleTv.setText(bean.getTitle());
        recommendUserTitleTv.setText(bean.getUploader());
        recommendContentIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IGalleryWorkDetailActivity.launch(context, bean.getId(), bean.getTitle());
            }
        });
    }
}
