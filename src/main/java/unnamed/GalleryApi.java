package unnamed;

import com.common.core.okHttpRequest.OkHttpRequestManager;
import com.common.http.basecore.callback.Callback;
import com.common.http.basecore.request.RequestCall;
import com.galmelix.client.bean.newbean.UserBean;
import com.galmelix.client.util.Constant;
import com.galmelix.client.util.UserInfoUtil;
import com.task.force.commonacc.sdk.utils.EnvironmentManager;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The legacy screens' requests to the main gallery server. Each one is a form post through the
 * common request manager (OkHttpRequestManager) to the same path, with the same fields, as the
 * app's Retrofit service (HttpService) uses for the same thing; the answer goes to the caller's
 * GenericsCallback on the main thread. The host is Constant.SERVER_IP_WEBSITE, pointed elsewhere
 * by EnvironmentManager.overrideHost like every other engine of the app.
 */
public class GalleryApi {
    private static GalleryApi instance;

    public static synchronized GalleryApi getInstance() {
        if (instance == null) {
            instance = new GalleryApi();
        }
        return instance;
    }

    // ------------------------------------------------------------------ the signed-in user

    /**
     * Id of the signed-in user, "" when nobody is signed in.
     */
    public String getUserId() {
        String id = UserInfoUtil.getInstance().getAccountid();
        return id == null ? "" : id;
    }

    /**
     * The signed-in user's stored bean, or null.
     */
    public UserBean getUser() {
        return UserInfoUtil.getInstance().getCacheUser();
    }

    public UserBean getUserInfo() {
        return getUser();
    }

    // ------------------------------------------------------------------ find / search / rank

    /** Categories of the filter screen (HttpService.getHotTypeRequest). */
    public RequestCall getFilterClassList(Callback callback) {
        return post("ig-rs/find/getClasses.action", params(), callback);
    }

    /** Works of one filter: type classType/years/theme/label, value its id (HttpService.getHotTypeListRequest). */
    public RequestCall getFilterWorkList(String queryType, String filterId, String queryTime, int pageNumber, int pageSize, Callback callback) {
        return post("ig-rs/works/works!getCategoryWorksList.action",
                params("type", queryType, "value", filterId, "queryTime", queryTime,
                        "pageNumber", "" + pageNumber, "pageSize", "" + pageSize), callback);
    }

    /** Push ranking of a type over a dimension such as "m" (HttpService.getRankListDataRequest). */
    public RequestCall getRankList(String type, String dimension, Callback callback) {
        return post("ig-rs/works/works!pushRankingMonth.action", params("type", type, "dimension", dimension), callback);
    }

    /** The find page (HttpService.getFindPageRequest). */
    public RequestCall getFindData(Callback callback) {
        return post("ig-rs/special/special", params(), callback);
    }

    /** type "1" works, "2" users, "3" articles (HttpService.communitySearchRequest). */
    public RequestCall search(String type, String keyWord, int pageNumber, int pageSize, Callback callback) {
        return post("ig-rs/search/solrSearchV2", params("uId", getUserId(), "type", type, "name", keyWord,
                "pageNumber", "" + pageNumber, "pageSize", "" + pageSize, "searchKey", keyWord), callback);
    }

    /** The home page: refresh "1" asks for a new recommendation. */
    public RequestCall getHomeData(String refresh, String recommendDate, String queryTime, Callback callback) {
        return post("ig-rs/homepage/homePage.action", params("uId", getUserId(), "refresh", refresh,
                "recommendDate", recommendDate, "queryTime", queryTime), callback);
    }

    /** The shop's home page (HttpService.getHomeMall). */
    public RequestCall getMarketHome(Callback callback) {
        return post("ig-rs/goods/getShopHomepage", params(), callback);
    }

    // ------------------------------------------------------------------ users

    /** Another user's page seen by uid (HttpService.getArtistInfoRequest). */
    public RequestCall getUserInfo(String uid, String userId, Callback callback) {
        return post("ig-rs/member/lookMemberInfo", params("uid", uid, "id", userId), callback);
    }

