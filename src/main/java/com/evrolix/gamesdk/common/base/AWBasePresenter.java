/*
 * Holds the presenter's view through a weak reference; attachView replaces it and detachView sets
 * it to null.
 */
package com.evrolix.gamesdk.common.base;

import java.lang.ref.WeakReference;

public class AWBasePresenter<V> {
    protected WeakReference<V> mView;

    public void attachView(V view) {
        mView = new WeakReference<>(view);
    }

    public void detachView() {
        mView = null;
    }
}
