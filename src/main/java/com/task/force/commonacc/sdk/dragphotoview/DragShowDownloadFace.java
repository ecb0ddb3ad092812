/*
 * Declares one yes-or-no query for whether a download option is shown.
 */
package com.task.force.commonacc.sdk.dragphotoview;

public interface DragShowDownloadFace {
    public boolean ifShowDownload();
}
