/*
 * Declares the app's remote HTTP API as a Retrofit service interface. Each abstract method maps to
 * one endpoint through its HTTP-method annotation and relative path, and Retrofit builds the
 * implementation at runtime. Arguments reach the server in one of five ways: as form fields
 * (@FormUrlEncoded with @Field or @FieldMap), as query parameters, as path segments, as a
 * converter-serialized @Body, or as a multipart part. Every result is an RxJava Observable of
 * GalleryBaseModel, typed with the bean the reply is parsed into where one is given. The interface
 * holds no state, and several methods share one endpoint but parse it into different beans or send
 * different field sets. Paging keys differ from endpoint to endpoint (pageNum, pageNumber,
 * PageSize, plus lastTimeDate or queryTime cursors), so callers must use the keys of the method
 * they actually call.
 */
package com.galmelix.client.httpApi;

import com.galmelix.client.art.model.ArtAtlasBallBean;
import com.galmelix.client.art.model.ArtAtlasHotTagResponse;
import com.galmelix.client.art.model.ArtAtlasSmartSearchResponse;
import com.galmelix.client.art.model.RelationResponse;
import com.galmelix.client.base.response.BaseResponseModel;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.ArtTopicListBean;
import com.galmelix.client.bean.SettingUser;
import com.galmelix.client.bean.SmsCodeCation;
import com.galmelix.client.bean.VerifyCode;
import com.galmelix.client.bean.VipDesignerMsgesBean;
import com.galmelix.client.bean.newbean.AliOSSImageTokenBean;
import com.galmelix.client.bean.newbean.AppUpdate;
import com.galmelix.client.bean.newbean.ArtGalleryDetailsBean;
import com.galmelix.client.bean.newbean.ArtGalleryLibDataBean;
import com.galmelix.client.bean.newbean.ArtcoinHistoryDataBean;
import com.galmelix.client.bean.newbean.AthenInfo;
import com.galmelix.client.bean.newbean.BandMsglistbean;
import com.galmelix.client.bean.newbean.BannerListBean;
import com.galmelix.client.bean.newbean.BillOrderlistDataBean;
import com.galmelix.client.bean.newbean.CommentMeMsglist;
import com.galmelix.client.bean.newbean.FeedbackRecordBean;
import com.galmelix.client.bean.newbean.FindFilterProductClassListBean;
import com.galmelix.client.bean.newbean.FindMemberTitleBeans;
import com.galmelix.client.bean.newbean.FindRequestDataBean;
import com.galmelix.client.bean.newbean.IGalleryAddToGalleryListVo;
import com.galmelix.client.bean.newbean.IGalleryArtistBean;
import com.galmelix.client.bean.newbean.IGalleryBlockBeans;
import com.galmelix.client.bean.newbean.IGalleryChatMsgDataBean;
import com.galmelix.client.bean.newbean.IGalleryCollectionOrderBean;
import com.galmelix.client.bean.newbean.IGalleryCommunityBean;
import com.galmelix.client.bean.newbean.IGalleryCommunityGroupDataBean;
import com.galmelix.client.bean.newbean.IGalleryCommunityTopicDetailsBean;
import com.galmelix.client.bean.newbean.IGalleryEquShareInfoBean;
import com.galmelix.client.bean.newbean.IGalleryEquipmentBean;
import com.galmelix.client.bean.newbean.IGalleryEquipmentDataBean;
import com.galmelix.client.bean.newbean.IGalleryEquipmentOpenTimeVo;
import com.galmelix.client.bean.newbean.IGalleryFilterWorksAndThemesBean;
import com.galmelix.client.bean.newbean.IGalleryFindSpecialDataBean;
import com.galmelix.client.bean.newbean.IGalleryFindSpecialListBean;
import com.galmelix.client.bean.newbean.IGalleryGoodsDetailVo;
import com.galmelix.client.bean.newbean.IGalleryGoodsPaymentOrderBean;
import com.galmelix.client.bean.newbean.IGalleryHomeDataBean;
import com.galmelix.client.bean.newbean.IGalleryMarketCategoryVo;
import com.galmelix.client.bean.newbean.IGalleryPaymentOrderBean;
import com.galmelix.client.bean.newbean.IGallerySearchDataBean;
import com.galmelix.client.bean.newbean.IGallerySlaveUser;
import com.galmelix.client.bean.newbean.IGalleryTopicReportItemListBean;
import com.galmelix.client.bean.newbean.IGalleryTopicsBean;
import com.galmelix.client.bean.newbean.IGalleryUserWorksDataBean;
import com.galmelix.client.bean.newbean.IGalleryWorkBean;
import com.galmelix.client.bean.newbean.IGalleryWorkClassListBean;
import com.galmelix.client.bean.newbean.ImMsglistBena;
import com.galmelix.client.bean.newbean.ImageParamBean;
import com.galmelix.client.bean.newbean.ImgCodeBean;
import com.galmelix.client.bean.newbean.LaunchImgBean;
import com.galmelix.client.bean.newbean.Modyuserinfo;
import com.galmelix.client.bean.newbean.MyAddresslistbean;
import com.galmelix.client.bean.newbean.MyFansBean;
import com.galmelix.client.bean.newbean.MyFansListBean;
import com.galmelix.client.bean.newbean.MyPicGalleryDetailVo;
import com.galmelix.client.bean.newbean.MyPicGalleryListVoBean;
import com.galmelix.client.bean.newbean.MyStoreListBean;
import com.galmelix.client.bean.newbean.MySysMsglistBean;
import com.galmelix.client.bean.newbean.MycreatDrawInfo;
import com.galmelix.client.bean.newbean.MymsgBean;
import com.galmelix.client.bean.newbean.NeedInviteCodeBean;
import com.galmelix.client.bean.newbean.PointsDetail;
import com.galmelix.client.bean.newbean.PointsPopUpBean;
import com.galmelix.client.bean.newbean.PointsSignSwitchBean;
import com.galmelix.client.bean.newbean.PointsTaskSwitchBean;
import com.galmelix.client.bean.newbean.RecentDataBean;
import com.galmelix.client.bean.newbean.RecognitionListInfo;
import com.galmelix.client.bean.newbean.RegionInfoBean;
import com.galmelix.client.bean.newbean.ShareGanzhiBean;
import com.galmelix.client.bean.newbean.SwitchTypeResultBean;
import com.galmelix.client.bean.newbean.SysMsglistbean;
import com.galmelix.client.bean.newbean.ThemeListBean;
import com.galmelix.client.bean.newbean.ThirdBindBean;
import com.galmelix.client.bean.newbean.TopicUnReadBean;
import com.galmelix.client.bean.newbean.UserNewInfo;
import com.galmelix.client.bean.newbean.ValidateBean;
import com.galmelix.client.bean.newbean.WalletInfo;
import com.galmelix.client.bean.newbean.WorkDetailGuessVo;
import com.galmelix.client.bean.newbean.oldpic.CancelBean;
import com.galmelix.client.bean.newbean.oldpic.EnhanceQuotaResultBean;
import com.galmelix.client.bean.newbean.oldpic.OldPicBarrageBean;
import com.galmelix.client.bean.newbean.oldpic.OldPicHandleBean;
import com.galmelix.client.bean.newbean.oldpic.OldPicHome;
import com.galmelix.client.bean.newbean.oldpic.PhotoEnhanceHistoryResultBeans;
import com.galmelix.client.bean.newbean.oldpic.ReportBean;
import com.galmelix.client.bean.newbean.oldpic.TaskSituationBean;
import com.galmelix.client.bean.newbean.pointshome.PointsHomeBean;
import com.galmelix.client.bean.newbean.pointshome.TaskList;
import com.galmelix.client.bluetooth.model.BluetoothVersionBean;
import com.galmelix.client.channeluser.bean.HistorysList;
import com.galmelix.client.channeluser.bean.IncomeBean;
import com.galmelix.client.channeluser.bean.StatisticsBean;
import com.galmelix.client.channeluser.bean.UserBean;
import com.galmelix.client.community.model.ActivityDetailDataBean;
import com.galmelix.client.discovery.aircloudexhibition.bean.MoreArtCloud;
import com.galmelix.client.discovery.aircloudexhibition.bean.RecommendArtCloudList;
import com.galmelix.client.discovery.bean.DefaultDevice;
import com.galmelix.client.discovery.bean.DiscoveryListBean;
import com.galmelix.client.discovery.bean.FurnishingBean;
import com.galmelix.client.discovery.bean.FurnishingLabelBean;
import com.galmelix.client.discovery.bean.GifBean;
import com.galmelix.client.discovery.bean.HeritagerBean;
import com.galmelix.client.discovery.bean.RenovationStyleHeaderBean;
import com.galmelix.client.discovery.everydaypic.bean.EveryDailyPicList;
import com.galmelix.client.discovery.everydaypic.bean.EveryPicCid;
import com.galmelix.client.drawinglist.model.DrawingListDetailsBean;
import com.galmelix.client.drawinglist.model.DrawingListFunctionBean;
import com.galmelix.client.drawinglist.model.LabelWithPicBean;
import com.galmelix.client.drawinglist.model.LstLabelsBean;
import com.galmelix.client.drawinglist.model.MultiWorksPayBean;
import com.galmelix.client.drawinglist.model.MyCollectedDrawingListDataBean;
import com.galmelix.client.drawinglist.model.MyCreateDrawingListDataBean;
import com.galmelix.client.drawinglist.model.ProductListBean;
import com.galmelix.client.drawinglist.model.RecommendFunctionBean;
import com.galmelix.client.e2.bean.E2AppDetailInfoBean;
import com.galmelix.client.e2.bean.E2AppInfoBeanList;
import com.galmelix.client.e2.bean.E2OpenShareScreenBean;
import com.galmelix.client.e2.bean.E2ParentContentDelBean;
import com.galmelix.client.e2.bean.E2ParentContentResponseData;
import com.galmelix.client.e2.bean.E2ParentEyesCareSettingBean;
import com.galmelix.client.e2.bean.E2ParentHistoryBeanList;
import com.galmelix.client.e2.bean.E2ParentManagerHomeBean;
import com.galmelix.client.e2.bean.E2ParentUsageRecordBeanList;
import com.galmelix.client.e2.bean.EquipmentUserBean;
import com.galmelix.client.httpApi.inputvo.AddressInputVo;
import com.galmelix.client.httpApi.inputvo.MemberAuthenInputVo;
import com.galmelix.client.httpApi.inputvo.MemberInfoInputVo;
import com.galmelix.client.httpApi.inputvo.PageInputVo;
import com.galmelix.client.httpApi.inputvo.RegisterInputVo;
import com.galmelix.client.httpApi.inputvo.ThirdLoginInputVo;
import com.galmelix.client.httpApi.setting.NoticeSettingBean;
import com.galmelix.client.httpApi.user.InviteCodeBean;
import com.galmelix.client.login.countryarea.bean.CountryAreaBean;
import com.galmelix.client.main.model.ArtBannerMenuDataBean;
import com.galmelix.client.main.model.ArtCourseDataList;
import com.galmelix.client.main.model.ArtCourseVideoBean;
import com.galmelix.client.main.model.ArtDrawSpecialActivityListDataBean;
import com.galmelix.client.main.model.ArtisticAppreciationDataBean;
import com.galmelix.client.main.model.HomeArtOrgListDataBean;
import com.galmelix.client.main.model.HomeArtistListDataBean;
import com.galmelix.client.main.model.HomeChannelListDataBean;
import com.galmelix.client.main.model.HomeLatestOnlineDataBean;
import com.galmelix.client.main.model.HomeMallDataBean;
import com.galmelix.client.main.model.HomeRecDataBean;
import com.galmelix.client.main.model.HomeRecommendDrawModel;
import com.galmelix.client.main.model.HomeRecommendListDataBean;
import com.galmelix.client.main.model.HomeRecommendModel;
import com.galmelix.client.main.model.HomeRecommendProductModel;
import com.galmelix.client.main.model.MyVideoListBean;
import com.galmelix.client.main.model.RecommendMuseumListDataBean;
import com.galmelix.client.main.model.RecordAlbumModel;
import com.galmelix.client.main.model.VideoDetailModel;
import com.galmelix.client.main.model.VisionPicBookDataBean;
import com.galmelix.client.main.model.art.ArtAppreciationListBean;
import com.galmelix.client.main.ui.bean.VideoLabelsBean;
import com.galmelix.client.mine.myattention.model.AttentionBeanList;
import com.galmelix.client.mine.mycollection.model.MyCollectionDataBean;
import com.galmelix.client.mine.mycollection.model.MyFavouriteListDataBean;
import com.galmelix.client.mine.myorder.service.model.MyOrderListBean;
import com.galmelix.client.mine.mypush.model.ArtLabelListBean;
import com.galmelix.client.mine.mypush.model.ArtLibraryListBean;
import com.galmelix.client.mine.mypush.model.FolderDataBean;
import com.galmelix.client.mine.mypush.model.MultiPicModel;
import com.galmelix.client.mine.mypush.model.VideoDetailsListDataBean;
import com.galmelix.client.mine.mypush.model.WorkDetailsListDataBean;
import com.galmelix.client.mine.mypush.model.WorkDetailsListDataBean2;
import com.galmelix.client.mine.over4k.bean.Over4kProgress;
import com.galmelix.client.picturestory.model.PictureStoryInfoBean;
import com.galmelix.client.picturestory.service.model.PaymentOrderBean;
import com.galmelix.client.picturestory.service.model.PicStoryPayInfoBean;
import com.galmelix.client.recommendhis.service.model.RecommendHisBean;
import com.galmelix.client.response.ArtGalleryList;
import com.galmelix.client.response.ArtWikiResponseMolde;
import com.galmelix.client.response.GalleryRankBeanList;
import com.galmelix.client.response.IGalleryAddDrawDataBean;
import com.galmelix.client.response.IGalleryPublicDataBean;
import com.galmelix.client.scan.model.ScanResultResponse;
import com.galmelix.client.ui.circle.model.CircleActiveVo;
import com.galmelix.client.ui.circle.model.IGalleryCircleListDataBean;
import com.galmelix.client.ui.comment.model.vo.CommentOutputVo;
import com.galmelix.client.ui.comment.model.vo.SubmitCommentOutputVo;
import com.galmelix.client.ui.market.bean.MarketChildTypeBean;
import com.galmelix.client.ui.market.bean.MarketOptimalGoodsPayBean;
import com.galmelix.client.ui.market.bean.PaymentPrivilegeClientResultBean;
import com.galmelix.client.ui.merge.response.AccountMerge;
import com.galmelix.client.ui.search.bean.HotMemberRecommendListBean;
import com.galmelix.client.ui.search.bean.SearchHotCategoryFilterBean;
import com.galmelix.client.ui.shortcut.ShortCutModle;
import com.galmelix.client.ui.thirdShareProcess.GuessYouLikeBean;
import com.galmelix.client.ui.user.model.UserInfoDrawListVo;
import com.galmelix.client.video.httpbean.GetSConfigBean;
import com.galmelix.client.wallet.model.RecordList;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Paths without a leading slash are appended to the path of the Retrofit base URL. Paths that
 * start with a slash (the educate-service, points and several ig-rs paths) are resolved from the
 * host root and drop any path segment the base URL carries. Both kinds reach the same place only
 * when the base URL has no path of its own. The Observable return types need an RxJava call
 * adapter registered on the Retrofit instance that creates this interface.
 */
public interface HttpService {

    @POST("member-api/member/getMemberInfo")
    Observable<GalleryBaseModel<IGalleryPublicDataBean>> getUserDescriptionRequest(@Body MemberInfoInputVo memberInfoInputVo);

    /**
     * 关注或取消关注艺术家
     *
     * @param id       艺术家id
     * @param operator 1=关注，0=取消
     * @return
     */
    @FormUrlEncoded
    @POST("ig-rs/works/attentionUncertifiedArtist")
    Observable<GalleryBaseModel<MyFansBean>> focusUnInArtist(@Field("uncertifiedArtistId")String id, @Field("operator")String operator);

    /**
     * 关注或取消关注美术馆
     *
     * @param id       美术馆id
     * @param uId      用户id
     * @param operator 1=关注，0=取消
     * @return
     */
    @GET("member-api/artGallery/attentionMuseum")
    Observable<GalleryBaseModel<MyFansBean>> followOrNotArtLibRequest(@Query("museumId")String id, @Query("uId")String uId, @Query("operator")String operator);

    /**
     * 获取聊天详情列表
     *
     * @param uid       用户id
     * @param senderId  发送者id
     * @param reciverId 接受者id
     * @return
     */
    @FormUrlEncoded
    @POST("ig-rs/msg/imMsgDetail")
    Observable<GalleryBaseModel<IGalleryChatMsgDataBean>> chatRoomDetailListRequest(@Field("uid") String uid, @Field("senderId") String senderId, @Field("reciverId") String reciverId, @Field("pageNum") String pageNum, @Field("lastTimeDate") String lastTimeDate, @Field("pageSize") String pageSize);

    /**
     * Posts five form fields. Retrofit leaves any argument passed as null out of the form instead
     * of sending it as an empty value, so the server sees that key as absent. For example, a null
     * pwd sends only uId, phone, smsCode and type. The reply is parsed into UserNewInfo, the same
     * bean that register and loginRequest return.
     */
    @FormUrlEncoded
    @POST("ig-rs/sys/bindPhone.action")
    Observable<GalleryBaseModel<UserNewInfo>> bindPhoneRequest(@Field("uId") String uId, @Field("phone") String phone, @Field("smsCode") String smsCode, @Field("pwd") String pwd, @Field("type") String type);

    /**
     * 社群搜索
     *
     * @param uId        用户id
     * @param pageNumber 页码
     * @param pageSize   页面大小
     * @param title      查询字
     * @return
     */
    @FormUrlEncoded
    @POST("ig-rs/search/solrSearchV2")
    Observable<GalleryBaseModel<IGallerySearchDataBean>> communitySearchRequest(@Field("uId") String uId, @Field("type") String type, @Field("name") String name, @Field("pageNumber") String pageNumber, @Field("pageSize") String pageSize, @Field("searchKey") String title);

    /**
     * 获取我的社群分组
     *
     * @param uid   操作用户id
     * @param pageNum
     * @param lastTimeDate
     * @param pageSize
     * @return
     */
    @FormUrlEncoded
    @POST("ig-rs/circle/findFocusCircles")
    Observable<GalleryBaseModel<IGalleryCommunityGroupDataBean>> communityGroupMyRequest(@Field("uid") String uid, @Field("pageNum") String pageNum, @Field("lastTimeDate") String lastTimeDate, @Field("pageSize") String pageSize, @Field("type") String type);

    /**
     * 获取所有社群分组
     *
     * @param uid      用户id
     * @param pageNum  页码
     * @param pageSize 页面大小
     * @return
     */
    @FormUrlEncoded
    @POST("ig-rs/circle/findCircleList")
    Observable<GalleryBaseModel<IGalleryCommunityGroupDataBean>> communityGroupAllRequest(@Field("uid") String uid, @Field("pageNum") String pageNum, @Field("lastTimeDate") String lastTimeDate, @Field("pageSize") String pageSize, @Field("type") String type);

    /**
     * 进入社群详情显示的界面
     *
     * @param uid
     * @param circleId
     * @param pageNum
     * @param pageSize
     * @return
     */
    @FormUrlEncoded
    @POST("ig-rs/circle/findCircleDetailV3")
    Observable<GalleryBaseModel<IGalleryCommunityBean>> communityDetailPageRequest(@Field("uid") String uid, @Field("circleId") String circleId, @Field("lastTimeDate") String lastTimeDate, @Field("pageNum") String pageNum, @Field("pageSize") String pageSize);

