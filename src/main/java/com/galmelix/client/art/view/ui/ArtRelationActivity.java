/*
 * Shows a relation graph fetched from the server and lets the user drill into its nodes, keeping a
 * history of every level drawn so that Back can redraw the previous one. The query fields start
 * from the launch intent, are overwritten with the tapped node's fields on drill-down, and feed
 * GetArtRelationApi. Each successful result that has children is saved as JSON on infoList and
 * drawn through the handler after a 100 ms delay. Back pops one level, or finishes the activity
 * when only one level remains.
 */
package com.galmelix.client.art.view.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.art.model.RelationChildBean;
import com.galmelix.client.art.model.RelationResponse;
import com.galmelix.client.art.widget.ArtRelationViewT;
import com.galmelix.client.base.BaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.art.art.GetArtRelationApi;
import com.galmelix.client.ui.search.IGallerySearchExceptCommunityActivity;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.PubDialogUtil;
import com.galmelix.client.util.statusbar.StatusBarHelper;
import com.google.gson.Gson;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 艺术关系图谱
 */
public class ArtRelationActivity extends BaseActivity implements ArtRelationViewT.ItemClick, View.OnClickListener {
    private ArtRelationViewT relationView;
    /**
     * The level currently drawn. It is replaced on a fetch that returns children and on Back.
     */
    private RelationResponse info;
    /**
     * The query fields (keyword, queryType, orgType, orgKeyword) are sent with every request, and
     * goNext overwrites them before it fetches.
     */
    private String keyword;
    private String queryType;
    private String orgType;
    //所属关键词
    private String orgKeyword;
    private PubDialogUtil pubDialogUtil;
    /**
     * A history stack with one JSON snapshot per level drawn. The last entry is the level on
     * screen.
     */
    private List<String> infoList;
    /**
     * Holds the most recent info dialog. Its buttons dismiss whichever dialog this field refers to
     * when they are tapped.
     */
    private android.app.Dialog alertDialog;
    /**
     * Redraws the relation view from info on the main thread. Callers post to it with a 100 ms
     * delay after the view is set up or cleaned.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            relationView.init(info, ArtRelationActivity.this);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_art_relation);

        StatusBarHelper.setImmersible(this);
        StatusBarHelper.setStatusBarDarkMode(this);
        View statusView = findViewById(R.id.statusView);
        ViewGroup.LayoutParams layoutParams = statusView.getLayoutParams();
        // The activity is immersive, so this spacer is sized to the status bar to keep the content
        // below it.
        layoutParams.height = ScreenUtil.getStatusBarHeight(this);
        statusView.setLayoutParams(layoutParams);
        relationView = findViewById(R.id.relationView);

        keyword = getIntent().getStringExtra("keyword");
        queryType = getIntent().getStringExtra("queryType");
        orgType = getIntent().getStringExtra("orgType");
        orgKeyword = getIntent().getStringExtra("orgKeyword");

        findViewById(R.id.homeImg).setOnClickListener(this);
        findViewById(R.id.backImg).setOnClickListener(this);
        infoList = new ArrayList<>();
        // Passes true because nothing has been drawn yet, so there is no view to clean.
        getRelationInfo(true);
    }

    private void getRelationInfo(final boolean isFirst) {
        // The loading dialog stays up until onAfter hides it.
        showDialog();
        GetArtRelationApi getArtRelationApi = new GetArtRelationApi(keyword, queryType, orgType, orgKeyword);
        HttpEngine.getInstance().doHttpRequest(getArtRelationApi, new HttpRequestListener<GalleryBaseModel<RelationResponse>>() {
            @Override
            public void onSuccess(GalleryBaseModel<RelationResponse> baseModel, String msg) {
                // Only a result with children replaces info, is pushed onto the history and drawn.
                RelationResponse result = baseModel.getData();
                if (result.getChildren() != null && result.getChildren().size() > 0) {
                    info = result;
                    if (!isFirst) {
                        relationView.clean();
                    }
                    Gson gson = new Gson();
                    // The level is stored as JSON so that resetUI can rebuild it with fromJson as
                    // a new object later.
                    String data = gson.toJson(info);
                    infoList.add(data);
                    // A result without children changes neither the view nor the history. The
                    // query fields, however, keep the values that goNext set.
                    handler.sendEmptyMessageDelayed(0, 100);
                }
            }

            @Override
            public void onError(Throwable e) {
                HandleExceptionUtil.handleException(e, ArtRelationActivity.this);
            }

            @Override
            public void onFailed(GalleryBaseModel<RelationResponse> baseModel, String msg) {
                HandleExceptionUtil.handleException(baseModel.getResHeader(), ArtRelationActivity.this);
            }

            public void onAfter() {
                super.onAfter();
                hideDialog();
            }
        });
    }

    public static void launch(Context context, String keyword, String queryType, String orgType, String orgKeyword) {
        Intent intent = new Intent();
        intent.setClass(context, ArtRelationActivity.class);
        intent.putExtra("keyword", keyword);
        intent.putExtra("queryType", queryType);
        intent.putExtra("orgType", orgType);
        intent.putExtra("orgKeyword", orgKeyword);
        context.startActivity(intent);
    }

    @Override
    public void click(RelationChildBean childBean) {
        // The id "10" is checked first, so a node with that id opens search even when its data
        // type is "4".
        if ("10".equals(childBean.getId())) {
            //全局搜索
            IGallerySearchExceptCommunityActivity.launch(this, info.getShowKeyWord());
        } else if ("4".equals(childBean.getDataType())) {
            //所属分类展示文本
            showInfoDialog(childBean);
        } else {
            // Every other node drills down one level using its own fields as the next query.
            goNext(childBean);
        }
    }

    private void goNext(RelationChildBean childBean) {
        // The view is cleared only once the next level comes back with children, so otherwise the
        // current level stays drawn.
        keyword = childBean.getShowKeyWord();
        queryType = childBean.getDataType();
        orgType = childBean.getOrgType();
        orgKeyword = childBean.getOrgKeyword();
        getRelationInfo(false);
    }

    /**
     * Precondition: infoList holds at least two entries, which goBack checks. For example, with
     * the stack [A, B, C] this reads B at index 1, removes C to leave [A, B], and then redraws B.
     */
    private void resetUI() {
        //显示上一级
        String data = infoList.get(infoList.size() - 2);
        Gson gson = new Gson();
        info = gson.fromJson(data, RelationResponse.class);
        infoList.remove(infoList.size() - 1);
        // The view is cleaned before the delayed redraw, so the old level does not stay under the
        // new one.
        relationView.clean();
        handler.sendEmptyMessageDelayed(0, 100);
    }

