/*
 * Callback for a chosen start and end time pair, or for a cancelled choice.
 */
package com.galmelix.client.cms.ui.custom;

import java.util.Date;

public interface OnCmsTimeSelectListener {
    void onTimeSelect(Date date1, Date date2);
    void onTimeCancel();
}