    /**
     * 关注或取消关注社群分组
     *
     * @param uid     操作用户id
     * @param circleId 社群id
     * @return
     */
    @FormUrlEncoded
    @POST("ig-rs/circle/focusCircle")
    Observable<GalleryBaseModel<IGalleryPublicDataBean>> getFocusCommunityRequest(@Field("uid") String uid, @Field("circleId") String circleId);

    /**
     * 根据页码和页面大小获取话题列表
     *
     * @param pageNum  页码
     * @param pageSize 页面大小
     * @return
     */
    @FormUrlEncoded
    @POST("ig-rs/circle/findCircleHomePageV3")
    Observable<GalleryBaseModel<IGalleryCommunityBean>> getCircleDetailV2(@Field("pageNum") String pageNum, @Field("lastTimeDate") String lastTimeDate, @Field("pageSize") String pageSize);

    /**
     * 获取tab标签一
     *
     * @return
     */
    @POST("ig-rs/works/works!worksThemes.action")
    Observable<GalleryBaseModel<ThemeListBean>> getThemeListRequest();

    /**
     * 搜索可能不想看
     *
     * @param type 搜索的类型1 搜索话题2 搜索社群3搜索动态
     * @return
     */
    @FormUrlEncoded
    @POST("ig-rs/search/hotTags.action")
    Observable<GalleryBaseModel<IGalleryPublicDataBean>> getSearchHotTagListRequest(@Field("type") String type);


    /**
     * 获取美术馆列表
     *
     * @param pageNumber
     * @param queryTime:
     * @param pageSize
     * @return
     */
    @FormUrlEncoded
    @POST("ig-rs/works/artGallery!MuseumList.action")
    Observable<GalleryBaseModel<ArtGalleryList>> getArtMuseumRequest(@Field("pageNumber") String pageNumber, @Field("queryTime") String queryTime, @Field("pageSize") String pageSize);

    /**
     * 美术馆详情
     *
     * @param museumId
     * @param uId
     * @param pageNumber
     * @param queryTime
     * @param pageSize
     * @return
     */
    @FormUrlEncoded
    @POST("ig-rs/works/artGallery!MuseumContentNew.action")
    Observable<GalleryBaseModel<ArtGalleryDetailsBean>> getArtMuseumDetail(@Field("museumId") String museumId, @Field("uId") String uId, @Field("queryTime") String pageNumber, @Field("pageNumber") String pageNumber1, @Field("pageSize") String pageSize);

    /**
     * 艺术品下单支付
     *
     * @param uId        登录用户id不能为空
     * @param worksId    作品id不能为空
     * @param orderId    订单id可为空
     * @param orderContent    订单内容
     * @param payPlatCode 支付平台 可为空                        支付宝       uwp-web-alipay 微信       uwp-web-wxpay 艺术币余额       uwp-web-deposit 信用卡       uwp-web-credit                       默认支付宝
     * @return
     */
    @FormUrlEncoded
    @POST("ig-rs/works/works!paymentClient.action")
    Observable<GalleryBaseModel<IGalleryPaymentOrderBean>> getPaymentClientActionRequest(@Field("uId") String uId, @Field("worksId") String worksId, @Field("orderId") String orderId, @Field("orderContent") String orderContent, @Field("payPlatCode") String payPlatCode, @Field("ifUseArtPoint") String ifUseArtPoint);

    /**
     * 我的艺术币账号流水信息
     *
     * @param uId 用户id
     * @return
     */
    @FormUrlEncoded
    @POST("ig-rs/wallet/wallet!artcoinsOrders.action")
    Observable<GalleryBaseModel<ArtcoinHistoryDataBean>> myArtcoinsCheckHistoryRequest(@Field("uId") String uId);

    /**
     * 绑定成功或绑定失败
     *
     * @param uId   用户id
     * @param macId 设备id
     * @param type  1=同意，0=不同意
     * @return
     */
    @FormUrlEncoded
    @POST("ig-rs/equ/agree")
    Observable<GalleryBaseModel<BandMsglistbean>> setBandMsgRequestAgree(@Field("uId") String uId, @Field("macId") String macId, @Field("type") String type);

    /**
     * 绑定成功或绑定失败
     *
     * @param uId   用户id
     * @param macId 设备id
     * @param type  1=同意，0=不同意
     * @return
     */
    @FormUrlEncoded
    @POST("ig-rs/equ/disagree")
    Observable<GalleryBaseModel<BandMsglistbean>> setBandMsgRequestDisagree(@Field("uId") String uId, @Field("macId") String macId, @Field("type") String type);

    /**
     * Form post of bId, dataFrom and type. The payload inside the wrapper is typed as
     * BaseResponseModel, so callers read only that type's fields. A null argument drops its key.
     */
    @FormUrlEncoded
    @POST("ig-rs/browser/record")
    Observable<GalleryBaseModel<BaseResponseModel>> browserRecord(@Field("bId") String bId, @Field("dataFrom") String dataFrom, @Field("type") String type);

    /**
     * 绑定设备
     *
     * @param uId     用户id
     * @param title   设备别名
     * @param type    1为apk , 2为三星机器 3为大屏 4为小屏 5为易展魔盒
     * @param macId   设备id
     * @return
     */
    @FormUrlEncoded
    @POST("ig-rs/equ/bunding")
    Observable<GalleryBaseModel<IGalleryEquipmentDataBean>> addEquipmentRequest(@Field("uId") String uId, @Field("title") String title, @Field("type") String type, @Field("macId") String macId);

    /**
     * GET with type in the query string. Because type is a primitive int it is always sent: a
     * caller passing 0 produces ?type=0 rather than a request without the key.
     */
    @GET("ig-rs/banner/list")
    Observable<GalleryBaseModel<BannerListBean>> getBannerList(@Query("type") int type);

    /**
     * 我的动态相册 添加作品时候用的分页接口
     *
     * @param uId
     * @param aId
     * @param pageNumber
     * @param pageSize
     * @param queryTime
     * @return
     */
    @FormUrlEncoded
    @POST("ig-rs/works/atlas!selectAtlasDetail.action")
    Observable<GalleryBaseModel<MyPicGalleryDetailVo>> selectAtlasDetail(@Field("uId") String uId, @Field("aId") String aId, @Field("pageNumber") String pageNumber, @Field("pageSize") String pageSize, @Field("queryTime") String queryTime);

    /**
     * 新注册
     *
     * @param inputVo
     * @return
     */
    @POST("member-api/member/register")
    Observable<GalleryBaseModel<UserNewInfo>> register(@Body RegisterInputVo inputVo);

    /**
     * 重置密码接口
     *
     * @param inputVo
     * @return
     */
    @POST("member-api/member/forgetPassword")
    Observable<GalleryBaseModel<SmsCodeCation>> forgetPasswordRequest(@Body RegisterInputVo inputVo);

    /**
     * 第三方登录判断是新老接口
     *
     * @param inputVo
     * @return
     */
    @POST("member-api/thirdparty/oauthReg")
    Observable<GalleryBaseModel<UserNewInfo>> loginThirdNewOther(@Body ThirdLoginInputVo inputVo);

    /**
     * 判断第三方账户是否关联手机号
     *
     * @param inputVo
     * @return
     */
    @POST("member-api/thirdparty/phone/validate")
    Observable<GalleryBaseModel<AccountMerge>> validateThirdpatyPhone(@Body ThirdLoginInputVo inputVo);

    /**
     * 第三方手机号绑定接口
     *
     * @param inputVo
     * @return
     */
    @POST("member-api/thirdparty/phone/bind")
    Observable<GalleryBaseModel<UserNewInfo>> bindThirdpatyPhone(@Body ThirdLoginInputVo inputVo);

    /**
     * 第三方账号与手机号合并
     *
     * @param phoneNo,openId,accessToken,nike,image,loginPlat,openIdActual,inviteCode
     * @return
     */
    @FormUrlEncoded
    @POST("ig-rs/member/thirdparty/phone/merge")
    Observable<GalleryBaseModel<AccountMerge>> mergeThirdpatyPhone(@Field("phoneNo") String phoneNo,
                                                                   @Field("openId") String openId,
                                                                   @Field("accessToken") String accessToken,
                                                                   @Field("nike") String nike,
                                                                   @Field("image") String image,
                                                                   @Field("loginPlat") String loginPlat,
                                                                   @Field("openIdActual") String openIdActual,
                                                                   @Field("inviteCode") String inviteCode);


    /**
     * 新登录
     *
     * @param inputVo
     * @return
     */
    @POST("member-api/member/login")
    Observable<GalleryBaseModel<UserNewInfo>> loginRequest(@Body RegisterInputVo inputVo);

    /**
     * 新登出
     *
     * @return
     */
    @POST("member-api/member/loginOut")
    Observable<GalleryBaseModel<BaseResponseModel>> logout();

    /**
     * 新快捷登录
     *
     * @param inputVo
     * @return
     */
    @POST("member-api/member/quickLogin")
    Observable<GalleryBaseModel<ShortCutModle>> shortCutLogin(@Body RegisterInputVo inputVo);


    /**
     * 新获取验证码
     *
     * @param phone
     * @return
     */
    @GET("member-api/member/getPhoneSMSNew")
    Observable<GalleryBaseModel<VerifyCode>> requestSmsCode(@Query("phone") String phone, @Query("imageCode") int imageCode, @Query("phoneCode") String phoneCode);

    /**
     * Carries two separate page counters in one form: pageNumber with its queryTime cursor, and
     * vPageNum. The server receives each independently of the other. orderType is passed through
     * as a plain string, and any argument given as null is left out of the form.
     */
    @FormUrlEncoded
    @POST("ig-rs/activity/getActivityDetail")
    Observable<GalleryBaseModel<ActivityDetailDataBean>> getActivityDetail(@Field("activityId") String id, @Field("pageNumber") String pageNumber, @Field("queryTime") String queryTime, @Field("pageSize") String pageSize, @Field("orderType") String orderType, @Field("vPageNum") String vPageNum);

    /**
     * Looks up one topic by topicId alone. The reply uses IGalleryCommunityTopicDetailsBean, the
     * type that the paged myPublishTopicRequest also returns, so one bean serves both a
     * single-topic lookup and a topic list.
     */
    @FormUrlEncoded
    @POST("ig-rs/circle/topic/topicDetailV2")
    Observable<GalleryBaseModel<IGalleryCommunityTopicDetailsBean>> getTopicDetailV2(@Field("topicId") String topicId);


    /**
     * 更新用户头像
     *
     * @param id  用户id
     * @param image 图片路径 （如oss://zxcsdcsdcdscd）
     * @return
     */
    @FormUrlEncoded
    @POST("ig-rs/member/updateImage")
    Observable<GalleryBaseModel<UserNewInfo>> getModifyHeadImageRequest(@Field("id") String id, @Field("image") String image);

    /**
     * Sibling of getModifynameRequest: both post the user id as id plus one changed value to an
     * ig-rs/member/update path and parse the reply as Modyuserinfo. The avatar update,
     * getModifyHeadImageRequest, returns UserNewInfo instead.
     */
    @FormUrlEncoded
    @POST("ig-rs/member/updateContent")
    Observable<GalleryBaseModel<Modyuserinfo>> getModifyContentRequest(@Field("id") String id, @Field("content") String content);

    /**
     * POST with no parameters. Retrofit attaches an empty request body because the method declares
     * neither fields nor a body. Unlike getArtistRequest it sends no uid or paging, and it parses
     * into HomeArtistListDataBean.
     */
    @POST("ig-rs/member/getRecommendArtist")
    Observable<GalleryBaseModel<HomeArtistListDataBean>> getArtistList();

    /**
     * GET with search, pageNum and pageSize in the query string. Retrofit URL-encodes each value,
     * so a search of "oil paint" goes out as search=oil%20paint. A null search drops that key
     * entirely.
     */
    @GET("ig-rs/artatlas/getArtWiki")
    Observable<GalleryBaseModel<ArtWikiResponseMolde>> getArtWiki(@Query("search") String search, @Query("pageNum") String pageNum, @Query("pageSize") String pageSize);


    /**
     * 预约回复反馈接口
     *
     * @param content
     * @param id
     * @param ifShareToCircle
     * @param score
     * @param tId
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST("ig-rs/feedback/submitFeedback")
    Observable<GalleryBaseModel> submitFeedback(@Field("content") String content,
                                                @Field("id") String id,
                                                @Field("ifShareToCircle") String ifShareToCircle,
                                                @Field("score") String score,
                                                @Field("tId") String tId,
                                                @Field("type") String type);

    /**
     * 上传作品
     *
     * @param pId       主键id
     * @param title       标题
     * @param plates       设备板数
     * @param image      图片地址链接路径"oss://sdas/dasdasdsa1.jpg"
     * @param macIds 用逗号隔开
     * @param secrecy   上传形式
     * @param labels        范围分类
     * @param theme 主题
     * @return
     */
    @FormUrlEncoded
    @POST("ig-rs/works/works!privateWorksUpload.action")
    Observable<GalleryBaseModel<IGalleryPublicDataBean>> privateWorksUploadRequest(@Field("pId") String pId,
                                                                                   @Field("title") String title,
                                                                                   @Field("content") String content,
                                                                                   @Field("plates") String plates,
                                                                                   @Field("image") String image,
                                                                                   @Field("type") String type,
                                                                                   @Field("width") String width,
                                                                                   @Field("height") String height,
                                                                                   @Field("cropUrl") String cropUrl,
                                                                                   @Field("ifDownload") String ifDownload,
                                                                                   @Field("ifPush") String ifPush,
                                                                                   @Field("macIds") String macIds,
                                                                                   @Field("originalWidth") String originalWidth,
                                                                                   @Field("originalHeight") String originalHeight,
                                                                                   @Field("ifOver") String ifOver,
                                                                                   @Field("secrecy") String secrecy,
                                                                                   @Field("labels") String labels,
                                                                                   @Field("years") String years,
                                                                                   @Field("theme") String theme,
                                                                                   @Field("classTypes") String classTypes,
                                                                                   @Field("collPrice") String collPrice
                                                                                   );


    /**
     * Carries the whole upload as a single string in the works field, whereas
     * privateWorksUploadRequest spreads its data over 21 separate fields. The caller has to
     * serialize the work into that string beforehand, and the form encoder percent-encodes it into
     * the body.
     */
    @FormUrlEncoded
    @POST("ig-rs/works/works!publicWorksUpload.action")
    Observable<GalleryBaseModel<IGalleryPublicDataBean>> publicWorksUploadRequest(@Field("works") String works
    );


    /**
     * 签到获取积分接口
     *
     * @return
     */
    @POST("/member-api/points/sign")
    Observable<GalleryBaseModel> pointsSign();

    /**
     * Posts an arbitrary Map as the body, so the converter decides the wire shape; with a JSON
     * converter each entry would become a member of one object. Keys and value types are not
     * checked at compile time, and a null map makes Retrofit throw before sending. The leading
     * slash resolves this path from the host root.
     */
    @POST("/member-api/points/collect")
    Observable<GalleryBaseModel> pointsCollect(@Body Map<String,Object> map);

    /**
     * 新手打卡任务点击跳转功能
     *
     * @param taskId  任务id
     * @return
     */
    @GET("/member-api/points/task/{id}/status")
    Observable<GalleryBaseModel<TaskList>> pointsTaskIdStatus(@Path("id") int taskId);

    /**
     * 积分首页
     *
     * @return
     */
    @GET("member-api/points/home")
    Observable<GalleryBaseModel<PointsHomeBean>> getPointsHome();
    /**
     * Parameterless GET under member-api/points. Like getPointsHome and getPointsDetail it passes
     * no user id, whereas many ig-rs calls here send uid or uId explicitly.
     */
    @GET("member-api/points/popup")
    Observable<GalleryBaseModel<PointsPopUpBean>> getPointsPopUpBean();

    /**
     * Parses into HomeMallDataBean, the same type as getHomeMall. One model therefore receives
     * both the points-mall reply and the getShopHomepage reply.
     */
    @GET("ig-rs/goods/points/homepage")
    Observable<GalleryBaseModel<HomeMallDataBean>> getPointsHomeMall();

    /**
     * Pages points goods with pageNumber and pageSize in the query string and no time cursor. It
     * parses into IGalleryMarketCategoryVo, like getGoodsListByCategory. For example, pageNumber
     * "2" and pageSize "20" become ?pageNumber=2&pageSize=20.
     */
    @GET("ig-rs/goods/points/getGoodsList")
    Observable<GalleryBaseModel<IGalleryMarketCategoryVo>> getPointsGoodsList(@Query("pageNumber") String pageNumber, @Query("pageSize") String pageSize);
    /**
     * 积分明细
     *
     * @return
     */
    @GET("member-api/points/detail")
    Observable<GalleryBaseModel<PointsDetail>> getPointsDetail(@Query("pageNum")int pageNum,@Query("pageSize")int pageSize);




    /**
     * 编辑设备别名
     *
     * @param uId
     * @param type 1为apk , 2为三星机器 3为大屏 4为小屏 5为易展魔盒
     * @param macId
     * @param title
     * @return
     */
    @FormUrlEncoded
    @POST("ig-rs/equ/updateEquTitle")
    Observable<GalleryBaseModel<IGalleryEquipmentDataBean>> modifiedEquNameRequest(@Field("macId") String macId, @Field("uId") String uId, @Field("title") String title, @Field("type") String type);

    /**
     * 获取所有已经绑定的设备请求
     *
     * @param uId         用户id
     * @param type        设备类型: 设备类型：1.  apk 2. 三星机 3. 大屏 4.小屏  5.易展魔盒
     * @param ifOnlyVideo 表示是否只查视频板
     * @param supportDrawBook
     * @return
     */
    @FormUrlEncoded
    @POST("ig-rs/equ/list")
    Observable<GalleryBaseModel<IGalleryEquipmentDataBean>> myEquipmentListRequest(@Field("uId") String uId, @Field("type") String type, @Field("ifOnlyVideo") String ifOnlyVideo, @Field("supportDrawBook") Boolean supportDrawBook);

    /**
     * 添加作品到相册
     *
     * @param uId
     * @param aId
     * @param pids
     * @return
     */
    @FormUrlEncoded
    @POST("ig-rs/works/atlas!addAtlasDetail.action")
    Observable<GalleryBaseModel<IGalleryPublicDataBean>> addPic(@Field("uId") String uId, @Field("aId") String aId, @Field("pids") String pids);

    /**
     * 编辑艺术相册
     *
     * @param uId    用户id
     * @param title  相册title
     * @param atlasId 相册id
     * @return
     */
    @FormUrlEncoded
    @POST("ig-rs/works/atlas!updateAtlas.action")
    Observable<GalleryBaseModel<IGalleryPublicDataBean>> setGalleryNameUpdate(@Field("uId") String uId, @Field("title") String title, @Field("atlasId") String atlasId);


    /**
     * 用户请求新增接口
     * 新增艺术相册
     * @param uId     用户id
     * @param title   相册title
     * @return
     */
    @FormUrlEncoded
    @POST("ig-rs/works/atlas!addAtlas.action")
    Observable<GalleryBaseModel<IGalleryPublicDataBean>> setGalleryNameAdd(@Field("uId") String uId, @Field("title") String title);

    /**
     * 删除相册请求
     *
     * @param uId   用户id
     * @param atlasId 相册id
     * @return
     */
    @FormUrlEncoded
    @POST("ig-rs/works/atlas!deleteAtlas.action")
    Observable<GalleryBaseModel<MyPicGalleryListVoBean>> delGallery(@Field("uId") String uId, @Field("atlasId") String atlasId);

    /**
     * 删除相册下作品
     *
     * @param uId   用户id
     * @param atlasId 相册id
     * @return
     */

