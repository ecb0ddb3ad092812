package com.galmelix.client.art.service.repository;

import com.galmelix.client.main.model.MyVideoListBean;
import com.galmelix.client.mine.myattentionmvvm.ResponseCallBack;

/**
 * Process-wide singleton that forwards every call unchanged to one ArtDetailListRemoteDataSource.
 * It adds no caching, validation or threading of its own, so callbacks behave exactly as the
 * remote source's do.
 */
public class ArtDetailListRepository implements ArtDetailListDataSource {

    /**
     * volatile is required for the double-checked locking below. Without it, another thread could
     * see a non-null INSTANCE whose fields, including dataSource, are not yet visible.
     */
    private static volatile ArtDetailListRepository INSTANCE = null;

    // Prevent direct instantiation.
    private ArtDetailListRepository() {
    }

    public static ArtDetailListRepository getInstance() {
        // The first check skips the lock once the instance exists. The second check inside the
        // lock stops two threads that both saw null from each creating an instance.
        if (INSTANCE == null) {
            synchronized (ArtDetailListRepository.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ArtDetailListRepository();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Field initialisers run inside the constructor, so dataSource is set before INSTANCE is
     * assigned and is never null on a published instance.
     */
    private final ArtDetailListDataSource dataSource = new ArtDetailListRemoteDataSource();

    /**
     * Parameter names in this class often differ from the interface's. Java forwards by position,
     * so each value fills the interface slot at the same index: here the first argument fills
     * userId, the second categoryId, the third pageNum.
     */
    @Override
    public void getUserDetailPageInUserWorkList(String categoryId, String updatePageStatus, String language, ResponseCallBack callBack) {
        dataSource.getUserDetailPageInUserWorkList(categoryId, updatePageStatus, language, callBack);
    }

    @Override
    public void getUserDetailPageNotInUserWorkList(String categoryId, String updatePageStatus, String language, ResponseCallBack callBack) {
        dataSource.getUserDetailPageNotInUserWorkList(categoryId, updatePageStatus, language, callBack);
    }

    @Override
    public void getWorkListBySearchKey(String categoryId, String keyWord, String filterList, String language, ResponseCallBack callBack) {
        dataSource.getWorkListBySearchKey(categoryId, keyWord, filterList, language, callBack);
    }

    /**
     * Named workId, userId here, but the interface declares userId, workId. The first argument is
     * still passed first, so callers must follow the interface order.
     */
    @Override
    public void getSearchWorkList(String workId, String userId,String updatePageStatus, ResponseCallBack callBack) {
        dataSource.getSearchWorkList(workId, userId, updatePageStatus, callBack);
    }

    @Override
    public void getArtMoreWorksList(String workId, String userId, String language, ResponseCallBack callBack) {
        dataSource.getArtMoreWorksList(workId, userId, language, callBack);
    }

    /**
     * workId here fills the interface's categoryId slot.
     */
    @Override
    public void getAIWorksList(String workId, ResponseCallBack callBack) {
        dataSource.getAIWorksList(workId, callBack);
    }

    @Override
    public void getMuseumMoreWorksList(String workId, String userId, String language, String filterList, String keyWord, ResponseCallBack callBack) {
        dataSource.getMuseumMoreWorksList(workId, userId, language, filterList, keyWord, callBack);
    }

    @Override
    public void getMuseumDetailWorksList(String categoryId, String updatePageStatus, String language, String filterList, String keyWord, ResponseCallBack callBack) {
        dataSource.getMuseumDetailWorksList(categoryId, updatePageStatus, language, filterList, keyWord, callBack);
    }

    @Override
    public void getActivityWorksList(String categoryId, String updatePageStatus, String language, String filterList, String keyWord, ResponseCallBack callBack) {
        dataSource.getActivityWorksList(categoryId, updatePageStatus, language, filterList, keyWord, callBack);
    }

    @Override
    public void getHistoryList(String workId, String categoryId, String language, String type, ResponseCallBack callBack) {
        dataSource.getHistoryList(workId, categoryId, language, type, callBack);
    }

    @Override
    public void getHistoryRecommendWorksList(String workId, String categoryId, String categoryType, String type, ResponseCallBack callBack) {
        dataSource.getHistoryRecommendWorksList(workId, categoryId, categoryType, type, callBack);
    }

    @Override
    public void getMyCollectedWorksList(String workId, String categoryId, String categoryType, String userId, String language, String filterList, ResponseCallBack callBack) {
        dataSource.getMyCollectedWorksList(workId, categoryId, categoryType, userId, language, filterList, callBack);
    }

    @Override
    public void getSelfWorksList(String workId, String categoryId, String userId, String language, String filterList, ResponseCallBack callBack) {
        dataSource.getSelfWorksList(workId, categoryId, userId, language, filterList, callBack);
    }

    @Override
    public void getFurnishingList(int umberOfPages, int workId, int sorting, ResponseCallBack callBack) {
        dataSource.getFurnishingList(umberOfPages, workId, sorting, callBack);
    }

    @Override
    public void getGifList(int umberOfPages, int workId, ResponseCallBack callBack) {
        dataSource.getGifList(umberOfPages, workId, callBack);
    }

    @Override
    public void getSimilarList(String workId, ResponseCallBack callBack) {
        dataSource.getSimilarList(workId, callBack);
    }

    @Override
    public void getPushList(String notificationType, String consumerId, String theVersionNumber, ResponseCallBack callBack) {
        dataSource.getPushList(notificationType, consumerId, theVersionNumber, callBack);
    }

    @Override
    public void getOfficalPushHistoricalRecord(String notificationType, String consumerId, String theVersionNumber, ResponseCallBack callBack) {
        dataSource.getOfficalPushHistoricalRecord(notificationType, consumerId, theVersionNumber, callBack);
    }

    @Override
    public void getEveryDailyList(String pageNum, String pageSize, String consumerId, ResponseCallBack callBack) {
        dataSource.getEveryDailyList(pageNum, pageSize, consumerId, callBack);
    }

    /**
     * id is passed as the interface's userId.
     */
    @Override
    public void getCreateDrawList(String id, String categoryId, String type, ResponseCallBack callBack) {
        dataSource.getCreateDrawList(id, categoryId, type, callBack);
    }

    @Override
    public void getFavDrawList(String type, String consumerId, ResponseCallBack callBack) {
        dataSource.getFavDrawList(type, consumerId, callBack);
    }

    @Override
    public void getCollectDrawList(String type, String consumerId, ResponseCallBack callBack) {
        dataSource.getCollectDrawList(type, consumerId, callBack);
    }

    @Override
    public void getInRefDrawList(String id, String type, String consumerId, ResponseCallBack callBack) {
        dataSource.getInRefDrawList(id, type, consumerId, callBack);
    }

    /**
     * Names are shifted against the interface (id, type, consumerId). The value named type is sent
     * as id, consumerId as type, and theVersionNumber as consumerId.
     */
    @Override
    public void getNotInRefDrawList(String type, String consumerId, String theVersionNumber, ResponseCallBack callBack) {
        dataSource.getNotInRefDrawList(type, consumerId, theVersionNumber, callBack);
    }

    @Override
    public void getFilterDrawList(String userId, String pageNum, String pageSize, String order, ResponseCallBack callBack) {
        dataSource.getFilterDrawList(userId, pageNum, pageSize, order, callBack);
    }

    @Override
    public void getMoreDrawList(String categoryId, String artistType, String currPage, ResponseCallBack callBack) {
        dataSource.getMoreDrawList(categoryId, artistType, currPage, callBack);
    }

    @Override
    public void getDrawFilterHomeList(String userId, String pageNum, String pageSize, String order, ResponseCallBack callBack) {
        dataSource.getDrawFilterHomeList(userId, pageNum, pageSize, order, callBack);
    }

    @Override
    public void getSearchDrawList(String labelId, String consumerId, String currPage, String priceFlag, String orderType, ResponseCallBack callBack) {
        dataSource.getSearchDrawList(labelId, consumerId, currPage, priceFlag, orderType, callBack);
    }

    /**
     * fiter is forwarded as the interface's from argument.
     */
    @Override
    public void getGuessULikeList(int currPage, String param, int fiter, int type, ResponseCallBack callBack) {
        dataSource.getGuessULikeList(currPage, param, fiter, type, callBack);
    }

    @Override
    public void getFavProductList(String count, String type, String consumerId, ResponseCallBack callBack) {
        dataSource.getFavProductList(count, type, consumerId, callBack);
    }

    @Override
    public void getMySelfCreateDrawList(String type, String consumerId, ResponseCallBack callBack) {
        dataSource.getMySelfCreateDrawList(type, consumerId, callBack);
    }

    @Override
    public void getArtCourseVideoListByLabel(String pageNum, String pageSize, String consumerId, ResponseCallBack callBack) {
        dataSource.getArtCourseVideoListByLabel(pageNum, pageSize, consumerId, callBack);
    }

    @Override
    public void getVideoListByChannel(String pageNum, String pageSize, String consumerId, ResponseCallBack callBack) {
        dataSource.getVideoListByChannel(pageNum, pageSize, consumerId, callBack);
    }

    @Override
    public void getMyVideo(String videoId, String consumerId, ResponseCallBack callBack) {
        dataSource.getMyVideo(videoId, consumerId, callBack);
    }

    /**
     * currentPage and pageNumber fill the notificationType and theVersionNumber slots. The
     * callback must be typed to MyVideoListBean, unlike the raw callbacks elsewhere.
     */
    @Override
    public void getPushVideo(String currentPage, String consumerId, String pageNumber, ResponseCallBack<MyVideoListBean> callBack) {
        dataSource.getPushVideo(currentPage, consumerId, pageNumber, callBack);
    }

    @Override
    public void getPhotoEnhanceHistory(String type, String consumerId, ResponseCallBack callBack) {
        dataSource.getPhotoEnhanceHistory(type, consumerId, callBack);
    }

    /**
     * The second argument, named consumerId here, is passed as the interface's pageSize, and
     * pageNumber as consumerId.
     */
    @Override
    public void getUserVideoList(String currentPage, String consumerId, String pageNumber, ResponseCallBack callBack) {
        dataSource.getUserVideoList(currentPage, consumerId, pageNumber, callBack);
    }

    @Override
    public void getLatestOnlineData(String theMerchandiseTagId, String currentPage, String pageNumber, String protagonist, ResponseCallBack callBack) {
        dataSource.getLatestOnlineData(theMerchandiseTagId, currentPage, pageNumber, protagonist, callBack);
    }

}
