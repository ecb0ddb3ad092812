/*
 * Search home for the art knowledge graph. On creation it starts two independent requests: one
 * fills the tag ball, and the other fills six hot-tag labels and a coloured statistics line. The
 * search box asks for suggestions on every non-empty edit and shows them in a list. An explicit
 * search, from the send key, the Enter key or the search icon, opens ArtRelationActivity for the
 * first suggestion. If no suggestions are held yet, it first fetches them with needJump set.
 * hotTagResponse links initHotTag to jump, and the tips adapter's list links the typing path to
 * clickSearch.
 */
package com.galmelix.client.art.view.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.art.adapter.SmartSearchTipsAdapter;
import com.galmelix.client.art.adapter.TextTagsAdapter;
import com.galmelix.client.art.model.ArtAtlasBallBean;
import com.galmelix.client.art.model.ArtAtlasBottomInfoBean;
import com.galmelix.client.art.model.ArtAtlasHotTagResponse;
import com.galmelix.client.art.model.ArtAtlasSmartSearchBean;
import com.galmelix.client.art.model.ArtAtlasSmartSearchResponse;
import com.galmelix.client.base.BaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.art.art.GetArtAtlasBallInfoApi;
import com.galmelix.client.httpApi.art.art.GetArtAtlasHotTagInfoApi;
import com.galmelix.client.httpApi.art.art.GetArtAtlasSmartSearchApi;
import com.galmelix.client.thirdparty.view.EditTextClearAble;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.PubDialogUtil;
import com.galmelix.client.util.statusbar.StatusBarHelper;
import com.galmelix.client.view.tag.ArtAtlasCircleView;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 艺术知识图谱首页
 */
public class ArtAtlasHomeActivity extends BaseActivity implements View.OnClickListener {

    //标签
    private List<TextView> tagTvList;
    private ArtAtlasCircleView ballView;
    private ImageView tagImgOne;
    /**
     * The six tag views are also put into tagTvList in this order, so index i shows hot-search
     * entry i and matches the index onClick passes to jump.
     */
    private TextView tagTvOne, tagTvTwo, tagTvThree, tagTvFour, tagTvFive, tagTvSix, descTv;
    private View divider;
    private RecyclerView recyclerView;
    private EditTextClearAble inputEdt;
    /**
     * Replaced on each showAlertDialog call. The confirm listener reads this field when it runs,
     * so it dismisses whichever dialog is stored there at that moment.
     */
    private PubDialogUtil dialog;
    private TextTagsAdapter adapter;
    private SmartSearchTipsAdapter smartSearchTipsAdapter;
    /**
     * Null until the hot-tag request succeeds. Tag views only get click listeners in initHotTag,
     * which runs after this is set.
     */
    private ArtAtlasHotTagResponse hotTagResponse;