    @FormUrlEncoded
    @POST("ig-rs/works/atlas!deleteAtlasDetail.action")
    Observable<GalleryBaseModel<ArtGalleryLibDataBean>> delGalleryProduct(@Field("uId") String uId, @Field("dids") String dids, @Field("aId") String atlasId);


    /**
     * 删除我上传的作品
     *
     * @param uId      用户id
     * @param worksIds 作品id（作品id 多个以逗号分开）
     * @return
     */
    @FormUrlEncoded
    @POST("ig-rs/works/works!deleteWorks.action")
    Observable<GalleryBaseModel<ArtGalleryLibDataBean>> setDeleteMyuploadRequest(@Field("uId") String uId, @Field("worksIds") String worksIds);

    /**
     * 我的收藏删除
     *
     * @param uId      用户id
     * @param worksIds 作品id（多个以逗号分开）
     * @return
     */
    @FormUrlEncoded
    @POST("ig-rs/works/works!deleteCollectedWorks.action")
    Observable<GalleryBaseModel<ArtGalleryLibDataBean>> setDeleteMycollectRequest(@Field("uId") String uId, @Field("worksIds") String worksIds);


    /**
     * 获取所有通用地区
     *
     * @return
     */
    @GET("member-api/address/regions")
    Observable<GalleryBaseModel<RegionInfoBean>> getRegionDateRequest();


    /**
     * 获取我的地址列表
     *
     * @return
     */
    @GET("member-api/address/userId")
    Observable<GalleryBaseModel<MyAddresslistbean>> getAddressListRequest();

    /**
     * 修改我的地址
     *
     * @param addressInputVo 参数对应地址实体
     * @return
     */
    @PUT("member-api/address")
    Observable<GalleryBaseModel<BandMsglistbean>> setUpdateaddressRequest(@Body AddressInputVo addressInputVo);


    /**
     * 新增我的地址
     *
     * @param addressInputVo 参数对应地址实体
     * @return
     */
    @POST("member-api/address")
    Observable<GalleryBaseModel<BandMsglistbean>> setAddaddressRequest(@Body AddressInputVo addressInputVo);

    /**
     * 删除我的地址
     *
     * @param id 地址列表id
     * @return
     */
    @DELETE("member-api/address/{id}")
    Observable<GalleryBaseModel<BandMsglistbean>> setdeleteaddressRequest(@Path("id") String id);

    /**
     * 设置默认我的地址
     *
     * @param id 地址列表id
     * @return
     */
    @PUT("member-api/address/default/{id}")
    Observable<GalleryBaseModel<BandMsglistbean>> setDefaultAddressRequest(@Path("id") String id);

    /**
     * 取消该艺术品订单
     *
     * @param uId 用户id
     * @param oId 订单id
     * @return
     */
    @FormUrlEncoded
    @POST("ig-rs/works/works!cancleOrder.action")
    Observable<GalleryBaseModel<MyOrderListBean>> setcancelOrderRequest(@Field("oId") String oId, @Field("uId") String uId);

    /**
     * 确认取消该艺术品订单
     *
     * @param uId 用户id
     * @param oId 订单id
     * @return
     */
    @FormUrlEncoded
    @POST("ig-rs/works/works!cancleTrueOrder.action")
    Observable<GalleryBaseModel<MyOrderListBean>> setcancelOrderTrueRequest(@Field("oId") String oId, @Field("uId") String uId);

    /**
     * 收货
     *
     * @param oId 订单id
     * @param type 收货类型 1=实物  2=虚拟物品
     * @return
     */
    @FormUrlEncoded
    @POST("ig-rs/order/receive")
    Observable<GalleryBaseModel<MyOrderListBean>> setshipOrderRequest(@Field("oId") String oId, @Field("type") String type);


    /**
     * POST with no arguments, so Retrofit sends an empty body. The reply is parsed into
     * IGalleryHomeDataBean.
     */
    @POST("ig-rs/homepage/popPicture.action")
    Observable<GalleryBaseModel<IGalleryHomeDataBean>> getPopPic();


    /**
     * 获取艺术家作品
     *
     * @param id       艺术家id
     * @param pageNum  页码
     * @param pageSize 页面大小
     * @return
     */
    @FormUrlEncoded
    @POST("ig-rs/member/getPruductsInfo")
    Observable<GalleryBaseModel<IGalleryUserWorksDataBean>> getUserWorksListRequest(@Field("id") String id, @Field("pageNum") String pageNum, @Field("pageSize") String pageSize);


    /**
     * 获取艺术家信息
     *
     * @param uid 登陆用户id
     * @param id  操作用户id
     * @return
     */
    @FormUrlEncoded
    @POST("ig-rs/member/lookMemberInfo")
    Observable<GalleryBaseModel<UserNewInfo>> getArtistInfoRequest(@Field("uid") String uid, @Field("id") String id);


    /**
     * 获取用户信息
     *
     * @param uid
     * @return
     */
    @FormUrlEncoded
    @POST("ig-rs/member/getMyInfo")
    Observable<GalleryBaseModel<UserNewInfo>> getUserInfoRequest(@Field("uid") String uid);



    /**
     * Identifies the person by the authena value alone. getUnInArtistProducts and
     * getUnInArtistDrawList use the same form key, so all three calls are driven by one
     * identifier. A null authena leaves the form with no fields at all.
     */
    @FormUrlEncoded
    @POST("ig-rs/member/lookInfo")
    Observable<GalleryBaseModel<UserNewInfo>> getUnInArtistInfo(@Field("authena") String authena);



    /**
     * 获取精选作品列表
     *
     * @param classId   作品一级分类
     * @param sortType        作品排序：    1=默认排序   3=价格从高到低 7=价格从低到高
     * @param queryTime:查询时间
     * @param pageNumber        页码
     * @param pageSize:查询数量
     * @return
     */
    @FormUrlEncoded
    @POST("ig-rs/works/getFineProducts")
    Observable<GalleryBaseModel<ArtGalleryLibDataBean>> getArtFineProducts(@Field("classId") String classId, @Field("sortType") String sortType, @Field("pageNumber") String pageNumber,
                                                                           @Field("pageSize") String pageSize, @Field("queryTime") String queryTime);

    /**
     * Same endpoint and same five fields as getArtFineProducts; only the target type differs. The
     * converter maps the identical reply onto ArtLibraryListBean here and onto
     * ArtGalleryLibDataBean there, so a change in the server response affects both beans.
     */
    @FormUrlEncoded
    @POST("ig-rs/works/getFineProducts")
    Observable<GalleryBaseModel<ArtLibraryListBean>> getArtFineProductsTwo(@Field("classId") String classId, @Field("sortType") String sortType, @Field("pageNumber") String pageNumber,
                                                                           @Field("pageSize") String pageSize, @Field("queryTime") String queryTime);


    /**
     * 获取艺术库作品列表
     *
     * @param searchKey   搜索关键字
     * @param queryTime:查询时间
     * @param pageNumber        页码
     * @param pageSize:查询数量
     * @return
     */
    @FormUrlEncoded
    @POST("ig-rs/works/works!getArtLibraryWorksListNew.action")
    Observable<GalleryBaseModel<ArtGalleryLibDataBean>> getArtProducts(@Field("searchKey") String searchKey,@Field("queryTime") String queryTime, @Field("pageNumber") String pageNumber,
                                                                         @Field("pageSize") String pageSize);


    /**
     * 获取艺术机构
     *
     * @param uId        登陆用户id
     * @param pageNumber 查询第几页
     * @param pageSize   查询几个
     * @return
     */
    @FormUrlEncoded
    @POST("ig-rs/member/getArtOrg")
    Observable<GalleryBaseModel<IGalleryArtistBean>> getArtOrgRequest(@Field("uid") String uId, @Field("pageNum") String pageNumber, @Field("pageSize") String pageSize);

    /**
     * Parameterless counterpart of getArtOrgRequest: it sends no uid or paging, and the reply is
     * parsed into HomeArtOrgListDataBean rather than IGalleryArtistBean.
     */
    @POST("ig-rs/member/getRecommendOrg")
    Observable<GalleryBaseModel<HomeArtOrgListDataBean>> getArtOrgList();

    /**
     * 获取热门搜索分类
     *
     * @return
     */
    @FormUrlEncoded
    @POST("ig-rs/search/hotSearch")
    Observable<GalleryBaseModel<List<SearchHotCategoryFilterBean>>> getSearchHotCategoriesListRequest(@Field("type")String type);

    /**
     * Shares ig-rs/member/getMyFavDraw with getMyFavDrawRequestType2. This variant also sends
     * pattern and parses into MycreatDrawInfo; the other omits pattern and parses into
     * MyCreateDrawingListDataBean. Passing a null pattern makes this call's form identical to the
     * other one's; only the bean filled from the reply then differs.
     */
    @FormUrlEncoded
    @POST("ig-rs/member/getMyFavDraw")
    Observable<GalleryBaseModel<MycreatDrawInfo>> getMyFavDrawRequest(@Field("pageNum") String pageNum, @Field("pageSize") String pageSize,@Field("pattern") String pattern);

    /**
     * Same path as getMyFavDrawRequest but without the pattern field. The two differ in the bean
     * the converter fills, not in the URL.
     */
    @FormUrlEncoded
    @POST("ig-rs/member/getMyFavDraw")
    Observable<GalleryBaseModel<MyCreateDrawingListDataBean>> getMyFavDrawRequestType2(@Field("pageNum") String pageNum, @Field("pageSize") String pageSize);

    /**
     * Pairs with getMyCreateDrawRequestType2 on ig-rs/member/getMyCreateDraw. This one sends only
     * paging and reads MycreatDrawInfo; the other adds secrecy and reads
     * MyCreateDrawingListDataBean, matching the favourite-draw pair above.
     */
    @FormUrlEncoded
    @POST("ig-rs/member/getMyCreateDraw")
    Observable<GalleryBaseModel<MycreatDrawInfo>> getMyCreateDrawRequest(@Field("pageNum") String pageNum, @Field("pageSize") String pageSize);

    /**
     * Adds a secrecy filter to the paging fields. Passing null for secrecy drops the key, and the
     * form then matches the one getMyCreateDrawRequest sends.
     */
    @FormUrlEncoded
    @POST("ig-rs/member/getMyCreateDraw")
    Observable<GalleryBaseModel<MyCreateDrawingListDataBean>> getMyCreateDrawRequestType2(@Field("pageNum") String pageNum, @Field("pageSize") String pageSize, @Field("secrecy") String secrecy);

    /**
     * The parameter order here is userId, then pageSize, then pageNum. getOthersFavDraw,
     * getUnInArtistDrawList and getUserDrawList use the same order, so positional arguments copied
     * from a method that takes pageNum first would swap page and size. A call with ("42", "20",
     * "1") posts userId=42, pageSize=20, pageNum=1.
     */
    @FormUrlEncoded
    @POST("ig-rs/member/getMyDrawLists")
    Observable<GalleryBaseModel<UserInfoDrawListVo>> getOthersCreatedDraw(@Field("userId") String userId, @Field("pageSize") String pageSize, @Field("pageNum") String pageNum);

    /**
     * Counterpart of getOthersCreatedDraw on getMyFavDrawLists. It takes the same fields in the
     * same order and returns the same UserInfoDrawListVo, so callers handle created and favourite
     * lists with one type.
     */
    @FormUrlEncoded
    @POST("ig-rs/member/getMyFavDrawLists")
    Observable<GalleryBaseModel<UserInfoDrawListVo>> getOthersFavDraw(@Field("userId") String userId, @Field("pageSize") String pageSize, @Field("pageNum") String pageNum);

    /**
     * 获取艺术品筛选父类接口
     * @return
     */
    @POST("ig-rs/find/getArtChoose.action")
    Observable<GalleryBaseModel<IGalleryFilterWorksAndThemesBean>> getArtFilter();


    /**
     * 获取艺术品筛选子分类列表
     * @param id 分类id
     * @return
     */
    @FormUrlEncoded
    @POST("ig-rs/works/works!getCategoryWorksList.action")
    Observable<GalleryBaseModel<ArtGalleryLibDataBean>> getHotTypeListRequest(@Field("type") String type, @Field("value") String id, @Field("queryTime") String queryTime, @Field("pageNumber") String pageNum, @Field("pageSize") String pageSize);


    /**
     * 获取艺术品筛选通用父类接口
     * @return
     */
    @POST("ig-rs/find/getClasses.action")
    Observable<GalleryBaseModel<FindFilterProductClassListBean>> getHotTypeRequest();


    /**
     * 获取关注的用户列表
     *
     * @param inputVo 分页参数
     * @return
     */
    @POST("member-api/member/getFocusMember")
    Observable<GalleryBaseModel<MyFansListBean>> getAttentionListRequest(@Body PageInputVo inputVo);


    /**
     * 获取当前用户粉丝列表
     *
     *@param id       当前用户id
     * @param uid      登陆用户id
     * @param pageNum  分页
     * @param pageSize 页面大小
     * @return
     */
    @FormUrlEncoded
    @POST("ig-rs/member/getFansMember")
    Observable<GalleryBaseModel<MyFansListBean>> getFansListRequest(@Field("id") String id, @Field("pageNum") String pageNum, @Field("pageSize") String pageSize, @Field("artistId") String artistId, @Field("uid") String uid);



    /**
     * 获取未认证艺术家的图纸列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST("ig-rs/member/getdrawList")
    Observable<GalleryBaseModel<UserInfoDrawListVo>> getUnInArtistDrawList(@Field("authena") String id, @Field("pageSize") String pageSize, @Field("pageNum") String pageNum);



    /**
     * 获取评论列表
     *
     * @param type 类型
     * @param id   不同的页面根据类型才传id
     * @param pageNum 页面
     * @return
     */
    @FormUrlEncoded
    @POST("ig-rs/circle/comment/commentList")
    Observable<GalleryBaseModel<CommentOutputVo>> getCommentList(@Field("type") String type, @Field("id") String id, @Field("lastQueryId") String lastQueryId, @Field("pageNum") String pageNum);

    /**
     * Overload of getCommentList that adds pageSize. Java picks the overload by argument count,
     * and with the four-argument version the server receives no pageSize key at all. Both versions
     * post the same type, id, lastQueryId and pageNum keys to the same path.
     */
    @FormUrlEncoded
    @POST("ig-rs/circle/comment/commentList")
    Observable<GalleryBaseModel<CommentOutputVo>> getCommentList(@Field("type") String type, @Field("id") String id, @Field("lastQueryId") String lastQueryId, @Field("pageNum") String pageNum, @Field("pageSize") String pageSize);


    /**
     * 查看用户收到的评论接口
     *
     * @param type  评论类型：1=我收到的评论
     * @return
     */
    @FormUrlEncoded
    @POST("ig-rs/msg/findCommentMsgListV2")
    Observable<GalleryBaseModel<CommentMeMsglist>> getCommentMeMsgListRequest(@Field("type") String type, @Field("pageNum") String pageNum, @Field("pageSize") String pageSize, @Field("lastTimeDate") String lastTimeDate);


    /**
     * 根据设备id查询设备类型
     * @param macId 设备Id
     * @return
     */
    @FormUrlEncoded
    @POST("ig-rs/equ/isBluetooth")
    Observable<GalleryBaseModel<BluetoothVersionBean>> deviceGetDeviceType(@Field("macId") String macId);


    /**
     * 获取系统消息接口
     *
     * @param uid      登陆用户id
     * @param pageNum  分页
     * @param pageSize 页面大小
     * @return
     */
    @FormUrlEncoded
    @POST("ig-rs/msg/sysMsgList")
    Observable<GalleryBaseModel<SysMsglistbean>> getSysMsgDateRequest(@Field("uid") String uid, @Field("pageNum") String pageNum, @Field("pageSize") String pageSize);

    /**
     * 消息详情接口
     *
     * @param id 消息id
     * @return
     */
    @GET("ig-rs/msg/detail")
    Observable<GalleryBaseModel<MySysMsglistBean>> msgDetail(@Query("id") String id);

    /**
     * 获取我的最近浏览记录接口
     *
     * @param uId      用户id
     * @param type     类型
     * @param pageNum  分页
     * @param pageSize 页面大小
     * @return
     */
    @FormUrlEncoded
    @POST("ig-rs/view/getViewRecord")
    Observable<GalleryBaseModel<RecentDataBean>> getMyRecentViewRecord(@Field("uId") String uId, @Field("type") String type, @Field("pageNum") String pageNum, @Field("pageSize") String pageSize);


    /**
     * 添加作品相册
     *
     * @param uId
     * @param aId
     * @param pageNumber
     * @param pageSize
     * @param queryTime
     * @return
     */
    @FormUrlEncoded
    @POST("ig-rs/works/atlas!getUploadWorks.action")
    Observable<GalleryBaseModel<IGalleryAddToGalleryListVo>> listAddPicUploadWorks(@Field("uId") String uId, @Field("aId") String aId, @Field("pageNumber") String pageNumber, @Field("pageSize") String pageSize, @Field("queryTime") String queryTime, @Field("secrecy") String secrecy);

    /**
     * 添加作品相册
     *
     * @param uId
     * @param aId
     * @param pageNumber
     * @param pageSize
     * @param queryTime
     * @return
     */
    @FormUrlEncoded
    @POST("ig-rs/works/atlas!getCollectedWorks.action")
    Observable<GalleryBaseModel<IGalleryAddToGalleryListVo>> listAddPicCollectedWorks(@Field("uId") String uId, @Field("aId") String aId, @Field("pageNumber") String pageNumber, @Field("pageSize") String pageSize, @Field("queryTime") String queryTime);


    /**
     * 获取关注的美术馆列表
     *
     * @param uid      登陆用户id
     * @param pageNum  分页
     * @return
     */
    @FormUrlEncoded
    @POST("ig-rs/member/getMyFocusMuseum")
    Observable<GalleryBaseModel<AttentionBeanList>> getMyFocusMuseumRequest(@Field("uid") String uid, @Field("pageNum") String pageNum, @Field("lastTimeDate") String lastTimeDate);

    //关注的艺术家
    @FormUrlEncoded
    @POST("ig-rs/member/getMyFocusMember")
    Observable<GalleryBaseModel<AttentionBeanList>> getMyFocusMemberRequest(@Field("uid") String uid, @Field("pageNum") String pageNum, @Field("lastTimeDate") String lastTimeDate);

    //我的活动关注
    @FormUrlEncoded
    @POST("ig-rs/member/getMyFocusActivity")
    Observable<GalleryBaseModel<AttentionBeanList>> getMyFocusActivity(@Field("uid") String uid, @Field("pageNum") String pageNum, @Field("lastTimeDate") String lastTimeDate);

    /**
     * 设备绑定请求
     *
     * @param uId   当前用户id
     * @param macId 设备id
     * @param title 设备别名
     * @param type  型号：1.  apk 2. 三星机 3. 大屏 4.小屏  5.易展魔盒
     * @return
     */
    @FormUrlEncoded
    @POST("ig-rs/equ/bundingNew")
    Observable<GalleryBaseModel<IGalleryEquipmentDataBean>> deviceBindGalleryNew(@Field("uId") String uId, @Field("macId") String macId, @Field("title") String title, @Field("type") String type);

    /**
     * 添加设备共享用户
     *
     * @param macId 设备id
     * @param uId   用户id
     * @return
     */
    @FormUrlEncoded
    @POST("ig-rs/equ/addSlaveUser")
    Observable<GalleryBaseModel<IGallerySlaveUser>> addSlaveUserRequest(@Field("macId") String macId, @Field("uId") String uId);