    /** uid follows ("1") or stops following ("0") the user id. */
    public RequestCall followUser(String id, String uid, String operator, Callback callback) {
        return post("ig-rs/member/focusMember", params("uid", uid, "id", id, "operator", operator), callback);
    }

    /**
     * A user's fans (HttpService.getFansListRequest) or the users they follow
     * (HttpService.getMyFocusMemberRequest).
     */
    public RequestCall getFollowOrFansList(boolean isFans, String uid, String pageNum, String pageSize, Callback callback) {
        if (isFans) {
            return post("ig-rs/member/getFansMember", params("id", uid, "pageNum", pageNum, "pageSize", pageSize,
                    "artistId", uid, "uid", getUserId()), callback);
        }
        return post("ig-rs/member/getMyFocusMember", params("uid", uid, "pageNum", pageNum, "pageSize", pageSize), callback);
    }

    // ------------------------------------------------------------------ orders / uploads / push

    /** The signed-in user's orders of a type (HttpService.getMyOrderListRequest). */
    public RequestCall getMyOrderList(String type, int pageNumber, int pageSize, Callback callback) {
        return post("ig-rs/order/getList", params("uId", getUserId(), "type", type,
                "pageNumber", "" + pageNumber, "pageSize", "" + pageSize), callback);
    }

    /** The signed-in user's uploads, secrecy the type (HttpService.getMyUploadListRequest). */
    public RequestCall getUploadedWorks(String secrecy, int pageNumber, int pageSize, String queryTime, Callback callback) {
        return post("ig-rs/works/works!getUploadWorks.action", params("uId", getUserId(), "secrecy", secrecy,
                "queryTime", queryTime, "pageNumber", "" + pageNumber, "pageSize", "" + pageSize), callback);
    }

    /** Deletes uploads, ids comma-separated (HttpService.setDeleteMyuploadRequest). */
    public RequestCall deleteUploadedWorks(String worksIds, Callback callback) {
        return post("ig-rs/works/works!deleteWorks.action", params("uId", getUserId(), "worksIds", worksIds), callback);
    }

    /** Pushes works to screens (HttpService.pushWorkActionRequest). */
    public RequestCall pushWorksToScreens(String uId, String macIds, String pIds, String text, Callback callback) {
        return post("ig-rs/push/push.action", params("uId", uId, "macIds", macIds, "pIds", pIds, "text", text), callback);
    }

    public RequestCall pushWorks(String uId, String macIds, String pIds, String text, Callback callback) {
        return pushWorksToScreens(uId, macIds, pIds, text, callback);
    }

    // ------------------------------------------------------------------ communities

    /** Follows a community (HttpService.getFocusCommunityRequest). */
    public RequestCall followCircle(String circleId, Callback callback) {
        return post("ig-rs/circle/focusCircle", params("uid", getUserId(), "circleId", circleId), callback);
    }

    /** A community with a page of its topics (HttpService.communityDetailPageRequest). */
    public RequestCall getCommunityTopics(String circleId, String lastTimeDate, int pageNum, int pageSize, Callback callback) {
        return post("ig-rs/circle/findCircleDetailV3", params("uid", getUserId(), "circleId", circleId,
                "lastTimeDate", lastTimeDate, "pageNum", "" + pageNum, "pageSize", "" + pageSize), callback);
    }

    // ------------------------------------------------------------------ galleries (atlases)

    /** The user's galleries, marking those holding worksId (HttpService.getMyGalleryList). */
    public RequestCall requestGalleryList(String uId, String worksId, Callback callback) {
        return post("ig-rs/works/atlas!getAtlas.action", params("uId", uId, "worksId", worksId), callback);
    }

    /** A new gallery, or a new name for atlasId (HttpService.setGalleryNameAdd / setGalleryNameUpdate). */
    public RequestCall saveGallery(String uId, String title, String atlasId, Callback callback) {
        if (atlasId == null || atlasId.isEmpty()) {
            return post("ig-rs/works/atlas!addAtlas.action", params("uId", uId, "title", title), callback);
        }
        return post("ig-rs/works/atlas!updateAtlas.action", params("uId", uId, "title", title, "atlasId", atlasId), callback);
    }

