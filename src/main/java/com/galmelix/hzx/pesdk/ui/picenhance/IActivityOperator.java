/*
 * Declares what a host screen offers its editing panels: reading and replacing the source bitmap,
 * showing a preview image, and storing a list position, a seek bar start value and an edit flag.
 * It also swaps the two enhance panels, sets the back behaviour and collects enhance settings.
 */
package com.galmelix.hzx.pesdk.ui.picenhance;

import android.graphics.Bitmap;

import com.galmelix.hzx.pesdk.bean.EnhanceBean;

import java.util.ArrayList;

public interface IActivityOperator {

    Bitmap getSourceBitmap( );

    int getListPosition( );

    void setListPosition( int listPosition );

    void setImage( Bitmap bitmap );


    void setSourceBitmap( Bitmap srcBitmap );

    void setSeekBarInitialProgress( int p );

    int getSeekBarInitialProgress( );

    void setHasOperation( boolean hasOperation );

    boolean getHasOperation( );

    void addAllEnhanceFragment();

    void removeAllEnhanceFragment();

    void addSingleEnhanceFragment();

    void removeSingleEnhanceFragment();

    void setBackFlag(int backFlag);

    ArrayList<EnhanceBean> getEnhanceBeans();

    void addFilterBean(EnhanceBean filterBean);
}
