/*
 * A bottom panel that lets the user pick one of five aspect ratios, or cancel or confirm the
 * choice. It starts hidden; show() and hide() only toggle visibility. setAspectInitMode stores the
 * current mode and highlights its icon without telling the listener. A tap on a ratio icon
 * highlights it and calls AspectListener.onAspectChanged only when the tapped ratio differs from
 * the stored mode. Cancel and confirm taps are passed to the listener as they are, and no tap does
 * anything until setAspectListener has been called.
 */
package com.galmelix.hzx.pesdk.view.stitchview.aspectlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galmelix.hzx.pesdk.R;
import com.galmelix.hzx.pesdk.core.utils.PELog;
import com.galmelix.hzx.pesdk.view.stitchview.FreeView;

public class BottomAspectLayout extends LinearLayout implements View.OnClickListener {

    /**
     * The mode last set through setAspectInitMode or last reported to the listener, used to
     * suppress repeat notifications for the same ratio.
     */
    private FreeView.Mode mMode;
    private AspectListener mListener;
    private ImageView oneOneIv;
    private ImageView nineSixteenIv;
    private ImageView sixteenNineIv;
    private ImageView threeFourIv;
    private ImageView fourThreeIv;

    public BottomAspectLayout(Context context) {
        this(context, null);
    }

    public BottomAspectLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomAspectLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Inflating with this as root attaches the layout's children to this LinearLayout, so the
        // returned view is this panel itself.
        View view = LayoutInflater.from(context).inflate(R.layout.stitch_layout_aspect_bottom, this);
        oneOneIv = view.findViewById(R.id.one_one);
        nineSixteenIv = view.findViewById(R.id.nine_sixteen);
        sixteenNineIv = view.findViewById(R.id.sixteen_nine);
        threeFourIv = view.findViewById(R.id.three_four);
        fourThreeIv = view.findViewById(R.id.four_three);
        ImageView closeIv = view.findViewById(R.id.aspectCloseIv);
        ImageView conformIv = view.findViewById(R.id.aspectConformIv);

        oneOneIv.setOnClickListener(this);
        nineSixteenIv.setOnClickListener(this);
        sixteenNineIv.setOnClickListener(this);
        threeFourIv.setOnClickListener(this);
        fourThreeIv.setOnClickListener(this);
        closeIv.setOnClickListener(this);
        conformIv.setOnClickListener(this);

        // The panel stays invisible until show() is called.
        setVisibility(View.GONE);
    }

    /**
     * Sets the starting state silently, so a later tap on this same ratio only redraws the icon
     * and sends no onAspectChanged.
     */
    public void setAspectInitMode(FreeView.Mode mode) {
        mMode = mode;
        resetDefaultAspectColor(mode);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Without a listener, the whole tap is dropped, so neither the highlight nor mMode
        // changes.
        if (mListener == null) {
            PELog.e("You should set the listener to listen the click event");
            return;
        }
        int id = v.getId();
        // Each ratio branch highlights first, even when nothing changed, then notifies only on a
        // real change. For example, with mMode ONE_ONE, tapping 1:1 redraws its icon and reports
        // nothing, while tapping 4:3 sets mMode to FOUR_THREE and calls
        // onAspectChanged(FOUR_THREE) once.
        if (id == R.id.one_one) {
            resetDefaultAspectColor(FreeView.Mode.ONE_ONE);
            if (mMode != FreeView.Mode.ONE_ONE) {
                mMode = FreeView.Mode.ONE_ONE;
                mListener.onAspectChanged(mMode);
            }
        } else if (id == R.id.nine_sixteen) {
            resetDefaultAspectColor(FreeView.Mode.NINE_SIXTEEN);
            if (mMode != FreeView.Mode.NINE_SIXTEEN) {
                mMode = FreeView.Mode.NINE_SIXTEEN;
                mListener.onAspectChanged(mMode);
            }
        } else if (id == R.id.sixteen_nine) {
            resetDefaultAspectColor(FreeView.Mode.SIXTEEN_NINE);
            if (mMode != FreeView.Mode.SIXTEEN_NINE) {
                mMode = FreeView.Mode.SIXTEEN_NINE;
                mListener.onAspectChanged(mMode);
            }
        } else if (id == R.id.three_four) {
            resetDefaultAspectColor(FreeView.Mode.THREE_FOUR);
            if (mMode != FreeView.Mode.THREE_FOUR) {
                mMode = FreeView.Mode.THREE_FOUR;
                mListener.onAspectChanged(mMode);
            }
        } else if (id == R.id.four_three) {
            resetDefaultAspectColor(FreeView.Mode.FOUR_THREE);
            if (mMode != FreeView.Mode.FOUR_THREE) {
                mMode = FreeView.Mode.FOUR_THREE;
                mListener.onAspectChanged(mMode);
            }
        } else if (id == R.id.aspectCloseIv) {
            // Cancel and confirm leave mMode and the highlighted icon as they are.
            mListener.onCancel();
        } else if (id == R.id.aspectConformIv) {
            mListener.onConfirm();
        }
    }

    /**
     * Sets all five icons to their off image first and then turns on the one for mode, so at most
     * one icon stays highlighted. A mode outside these five cases leaves all of them off.
     */
    private void resetDefaultAspectColor(FreeView.Mode mode) {
        oneOneIv.setBackgroundResource(R.mipmap.aspect_1_1_icon_off);
        nineSixteenIv.setBackgroundResource(R.mipmap.aspect_9_16_icon_off);
        sixteenNineIv.setBackgroundResource(R.mipmap.aspect_16_9_icon_off);
        threeFourIv.setBackgroundResource(R.mipmap.aspect_3_4_icon_off);
        fourThreeIv.setBackgroundResource(R.mipmap.aspect_4_3_icon_off);

        switch (mode) {
            case ONE_ONE:
                oneOneIv.setBackgroundResource(R.mipmap.aspect_1_1_icon_on);
                break;
            case NINE_SIXTEEN:
                nineSixteenIv.setBackgroundResource(R.mipmap.aspect_9_16_icon_on);
                break;
            case SIXTEEN_NINE:
                sixteenNineIv.setBackgroundResource(R.mipmap.aspect_16_9_icon_on);
                break;
            case THREE_FOUR:
                threeFourIv.setBackgroundResource(R.mipmap.aspect_3_4_icon_on);
                break;
            case FOUR_THREE:
                fourThreeIv.setBackgroundResource(R.mipmap.aspect_4_3_icon_on);
                break;
        }
    }

    public void setAspectListener(AspectListener listener) {
        mListener = listener;
    }

    /**
     * Receives the taps from onClick; onAspectChanged fires only when the chosen ratio differs
     * from the stored mode.
     */
    public interface AspectListener {
        void onAspectChanged(FreeView.Mode mode);

        void onCancel();

        void onConfirm();
    }
}
