package com.galmelix.client.cms.ui.custom

import android.content.Context
import android.widget.TextView
import com.galmelix.client.R
import com.galmelix.client.ui.LauncherActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * The launcher's first-start privacy dialog (CmsDialog.previcyDialog): refusing closes the app
 * without recording consent; agreeing records the version so the dialog does not come back.
 * Goes to src/test/java/com/galmelix/client/cms/ui/custom/ once LauncherActivity compiles.
 */
@RunWith(RobolectricTestRunner::class)
class CmsPrivacyDialogTest {

    private fun prefs(ctx: Context) = ctx.getSharedPreferences(LauncherActivity.PREFS_NAME, Context.MODE_PRIVATE)

    @Test
    fun rejectClosesLauncherWithoutConsent() {
        val act = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<TextView>(R.id.tv_cancel).performClick()
        assertTrue(act.isFinishing)
        assertEquals(0, prefs(act).getInt(LauncherActivity.KEY_VERSION_CODE, 0))
    }

    @Test
    fun agreeRecordsConsent() {
        val act = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<TextView>(R.id.tv_confirm).performClick()
        assertNotEquals(0, prefs(act).getInt(LauncherActivity.KEY_VERSION_CODE, 0))
    }
}
