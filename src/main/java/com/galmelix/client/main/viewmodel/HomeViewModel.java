/*
 * Requests one page of the recommendation list from the shared HomeRepository and publishes every
 * stage on a single LiveData as a code-tagged model. before() sends a code-only 105 object ahead
 * of the result, and after() sends a code-only 106 object after the success (100), error (102,
 * with throwable) or fail (107) result.
 */
package com.galmelix.client.main.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.galmelix.client.base.response.GalleryMVVMBaseModel;
import com.galmelix.client.main.model.HomeRecommendListModel;
import com.galmelix.client.main.service.repository.HomeRepository;
import com.galmelix.client.mine.myattentionmvvm.ResponseCallBack;
import com.galmelix.client.mine.myattentionmvvm.view.callback.BaseLiveData;

public class HomeViewModel extends AndroidViewModel {
    public static final String TAG = "HomeViewModel";
    private BaseLiveData<GalleryMVVMBaseModel<HomeRecommendListModel>> mLiveData = new BaseLiveData<>();
    private HomeRepository homeRepository;

    public HomeViewModel(Application application) {
        super(application);
        homeRepository = HomeRepository.getInstance();
    }

    public void getArtsList(String deviceId, String model, int page, int pageSize, boolean isRefresh) {
        homeRepository.getRecommendList(deviceId,model,page,pageSize, new ResponseCallBack<HomeRecommendListModel>() {
            @Override
            public void loadSuccess(HomeRecommendListModel data) {
                // Only the success result carries the refresh flag; error, fail and marker objects
                // are built without it.
                data.setRefresh(isRefresh);
                data.setResponseCode(100);
                mLiveData.setValue(data);
            }

            @Override
            public void loadError(Throwable throwable) {
                // Error gives no model, so an empty one carries code 102 and the throwable.
                HomeRecommendListModel request = new HomeRecommendListModel();
                request.setResponseCode(102);
                request.setException(throwable);
                mLiveData.setValue(request);
            }

            @Override
            public void loadFail(HomeRecommendListModel data) {
                data.setResponseCode(107);
                mLiveData.setValue(data);
            }

            @Override
            public void after() {
                HomeRecommendListModel request = new HomeRecommendListModel();
                request.setResponseCode(106);
                mLiveData.setValue(request);
            }

            @Override
            public void before() {
                HomeRecommendListModel request = new HomeRecommendListModel();
                request.setResponseCode(105);
                mLiveData.setValue(request);
            }
        });
    }

    public BaseLiveData<GalleryMVVMBaseModel<HomeRecommendListModel>> getListDataObserve() {
        return mLiveData;
    }
}
