package com.mirero.ChenHuiWan;

/**
 * Base of the home tabs; loading goes through the host BaseActivity.
 */
public abstract class BaseFragment extends com.mirero.component.base.BaseFragment {

    /**
     * Uses the host activity's single dialog, so a tab and its activity never show two loadings.
     */
    public void showLoading() {
        getBaseActivity().showLoading();
    }

    public void dismissLoading() {
        getBaseActivity().dismissLoading();
    }

    /**
     * Needs initBaseView first; without a toolbar_title in the layout it does nothing.
     */
    public void setTitle(String title) {
        if (mTitle != null) {
            mTitle.setText(title);
        }
    }
}
