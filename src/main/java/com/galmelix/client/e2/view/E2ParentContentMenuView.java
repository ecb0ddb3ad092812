/*
 * Sort-column header built from three overlapping TextViews that share one label; setSortStatus
 * shows exactly one of them. Status 1 shows ascending, 2 shows descending, and anything else shows
 * the plain one. The label and starting status come from XML attributes read in the three-argument
 * constructor, which the other two delegate to.
 */
package com.galmelix.client.e2.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmelix.client.R;

public class E2ParentContentMenuView extends LinearLayout {

    private TextView tvSortNormal;
    private TextView tvSortDesc;
    private TextView tvSortAsc;
    private  String sortName;
    private int sortStatus=0;
    public E2ParentContentMenuView(Context context) {
        this(context,null);
    }
    public E2ParentContentMenuView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }
    public E2ParentContentMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by index 0 (label) and 1 (status) of the SpinnerTextView styleable.
        // A missing status falls back to 0, the unsorted view.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SpinnerTextView);
        sortName=a.getString(0);
        sortStatus=a.getInteger(1,0);
        a.recycle();
        initView(context);

    }





    private void initView(Context context) {
        inflate(context, R.layout.layout_e2_content_menu, this);
        tvSortNormal=findViewById(R.id.tvSortNormal);
        tvSortDesc=findViewById(R.id.tvSortDesc);
        tvSortAsc=findViewById(R.id.tvSortAsc);
        tvSortNormal.setText(sortName);
        tvSortDesc.setText(sortName);
        tvSortAsc.setText(sortName);
        // This runs after the lookups above, since it toggles their visibility.
        setSortStatus(sortStatus);
    }
    public void setSortStatus(int status){   //1是升序，2是降序
        if(status==1){
            tvSortNormal.setVisibility(GONE);
            tvSortAsc.setVisibility(VISIBLE);
            tvSortDesc.setVisibility(GONE);
        }
        else if(status==2){
            tvSortNormal.setVisibility(GONE);
            tvSortAsc.setVisibility(GONE);
            tvSortDesc.setVisibility(VISIBLE);
        }
        else {
            tvSortNormal.setVisibility(VISIBLE);
            tvSortAsc.setVisibility(GONE);
            tvSortDesc.setVisibility(GONE);
        }
       this.sortStatus=status;
    }

    public int getSortStatus() {
        // An unsorted 0 is reported as 1. Other values, such as 3, come back unchanged even though
        // the plain view is shown.
        return sortStatus==0?1:sortStatus;
    }
}
