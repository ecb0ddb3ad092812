/*
 * Loads product, video and drawing details through the shared HomeRepository and publishes each
 * outcome on its own LiveData, tagged with a response code: 100 for success, 102 for an error
 * carrying the throwable, 107 for a failed response and 106 for a fresh marker object sent from
 * after(). It also toggles the favourite state of a detail bean, and reports the outcomes that
 * need action on favLiveData. One Timer field is shared by auto-play ticks and the delayed
 * goods-view show/hide, so starting or stopping any of them cancels whatever the others had
 * pending.
 */
package com.galmelix.client.main.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.galmelix.client.R;
import com.galmelix.client.base.response.GalleryMVVMBaseModel;
import com.galmelix.client.main.model.HomeRecommendDrawModel;
import com.galmelix.client.main.model.HomeRecommendProductModel;
import com.galmelix.client.main.model.VideoDetailModel;
import com.galmelix.client.main.service.repository.HomeRepository;
import com.galmelix.client.main.ui.bean.HomeArtProductDetailXmlBean;
import com.galmelix.client.mine.myattentionmvvm.ResponseCallBack;
import com.galmelix.client.mine.myattentionmvvm.view.callback.BaseLiveData;
import com.galmelix.client.response.IGalleryPublicDataBean;
import com.galmelix.client.util.UserInfoUtil;

import java.util.Timer;
import java.util.TimerTask;

public class ArtProductsDetailViewModel extends AndroidViewModel {
    public static final String TAG = "ArtProductsDetailViewModel";
    /**
     * Each detail stream carries both real results and bare code-only objects, so observers must
     * check the response code before reading fields.
     */
    private BaseLiveData<GalleryMVVMBaseModel<HomeRecommendProductModel>> mProductDetailLiveData = new BaseLiveData<>();
    private BaseLiveData<GalleryMVVMBaseModel<VideoDetailModel>> mVideoDetailData = new BaseLiveData<>();
    private BaseLiveData<GalleryMVVMBaseModel<HomeRecommendDrawModel>> mDrawDetailLiveData = new BaseLiveData<>();
    private MutableLiveData<String> autoPlayData = new MutableLiveData<>();
    private MutableLiveData<String> goodsViewData = new MutableLiveData<>();
    private MutableLiveData<String> favLiveData = new MutableLiveData<>();
    private HomeRepository homeRepository;
    /**
     * Shared by doAutoPlay, showGoodsView and hideGoodsView; only one of their schedules can be
     * live at a time.
     */
    private Timer timer;

    public ArtProductsDetailViewModel(Application application) {
        super(application);
        homeRepository = HomeRepository.getInstance();
    }

    public void getProductDetail(String productId, String accountId) {
        homeRepository.getProductDetail(productId, accountId, new ResponseCallBack<HomeRecommendProductModel>() {
            @Override
            public void loadSuccess(HomeRecommendProductModel data) {
                // setValue is the main-thread LiveData setter, so these repository callbacks must
                // arrive on the main thread.
                data.setResponseCode(100);
                mProductDetailLiveData.setValue(data);
            }

            @Override
            public void loadError(Throwable throwable) {
                // No model comes back on error, so an empty one is built just to carry code 102
                // and the throwable.
                HomeRecommendProductModel request = new HomeRecommendProductModel();
                request.setResponseCode(102);
                request.setException(throwable);
                mProductDetailLiveData.setValue(request);
            }

            @Override
            public void loadFail(HomeRecommendProductModel data) {
                data.setResponseCode(107);
                mProductDetailLiveData.setValue(data);
            }

            @Override
            public void after() {
                // Sent in addition to the success, error or fail result, so an observer sees two
                // values per request, the last being this code-only 106 object.
                HomeRecommendProductModel request = new HomeRecommendProductModel();
                request.setResponseCode(106);
                mProductDetailLiveData.setValue(request);
            }

            @Override
            public void before() {

            }
        });
    }

    public void getVideoDetail(String videoId) {
        homeRepository.getVideoDetail(videoId,new ResponseCallBack<VideoDetailModel>() {
            @Override
            public void loadSuccess(VideoDetailModel data) {
                data.setResponseCode(100);
                mVideoDetailData.setValue(data);
            }

            @Override
            public void loadError(Throwable throwable) {
                VideoDetailModel request = new VideoDetailModel();
                request.setResponseCode(102);
                request.setException(throwable);
                mVideoDetailData.setValue(request);
            }

            @Override
            public void loadFail(VideoDetailModel data) {
                data.setResponseCode(107);
                mVideoDetailData.setValue(data);
            }

            @Override
            public void after() {
                VideoDetailModel request = new VideoDetailModel();
                request.setResponseCode(106);
                mVideoDetailData.setValue(request);
            }

            @Override
            public void before() {

            }
        });
    }