    /**
     * 我的作品列表
     *
     * @param uId   用户id
     * @param secrecy 区分作品类型 0=作品         1=艺术品
     * @param queryTime lastTimeStamp 时间戳
     * @param ifShow   是否展示在主页：0=否          1=是
     * @param pageSize  页面大小
     * @param pageNumber  页码
     * @return
     */
    @FormUrlEncoded
    @POST("ig-rs/works/works!getUploadWorks.action")
    Observable<GalleryBaseModel<ArtGalleryLibDataBean>> getMyUploadListRequest(@Field("uId") String uId, @Field("secrecy") String secrecy, @Field("queryTime") String queryTime, @Field("pageNumber") String pageNumber, @Field("pageSize") String pageSize, @Field("ifShow") String ifShow);

    /**
     * 创建话题接口
     *
     * @param uid 用户id
     * @return
     */
    @FormUrlEncoded
    @POST("ig-rs/circle/topic/publishTopic")
    Observable<GalleryBaseModel<IGalleryTopicsBean>> publishTopicRequest(@Field("uid") String uid,
                                                                         @Field("imgs") String content,
                                                                         @Field("videos") String topicType,
                                                                         @Field("circleId") String images,
                                                                         @Field("productId") String videos,
                                                                         @Field("content") String circleId,
                                                                         @Field("shareType") String productId,
                                                                         @Field("shareId") String shareType);


    /**
     * 举报话题
     *
     * @return
     */
    @FormUrlEncoded
    @POST("ig-rs/circle/report/commitReport")
    Observable<GalleryBaseModel<IGalleryPublicDataBean>> accuseTpoicItemRequest(@Field("typeId") String uid, @Field("pid") String topicIs, @Field("content") String event, @Field("entityType") String reason);

    /**
     * 话题举报列表
     *
     * @return
     */
    @POST("ig-rs/circle/report/findList")
    Observable<GalleryBaseModel<IGalleryTopicReportItemListBean>> getTopicReportItemList();

    /**
     * 话题点赞
     *
     * @return
     */
    @FormUrlEncoded
    @POST("ig-rs/circle/topic/likeTopicV2")
    Observable<GalleryBaseModel<IGalleryPublicDataBean>> praiseTpoicItemRequest(@Field("topicId") String uid, @Field("isLike") String topicIs);

    /**
     * 话题评论请求
     *
     * @return
     */
    @FormUrlEncoded
    @POST("ig-rs/circle/comment/submitComment")
    Observable<GalleryBaseModel<SubmitCommentOutputVo>> submitComment(@Field("type") String uid, @Field("content") String id, @Field("id") String type, @Field("parentId") String content);

    /**
     * Form keys are bound by annotation, not by parameter name: the first argument goes out as id,
     * the second as type and the third as isLike. A call favComment(commentId, commentType, flag)
     * therefore posts id=commentId&type=commentType&isLike=flag.
     */
    @FormUrlEncoded
    @POST("ig-rs/circle/comment/likeComment")
    Observable<GalleryBaseModel<IGalleryPublicDataBean>> favComment(@Field("id") String uid, @Field("type") String id, @Field("isLike") String type);

    /**
     * Deletes by topicId alone under the V2 topic path. The payload is typed as BaseResponseModel.
     * A null topicId leaves an empty form.
     */
    @FormUrlEncoded
    @POST("ig-rs/circle/topic/deleteTopicV2")
    Observable<GalleryBaseModel<BaseResponseModel>> deleteTpoicItemRequest(@Field("topicId") String topicId);

    /**
     * 关注或取消关注活动
     *
     * @return
     */
    @FormUrlEncoded
    @POST("ig-rs/activity/attentionActivity")
    Observable<GalleryBaseModel<IGalleryCircleListDataBean>> focusActive(@Field("activityId") String uId, @Field("operator") String activityId);

    /**
     * GET with boxed Integer paging. A null pageNum or pageSize is dropped from the query rather
     * than raising an error, so the server then receives no key for it.
     */
    @GET("ig-rs/block/list")
    Observable<GalleryBaseModel<IGalleryBlockBeans>> getBlockList(@Query("pageNum") Integer pageNum,
                                                                  @Query("pageSize") Integer pageSize);

    /**
     * The first argument, an int, is sent under type and the String under rid, whatever the Java
     * parameter names say. deleted is an int and is always sent. For example, saveBlock(2, "55",
     * 1) posts type=2&rid=55&deleted=1.
     */
    @FormUrlEncoded
    @POST("ig-rs/block/save")
    Observable<GalleryBaseModel> saveBlock(@Field("type") int rid, @Field("rid") String rid1,@Field("deleted") int deleted);

    /**
     * The first argument is sent as worksId and the second as uId. A null user id drops the uId
     * key, and the form then carries only the work id.
     */
    @FormUrlEncoded
    @POST("ig-rs/works/works!ArtWorkDetails.action")
    Observable<GalleryBaseModel<IGalleryWorkBean>> getArtWorksDetailRequest(@Field("worksId") String uid, @Field("uId") String userId);

    /**
     * Parameterless GET. The barrage, state, report and free or art-point calls share the
     * ig-rs/photo/enhance prefix with it; cancelTask and displayPopup start with a slash and
     * resolve from the host root instead.
     */
    @GET("ig-rs/photo/enhance/home")
    Observable<GalleryBaseModel<OldPicHome>> getOldPicHome();

    /**
     * Takes the same 13 image fields as enhanceFree plus one more: the choose argument is posted
     * under the key extract. Apart from that extra field and the path (artPoint against free), the
     * two forms are identical, and both parse into OldPicHandleBean.
     */
    @FormUrlEncoded
    @POST("ig-rs/photo/enhance/artPoint")
    Observable<GalleryBaseModel<OldPicHandleBean>> enhanceArtPoint(@Field("title") String title, @Field("content") String content, @Field("plates") String plates,
                                                                   @Field("image") String image, @Field("type") String type, @Field("width") String width,
                                                                   @Field("height") String height, @Field("cropUrl") String cropUrl, @Field("ifDownload") String ifDownload,
                                                                   @Field("ifPush") String ifPush, @Field("macIds") String macIds, @Field("originalWidth") String originalWidth,
                                                                   @Field("originalHeight") String originalHeight,
                                                                   @Field("extract") String choose);

    /**
     * The field set matches privateWorksUploadRequest from title through originalHeight, in the
     * same order, so the same values can be passed to both. Every field is a String, and any null
     * is omitted.
     */
    @FormUrlEncoded
    @POST("ig-rs/photo/enhance/free")
    Observable<GalleryBaseModel<OldPicHandleBean>> enhanceFree(@Field("title") String title, @Field("content") String content, @Field("plates") String plates,
                                                               @Field("image") String image, @Field("type") String type, @Field("width") String width,
                                                               @Field("height") String height, @Field("cropUrl") String cropUrl, @Field("ifDownload") String ifDownload,
                                                               @Field("ifPush") String ifPush, @Field("macIds") String macIds, @Field("originalWidth") String originalWidth,
                                                               @Field("originalHeight") String originalHeight);

    /**
     * 获取老照片状态
     *
     * @param pIds 根据任务id获取任务状态
     * @return
     */
    @GET("ig-rs/photo/enhance/state")
    Observable<GalleryBaseModel<List<OldPicHandleBean>>> enhanceState(@Query("pIds") String pIds);

    /**
     * 获取老照片报告
     *
     * @param pIds 根据任务id获取任务报告
     * @return
     */
    @GET("ig-rs/photo/enhance/report")
    Observable<GalleryBaseModel<ReportBean>> getTaskReport(@Query("pId") String pIds);

    /**
     * 取消老照片任务
     *
     * @param pIds 根据任务id取消任务
     * @return
     */
    @GET("/ig-rs/photo/enhance/cancel")
    Observable<GalleryBaseModel<CancelBean>> cancelTask(@Query("image") String pIds);


    /**
     * 获取图纸标签
     *
     * @return
     */
    @POST("ig-rs/drawlist/getDrawListLabel")
    Observable<GalleryBaseModel<IGalleryFilterWorksAndThemesBean>> getDrawLabelTypeOne();

    /**
     * 获取图纸标签
     *
     * @return
     */
    @POST("ig-rs/drawlist/getDrawListLabel")
    Observable<GalleryBaseModel<FindFilterProductClassListBean>> getDrawLabelTypeTwo();

    /**
     * Pages draw lists by type with pageNumber, pageSize and a queryTime cursor. It shares
     * DrawingListFunctionBean with getRecommendDrawList, which posts the same four keys, and with
     * getArtMoreDraw, which sends channel instead of type and no queryTime.
     */
    @FormUrlEncoded
    @POST("ig-rs/drawlist/getDrawlistByCategory")
    Observable<GalleryBaseModel<DrawingListFunctionBean>> getDrawListByCategory(@Field("type") String type, @Field("pageNumber") String pageNumber, @Field("pageSize") String pageSize, @Field("queryTime") String queryTime);

    /**
     * 获取图纸详情
     *
     * @param drawlistId 图纸id
     * @return
     */
    @FormUrlEncoded
    @POST("ig-rs/drawlist/getDrawlistDetail")
    Observable<GalleryBaseModel<DrawingListDetailsBean>> getDrawDetail(@Field("drawlistId") String drawlistId);

    /**
     * 创建或修改图纸
     *
     * @param drawlistId 图纸id
     * @param image      图片
     * @param title      标题
     * @param secrecy    0=公开 1=私有
     * @param labels     多个标签用逗号隔开
     * @param content    描述
     * @param pIds       多个作品id用逗号隔开
     * @return
     */
    @FormUrlEncoded
    @POST("ig-rs/drawlist/createDrawlist")
    Observable<GalleryBaseModel<IGalleryAddDrawDataBean>> createOrEditDraw(@Field("drawlistId") String drawlistId,
                                                                           @Field("image") String image,
                                                                           @Field("title") String title,
                                                                           @Field("secrecy") String secrecy,
                                                                           @Field("labels") String labels,
                                                                           @Field("content") String content,
                                                                           @Field("pIds") String pIds);

    /**
     * 获取图纸内容
     *
     * @param drawlistId 图纸id
     * @return
     */
    @FormUrlEncoded
    @POST("ig-rs/drawlist/getDrawlistContent")
    Observable<GalleryBaseModel<DrawingListDetailsBean>> getDrawIntroduce(@Field("drawlistId") String drawlistId);

    /**
     * 删除图纸
     *
     * @param drawlistIds 图纸id
     * @return
     */
    @FormUrlEncoded
    @POST("ig-rs/drawlist/delDrawlists")
    Observable<GalleryBaseModel<IGalleryPublicDataBean>> delDraw(@Field("drawlists") String drawlistIds);

    /**
     * The parameter is named drawlistIds, but a single value goes out under the key drawlistId.
     * The reply type ProductListBean is also returned by manageDrawProductsSort and
     * deleteProductsFromDraw.
     */
    @FormUrlEncoded
    @POST("ig-rs/drawlist/selectProductFromDrawlist")
    Observable<GalleryBaseModel<ProductListBean>> getDrawSortedProducts(@Field("drawlistId") String drawlistIds);

    /**
     * Posts drawlistId together with pIds, the comma-joined product ids the draw-list calls take.
     * The sequence of ids inside that string is the only ordering information this request
     * carries.
     */
    @FormUrlEncoded
    @POST("ig-rs/drawlist/addProductFromDrawlistOrder")
    Observable<GalleryBaseModel<ProductListBean>> manageDrawProductsSort(@Field("drawlistId") String drawlistIds, @Field("pIds") String pIds);

    /**
     * 删除图纸内作品
     *
     * @param drawlistId 图纸id
     * @param pIds       多个作品用逗号隔开
     * @return
     */
    @FormUrlEncoded
    @POST("ig-rs/drawlist/delProductFromDrawlist")
    Observable<GalleryBaseModel<ProductListBean>> deleteProductsFromDraw(@Field("drawlistId") String drawlistId, @Field("pIds") String pIds);

    /**
     * 创建图纸后添加作品到图纸中
     *
     * @param pIds       作品id，多个id用逗号隔开
     * @param drawlistId 图纸id
     * @return
     */
    @FormUrlEncoded
    @POST("ig-rs/drawlist/addProductToDrawlist")
    Observable<GalleryBaseModel<DrawingListDetailsBean>> addProductToDraw(@Field("pIds") String pIds, @Field("drawlistId") String drawlistId);


    /**
     * 获取我的收藏的图纸
     *
     * @param uId             用户id
     * @param serachCondition 搜索条件
     * @param pageNumber      页码
     * @param pageSize        页面大小
     * @param queryTime       查询条件，最后一个参数的时间戳
     * @return
     */
    @FormUrlEncoded
    @POST("ig-rs/drawlist/getCollectedDrawlists")
    Observable<GalleryBaseModel<MyCollectedDrawingListDataBean>> getCollectedDrawList(@Field("uId") String uId, @Field("serachCondition") String serachCondition, @Field("pageNumber") String pageNumber, @Field("pageSize") String pageSize, @Field("queryTime") String queryTime);

    /**
     * 删除我收藏的图纸
     *
     * @param drawlistIds 图纸id，多个id用逗号隔开
     * @return
     */
    @FormUrlEncoded
    @POST("ig-rs/drawlist/deleteCollectedDrawlists")
    Observable<GalleryBaseModel<BaseResponseModel>> delCollectedDrawList(@Field("drawlistIds") String drawlistIds);

    /**
     * 我的收藏
     *
     * @param uId             用户id
     * @param serachCondition 查询条件
     * @param pageNumber      分页
     * @param pageSize        页面大小
     * @param queryTime       lastTimeStamp:查询条件，最后一个消息的时间戳
     * @return
     */
    @FormUrlEncoded
    @POST("ig-rs/works/works!getCollectedWorks.action")
    Observable<GalleryBaseModel<MyCollectionDataBean>> getCollectedWorks(@Field("uId") String uId, @Field("serachCondition") String serachCondition, @Field("queryTime") String queryTime, @Field("pageNumber") String pageNumber, @Field("pageSize") String pageSize);

    /**
     * 我的收藏图纸（只返回收藏的信息）
     *
     * @param uId             用户id
     * @param serachCondition 查询条件
     * @param pageNumber      分页
     * @param pageSize        页面大小
     * @param queryTime       lastTimeStamp:查询条件，最后一个消息的时间戳
     * @return
     */
    @FormUrlEncoded
    @POST("ig-rs/drawlist/getCollectedDrawlists")
    Observable<GalleryBaseModel<MyCollectionDataBean>> getCollectedDrawlists(@Field("uId") String uId, @Field("serachCondition") String serachCondition, @Field("queryTime") String queryTime, @Field("pageNumber") String pageNumber, @Field("pageSize") String pageSize, @Field("pattern") String pattern);

    /**
     * Posts type and thingId to addFavorite. unFavDrawOrProducts posts the identical two keys to
     * cancleFavorite, so toggling a favourite changes only which method is called, not the
     * arguments.
     */
    @FormUrlEncoded
    @POST("ig-rs/drawlist/addFavorite")
    Observable<GalleryBaseModel<IGalleryPublicDataBean>> favDrawOrProducts(@Field("type") String type, @Field("thingId") String thingId);

    /**
     * Undo counterpart of favDrawOrProducts: same keys, different path, and both parse into
     * IGalleryPublicDataBean.
     */
    @FormUrlEncoded
    @POST("ig-rs/drawlist/cancleFavorite")
    Observable<GalleryBaseModel<IGalleryPublicDataBean>> unFavDrawOrProducts(@Field("type") String type, @Field("thingId") String thingId);

    /**
     * 校验图片信息
     *
     * @param pId 图id
     * @return
     */
    @GET("/ig-rs/works/imageinfo/validate")
    Observable<GalleryBaseModel<ImageParamBean>> imageInfoValidate(@Query("pid") String pId);

    /**
     * 检查当前是否能合成大图
     *
     * @return
     */
    @GET("/ig-rs/works/bigimage/validate")
    Observable<GalleryBaseModel<ValidateBean>> bigimageValidate();

    /**
     * Parameterless GET resolved from the host root. The result is a raw GalleryBaseModel with no
     * payload type. It sits beside bigimageValidate and getWorkProgress under /ig-rs/works.
     */
    @GET("/ig-rs/works/cancleProductOver")
    Observable<GalleryBaseModel> cancleProductOver();

    /**
     * POST with no body or fields. Parsed into ArtLabelListBean, whereas the draw-list version
     * getDrawlistPopularCategories parses into LstLabelsBean.
     */
    @POST("ig-rs/find/getPopularCategories")
    Observable<GalleryBaseModel<ArtLabelListBean>> getArtPopularCategories();

    /**
     * First of three recommend-service/groom GETs keyed by a single id: lid here, pid for
     * getSimilarProducts and getGuessULikeProducts. A null id drops the only query key and sends a
     * bare GET.
     */
    @GET("recommend-service/groom/listRec")
    Observable<GalleryBaseModel<RecommendFunctionBean>> getSimilarDrawList(@Query("lid")String lid);

    /**
     * Shares WorkDetailGuessVo with getGuessULikeProducts. The two differ only in path (singleRec
     * against guessYouLike), so callers handle both replies with one type.
     */
    @GET("recommend-service/groom/singleRec")
    Observable<GalleryBaseModel<WorkDetailGuessVo>> getSimilarProducts(@Query("pid")String pid);

    /**
     * Same pid query and same result type as getSimilarProducts, sent to the guessYouLike path.
     */
    @GET("recommend-service/groom/guessYouLike")
    Observable<GalleryBaseModel<WorkDetailGuessVo>> getGuessULikeProducts(@Query("pid")String pid);



    /**
     * Posts a single int type, which is always present in the form because a primitive cannot be
     * null.
     */
    @FormUrlEncoded
    @POST("ig-rs/equ/closeConfirmEquip")
    Observable<GalleryBaseModel<BaseResponseModel>> closeConfirmEquip(@Field("type") int type);

    /**
     * Sends a power schedule for one macId as five separate string fields, each already formatted
     * by the caller. The request goes to the ig-rs/jpush group, like setScreen and setScreenLight.
     * getPowerOnOffTimeList reads a schedule back as IGalleryEquipmentOpenTimeVo.
     */
    @FormUrlEncoded
    @POST("ig-rs/jpush/powerTime")
    Observable<GalleryBaseModel<IGalleryPublicDataBean>> setPowerOnOffTime(@Field("macId") String macId,
                                                                           @Field("groupStr") String groupStr,
                                                                           @Field("switchsArr") String switchsArr,
                                                                           @Field("onTimeStr") String onTimeStr,
                                                                           @Field("offTimeStr") String offTimeStr,
                                                                           @Field("typeStr") String typeStr);

    /**
     * Read side of setPowerOnOffTime. It is keyed only by macId, and its path is under ig-rs/equ
     * rather than ig-rs/jpush.
     */
    @FormUrlEncoded
    @POST("ig-rs/equ/powerTime")
    Observable<GalleryBaseModel<IGalleryEquipmentOpenTimeVo>> getPowerOnOffTimeList(@Field("macId") String macId);

    /**
     * Posts the plates value for one macId. Like setScreenLight and remoteControlEquRequest it
     * goes to the ig-rs/jpush group and returns IGalleryPublicDataBean.
     */
    @FormUrlEncoded
    @POST("ig-rs/jpush/plates")
    Observable<GalleryBaseModel<IGalleryPublicDataBean>> setScreen(@Field("macId") String macId,
                                                                   @Field("plates") String plates);

    /**
     * Sends light and lightOn as two independent strings in one call. A null for either drops only
     * that key, so the other value can still be sent alone.
     */
    @FormUrlEncoded
    @POST("ig-rs/jpush/light")
    Observable<GalleryBaseModel<IGalleryPublicDataBean>> setScreenLight(@Field("macId") String macId,
                                                                        @Field("light") String light,
                                                                        @Field("lightOn") String lightOn);

    @FormUrlEncoded
    @POST("ig-rs/jpush/modifyEquSettings")
    Observable<GalleryBaseModel<IGalleryPublicDataBean>> remoteControlEquRequest(@Field("macId") String macId,
                                                                                    @Field("uId") String uId,
                                                                                    @Field("type") String pushType,
                                                                                    @FieldMap Map<String,String> map);

