/*
 * Shows plans in a RecyclerView, with an optional device-info header at position 0 and a
 * base-class footer after the last plan. getItemViewType picks the row type, onCreateViewHolder
 * inflates the matching binding, and onBindViewHolder fills the holder and sends clicks to the
 * weakly held containers. The audit permission is cached and changes only when updatePermission is
 * called.
 */
package com.galmelix.client.cms.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.galmelix.client.adapter.newadapter.RecycleBaseAdapter
import com.galmelix.client.cms.bean.vo.Plan
import com.galmelix.client.cms.bean.vo.UserPermission
import com.galmelix.client.cms.utils.firstClick
import com.galmelix.client.dao.LocalDao
import com.galmelix.client.databinding.ItemCmsPlanBinding
import com.galmelix.client.databinding.ItemCmsPlanDeviceInfoBinding

import java.lang.ref.WeakReference

/**
 * Both containers are weakly held, so clicks after the host is collected do nothing;
 * planDeviceContainer may be null when no header is shown.
 */
class PlanAdapter(
    private val planContainer: WeakReference<PlanContainer>,
    private val planDeviceContainer: WeakReference<PlanDeviceContainer>? = null,
    private val showDeviceInfo: Boolean = false
) :
    RecycleBaseAdapter<Plan>() {
    enum class PlanItemType(val code: Int) {
        DEVICE_INFO_ITEM(1),
        NORMAL_ITEM(2)
    }

    /**
     * Read once at construction; rows bound later keep using this cached value until
     * updatePermission runs.
     */
    private var auditPermission =
        LocalDao.getInstance().getCmsPermission(UserPermission.PLAN_AUDIT.pmKey)

    /**
     * Rows already on screen keep the old permission until they are bound again.
     */
    fun updatePermission() {
        auditPermission = LocalDao.getInstance().getCmsPermission(UserPermission.PLAN_AUDIT.pmKey)
    }

    override fun getItemViewType(position: Int): Int {
        // 10000 is the footer view type
        if (mFooterAdded && position == mItemList.size)
            return FOOT_TYPE

        // Example: with showDeviceInfo true, three plans and a footer, positions 0 to 3 get types
        // 1, 2, 2 and FOOT_TYPE.
        return if (showDeviceInfo && position == 0) {
            PlanItemType.DEVICE_INFO_ITEM.code
        } else  {
            PlanItemType.NORMAL_ITEM.code
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (mFooterAdded && viewType == FOOT_TYPE) {
            return super.onCreateViewHolder(parent, viewType)
        }
        // Any non-footer type other than DEVICE_INFO_ITEM becomes a normal plan row.
        if (viewType == PlanItemType.DEVICE_INFO_ITEM.code) {
            val binding = ItemCmsPlanDeviceInfoBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return CmsPlanDeviceInfoViewHolder(binding)
        } else {
            val binding = ItemCmsPlanBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return CmsPlanViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if (holder is CmsPlanViewHolder) {
            val item = getItem(position)
            holder.bindData(item, auditPermission)
            holder.itemView.firstClick {
                planContainer.get()?.itemClick(item, position)
            }
        } else if (holder is CmsPlanDeviceInfoViewHolder) {
            // The header binds the plan at position 0, so that plan is not also shown as a normal
            // row.
            val item = getItem(position)
            holder.bindData(item)
            holder.bindLayout?.firstClick {
                planDeviceContainer?.get()?.addDevice()
            }
            holder.publishLayout?.firstClick {
                planDeviceContainer?.get()?.fastPublish()
            }
            holder.moreLayout?.firstClick {
                planDeviceContainer?.get()?.morePlan()
            }
        }
    }

}
