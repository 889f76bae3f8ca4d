/*
 * Default ShareListener: it shows an image toast when a share fails or is canceled, and does
 * nothing when a share completes.
 */
package com.mirero.component.share;

import com.mirero.ChenHuiWan.R;
import com.mirero.component.helper.ToastHelper;

public class DefaultShareListener implements ShareListener {
    @Override
    public void onShareComplete() {

    }

    @Override
    public void onShareError() {
        ToastHelper.makeImgToast(R.string.share_failed);
    }

    @Override
    public void onShareCancel() {
        ToastHelper.makeImgToast(R.string.share_canceled);
    }
}