    /** HttpService.delGallery. */
    public RequestCall deleteGallery(String uId, String atlasId, Callback callback) {
        return post("ig-rs/works/atlas!deleteAtlas.action", params("uId", uId, "atlasId", atlasId), callback);
    }

    /** A page of a gallery's works (HttpService.selectAtlasDetail). */
    public RequestCall getGalleryDetail(String uId, String aId, int pageNumber, int pageSize, String queryTime, Callback callback) {
        return post("ig-rs/works/atlas!selectAtlasDetail.action", params("uId", uId, "aId", aId,
                "pageNumber", "" + pageNumber, "pageSize", "" + pageSize, "queryTime", queryTime), callback);
    }

    /** Takes works (detail ids) out of a gallery (HttpService.delGalleryProduct). */
    public RequestCall deleteGalleryWorks(String dids, String aId, Callback callback) {
        return post("ig-rs/works/atlas!deleteAtlasDetail.action", params("uId", getUserId(), "dids", dids, "aId", aId), callback);
    }

    /** Puts works into a gallery (HttpService.addPic). */
    public RequestCall addPicToGallery(String uId, String aId, String pids, Callback callback) {
        return post("ig-rs/works/atlas!addAtlasDetail.action", params("uId", uId, "aId", aId, "pids", pids), callback);
    }

    public RequestCall addWorkToGallery(String uId, String aId, String pids, Callback callback) {
        return addPicToGallery(uId, aId, pids, callback);
    }

    /**
     * Works that can go into a gallery: type 0 the works the user collected, otherwise their uploads
     * with that type as secrecy (as ListAddPicApi: HttpService.listAddPicCollectedWorks / listAddPicUploadWorks).
     */
    public RequestCall loadWorkList(int type, String uId, String aId, int pageNumber, int pageSize, String queryTime, Callback callback) {
        Map<String, String> p = params("uId", uId, "aId", aId, "pageNumber", "" + pageNumber,
                "pageSize", "" + pageSize, "queryTime", queryTime);
        if (type == 0) {
            return post("ig-rs/works/atlas!getCollectedWorks.action", p, callback);
        }
        p.put("secrecy", String.valueOf(type));
        return post("ig-rs/works/atlas!getUploadWorks.action", p, callback);
    }

    // ------------------------------------------------------------------ chat / uploads

    /** An Aliyun OSS token for an upload of the type (HttpService.aliYunOssAuthRequest). */
    public RequestCall getOssImageToken(String type, Callback callback) {
        return post("ig-rs/oss/genertateSTS.action", params("uId", getUserId(), "type", type), callback);
    }

    /** A page of the conversation between sender and receiver (HttpService.chatRoomDetailListRequest). */
    public RequestCall getChatMessages(String uid, String senderId, String reciverId, String lastTimeDate, int pageNum, String pageSize, Callback callback) {
        return post("ig-rs/msg/imMsgDetail", params("uid", uid, "senderId", senderId, "reciverId", reciverId,
                "pageNum", "" + pageNum, "lastTimeDate", lastTimeDate, "pageSize", "" + pageSize), callback);
    }

    /** type "1" text, "2" picture (HttpService.sendChatMsgRequest). */
    public RequestCall sendChatMessage(String senderId, String reciverId, String content, String type, Callback callback) {
        return post("ig-rs/msg/sendMsg", params("senderId", senderId, "reciverId", reciverId, "content", content, "type", type), callback);
    }

    // ------------------------------------------------------------------

    private static Map<String, String> params(String... keysAndValues) {
        Map<String, String> p = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            p.put(keysAndValues[i], keysAndValues[i + 1] == null ? "" : keysAndValues[i + 1]);
        }
        return p;
    }

    private static RequestCall post(String path, Map<String, String> params, Callback callback) {
        return OkHttpRequestManager.postRequest(EnvironmentManager.overrideHost(Constant.SERVER_IP_WEBSITE) + path, params, callback);
    }
}
