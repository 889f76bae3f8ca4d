/*
 * Base for dialog fragments that supply a layout id and a bindView step. onCreateView makes the
 * window background transparent, inflates getRootLayoutId into view, then calls bindView, so
 * findViewById inside bindView already sees the inflated layout. show(FragmentManager) records the
 * manager and uses the class's simple name as the fragment tag.
 */
package com.mirero.component.base;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mirero.ChenHuiWan.R;

public abstract class BaseDialogFragment extends DialogFragment implements IDialog {


    private String tag = getClass().getSimpleName();

    private View view;
    private FragmentManager manager;

    @Override
    public void onCreate(Bundle save) {
        super.onCreate(save);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        getDialog().getWindow().setBackgroundDrawableResource(R.color.transparent);
        view = inflater.inflate(getRootLayoutId(), container, false);
        bindView();
        return view;
    }


    /**
     * The cast is unchecked, so a wrong expected type fails with ClassCastException at the
     * caller's assignment; view is null until onCreateView runs.
     */
    public <T extends View> T findViewById(@IdRes int id) {
        return (T) view.findViewById(id);
    }

    public void show(FragmentManager manager) {
        this.manager = manager;
        this.show(manager, this.getClass().getSimpleName());
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    //布局文件id
    @LayoutRes
    public abstract int getRootLayoutId();

    //初始化根布局
    public abstract void bindView();


    /**
     * Returns null until show(FragmentManager) has been called.
     */
    public FragmentManager getManager() {
        return manager;
    }
}