    /**
     * 发现整体的接口
     *
     * @return
     */
    @POST("ig-rs/special/special")
    Observable<GalleryBaseModel<FindRequestDataBean>> getFindPageRequest();


    /**
     * 获取专题列表
     *
     * @param channel  表示进入的分类：1发现2艺赏
     * @param pageNum  加载的当前页
     * @param pageSize 页面大小
     * @return
     */
    @FormUrlEncoded
    @POST("ig-rs/special/list")
    Observable<GalleryBaseModel<IGalleryFindSpecialListBean>> getFindSpecialListDataRequest(@Field("channel") String channel,@Field("pageNum") String pageNum,@Field("pageSize") String pageSize);


    /**
     * 获取专题详情
     *
     * @param id  ig_pu_special表的id
     * @param pageNum  加载的当前页
     * @return
     */
    @FormUrlEncoded
    @POST("ig-rs/special/detail")
    Observable<GalleryBaseModel<IGalleryFindSpecialDataBean>> getFindSpecialDetailsRequest(@Field("id") String id,@Field("pageNum") String pageNum);

    /**
     * 发送聊天消息
     *
     * @param senderId  发送者id
     * @param reciverId 接受者id
     * @param content   内容
     * @param type      消息类型 1=文字 2=图片
     * @return
     */
    @FormUrlEncoded
    @POST("ig-rs/msg/sendMsg")
    Observable<GalleryBaseModel<IGalleryPublicDataBean>> sendChatMsgRequest(@Field("senderId") String senderId, @Field("reciverId") String reciverId, @Field("content") String content, @Field("type") String type);


    /**
     * Posts thingId and type to ig-rs/drawlist/addShare. favDrawOrProducts uses the same pair of
     * keys, with the parameters in the reverse order.
     */
    @FormUrlEncoded
    @POST("ig-rs/drawlist/addShare")
    Observable<GalleryBaseModel<BaseResponseModel>> shareCallBack(@Field("thingId") String thingId,
                                                                    @Field("type") String type);


    /**
     * 获取更多推荐专题
     * @param channel 频道
     * @param pageNumber 当前页
     * @param pageSize 大小
     * @return
     */
    @FormUrlEncoded
    @POST("ig-rs/find/getMoreRecommendSpecial")
    Observable<GalleryBaseModel<IGalleryFindSpecialListBean>> getMoreRecommendSpecial(@Field("channel") String channel,
                                                                                      @Field("pageNumber") String pageNumber,
                                                                                      @Field("pageSize") String pageSize);


    /**
     * 获取更多推荐视频
     * @param channel 频道
     * @param pageNumber 当前页
     * @param pageSize 大小
     * @return
     */
    @FormUrlEncoded
    @POST("ig-rs/find/getMoreRecommendVideo")
    Observable<GalleryBaseModel<ArtCourseDataList>> getMoreVideo(@Field("channel") String channel,
                                                                                      @Field("pageNumber") String pageNumber,
                                                                                      @Field("pageSize") String pageSize);

    /**
     * 获取更多推荐作品
     * @param channel 频道
     * @param pageNumber 当前页
     * @param pageSize 大小
     * @return
     */
    @FormUrlEncoded
    @POST("ig-rs/find/getMoreRecommendProduct")
    Observable<GalleryBaseModel<ArtGalleryLibDataBean>> getArtMoreProduct(@Field("channel") String channel,
                                                                                @Field("pageNumber") String pageNumber,
                                                                                @Field("pageSize") String pageSize);


    /**
     * 获取更多推荐艺术家
     * @param channel 频道
     * @param pageNumber 当前页
     * @param pageSize 大小
     * @return
     */
    @FormUrlEncoded
    @POST("ig-rs/find/getMoreRecommendArtist")
    Observable<GalleryBaseModel<IGallerySearchDataBean>> getArtMoreArtist(@Field("channel") String channel,
                                                                                @Field("pageNumber") String pageNumber,
                                                                                @Field("pageSize") String pageSize);


    /**
     * 获取更多推荐活动
     * @param channel 频道
     * @param pageNumber 当前页
     * @param pageSize 大小
     * @return
     */
    @FormUrlEncoded
    @POST("ig-rs/find/getMoreRecommendActivity")
    Observable<GalleryBaseModel<CircleActiveVo>> getMoreRecommendActivity(@Field("channel") String channel,
                                                                                @Field("pageNumber") String pageNumber,
                                                                                @Field("pageSize") String pageSize);

    /**
     * 获取更多推荐图纸
     * @param channel 频道
     * @param pageNumber 当前页
     * @param pageSize 大小
     * @return
     */
    @FormUrlEncoded
    @POST("ig-rs/find/getMoreRecommendDrawList")
    Observable<GalleryBaseModel<DrawingListFunctionBean>> getArtMoreDraw(@Field("channel") String channel,
                                                                                @Field("pageNumber") String pageNumber,
                                                                                @Field("pageSize") String pageSize);

    /**
     *     消息列表
     *     ifOrderChanges 排序条件变化--下拉1
     *     mac mac地址
     *     orderByFirst 第一排序顺序添加(作者添加number--number/用户添加添加number--add_number...)
     *     orderTypeFirst 第一排序顺序排列(降序desc升序asc)
     *     orderBySecond 第二排序顺序添加
     *     orderTypeSecond 第二排序顺序排列
     *     pageNum pageSize 分页
     * @return
     */
    @GET("/educate-service/content/getPushList")
    Observable<GalleryBaseModel<E2ParentContentResponseData>> getPushList(@Query("ifOrderChanges") String ifOrderChanges,
                                                                           @Query("mac") String mac,
                                                                           @Query("orderByFirst") String orderByFirst,
                                                                           @Query("orderTypeFirst") String orderTypeFirst,
                                                                           @Query("orderBySecond") String orderBySecond,
                                                                           @Query("orderTypeSecond") String orderTypeSecond,
                                                                           @Query("pageNum") String pageNum,
                                                                           @Query("pageSize") String pageSize);

    /**
     *    更新默认的E2设备
     *
     * @param deviceId
     * @return
     */
    @GET("/educate-service/equ/updateDefaultE2Equipment")
    Observable<GalleryBaseModel<Boolean>> updateDefaultE2Equipment(@Query("mac") String deviceId);

    /**
     *    获取默认的E2设备
     *
     * @return
     */
    @GET("/educate-service/equ/getDefaultE2Equipment")
    Observable<GalleryBaseModel<EquipmentUserBean>> getDefaultE2Equipment();

    /**
     *    获取亲子管家首页
     *
     * @param deviceId
     * @return
     */
    @GET("/educate-service/home/getParentManageHome")
    Observable<GalleryBaseModel<E2ParentManagerHomeBean>> getParentManageHome(@Query("mac") String deviceId);

    /**
     *     内容删除
     *
     * @return
     */
    @POST("/educate-service/content/delPushList")
    Observable<GalleryBaseModel<Boolean>> delPushList(@Body E2ParentContentDelBean idList);

    /**
     *    获取应用列表信息
     *
     * @return
     */
    @GET("/educate-service/app/getAppList")
    Observable<GalleryBaseModel<E2AppInfoBeanList>> getAppList(@Query("mac") String mac);

    /**
     *    更新应用开关变化
     *
     * @return
     */
    @POST("/educate-service/app/updateAppStatus")
    Observable<GalleryBaseModel<Boolean>> updateAppStatus(@Body E2AppDetailInfoBean e2AppDetailInfoBean);

    /**
     *    获取应用详情
     *
     * @return
     */
    @GET("/educate-service/app/getAppDetail")
    Observable<GalleryBaseModel<E2AppDetailInfoBean>> getAppDetail(@Query("appId") String id,  @Query("mac") String mac);

    /**
     *      获取内容使用记录
     *
     * @return
     */
    @GET("/educate-service/home/getUsedRecord")
    Observable<GalleryBaseModel<E2ParentUsageRecordBeanList>> getUsedRecord(@Query("date") String date,  @Query("mac") String mac);

    /**
     *  获取历史内容记录
     *
     * @param date
     * @param pageSize
     * @param pageNum
     * @param mac
     * @return
     */
    @GET("/educate-service/home/getHistoricalPicture")
    Observable<GalleryBaseModel<E2ParentHistoryBeanList>> getHistoricalPicture(@Query("date") String date,@Query("pageNum") String pageNum,@Query("pageSize")String pageSize, @Query("mac") String mac);

    /**
     * 开启共享投屏
     */
    @POST("/educate-service/home/openSharedScreen")
    Observable<GalleryBaseModel<E2OpenShareScreenBean>> openSharedScreen(@Query("mac") String mac);

    /**
     * 关闭共享投屏
     */
    @POST("/educate-service/home/closeSharedScreen")
    Observable<GalleryBaseModel<Boolean>> closeSharedScreen(@Query("mac") String mac);

    /**
     * log 上传
     */
    @Multipart
    @POST("data-service/data/saveData")
    Observable<GalleryBaseModel<AthenInfo>>uploadStats(@Part MultipartBody.Part param);

    /**
     * 推送分享消息
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app.php/User/shera_push")
    Observable<GalleryBaseModel<BaseResponseModel>> sendJpushShareRequest(@Field("alias") String alias,
                                                                          @Field("title") String title,
                                                                          @Field("builder_id") String builug_id,
                                                                          @Field("u_id") String uid,
                                                                          @Field("uid") String uid2,
                                                                          @Field("n_id") String n_id,
                                                                          @Field("state") String state,
                                                                          @Field("type") String type,
                                                                          @Field("types") String types,
                                                                          @Field("badge") String badge,
                                                                          @Field("sound") String sound,
                                                                          @Field("alert") String alert,
                                                                          @Field("msg_content") String msg_content);

    /**
     * 推送作品到设备
     *
     * @return
     */
    @FormUrlEncoded
    @POST("ig-rs/push/push.action")
    Observable<GalleryBaseModel<IGalleryEquipmentDataBean>> pushWorkActionRequest(@Field("uId") String uId, @Field("macIds") String macIds, @Field("pIds") String pIds, @Field("text") String text, @Field("isTPush") String isTPush,
                                                                      @Field("pushRatio") String pushRatio);


    /**
     * 推送作品到设备
     *
     * @param text   是否自定义内容，不填则默认盒子内容
     * @param ifTPush   是否为用户自设定
     * @return
     * isPurchase 已购买 pType 作品类别  pIds 作品id
     *
     */
    @FormUrlEncoded
    @POST("ig-rs/push/push.action")
    Observable<GalleryBaseModel<MultiPicModel>> push(@Field("macIds") String macIds,
                                                     @Field("isPurchase") String isPurchase,
                                                     @Field("pIds") String pIds,
                                                     @Field("pType") String pType,
                                                     @Field("isTPush") String ifTPush,
                                                     @Field("text") String text,
                                                     @Field("pushRatio")String pushRatio);

    /**
     * 作品推设备接口新
     *
     * @param macIds   设备id，多个id用逗号隔开
     * @param vIds   视频板作品id，多个id用逗号隔开
     * @return
     */
    @FormUrlEncoded
    @POST("ig-rs/push/pushVideo")
    Observable<GalleryBaseModel<IGalleryEquipmentDataBean>> pushVideo(@Field("macIds") String macIds, @Field("vIds") String vIds);

    /**
     * 获取推图历史接口
     *
     * @param pageNumber   当前页
     * @param groupName   分组名
     * @return
     */
    @FormUrlEncoded
    @POST("ig-rs/push/official/history")
    Observable<GalleryBaseModel<RecommendHisBean>> getNewOfficialPushHistoryList(@Field("pageNum") String pageNumber, @Field("pageSize") String pageSize,@Field("groupName")String groupName);


    /**
     * 获取推图历史接口
     *
     * @param pageNumber   当前页
     * @return
     */
    @FormUrlEncoded
    @POST("ig-rs/push/getOfficalPushHistoricalRecord")
    Observable<GalleryBaseModel<RecommendHisBean>> getOfficalPushHistoryList(@Field("pageNum") String pageNumber, @Field("pageSize") String pageSize);


    /**
     * 获取每日推荐列表
     *
     * @param pageNumber   当前页
     * @return
     */
    @GET("ig-rs/find/recommend/daily")
    Observable<GalleryBaseModel<RecommendHisBean>> getRecommendDailyList(@Query("pageNum") String pageNumber, @Query("pageSize") String pageSize,@Query("groupName") String groupName);


    /**
     * 获取今日推荐信息
     *
     * @return
     */
    @GET("/ig-rs/find/recommend/getTodayInfo")
    Observable<GalleryBaseModel<EveryPicCid>> getRecommendDailyTodayInfo();

    /**
     * 获取每日推荐详情
     *
     * @param pageNum   当前页
     * @return
     */
    @GET("/ig-rs/find/recommend/daily/detail")
    Observable<GalleryBaseModel<EveryDailyPicList>> getRecommendDaily(@Query("pageNum") String pageNum,@Query("pageSize") String pageSize);

    /**
     * 快捷登录模式前获取手机验证码
     * @param phone 手机
     * @param phoneCode 国家码
     * @return
     */
    @GET("member-api/member/getQuickPhoneSMSNewImageCode")
    Observable<GalleryBaseModel<BaseResponseModel>> requestSmsCodeForQuickLogin(@Query("phone") String phone,
                                                                                @Query("phoneCode") String phoneCode,
                                                                                @Query("imageCode") String imageCode);

    /**
     * 忘记密码获取手机验证码
     * @param phone 手机
     * @param phoneCode 国家码
     * @return
     */
    @GET("member-api/member/getPasswordPhoneSMSNew")
    Observable<GalleryBaseModel<VerifyCode>> requestSmsCodeForForget(@Query("phone") String phone,
                                                                     @Query("imageCode") int imageCode,
                                                                     @Query("phoneCode") String phoneCode);

    /**
     * Posts only oId. Returns MyOrderListBean, the model that the order detail, cancel and ship
     * calls also return.
     */
    @FormUrlEncoded
    @POST("ig-rs/orderRefund/agree")
    Observable<GalleryBaseModel<MyOrderListBean>> agreeCancelMoneyRequest(@Field("oId") String oId);

    /**
     * Posts uId and type, and the reply is parsed into AliOSSImageTokenBean. A null argument is
     * omitted from the form.
     */
    @FormUrlEncoded
    @POST("ig-rs/oss/genertateSTS.action")
    Observable<GalleryBaseModel<AliOSSImageTokenBean>> aliYunOssAuthRequest(@Field("uId") String uId, @Field("type") String type);

    /**
     * Posts seven refund fields, with imgs and price as plain strings. noagreeApplyCancelMoney
     * returns the same IGalleryTopicsBean on the orderRefund/refund path, while
     * agreeCancelMoneyRequest on orderRefund/agree returns MyOrderListBean.
     */
    @FormUrlEncoded
    @POST("ig-rs/orderRefund/apply")
    Observable<GalleryBaseModel<IGalleryTopicsBean>> applyCancelMoney(@Field("uid") String uid, @Field("imgs") String imgs, @Field("state") String state, @Field("price") String price, @Field("reason") String reason, @Field("content") String content, @Field("oId") String oId);

    /**
     * Keyed by orderId, not the oId key the order endpoints use, so an order id passed here goes
     * out under a different name.
     */
    @FormUrlEncoded
    @POST("ig-rs/payment/returnDepositMoney")
    Observable<GalleryBaseModel<MyOrderListBean>> applyRefundDeposit(@Field("orderId") String orderId);

    /**
     * Reuses RegisterInputVo as the converter-serialized body, the same input type as register,
     * loginRequest and forgetPasswordRequest. The leading slash resolves the path from the host
     * root, and the reply is a raw GalleryBaseModel.
     */
    @POST("/member-api/member/changePhone")
    Observable<GalleryBaseModel> changePhone(@Body RegisterInputVo inputVo);

    /**
     * Posts artPoint, clientIp, payPlatCode and price to works/record!paymentClient.
     * getChargePayResult posts orderId and payPlatCode to the neighbouring record!paymentResult
     * path. All four values here are strings, so an amount is sent exactly as the caller formats
     * it.
     */
    @FormUrlEncoded
    @POST("ig-rs/works/record!paymentClient.action")
    Observable<GalleryBaseModel<IGalleryPaymentOrderBean>> chargePay(@Field("artPoint") String artPoint, @Field("clientIp") String clientIp, @Field("payPlatCode") String payPlatCode, @Field("price") String price);

    /**
     * GET resolved from the host root with phoneNo in the query string, so the number travels in
     * the URL rather than in a body. A null number drops the key, and the reply is a raw
     * GalleryBaseModel.
     */
    @GET("/member-api/member/checkPhoneIsBind")
    Observable<GalleryBaseModel> checkPhoneIsBind(@Query("phoneNo") String phoneNo);

    /**
     * Form post of phoneNo and smsCode. removeAccount posts the same two keys, while
     * bindPhoneRequest sends the number under phone together with smsCode.
     */
    @FormUrlEncoded
    @POST("/member-api/member/checkSMS")
    Observable<GalleryBaseModel> checkSMS(@Field("phoneNo") String phoneNo, @Field("smsCode") String smsCode);

    /**
     * Cancels a privilege order by oId. It returns MyOrderListBean like the regular cancel calls
     * but sends no uId field.
     */
    @FormUrlEncoded
    @POST("ig-rs/works/canclePrivilegeTrueOrder")
    Observable<GalleryBaseModel<MyOrderListBean>> contractCancleOrder(@Field("oId") String oId);

    /**
     * Shares the goodsId and orderId keys with contractPay. A null orderId is simply omitted, and
     * the request then goes out with goodsId alone.
     */
    @FormUrlEncoded
    @POST("ig-rs/payment/toPrivilegeOrderConfirm")
    Observable<GalleryBaseModel<MarketOptimalGoodsPayBean>> contractGetPayInfo(@Field("goodsId") String goodsId, @Field("orderId") String orderId);

    /**
     * Carries payment and delivery data in one form: goodsId, orderId, orderContent, payPlatCode,
     * period, address, consignee and phone. getContractPayResult posts the same orderId and
     * payPlatCode keys plus an ifFirst flag to paymentPrivilegeResult. Each null field is dropped
     * individually.
     */
    @FormUrlEncoded
    @POST("ig-rs/payment/paymentPrivilegeClient")
    Observable<GalleryBaseModel<PaymentPrivilegeClientResultBean>> contractPay(@Field("goodsId") String goodsId,
                                                                               @Field("orderId") String orderId,
                                                                               @Field("orderContent") String orderContent,
                                                                               @Field("payPlatCode") String payPlatCode,
                                                                               @Field("period") String period,
                                                                               @Field("address") String address,
                                                                               @Field("consignee") String consignee,
                                                                               @Field("phone") String phone);

    /**
     * GET keyed by a caller-held updateTime string. Passing null drops the key and sends a bare
     * request. The reply is parsed into CountryAreaBean.
     */
    @GET("member-api/countrycode/findUpdatedRecord")
    Observable<GalleryBaseModel<CountryAreaBean>> countrycode(@Query("updateTime") String updateTime);

    /**
     * Same path and fields as deleteSlaveDeniedEquRequest, so the two produce identical HTTP
     * requests. Both return IGalleryEquipmentDataBean.
     */
    @FormUrlEncoded
    @POST("ig-rs/equ/deleteSlaveEqu")
    Observable<GalleryBaseModel<IGalleryEquipmentDataBean>> delRejectedDevices(@Field("macId") String macId, @Field("uId") String uId, @Field("type") String type);

