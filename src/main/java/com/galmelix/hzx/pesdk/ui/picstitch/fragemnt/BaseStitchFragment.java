/*
 * Abstract base for stitch editing panels: subclasses handle dismissal, saving state, picture
 * replacement and saving. isSaving is volatile, so every thread sees its latest value.
 */
package com.galmelix.hzx.pesdk.ui.picstitch.fragemnt;

import android.graphics.Bitmap;

import androidx.fragment.app.Fragment;

public abstract class BaseStitchFragment extends Fragment {

    protected volatile boolean isSaving = false;

    public abstract boolean dismiss();

    public abstract void updateSavingState(boolean isSaving);

    public abstract void changePictureInternal(Bitmap bitmap, String path, boolean notify, int index);
    public abstract void save4kResult();
    public abstract String saveBitmap();
}
