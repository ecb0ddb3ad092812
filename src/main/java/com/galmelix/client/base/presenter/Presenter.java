/*
 * Base presenter that holds its view only through a WeakReference, so the presenter does not keep
 * the view alive. Call attach before using the view, and use isAttached to check that the view is
 * still there. Subclasses free their own resources in release.
 */
package com.galmelix.client.base.presenter;

import java.lang.ref.WeakReference;

public abstract class Presenter<V> {
    protected WeakReference<V> view;

    public Presenter() {

    }

    public void attach(V attachView) {
        this.view = new WeakReference<>(attachView);
    }

    public void detach() {
        // Clears the referent but keeps the wrapper, so isAttached then returns false. Before the
        // first attach, view is null and this does nothing.
        if (view != null) {
            view.clear();
        }
    }

    public boolean isAttached() {
        return view != null && view.get() != null;
    }

    /**
     * 释放资源移到此方法中
     */
    public abstract void release();
}
