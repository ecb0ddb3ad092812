/*
 * Wires an ExhibitionHeaderViewNew to nine views found in a source view hierarchy, and later
 * releases them. The constructor looks up each view by resource id and stores it in the matching
 * field of the target. unbind drops the target and nulls those same fields, and it can succeed
 * only once per binding.
 */
package com.galmelix.client.community.view;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmelix.client.R;

public class ExhibitionHeaderViewNew_ViewBinding implements Unbinder {
    /**
     * The bound object; unbind sets it to null, which is how a second unbind is detected.
     */
    private ExhibitionHeaderViewNew target;

    public ExhibitionHeaderViewNew_ViewBinding(ExhibitionHeaderViewNew target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is not found under source or the view is not of
        // the given class, and the message names the quoted field, so a layout missing any of
        // these ids fails here rather than later.
        target.mHeaderImg = Utils.findRequiredViewAsType(source, R.id.exhibition_detail_header_img, "field 'mHeaderImg'", ImageView.class);
        target.audioPlayGiv = Utils.findRequiredViewAsType(source, R.id.exhibition_detail_audio_play_Giv, "field 'audioPlayGiv'", ImageView.class);
        target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.exhibition_detail_title, "field 'mTitleTV'", TextView.class);
        target.mDateTV = Utils.findRequiredViewAsType(source, R.id.exhibition_detail_date, "field 'mDateTV'", TextView.class);
        target.mBrowseNumTV = Utils.findRequiredViewAsType(source, R.id.exhibition_detail_browse_num, "field 'mBrowseNumTV'", TextView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.exhibition_detail_content, "field 'webView'", WebView.class);
        target.mSignUpTV = Utils.findRequiredViewAsType(source, R.id.exhibition_detail_sign_up, "field 'mSignUpTV'", TextView.class);
        target.activityVideoTitleTv = Utils.findRequiredViewAsType(source, R.id.activityVideoTitleTv, "field 'activityVideoTitleTv'", TextView.class);
        target.mSecondTitleTV = Utils.findRequiredViewAsType(source, R.id.exhibition_detail_second_title, "field 'mSecondTitleTV'", TextView.class);
    }

    @Override
    public void unbind() {
        ExhibitionHeaderViewNew target = this.target;
        // A second call fails here because the first one already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHeaderImg = null;
        target.audioPlayGiv = null;
        target.mTitleTV = null;
        target.mDateTV = null;
        target.mBrowseNumTV = null;
        target.webView = null;
        target.mSignUpTV = null;
        target.activityVideoTitleTv = null;
        target.mSecondTitleTV = null;
    }
}
