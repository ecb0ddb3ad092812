/*
 * Lets the user choose how a schedule repeats, as every day, working days or weekends, and returns
 * the choice to the caller. launch starts the screen for a result with the current code under
 * "type". setHVVIew marks the matching row. A tap on any row passes its code to closeSet, which
 * writes it back under "type" and finishes with RESULT_OK.
 */
package com.galmelix.client.ui.equipment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;

/**
 * @describe 重复模式设置
 */

public class EquipmentRepeatTypeSetActivity extends IGalleryBaseActivity {

    private String type;
    /**
     * Repeat codes that are passed in, and returned, under the "type" extra.
     */
    public static final String TYPE_EVERY = "0";
    public static final String TYPE_WORK = "1";
    public static final String TYPE_WEEKEND = "2";

    private ImageView everyImg,workImg,weekendImg;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_equipment_repeat_set;
    }

    @Override
    protected void initContentView() {
        initViews();
    }

    @Override
    protected void setContentListener() {

    }

    private void initViews(){
        tvTitle.setText(R.string.common_string_repeat);
        type = getIntent().getStringExtra("type");
        findViewById(R.id.workLl).setOnClickListener(this);
        findViewById(R.id.weekendLl).setOnClickListener(this);
        findViewById(R.id.everyLl).setOnClickListener(this);
        everyImg = (ImageView) findViewById(R.id.everyImg);
        workImg = (ImageView) findViewById(R.id.workImg);
        weekendImg = (ImageView) findViewById(R.id.weekendImg);
        setHVVIew();
    }

    private void setHVVIew(){
        // A null or unknown code leaves the three check images as the layout defines them.
        if(TYPE_EVERY.equals(type)){
            everyImg.setVisibility(View.VISIBLE);
            workImg.setVisibility(View.GONE);
            weekendImg.setVisibility(View.GONE);
        }
        else if(TYPE_WEEKEND.equals(type)){
            everyImg.setVisibility(View.GONE);
            workImg.setVisibility(View.GONE);
            weekendImg.setVisibility(View.VISIBLE);
        }
        else if(TYPE_WORK.equals(type)){
            everyImg.setVisibility(View.GONE);
            workImg.setVisibility(View.VISIBLE);
            weekendImg.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.workLl:
                closeSet(TYPE_WORK);
                break;
            case R.id.weekendLl:
                closeSet(TYPE_WEEKEND);
                break;
            case R.id.everyLl:
                closeSet(TYPE_EVERY);
                break;
        }
    }

    private void closeSet(String type){
        // Reuses the launching intent as the result, with "type" overwritten by the chosen code.
        Intent intent = getIntent();
        intent.putExtra("type",type);
        setResult(RESULT_OK,intent);
        finish();
    }

    /**
     * Callers read the choice in onActivityResult under reqCode; leaving with back returns without
     * RESULT_OK.
     */
    public static void launch(Activity activity,String t,int reqCode){
        Intent intent = new Intent(activity,EquipmentRepeatTypeSetActivity.class);
        intent.putExtra("type",t);
        activity.startActivityForResult(intent,reqCode);
    }
}
