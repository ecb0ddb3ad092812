/*
 * Lets the user choose the aspect mode of a free-layout stitch page. It reads a starting mode and
 * template from the launching intent and fills the FreeView with the bitmaps held in StitchMemory.
 * It lays those bitmaps out again each time the bottom bar reports a new mode. Confirm, cancel and
 * back all finish the screen and return the last chosen mode in the result intent, with RESULT_OK
 * only for confirm.
 */
package com.galmelix.hzx.pesdk.ui.picstitch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.galmelix.hzx.pesdk.R;
import com.galmelix.hzx.pesdk.core.StitchMemory;
import com.galmelix.hzx.pesdk.navigator.StitchComponent;
import com.galmelix.hzx.pesdk.view.stitchview.FreeView;
import com.galmelix.hzx.pesdk.view.stitchview.aspectlayout.BottomAspectLayout;

public class FreeAspectActivity extends Activity implements BottomAspectLayout.AspectListener {

    private BottomAspectLayout mBottomLayout;
    private FreeView mFreeView;
    private FreeView.Mode mMode;
    private float template[][];

    /**
     * Starts this screen for a result under FREE_ASPECT_REQUEST; the caller's onActivityResult
     * receives the mode under the same "mode" key.
     */
    public static void launchFreeAspectActivity(Activity activity,FreeView.Mode mode,float[][] template) {
        Intent intent = new Intent(activity, FreeAspectActivity.class);
        intent.putExtra("mode", mode);
        intent.putExtra("template",template);
        activity.startActivityForResult(intent, StitchComponent.FREE_ASPECT_REQUEST);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_aspect);
        mBottomLayout = (BottomAspectLayout) findViewById(R.id.bottom_layout);
        mFreeView = (FreeView) findViewById(R.id.freeView);
        mBottomLayout.setAspectListener(this);
        mBottomLayout.show();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            mMode = (FreeView.Mode) intent.getSerializableExtra("mode");
            // Without these extras, both fields stay null and are passed on as they are.
            template = (float[][]) intent.getSerializableExtra("template");
        }
        mBottomLayout.setAspectInitMode(mMode);
        // Defers page setup to the view's message queue, so it runs after onCreate returns rather
        // than during creation.
        mFreeView.post(new Runnable() {
            @Override
            public void run() {
                mFreeView.initWithNewPage(StitchMemory.getFreeBitmaps(),mMode,template);
            }
        });
    }

    @Override
    public void onAspectChanged(FreeView.Mode mode) {
        mMode = mode;
        mFreeView.changeAspect(mode,StitchMemory.getFreeBitmaps());
    }

    @Override
    public void onConfirm() {
        goBack(true);
    }

    @Override
    public void onCancel() {
        goBack(false);
    }

    @Override
    public void onBackPressed() {
        goBack(false);
    }

    private void goBack(boolean isOk){
        Intent intent = getIntent();
        intent.putExtra("mode",mMode);
        if(isOk){
            setResult(Activity.RESULT_OK,intent);
        }else {
            setResult(Activity.RESULT_CANCELED,intent);
        }
        finish();
    }
}
