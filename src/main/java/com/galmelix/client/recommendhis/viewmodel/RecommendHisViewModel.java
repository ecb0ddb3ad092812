/*
 * Turns the repository's callbacks for the two recommendation-history requests into a stream of
 * RecommendHisBean values on one BaseLiveData. Each value is tagged with a response code, so a
 * single observer can tell the events apart: before (105), after (106), data (100), no data (101),
 * loadError (102) and loadFail (107). Both request methods post to the same LiveData, so a later
 * request's values replace an earlier one's. The view subscribes through getObserve.
 */
package com.galmelix.client.recommendhis.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.galmelix.client.mine.myattentionmvvm.ResponseCallBack;
import com.galmelix.client.mine.myattentionmvvm.view.callback.BaseLiveData;
import com.galmelix.client.recommendhis.service.model.RecommendHisBean;
import com.galmelix.client.recommendhis.service.repository.RecommendHisRepository;

public class RecommendHisViewModel extends AndroidViewModel {

    /**
     * Created in the constructor. Both request methods call it, and it is the only source of the
     * beans posted below.
     */
    private final RecommendHisRepository recommendHisRepository;
    /**
     * Shared by both requests. Every callback replaces its value, so observers must read the
     * response code, not which request was made.
     */
    private BaseLiveData<RecommendHisBean> mLiveData = new BaseLiveData<RecommendHisBean>();

    public RecommendHisViewModel(Application application) {
        super(application);
        recommendHisRepository = new RecommendHisRepository();
    }

    public void getOfficalPushHistoricalRecord(String accountid, String pageNo) {

        recommendHisRepository.getOfficalPushHistoricalRecord(accountid, pageNo, new ResponseCallBack<RecommendHisBean>() {
            @Override
            public void loadSuccess(RecommendHisBean data) {
                // Data counts as present only when the bean is non-null and its work list has at
                // least one entry. A null or empty result is replaced by a new bean with code 101,
                // so any other fields of the original are dropped.
                if (data != null && data.getLstWork().size() != 0) {
                    data.setResponseCode(100);
                    mLiveData.setValue(data);
                } else {
                    RecommendHisBean recommendHisBean=new RecommendHisBean();
                    recommendHisBean.setResponseCode(101);
                    mLiveData.setValue(recommendHisBean);
                }
            }

            @Override
            public void loadError(Throwable e) {
                // The thrown exception travels on an otherwise empty bean, so the observer can
                // show or log it.
                RecommendHisBean recommendHisBean=new RecommendHisBean();
                recommendHisBean.setResponseCode(102);
                recommendHisBean.setException(e);
                mLiveData.setValue(recommendHisBean);
            }

            @Override
            public void loadFail(RecommendHisBean data) {
                // Unlike the other events, this forwards the server's own bean with its fields
                // intact and only relabels it with 107.
                data.setResponseCode(107);
                mLiveData.setValue(data);
            }

            @Override
            public void after() {
                RecommendHisBean recommendHisBean=new RecommendHisBean();
                recommendHisBean.setResponseCode(106);
                mLiveData.setValue(recommendHisBean);
            }

            @Override
            public void before() {
                RecommendHisBean recommendHisBean=new RecommendHisBean();
                recommendHisBean.setResponseCode(105);
               mLiveData. setValue(recommendHisBean);
            }
        });
    }

    public void getNewOfficialPushHistoricalRecord(String accountid, String pageNo,String talentId) {

        recommendHisRepository.getNewOfficialPushHistoricalRecord(accountid, pageNo,talentId, new ResponseCallBack<RecommendHisBean>() {
            @Override
            public void loadSuccess(RecommendHisBean data) {
                // Since && binds tighter than ||, this reads as: a non-null bean and (a non-empty
                // group list or a non-empty append list). For example, an empty group list with
                // three append entries gives 100, while both lists null or empty gives 101.
                if (data != null && (data.getGroupList() != null && data.getGroupList().size() != 0 || data.getAppendList() != null && data.getAppendList().size() != 0)) {
                    data.setResponseCode(100);
                    mLiveData.setValue(data);
                } else {
                    RecommendHisBean recommendHisBean=new RecommendHisBean();
                    recommendHisBean.setResponseCode(101);
                    mLiveData.setValue(recommendHisBean);
                }
            }

            @Override
            public void loadError(Throwable e) {
                RecommendHisBean recommendHisBean=new RecommendHisBean();
                recommendHisBean.setResponseCode(102);
                recommendHisBean.setException(e);
                mLiveData.setValue(recommendHisBean);
            }

            @Override
            public void loadFail(RecommendHisBean data) {
                data.setResponseCode(107);
                mLiveData.setValue(data);
            }

            @Override
            public void after() {
                RecommendHisBean recommendHisBean=new RecommendHisBean();
                recommendHisBean.setResponseCode(106);
                mLiveData.setValue(recommendHisBean);
            }

            @Override
            public void before() {
                RecommendHisBean recommendHisBean=new RecommendHisBean();
                recommendHisBean.setResponseCode(105);
                mLiveData.setValue(recommendHisBean);
            }
        });
    }
    public BaseLiveData<RecommendHisBean> getObserve() {
        return mLiveData;
    }
}
