/*
 * Lets the user report an item: it reads an id and a report type from the launching Intent,
 * fetches the report reasons from the server, and shows each reason as a tappable row with a radio
 * image inside topic_report_group. When the list arrives the first row is preselected. Tapping a
 * row clears every radio image, marks the tapped one and stores that row's tag as the chosen
 * reason id. The confirm button sends the reason id, the item id, the typed text and the report
 * type to the server, and the screen closes once the server accepts the report. A reason and some
 * text are both required before any request is made.
 */
package com.galmelix.client.ui.circle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.IGalleryTopicReportItemListBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.login.AccuseTpoicItemRequestApi;
import com.galmelix.client.httpApi.login.GetTopicReportItemListApi;
import com.galmelix.client.response.IGalleryPublicDataBean;
import com.galmelix.client.util.HandleExceptionUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;

import java.util.ArrayList;

/**
 * 主题圈--帖子举报
 */

public class TopicReportActivity extends IGalleryBaseActivity {


    /**
     * Report type codes carried by the reportType extra and sent to the server as their decimal
     * string; the activity itself never branches on them.
     */
    public final static int REPORT_TYPE_TOPIC = 0;//帖子
    public final static int REPORT_TYPE_COMMENT_WORK = 1;//帖子评论--作品
    public final static int REPORT_TYPE_COMMENT_DRAW = 2;//帖子评论-展览
    public final static int REPORT_TYPE_COMMENT_TOPIC = 3;//帖子评论-帖子
    public final static int REPORT_TYPE_COMMENT_ACTIVE = 4;//帖子评论-活动
    public final static int REPORT_TYPE_COMMENT_ARTICLE = 5;//帖子评论- 美图志
    public final static int REPORT_TYPE_COMMENT_MUSEUM = 6;//博物馆评论
    public final static int REPORT_TYPE_COMMENT_VIDEO = 7;//视频评论
    public final static int REPORT_TYPE_PRIVATE_MSG = 8;//私信

    /**
     * 启动器
     */
    public static void startActivity(Activity activity, String coId) {
        // Launches without a reportType extra, so initViews falls back to 0, which is
        // REPORT_TYPE_TOPIC.
        Intent intent = new Intent(activity, TopicReportActivity.class);
        intent.putExtra("co_id", coId);
        activity.startActivity(intent);
    }

    /**
     * 启动器
     */
    public static void startActivity(Context activity, String coId, int reportType) {
        // Same extras as the starter above, plus reportType, which is forwarded unchanged to the
        // report request.
        Intent intent = new Intent(activity, TopicReportActivity.class);
        intent.putExtra("co_id", coId);
        intent.putExtra("reportType", reportType);
        activity.startActivity(intent);
    }

    /**
     * Id of the reported item, read from the co_id extra and passed as-is to the report request.
     */
    private String mCo_id;
    private LinearLayout mChooseLl;
    private EditText etReport;
    /**
     * Selected reason id. It stays empty until the list loads or a row is tapped, and circleReport
     * refuses to send while it is empty.
     */
    private String mReasonTextId  = "";
    /**
     * Overwritten in initViews from the Intent, defaulting to 0.
     */
    private int reportType = REPORT_TYPE_TOPIC;

