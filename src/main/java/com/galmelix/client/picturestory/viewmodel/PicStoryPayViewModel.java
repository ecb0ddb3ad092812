/*
 * Runs the picture-story payment and payment-result requests through PicStoryPayRepository and
 * publishes their stages to one shared BaseLiveData, which observers read via getObserve. For pay
 * and payResult, each repository callback posts a PaymentOrderBean tagged with the caller's postId
 * and a code: 105 from before, 106 from after, 100 on success and 102 with the Throwable on error.
 * For pay only, 107 is posted on failure. Because both requests share mLiveData, observers tell
 * values apart by request id and code. cancelOrder skips the LiveData and hands its callback
 * straight to the repository.
 */
package com.galmelix.client.picturestory.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.galmelix.client.base.response.GalleryMVVMBaseModel;
import com.galmelix.client.mine.myattentionmvvm.ResponseCallBack;
import com.galmelix.client.mine.myattentionmvvm.view.callback.BaseLiveData;
import com.galmelix.client.picturestory.service.model.PaymentOrderBean;
import com.galmelix.client.picturestory.service.repository.PicStoryPayRepository;

public class PicStoryPayViewModel  extends AndroidViewModel {
    public static final String TAG = "PicStoryPayViewModel";

    private Context context;
    /**
     * Holds values from both pay and payResult, so the request id set on each value is what
     * separates one call from another.
     */
    private BaseLiveData<GalleryMVVMBaseModel<PaymentOrderBean>> mLiveData = new BaseLiveData<>();
    private PicStoryPayRepository picStoryPayRepository;

    public PicStoryPayViewModel(@NonNull Application application) {
        super(application);
        context = application;
        // The repository is obtained through getInstance, not created by this ViewModel.
        picStoryPayRepository = PicStoryPayRepository.getInstance();
    }

    /**
     * Queries the outcome of the order identified by merNo and orderNo; postId is echoed back on
     * every value this call posts.
     */
    public void payResult(int postId,String merNo, String orderNo) {
        picStoryPayRepository.payResultQuery(postId,merNo, orderNo, new ResponseCallBack<PaymentOrderBean>() {
            @Override
            public void loadSuccess(PaymentOrderBean data) {
                // On success the repository's own bean is reused and stamped with code 100 and the
                // request id, so whatever payment fields it carries reach observers.
                data.setResponseCode(100);
                data.setRequestId(postId);
                mLiveData.setValue(data);
            }

            // Unlike pay, a failed query posts nothing, so observers only receive the other stages
            // for this call.
            @Override
            public void loadFail(PaymentOrderBean data) {

            }

            @Override
            public void loadError(Throwable throwable) {
                // An error brings no response bean, so a fresh one is built to carry the request
                // id, code 102 and the Throwable.
                PaymentOrderBean baseModel = new PaymentOrderBean();
                baseModel.setRequestId(postId);
                baseModel.setResponseCode(102);
                baseModel.setException( throwable);
                mLiveData.setValue(baseModel);
            }

            @Override
            public void after() {
                // Fresh bean holding only the request id and a code, so a 106 value carries no
                // payment fields.
                PaymentOrderBean baseModel = new PaymentOrderBean();
                baseModel.setRequestId(postId);
                baseModel.setResponseCode(106);
                mLiveData.setValue(baseModel);
            }

            @Override
            public void before() {
                // Like the 106 value, the 105 value carries only the request id and code.
                PaymentOrderBean baseModel = new PaymentOrderBean();
                baseModel.setRequestId(postId);
                baseModel.setResponseCode(105);
                mLiveData.setValue(baseModel);
            }
        });
    }


    public void pay(int postId ,String merNo, String orderNo, String payChannelType) {
        picStoryPayRepository.pay(postId , merNo, orderNo, payChannelType, new ResponseCallBack<PaymentOrderBean>() {
            @Override
            public void loadSuccess(PaymentOrderBean data) {
                data.setResponseCode(100);
                data.setRequestId(postId);
                mLiveData.setValue(data);
            }

            @Override
            public void loadFail(PaymentOrderBean data) {
                // The repository's failure bean is posted with code 107, keeping whatever details
                // it carries.
                data.setRequestId(postId);
                data.setResponseCode(107);
                mLiveData.setValue(data);
            }

            @Override
            public void loadError(Throwable throwable) {
                PaymentOrderBean baseModel = new PaymentOrderBean();
                baseModel.setRequestId(postId);
                baseModel.setResponseCode(102);
                baseModel.setException( throwable);
                mLiveData.setValue(baseModel);
            }

            @Override
            public void after() {
                PaymentOrderBean baseModel = new PaymentOrderBean();
                baseModel.setRequestId(postId);
                baseModel.setResponseCode(106);
                mLiveData.setValue(baseModel);
            }

            @Override
            public void before() {
                PaymentOrderBean baseModel = new PaymentOrderBean();
                baseModel.setRequestId(postId);
                baseModel.setResponseCode(105);
                mLiveData.setValue(baseModel);
            }
        });
    }

    /**
     * Passes the caller's callback straight to the repository; nothing goes to mLiveData, so
     * getObserve observers see no value from a cancellation.
     */
    public void cancelOrder(String orderNo, ResponseCallBack responseCallBack){
        this.picStoryPayRepository.cancelOrder(orderNo, responseCallBack);
    }

    public BaseLiveData<GalleryMVVMBaseModel<PaymentOrderBean>> getObserve() {
        return mLiveData;
    }


}
