/*
 * Edits a list of free-text tags, starting from the list passed in under "tagsList", and shows
 * each tag as a chip in a FlowLayout. Typed text is appended through worksTagTv while fewer than 4
 * tags exist. Tapping a chip marks it and shows its delete icon, and deleting removes that text
 * from the list and rebuilds every chip. The confirm button posts the list as "tagslistbean" on
 * the default EventBus unless it holds more than 4 entries. tvList and imgList hold each chip's
 * text view and delete icon at matching indices so both can be reset together.
 */
package com.galmelix.client.ui.works;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.bean.eventbean.UploadWorksEventBusBean;
import com.galmelix.client.view.flowView.FlowLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class WorksUploadTagsActivity extends IGalleryBaseActivity {

    private EditText uploadWorksTags;
    private TextView worksTagTv;
    private FlowLayout worksTypeFlowView;
    private ArrayList<String> tagsSelectedList;
    /**
     * Kept index-aligned with imgList: entries are always added in pairs and cleared together.
     */
    private ArrayList<TextView> tvList;

    private ArrayList<ImageView> imgList;


    public static void launch(Activity mActivity, ArrayList<String> list) {
        Intent calendar = new Intent(mActivity, WorksUploadTagsActivity.class);
        calendar.putStringArrayListExtra("tagsList", list);
        mActivity.startActivity(calendar);
    }

    @Override
    protected void initContentView() {
        tvTitle.setText(R.string.label_tags);
        tagsSelectedList = getIntent().getStringArrayListExtra("tagsList");
        // A missing extra becomes an empty list, so later size() and add() calls never see null.
        if(tagsSelectedList == null){
            tagsSelectedList = new ArrayList<>();
        }
        btnRightText.setVisibility(View.VISIBLE);
        btnRightText.setText(R.string.sure);
        btnRightText.setOnClickListener(this);
        uploadWorksTags = findViewById(R.id.upload_works_tags);
        worksTagTv = findViewById(R.id.works_tag_tv);
        worksTypeFlowView = findViewById(R.id.works_type_flow_view);
        worksTagTv.setOnClickListener(this);
        tvList = new ArrayList<>();
        imgList = new ArrayList<>();
        initView();
    }

    @Override
    protected void setContentListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideSoftKeyBoard(uploadWorksTags);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v == btnRightText){
            hideSoftKeyBoard(uploadWorksTags);
            // Adding is refused at 4, so only a longer incoming list can land here. For example, 5
            // passed-in tags must be cut to 4 by deleting before confirm succeeds.
            if(tagsSelectedList.size() > 4){
                showToast(getString(R.string.tag_max_limit));
            }else {
                UploadWorksEventBusBean bean = new UploadWorksEventBusBean();
                bean.setTypeStatus("tagslistbean");
                bean.setTagsList(tagsSelectedList);
                EventBus.getDefault().post(bean);
                finish();
            }
        }
        else if(v == worksTagTv){
            String tagString = uploadWorksTags.getEditableText().toString();
            if(!TextUtils.isEmpty(tagString)){
                // With 3 tags a fourth is accepted; with 4 the add is refused and the typed text
                // stays in the field.
                if(tagsSelectedList.size() >= 4){
                    showToast(R.string.tag_max_limit);
                }else {
                    addTypesView(tagString, false);
                    // The input is cleared only after a successful add. Duplicate text is not
                    // checked, so the same tag can be added twice.
                    uploadWorksTags.setText("");
                }
            }else {
                showToast(getString(R.string.tag_empty));
            }

        }
    }

    private void initView() {

        // An empty list draws nothing, which after the last deletion leaves the already-cleared
        // flow view empty.
        if (tagsSelectedList != null && tagsSelectedList.size() > 0) {
            if(tvList == null){
                tvList = new ArrayList<>();
            }
            if(imgList == null){
                imgList = new ArrayList<>();
            }
            tvList.clear();
            imgList.clear();
            for (String type : tagsSelectedList) {
                addTypesView(type,true);
            }
        }
    }

    private void addTypesView(String tagTxt, boolean isInit) {
        // Rebuilt chips (isInit true) already exist in tagsSelectedList, so only newly typed tags
        // are appended, avoiding a double entry on every rebuild.
        if(!isInit){
            if(tagsSelectedList == null){
                tagsSelectedList = new ArrayList<>();
            }
            tagsSelectedList.add(tagTxt);
        }
        View view = LayoutInflater.from(mActivity).inflate(R.layout.upload_works_tags_item, null);
        view.setFocusable(false);
        TextView tvTypeName = view.findViewById(R.id.tv_type_name);
        ImageView delete_tag_iv =view.findViewById(R.id.delete_tag_iv);
        // A tag with empty text still gets a chip added below, but it is not tracked in tvList or
        // imgList and has no listeners.
        if (!TextUtils.isEmpty(tagTxt)) {
            tvTypeName.setText(tagTxt);
            tvTypeName.setTag(tagTxt);
            tvTypeName.setBackgroundResource(R.drawable.bg_white_blue_round);
            tvTypeName.setTextColor(getResources().getColor(R.color.c4));
            tvList.add(tvTypeName);
            imgList.add(delete_tag_iv);
            // The icon's visibility doubles as the chip's selected flag, which the click listener
            // reads.
            delete_tag_iv.setVisibility(View.INVISIBLE);
            tvTypeName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setNormal runs before showing this chip's icon, so at most one chip is
                    // marked at a time. Tapping the marked chip just resets all of them.
                    if(delete_tag_iv.getVisibility() == View.INVISIBLE){
                        setNormal();
                        delete_tag_iv.setVisibility(View.VISIBLE);
                        tvTypeName.setBackgroundResource(R.drawable.bg_white_green_round);
                        tvTypeName.setTextColor(getResources().getColor(R.color.green_009a1a));
                    }else {
                        setNormal();
                    }
                }
            });
            delete_tag_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(tagsSelectedList != null){
                        // remove(Object) drops only the first equal string, so with duplicate tags
                        // one copy disappears per delete.
                        tagsSelectedList.remove(tagTxt);
                    }
                    // The whole row is rebuilt from the list rather than removing one view. The
                    // lists are cleared first so new chips start again at index 0.
                    worksTypeFlowView.removeAllViews();
                    tvList.clear();
                    imgList.clear();
                    initView();
                }
            });
        }

        worksTypeFlowView.addView(view);
    }

    /**
     * 点击其他，恢复默认状态
     */
    private void setNormal() {
        // Relies on tvList and imgList having the same size and order; a mismatch would reset the
        // wrong icon or throw.
        for (int i = 0; i < tvList.size(); i++) {
            TextView tv = tvList.get(i);
            tv.setBackgroundResource(R.drawable.bg_white_blue_round);
            tv.setTextColor(getResources().getColor(R.color.c4));
            ImageView imageView = imgList.get(i);
            imageView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_tags_upload_works_layout;
    }

}