    /**
     * Starts this screen with an explicit intent that carries no extras.
     */
    public static void launch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ArtAtlasHomeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_art_atlas);
        StatusBarHelper.setImmersible(this);
        StatusBarHelper.setStatusBarDarkMode(this);
        initView();
    }

    @Override
    public String getTrackingTitle() {
        return "艺术知识图谱";
    }

    protected void initView() {
        // The status bar is made immersible in onCreate, so this placeholder is given the status
        // bar's height to keep the content below it.
        View statusView = findViewById(R.id.statusView);
        ViewGroup.LayoutParams statusParams = statusView.getLayoutParams();
        statusParams.height = ScreenUtil.getStatusBarHeight(this);
        statusView.setLayoutParams(statusParams);
        tagTvList = new ArrayList<>();
        tagImgOne = findViewById(R.id.tagImgOne);
        tagTvOne = findViewById(R.id.tagOneTv);
        tagTvTwo = findViewById(R.id.tagTwoTv);
        tagTvThree = findViewById(R.id.tagThreeTv);
        tagTvFour = findViewById(R.id.tagFourTv);
        tagTvFive = findViewById(R.id.tagFiveTv);
        tagTvSix = findViewById(R.id.tagSixTv);
        descTv = findViewById(R.id.descTv);
        tagTvList.add(tagTvOne);
        tagTvList.add(tagTvTwo);
        tagTvList.add(tagTvThree);
        tagTvList.add(tagTvFour);
        tagTvList.add(tagTvFive);
        tagTvList.add(tagTvSix);
        divider = findViewById(R.id.divider);
        //球
        ballView = findViewById(R.id.tagCloud);
        //智能联想列表
        recyclerView = findViewById(R.id.smartRecyclerView);
        // Vertical list for suggestions; it stays hidden until a typed query returns entities.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        smartSearchTipsAdapter = new SmartSearchTipsAdapter(this);
        recyclerView.setAdapter(smartSearchTipsAdapter);
        //搜索输入框
        inputEdt = findViewById(R.id.inputEdt);
        //监听
        inputEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit that leaves text sends its own suggestion request. Clearing the box
                // empties and hides the list straight away, without a request.
                String inputText = s.toString();
                if (TextUtils.isEmpty(inputText)) {
                    smartSearchTipsAdapter.clearList();
                    smartSearchTipsAdapter.notifyDataSetChanged();
                    recyclerView.setVisibility(View.GONE);
                } else {
                    //获取智能联想数据
                    getSmartInput(inputText, false);
                }

            }
        });
        //事件监听
        inputEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_ACTION_SEND comes with a null event, while a hardware Enter is matched only
                // on key down, so one press searches once. Returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEND ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    clickSearch();
                    return true;
                }
                return false;
            }
        });
        //点击事件
        findViewById(R.id.searchImg).setOnClickListener(this);
        findViewById(R.id.backImg).setOnClickListener(this);
        // Both requests start at once without waiting for each other; each one fills its own part
        // of the screen.
        getBallInfo();
        getHotTagInfo();
    }

    //获取标签数据
    private void getBallInfo() {
        // Only this request shows the loading dialog, and onAfter hides it, so the hot-tag request
        // runs without one.
        showDialog();
        GetArtAtlasBallInfoApi api = new GetArtAtlasBallInfoApi();
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<List<ArtAtlasBallBean>>>() {
            @Override
            public void onSuccess(GalleryBaseModel<List<ArtAtlasBallBean>> response, String msg) {
                initBall(response.getData());
            }

            @Override
            public void onError(Throwable error) {
                HandleExceptionUtil.handleException(error, ArtAtlasHomeActivity.this);
            }

            @Override
            public void onFailed(GalleryBaseModel<List<ArtAtlasBallBean>> response, String msg) {
                // A failed response is reported through its header, while a thrown error is
                // reported in onError.
                HandleExceptionUtil.handleException(response.getResHeader(), ArtAtlasHomeActivity.this);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                hideDialog();
            }
        });
    }

    private void initBall(List<ArtAtlasBallBean> ballBeans) {
        // An empty or null list leaves the ball without an adapter instead of showing an empty
        // one.
        if (ballBeans == null || ballBeans.size() == 0) {
            return;
        }
        adapter = new TextTagsAdapter(ballBeans);
        ballView.setAdapter(adapter);
    }

    //获取热门标签数据
    private void getHotTagInfo() {
        GetArtAtlasHotTagInfoApi api = new GetArtAtlasHotTagInfoApi();
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<ArtAtlasHotTagResponse>>() {
            @Override
            public void onSuccess(GalleryBaseModel<ArtAtlasHotTagResponse> response, String msg) {
                // Stored for later jump calls. The next line reads getStatistics from this data
                // without a null check.
                hotTagResponse = response.getData();
                ArtAtlasBottomInfoBean bottomInfoBean = hotTagResponse.getStatistics();
                if (bottomInfoBean == null) {
                    descTv.setVisibility(View.GONE);
                } else {
                    String paintingCount = bottomInfoBean.getPaintingCount();
                    String artistCount = bottomInfoBean.getArtistCount();
                    String addressCount = bottomInfoBean.getAddressCount();
                    // Builds the line as HTML: "当前" in white, then each non-empty count in #1299b6
                    // followed by "+" and its white label. For example, painting count "1000",
                    // artist count "200" and an empty address count give "当前1000+画作，200+艺术家，",
                    // with the institution part left out.
                    StringBuffer buffer = new StringBuffer();
                    buffer.append("<font color='#FFFFFF'>当前</font>");
                    if (!TextUtils.isEmpty(paintingCount)) {
                        buffer.append("<font color='#1299b6'>");
                        buffer.append(paintingCount);
                        buffer.append("+</font><font color='#FFFFFF'>画作，</font>");
                    }
                    if (!TextUtils.isEmpty(artistCount)) {
                        buffer.append("<font color='#1299b6'>");
                        buffer.append(artistCount);
                        buffer.append("+</font><font color='#FFFFFF'>艺术家，</font>");
                    }
                    if (!TextUtils.isEmpty(addressCount)) {
                        buffer.append("<font color='#1299b6'>");
                        buffer.append(addressCount);
                        buffer.append("+</font><font color='#FFFFFF'>艺术机构</font>");
                    }
                    descTv.setText(Html.fromHtml(buffer.toString()));
                    descTv.setVisibility(View.VISIBLE);
                }
                // Runs whether or not statistics were present, so the hot tags do not depend on
                // the description line.
                initHotTag();
            }

            @Override
            public void onError(Throwable error) {
                HandleExceptionUtil.handleException(error, ArtAtlasHomeActivity.this);
            }

            @Override
            public void onFailed(GalleryBaseModel<ArtAtlasHotTagResponse> response, String msg) {
                HandleExceptionUtil.handleException(response.getResHeader(), ArtAtlasHomeActivity.this);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }
        });
    }

    //初始化标签
    private void initHotTag() {
        // With no hot-search entries it returns before changing any tag, divider or image
        // visibility.
        if (hotTagResponse.getHotSearch() == null || hotTagResponse.getHotSearch().size() == 0) {
            return;
        }
        // Shows as many tags as there are entries, up to six. With 4 entries, tags 0–3 get
        // keywords and listeners and tags 4–5 are hidden; with 9 entries, only the first six are
        // used.
        int tagSize = Math.min(hotTagResponse.getHotSearch().size(), tagTvList.size());
        for (int i = 0; i < tagSize; i++) {
            tagTvList.get(i).setText(hotTagResponse.getHotSearch().get(i).getKeyword());
            tagTvList.get(i).setVisibility(View.VISIBLE);
            tagTvList.get(i).setOnClickListener(this);
        }
        for (int i = tagSize; i < tagTvList.size(); i++) {
            tagTvList.get(i).setVisibility(View.GONE);
        }
        divider.setVisibility(View.VISIBLE);
        tagImgOne.setVisibility(View.VISIBLE);
    }

    //获取智能联想数据
    private void getSmartInput(String text, boolean needJump) {
        // needJump is false while typing, where the result only fills the list, and true for an
        // explicit search, where the result opens a page or shows a tip.
        GetArtAtlasSmartSearchApi api = new GetArtAtlasSmartSearchApi(text);
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<ArtAtlasSmartSearchResponse>>() {
            @Override
            public void onSuccess(GalleryBaseModel<ArtAtlasSmartSearchResponse> response, String msg) {
                // A typed query's response that comes back after the box was cleared is dropped,
                // so the hidden list is not filled again. Explicit searches go ahead regardless of
                // the text.
                if (!needJump && TextUtils.isEmpty(inputEdt.getText())) {
                    return;
                }
                initSmartSearch(response.getData(), needJump);
            }

            @Override
            public void onError(Throwable error) {
                HandleExceptionUtil.handleException(error, ArtAtlasHomeActivity.this);
            }

            @Override
            public void onFailed(GalleryBaseModel<ArtAtlasSmartSearchResponse> response, String msg) {
                // Failures are silent while typing; only an explicit search tells the user the
                // search failed.
                if (needJump) {
                    showAlertDialog(getString(R.string.art_atlas_search_net_error_tips));
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }
        });
    }

    private void initSmartSearch(ArtAtlasSmartSearchResponse data, boolean needJump) {
        // It stops only when both the new response and the current tips list are empty. A typed
        // query with no entities but older tips still reaches the else branch, which replaces the
        // tips with the response's entities.
        if ((data.getEntities() == null || data.getEntities().size() == 0) &&
                (smartSearchTipsAdapter == null || smartSearchTipsAdapter.getItemList() == null || smartSearchTipsAdapter.getItemList().size() == 0)) {
            recyclerView.setVisibility(View.GONE);
            if (needJump) {
                showAlertDialog(getString(R.string.art_atlas_search_no_data_tips));
            }
            return;
        }
        // An explicit search opens the first response entity, or else the first entry of the tips
        // list. Typing replaces the tips with the new entities and shows the list.
        if (needJump) {
            ArtAtlasSmartSearchBean smartBean = (data.getEntities() != null && data.getEntities().size() != 0)
                    ? data.getEntities().get(0) : smartSearchTipsAdapter.getItemList().get(0);
            // The two trailing arguments are passed as empty strings here and in the other
            // ArtRelationActivity calls in this screen.
            ArtRelationActivity.launch(this, smartBean.getEntity(), smartBean.getPos(), "", "");
        } else {
            smartSearchTipsAdapter.clearList();
            smartSearchTipsAdapter.addItems(data.getEntities());
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Tag ids map to indexes 0–5, the same order as tagTvList, so tag four opens hot-search
        // entry 3.
        switch (v.getId()) {
            case R.id.searchImg://搜索
                clickSearch();
                break;
            case R.id.backImg://返回
                finish();
                break;
            case R.id.tagOneTv://标签一
                jump(0);
                break;
            case R.id.tagTwoTv://标签二
                jump(1);
                break;
            case R.id.tagThreeTv://标签三
                jump(2);
                break;
            case R.id.tagFourTv://标签四
                jump(3);
                break;
            case R.id.tagFiveTv://标签五
                jump(4);
                break;
            case R.id.tagSixTv://标签六
                jump(5);
                break;
            default:
                break;
        }
    }

    /**
     * Empty input shows the no-data tip. Otherwise, existing tips are used directly with no
     * request. For example, if search is pressed before the first typed response arrives, the list
     * is empty, so a needJump request either opens its first entity or shows the no-data tip.
     */
    private void clickSearch() {
        String inputText = inputEdt.getText().toString();
        if (TextUtils.isEmpty(inputText)) {
            showAlertDialog(getString(R.string.art_atlas_search_no_data_tips));
        } else {
            hideSoftKeyBoard(inputEdt);
            if (smartSearchTipsAdapter != null && smartSearchTipsAdapter.getItemList() != null && smartSearchTipsAdapter.getItemList().size() != 0) {
                ArtAtlasSmartSearchBean smartBean = smartSearchTipsAdapter.getItemList().get(0);
                ArtRelationActivity.launch(this, smartBean.getEntity(), smartBean.getPos(), "", "");
            } else {
                getSmartInput(inputText, true);
            }
        }
    }

    private void jump(int position) {
        // Also guards against a null response or an index past the entry list. Hot tags open by
        // keyword and dateType instead of entity and pos.
        if (hotTagResponse != null && hotTagResponse.getHotSearch() != null && position < hotTagResponse.getHotSearch().size()) {
            ArtAtlasBallBean ballBean = hotTagResponse.getHotSearch().get(position);
            ArtRelationActivity.launch(this, ballBean.getKeyword(), ballBean.getDateType(), "", "");
        }
    }

    //提示弹框
    private void showAlertDialog(String tips) {
        // A new dialog is built on every call, and this field is overwritten with it.
        dialog = new PubDialogUtil(this, 0.8f, false);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_art_atlas_tips, null);
        view.findViewById(R.id.confirmTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView tipsTv = view.findViewById(R.id.tipsTv);
        tipsTv.setText(tips);
        dialog.showDialog(view);
    }

    @Override
    protected void onDestroy() {
        // Only delegates, so responses that arrive after the screen closes are not cancelled here.
        super.onDestroy();
    }
}