    /**
     * 返回上一步
     */
    private void goBack() {
        // With a single entry only the first level is on screen, so Back closes the activity
        // instead.
        if (infoList != null && infoList.size() > 1) {
            resetUI();
        } else {
            finish();
        }
    }

    private void showInfoDialog(final RelationChildBean childBean) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_art_info, null);
        TextView titleTxt = view.findViewById(R.id.titleTxt);
        TextView conditionTxt = view.findViewById(R.id.conditionTxt);
        TextView emptyImg = view.findViewById(R.id.emptyImg);
        // When the text is empty, the dialog shows only the empty placeholder and hides the title
        // and the text.
        if (TextUtils.isEmpty(childBean.getText())) {
            titleTxt.setVisibility(View.GONE);
            conditionTxt.setVisibility(View.GONE);
            emptyImg.setVisibility(View.VISIBLE);
        } else {
            titleTxt.setVisibility(View.VISIBLE);
            conditionTxt.setVisibility(View.VISIBLE);
            emptyImg.setVisibility(View.GONE);
            titleTxt.setText(childBean.getShowKeyWord());
            conditionTxt.setText(childBean.getText());
            // The scrolling movement method lets long text scroll inside the fixed-height dialog.
            conditionTxt.setMovementMethod(ScrollingMovementMethod.getInstance());
        }

        view.findViewById(R.id.closeImg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        view.findViewById(R.id.moreImg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The "more" button dismisses the dialog and then drills into the node, the same
                // as a normal tap.
                alertDialog.dismiss();
                goNext(childBean);
            }
        });
        alertDialog = new android.app.Dialog(this, R.style.ActionSheetDialogStyle);
        alertDialog.setContentView(view);
        Window window = alertDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ScreenUtil.getScreenWidth(this);
        // The dialog spans the screen width, is 260 dp tall, and sits at the bottom of the screen
        // because the gravity is set to bottom.
        lp.height = ScreenUtil.dip2px(this, 260);
        lp.x = 0;
        lp.y = 0;
        window.setAttributes(lp);
        alertDialog.show();
    }

    public boolean onKeyDown(int keyCode, KeyEvent e) {
        // The Back key is consumed on ACTION_DOWN, so the system does not finish the activity
        // itself. goBack decides whether to pop a level or finish.
        if (keyCode == KeyEvent.KEYCODE_BACK && e.getAction() == KeyEvent.ACTION_DOWN) {
            goBack();
            return true;
        }
        // Every other key, and Back on any action other than ACTION_DOWN, falls through to the
        // default handling.
        return super.onKeyDown(keyCode, e);

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.backImg) {
            // The back icon follows the same path as the hardware Back key.
            goBack();

        } else if (i == R.id.homeImg) {
            // This opens ArtAtlasHomeActivity without finishing this activity.
            ArtAtlasHomeActivity.launch(this);
        }
    }
}
