/*
 * A serializable device record whose fields mirror a device entry, plus computed text spans for
 * list rows. Both the status text and the status dot come from two raw strings, onlineStatus and
 * playStatus, and statusTextSpan combines them with orgName. The selection label and its color
 * follow isSelected from SelectAble.
 */
package com.galmelix.client.cms.bean.vo

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.galmelix.client.IGalleryApplication
import com.galmelix.client.R
import com.galmelix.client.cms.bean.SelectAble
import com.galmelix.client.cms.utils.TextSpan
import com.galmelix.client.cms.utils.dip
import com.galmelix.client.cms.utils.style
import java.io.Serializable

class Device : Serializable, SelectAble {
    var deviceId = 0
    var name = ""
    var type = ""
    var mac = ""
    var sn = ""
    var width : Int? = 0
    var height : Int? = 0
    var orgId : Int? = 0
    var topOrgId : Int? = 0
    var playStatus : String? = ""

    var nowPlanId : Int? = 0
    var nowProgramId : Int? = 0
    var onlineStatus : String? = ""
    var downloadStatus : String? = ""
    var registerStatus : Boolean? = false
    var code : Long? = 0
    var createDatetime : String? = ""
    var updateDatetime : String? = ""
    var createId : Int? = 0
    var updateId : Int? = 0
    var state : String? = ""
    var version : Int? = 0
    var orgName : String? = ""

    var tags : List<String>? = emptyList()
    var nowPlanName : String? = ""
    var groups : List<String>? = emptyList()




    /**
     * A newly built device starts unselected. Flipping this flag changes both getSelectedStr and
     * selectedTextSpan.
     */
    override var isSelected: Boolean = false

    fun getSelectedStr():String {
        return IGalleryApplication.getInstance().getString(
            if (this.isSelected) {
                R.string.cms_opt_added_device
            } else {
                R.string.cms_opt_add_device
            }
        )
    }

    /**
     * Rebuilt on every read. A selected device shows the "added" label in grey (color_999999); an
     * unselected one shows the "add" label in white.
     */
    val selectedTextSpan: TextSpan get() {
        val colorId = if (isSelected) {
            R.color.color_999999
        } else {
            R.color.white
        }

        val span = TextSpan("")
        span.plus(style(getSelectedStr()) {
            foregroundColor(IGalleryApplication.getInstance().resources.getColor(colorId))
        })
        return span
    }

    /**
     * Any onlineStatus other than exactly "ONLINE", null included, counts as offline. An online
     * device counts as playing only when playStatus is exactly "PLAY"; every other value shows as
     * idle.
     */
    fun getStatusString(): String{
        return IGalleryApplication.getInstance().getString(
            if (!deviceOnline) {
                R.string.cms_device_offline
            } else {
                if (playStatus == "PLAY") {
                    R.string.cms_device_playing
                } else {
                    R.string.cms_device_idle
                }
            }
        )
    }

    /**
     * Uses the same branching as getStatusString, so the dot color always matches the status text.
     * The result is nullable because ContextCompat.getDrawable returns Drawable?.
     */
    fun getStatusPoint(): Drawable? {
        val drawable = ContextCompat.getDrawable(
            IGalleryApplication.getInstance(),
            if (deviceOnline.not()) {
                R.drawable.shape_point_offline
            } else {
                if (playStatus == "PLAY") {
                    R.drawable.shape_point_playing
                } else {
                    R.drawable.shape_point_idle
                }
            }
        )
        return drawable
    }


    /**
     * The drawable is drawn as an 8dp by 8dp image over a single space, so it sits inline with the
     * text. If no drawable comes back, the dot is skipped and the text still appears.
     */
    val statusTextSpan: TextSpan get() {
        val spanText = TextSpan("")
        getStatusPoint()?.let {
            spanText.plus(style(" ") {
                centerImage(
                    it,
                    IGalleryApplication.getInstance().dip(8),
                    IGalleryApplication.getInstance().dip(8)
                )
            })
        }
        // Example: an online device with playStatus "PLAY" and orgName "Lobby" produces the dot,
        // then two spaces, then the playing label, then " / Lobby".
        spanText.plus("  ${getStatusString()}")
        // The " / org" suffix is added only when orgName is neither null nor empty, so no trailing
        // slash appears.
        orgName?.let {
            if (it.isNotEmpty()) {
                spanText.plus(" / $orgName")
            }
        }
        return spanText
    }


    val deviceOnline: Boolean get() {
        return onlineStatus == "ONLINE"
    }
}