    /**
     * Posts id with type, the same two keys favComment sends first, and parses the reply into
     * IGalleryPublicDataBean.
     */
    @FormUrlEncoded
    @POST("ig-rs/circle/comment/delComment")
    Observable<GalleryBaseModel<IGalleryPublicDataBean>> deleteComment(@Field("id") String id, @Field("type") String type);

    /**
     * Targets one device by macId with three selectors: drawId, pId and vIds. Any selector passed
     * as null is left out of the form, so only the non-null selectors reach the server. The reply
     * is a FolderDataBean, like getPushWorkList.
     */
    @FormUrlEncoded
    @POST("ig-rs/syPush/deletePushData")
    Observable<GalleryBaseModel<FolderDataBean>> deleteProductsAndUpdataRemote(@Field("macId") String macId, @Field("drawId") String drawId, @Field("pId") String pId, @Field("vIds") String vIds);

    /**
     * Posts the same macId, uId and type form to ig-rs/equ/deleteSlaveEqu as delRejectedDevices
     * does.
     */
    @FormUrlEncoded
    @POST("ig-rs/equ/deleteSlaveEqu")
    Observable<GalleryBaseModel<IGalleryEquipmentDataBean>> deleteSlaveDeniedEquRequest(@Field("macId") String macId, @Field("uId") String uId, @Field("type") String type);

    @DELETE("ig-rs/syPush/video/delete")
    Observable<GalleryBaseModel<FolderDataBean>> deleteVideoAndUpdateRemote(@Query("macId") String macId, @Query("vIds") String vIds);

    /**
     * Posts videoIds as a single string and returns a raw GalleryBaseModel. A null value leaves an
     * empty form.
     */
    @FormUrlEncoded
    @POST("ig-rs/video/deleteVideos")
    Observable<GalleryBaseModel> deleteVideos(@Field("videoIds") String videoIds);

    /**
     * Parameterless GET, parsed into DiscoveryListBean.
     */
    @GET("ig-rs/find/home")
    Observable<GalleryBaseModel<DiscoveryListBean>> discoveryHome();

    /**
     * Posts pId to a path that starts with a slash, so it resolves from the host root. The reply
     * is a raw GalleryBaseModel with no payload type.
     */
    @FormUrlEncoded
    @POST("/ig-rs/photo/enhance/displayPopup")
    Observable<GalleryBaseModel> displayPopup(@Field("pId") String pId);

    /**
     * Pays for several works in one request: pIds, price, payPlatCode, ifUseArtPoint, type and
     * drawlistId. getDrawChoosePicsPayInfo and getDrawChoosePicsTryPay take type with thingId
     * instead and return MultiWorksPayBean rather than IGalleryPaymentOrderBean.
     */
    @FormUrlEncoded
    @POST("ig-rs/works/paymentNewClient")
    Observable<GalleryBaseModel<IGalleryPaymentOrderBean>> drawChoosePicsPay(@Field("pIds") String pIds, @Field("price") String price, @Field("payPlatCode") String payPlatCode, @Field("ifUseArtPoint") String ifUseArtPoint, @Field("type") String type, @Field("drawlistId") String drawlistId);

    /**
     * Sends price and stock for one work as strings, so a value such as 12.50 reaches the server
     * exactly as the caller formatted it. A null price or stock drops that key.
     */
    @FormUrlEncoded
    @POST("ig-rs/works/works!updateWorks.action")
    Observable<GalleryBaseModel<IGalleryPublicDataBean>> editWorksInfoRequest(@Field("uId") String uId, @Field("worksId") String worksId, @Field("price") String price, @Field("stock") String stock);

    /**
     * GET resolved from the host root that returns a List of ThirdBindBean inside the wrapper.
     * unBindAccount removes a binding by an int type.
     */
    @GET("/member-api/thirdparty/findBindAccount")
    Observable<GalleryBaseModel<List<ThirdBindBean>>> findBindAccount();

    /**
     * GET resolved from the host root, returning TopicUnReadBean. readTopic is the POST on the
     * same /ig-rs/circle prefix.
     */
    @GET("/ig-rs/circle/findIfUnread")
    Observable<GalleryBaseModel<TopicUnReadBean>> findIfUnread();

    /**
     * Parameterless GET, parsed into FindMemberTitleBeans.
     */
    @GET("ig-rs/find/member/title")
    Observable<GalleryBaseModel<FindMemberTitleBeans>> findMemberTitle();

    /**
     * Pages AI-area products with pageNum and pageSize and reads them into ArtGalleryLibDataBean.
     * Many work lists here use that same bean.
     */
    @FormUrlEncoded
    @POST("ig-rs/aiArea/getAIProductList")
    Observable<GalleryBaseModel<ArtGalleryLibDataBean>> getAIList(@Field("pageNum") String pageNum, @Field("pageSize") String pageSize);

    /**
     * Pages activities by channel. It shares CircleActiveVo with getMoreRecommendActivity, which
     * uses the key pageNumber where this call uses pageNum.
     */
    @FormUrlEncoded
    @POST("ig-rs/activity/findCircleActivity")
    Observable<GalleryBaseModel<CircleActiveVo>> getActivityList(@Field("channel") String channel, @Field("pageNum") String pageNum, @Field("pageSize") String pageSize);

    /**
     * Sends albumIds as one string and returns a List of HomeRecommendDrawModel. getProductDetail
     * (pIds) and getVideosListDetail (videoIds) follow the same pattern: ids in a single field, a
     * list in reply.
     */
    @FormUrlEncoded
    @POST("ig-rs/home/getAlbumListDetail")
    Observable<GalleryBaseModel<List<HomeRecommendDrawModel>>> getAlbumDetail(@Field("albumIds") String albumIds);

    /**
     * Pages one album group by groupName, with pageSize before pageNum. setAlbumItemDesc also
     * returns RecordAlbumModel.
     */
    @FormUrlEncoded
    @POST("ig-rs/works/getAlbumGroupList")
    Observable<GalleryBaseModel<RecordAlbumModel>> getAlbumRecordList(@Field("groupName") String groupName, @Field("pageSize") String pageSize, @Field("pageNum") String pageNum);

    /**
     * POST with no body or fields, parsed into ArtAppreciationListBean.
     */
    @POST("ig-rs/icon/getArtAppreciation")
    Observable<GalleryBaseModel<ArtAppreciationListBean>> getArtAppreciation();

    /**
     * channel is the only field. getPhotographyAndIllustration, getVisionOrPicBook and
     * getProductsByLabel also post channel to ig-rs/find paths.
     */
    @FormUrlEncoded
    @POST("ig-rs/find/getClassicContemporaryArt")
    Observable<GalleryBaseModel<ArtisticAppreciationDataBean>> getArtAppreciationData(@Field("channel") String channel);

    /**
     * POST with no body, returning a List of ArtAtlasBallBean. The artAtlas group also holds
     * getArtAtlasHotTag, getArtAtlasSmartSearch and getRelationInfo.
     */
    @POST("ig-rs/h5market/artAtlas/getForBall")
    Observable<GalleryBaseModel<List<ArtAtlasBallBean>>> getArtAtlasBallInfo();

    /**
     * Parameterless POST, parsed into ArtAtlasHotTagResponse.
     */
    @POST("ig-rs/h5market/artAtlas/getStatistics")
    Observable<GalleryBaseModel<ArtAtlasHotTagResponse>> getArtAtlasHotTag();

    /**
     * Posts keyword as a form field, so non-ASCII text is percent-encoded in the body as UTF-8. A
     * null keyword produces an empty form.
     */
    @FormUrlEncoded
    @POST("ig-rs/h5market/artAtlas/intelligentSearch")
    Observable<GalleryBaseModel<ArtAtlasSmartSearchResponse>> getArtAtlasSmartSearch(@Field("keyword") String keyword);

    /**
     * POST with no arguments, returning VideoLabelsBean. getArtCourseVideoListByLabel takes a
     * videoLabelId under the same ig-rs/art prefix.
     */
    @POST("ig-rs/art/getArtClassLabels")
    Observable<GalleryBaseModel<VideoLabelsBean>> getArtCourseLabelList();

    /**
     * Looks up a single course by artId, parsed into ArtCourseVideoBean.
     */
    @FormUrlEncoded
    @POST("ig-rs/art/getArtClassDetail")
    Observable<GalleryBaseModel<ArtCourseVideoBean>> getArtCourseVideoDetail(@Field("artId") String artId);

    /**
     * Same getArtClass path as getArtCourseVideoListNormal plus videoLabelId. Passing null for the
     * label produces exactly the request the unfiltered method sends.
     */
    @FormUrlEncoded
    @POST("ig-rs/art/getArtClass")
    Observable<GalleryBaseModel<ArtCourseDataList>> getArtCourseVideoListByLabel(@Field("videoLabelId") String videoLabelId, @Field("pageNum") String pageNum, @Field("pageSize") String pageSize);

    /**
     * Unfiltered version of getArtCourseVideoListByLabel. Both return ArtCourseDataList, the type
     * getMoreVideo also uses.
     */
    @FormUrlEncoded
    @POST("ig-rs/art/getArtClass")
    Observable<GalleryBaseModel<ArtCourseDataList>> getArtCourseVideoListNormal(@Field("pageNum") String pageNum, @Field("pageSize") String pageSize);

    /**
     * The only path here under content-api. POST with no body, parsed into
     * ArtDrawSpecialActivityListDataBean.
     */
    @POST("content-api/activity/findDrawSpecialActivity")
    Observable<GalleryBaseModel<ArtDrawSpecialActivityListDataBean>> getArtDrawSpecialActivity();

    /**
     * POST with no body, under the same ig-rs/icon prefix as getArtAppreciation.
     */
    @POST("ig-rs/icon/getIconList")
    Observable<GalleryBaseModel<ArtBannerMenuDataBean>> getArtIcon();

    /**
     * Pages one museum's works with a searchKey filter and a queryTime cursor, using the keys
     * pageNumber and pageSize. Any null filter is dropped, leaving the remaining keys.
     */
    @FormUrlEncoded
    @POST("ig-rs/works/artGallery!MuseumProductsList.action")
    Observable<GalleryBaseModel<ArtGalleryLibDataBean>> getArtMuseumMoreProducts(@Field("museumId") String museumId, @Field("searchKey") String searchKey, @Field("queryTime") String queryTime, @Field("pageNumber") String pageNumber, @Field("pageSize") String pageSize);

    /**
     * Pages artists with uid, pageNum and pageSize. The form shape and the IGalleryArtistBean
     * result are the same as getArtOrgRequest.
     */
    @FormUrlEncoded
    @POST("ig-rs/member/getArtist")
    Observable<GalleryBaseModel<IGalleryArtistBean>> getArtistRequest(@Field("uid") String uid, @Field("pageNum") String pageNum, @Field("pageSize") String pageSize);

    @Multipart
    @POST("ig-rs/member/uploadImage")
    Observable<GalleryBaseModel<AthenInfo>> getAuthImageDateRequest(@Part MultipartBody.Part part);

    /**
     * Parameterless GET, parsed into OldPicBarrageBean.
     */
    @GET("ig-rs/photo/enhance/getBarrageList")
    Observable<GalleryBaseModel<OldPicBarrageBean>> getBarrageList();

    /**
     * Pages binding messages by uid. setHandleMsgRequest and setDelBandMsgRequest return the same
     * BandMsglistbean.
     */
    @FormUrlEncoded
    @POST("ig-rs/msg/bindMsgList")
    Observable<GalleryBaseModel<BandMsglistbean>> getBindMsgListRequest(@Field("uid") String uid, @Field("pageNum") String pageNum, @Field("pageSize") String pageSize);

    /**
     * POST with no body, returning HomeChannelListDataBean.
     */
    @POST("ig-rs/find/getChannelOfNavigationBar")
    Observable<GalleryBaseModel<HomeChannelListDataBean>> getChannelList();

    /**
     * Pages recharge records with pageNumber and pageSize. No user id is sent in the form.
     */
    @FormUrlEncoded
    @POST("ig-rs/record/recordList")
    Observable<GalleryBaseModel<RecordList>> getChargeHistoryList(@Field("pageNumber") String pageNumber, @Field("pageSize") String pageSize);

    /**
     * Posts orderId and payPlatCode to record!paymentResult, the path beside chargePay's
     * record!paymentClient. The reply is parsed into MyOrderListBean.
     */
    @FormUrlEncoded
    @POST("ig-rs/works/record!paymentResult.action")
    Observable<GalleryBaseModel<MyOrderListBean>> getChargePayResult(@Field("orderId") String orderId, @Field("payPlatCode") String payPlatCode);

    /**
     * POST with no body, parsed into IGalleryWorkClassListBean.
     */
    @POST("ig-rs/works/works!worksProductType.action")
    Observable<GalleryBaseModel<IGalleryWorkClassListBean>> getClassListRequest();

    /**
     * Sends ifFirst as a string flag together with orderId and payPlatCode. The typed payload is
     * only BaseResponseModel.
     */
    @FormUrlEncoded
    @POST("ig-rs/payment/paymentPrivilegeResult")
    Observable<GalleryBaseModel<BaseResponseModel>> getContractPayResult(@Field("ifFirst") String ifFirst, @Field("orderId") String orderId, @Field("payPlatCode") String payPlatCode);

    /**
     * Posts only macId and reads a single IGalleryEquipmentBean, whereas the equipment-list calls
     * return IGalleryEquipmentDataBean.
     */
    @FormUrlEncoded
    @POST("ig-rs/equ/toControlPage")
    Observable<GalleryBaseModel<IGalleryEquipmentBean>> getDeviceInfoById(@Field("macId") String macId);

    /**
     * GET with no arguments, parsed into DefaultDevice.
     */
    @GET("ig-rs/equ/single")
    Observable<GalleryBaseModel<DefaultDevice>> getDeviceState();

    /**
     * Posts type and thingId to works/toOrderPage. getDrawChoosePicsTryPay posts the same pair to
     * works/toOrder, and both return MultiWorksPayBean.
     */
    @FormUrlEncoded
    @POST("ig-rs/works/toOrderPage")
    Observable<GalleryBaseModel<MultiWorksPayBean>> getDrawChoosePicsPayInfo(@Field("type") String type, @Field("thingId") String thingId);

    /**
     * Same inputs and same result type as getDrawChoosePicsPayInfo, sent to works/toOrder.
     */
    @FormUrlEncoded
    @POST("ig-rs/works/toOrder")
    Observable<GalleryBaseModel<MultiWorksPayBean>> getDrawChoosePicsTryPay(@Field("type") String type, @Field("thingId") String thingId);

    /**
     * POST with no body, parsed into LstLabelsBean like getHotDrawLabels.
     */
    @POST("ig-rs/drawlist/getPopularCategories")
    Observable<GalleryBaseModel<LstLabelsBean>> getDrawlistPopularCategories();

    /**
     * Shares ig-rs/equ/list with myEquipmentListRequest but sends ifOnlyE2 instead of ifOnlyVideo
     * and supportDrawBook. With a null ifOnlyE2 only uId and type remain, which is also what
     * myEquipmentListRequest sends when both of its extra arguments are null.
     */
    @FormUrlEncoded
    @POST("ig-rs/equ/list")
    Observable<GalleryBaseModel<IGalleryEquipmentDataBean>> getE2EquipmentList(@Field("uId") String uId, @Field("type") String type, @Field("ifOnlyE2") String ifOnlyE2);

    /**
     * GET resolved from the host root, keyed by mac. updateEyeCareSettings posts the same
     * E2ParentEyesCareSettingBean type back as a body.
     */
    @GET("/educate-service/home/getEyeCareSettings")
    Observable<GalleryBaseModel<E2ParentEyesCareSettingBean>> getEyeCareSettings(@Query("mac") String mac);

    /**
     * GET with tId and type in the query string. submitFeedback posts tId and type as form fields
     * together with the feedback content.
     */
    @GET("ig-rs/feedback/getFeedbackList")
    Observable<GalleryBaseModel<FeedbackRecordBean>> getFeedbackList(@Query("tId") String tId, @Query("type") String type);

    /**
     * Pages topics by type with lastTimeDate as the cursor. The parameter order here is
     * lastTimeDate, pageSize, pageNum, whereas myPublishTopicRequest takes pageNum, lastTimeDate,
     * pageSize.
     */
    @FormUrlEncoded
    @POST("ig-rs/find/topicCommunicationList")
    Observable<GalleryBaseModel<IGalleryCircleListDataBean>> getFilterCircleList(@Field("type") String type, @Field("lastTimeDate") String lastTimeDate, @Field("pageSize") String pageSize, @Field("pageNum") String pageNum);

    /**
     * Parameterless GET, parsed into FurnishingLabelBean. getFurnishingList, with its rsId filter,
     * shares the renovationStyle prefix.
     */
    @GET("ig-rs/find/renovationStyle/label")
    Observable<GalleryBaseModel<FurnishingLabelBean>> getFurnishingLabel();

    /**
     * All four query values are primitive ints and are always sent. For example, (1, 20, 3, 0)
     * gives ?pageNumber=1&pageSize=20&rsId=3&queryTime=0. Because queryTime is an int it tops out
     * at 2147483647, so a millisecond timestamp does not fit.
     */
    @GET("ig-rs/find/renovationStyle/list")
    Observable<GalleryBaseModel<FurnishingBean>> getFurnishingList(@Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize, @Query("rsId") int rsId, @Query("queryTime") int queryTime);

    /**
     * Same int paging as getFurnishingList without rsId. Every key is always present, and
     * queryTime is limited to the int range.
     */
    @GET("ig-rs/find/gif/list")
    Observable<GalleryBaseModel<GifBean>> getGifList(@Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize, @Query("queryTime") int queryTime);

    /**
     * Posts goodsId together with an int type, which is always sent. The reply is parsed into
     * IGalleryGoodsDetailVo.
     */
    @FormUrlEncoded
    @POST("ig-rs/works/works!toGoodsDetail.action")
    Observable<GalleryBaseModel<IGalleryGoodsDetailVo>> getGoodsDetail(@Field("goodsId") String goodsId, @Field("type") int type);

    /**
     * Pages goods by a type and value pair with pageNumber, pageSize and queryTime.
     * getHotTypeListRequest uses the same type and value keys for works.
     */
    @FormUrlEncoded
    @POST("ig-rs/goods/goodsListByType")
    Observable<GalleryBaseModel<IGalleryMarketCategoryVo>> getGoodsListByCategory(@Field("type") String type, @Field("value") String value, @Field("pageNumber") String pageNumber, @Field("pageSize") String pageSize, @Field("queryTime") String queryTime);

    /**
     * Asks for order confirmation data for one goods item and an optional skuSubId. goodsPay and
     * getGoodsPayStatus use the same goodsId and orderId keys, and goodsPay repeats skuSubId. A
     * null orderId or skuSubId is omitted.
     */
    @FormUrlEncoded
    @POST("ig-rs/works/works!toOrderConfirm.action")
    Observable<GalleryBaseModel<IGalleryGoodsPaymentOrderBean>> getGoodsPayInfo(@Field("goodsId") String goodsId, @Field("orderId") String orderId, @Field("skuSubId") String skuSubId);

    /**
     * Posts goodsId, orderId and payPlatCode to works!paymentTrueResult, the neighbour of
     * goodsPay's works!paymentTrueClient path.
     */
    @FormUrlEncoded
    @POST("ig-rs/works/works!paymentTrueResult.action")
    Observable<GalleryBaseModel<BaseResponseModel>> getGoodsPayStatus(@Field("goodsId") String goodsId, @Field("orderId") String orderId, @Field("payPlatCode") String payPlatCode);

    /**
     * Pages with uid, pageNum, pageSize and a type string, and the reply is parsed into
     * HeritagerBean.
     */
    @FormUrlEncoded
    @POST("ig-rs/heritager/getHeritager")
    Observable<GalleryBaseModel<HeritagerBean>> getHeritager(@Field("uid") String uid, @Field("pageNum") String pageNum, @Field("pageSize") String pageSize, @Field("type") String type);