    public void getDrawDetail(String drawId) {
        homeRepository.getDrawDetail(drawId, new ResponseCallBack<HomeRecommendDrawModel>() {
            @Override
            public void loadError(Throwable throwable) {
                HomeRecommendDrawModel request = new HomeRecommendDrawModel();
                request.setResponseCode(102);
                request.setException(throwable);
                mDrawDetailLiveData.setValue(request);
            }

            @Override
            public void loadSuccess(HomeRecommendDrawModel data) {
                data.setResponseCode(100);
                mDrawDetailLiveData.setValue(data);
            }

            @Override
            public void loadFail(HomeRecommendDrawModel data) {
                data.setResponseCode(107);
                mDrawDetailLiveData.setValue(data);
            }

            @Override
            public void after() {
                HomeRecommendDrawModel request = new HomeRecommendDrawModel();
                request.setResponseCode(106);
                mDrawDetailLiveData.setValue(request);
            }

            @Override
            public void before() {

            }
        });
    }

    /**
     * 收藏与取消
     */
    public void fav(HomeArtProductDetailXmlBean bean) {
        // With no account id the request is never sent; observers get "login" instead.
        if (TextUtils.isEmpty(UserInfoUtil.getInstance().getAccountid())) {
            favLiveData.setValue("login");
            return;
        }
        // The action is the opposite of the current state: a bean already favourited sends
        // "cancel", otherwise "add".
        String action = bean.isFav() ? "cancel" : "add";
        // Any type other than "product", including null, is sent as "2".
        String type = "product".equals(bean.getType()) ? "1" : "2";
        homeRepository.fav(action,type, bean.getId(), new ResponseCallBack<IGalleryPublicDataBean>() {
            @Override
            public void loadError(Throwable throwable) {
                favLiveData.setValue("error");
            }

            @Override
            public void loadSuccess(IGalleryPublicDataBean response) {
                // 收藏与取消变更
                bean.setFav(!bean.isFav());
                String zanNums = bean.getZanNums();
                // An empty or null count is treated as "0", so favouriting it gives "1"; a
                // non-numeric count makes Integer.parseInt throw NumberFormatException.
                if(TextUtils.isEmpty(zanNums)) {
                    zanNums = "0";
                }
                if (bean.isFav()) {
                    // 收藏
                    int mZanNums = Integer.parseInt(zanNums);
                    bean.setZanNums(String.valueOf(mZanNums + 1));
                    bean.setFavResource(R.mipmap.home_fav_icon);
                } else {
                    // 取消收藏
                    int baseNum = Integer.parseInt(zanNums);
                    // The count never goes below zero: unfavouriting "3" gives "2", but "0" stays
                    // "0".
                    if (baseNum > 0) {
                        bean.setZanNums(String.valueOf(baseNum - 1));
                    } else {
                        bean.setZanNums(String.valueOf(baseNum));
                    }
                    bean.setFavResource(R.mipmap.home_unfav_icon);
                }
            }

            @Override
            public void loadFail(IGalleryPublicDataBean response) {
                response.setResponseCode(107);
                // Only header code "com004" is surfaced as "login"; other failure codes leave
                // favLiveData untouched.
                if ("com004".equals(response.getHeader().getCode())) {
                    favLiveData.setValue("login");
                }
            }

            @Override
            public void after() {

            }

            @Override
            public void before() {

            }
        });
    }

    public void doAutoPlay() {
        // A cancelled java.util.Timer cannot take new tasks, so the old one is cancelled and a new
        // one created on every start.
        if (timer != null) {
            timer.cancel();
        }

        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // The current time in milliseconds makes each posted value differ from the last,
                // so every tick is a new value for observers.
                String time = String.valueOf(System.currentTimeMillis());
                // TimerTask runs on the Timer's own thread, hence postValue rather than setValue.
                autoPlayData.postValue(time);
            }
        };
        // First tick after 2000 ms, then every 2000 ms until the timer is cancelled.
        timer.schedule(task, 2 * 1000, 2 * 1000);

    }

    public void stopAutoPlay() {
        // This also drops a pending goods-view task, since both use the same timer; the field
        // stays non-null but the next start replaces it.
        if (timer != null) {
            timer.cancel();
        }
    }

    public void showGoodsView() {
        if (timer != null) {
            timer.cancel();
        }

        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {

                // Fires once, 5000 ms after the call, posting "1"; hideGoodsView posts "0" the
                // same way.
                goodsViewData.postValue("1");
            }
        };
        timer.schedule(task, 5 * 1000);
    }

    public void hideGoodsView() {
        if (timer != null) {
            timer.cancel();
        }

        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {

                goodsViewData.postValue("0");
            }
        };
        timer.schedule(task, 5 * 1000);
    }

    public void stopGoodsView() {
        if (timer != null) {
            timer.cancel();
        }
    }

    public BaseLiveData<GalleryMVVMBaseModel<HomeRecommendProductModel>> getProductDetailDataObserve() {
        return mProductDetailLiveData;
    }

    public BaseLiveData<GalleryMVVMBaseModel<HomeRecommendDrawModel>> getDrawDetailDataObserve() {
        return mDrawDetailLiveData;
    }

    public MutableLiveData<String> getAutoPlayDataObserve() {
        return autoPlayData;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Stops the timer thread so no task posts values after the ViewModel is gone.
        if (timer != null) {
            timer.cancel();
        }
    }

    public BaseLiveData<GalleryMVVMBaseModel<VideoDetailModel>> getVideoDetailData() {
        return mVideoDetailData;
    }

    public MutableLiveData<String> getShowGoodsViewData() {
        return goodsViewData;
    }
}
