// Stand-in for Curtain (com.qw.curtain.lib, JitPack only, not served), written from the app's caller
// AppManageDetailActivity:  the shown guide, as its callback sees it.
package com.qw.curtain.lib;

import android.view.View;

public interface IGuide {
    View findViewByIdInTopView(int id);

    void dismissGuide();
}
