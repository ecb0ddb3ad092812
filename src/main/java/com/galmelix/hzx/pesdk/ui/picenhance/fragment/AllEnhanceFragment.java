/*
 * Shows a horizontal list of seven adjustments and hands control to the single-adjustment fragment
 * when an entry is tapped. On a tap it records the list position on the host activity through
 * IActivityOperator, works out the seekbar start value, then swaps this fragment for the single
 * one. Cancel closes the activity without setting a result. Confirm returns the saved image path
 * and the applied adjustment beans, but only when an edit has been marked. initConfigBeforeLayout
 * casts the host activity, and initField depends on that cast having run.
 */
package com.galmelix.hzx.pesdk.ui.picenhance.fragment;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.hzx.pesdk.R;

import com.galmelix.hzx.pesdk.core.base.PEBaseFragment;
import com.galmelix.hzx.pesdk.navigator.PEImageEditComponent;
import com.galmelix.hzx.pesdk.ui.picenhance.IActivityOperator;
import com.galmelix.hzx.pesdk.ui.picenhance.adapter.EnhanceAdapter;
import com.galmelix.hzx.pesdk.ui.picenhance.bean.EnhanceBean;
import com.galmelix.hzx.pesdk.ui.picenhance.constants.Consts;
import com.galmelix.hzx.pesdk.ui.picenhance.tools.EnhanceStyle;
import com.galmelix.hzx.pesdk.utils.FileUtil;

import java.util.ArrayList;
import java.util.List;

public class AllEnhanceFragment extends PEBaseFragment implements View.OnClickListener {

    private RecyclerView rv0;
    private ImageView iv0_cancel;
    private ImageView iv1_confirm;


    private IActivityOperator mActivityOperator;
    private EnhanceAdapter mEnhanceAdapter;
    private List<EnhanceBean> enhanceBeanList;
    private Context mContext;
    private View mView;

    public void initField() {

        mActivityOperator.getSourceBitmap();
        //效果列表
        rv0 = rootView.findViewById(R.id.fragment_allenhance_rv0);
        //取消按钮
        iv0_cancel = rootView.findViewById(R.id.fragment_allenhance_iv0);
        //确认按钮
        iv1_confirm = rootView.findViewById(R.id.fragment_allenhance_iv1);

        iv0_cancel.setOnClickListener(this);
        iv1_confirm.setOnClickListener(this);

        // The list order is the position contract: a tapped index goes to
        // EnhanceStyle.getStyleByValue, and SingleEnhanceFragment indexes its own name array in
        // this same order.
        enhanceBeanList = new ArrayList<>();
        enhanceBeanList.add(new EnhanceBean("亮度", R.drawable.pe_picenhance_brightness_blue, R.drawable.pe_picenhance_brightness_black));
        enhanceBeanList.add(new EnhanceBean("对比度", R.drawable.pe_picenhance_contrast_blue, R.drawable.pe_picenhance_contrast_black));
        enhanceBeanList.add(new EnhanceBean("饱和度", R.drawable.pe_picenhance_saturation_blue, R.drawable.pe_picenhance_saturation_black));
        enhanceBeanList.add(new EnhanceBean("曝光度", R.drawable.pe_picenhance_exposure_blue, R.drawable.pe_picenhance_exposure_black));
        enhanceBeanList.add(new EnhanceBean("阴影", R.drawable.pe_picenhance_shadow_blue, R.drawable.pe_picenhance_shadow_black));
        enhanceBeanList.add(new EnhanceBean("高光", R.drawable.pe_picenhance_highlight_blue, R.drawable.pe_picenhance_highlight_black));
        enhanceBeanList.add(new EnhanceBean("色温", R.drawable.pe_picenhance_colortemperature_blue, R.drawable.pe_picenhance_colortemperature_black));

        // The adapter gets the activity context captured in initConfigBeforeLayout.
        mEnhanceAdapter = new EnhanceAdapter(mContext, enhanceBeanList);

        // Runs once per tap. It stores the state the single fragment reads when it builds its
        // view, so all of it must be set before the fragment swap at the end.
        mEnhanceAdapter.setOnceClickListener(new EnhanceAdapter.OnceClickListener() {
            @Override
            public void onceClick(int listPosition) {
                //设置listPosition
                mActivityOperator.setListPosition(listPosition);
                //设置seekbar初始进度
                if (EnhanceStyle.getStyleByValue(listPosition) == EnhanceStyle.highlight) {
                    // Highlight starts at 100 and shadow at 0, which are the full-effect and
                    // no-effect ends of their raw scale. Other styles start at 50, which
                    // convertProgress shows as "0".
                    mActivityOperator.setSeekBarInitialProgress(100);
                } else if (EnhanceStyle.getStyleByValue(listPosition) == EnhanceStyle.shadow) {
                    mActivityOperator.setSeekBarInitialProgress(0);
                } else {
                    mActivityOperator.setSeekBarInitialProgress(50);
                }
                // A bean already applied for the same type overrides the default above, so
                // reopening an adjustment resumes where it was left. If several beans match, the
                // last one in the list wins. These beans are the com.galmelix.hzx.pesdk.bean type,
                // not this package's EnhanceBean.
                for (com.galmelix.hzx.pesdk.bean.EnhanceBean enhanceBean : mActivityOperator.getEnhanceBeans()) {

                    if (enhanceBean.getEnhanceType() == EnhanceStyle.getStyleByValue(listPosition).getValue()) {
                        mActivityOperator.setSeekBarInitialProgress(enhanceBean.getFilterProgress());
                    }

                }

                // Marks that a fragment is now in front. SingleEnhanceFragment sets ACTIVITY_BACK
                // again when it swaps back.
                mActivityOperator.setBackFlag(Consts.FRAGMENT_BACK);
                //移除allFragment，显示singleFragment
                mActivityOperator.removeAllEnhanceFragment();
                mActivityOperator.addSingleEnhanceFragment();

            }
        });
        rv0.setAdapter(mEnhanceAdapter);
        rv0.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Cancel finishes the activity with no setResult call in this branch.
        if (id == R.id.fragment_allenhance_iv0) {

            getActivity().finish();

        } else if (id == R.id.fragment_allenhance_iv1) {

            // The flag is set to true by SingleEnhanceFragment when a seekbar drag is released.
            // With no drag, the activity finishes without this result.
            if (mActivityOperator.getHasOperation()) {
                Log.e("yy", "Enhance");
                Intent intent = new Intent();
                // The source bitmap here is whatever the single fragment's confirm last stored
                // through setSourceBitmap. It is written to a file, and the returned path is
                // passed back in the result.
                String localPath = FileUtil.saveBitmap(getContext(), mActivityOperator.getSourceBitmap(), true);
                intent.putExtra("bitmap_path", localPath);
                intent.putParcelableArrayListExtra("ENHANCE_BEANS", mActivityOperator.getEnhanceBeans());
                getActivity().setResult(PEImageEditComponent.SCANNER_RESULT_CODE, intent);

            }
            getActivity().finish();

        }
    }

    @Override
    protected void initConfigBeforeLayout() {
        // Throws ClassCastException if the host activity does not implement IActivityOperator.
        mActivityOperator = (IActivityOperator) this.getActivity();
        mContext = this.getActivity();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.pe_fragment_allenhance;
    }

    @Override
    protected void initContentView() {
        initField();
    }
}