    /**
     * POST with no body, parsed into HomeMallDataBean, the type getPointsHomeMall also reads.
     */
    @POST("ig-rs/goods/getShopHomepage")
    Observable<GalleryBaseModel<HomeMallDataBean>> getHomeMall();

    /**
     * Sends uId and pageNumber only; no page size is passed.
     */
    @FormUrlEncoded
    @POST("ig-rs/groom/recommend")
    Observable<GalleryBaseModel<HomeRecDataBean>> getHomeRecPageData(@Field("uId") String uId, @Field("pageNumber") String pageNumber);

    /**
     * Paging is int and always sent. The payload is a List of HomeRecommendModel directly inside
     * the wrapper.
     */
    @FormUrlEncoded
    @POST("ig-rs/home/homePageRecommend")
    Observable<GalleryBaseModel<List<HomeRecommendModel>>> getHomeRecommend(@Field("pageNumber") int pageNumber, @Field("pageSize") int pageSize);

    /**
     * Same getFineDrawlists path as getRecommendDrawList, but sent with no fields. The reply is
     * read as LstLabelsBean rather than DrawingListFunctionBean.
     */
    @POST("ig-rs/drawlist/getFineDrawlists")
    Observable<GalleryBaseModel<LstLabelsBean>> getHotDrawLabels();

    /**
     * POST with no body, parsed into IGallerySearchDataBean, the type communitySearchRequest and
     * getArtMoreArtist also return.
     */
    @POST("ig-rs/goods/getHotGoods")
    Observable<GalleryBaseModel<IGallerySearchDataBean>> getHotGoodsRecommendListRequest();

    /**
     * POST with no body, returning HotMemberRecommendListBean.
     */
    @POST("ig-rs/member/getPopularMember")
    Observable<GalleryBaseModel<HotMemberRecommendListBean>> getHotMemberRecommendListRequest();

    /**
     * Pages conversations by uid, while chatRoomDetailListRequest pages a single conversation by
     * sender and receiver.
     */
    @FormUrlEncoded
    @POST("ig-rs/msg/imMsgList")
    Observable<GalleryBaseModel<ImMsglistBena>> getImMsgListRequest(@Field("uid") String uid, @Field("pageNum") String pageNum, @Field("pageSize") String pageSize);

    /**
     * Posts phone and reads ImgCodeBean. requestSmsCode and requestSmsCodeForForget take an int
     * imageCode next to the phone.
     */
    @FormUrlEncoded
    @POST("ig-rs/member/validateCode")
    Observable<GalleryBaseModel<ImgCodeBean>> getImgCode(@Field("phone") String phone);

    /**
     * Pages the latest uploads with a queryTime cursor and a channel value. All four keys are
     * strings and are dropped when null.
     */
    @FormUrlEncoded
    @POST("ig-rs/homepage/latestUpload")
    Observable<GalleryBaseModel<HomeLatestOnlineDataBean>> getLatestOnlineProducts(@Field("pageNumber") String pageNumber, @Field("pageSize") String pageSize, @Field("queryTime") String queryTime, @Field("channel") String channel);

    /**
     * Sends width and height as strings, for example "1080" and "1920", and reads LaunchImgBean.
     * useWebp returns the same type with no arguments.
     */
    @FormUrlEncoded
    @POST("ig-rs/homepage/launch")
    Observable<GalleryBaseModel<LaunchImgBean>> getLauncherImg(@Field("width") String width, @Field("height") String height);

    /**
     * Posts the new name under the key nike together with id. A null nike leaves only id in the
     * form.
     */
    @FormUrlEncoded
    @POST("ig-rs/member/updateNike")
    Observable<GalleryBaseModel<Modyuserinfo>> getModifynameRequest(@Field("id") String id, @Field("nike") String nike);

    /**
     * GET paging items by labelId and type with pageNumber and pageSize in the query string.
     */
    @GET("ig-rs/art/getMoreArtCloud")
    Observable<GalleryBaseModel<MoreArtCloud>> getMoreArtCloud(@Query("labelId") String labelId, @Query("pageNumber") String pageNumber, @Query("pageSize") String pageSize, @Query("type") String type);

    /**
     * Same path and same fields as getCommentMeMsgListRequest. The lists differ only in the type
     * value the caller passes.
     */
    @FormUrlEncoded
    @POST("ig-rs/msg/findCommentMsgListV2")
    Observable<GalleryBaseModel<CommentMeMsglist>> getMyCommentListRequest(@Field("type") String type, @Field("pageNum") String pageNum, @Field("pageSize") String pageSize, @Field("lastTimeDate") String lastTimeDate);

    /**
     * GET with uId and paging in the query string, unlike the form-posted collection calls.
     */
    @GET("ig-rs/favorite/list")
    Observable<GalleryBaseModel<MyFavouriteListDataBean>> getMyFavouriteList(@Query("uId") String uId, @Query("pageNumber") String pageNumber, @Query("pageSize") String pageSize);

    /**
     * Posts uId with worksId and returns MyPicGalleryListVoBean, the type delGallery also returns.
     */
    @FormUrlEncoded
    @POST("ig-rs/works/atlas!getAtlas.action")
    Observable<GalleryBaseModel<MyPicGalleryListVoBean>> getMyGalleryList(@Field("uId") String uId, @Field("worksId") String worksId);

    /**
     * Posts uid only; the reply is parsed into MymsgBean.
     */
    @FormUrlEncoded
    @POST("ig-rs/msg/findMsgInfo")
    Observable<GalleryBaseModel<MymsgBean>> getMyMsgDateRequest(@Field("uid") String uid);

    /**
     * Order detail by oId. It returns the same MyOrderListBean as getMyOrderListRequest.
     */
    @FormUrlEncoded
    @POST("ig-rs/order/getOrderDetails")
    Observable<GalleryBaseModel<MyOrderListBean>> getMyOrderDetailRequest(@Field("oId") String oId);

    /**
     * Pages orders with type and searchType as two separate string filters. Any filter passed as
     * null drops its key.
     */
    @FormUrlEncoded
    @POST("ig-rs/order/getList")
    Observable<GalleryBaseModel<MyOrderListBean>> getMyOrderListRequest(@Field("uId") String uId, @Field("type") String type, @Field("pageNumber") String pageNumber, @Field("pageSize") String pageSize, @Field("searchType") String searchType);

    /**
     * POST with no body whose reply is parsed into UserNewInfo, the same user bean the login calls
     * return.
     */
    @POST("ig-rs/customerservice/find")
    Observable<GalleryBaseModel<UserNewInfo>> getMyService();

    /**
     * Pages by pageNum only, with status as the filter. myStoreDownGoodsRequest returns the same
     * MyStoreListBean.
     */
    @FormUrlEncoded
    @POST("ig-rs/goods/getGoodsByStatus")
    Observable<GalleryBaseModel<MyStoreListBean>> getMyStoreListRequest(@Field("uId") String uId, @Field("status") String status, @Field("pageNum") String pageNum);

    /**
     * Pages videos by pageNum and pageSize. getUserVideoList adds a userId and also returns
     * MyVideoListBean.
     */
    @FormUrlEncoded
    @POST("ig-rs/video/getMyVideo")
    Observable<GalleryBaseModel<MyVideoListBean>> getMyVideo(@Field("pageNum") String pageNum, @Field("pageSize") String pageSize);

    /**
     * GET resolved from the host root that reads the payload as an Integer.
     * updateParentAssistantSwitch writes an int value through the query string.
     */
    @GET("/educate-service/switch/getParentAssistantSwitch")
    Observable<GalleryBaseModel<Integer>> getParentAssistantSwitch();

    /**
     * Pages the enhance history, filtered by a status string.
     */
    @FormUrlEncoded
    @POST("ig-rs/photo/getPhotoEnhanceHistory")
    Observable<GalleryBaseModel<PhotoEnhanceHistoryResultBeans>> getPhotoEnhanceHistory(@Field("pageNum") String pageNum, @Field("pageSize") String pageSize, @Field("status") String status);

    /**
     * POST with no body, parsed into EnhanceQuotaResultBean.
     */
    @POST("ig-rs/photo/getPhotoEnhanceQuota")
    Observable<GalleryBaseModel<EnhanceQuotaResultBean>> getPhotoEnhanceQuota();

    /**
     * Keyed by channel. It returns VisionPicBookDataBean, like getVisionOrPicBook, but from a
     * different ig-rs/find path.
     */
    @FormUrlEncoded
    @POST("ig-rs/find/getPhotographyAndIllustrationModuel")
    Observable<GalleryBaseModel<VisionPicBookDataBean>> getPhotographyAndIllustration(@Field("channel") String channel);

    /**
     * Keyed by drawlistId, the same key the draw-list endpoints use. This call reads
     * PictureStoryInfoBean.
     */
    @FormUrlEncoded
    @POST("ig-rs/pictureBook/getPictureBookDetail")
    Observable<GalleryBaseModel<PictureStoryInfoBean>> getPicBookDetail(@Field("drawlistId") String drawlistId);

    /**
     * Same drawlistId key as getPicBookDetail, but parsed into DrawingListDetailsBean, the type
     * getDrawDetail returns.
     */
    @FormUrlEncoded
    @POST("ig-rs/pictureBook/previewPictureBook")
    Observable<GalleryBaseModel<DrawingListDetailsBean>> getPicBookReadDetail(@Field("drawlistId") String drawlistId);

    /**
     * GET returning a List of TaskList. pointsTaskIdStatus returns a single TaskList for one task
     * id.
     */
    @GET("member-api/points/newbie/task")
    Observable<GalleryBaseModel<List<TaskList>>> getPointsNewbieTask();

    /**
     * Batch lookup: pIds in a single field, and a List of HomeRecommendProductModel in reply.
     */
    @FormUrlEncoded
    @POST("ig-rs/home/getProductListDetail")
    Observable<GalleryBaseModel<List<HomeRecommendProductModel>>> getProductDetail(@Field("pIds") String pIds);

    /**
     * Posts channel and entityType and reads FindFilterProductClassListBean, the type
     * getHotTypeRequest and getDrawLabelTypeTwo also return.
     */
    @FormUrlEncoded
    @POST("ig-rs/find/getArtSelection")
    Observable<GalleryBaseModel<FindFilterProductClassListBean>> getProductsByLabel(@Field("channel") String channel, @Field("entityType") String entityType);

    /**
     * Pages with a search string. getPromoteUserList posts the same three keys to a sibling path
     * and reads UserBean instead of IncomeBean.
     */
    @FormUrlEncoded
    @POST("ig-rs/userChannel/getPromoteAmountList")
    Observable<GalleryBaseModel<IncomeBean>> getPromoteAmountList(@Field("search") String search, @Field("pageNum") String pageNum, @Field("pageSize") String pageSize);

    /**
     * Same search, pageNum and pageSize form as getPromoteAmountList.
     */
    @FormUrlEncoded
    @POST("ig-rs/userChannel/getPromoteUserList")
    Observable<GalleryBaseModel<UserBean>> getPromoteUserList(@Field("search") String search, @Field("pageNum") String pageNum, @Field("pageSize") String pageSize);

    /**
     * Posts macId and drawlistId with no paging, returning WorkDetailsListDataBean.
     */
    @FormUrlEncoded
    @POST("ig-rs/syPush/getDrawList")
    Observable<GalleryBaseModel<WorkDetailsListDataBean>> getPushDrawWorkDetailsList(@Field("macId") String macId, @Field("drawlistId") String drawlistId);

    /**
     * GET with macId and paging in the query string.
     */
    @GET("ig-rs/syPush/video/list")
    Observable<GalleryBaseModel<VideoDetailsListDataBean>> getPushVideoDetailsList(@Query("macId") String macId, @Query("pageNum") String pageNum, @Query("pageSize") String pageSize);

    /**
     * The page size goes out under the key PageSize with a capital P, while pageNumber is
     * lower-case. Form keys are case-sensitive, so the server receives exactly those names.
     */
    @FormUrlEncoded
    @POST("ig-rs/syPush/getPushProductList")
    Observable<GalleryBaseModel<WorkDetailsListDataBean2>> getPushWorkDetailsList(@Field("macId") String macId, @Field("pageNumber") String pageNumber, @Field("PageSize") String pageSize);

    /**
     * Sends only macId. The reply is a FolderDataBean, the type the push-deletion calls also
     * return.
     */
    @FormUrlEncoded
    @POST("ig-rs/syPush/getFolderList")
    Observable<GalleryBaseModel<FolderDataBean>> getPushWorkList(@Field("macId") String macId);

    /**
     * Posts type and dimension; the reply is parsed into GalleryRankBeanList.
     */
    @FormUrlEncoded
    @POST("ig-rs/works/works!pushRankingMonth.action")
    Observable<GalleryBaseModel<GalleryRankBeanList>> getRankListDataRequest(@Field("type") String type, @Field("dimension") String dimension);

    /**
     * Multipart upload of a caller-built part to recommend-service. As with
     * getAuthImageDateRequest, the part carries its own name and filename.
     */
    @Multipart
    @POST("recommend-service/recognition/recognition")
    Observable<GalleryBaseModel<RecognitionListInfo>> getRecognitionRequest(@Part MultipartBody.Part part);

    /**
     * Parameterless GET, parsed into RecommendArtCloudList.
     */
    @GET("ig-rs/art/getRecommendArtCloud")
    Observable<GalleryBaseModel<RecommendArtCloudList>> getRecommendArtCloud();

    /**
     * Pages getFineDrawlists by type with pageNumber, pageSize and queryTime. getHotDrawLabels
     * posts to the same path with no fields at all.
     */
    @FormUrlEncoded
    @POST("ig-rs/drawlist/getFineDrawlists")
    Observable<GalleryBaseModel<DrawingListFunctionBean>> getRecommendDrawList(@Field("type") String type, @Field("pageNumber") String pageNumber, @Field("pageSize") String pageSize, @Field("queryTime") String queryTime);

    /**
     * Parameterless GET to recommend-service, parsed into HomeRecommendListDataBean.
     */
    @GET("recommend-service/groom/dailyList")
    Observable<GalleryBaseModel<HomeRecommendListDataBean>> getRecommendDraws();

    /**
     * The parameter order is pageSize first, then pageNum, so positional calls must follow that
     * order.
     */
    @FormUrlEncoded
    @POST("ig-rs/member/getRecommendMuseum")
    Observable<GalleryBaseModel<RecommendMuseumListDataBean>> getRecommendMuseum(@Field("pageSize") String pageSize, @Field("pageNum") String pageNum);

    /**
     * Sends four string filters: keyword with queryType, and orgKeyword with orgType. Nulls are
     * dropped one by one, so a request can carry only one of the pairs.
     */
    @FormUrlEncoded
    @POST("ig-rs/h5market/artAtlas/getArtAtlas")
    Observable<GalleryBaseModel<RelationResponse>> getRelationInfo(@Field("keyword") String keyword, @Field("queryType") String queryType, @Field("orgType") String orgType, @Field("orgKeyword") String orgKeyword);

    /**
     * Parameterless GET, parsed into GetSConfigBean.
     */
    @GET("ig-rs/video/getSConfig")
    Observable<GalleryBaseModel<GetSConfigBean>> getSConfig();

    /**
     * Posts the scanned text as content. A long or special-character string is percent-encoded in
     * the form body.
     */
    @FormUrlEncoded
    @POST("ig-rs/scan/identifyScanContent")
    Observable<GalleryBaseModel<ScanResultResponse>> getScanInfo(@Field("content") String content);

    /**
     * Posts macId and reads IGalleryEquShareInfoBean. setEquShareAccessRequest changes shareType
     * for the same macId.
     */
    @FormUrlEncoded
    @POST("ig-rs/equ/toSharePage")
    Observable<GalleryBaseModel<IGalleryEquShareInfoBean>> getShareEquMemRequest(@Field("macId") String macId);

    /**
     * POST with no body, returning StatisticsBean.
     */
    @POST("ig-rs/userChannel/getStatisticsOfUserChannel")
    Observable<GalleryBaseModel<StatisticsBean>> getStatisticsOfUserChannel();

    /**
     * POST with no body, returning TaskSituationBean.
     */
    @POST("ig-rs/photo/getTaskSituation")
    Observable<GalleryBaseModel<TaskSituationBean>> getTaskSituation();

    /**
     * Takes authena, then pageSize, then pageNumber. It shares IGalleryUserWorksDataBean with
     * getUserWorksListRequest, which keys by id and pageNum instead.
     */
    @FormUrlEncoded
    @POST("ig-rs/member/getPruducts")
    Observable<GalleryBaseModel<IGalleryUserWorksDataBean>> getUnInArtistProducts(@Field("authena") String authena, @Field("pageSize") String pageSize, @Field("pageNumber") String pageNumber);

    /**
     * GET resolved from the host root that reads a bare Integer as the payload.
     */
    @GET("/educate-service/equ/getUserBindNum")
    Observable<GalleryBaseModel<Integer>> getUserBindNum();

    /**
     * Same UserInfoDrawListVo result and pageSize-then-pageNum order as getOthersCreatedDraw, but
     * keyed by uid.
     */
    @FormUrlEncoded
    @POST("ig-rs/member/getdrawListMember")
    Observable<GalleryBaseModel<UserInfoDrawListVo>> getUserDrawList(@Field("uid") String uid, @Field("pageSize") String pageSize, @Field("pageNum") String pageNum);

    /**
     * Pages labels with a queryTime cursor. setUserLabels submits the chosen ids as one string.
     */
    @FormUrlEncoded
    @POST("ig-rs/homepage/labelSettingList")
    Observable<GalleryBaseModel<LabelWithPicBean>> getUserLabels(@Field("pageNumber") String pageNumber, @Field("pageSize") String pageSize, @Field("queryTime") String queryTime);

    /**
     * Pages special lists by uId; the reply is parsed into ArtTopicListBean.
     */
    @FormUrlEncoded
    @POST("ig-rs/member/getSpecialList")
    Observable<GalleryBaseModel<ArtTopicListBean>> getUserSpecialListRequest(@Field("uId") String uId, @Field("pageNum") String pageNum, @Field("pageSize") String pageSize);

    /**
     * userId is the last parameter, after pageNum and pageSize. A null userId drops that key.
     */
    @FormUrlEncoded
    @POST("ig-rs/video/getVideoList")
    Observable<GalleryBaseModel<MyVideoListBean>> getUserVideoList(@Field("pageNum") String pageNum, @Field("pageSize") String pageSize, @Field("userId") String userId);

    /**
     * Posts uId to sys/setting.action. setSubmitFeedbackRequest reads the same SettingUser type.
     */
    @FormUrlEncoded
    @POST("ig-rs/sys/setting.action")
    Observable<GalleryBaseModel<SettingUser>> getUsersetRequest(@Field("uId") String uId);

    /**
     * Batch lookup by videoIds, returning a List of VideoDetailModel.
     */
    @FormUrlEncoded
    @POST("ig-rs/home/getVideosListDetail")
    Observable<GalleryBaseModel<List<VideoDetailModel>>> getVideosListDetail(@Field("videoIds") String videoIds);

