/*
 * Connects this module's layout resources to their generated binding classes for the androidx data
 * binding library. A layout resource id is first turned into a dense internal id from 1 to 128 by
 * INTERNAL_LAYOUT_ID_LOOKUP. getDataBinder then sends that id to one of three helper switches,
 * where the root view's tag must equal the expected string before the matching binding is
 * constructed. getLayoutId goes the other way, from a tag string back to the resource id, through
 * InnerLayoutIdLookup, and convertBrIdToString names a numeric binding id through InnerBrLookup.
 * Every table is filled once by a static initializer and only read after that.
 */
package com.galmelix.client;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galmelix.client.databinding.ActivityAppManageListBindingImpl;
import com.galmelix.client.databinding.ActivityArtBaseDetailBindingImpl;
import com.galmelix.client.databinding.ActivityCmsAddDeviceBindingImpl;
import com.galmelix.client.databinding.ActivityCmsAddDeviceSuccessBindingImpl;
import com.galmelix.client.databinding.ActivityCmsAddDeviceToGroupBindingImpl;
import com.galmelix.client.databinding.ActivityCmsAuditWebviewBindingImpl;
import com.galmelix.client.databinding.ActivityCmsBrightnessControlBindingImpl;
import com.galmelix.client.databinding.ActivityCmsCheckUpgradeDeviceBindingImpl;
import com.galmelix.client.databinding.ActivityCmsCleanDeviceBindingImpl;
import com.galmelix.client.databinding.ActivityCmsDeviceBindingImpl;
import com.galmelix.client.databinding.ActivityCmsDeviceListToMoveBindingImpl;
import com.galmelix.client.databinding.ActivityCmsFastPublishBindingImpl;
import com.galmelix.client.databinding.ActivityCmsFeedbackBindingImpl;
import com.galmelix.client.databinding.ActivityCmsGroupChooseForAddDeviceBindingImpl;
import com.galmelix.client.databinding.ActivityCmsGroupChooseForMoveBindingImpl;
import com.galmelix.client.databinding.ActivityCmsLoginLayoutBindingImpl;
import com.galmelix.client.databinding.ActivityCmsMainBindingImpl;
import com.galmelix.client.databinding.ActivityCmsMediaPreviewBindingImpl;
import com.galmelix.client.databinding.ActivityCmsMsgListBindingImpl;
import com.galmelix.client.databinding.ActivityCmsNoticePreviewBindingImpl;
import com.galmelix.client.databinding.ActivityCmsPlanCheckBindingImpl;
import com.galmelix.client.databinding.ActivityCmsPlanCreateLayoutBindingImpl;
import com.galmelix.client.databinding.ActivityCmsProgramDetailWebviewBindingImpl;
import com.galmelix.client.databinding.ActivityCmsPulishChooseBindingImpl;
import com.galmelix.client.databinding.ActivityCmsRestartDeviceBindingImpl;
import com.galmelix.client.databinding.ActivityCmsScreenShotDeviceBindingImpl;
import com.galmelix.client.databinding.ActivityCmsSearchDeviceBindingImpl;
import com.galmelix.client.databinding.ActivityCmsSearchGroupBindingImpl;
import com.galmelix.client.databinding.ActivityCmsSelectPicBindingImpl;
import com.galmelix.client.databinding.ActivityCmsSelectProgramBindingImpl;
import com.galmelix.client.databinding.ActivityCmsSimpleListBindingImpl;
import com.galmelix.client.databinding.ActivityCmsTimePoweredBindingImpl;
import com.galmelix.client.databinding.ActivityCmsUserChangePhoneBindingImpl;
import com.galmelix.client.databinding.ActivityCmsUserChangePwdBindingImpl;
import com.galmelix.client.databinding.ActivityCmsUserCheckPhoneBindingImpl;
import com.galmelix.client.databinding.ActivityCmsUserHeadImgBindingImpl;
import com.galmelix.client.databinding.ActivityCmsUserInfoBindingImpl;
import com.galmelix.client.databinding.ActivityCmsUserSecurityBindingImpl;
import com.galmelix.client.databinding.ActivityCmsVideoViewerBindingImpl;
import com.galmelix.client.databinding.ActivityCmsVolumeControlBindingImpl;
import com.galmelix.client.databinding.ActivityCmsWeekDayBindingImpl;
import com.galmelix.client.databinding.ActivityE2BindEquListLayoutBindingImpl;
import com.galmelix.client.databinding.ActivityE2ContentManagerBindingImpl;
import com.galmelix.client.databinding.ActivityE2EyeProtectBindingImpl;
import com.galmelix.client.databinding.ActivityMyDeviceMvvmBindingImpl;
import com.galmelix.client.databinding.ActivityOrderDetailBindingImpl;
import com.galmelix.client.databinding.ActivityOrderDetailMvvmBindingImpl;
import com.galmelix.client.databinding.ActivityOrderListMvvmLayoutBindingImpl;
import com.galmelix.client.databinding.ActivityPicstoryPayBindingImpl;
import com.galmelix.client.databinding.ActivityRecommendhisBindingImpl;
import com.galmelix.client.databinding.ActivitySellOrderInfoBindingImpl;
import com.galmelix.client.databinding.CmsDialogBottomSelectLayoutBindingImpl;
import com.galmelix.client.databinding.CmsDialogChangePhoneLayoutBindingImpl;
import com.galmelix.client.databinding.CmsDialogContainerBindingImpl;
import com.galmelix.client.databinding.CmsDialogDeviceOperatorBindingImpl;
import com.galmelix.client.databinding.CmsDialogMultiLineBindingImpl;
import com.galmelix.client.databinding.CmsDialogNoticeBindingImpl;
import com.galmelix.client.databinding.CmsDialogPickColorBindingImpl;
import com.galmelix.client.databinding.CmsDialogPrevicyBindingImpl;
import com.galmelix.client.databinding.CmsDialogRenameBindingImpl;
import com.galmelix.client.databinding.CmsSearchEditTextBindingImpl;
import com.galmelix.client.databinding.CmsSearchHistoryViewBindingImpl;
import com.galmelix.client.databinding.CmsSimpleDialogContainerBindingImpl;
import com.galmelix.client.databinding.DialogE2AppInstallConfirmBindingImpl;
import com.galmelix.client.databinding.DialogE2ContentDeleteConfirmBindingImpl;
import com.galmelix.client.databinding.DialogE2DeviceNotBindBindingImpl;
import com.galmelix.client.databinding.DialogE2DeviceOfflineReasonBindingImpl;
import com.galmelix.client.databinding.DialogE2DeviceParentHelperBindingImpl;
import com.galmelix.client.databinding.DialogE2DeviceSwitchBindingImpl;
import com.galmelix.client.databinding.DialogE2ShareScreenFlowErrorBindingImpl;
import com.galmelix.client.databinding.E2BindEquListItemLayoutBindingImpl;
import com.galmelix.client.databinding.EmptyDeviceLayoutBindingImpl;
import com.galmelix.client.databinding.EmptyMsgLayoutBindingImpl;
import com.galmelix.client.databinding.FragmentArtProductDetailBindingImpl;
import com.galmelix.client.databinding.FragmentCmsDeviceBindingImpl;
import com.galmelix.client.databinding.FragmentCmsDeviceGroupBindingImpl;
import com.galmelix.client.databinding.FragmentCmsHomeBindingImpl;
import com.galmelix.client.databinding.FragmentCmsMineBindingImpl;
import com.galmelix.client.databinding.FragmentCmsProgramBindingImpl;
import com.galmelix.client.databinding.FragmentCmsPublishNoticeBindingImpl;
import com.galmelix.client.databinding.FragmentCmsPublishPicBindingImpl;
import com.galmelix.client.databinding.FragmentCmsSimpleListBindingImpl;
import com.galmelix.client.databinding.FragmentE2ParentManagerHomeBindingImpl;
import com.galmelix.client.databinding.FragmentHomeBindingImpl;
import com.galmelix.client.databinding.FragmentHomeMallMvvmBindingImpl;
import com.galmelix.client.databinding.FragmentMyorderlistMvvmBindingImpl;
import com.galmelix.client.databinding.FragmentOrderDetailBuyerContractBindingImpl;
import com.galmelix.client.databinding.FragmentOrderDetailBuyerNormalBindingImpl;
import com.galmelix.client.databinding.FragmentOrderDetailSellerBindingImpl;
import com.galmelix.client.databinding.IgalleryBaseTopBarLayoutMvvmBindingImpl;
import com.galmelix.client.databinding.IgalleryOrderTopBarLayoutMvvmBindingImpl;
import com.galmelix.client.databinding.ItemAppreciateHolderBindingImpl;
import com.galmelix.client.databinding.ItemArtHolderBindingImpl;
import com.galmelix.client.databinding.ItemCmsColorBindingImpl;
import com.galmelix.client.databinding.ItemCmsDeviceBindingImpl;
import com.galmelix.client.databinding.ItemCmsDeviceGroupBindingImpl;
import com.galmelix.client.databinding.ItemCmsDeviceScreenShotBindingImpl;
import com.galmelix.client.databinding.ItemCmsMsgListItemBindingImpl;
import com.galmelix.client.databinding.ItemCmsPickMediaBindingImpl;
import com.galmelix.client.databinding.ItemCmsPlaceMediaBindingImpl;
import com.galmelix.client.databinding.ItemCmsPlanBindingImpl;
import com.galmelix.client.databinding.ItemCmsPlanDeviceInfoBindingImpl;
import com.galmelix.client.databinding.ItemCmsProgramBindingImpl;
import com.galmelix.client.databinding.ItemCmsSelectMediaBindingImpl;
import com.galmelix.client.databinding.ItemCmsWeekdayBindingImpl;
import com.galmelix.client.databinding.ItemE2ContentInfoBindingImpl;
import com.galmelix.client.databinding.ItemE2EyePromptImageBindingImpl;
import com.galmelix.client.databinding.ItemFeatureHolderBindingImpl;
import com.galmelix.client.databinding.ItemListAppBindingImpl;
import com.galmelix.client.databinding.ItemRecomendhisBindingImpl;
import com.galmelix.client.databinding.ItemRecyclerviewGifBindingImpl;
import com.galmelix.client.databinding.ItemScreenshotHistoryBindingImpl;
import com.galmelix.client.databinding.ItemUseHistoryBindingImpl;
import com.galmelix.client.databinding.LayoutUploadFloatingViewBindingImpl;
import com.galmelix.client.databinding.MyFansListLayoutMvvmBindingImpl;
import com.galmelix.client.databinding.OrderDetailContractPayViewBindingImpl;
import com.galmelix.client.databinding.OrderDetailContractStatusBrokenBuyerViewBindingImpl;
import com.galmelix.client.databinding.OrderDetailContractStatusGoingBuyerViewBindingImpl;
import com.galmelix.client.databinding.OrderDetailContractStatusGoingSellerViewBindingImpl;
import com.galmelix.client.databinding.OrderDetailDepositStatusViewBindingImpl;
import com.galmelix.client.databinding.OrderDetailExpressBottomViewBindingImpl;
import com.galmelix.client.databinding.OrderDetailExpressViewBindingImpl;
import com.galmelix.client.databinding.OrderDetailGoodsInfoViewBindingImpl;
import com.galmelix.client.databinding.OrderDetailGoodsMarkViewBindingImpl;
import com.galmelix.client.databinding.OrderDetailOrderInfoViewBindingImpl;
import com.galmelix.client.databinding.OrderDetailRefundViewBindingImpl;
import com.galmelix.client.databinding.OrderDetailStatusViewBindingImpl;
import com.galmelix.client.databinding.OrderDetailUserMarkBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * No instance fields exist, and each method reads only the static tables, so separate instances
 * give identical answers and no call has to come before another. The single-view variant of
 * getDataBinder is the only path here that constructs a binding. collectDependencies names one
 * further mapper, taken from the androidx.databinding.library.baseAdapters package.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids begin at 1 rather than 0 because SparseIntArray.get returns 0 for a key it does
   * not hold, and getDataBinder reads that 0 as a layout this mapper does not own. The 128
   * constants run from 1 to 128 without gaps, in the same order as the puts in the static block
   * below, and the helper split in getDataBinder depends on that numbering.
   */
  private static final int LAYOUT_ACTIVITYAPPMANAGELIST = 1;

  /**
   * Where an id sits in the run picks the helper that builds its binding. For this one (2 - 1) /
   * 50 = 0, so it is handled by internalGetViewDataBinding0 together with every id from 1 to 50.
   */
  private static final int LAYOUT_ACTIVITYARTBASEDETAIL = 2;

  /**
   * Each constant name is its layout resource name upper-cased with the underscores dropped, so
   * activity_cms_add_device becomes ACTIVITYCMSADDDEVICE. Spellings in a resource name carry
   * straight into the constant, as with ACTIVITYCMSPULISHCHOOSE further down, and each constant is
   * shared by exactly one put and one case label.
   */
  private static final int LAYOUT_ACTIVITYCMSADDDEVICE = 3;

  private static final int LAYOUT_ACTIVITYCMSADDDEVICESUCCESS = 4;

  private static final int LAYOUT_ACTIVITYCMSADDDEVICETOGROUP = 5;

  private static final int LAYOUT_ACTIVITYCMSAUDITWEBVIEW = 6;

  private static final int LAYOUT_ACTIVITYCMSBRIGHTNESSCONTROL = 7;

  private static final int LAYOUT_ACTIVITYCMSCHECKUPGRADEDEVICE = 8;

  private static final int LAYOUT_ACTIVITYCMSCLEANDEVICE = 9;

  private static final int LAYOUT_ACTIVITYCMSDEVICE = 10;

  private static final int LAYOUT_ACTIVITYCMSDEVICELISTTOMOVE = 11;

  private static final int LAYOUT_ACTIVITYCMSFASTPUBLISH = 12;

  private static final int LAYOUT_ACTIVITYCMSFEEDBACK = 13;

  private static final int LAYOUT_ACTIVITYCMSGROUPCHOOSEFORADDDEVICE = 14;

  private static final int LAYOUT_ACTIVITYCMSGROUPCHOOSEFORMOVE = 15;

  private static final int LAYOUT_ACTIVITYCMSLOGINLAYOUT = 16;

  private static final int LAYOUT_ACTIVITYCMSMAIN = 17;

  private static final int LAYOUT_ACTIVITYCMSMEDIAPREVIEW = 18;

  private static final int LAYOUT_ACTIVITYCMSMSGLIST = 19;

  private static final int LAYOUT_ACTIVITYCMSNOTICEPREVIEW = 20;

  private static final int LAYOUT_ACTIVITYCMSPLANCHECK = 21;

  private static final int LAYOUT_ACTIVITYCMSPLANCREATELAYOUT = 22;

  private static final int LAYOUT_ACTIVITYCMSPROGRAMDETAILWEBVIEW = 23;

  private static final int LAYOUT_ACTIVITYCMSPULISHCHOOSE = 24;

  private static final int LAYOUT_ACTIVITYCMSRESTARTDEVICE = 25;

  private static final int LAYOUT_ACTIVITYCMSSCREENSHOTDEVICE = 26;

  private static final int LAYOUT_ACTIVITYCMSSEARCHDEVICE = 27;

  private static final int LAYOUT_ACTIVITYCMSSEARCHGROUP = 28;

  private static final int LAYOUT_ACTIVITYCMSSELECTPIC = 29;

  private static final int LAYOUT_ACTIVITYCMSSELECTPROGRAM = 30;

  private static final int LAYOUT_ACTIVITYCMSSIMPLELIST = 31;

  private static final int LAYOUT_ACTIVITYCMSTIMEPOWERED = 32;

  private static final int LAYOUT_ACTIVITYCMSUSERCHANGEPHONE = 33;

  private static final int LAYOUT_ACTIVITYCMSUSERCHANGEPWD = 34;

  private static final int LAYOUT_ACTIVITYCMSUSERCHECKPHONE = 35;

  private static final int LAYOUT_ACTIVITYCMSUSERHEADIMG = 36;

  private static final int LAYOUT_ACTIVITYCMSUSERINFO = 37;

  private static final int LAYOUT_ACTIVITYCMSUSERSECURITY = 38;

  private static final int LAYOUT_ACTIVITYCMSVIDEOVIEWER = 39;

  private static final int LAYOUT_ACTIVITYCMSVOLUMECONTROL = 40;

  private static final int LAYOUT_ACTIVITYCMSWEEKDAY = 41;

  /**
   * Id 42 still falls in the first block, because integer division gives (42 - 1) / 50 = 0. The
   * split follows the numbers only, not the kind of layout, so activity layouts continue into the
   * second helper from id 51.
   */
  private static final int LAYOUT_ACTIVITYE2BINDEQULISTLAYOUT = 42;

  private static final int LAYOUT_ACTIVITYE2CONTENTMANAGER = 43;

  private static final int LAYOUT_ACTIVITYE2EYEPROTECT = 44;

  private static final int LAYOUT_ACTIVITYMYDEVICEMVVM = 45;

  /**
   * Ids 46 and 47 belong to activity_order_detail and activity_order_detail_mvvm. Although one
   * resource name begins with the other, they have separate constants, separate lookup entries and
   * separate tag strings. Because the tag test is an exact equals, neither binding can be built
   * for the other's view.
   */
  private static final int LAYOUT_ACTIVITYORDERDETAIL = 46;

  private static final int LAYOUT_ACTIVITYORDERDETAILMVVM = 47;

  private static final int LAYOUT_ACTIVITYORDERLISTMVVMLAYOUT = 48;

  private static final int LAYOUT_ACTIVITYPICSTORYPAY = 49;

  /**
   * Id 50 is the last one the first helper accepts: (50 - 1) / 50 = 0 by integer division, while
   * its neighbour 51 already yields 1.
   */
  private static final int LAYOUT_ACTIVITYRECOMMENDHIS = 50;

  /**
   * Id 51 opens the second block, as (51 - 1) / 50 = 1 sends it to internalGetViewDataBinding1. If
   * this layout were renumbered below 51 without moving its case, the first helper would have no
   * label for it and getDataBinder would return null.
   */
  private static final int LAYOUT_ACTIVITYSELLORDERINFO = 51;

  private static final int LAYOUT_CMSDIALOGBOTTOMSELECTLAYOUT = 52;

  private static final int LAYOUT_CMSDIALOGCHANGEPHONELAYOUT = 53;

  private static final int LAYOUT_CMSDIALOGCONTAINER = 54;

  private static final int LAYOUT_CMSDIALOGDEVICEOPERATOR = 55;

  private static final int LAYOUT_CMSDIALOGMULTILINE = 56;

  private static final int LAYOUT_CMSDIALOGNOTICE = 57;

  private static final int LAYOUT_CMSDIALOGPICKCOLOR = 58;

  private static final int LAYOUT_CMSDIALOGPREVICY = 59;

  private static final int LAYOUT_CMSDIALOGRENAME = 60;

  private static final int LAYOUT_CMSSEARCHEDITTEXT = 61;

  private static final int LAYOUT_CMSSEARCHHISTORYVIEW = 62;

  private static final int LAYOUT_CMSSIMPLEDIALOGCONTAINER = 63;

  private static final int LAYOUT_DIALOGE2APPINSTALLCONFIRM = 64;

  private static final int LAYOUT_DIALOGE2CONTENTDELETECONFIRM = 65;

  private static final int LAYOUT_DIALOGE2DEVICENOTBIND = 66;

  private static final int LAYOUT_DIALOGE2DEVICEOFFLINEREASON = 67;

  private static final int LAYOUT_DIALOGE2DEVICEPARENTHELPER = 68;

  private static final int LAYOUT_DIALOGE2DEVICESWITCH = 69;

  private static final int LAYOUT_DIALOGE2SHARESCREENFLOWERROR = 70;

  private static final int LAYOUT_E2BINDEQULISTITEMLAYOUT = 71;

  private static final int LAYOUT_EMPTYDEVICELAYOUT = 72;

  private static final int LAYOUT_EMPTYMSGLAYOUT = 73;

  private static final int LAYOUT_FRAGMENTARTPRODUCTDETAIL = 74;

  private static final int LAYOUT_FRAGMENTCMSDEVICE = 75;

  private static final int LAYOUT_FRAGMENTCMSDEVICEGROUP = 76;

  private static final int LAYOUT_FRAGMENTCMSHOME = 77;

  private static final int LAYOUT_FRAGMENTCMSMINE = 78;

  private static final int LAYOUT_FRAGMENTCMSPROGRAM = 79;

  private static final int LAYOUT_FRAGMENTCMSPUBLISHNOTICE = 80;

  private static final int LAYOUT_FRAGMENTCMSPUBLISHPIC = 81;

  private static final int LAYOUT_FRAGMENTCMSSIMPLELIST = 82;

  private static final int LAYOUT_FRAGMENTE2PARENTMANAGERHOME = 83;

  private static final int LAYOUT_FRAGMENTHOME = 84;

  private static final int LAYOUT_FRAGMENTHOMEMALLMVVM = 85;

  private static final int LAYOUT_FRAGMENTMYORDERLISTMVVM = 86;

  private static final int LAYOUT_FRAGMENTORDERDETAILBUYERCONTRACT = 87;

  private static final int LAYOUT_FRAGMENTORDERDETAILBUYERNORMAL = 88;

  private static final int LAYOUT_FRAGMENTORDERDETAILSELLER = 89;

  private static final int LAYOUT_IGALLERYBASETOPBARLAYOUTMVVM = 90;

  private static final int LAYOUT_IGALLERYORDERTOPBARLAYOUTMVVM = 91;

  private static final int LAYOUT_ITEMAPPRECIATEHOLDER = 92;

  private static final int LAYOUT_ITEMARTHOLDER = 93;

  private static final int LAYOUT_ITEMCMSCOLOR = 94;

  private static final int LAYOUT_ITEMCMSDEVICE = 95;

  private static final int LAYOUT_ITEMCMSDEVICEGROUP = 96;

  private static final int LAYOUT_ITEMCMSDEVICESCREENSHOT = 97;

  private static final int LAYOUT_ITEMCMSMSGLISTITEM = 98;

  private static final int LAYOUT_ITEMCMSPICKMEDIA = 99;

  /**
   * Id 100 closes the second block: (100 - 1) / 50 = 1, so its case sits at the end of
   * internalGetViewDataBinding1.
   */
  private static final int LAYOUT_ITEMCMSPLACEMEDIA = 100;

  /**
   * Id 101 is the first routed to the third helper, since (101 - 1) / 50 = 2, and its case opens
   * internalGetViewDataBinding2.
   */
  private static final int LAYOUT_ITEMCMSPLAN = 101;

  private static final int LAYOUT_ITEMCMSPLANDEVICEINFO = 102;

  private static final int LAYOUT_ITEMCMSPROGRAM = 103;

  private static final int LAYOUT_ITEMCMSSELECTMEDIA = 104;

  private static final int LAYOUT_ITEMCMSWEEKDAY = 105;

  private static final int LAYOUT_ITEME2CONTENTINFO = 106;

  private static final int LAYOUT_ITEME2EYEPROMPTIMAGE = 107;

  private static final int LAYOUT_ITEMFEATUREHOLDER = 108;

  private static final int LAYOUT_ITEMLISTAPP = 109;

  private static final int LAYOUT_ITEMRECOMENDHIS = 110;

  private static final int LAYOUT_ITEMRECYCLERVIEWGIF = 111;

  private static final int LAYOUT_ITEMSCREENSHOTHISTORY = 112;

  private static final int LAYOUT_ITEMUSEHISTORY = 113;

  private static final int LAYOUT_LAYOUTUPLOADFLOATINGVIEW = 114;

  private static final int LAYOUT_MYFANSLISTLAYOUTMVVM = 115;

  private static final int LAYOUT_ORDERDETAILCONTRACTPAYVIEW = 116;

  private static final int LAYOUT_ORDERDETAILCONTRACTSTATUSBROKENBUYERVIEW = 117;

  private static final int LAYOUT_ORDERDETAILCONTRACTSTATUSGOINGBUYERVIEW = 118;

  private static final int LAYOUT_ORDERDETAILCONTRACTSTATUSGOINGSELLERVIEW = 119;

  private static final int LAYOUT_ORDERDETAILDEPOSITSTATUSVIEW = 120;

  private static final int LAYOUT_ORDERDETAILEXPRESSBOTTOMVIEW = 121;

  private static final int LAYOUT_ORDERDETAILEXPRESSVIEW = 122;

  private static final int LAYOUT_ORDERDETAILGOODSINFOVIEW = 123;

  private static final int LAYOUT_ORDERDETAILGOODSMARKVIEW = 124;

  private static final int LAYOUT_ORDERDETAILORDERINFOVIEW = 125;

  private static final int LAYOUT_ORDERDETAILREFUNDVIEW = 126;

  private static final int LAYOUT_ORDERDETAILSTATUSVIEW = 127;

  /**
   * Id 128 is the highest and sets the size of both layout tables at 128 entries. It routes to
   * index (128 - 1) / 50 = 2. Numbers up to 150 would still map to that index, but 151 would give
   * 3, which has no case in getDataBinder's switch, so such a layout would always get null.
   */
  private static final int LAYOUT_ORDERDETAILUSERMARK = 128;

  /**
   * Translates the resource ids from R.layout, which are large build-assigned integers, into the
   * small internal ids above, so the helpers can switch on dense constants. SparseIntArray keeps
   * its int keys sorted and finds them by binary search without boxing. The initial capacity of
   * 128 equals the number of puts below. The table is private and written only in the static
   * block, so after class initialization it is only read.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(128);

  static {
    // The static block runs once, when the class is initialized, so the table is complete before
    // any getDataBinder call can read it. Each put ties one resource to its constant. If a put
    // paired a resource with another layout's constant, the helper would test the view's tag
    // against that other layout's tag string, find no match and throw IllegalArgumentException.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_app_manage_list, LAYOUT_ACTIVITYAPPMANAGELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_art_base_detail, LAYOUT_ACTIVITYARTBASEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cms_add_device, LAYOUT_ACTIVITYCMSADDDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cms_add_device_success, LAYOUT_ACTIVITYCMSADDDEVICESUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cms_add_device_to_group, LAYOUT_ACTIVITYCMSADDDEVICETOGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cms_audit_webview, LAYOUT_ACTIVITYCMSAUDITWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cms_brightness_control, LAYOUT_ACTIVITYCMSBRIGHTNESSCONTROL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cms_check_upgrade_device, LAYOUT_ACTIVITYCMSCHECKUPGRADEDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cms_clean_device, LAYOUT_ACTIVITYCMSCLEANDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cms_device, LAYOUT_ACTIVITYCMSDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cms_device_list_to_move, LAYOUT_ACTIVITYCMSDEVICELISTTOMOVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cms_fast_publish, LAYOUT_ACTIVITYCMSFASTPUBLISH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cms_feedback, LAYOUT_ACTIVITYCMSFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cms_group_choose_for_add_device, LAYOUT_ACTIVITYCMSGROUPCHOOSEFORADDDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cms_group_choose_for_move, LAYOUT_ACTIVITYCMSGROUPCHOOSEFORMOVE);
    // A resource id can be a key only once. A second put with the same key would replace the
    // earlier value, leaving the first constant unreachable from any resource id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cms_login_layout, LAYOUT_ACTIVITYCMSLOGINLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cms_main, LAYOUT_ACTIVITYCMSMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cms_media_preview, LAYOUT_ACTIVITYCMSMEDIAPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cms_msg_list, LAYOUT_ACTIVITYCMSMSGLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cms_notice_preview, LAYOUT_ACTIVITYCMSNOTICEPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cms_plan_check, LAYOUT_ACTIVITYCMSPLANCHECK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cms_plan_create_layout, LAYOUT_ACTIVITYCMSPLANCREATELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cms_program_detail_webview, LAYOUT_ACTIVITYCMSPROGRAMDETAILWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cms_pulish_choose, LAYOUT_ACTIVITYCMSPULISHCHOOSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cms_restart_device, LAYOUT_ACTIVITYCMSRESTARTDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cms_screen_shot_device, LAYOUT_ACTIVITYCMSSCREENSHOTDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cms_search_device, LAYOUT_ACTIVITYCMSSEARCHDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cms_search_group, LAYOUT_ACTIVITYCMSSEARCHGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cms_select_pic, LAYOUT_ACTIVITYCMSSELECTPIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cms_select_program, LAYOUT_ACTIVITYCMSSELECTPROGRAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cms_simple_list, LAYOUT_ACTIVITYCMSSIMPLELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cms_time_powered, LAYOUT_ACTIVITYCMSTIMEPOWERED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cms_user_change_phone, LAYOUT_ACTIVITYCMSUSERCHANGEPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cms_user_change_pwd, LAYOUT_ACTIVITYCMSUSERCHANGEPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cms_user_check_phone, LAYOUT_ACTIVITYCMSUSERCHECKPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cms_user_head_img, LAYOUT_ACTIVITYCMSUSERHEADIMG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cms_user_info, LAYOUT_ACTIVITYCMSUSERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cms_user_security, LAYOUT_ACTIVITYCMSUSERSECURITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cms_video_viewer, LAYOUT_ACTIVITYCMSVIDEOVIEWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cms_volume_control, LAYOUT_ACTIVITYCMSVOLUMECONTROL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cms_week_day, LAYOUT_ACTIVITYCMSWEEKDAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_e2_bind_equ_list_layout, LAYOUT_ACTIVITYE2BINDEQULISTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_e2_content_manager, LAYOUT_ACTIVITYE2CONTENTMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_e2_eye_protect, LAYOUT_ACTIVITYE2EYEPROTECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_device_mvvm, LAYOUT_ACTIVITYMYDEVICEMVVM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_order_detail, LAYOUT_ACTIVITYORDERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_order_detail_mvvm, LAYOUT_ACTIVITYORDERDETAILMVVM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_order_list_mvvm_layout, LAYOUT_ACTIVITYORDERLISTMVVMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_picstory_pay, LAYOUT_ACTIVITYPICSTORYPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_recommendhis, LAYOUT_ACTIVITYRECOMMENDHIS);
    // This put gives the first resource outside the first helper's range: activity_sell_order_info
    // maps to 51, and its case opens internalGetViewDataBinding1.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sell_order_info, LAYOUT_ACTIVITYSELLORDERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cms_dialog_bottom_select_layout, LAYOUT_CMSDIALOGBOTTOMSELECTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cms_dialog_change_phone_layout, LAYOUT_CMSDIALOGCHANGEPHONELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cms_dialog_container, LAYOUT_CMSDIALOGCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cms_dialog_device_operator, LAYOUT_CMSDIALOGDEVICEOPERATOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cms_dialog_multi_line, LAYOUT_CMSDIALOGMULTILINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cms_dialog_notice, LAYOUT_CMSDIALOGNOTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cms_dialog_pick_color, LAYOUT_CMSDIALOGPICKCOLOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cms_dialog_previcy, LAYOUT_CMSDIALOGPREVICY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cms_dialog_rename, LAYOUT_CMSDIALOGRENAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cms_search_edit_text, LAYOUT_CMSSEARCHEDITTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cms_search_history_view, LAYOUT_CMSSEARCHHISTORYVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cms_simple_dialog_container, LAYOUT_CMSSIMPLEDIALOGCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_e2_app_install_confirm, LAYOUT_DIALOGE2APPINSTALLCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_e2_content_delete_confirm, LAYOUT_DIALOGE2CONTENTDELETECONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_e2_device_not_bind, LAYOUT_DIALOGE2DEVICENOTBIND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_e2_device_offline_reason, LAYOUT_DIALOGE2DEVICEOFFLINEREASON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_e2_device_parent_helper, LAYOUT_DIALOGE2DEVICEPARENTHELPER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_e2_device_switch, LAYOUT_DIALOGE2DEVICESWITCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_e2_share_screen_flow_error, LAYOUT_DIALOGE2SHARESCREENFLOWERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.e2_bind_equ_list_item_layout, LAYOUT_E2BINDEQULISTITEMLAYOUT);
    // Put order does not affect lookups, because SparseIntArray places each key in sorted position
    // as it is inserted. Only the pairing of key and value matters.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.empty_device_layout, LAYOUT_EMPTYDEVICELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.empty_msg_layout, LAYOUT_EMPTYMSGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_art_product_detail, LAYOUT_FRAGMENTARTPRODUCTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cms_device, LAYOUT_FRAGMENTCMSDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cms_device_group, LAYOUT_FRAGMENTCMSDEVICEGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cms_home, LAYOUT_FRAGMENTCMSHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cms_mine, LAYOUT_FRAGMENTCMSMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cms_program, LAYOUT_FRAGMENTCMSPROGRAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cms_publish_notice, LAYOUT_FRAGMENTCMSPUBLISHNOTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cms_publish_pic, LAYOUT_FRAGMENTCMSPUBLISHPIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cms_simple_list, LAYOUT_FRAGMENTCMSSIMPLELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_e2_parent_manager_home, LAYOUT_FRAGMENTE2PARENTMANAGERHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_mall_mvvm, LAYOUT_FRAGMENTHOMEMALLMVVM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_myorderlist_mvvm, LAYOUT_FRAGMENTMYORDERLISTMVVM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_order_detail_buyer_contract, LAYOUT_FRAGMENTORDERDETAILBUYERCONTRACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_order_detail_buyer_normal, LAYOUT_FRAGMENTORDERDETAILBUYERNORMAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_order_detail_seller, LAYOUT_FRAGMENTORDERDETAILSELLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.igallery_base_top_bar_layout_mvvm, LAYOUT_IGALLERYBASETOPBARLAYOUTMVVM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.igallery_order_top_bar_layout_mvvm, LAYOUT_IGALLERYORDERTOPBARLAYOUTMVVM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_appreciate_holder, LAYOUT_ITEMAPPRECIATEHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_art_holder, LAYOUT_ITEMARTHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_cms_color, LAYOUT_ITEMCMSCOLOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_cms_device, LAYOUT_ITEMCMSDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_cms_device_group, LAYOUT_ITEMCMSDEVICEGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_cms_device_screen_shot, LAYOUT_ITEMCMSDEVICESCREENSHOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_cms_msg_list_item, LAYOUT_ITEMCMSMSGLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_cms_pick_media, LAYOUT_ITEMCMSPICKMEDIA);
    // Resources mapped to 100 and 101 straddle the boundary between the second and third helpers.
    // place_media stays with internalGetViewDataBinding1, while item_cms_plan on the next line
    // goes to internalGetViewDataBinding2.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_cms_place_media, LAYOUT_ITEMCMSPLACEMEDIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_cms_plan, LAYOUT_ITEMCMSPLAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_cms_plan_device_info, LAYOUT_ITEMCMSPLANDEVICEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_cms_program, LAYOUT_ITEMCMSPROGRAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_cms_select_media, LAYOUT_ITEMCMSSELECTMEDIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_cms_weekday, LAYOUT_ITEMCMSWEEKDAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_e2_content_info, LAYOUT_ITEME2CONTENTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_e2_eye_prompt_image, LAYOUT_ITEME2EYEPROMPTIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_feature_holder, LAYOUT_ITEMFEATUREHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_list_app, LAYOUT_ITEMLISTAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_recomendhis, LAYOUT_ITEMRECOMENDHIS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_recyclerview_gif, LAYOUT_ITEMRECYCLERVIEWGIF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_screenshot_history, LAYOUT_ITEMSCREENSHOTHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_use_history, LAYOUT_ITEMUSEHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_upload_floating_view, LAYOUT_LAYOUTUPLOADFLOATINGVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.my_fans_list_layout_mvvm, LAYOUT_MYFANSLISTLAYOUTMVVM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_detail_contract_pay_view, LAYOUT_ORDERDETAILCONTRACTPAYVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_detail_contract_status_broken_buyer_view, LAYOUT_ORDERDETAILCONTRACTSTATUSBROKENBUYERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_detail_contract_status_going_buyer_view, LAYOUT_ORDERDETAILCONTRACTSTATUSGOINGBUYERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_detail_contract_status_going_seller_view, LAYOUT_ORDERDETAILCONTRACTSTATUSGOINGSELLERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_detail_deposit_status_view, LAYOUT_ORDERDETAILDEPOSITSTATUSVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_detail_express_bottom_view, LAYOUT_ORDERDETAILEXPRESSBOTTOMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_detail_express_view, LAYOUT_ORDERDETAILEXPRESSVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_detail_goods_info_view, LAYOUT_ORDERDETAILGOODSINFOVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_detail_goods_mark_view, LAYOUT_ORDERDETAILGOODSMARKVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_detail_order_info_view, LAYOUT_ORDERDETAILORDERINFOVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_detail_refund_view, LAYOUT_ORDERDETAILREFUNDVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_detail_status_view, LAYOUT_ORDERDETAILSTATUSVIEW);
    // Last of the 128 puts. A layout left out of this block gets 0 from the lookup and therefore
    // null from getDataBinder, even if it has a constant and a case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_detail_user_mark, LAYOUT_ORDERDETAILUSERMARK);
  }

  /**
   * Builds the binding for a single root view. For example, with layoutId equal to
   * R.layout.item_cms_plan, the lookup returns 101 and the tag must be non-null. Then (101 - 1) /
   * 50 = 2 selects internalGetViewDataBinding2, and with the tag layout/item_cms_plan_0 that
   * helper returns a new ItemCmsPlanBindingImpl. A resource id not in the table returns null
   * without the view being touched. A known id with a null tag throws RuntimeException, and a
   * wrong tag makes the helper throw IllegalArgumentException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A resource id from another module's layouts, or any int that is not a key, comes back as 0
    // here rather than failing.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // All stored values lie between 1 and 128, so a positive result means the layout belongs to
    // this mapper. A result of 0 skips straight to the final return null.
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be one of these 128, so views of layouts
      // this mapper does not own are never checked for a tag.
      final Object tag = view.getTag();
      // A null tag fails here with its own RuntimeException and message. Without this test it
      // would reach a helper, compare unequal and surface as an IllegalArgumentException ending in
      // Received: null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The layouts are split over helper methods of 50 ids each
      int methodIndex = (localizedLayoutId - 1) / 50;
      // Only indexes 0, 1 and 2 have cases, matching the ranges 1 to 50, 51 to 100 and 101 to 128.
      // The switch has no default, so any other index would drop through to return null.
      switch(methodIndex) {
        case 0: {
          // The tag already read above is passed along, so each helper compares it without calling
          // getTag again.
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case 1: {
          // Ids 51 to 100 arrive here. For example, 75, fragment_cms_device, gives (75 - 1) / 50 =
          // 1.
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
        case 2: {
          // Ids 101 to 128 arrive here. For example, 128, order_detail_user_mark, gives (128 - 1)
          // / 50 = 2.
          return internalGetViewDataBinding2(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Null means this mapper has no binding for the given resource id. It is also the result for
    // an index without a case.
    return null;
  }

  /**
   * Builds bindings for internal ids 1 to 50. Each case accepts exactly one tag string and
   * constructs that layout's binding class with the given component and view. Any other tag throws
   * IllegalArgumentException naming the expected layout and echoing the received tag. Because the
   * literal is the receiver of equals, a tag of a type other than String simply compares unequal
   * and leads to that exception rather than a ClassCastException.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // getDataBinder only sends ids 1 to 50 here, and every one of those 50 has a label below. An
    // id without a label would fall out of the switch to the null at the end.
    switch(internalId) {
      // Worked case: suppose the view for activity_app_manage_list carries the tag
      // layout/activity_art_base_detail_0. Then equals fails and the exception reads The tag for
      // activity_app_manage_list is invalid. Received: layout/activity_art_base_detail_0, which
      // shows both the layout expected and the one found.
      case  LAYOUT_ACTIVITYAPPMANAGELIST: {
        // Every tag in this mapper has the form layout/, then the resource name, then _0, the same
        // strings keyed in InnerLayoutIdLookup. A tag that differs in folder or suffix, such as
        // one ending in _1, is rejected here.
        if ("layout/activity_app_manage_list_0".equals(tag)) {
          return new ActivityAppManageListBindingImpl(component, view);
        }
        // The message is built by string concatenation, which renders the tag through
        // String.valueOf. Each case ends in either a return or a throw, so no case falls through
        // into the next label.
        throw new IllegalArgumentException("The tag for activity_app_manage_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYARTBASEDETAIL: {
        if ("layout/activity_art_base_detail_0".equals(tag)) {
          return new ActivityArtBaseDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_art_base_detail is invalid. Received: " + tag);
      }
      // Id 3, activity_cms_add_device. The two cases after it, add_device_success and
      // add_device_to_group, have tags that begin with the same text, yet exact comparison keeps
      // each view with its own binding class.
      case  LAYOUT_ACTIVITYCMSADDDEVICE: {
        if ("layout/activity_cms_add_device_0".equals(tag)) {
          return new ActivityCmsAddDeviceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_cms_add_device is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCMSADDDEVICESUCCESS: {
        if ("layout/activity_cms_add_device_success_0".equals(tag)) {
          return new ActivityCmsAddDeviceSuccessBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_cms_add_device_success is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCMSADDDEVICETOGROUP: {
        if ("layout/activity_cms_add_device_to_group_0".equals(tag)) {
          return new ActivityCmsAddDeviceToGroupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_cms_add_device_to_group is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCMSAUDITWEBVIEW: {
        if ("layout/activity_cms_audit_webview_0".equals(tag)) {
          return new ActivityCmsAuditWebviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_cms_audit_webview is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCMSBRIGHTNESSCONTROL: {
        if ("layout/activity_cms_brightness_control_0".equals(tag)) {
          return new ActivityCmsBrightnessControlBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_cms_brightness_control is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCMSCHECKUPGRADEDEVICE: {
        if ("layout/activity_cms_check_upgrade_device_0".equals(tag)) {
          return new ActivityCmsCheckUpgradeDeviceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_cms_check_upgrade_device is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCMSCLEANDEVICE: {
        if ("layout/activity_cms_clean_device_0".equals(tag)) {
          return new ActivityCmsCleanDeviceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_cms_clean_device is invalid. Received: " + tag);
      }
      // The test is exact, not by prefix. layout/activity_cms_device_list_to_move_0 shares the
      // leading layout/activity_cms_device_ with this case's tag yet compares unequal, so a view
      // from that layout never gets this binding.
      case  LAYOUT_ACTIVITYCMSDEVICE: {
        if ("layout/activity_cms_device_0".equals(tag)) {
          return new ActivityCmsDeviceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_cms_device is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCMSDEVICELISTTOMOVE: {
        if ("layout/activity_cms_device_list_to_move_0".equals(tag)) {
          return new ActivityCmsDeviceListToMoveBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_cms_device_list_to_move is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCMSFASTPUBLISH: {
        if ("layout/activity_cms_fast_publish_0".equals(tag)) {
          return new ActivityCmsFastPublishBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_cms_fast_publish is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCMSFEEDBACK: {
        if ("layout/activity_cms_feedback_0".equals(tag)) {
          return new ActivityCmsFeedbackBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_cms_feedback is invalid. Received: " + tag);
      }
      // The component and view handed to getDataBinder go unchanged to the constructor. This
      // method inspects nothing about them except the tag.
      case  LAYOUT_ACTIVITYCMSGROUPCHOOSEFORADDDEVICE: {
        if ("layout/activity_cms_group_choose_for_add_device_0".equals(tag)) {
          return new ActivityCmsGroupChooseForAddDeviceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_cms_group_choose_for_add_device is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCMSGROUPCHOOSEFORMOVE: {
        if ("layout/activity_cms_group_choose_for_move_0".equals(tag)) {
          return new ActivityCmsGroupChooseForMoveBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_cms_group_choose_for_move is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCMSLOGINLAYOUT: {
        if ("layout/activity_cms_login_layout_0".equals(tag)) {
          return new ActivityCmsLoginLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_cms_login_layout is invalid. Received: " + tag);
      }
      // Whichever case is taken, the new binding is returned at once. The mapper keeps no
      // reference to it and builds a fresh object on every call, even for the same view.
      case  LAYOUT_ACTIVITYCMSMAIN: {
        if ("layout/activity_cms_main_0".equals(tag)) {
          return new ActivityCmsMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_cms_main is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCMSMEDIAPREVIEW: {
        if ("layout/activity_cms_media_preview_0".equals(tag)) {
          return new ActivityCmsMediaPreviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_cms_media_preview is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCMSMSGLIST: {
        if ("layout/activity_cms_msg_list_0".equals(tag)) {
          return new ActivityCmsMsgListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_cms_msg_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCMSNOTICEPREVIEW: {
        if ("layout/activity_cms_notice_preview_0".equals(tag)) {
          return new ActivityCmsNoticePreviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_cms_notice_preview is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCMSPLANCHECK: {
        if ("layout/activity_cms_plan_check_0".equals(tag)) {
          return new ActivityCmsPlanCheckBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_cms_plan_check is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCMSPLANCREATELAYOUT: {
        if ("layout/activity_cms_plan_create_layout_0".equals(tag)) {
          return new ActivityCmsPlanCreateLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_cms_plan_create_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCMSPROGRAMDETAILWEBVIEW: {
        if ("layout/activity_cms_program_detail_webview_0".equals(tag)) {
          return new ActivityCmsProgramDetailWebviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_cms_program_detail_webview is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCMSPULISHCHOOSE: {
        if ("layout/activity_cms_pulish_choose_0".equals(tag)) {
          return new ActivityCmsPulishChooseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_cms_pulish_choose is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCMSRESTARTDEVICE: {
        if ("layout/activity_cms_restart_device_0".equals(tag)) {
          return new ActivityCmsRestartDeviceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_cms_restart_device is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCMSSCREENSHOTDEVICE: {
        if ("layout/activity_cms_screen_shot_device_0".equals(tag)) {
          return new ActivityCmsScreenShotDeviceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_cms_screen_shot_device is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCMSSEARCHDEVICE: {
        if ("layout/activity_cms_search_device_0".equals(tag)) {
          return new ActivityCmsSearchDeviceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_cms_search_device is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCMSSEARCHGROUP: {
        if ("layout/activity_cms_search_group_0".equals(tag)) {
          return new ActivityCmsSearchGroupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_cms_search_group is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCMSSELECTPIC: {
        if ("layout/activity_cms_select_pic_0".equals(tag)) {
          return new ActivityCmsSelectPicBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_cms_select_pic is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCMSSELECTPROGRAM: {
        if ("layout/activity_cms_select_program_0".equals(tag)) {
          return new ActivityCmsSelectProgramBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_cms_select_program is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCMSSIMPLELIST: {
        if ("layout/activity_cms_simple_list_0".equals(tag)) {
          return new ActivityCmsSimpleListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_cms_simple_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCMSTIMEPOWERED: {
        if ("layout/activity_cms_time_powered_0".equals(tag)) {
          return new ActivityCmsTimePoweredBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_cms_time_powered is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCMSUSERCHANGEPHONE: {
        if ("layout/activity_cms_user_change_phone_0".equals(tag)) {
          return new ActivityCmsUserChangePhoneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_cms_user_change_phone is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCMSUSERCHANGEPWD: {
        if ("layout/activity_cms_user_change_pwd_0".equals(tag)) {
            return new ActivityCmsUserChangePwdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_cms_user_change_pwd is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCMSUSERCHECKPHONE: {
        if ("layout/activity_cms_user_check_phone_0".equals(tag)) {
            return new ActivityCmsUserCheckPhoneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_cms_user_check_phone is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCMSUSERHEADIMG: {
        if ("layout/activity_cms_user_head_img_0".equals(tag)) {
            return new ActivityCmsUserHeadImgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_cms_user_head_img is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCMSUSERINFO: {
        if ("layout/activity_cms_user_info_0".equals(tag)) {
            return new ActivityCmsUserInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_cms_user_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCMSUSERSECURITY: {
        if ("layout/activity_cms_user_security_0".equals(tag)) {
            return new ActivityCmsUserSecurityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_cms_user_security is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCMSVIDEOVIEWER: {
        if ("layout/activity_cms_video_viewer_0".equals(tag)) {
          return new ActivityCmsVideoViewerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_cms_video_viewer is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCMSVOLUMECONTROL: {
        if ("layout/activity_cms_volume_control_0".equals(tag)) {
            return new ActivityCmsVolumeControlBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_cms_volume_control is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCMSWEEKDAY: {
        if ("layout/activity_cms_week_day_0".equals(tag)) {
          return new ActivityCmsWeekDayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_cms_week_day is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYE2BINDEQULISTLAYOUT: {
        if ("layout/activity_e2_bind_equ_list_layout_0".equals(tag)) {
          return new ActivityE2BindEquListLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_e2_bind_equ_list_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYE2CONTENTMANAGER: {
        if ("layout/activity_e2_content_manager_0".equals(tag)) {
          return new ActivityE2ContentManagerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_e2_content_manager is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYE2EYEPROTECT: {
        if ("layout/activity_e2_eye_protect_0".equals(tag)) {
          return new ActivityE2EyeProtectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_e2_eye_protect is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMYDEVICEMVVM: {
        if ("layout/activity_my_device_mvvm_0".equals(tag)) {
          return new ActivityMyDeviceMvvmBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_device_mvvm is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYORDERDETAIL: {
        if ("layout/activity_order_detail_0".equals(tag)) {
            return new ActivityOrderDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_order_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYORDERDETAILMVVM: {
        if ("layout/activity_order_detail_mvvm_0".equals(tag)) {
            return new ActivityOrderDetailMvvmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_order_detail_mvvm is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYORDERLISTMVVMLAYOUT: {
        if ("layout/activity_order_list_mvvm_layout_0".equals(tag)) {
          return new ActivityOrderListMvvmLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_order_list_mvvm_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPICSTORYPAY: {
        if ("layout/activity_picstory_pay_0".equals(tag)) {
          return new ActivityPicstoryPayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_picstory_pay is invalid. Received: " + tag);
      }
      // Last label of the first helper, id 50. A case for id 51 placed here would never run,
      // because getDataBinder sends 51 to internalGetViewDataBinding1.
      case  LAYOUT_ACTIVITYRECOMMENDHIS: {
        if ("layout/activity_recommendhis_0".equals(tag)) {
          return new ActivityRecommendhisBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_recommendhis is invalid. Received: " + tag);
      }
    }
    // Reached only for an id in this method's range that has no label. With all 50 labels present,
    // getDataBinder's calls never get here.
    return null;
  }

  /**
   * Builds bindings for internal ids 51 to 100 and works like internalGetViewDataBinding0: an
   * exact tag match, then construction, otherwise IllegalArgumentException. With the split, no
   * single switch holds more than 50 cases. A case must sit in the helper its number selects, or
   * getDataBinder never reaches it.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // Labels 51 to 100 only. The tag was already checked for null by getDataBinder before this
    // call.
    switch(internalId) {
      // Example: layoutId R.layout.activity_sell_order_info maps to 51, and (51 - 1) / 50 = 1
      // selects this method. The tag layout/activity_sell_order_info_0 then yields an
      // ActivitySellOrderInfoBindingImpl.
      case  LAYOUT_ACTIVITYSELLORDERINFO: {
        if ("layout/activity_sell_order_info_0".equals(tag)) {
            return new ActivitySellOrderInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_sell_order_info is invalid. Received: " + tag);
      }
      case  LAYOUT_CMSDIALOGBOTTOMSELECTLAYOUT: {
        if ("layout/cms_dialog_bottom_select_layout_0".equals(tag)) {
            return new CmsDialogBottomSelectLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cms_dialog_bottom_select_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_CMSDIALOGCHANGEPHONELAYOUT: {
        if ("layout/cms_dialog_change_phone_layout_0".equals(tag)) {
            return new CmsDialogChangePhoneLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cms_dialog_change_phone_layout is invalid. Received: " + tag);
      }
      // cms_dialog_container and cms_simple_dialog_container further down are different layouts
      // with different tags. Their strings differ right after the cms_ part, so each case matches
      // only its own view.
      case  LAYOUT_CMSDIALOGCONTAINER: {
        if ("layout/cms_dialog_container_0".equals(tag)) {
            return new CmsDialogContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cms_dialog_container is invalid. Received: " + tag);
      }
      case  LAYOUT_CMSDIALOGDEVICEOPERATOR: {
        if ("layout/cms_dialog_device_operator_0".equals(tag)) {
            return new CmsDialogDeviceOperatorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cms_dialog_device_operator is invalid. Received: " + tag);
      }
      case  LAYOUT_CMSDIALOGMULTILINE: {
        if ("layout/cms_dialog_multi_line_0".equals(tag)) {
            return new CmsDialogMultiLineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cms_dialog_multi_line is invalid. Received: " + tag);
      }
      case  LAYOUT_CMSDIALOGNOTICE: {
        if ("layout/cms_dialog_notice_0".equals(tag)) {
            return new CmsDialogNoticeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cms_dialog_notice is invalid. Received: " + tag);
      }
      case  LAYOUT_CMSDIALOGPICKCOLOR: {
        if ("layout/cms_dialog_pick_color_0".equals(tag)) {
            return new CmsDialogPickColorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cms_dialog_pick_color is invalid. Received: " + tag);
      }
      case  LAYOUT_CMSDIALOGPREVICY: {
        if ("layout/cms_dialog_previcy_0".equals(tag)) {
            return new CmsDialogPrevicyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cms_dialog_previcy is invalid. Received: " + tag);
      }
      case  LAYOUT_CMSDIALOGRENAME: {
        if ("layout/cms_dialog_rename_0".equals(tag)) {
            return new CmsDialogRenameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cms_dialog_rename is invalid. Received: " + tag);
      }
      case  LAYOUT_CMSSEARCHEDITTEXT: {
        if ("layout/cms_search_edit_text_0".equals(tag)) {
            return new CmsSearchEditTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cms_search_edit_text is invalid. Received: " + tag);
      }
      case  LAYOUT_CMSSEARCHHISTORYVIEW: {
        if ("layout/cms_search_history_view_0".equals(tag)) {
            return new CmsSearchHistoryViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cms_search_history_view is invalid. Received: " + tag);
      }
      case  LAYOUT_CMSSIMPLEDIALOGCONTAINER: {
        if ("layout/cms_simple_dialog_container_0".equals(tag)) {
            return new CmsSimpleDialogContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cms_simple_dialog_container is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGE2APPINSTALLCONFIRM: {
        if ("layout/dialog_e2_app_install_confirm_0".equals(tag)) {
            return new DialogE2AppInstallConfirmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_e2_app_install_confirm is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGE2CONTENTDELETECONFIRM: {
        if ("layout/dialog_e2_content_delete_confirm_0".equals(tag)) {
            return new DialogE2ContentDeleteConfirmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_e2_content_delete_confirm is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGE2DEVICENOTBIND: {
        if ("layout/dialog_e2_device_not_bind_0".equals(tag)) {
            return new DialogE2DeviceNotBindBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_e2_device_not_bind is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGE2DEVICEOFFLINEREASON: {
        if ("layout/dialog_e2_device_offline_reason_0".equals(tag)) {
            return new DialogE2DeviceOfflineReasonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_e2_device_offline_reason is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGE2DEVICEPARENTHELPER: {
        if ("layout/dialog_e2_device_parent_helper_0".equals(tag)) {
            return new DialogE2DeviceParentHelperBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_e2_device_parent_helper is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGE2DEVICESWITCH: {
        if ("layout/dialog_e2_device_switch_0".equals(tag)) {
            return new DialogE2DeviceSwitchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_e2_device_switch is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGE2SHARESCREENFLOWERROR: {
        if ("layout/dialog_e2_share_screen_flow_error_0".equals(tag)) {
            return new DialogE2ShareScreenFlowErrorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_e2_share_screen_flow_error is invalid. Received: " + tag);
      }
      case  LAYOUT_E2BINDEQULISTITEMLAYOUT: {
        if ("layout/e2_bind_equ_list_item_layout_0".equals(tag)) {
            return new E2BindEquListItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for e2_bind_equ_list_item_layout is invalid. Received: " + tag);
      }
      // Ids 72 and 73 follow the same rule as every other case: a view from empty_device_layout
      // must carry layout/empty_device_layout_0, or the call throws.
      case  LAYOUT_EMPTYDEVICELAYOUT: {
        if ("layout/empty_device_layout_0".equals(tag)) {
            return new EmptyDeviceLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for empty_device_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_EMPTYMSGLAYOUT: {
        if ("layout/empty_msg_layout_0".equals(tag)) {
            return new EmptyMsgLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for empty_msg_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTARTPRODUCTDETAIL: {
        if ("layout/fragment_art_product_detail_0".equals(tag)) {
            return new FragmentArtProductDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_art_product_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCMSDEVICE: {
        if ("layout/fragment_cms_device_0".equals(tag)) {
          return new FragmentCmsDeviceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_cms_device is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCMSDEVICEGROUP: {
        if ("layout/fragment_cms_device_group_0".equals(tag)) {
          return new FragmentCmsDeviceGroupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_cms_device_group is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCMSHOME: {
        if ("layout/fragment_cms_home_0".equals(tag)) {
          return new FragmentCmsHomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_cms_home is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCMSMINE: {
        if ("layout/fragment_cms_mine_0".equals(tag)) {
          return new FragmentCmsMineBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_cms_mine is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCMSPROGRAM: {
        if ("layout/fragment_cms_program_0".equals(tag)) {
            return new FragmentCmsProgramBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_cms_program is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCMSPUBLISHNOTICE: {
        if ("layout/fragment_cms_publish_notice_0".equals(tag)) {
          return new FragmentCmsPublishNoticeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_cms_publish_notice is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCMSPUBLISHPIC: {
        if ("layout/fragment_cms_publish_pic_0".equals(tag)) {
          return new FragmentCmsPublishPicBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_cms_publish_pic is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCMSSIMPLELIST: {
        if ("layout/fragment_cms_simple_list_0".equals(tag)) {
          return new FragmentCmsSimpleListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_cms_simple_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTE2PARENTMANAGERHOME: {
        if ("layout/fragment_e2_parent_manager_home_0".equals(tag)) {
          return new FragmentE2ParentManagerHomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_e2_parent_manager_home is invalid. Received: " + tag);
      }
      // fragment_home and fragment_home_mall_mvvm share a leading part of their tags but are
      // separate labels, 84 and 85, and exact equality keeps them apart.
      case  LAYOUT_FRAGMENTHOME: {
        if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTHOMEMALLMVVM: {
        if ("layout/fragment_home_mall_mvvm_0".equals(tag)) {
          return new FragmentHomeMallMvvmBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home_mall_mvvm is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMYORDERLISTMVVM: {
        if ("layout/fragment_myorderlist_mvvm_0".equals(tag)) {
          return new FragmentMyorderlistMvvmBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_myorderlist_mvvm is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTORDERDETAILBUYERCONTRACT: {
        if ("layout/fragment_order_detail_buyer_contract_0".equals(tag)) {
            return new FragmentOrderDetailBuyerContractBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_order_detail_buyer_contract is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTORDERDETAILBUYERNORMAL: {
        if ("layout/fragment_order_detail_buyer_normal_0".equals(tag)) {
            return new FragmentOrderDetailBuyerNormalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_order_detail_buyer_normal is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTORDERDETAILSELLER: {
        if ("layout/fragment_order_detail_seller_0".equals(tag)) {
            return new FragmentOrderDetailSellerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_order_detail_seller is invalid. Received: " + tag);
      }
      case  LAYOUT_IGALLERYBASETOPBARLAYOUTMVVM: {
        if ("layout/igallery_base_top_bar_layout_mvvm_0".equals(tag)) {
            return new IgalleryBaseTopBarLayoutMvvmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for igallery_base_top_bar_layout_mvvm is invalid. Received: " + tag);
      }
      case  LAYOUT_IGALLERYORDERTOPBARLAYOUTMVVM: {
        if ("layout/igallery_order_top_bar_layout_mvvm_0".equals(tag)) {
            return new IgalleryOrderTopBarLayoutMvvmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for igallery_order_top_bar_layout_mvvm is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMAPPRECIATEHOLDER: {
        if ("layout/item_appreciate_holder_0".equals(tag)) {
            return new ItemAppreciateHolderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_appreciate_holder is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMARTHOLDER: {
        if ("layout/item_art_holder_0".equals(tag)) {
            return new ItemArtHolderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_art_holder is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCMSCOLOR: {
        if ("layout/item_cms_color_0".equals(tag)) {
            return new ItemCmsColorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_cms_color is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCMSDEVICE: {
        if ("layout/item_cms_device_0".equals(tag)) {
            return new ItemCmsDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_cms_device is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCMSDEVICEGROUP: {
        if ("layout/item_cms_device_group_0".equals(tag)) {
            return new ItemCmsDeviceGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_cms_device_group is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCMSDEVICESCREENSHOT: {
        if ("layout/item_cms_device_screen_shot_0".equals(tag)) {
            return new ItemCmsDeviceScreenShotBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_cms_device_screen_shot is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCMSMSGLISTITEM: {
        if ("layout/item_cms_msg_list_item_0".equals(tag)) {
            return new ItemCmsMsgListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_cms_msg_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCMSPICKMEDIA: {
        if ("layout/item_cms_pick_media_0".equals(tag)) {
            return new ItemCmsPickMediaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_cms_pick_media is invalid. Received: " + tag);
      }
      // Id 100 ends this helper. The next number, 101, gives (101 - 1) / 50 = 2 and is built by
      // internalGetViewDataBinding2.
      case  LAYOUT_ITEMCMSPLACEMEDIA: {
        if ("layout/item_cms_place_media_0".equals(tag)) {
            return new ItemCmsPlaceMediaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_cms_place_media is invalid. Received: " + tag);
      }
    }
    // Only an unlabelled id between 51 and 100 would land here, and all 50 of them are labelled.
    return null;
  }

  /**
   * Builds bindings for internal ids 101 to 128, the last and shortest block with 28 cases. It
   * follows the same match, construct or throw pattern as the other two helpers.
   */
  private final ViewDataBinding internalGetViewDataBinding2(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // Labels run from 101 to 128. This index has room for ids up to 150 before getDataBinder would
    // need a fourth branch.
    switch(internalId) {
      // Failure example: a view tagged layout/item_cms_plan_device_info_0, passed with the layout
      // id of item_cms_plan, reaches this case through id 101 and throws here, naming
      // item_cms_plan.
      case  LAYOUT_ITEMCMSPLAN: {
        if ("layout/item_cms_plan_0".equals(tag)) {
            return new ItemCmsPlanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_cms_plan is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCMSPLANDEVICEINFO: {
        if ("layout/item_cms_plan_device_info_0".equals(tag)) {
            return new ItemCmsPlanDeviceInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_cms_plan_device_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCMSPROGRAM: {
        if ("layout/item_cms_program_0".equals(tag)) {
            return new ItemCmsProgramBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_cms_program is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCMSSELECTMEDIA: {
        if ("layout/item_cms_select_media_0".equals(tag)) {
            return new ItemCmsSelectMediaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_cms_select_media is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCMSWEEKDAY: {
        if ("layout/item_cms_weekday_0".equals(tag)) {
            return new ItemCmsWeekdayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_cms_weekday is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEME2CONTENTINFO: {
        if ("layout/item_e2_content_info_0".equals(tag)) {
            return new ItemE2ContentInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_e2_content_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEME2EYEPROMPTIMAGE: {
        if ("layout/item_e2_eye_prompt_image_0".equals(tag)) {
            return new ItemE2EyePromptImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_e2_eye_prompt_image is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFEATUREHOLDER: {
        if ("layout/item_feature_holder_0".equals(tag)) {
            return new ItemFeatureHolderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_feature_holder is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLISTAPP: {
        if ("layout/item_list_app_0".equals(tag)) {
            return new ItemListAppBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_list_app is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMRECOMENDHIS: {
        if ("layout/item_recomendhis_0".equals(tag)) {
            return new ItemRecomendhisBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_recomendhis is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMRECYCLERVIEWGIF: {
        if ("layout/item_recyclerview_gif_0".equals(tag)) {
            return new ItemRecyclerviewGifBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_recyclerview_gif is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSCREENSHOTHISTORY: {
        if ("layout/item_screenshot_history_0".equals(tag)) {
            return new ItemScreenshotHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_screenshot_history is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMUSEHISTORY: {
        if ("layout/item_use_history_0".equals(tag)) {
            return new ItemUseHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_use_history is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTUPLOADFLOATINGVIEW: {
        if ("layout/layout_upload_floating_view_0".equals(tag)) {
            return new LayoutUploadFloatingViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_upload_floating_view is invalid. Received: " + tag);
      }
      case  LAYOUT_MYFANSLISTLAYOUTMVVM: {
        if ("layout/my_fans_list_layout_mvvm_0".equals(tag)) {
            return new MyFansListLayoutMvvmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for my_fans_list_layout_mvvm is invalid. Received: " + tag);
      }
      case  LAYOUT_ORDERDETAILCONTRACTPAYVIEW: {
        if ("layout/order_detail_contract_pay_view_0".equals(tag)) {
            return new OrderDetailContractPayViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for order_detail_contract_pay_view is invalid. Received: " + tag);
      }
      // The three contract-status cases, ids 117 to 119, differ only in the middle of their tags.
      // Each must equal its own string in full, so a buyer view's tag never builds a seller
      // binding.
      case  LAYOUT_ORDERDETAILCONTRACTSTATUSBROKENBUYERVIEW: {
        if ("layout/order_detail_contract_status_broken_buyer_view_0".equals(tag)) {
            return new OrderDetailContractStatusBrokenBuyerViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for order_detail_contract_status_broken_buyer_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ORDERDETAILCONTRACTSTATUSGOINGBUYERVIEW: {
        if ("layout/order_detail_contract_status_going_buyer_view_0".equals(tag)) {
            return new OrderDetailContractStatusGoingBuyerViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for order_detail_contract_status_going_buyer_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ORDERDETAILCONTRACTSTATUSGOINGSELLERVIEW: {
        if ("layout/order_detail_contract_status_going_seller_view_0".equals(tag)) {
            return new OrderDetailContractStatusGoingSellerViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for order_detail_contract_status_going_seller_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ORDERDETAILDEPOSITSTATUSVIEW: {
        if ("layout/order_detail_deposit_status_view_0".equals(tag)) {
            return new OrderDetailDepositStatusViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for order_detail_deposit_status_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ORDERDETAILEXPRESSBOTTOMVIEW: {
        if ("layout/order_detail_express_bottom_view_0".equals(tag)) {
            return new OrderDetailExpressBottomViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for order_detail_express_bottom_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ORDERDETAILEXPRESSVIEW: {
        if ("layout/order_detail_express_view_0".equals(tag)) {
            return new OrderDetailExpressViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for order_detail_express_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ORDERDETAILGOODSINFOVIEW: {
        if ("layout/order_detail_goods_info_view_0".equals(tag)) {
            return new OrderDetailGoodsInfoViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for order_detail_goods_info_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ORDERDETAILGOODSMARKVIEW: {
        if ("layout/order_detail_goods_mark_view_0".equals(tag)) {
            return new OrderDetailGoodsMarkViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for order_detail_goods_mark_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ORDERDETAILORDERINFOVIEW: {
        if ("layout/order_detail_order_info_view_0".equals(tag)) {
            return new OrderDetailOrderInfoViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for order_detail_order_info_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ORDERDETAILREFUNDVIEW: {
        if ("layout/order_detail_refund_view_0".equals(tag)) {
            return new OrderDetailRefundViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for order_detail_refund_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ORDERDETAILSTATUSVIEW: {
        if ("layout/order_detail_status_view_0".equals(tag)) {
            return new OrderDetailStatusViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for order_detail_status_view is invalid. Received: " + tag);
      }
      // Final label, id 128, built from layout/order_detail_user_mark_0. It is the 28th case of
      // this helper and the 128th overall.
      case  LAYOUT_ORDERDETAILUSERMARK: {
        if ("layout/order_detail_user_mark_0".equals(tag)) {
            return new OrderDetailUserMarkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for order_detail_user_mark is invalid. Received: " + tag);
      }
    }
    // Returned only for an id without a label. Since 101 to 128 are all labelled, getDataBinder's
    // own ranges never land here.
    return null;
  }

  /**
   * Variant for layouts whose root is several views. It returns null for a null or empty array and
   * for a resource id not in the table. It throws RuntimeException when a known layout's first
   * view has no tag, and returns null otherwise, so no path through it constructs a binding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The emptiness test comes first so that views[0] below can be read without an
    // ArrayIndexOutOfBoundsException or a NullPointerException.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as in the single-view method, where 0 again marks a resource id this mapper does
    // not own.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read. The other elements of the array are not examined.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // As in the single-view method, a known layout whose first view lacks a tag fails with
        // this unchecked exception.
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here with null, whether or not the id was found.
    return null;
  }

  /**
   * Maps a tag string back to its R.layout resource id, the inverse of the tag test in the
   * helpers. Example: layout/item_cms_weekday_0 returns R.layout.item_cms_weekday. Given that id,
   * getDataBinder selects internal 105, takes helper index (105 - 1) / 50 = 2 and expects that
   * very tag. A null or unknown tag returns 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // Null is answered with 0 before the map is touched, so a null tag never triggers
    // initialization of InnerLayoutIdLookup.
    if (tag == null) {
      return 0;
    }
    // Reading InnerLayoutIdLookup.sKeys is the only use of that nested class, so its static block
    // runs on the first non-null call and fills the map once.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check comes before unboxing, because converting a null Integer to int would throw
    // NullPointerException. An unknown tag therefore yields 0 instead.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a numeric binding id into its property name through InnerBrLookup. Ids 0 to 62 are
   * present: 8 gives clickHandle and 0 gives _all. An id of 63 or a negative id returns null,
   * since SparseArray.get gives null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first call initializes InnerBrLookup and fills its table, and later calls only read it.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists other mappers the library should consult besides this one. A new list holding one
   * freshly constructed mapper is built on every call, so a caller may keep or change the returned
   * list without affecting later calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single entry added on the next line.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Table of binding-id names, where each int key is a numeric id and each value a property name.
   * The 63 pairs run from 0 to 62 without gaps, with the names in ascending string order. _all
   * comes first because the underscore sorts before lower-case letters.
   */
  private static class InnerBrLookup {
    /**
     * Sized for exactly the 63 puts below. Being static and final inside a private nested class,
     * it is written only by the block that follows.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(63);

    static {
      // Id 0 is the entry named _all, and every other name here maps to an id of 1 or more.
      sKeys.put(0, "_all");
      sKeys.put(1, "alipayImgResource");
      sKeys.put(2, "attentionState");
      sKeys.put(3, "bottomCollectRes");
      sKeys.put(4, "bottomCollectString");
      sKeys.put(5, "bottomHeight");
      sKeys.put(6, "bottomPushRes");
      sKeys.put(7, "bottomPushString");
      sKeys.put(8, "clickHandle");
      sKeys.put(9, "collectedRescource");
      sKeys.put(10, "commentNums");
      sKeys.put(11, "commentResource");
      sKeys.put(12, "countTime");
      sKeys.put(13, "depositVisible");
      sKeys.put(14, "expressCountTime");
      sKeys.put(15, "favResource");
      sKeys.put(16, "guide");
      sKeys.put(17, "hander");
      sKeys.put(18, "header");
      sKeys.put(19, "hideBottomView");
      sKeys.put(20, "info");
      sKeys.put(21, "infoBean");
      sKeys.put(22, "isBuy");
      sKeys.put(23, "isSelf");
      sKeys.put(24, "linkImgResource");
      sKeys.put(25, "linkShow");
      sKeys.put(26, "linkTitle");
      sKeys.put(27, "music");
      sKeys.put(28, "orderInfo");
      // Keys are consecutive, so a name is found for every id from 0 to 62.
      // convertBrIdToString(29), for instance, returns paddingBottom.
      sKeys.put(29, "paddingBottom");
      sKeys.put(30, "picStorePayInfoBean");
      sKeys.put(31, "play");
      sKeys.put(32, "price");
      sKeys.put(33, "productAuthorName");
      sKeys.put(34, "productDesc");
      sKeys.put(35, "productName");
      sKeys.put(36, "productStoreName");
      sKeys.put(37, "pushNums");
      sKeys.put(38, "refundConfirmTime");
      sKeys.put(39, "refundConfirmTips");
      sKeys.put(40, "shareNums");
      sKeys.put(41, "shareResource");
      sKeys.put(42, "showBackBtn");
      sKeys.put(43, "showBottom");
      sKeys.put(44, "showBottomCollect");
      sKeys.put(45, "showBottomDivider");
      sKeys.put(46, "showBottomPush");
      sKeys.put(47, "showFollowBtn");
      sKeys.put(48, "showOldNewCompare");
      sKeys.put(49, "showRightCollect");
      sKeys.put(50, "showRightComment");
      sKeys.put(51, "showRightFav");
      sKeys.put(52, "showRightPush");
      sKeys.put(53, "showRightShare");
      sKeys.put(54, "showSeek");
      sKeys.put(55, "showSellerInfo");
      sKeys.put(56, "showSellerRefundHandleView");
      sKeys.put(57, "user");
      sKeys.put(58, "userFollowImgResource");
      sKeys.put(59, "userHeaderImgUrl");
      sKeys.put(60, "weChatImgResource");
      sKeys.put(61, "yibiImgResource");
      // Last entry, id 62. Any larger id is absent, and convertBrIdToString returns null for it.
      sKeys.put(62, "zanNums");
    }
  }

  /**
   * Table from tag string to R.layout resource id, read only by getLayoutId. Its 128 keys are the
   * strings the helper cases compare against, and its 128 values are the resource ids used as keys
   * in INTERNAL_LAYOUT_ID_LOOKUP. A tag found here therefore leads back, through getDataBinder, to
   * the case that accepts that very tag.
   */
  private static class InnerLayoutIdLookup {
    /**
     * A HashMap keyed by String, so lookups depend on String.equals and hashCode. A tag that
     * differs by letter case or whitespace is not found, and getLayoutId returns 0.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(128);

    static {
      // R is spelled out in full here as com.galmelix.client.R, the same class the unqualified R
      // in the outer static block resolves to, since the outer class sits in that package and
      // imports no other R. Both tables therefore hold identical resource ids.
      sKeys.put("layout/activity_app_manage_list_0", com.galmelix.client.R.layout.activity_app_manage_list);
      sKeys.put("layout/activity_art_base_detail_0", com.galmelix.client.R.layout.activity_art_base_detail);
      sKeys.put("layout/activity_cms_add_device_0", com.galmelix.client.R.layout.activity_cms_add_device);
      sKeys.put("layout/activity_cms_add_device_success_0", com.galmelix.client.R.layout.activity_cms_add_device_success);
      sKeys.put("layout/activity_cms_add_device_to_group_0", com.galmelix.client.R.layout.activity_cms_add_device_to_group);
      sKeys.put("layout/activity_cms_audit_webview_0", com.galmelix.client.R.layout.activity_cms_audit_webview);
      sKeys.put("layout/activity_cms_brightness_control_0", com.galmelix.client.R.layout.activity_cms_brightness_control);
      sKeys.put("layout/activity_cms_check_upgrade_device_0", com.galmelix.client.R.layout.activity_cms_check_upgrade_device);
      sKeys.put("layout/activity_cms_clean_device_0", com.galmelix.client.R.layout.activity_cms_clean_device);
      sKeys.put("layout/activity_cms_device_0", com.galmelix.client.R.layout.activity_cms_device);
      sKeys.put("layout/activity_cms_device_list_to_move_0", com.galmelix.client.R.layout.activity_cms_device_list_to_move);
      sKeys.put("layout/activity_cms_fast_publish_0", com.galmelix.client.R.layout.activity_cms_fast_publish);
      sKeys.put("layout/activity_cms_feedback_0", com.galmelix.client.R.layout.activity_cms_feedback);
      sKeys.put("layout/activity_cms_group_choose_for_add_device_0", com.galmelix.client.R.layout.activity_cms_group_choose_for_add_device);
      sKeys.put("layout/activity_cms_group_choose_for_move_0", com.galmelix.client.R.layout.activity_cms_group_choose_for_move);
      sKeys.put("layout/activity_cms_login_layout_0", com.galmelix.client.R.layout.activity_cms_login_layout);
      sKeys.put("layout/activity_cms_main_0", com.galmelix.client.R.layout.activity_cms_main);
      sKeys.put("layout/activity_cms_media_preview_0", com.galmelix.client.R.layout.activity_cms_media_preview);
      sKeys.put("layout/activity_cms_msg_list_0", com.galmelix.client.R.layout.activity_cms_msg_list);
      sKeys.put("layout/activity_cms_notice_preview_0", com.galmelix.client.R.layout.activity_cms_notice_preview);
      sKeys.put("layout/activity_cms_plan_check_0", com.galmelix.client.R.layout.activity_cms_plan_check);
      sKeys.put("layout/activity_cms_plan_create_layout_0", com.galmelix.client.R.layout.activity_cms_plan_create_layout);
      sKeys.put("layout/activity_cms_program_detail_webview_0", com.galmelix.client.R.layout.activity_cms_program_detail_webview);
      sKeys.put("layout/activity_cms_pulish_choose_0", com.galmelix.client.R.layout.activity_cms_pulish_choose);
      sKeys.put("layout/activity_cms_restart_device_0", com.galmelix.client.R.layout.activity_cms_restart_device);
      sKeys.put("layout/activity_cms_screen_shot_device_0", com.galmelix.client.R.layout.activity_cms_screen_shot_device);
      sKeys.put("layout/activity_cms_search_device_0", com.galmelix.client.R.layout.activity_cms_search_device);
      sKeys.put("layout/activity_cms_search_group_0", com.galmelix.client.R.layout.activity_cms_search_group);
      sKeys.put("layout/activity_cms_select_pic_0", com.galmelix.client.R.layout.activity_cms_select_pic);
      sKeys.put("layout/activity_cms_select_program_0", com.galmelix.client.R.layout.activity_cms_select_program);
      sKeys.put("layout/activity_cms_simple_list_0", com.galmelix.client.R.layout.activity_cms_simple_list);
      sKeys.put("layout/activity_cms_time_powered_0", com.galmelix.client.R.layout.activity_cms_time_powered);
      sKeys.put("layout/activity_cms_user_change_phone_0", com.galmelix.client.R.layout.activity_cms_user_change_phone);
      sKeys.put("layout/activity_cms_user_change_pwd_0", com.galmelix.client.R.layout.activity_cms_user_change_pwd);
      sKeys.put("layout/activity_cms_user_check_phone_0", com.galmelix.client.R.layout.activity_cms_user_check_phone);
      sKeys.put("layout/activity_cms_user_head_img_0", com.galmelix.client.R.layout.activity_cms_user_head_img);
      sKeys.put("layout/activity_cms_user_info_0", com.galmelix.client.R.layout.activity_cms_user_info);
      sKeys.put("layout/activity_cms_user_security_0", com.galmelix.client.R.layout.activity_cms_user_security);
      sKeys.put("layout/activity_cms_video_viewer_0", com.galmelix.client.R.layout.activity_cms_video_viewer);
      sKeys.put("layout/activity_cms_volume_control_0", com.galmelix.client.R.layout.activity_cms_volume_control);
      sKeys.put("layout/activity_cms_week_day_0", com.galmelix.client.R.layout.activity_cms_week_day);
      sKeys.put("layout/activity_e2_bind_equ_list_layout_0", com.galmelix.client.R.layout.activity_e2_bind_equ_list_layout);
      sKeys.put("layout/activity_e2_content_manager_0", com.galmelix.client.R.layout.activity_e2_content_manager);
      sKeys.put("layout/activity_e2_eye_protect_0", com.galmelix.client.R.layout.activity_e2_eye_protect);
      sKeys.put("layout/activity_my_device_mvvm_0", com.galmelix.client.R.layout.activity_my_device_mvvm);
      sKeys.put("layout/activity_order_detail_0", com.galmelix.client.R.layout.activity_order_detail);
      sKeys.put("layout/activity_order_detail_mvvm_0", com.galmelix.client.R.layout.activity_order_detail_mvvm);
      sKeys.put("layout/activity_order_list_mvvm_layout_0", com.galmelix.client.R.layout.activity_order_list_mvvm_layout);
      sKeys.put("layout/activity_picstory_pay_0", com.galmelix.client.R.layout.activity_picstory_pay);
      sKeys.put("layout/activity_recommendhis_0", com.galmelix.client.R.layout.activity_recommendhis);
      // activity_sell_order_info is the 51st key here, matching its internal id 51. The order of
      // these puts mirrors the outer table, though a HashMap does not depend on it.
      sKeys.put("layout/activity_sell_order_info_0", com.galmelix.client.R.layout.activity_sell_order_info);
      sKeys.put("layout/cms_dialog_bottom_select_layout_0", com.galmelix.client.R.layout.cms_dialog_bottom_select_layout);
      sKeys.put("layout/cms_dialog_change_phone_layout_0", com.galmelix.client.R.layout.cms_dialog_change_phone_layout);
      sKeys.put("layout/cms_dialog_container_0", com.galmelix.client.R.layout.cms_dialog_container);
      sKeys.put("layout/cms_dialog_device_operator_0", com.galmelix.client.R.layout.cms_dialog_device_operator);
      sKeys.put("layout/cms_dialog_multi_line_0", com.galmelix.client.R.layout.cms_dialog_multi_line);
      sKeys.put("layout/cms_dialog_notice_0", com.galmelix.client.R.layout.cms_dialog_notice);
      sKeys.put("layout/cms_dialog_pick_color_0", com.galmelix.client.R.layout.cms_dialog_pick_color);
      sKeys.put("layout/cms_dialog_previcy_0", com.galmelix.client.R.layout.cms_dialog_previcy);
      sKeys.put("layout/cms_dialog_rename_0", com.galmelix.client.R.layout.cms_dialog_rename);
      sKeys.put("layout/cms_search_edit_text_0", com.galmelix.client.R.layout.cms_search_edit_text);
      sKeys.put("layout/cms_search_history_view_0", com.galmelix.client.R.layout.cms_search_history_view);
      sKeys.put("layout/cms_simple_dialog_container_0", com.galmelix.client.R.layout.cms_simple_dialog_container);
      sKeys.put("layout/dialog_e2_app_install_confirm_0", com.galmelix.client.R.layout.dialog_e2_app_install_confirm);
      sKeys.put("layout/dialog_e2_content_delete_confirm_0", com.galmelix.client.R.layout.dialog_e2_content_delete_confirm);
      sKeys.put("layout/dialog_e2_device_not_bind_0", com.galmelix.client.R.layout.dialog_e2_device_not_bind);
      sKeys.put("layout/dialog_e2_device_offline_reason_0", com.galmelix.client.R.layout.dialog_e2_device_offline_reason);
      sKeys.put("layout/dialog_e2_device_parent_helper_0", com.galmelix.client.R.layout.dialog_e2_device_parent_helper);
      sKeys.put("layout/dialog_e2_device_switch_0", com.galmelix.client.R.layout.dialog_e2_device_switch);
      sKeys.put("layout/dialog_e2_share_screen_flow_error_0", com.galmelix.client.R.layout.dialog_e2_share_screen_flow_error);
      sKeys.put("layout/e2_bind_equ_list_item_layout_0", com.galmelix.client.R.layout.e2_bind_equ_list_item_layout);
      sKeys.put("layout/empty_device_layout_0", com.galmelix.client.R.layout.empty_device_layout);
      sKeys.put("layout/empty_msg_layout_0", com.galmelix.client.R.layout.empty_msg_layout);
      sKeys.put("layout/fragment_art_product_detail_0", com.galmelix.client.R.layout.fragment_art_product_detail);
      sKeys.put("layout/fragment_cms_device_0", com.galmelix.client.R.layout.fragment_cms_device);
      sKeys.put("layout/fragment_cms_device_group_0", com.galmelix.client.R.layout.fragment_cms_device_group);
      sKeys.put("layout/fragment_cms_home_0", com.galmelix.client.R.layout.fragment_cms_home);
      sKeys.put("layout/fragment_cms_mine_0", com.galmelix.client.R.layout.fragment_cms_mine);
      sKeys.put("layout/fragment_cms_program_0", com.galmelix.client.R.layout.fragment_cms_program);
      sKeys.put("layout/fragment_cms_publish_notice_0", com.galmelix.client.R.layout.fragment_cms_publish_notice);
      sKeys.put("layout/fragment_cms_publish_pic_0", com.galmelix.client.R.layout.fragment_cms_publish_pic);
      sKeys.put("layout/fragment_cms_simple_list_0", com.galmelix.client.R.layout.fragment_cms_simple_list);
      sKeys.put("layout/fragment_e2_parent_manager_home_0", com.galmelix.client.R.layout.fragment_e2_parent_manager_home);
      sKeys.put("layout/fragment_home_0", com.galmelix.client.R.layout.fragment_home);
      sKeys.put("layout/fragment_home_mall_mvvm_0", com.galmelix.client.R.layout.fragment_home_mall_mvvm);
      sKeys.put("layout/fragment_myorderlist_mvvm_0", com.galmelix.client.R.layout.fragment_myorderlist_mvvm);
      sKeys.put("layout/fragment_order_detail_buyer_contract_0", com.galmelix.client.R.layout.fragment_order_detail_buyer_contract);
      sKeys.put("layout/fragment_order_detail_buyer_normal_0", com.galmelix.client.R.layout.fragment_order_detail_buyer_normal);
      sKeys.put("layout/fragment_order_detail_seller_0", com.galmelix.client.R.layout.fragment_order_detail_seller);
      sKeys.put("layout/igallery_base_top_bar_layout_mvvm_0", com.galmelix.client.R.layout.igallery_base_top_bar_layout_mvvm);
      sKeys.put("layout/igallery_order_top_bar_layout_mvvm_0", com.galmelix.client.R.layout.igallery_order_top_bar_layout_mvvm);
      sKeys.put("layout/item_appreciate_holder_0", com.galmelix.client.R.layout.item_appreciate_holder);
      sKeys.put("layout/item_art_holder_0", com.galmelix.client.R.layout.item_art_holder);
      sKeys.put("layout/item_cms_color_0", com.galmelix.client.R.layout.item_cms_color);
      sKeys.put("layout/item_cms_device_0", com.galmelix.client.R.layout.item_cms_device);
      sKeys.put("layout/item_cms_device_group_0", com.galmelix.client.R.layout.item_cms_device_group);
      sKeys.put("layout/item_cms_device_screen_shot_0", com.galmelix.client.R.layout.item_cms_device_screen_shot);
      sKeys.put("layout/item_cms_msg_list_item_0", com.galmelix.client.R.layout.item_cms_msg_list_item);
      sKeys.put("layout/item_cms_pick_media_0", com.galmelix.client.R.layout.item_cms_pick_media);
      sKeys.put("layout/item_cms_place_media_0", com.galmelix.client.R.layout.item_cms_place_media);
      // Each tag-to-id pair must agree with the helper literal of the same layout. If this key
      // were spelled differently, getLayoutId would return 0 for the accepted tag, while
      // getDataBinder would still build the binding from the resource id.
      sKeys.put("layout/item_cms_plan_0", com.galmelix.client.R.layout.item_cms_plan);
      sKeys.put("layout/item_cms_plan_device_info_0", com.galmelix.client.R.layout.item_cms_plan_device_info);
      sKeys.put("layout/item_cms_program_0", com.galmelix.client.R.layout.item_cms_program);
      sKeys.put("layout/item_cms_select_media_0", com.galmelix.client.R.layout.item_cms_select_media);
      sKeys.put("layout/item_cms_weekday_0", com.galmelix.client.R.layout.item_cms_weekday);
      sKeys.put("layout/item_e2_content_info_0", com.galmelix.client.R.layout.item_e2_content_info);
      sKeys.put("layout/item_e2_eye_prompt_image_0", com.galmelix.client.R.layout.item_e2_eye_prompt_image);
      sKeys.put("layout/item_feature_holder_0", com.galmelix.client.R.layout.item_feature_holder);
      sKeys.put("layout/item_list_app_0", com.galmelix.client.R.layout.item_list_app);
      sKeys.put("layout/item_recomendhis_0", com.galmelix.client.R.layout.item_recomendhis);
      sKeys.put("layout/item_recyclerview_gif_0", com.galmelix.client.R.layout.item_recyclerview_gif);
      sKeys.put("layout/item_screenshot_history_0", com.galmelix.client.R.layout.item_screenshot_history);
      sKeys.put("layout/item_use_history_0", com.galmelix.client.R.layout.item_use_history);
      sKeys.put("layout/layout_upload_floating_view_0", com.galmelix.client.R.layout.layout_upload_floating_view);
      sKeys.put("layout/my_fans_list_layout_mvvm_0", com.galmelix.client.R.layout.my_fans_list_layout_mvvm);
      sKeys.put("layout/order_detail_contract_pay_view_0", com.galmelix.client.R.layout.order_detail_contract_pay_view);
      sKeys.put("layout/order_detail_contract_status_broken_buyer_view_0", com.galmelix.client.R.layout.order_detail_contract_status_broken_buyer_view);
      sKeys.put("layout/order_detail_contract_status_going_buyer_view_0", com.galmelix.client.R.layout.order_detail_contract_status_going_buyer_view);
      sKeys.put("layout/order_detail_contract_status_going_seller_view_0", com.galmelix.client.R.layout.order_detail_contract_status_going_seller_view);
      sKeys.put("layout/order_detail_deposit_status_view_0", com.galmelix.client.R.layout.order_detail_deposit_status_view);
      sKeys.put("layout/order_detail_express_bottom_view_0", com.galmelix.client.R.layout.order_detail_express_bottom_view);
      sKeys.put("layout/order_detail_express_view_0", com.galmelix.client.R.layout.order_detail_express_view);
      sKeys.put("layout/order_detail_goods_info_view_0", com.galmelix.client.R.layout.order_detail_goods_info_view);
      sKeys.put("layout/order_detail_goods_mark_view_0", com.galmelix.client.R.layout.order_detail_goods_mark_view);
      sKeys.put("layout/order_detail_order_info_view_0", com.galmelix.client.R.layout.order_detail_order_info_view);
      sKeys.put("layout/order_detail_refund_view_0", com.galmelix.client.R.layout.order_detail_refund_view);
      sKeys.put("layout/order_detail_status_view_0", com.galmelix.client.R.layout.order_detail_status_view);
      // Last of the 128 pairs. A layout added elsewhere but not here would still be built by
      // getDataBinder, while getLayoutId returned 0 for its tag.
      sKeys.put("layout/order_detail_user_mark_0", com.galmelix.client.R.layout.order_detail_user_mark);
    }
  }
}