    /**
     * Dispatches clicks: the right title button submits and the left one closes. Any other view is
     * treated as a reason row built by addRadioBt, whose tag holds the reason id.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == btnRightText) {
            circleReport();
        } else if (v == btnLeft) {
            finish();
        } else {
            // Clears every radio image first so that only the tapped row ends up marked.
            reset();
            ImageView cbtn = (ImageView) v.findViewById(R.id.radioBtn);
            // The tag was set in addRadioBt from getTypeId, so the selection follows the tapped
            // row.
            mReasonTextId = (String) v.getTag();
            cbtn.setImageResource(R.mipmap.rbtn_select_true);
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_topic_report;
    }

    @Override
    protected void initContentView() {
        // initViews runs first so that mChooseLl exists before the reason list can be rendered
        // into it.
        initViews();
        initReportData();
    }

    @Override
    protected void setContentListener() {

    }

    protected void initViews() {
        tvTitle.setText(R.string.report_label);
        mCo_id = getIntent().getStringExtra("co_id");
        // Defaults to 0 (REPORT_TYPE_TOPIC) when the activity is launched through the one-argument
        // starter.
        reportType = getIntent().getIntExtra("reportType", 0);
        etReport = (EditText) findViewById(R.id.et_topic_report_text);
        btnRightText.setVisibility(View.VISIBLE);
        btnRightText.setText(R.string.jpush_ok_txt);
        btnRightText.setOnClickListener(this);
        mChooseLl = (LinearLayout) findViewById(R.id.topic_report_group);
    }

    private void initReportData() {
        getReportList();
    }

    /**
     * 添加单选项
     */
    private void addRadioBt(ArrayList<IGalleryTopicReportItemListBean.IGalleryTopicReportItemData> reports) {
        // Does nothing when the list is null or empty, which leaves the existing rows and
        // mReasonTextId untouched; otherwise it replaces all rows.
        if (reports != null && reports.size() > 0 && null != mChooseLl) {
            mChooseLl.removeAllViews();
            for (int i = 0; i < reports.size(); i++) {
                LayoutInflater inflater = LayoutInflater.from(this);
                View view = inflater.inflate(R.layout.list_item_report, null);
                ImageView cbtn = (ImageView) view.findViewById(R.id.radioBtn);
                TextView mTextView = (TextView) view.findViewById(R.id.ftv_title_content);
                mTextView.setText(reports.get(i).getTypeName());
                view.setTag(reports.get(i).getTypeId());
                // Preselects the first reason so a report can be sent without tapping a row. For
                // example, with three reasons row 0 is marked and its id stored, and rows 1 and 2
                // show the unselected image.
                if(i==0){
                    mReasonTextId = reports.get(i).getTypeId();
                    cbtn.setImageResource(R.mipmap.rbtn_select_true);
                }else{
                    cbtn.setImageResource(R.mipmap.rbtn_select_false);
                }
                // The rows share the activity's onClick, which routes them to its selection
                // branch.
                view.setOnClickListener(this);
                mChooseLl.addView(view);
            }
        }
    }

    /**
     * 获取举报列表
     */
    private void getReportList() {
        // The blocking dialog stays up until a callback hides it.
        showDialogNotCanDismiss("");
        GetTopicReportItemListApi api = new GetTopicReportItemListApi();
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<IGalleryTopicReportItemListBean>>() {

            @Override
            public void onSuccess(GalleryBaseModel<IGalleryTopicReportItemListBean> obj, String msg) {
                hideDialog();
                addRadioBt(obj.getData().getReports());
            }

            @Override
            public void onError(Throwable ex) {
                handleException(ex);
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryTopicReportItemListBean> result, String msg) {
                // On a failed reply the dialog is hidden and no rows are added, so mReasonTextId
                // stays empty and submission is blocked.
                hideDialog();
            }
        });
    }

    private void circleReport() {
        // The reason is checked before the text. Each failing check shows its own toast and
        // returns without sending anything.
        if (TextUtils.isEmpty(mReasonTextId)) {
            showToast(getString(R.string.no_report_type));
            return;
        }
        String reportText = etReport.getText().toString();
        // Only null or zero-length text is rejected; text made only of spaces passes.
        if (TextUtils.isEmpty(reportText)) {
            showToast(getString(R.string.no_report_content));
            return;
        }
        showDialogNotCanDismiss("");
        // reportType travels as its decimal string; for example, REPORT_TYPE_COMMENT_VIDEO becomes
        // "7".
        AccuseTpoicItemRequestApi api = new AccuseTpoicItemRequestApi(mReasonTextId, mCo_id, reportText, String.valueOf(reportType));
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<IGalleryPublicDataBean>>() {

            @Override
            public void onSuccess(GalleryBaseModel<IGalleryPublicDataBean> obj, String msg) {
                hideDialog();
                showToast(getString(R.string.reprot_success_tips));
                // The screen closes only after the server accepts the report; on failure the user
                // stays and can retry.
                finish();
            }

            @Override
            public void onError(Throwable ex) {
                handleException(ex);
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryPublicDataBean> obj, String msg) {
                hideDialog();
                // Failure details are taken from the response header.
                HandleExceptionUtil.handleException(obj.getResHeader(), TopicReportActivity.this);
            }
        });
    }

    /**
     * 恢复默认选项
     */
    private void reset() {
        // Walks every child of the row container, expecting each to contain a radioBtn view, and
        // sets it to the unselected image.
        if (null != mChooseLl) {
            for (int i = 0; i < mChooseLl.getChildCount(); i++) {
                ImageView cbtn = (ImageView) mChooseLl.getChildAt(i).findViewById(R.id.radioBtn);
                cbtn.setImageResource(R.mipmap.rbtn_select_false);
            }
        }
    }
}
