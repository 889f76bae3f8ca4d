/*
 * Callbacks for the three outcomes of a share: complete, error and cancel.
 */
package com.mirero.component.share;

public interface ShareListener {

    void onShareComplete();

    void onShareError();

    void onShareCancel();

}
