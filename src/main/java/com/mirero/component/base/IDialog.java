/*
 * Package-private dialog contract: dismiss, plus cancel and button-click callbacks that receive
 * the dialog.
 */
package com.mirero.component.base;

interface IDialog {

    void dismiss();// 释放Dialog

    interface OnCancelListener {
        void onCancel(IDialog dialog);// dialog取消显示时调用
    }

    interface OnClickListener {// Dialog按钮的点击事件
        void onClick(IDialog dialog, int which);

    }

}
