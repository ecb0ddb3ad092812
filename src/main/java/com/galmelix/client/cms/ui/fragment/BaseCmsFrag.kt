/*
 * Binds a layout and reacts to the view model's LiveData while the view is alive. initContentView
 * creates the binding, then observes processLiveData to show or hide a loading dialog and
 * toastLiveData to show toasts. Both observers use viewLifecycleOwner. The binding is usable only
 * between initContentView and onDestroyView.
 */
package com.galmelix.client.cms.ui.fragment

import android.annotation.SuppressLint
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.viewModels
import com.galmelix.client.base.IGalleryBaseFragment
import com.galmelix.client.cms.presenter.restful.LoadingStatus
import com.galmelix.client.cms.ui.viewmodel.BaseCmsViewModel
import com.jakewharton.rxbinding4.view.clicks
import java.util.concurrent.TimeUnit

abstract class BaseCmsFrag<BINDING : ViewDataBinding> : IGalleryBaseFragment() {

    open val viewModel: BaseCmsViewModel by viewModels()
    private var _binding: BINDING? = null
    /**
     * The non-null assertion throws if this is read before initContentView or after onDestroyView.
     */
    protected val binding: BINDING
        get() = _binding!!

    abstract fun initViewBinding(): BINDING

    override fun initContentView() {
        _binding = initViewBinding()

        viewModel.processLiveData.observe(viewLifecycleOwner) { status ->
            when (status) {
                // These four statuses end a request and hide the dialog; any other status shows
                // it.
                LoadingStatus.ON_AFTER,
                LoadingStatus.ON_FAIL,
                LoadingStatus.ON_ERROR,
                LoadingStatus.ON_CANCEL -> hideHdDialog()

                else -> showHdDialog()
            }
        }

        viewModel.toastLiveData.observe(viewLifecycleOwner) {
            showToast(it)
        }
    }

    override fun onDestroyView() {
        // After this, reading binding throws until the next initContentView.
        _binding = null
        super.onDestroyView()
    }


    @SuppressLint("CheckResult")
    open fun setThrottleClick(view: View, timeSecond: Long, action: (view: View) -> Unit) {
        // throttleFirst passes only the first click in each window; with timeSecond 2, a tap one
        // second after another is dropped.
        view.clicks().throttleFirst(timeSecond, TimeUnit.SECONDS)
            .subscribe { action(view) }
    }
}
