/*
 * Hosts a fixed set of tab pages in one container and switches between them by showing one page
 * and hiding the others, not by replacing them. initContentView builds the tabs and pages from
 * initFragments. showFragment then adds every page capped at CREATED and raises the chosen page to
 * RESUMED. switchFragment lowers the current page to STARTED and hides it, and raises the new page
 * to RESUMED and shows it, all in one transaction. The shown page's layoutLevel is saved and read
 * back on recreation to choose the starting page.
 */
package com.galmelix.client.cms.ui.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import com.galmelix.client.R
import com.galmelix.client.cms.bean.vo.TabFragment

/**
 * 内容页Tab切换的Activity
 */
abstract class BaseTabAct : BaseCmsAct() {

    /**
     * 执行[setContentView]前动态切换Content页面回复
     */
    private var savedPos = -1
    /**
     * -1 means nothing was saved and maps to the first page. For example, a saved 2 restores index
     * 2.
     */
    private val recoveredPos get() = if (savedPos == -1) 0 else savedPos

    /**
     * 切换Fragment容器ID
     */
    abstract val fragContainerId: Int

    /**
     * 切换Tab容器ID
     */
    abstract val tabContainerId: Int

    /**
     * 初始化所有Fragment，用于Fragment切换
     */
    abstract fun initFragments(): List<TabFragment>

    /**
     * 执行[setContentView]前动态切换Content页面回复
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // This is read before super.onCreate so the value is already set when the content view is
        // built. Only a null bundle gives -1 here; a bundle without the key gives 0.
        savedPos = savedInstanceState?.getInt("position") ?: -1
        super.onCreate(savedInstanceState)
    }

    /**
     * 初始化并关联Fragment和TAB
     */
    override fun initContentView() {
        setSwipeBackEnable(false)
        topTitleView.visibility = View.GONE
        setStatusLightMode()

        tabContainer = findViewById(tabContainerId)
        fragContainer = findViewById(fragContainerId)
        contentFragments = initFragments()
        contentFragments.forEach {
            // Each TabFragment adds its own tab view into tabContainer, in list order.
            it.layout().invoke(tabContainer)
        }
        showFragment(contentFragments, recoveredPos)
    }

    /**
     * Fragment切换容器
     */
    lateinit var fragContainer: ViewGroup

    /**
     * Tab切换容器
     */
    lateinit var tabContainer: LinearLayout

    /**
     * 所有切换的Content页面集合
     */
    protected var contentFragments: List<TabFragment> = arrayListOf()

    /**
     * 默认显示Fragment页面
     */
    protected fun showFragment(fragments: List<TabFragment>, savedIndex: Int = 0) {
        // Every page is added up front but held at CREATED, so no page starts until it is chosen.
        fragmentOpt { opt ->
            contentFragments.forEach {
                val content = it.content as Fragment
                opt.add(fragContainer.id, content)
                opt.setMaxLifecycle(content, Lifecycle.State.CREATED)
            }
        }
        // savedIndex indexes the list directly, so it must be in range. An empty list leaves no
        // page shown and onTabChanged uncalled.
        if (fragments.isNotEmpty()) {
            // This is a second transaction. fragmentOpt has already executed the adds above, so
            // the page exists before it is shown.
            fragmentOpt {
                setCurrFragmentRelation(it, fragments[savedIndex])
                onTabChanged(savedIndex)
            }
        }
    }

    abstract fun onTabChanged(position: Int)

    /**
     * 当前正在显示的Fragment
     */
    protected var currentFrag: TabFragment? = null

    /**
     * 切换Fragment
     */
    @SuppressLint("CommitTransaction")
    protected fun switchFragment(newFragmentRelation: TabFragment) {
        // Reselecting the page already shown does nothing.
        if (currentFrag == newFragmentRelation) return
        fragmentOpt {
            // With no page shown yet there is nothing to hide, so the transaction is committed
            // empty.
            val frag = currentFrag ?: return@fragmentOpt
            contentFragments.forEach {
                // Every tab receives the new level, so each tab can update its own selected look.
                it.select(newFragmentRelation.layoutLevel)
            }
            // Animations are set only when the target page has been started before. A page still
            // at CREATED from showFragment appears without animation.
            if (newFragmentRelation.content.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                // An equal or higher layoutLevel slides in from the right, and a lower one from
                // the left. For example, going from level 2 to level 0 uses the left_to_right
                // pair.
                if (newFragmentRelation.layoutLevel >= frag.layoutLevel) {
                    it.setCustomAnimations(
                        R.anim.right_to_left_in,
                        R.anim.right_to_left_out,
                        R.anim.left_to_right_in,
                        R.anim.left_to_right_out
                    )
                } else {
                    it.setCustomAnimations(
                        R.anim.left_to_right_in,
                        R.anim.left_to_right_out,
                        R.anim.right_to_left_in,
                        R.anim.right_to_left_out
                    )
                }
            }
            // The old page drops only to STARTED, not CREATED, so the animation check above passes
            // on its next visit.
            it.setMaxLifecycle(frag.content as Fragment, Lifecycle.State.STARTED)
            it.hide(frag.content as Fragment)
            setCurrFragmentRelation(it, newFragmentRelation)
            onTabChanged(newFragmentRelation.layoutLevel)
        }
    }

    /**
     * 对Fragment的属性进行重新赋值
     */
    private fun setCurrFragmentRelation(it: FragmentTransaction, currentFrag: TabFragment) {
        // select runs even when the page is already current, which keeps the tab look in sync.
        // Only the lifecycle and visibility steps are skipped.
        currentFrag.select(currentFrag.layoutLevel)
        if (this.currentFrag == currentFrag) return
        this.currentFrag = currentFrag
        it.setMaxLifecycle(currentFrag.content as Fragment, Lifecycle.State.RESUMED)
        it.show(currentFrag.content as Fragment)
    }

    /**
     * 动态切换Content页面恢复
     */
    override fun onSaveInstanceState(outState: Bundle) {
        // layoutLevel is stored as the position and later used as a list index by showFragment, so
        // each page's layoutLevel is expected to equal its index. When no page is shown, -1 is
        // stored, which restores to 0.
        outState.putInt("position", currentFrag?.layoutLevel ?: -1)
    }

    /**
     * 如果已实现的Fragment想对系统返回键事件作相应的降级等操作，可覆写此方法；
     * 前提是自定义的Fragment实现[com.galmelix.client.base.IGalleryBaseFragment]
     */
    override fun backClick(): Boolean {
        // Returns false when there is no current page or no content.
        return currentFrag?.content?.backClick() ?: false
    }

    /**
     * 执行Fragment的切换操作
     */
    private fun fragmentOpt(run: ((FragmentTransaction) -> Unit)) {
        // Each call runs in its own transaction and is applied before returning, so the two calls
        // in showFragment take effect in order and currentFrag matches the fragment states.
        val fragTrans = supportFragmentManager.beginTransaction()
        run.invoke(fragTrans)
        //使用非强制提交流程
        fragTrans.commitAllowingStateLoss()
        //立即生效
        supportFragmentManager.executePendingTransactions()
    }
}
