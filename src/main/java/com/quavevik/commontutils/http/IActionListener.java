/*
 * A view takes each reply as a code and an object, until detachView stops delivery.
 */
package com.quavevik.commontutils.http;

/**
 * A presenter that answers a view through ViewAction.
 */
public interface IActionListener {
    /**
     * Stops handing replies to the view.
     */
    void detachView();

    interface ViewAction {
        void showInfoView(int viewCode, Object obj);
    }
}
