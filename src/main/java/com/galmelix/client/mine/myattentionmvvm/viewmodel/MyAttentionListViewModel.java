/*
 * Connects the follow-list repository to the screen. It asks the repository for a page with itself
 * as the callback, and turns each callback into a MyFansListBean tagged with a response code that
 * BaseLiveData maps to a BaseObserver method. The start and end of a request travel through the
 * same live value as fresh beans with no list data.
 */
package com.galmelix.client.mine.myattentionmvvm.viewmodel;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.AndroidViewModel;

import com.galmelix.client.mine.myattentionmvvm.ResponseCallBack;
import com.galmelix.client.mine.myattentionmvvm.service.model.MyFansListBean;
import com.galmelix.client.mine.myattentionmvvm.service.repository.MyAttentionRemoteDataSource;
import com.galmelix.client.mine.myattentionmvvm.service.repository.MyAttentionRepository;
import com.galmelix.client.mine.myattentionmvvm.view.callback.BaseLiveData;

public class MyAttentionListViewModel extends AndroidViewModel implements ResponseCallBack<MyFansListBean> {
    public static final String TAG = "MyAttentionListViewModel";
    private MyAttentionRepository myAttentionRepository;
    private BaseLiveData<MyFansListBean> testData = new BaseLiveData<>();
    private Context ctx;


    public MyAttentionListViewModel(Application application) {
        super(application);
        this.ctx = application;
        myAttentionRepository = MyAttentionRepository.getInstance(MyAttentionRemoteDataSource.getInstance());
    }

    /**
     * 我的关注列表
     *
     * @param uId      用户ID
     * @param pageNum  页码
     * @param pageSize 条目
     */
    public void getMyFans(String uId, int pageNum, int pageSize) {
        // Results come back through this class's ResponseCallBack methods, not as a return value.
        myAttentionRepository.getMyFansList(uId, pageNum, pageSize, this);
    }


    public BaseLiveData<MyFansListBean> getObserT() {
        return testData;
    }


    @Override
    public void loadSuccess(MyFansListBean myAttentionListBean) {
        // Code 100 needs a non-null, non-empty list whose first item has a non-empty id; for
        // example, one row with an empty id gives 101, so the screen treats it as no data.
        if (myAttentionListBean != null && myAttentionListBean.getFocusMemberList() != null && myAttentionListBean.getFocusMemberList()
                .size() != 0
                && !TextUtils.isEmpty(myAttentionListBean.getFocusMemberList().get(0).getId())) {
            myAttentionListBean.setResponseCode(100);
        } else {
            if (myAttentionListBean == null) {
                // A null result is replaced by an empty bean so observers still get the 101
                // signal.
                myAttentionListBean = new MyFansListBean();
            }
            myAttentionListBean.setResponseCode(101);
        }
        // LiveData.setValue must be called on the main thread, so the repository callbacks are
        // expected to arrive there.
        testData.setValue(myAttentionListBean);
    }

    @Override
    public void loadError(Throwable error) {
        MyFansListBean myFansListBean = new MyFansListBean();
        myFansListBean.setResponseCode(102);
        myFansListBean.setException(error);
        testData.setValue(myFansListBean);
    }

    @Override
    public void loadFail(MyFansListBean myFansListBean) {
        // BaseLiveData has no case for 107, so this bean reaches OnFail.
        myFansListBean.setResponseCode(107);
        testData.setValue(myFansListBean);
    }

    @Override
    public void after() {
        MyFansListBean myFansListBean = new MyFansListBean();
        myFansListBean.setResponseCode(106);
        testData.setValue(myFansListBean);
    }

    @Override
    public void before() {
        MyFansListBean myFansListBean = new MyFansListBean();
        myFansListBean.setResponseCode(105);
        testData.setValue(myFansListBean);
    }
}