    /**
     * Int paging in the query string; both keys are always sent.
     */
    @GET("ig-rs/vipDesigner/list")
    Observable<GalleryBaseModel<VipDesignerMsgesBean>> getVipDesigner(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * Keyed by channel like getPhotographyAndIllustration, with the same VisionPicBookDataBean
     * result.
     */
    @FormUrlEncoded
    @POST("ig-rs/find/getVisualPictureBookModuel")
    Observable<GalleryBaseModel<VisionPicBookDataBean>> getVisionOrPicBook(@Field("channel") String channel);

    /**
     * GET resolved from the host root with no arguments, parsed into Over4kProgress.
     */
    @GET("/ig-rs/works/getProgress")
    Observable<GalleryBaseModel<Over4kProgress>> getWorkProgress();

    /**
     * Posts worksId, uId and orderId. A null orderId is omitted, and then only the work and user
     * ids go out.
     */
    @FormUrlEncoded
    @POST("ig-rs/works/works!addOrder.action")
    Observable<GalleryBaseModel<IGalleryCollectionOrderBean>> getWorksAddOrderRequest(@Field("worksId") String worksId, @Field("uId") String uId, @Field("orderId") String orderId);

    /**
     * The largest payment form here. It carries goods and order ids, content, platform code, two
     * point flags, delivery address, consignee, phone, quantity, images and skuSubId. buyNum is a
     * string, so a quantity of 2 is sent as buyNum=2, and each null field is skipped.
     */
    @FormUrlEncoded
    @POST("ig-rs/works/works!paymentTrueClient.action")
    Observable<GalleryBaseModel<IGalleryPaymentOrderBean>> goodsPay(@Field("goodsId") String goodsId,
                                                                    @Field("orderId") String orderId,
                                                                    @Field("orderContent") String orderContent,
                                                                    @Field("payPlatCode") String payPlatCode,
                                                                    @Field("ifUseArtPoint") String ifUseArtPoint,
                                                                    @Field("address") String address,
                                                                    @Field("consignee") String consignee,
                                                                    @Field("phone") String phone,
                                                                    @Field("buyNum") String buyNum,
                                                                    @Field("images") String images,
                                                                    @Field("ifUsePoints") String ifUsePoints,
                                                                    @Field("skuSubId") String skuSubId);

    /**
     * Sends recommendId with int paging. guessYouLikeProduct has the same signature, and both
     * return a List of GuessYouLikeBean.
     */
    @FormUrlEncoded
    @POST("ig-rs/home/guessYouLikeAlbum")
    Observable<GalleryBaseModel<List<GuessYouLikeBean>>> guessYouLikeAlbum(@Field("recommendId") String recommendId, @Field("pageNumber") int pageNumber, @Field("pageSize") int pageSize);

    /**
     * Product counterpart of guessYouLikeAlbum with identical fields.
     */
    @FormUrlEncoded
    @POST("ig-rs/home/guessYouLikeProduct")
    Observable<GalleryBaseModel<List<GuessYouLikeBean>>> guessYouLikeProduct(@Field("recommendId") String recommendId, @Field("pageNumber") int pageNumber, @Field("pageSize") int pageSize);

    /**
     * Sends uid with pageNum and a lastTimeDate cursor. This is the same form and the same
     * AttentionBeanList result as the getMyFocus calls.
     */
    @FormUrlEncoded
    @POST("ig-rs/circle/hotCircleRecommend")
    Observable<GalleryBaseModel<AttentionBeanList>> hotCircleRecommend(@Field("uid") String uid, @Field("pageNum") String pageNum, @Field("lastTimeDate") String lastTimeDate);

    /**
     * PUT with InviteCodeBean as the body. The reply bean is BandMsglistbean, as in the address
     * calls.
     */
    @PUT("member-api/member/inviteCode/update")
    Observable<GalleryBaseModel<BandMsglistbean>> inviteCodeUpdate(@Body InviteCodeBean inviteCodeBean);

    /**
     * GET with phoneNo in the query string, reading NeedInviteCodeBean.
     */
    @GET("member-api/member/inviteCode")
    Observable<GalleryBaseModel<NeedInviteCodeBean>> judgeNeedInviteCode(@Query("phoneNo") String phoneNo);

    /**
     * Posts goodsClassId; the reply is parsed into MarketChildTypeBean.
     */
    @FormUrlEncoded
    @POST("ig-rs/goods/getGoodsSubClassLabels")
    Observable<GalleryBaseModel<MarketChildTypeBean>> mallGetGoodsSubCategoryList(@Field("goodsClassId") String goodsClassId);

    /**
     * Posts uId and serial. The reply is parsed into WalletInfo, the type myWalletDateRequest also
     * returns.
     */
    @FormUrlEncoded
    @POST("ig-rs/wallet/wallet!artcoins.action")
    Observable<GalleryBaseModel<WalletInfo>> myArtcoinsCheckRequest(@Field("uId") String uId, @Field("serial") String serial);

    /**
     * Pages bill details by uId.
     */
    @FormUrlEncoded
    @POST("ig-rs/wallet/wallet!billDetails.action")
    Observable<GalleryBaseModel<BillOrderlistDataBean>> myBillDetailsDateRequest(@Field("uId") String uId, @Field("pageNum") String pageNum, @Field("pageSize") String pageSize);

    /**
     * Pages topics with pageNum, a lastTimeDate cursor and pageSize.
     */
    @FormUrlEncoded
    @POST("ig-rs/circle/topic/findPublishTopicsV3")
    Observable<GalleryBaseModel<IGalleryCommunityTopicDetailsBean>> myPublishTopicRequest(@Field("uid") String uid, @Field("pageNum") String pageNum, @Field("lastTimeDate") String lastTimeDate, @Field("pageSize") String pageSize);

    /**
     * Posts uId and gId and returns the MyStoreListBean that getMyStoreListRequest uses.
     */
    @FormUrlEncoded
    @POST("ig-rs/goods/downMarket")
    Observable<GalleryBaseModel<MyStoreListBean>> myStoreDownGoodsRequest(@Field("uId") String uId, @Field("gId") String gId);

    /**
     * Posts uId only; the reply is parsed into WalletInfo.
     */
    @FormUrlEncoded
    @POST("ig-rs/wallet/wallet!WalletInfo.action")
    Observable<GalleryBaseModel<WalletInfo>> myWalletDateRequest(@Field("uId") String uId);

    /**
     * Six string fields including price, so a value such as 100.00 is sent exactly as the caller
     * formats it. withdrawalHistory uses the same from key.
     */
    @FormUrlEncoded
    @POST("ig-rs/wallet/wallet!withdrawal.action")
    Observable<GalleryBaseModel<ArtcoinHistoryDataBean>> myWithdrawalRequest(@Field("uId") String uId, @Field("aliCode") String aliCode, @Field("name") String name, @Field("tel") String tel, @Field("price") String price, @Field("from") String from);

    /**
     * Posts uid, refundReason, refundProof and oId. The reply type IGalleryTopicsBean is the same
     * as applyCancelMoney's.
     */
    @FormUrlEncoded
    @POST("ig-rs/orderRefund/refund")
    Observable<GalleryBaseModel<IGalleryTopicsBean>> noagreeApplyCancelMoney(@Field("uid") String uid, @Field("refundReason") String refundReason, @Field("refundProof") String refundProof, @Field("oId") String oId);

    /**
     * GET on ig-rs/notice/setting. noticeSet POSTs to the same path, so only the HTTP method
     * separates reading from writing.
     */
    @GET("ig-rs/notice/setting")
    Observable<GalleryBaseModel<NoticeSettingBean>> noticeGet();

    /**
     * POST whose only argument is the mac query parameter; Retrofit sends an empty body.
     */
    @POST("/educate-service/home/noticeScreenshot")
    Observable<GalleryBaseModel<Boolean>> noticeScreenshot(@Query("mac") String mac);

    /**
     * Two int flags, both always sent, posted to the path noticeGet reads.
     */
    @FormUrlEncoded
    @POST("ig-rs/notice/setting")
    Observable<GalleryBaseModel> noticeSet(@Field("weekStatistic") int weekStatistic, @Field("officialPush") int officialPush);

    /**
     * POST with no body, resolved from the host root, with a raw GalleryBaseModel result.
     */
    @POST("/member-api/points/notice/switch/report")
    Observable<GalleryBaseModel> noticeSwitchReport();

    /**
     * Posts uId, worksId, orderId and payPlatCode to works!paymentResult. The reply is a raw
     * GalleryBaseModel.
     */
    @FormUrlEncoded
    @POST("ig-rs/works/works!paymentResult.action")
    Observable<GalleryBaseModel> payStatus(@Field("uId") String uId, @Field("worksId") String worksId, @Field("orderId") String orderId, @Field("payPlatCode") String payPlatCode);

    /**
     * Sends orderId only. Shares PaymentOrderBean with picStoryPay and picStoryGetPayResult.
     */
    @FormUrlEncoded
    @POST("ig-rs/pictureBook/canclePictureBookOrder")
    Observable<GalleryBaseModel<PaymentOrderBean>> picStoryCancelOrder(@Field("orderId") String orderId);

    /**
     * Sends drawlistId only and returns PicStoryPayInfoBean.
     */
    @FormUrlEncoded
    @POST("ig-rs/pictureBook/purchaseImmediately")
    Observable<GalleryBaseModel<PicStoryPayInfoBean>> picStoryGetPayInfo(@Field("drawlistId") String drawlistId);

    /**
     * Posts orderId with payPlatCode to the result path next to picStoryPay.
     */
    @FormUrlEncoded
    @POST("ig-rs/pictureBook/paymentPictureBookResult")
    Observable<GalleryBaseModel<PaymentOrderBean>> picStoryGetPayResult(@Field("orderId") String orderId, @Field("payPlatCode") String payPlatCode);

    /**
     * Sends drawlistId, ifUseArtPoint and payPlatCode, all as strings.
     */
    @FormUrlEncoded
    @POST("ig-rs/pictureBook/pictureBookPaymentClient")
    Observable<GalleryBaseModel<PaymentOrderBean>> picStoryPay(@Field("drawlistId") String drawlistId, @Field("ifUseArtPoint") String ifUseArtPoint, @Field("payPlatCode") String payPlatCode);

    /**
     * Same /member-api/points/switch path as pointsTaskSwitch, resolved from the host root. The
     * serialized body, PointsSignSwitchBean here and PointsTaskSwitchBean there, is the only
     * difference between the two requests.
     */
    @POST("/member-api/points/switch")
    Observable<GalleryBaseModel> pointsSignSwitch(@Body PointsSignSwitchBean pointsSignSwitchBean);

    /**
     * Twin of pointsSignSwitch, sending a PointsTaskSwitchBean body.
     */
    @POST("/member-api/points/switch")
    Observable<GalleryBaseModel> pointsTaskSwitch(@Body PointsTaskSwitchBean pointsTaskSwitchBean);

    /**
     * POST with no body, resolved from the host root. The reply is typed as ImageParamBean, the
     * type imageInfoValidate also returns.
     */
    @POST("/ig-rs/circle/readTopic")
    Observable<GalleryBaseModel<ImageParamBean>> readTopic();

    /**
     * Posts phoneNo and smsCode, the same pair checkSMS sends.
     */
    @FormUrlEncoded
    @POST("/member-api/member/removeAccount")
    Observable<GalleryBaseModel> removeAccount(@Field("phoneNo") String phoneNo, @Field("smsCode") String smsCode);

    /**
     * Counterpart of addSlaveUserRequest, with the same macId and uId fields and the same
     * IGallerySlaveUser result.
     */
    @FormUrlEncoded
    @POST("ig-rs/equ/deleteSlaveUser")
    Observable<GalleryBaseModel<IGallerySlaveUser>> removeSlaveUserRequest(@Field("macId") String macId, @Field("uId") String uId);

    /**
     * Two int query ids, both always sent.
     */
    @GET("ig-rs/find/renovationStyle/banner")
    Observable<GalleryBaseModel<RenovationStyleHeaderBean>> renovationStyleBanner(@Query("renovationId") int renovationId, @Query("renovationStyleBannerId") int renovationStyleBannerId);

    /**
     * Posts phone and returns IGallerySlaveUser, the type the slave-user add and remove calls use.
     */
    @FormUrlEncoded
    @POST("ig-rs/equ/getUserByPhone")
    Observable<GalleryBaseModel<IGallerySlaveUser>> searchUserByPhoneRequest(@Field("phone") String phone);

    /**
     * Sends name and description fields; the reply is parsed into RecordAlbumModel.
     */
    @FormUrlEncoded
    @POST("ig-rs/works/albumDesc/update")
    Observable<GalleryBaseModel<RecordAlbumModel>> setAlbumItemDesc(@Field("name") String name, @Field("description") String description);

    /**
     * The body is a MemberAuthenInputVo, and the reply is AthenInfo, the type the multipart
     * getAuthImageDateRequest also returns.
     */
    @POST("member-api/member/authenMember")
    Observable<GalleryBaseModel<AthenInfo>> setAuthInfoDateRequest(@Body MemberAuthenInputVo inputVo);

    /**
     * Posts a single id to ig-rs/equ/delBundingMsg.
     */
    @FormUrlEncoded
    @POST("ig-rs/equ/delBundingMsg")
    Observable<GalleryBaseModel<BandMsglistbean>> setDelBandMsgRequest(@Field("id") String id);

    /**
     * Posts macId and shareType; the reply is parsed into IGallerySlaveUser.
     */
    @FormUrlEncoded
    @POST("ig-rs/equ/changeShareType")
    Observable<GalleryBaseModel<IGallerySlaveUser>> setEquShareAccessRequest(@Field("macId") String macId, @Field("shareType") String shareType);

    /**
     * Sends uid, type and msgId, and returns BandMsglistbean like setBandMsgRequestAgree.
     */
    @FormUrlEncoded
    @POST("ig-rs/msg/handleMsg")
    Observable<GalleryBaseModel<BandMsglistbean>> setHandleMsgRequest(@Field("uid") String uid, @Field("type") String type, @Field("msgId") String msgId);

    /**
     * Sends oId with orderType and expressOrder.
     */
    @FormUrlEncoded
    @POST("ig-rs/order/ship")
    Observable<GalleryBaseModel<MyOrderListBean>> setOrderShipRequest(@Field("oId") String oId, @Field("orderType") String orderType, @Field("expressOrder") String expressOrder);

    /**
     * Sends uId and content; the reply is parsed into SettingUser.
     */
    @FormUrlEncoded
    @POST("ig-rs/sys/submitFeedback.action")
    Observable<GalleryBaseModel<SettingUser>> setSubmitFeedbackRequest(@Field("uId") String uId, @Field("content") String content);

    /**
     * Sends ids as a single string. A null value produces an empty form.
     */
    @FormUrlEncoded
    @POST("ig-rs/homepage/labelSettingSubmit")
    Observable<GalleryBaseModel<IGalleryPublicDataBean>> setUserLabels(@Field("ids") String ids);

    /**
     * Sends a string flag and macId. settingIsKidMode has the same shape.
     */
    @FormUrlEncoded
    @POST("ig-rs/equ/settingIsDefault")
    Observable<GalleryBaseModel> settingIsDefault(@Field("isDefault") String isDefault, @Field("macId") String macId);

    /**
     * Same two-field shape as settingIsDefault, on its own path.
     */
    @FormUrlEncoded
    @POST("ig-rs/equ/settingIsKidMode")
    Observable<GalleryBaseModel> settingIsKidMode(@Field("isKidMode") String isKidMode, @Field("macId") String macId);

    /**
     * GET resolved from the host root, parsed into ShareGanzhiBean.
     */
    @GET("/ig-rs/works/share/ganzhi")
    Observable<GalleryBaseModel<ShareGanzhiBean>> shareGanzhi();

    /**
     * Two int fields, both always sent.
     */
    @FormUrlEncoded
    @POST("ig-rs/userConfig/switchControl")
    Observable<GalleryBaseModel> switchControl(@Field("switchType") int switchType, @Field("isSwitchOn") int isSwitchOn);

    /**
     * GET with an int type that is always sent, resolved from the host root.
     */
    @GET("/ig-rs/switch/type")
    Observable<GalleryBaseModel<SwitchTypeResultBean>> switchType(@Query("type") int type);

    /**
     * Form with an int type. findBindAccount lists the existing bindings.
     */
    @FormUrlEncoded
    @POST("/member-api/thirdparty/unBindAccount")
    Observable<GalleryBaseModel> unBindAccount(@Field("type") int type);

    /**
     * Sends macId, uId and type, the same three keys as the slave-device delete calls.
     */
    @FormUrlEncoded
    @POST("ig-rs/equ/unBunding")
    Observable<GalleryBaseModel<IGalleryEquipmentDataBean>> unBindEquRequest(@Field("macId") String macId, @Field("uId") String uId, @Field("type") String type);

    /**
     * The body is a MemberInfoInputVo, the same input type as getUserDescriptionRequest.
     */
    @POST("member-api/member/updateInfo")
    Observable<GalleryBaseModel<IGalleryPublicDataBean>> upDateUserInfoRequest(@Body MemberInfoInputVo memberInfoInputVo);

    /**
     * Sends osType and updateVersion as strings; the reply is parsed into AppUpdate.
     */
    @FormUrlEncoded
    @POST("ig-rs/sys/apkUpdate.action")
    Observable<GalleryBaseModel<AppUpdate>> updateApk(@Field("osType") String osType, @Field("updateVersion") String updateVersion);

    /**
     * The body is the same bean type that getEyeCareSettings returns.
     */
    @POST("/educate-service/home/updateEyeCareSettings")
    Observable<GalleryBaseModel<Boolean>> updateEyeCareSettings(@Body E2ParentEyesCareSettingBean settingBean);

    /**
     * POST with value in the query string; the int is always sent, with an empty body.
     */
    @POST("/educate-service/switch/updateParentAssistantSwitch")
    Observable<GalleryBaseModel<Boolean>> updateParentAssistantSwitch(@Query("value") int value);

    /**
     * GET with time, deviceId and userId in the query string. uploadRegiserUserOnLineTime sends
     * the same three keys as form fields to member-api.
     */
    @GET("ig-rs/visitor/saveAccessTimes")
    Observable<GalleryBaseModel<BaseResponseModel>> uploadOnLineTime(@Query("time") String time, @Query("deviceId") String deviceId, @Query("userId") String userId);

    /**
     * Form-encoded counterpart of uploadOnLineTime.
     */
    @FormUrlEncoded
    @POST("member-api/member/saveOnlineTime")
    Observable<GalleryBaseModel<BaseResponseModel>> uploadRegiserUserOnLineTime(@Field("time") String time, @Field("deviceId") String deviceId, @Field("userId") String userId);

    /**
     * Mixes int and string fields. The ints (secrecy, ifPush, plates, videoDuration, width,
     * height) are always sent, while the strings are dropped when null. For example, a width of
     * 1920 sends width=1920.
     */
    @FormUrlEncoded
    @POST("ig-rs/video/upload")
    Observable<GalleryBaseModel> uploadVideo(@Field("secrecy") int secrecy,
                                             @Field("ifPush") int ifPush,
                                             @Field("macIds") String macIds,
                                             @Field("plates") int plates,
                                             @Field("video") String video,
                                             @Field("videoDesc") String videoDesc,
                                             @Field("videoDuration") int videoDuration,
                                             @Field("videoName") String videoName,
                                             @Field("width") int width,
                                             @Field("height") int height);

    /**
     * POST with no body, reading LaunchImgBean.
     */
    @POST("ig-rs/homepage/useWebp")
    Observable<GalleryBaseModel<LaunchImgBean>> useWebp();

    /**
     * The body is a ThirdLoginInputVo, the same input as loginThirdNewOther,
     * validateThirdpatyPhone and bindThirdpatyPhone.
     */
    @POST("member-api/thirdparty/phone/validateAccount")
    Observable<GalleryBaseModel<AccountMerge>> validateAccount(@Body ThirdLoginInputVo inputVo);

    /**
     * Pages with a from value, the same key myWithdrawalRequest uses.
     */
    @FormUrlEncoded
    @POST("ig-rs/wallet/withdrawalHistory")
    Observable<GalleryBaseModel<HistorysList>> withdrawalHistory(@Field("from") String from, @Field("pageNum") String pageNum, @Field("pageSize") String pageSize);
}
