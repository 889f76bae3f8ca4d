/*
 * Shows one fragment at a time in a container, creating each one from its class on first use and
 * afterwards hiding and showing cached instances instead of replacing them. The fragment manager,
 * class array and container id are fixed at construction, and mCurIndex records which slot is
 * shown. startAt clamps its index and adds without hiding anything; switchTo hides the current
 * fragment before showing or adding the target.
 */
package com.mirero.component.util;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.mirero.component.constants.Logs;

@SuppressWarnings({"rawtypes", "unchecked"})
public class FragmentSwitcher {

    // -1 means nothing is shown yet; the value changes only after a transaction has been
    // committed.
    private int mCurIndex = -1;
    @IdRes
    private int mContainerId;
    private Class[] mFragmentClasses;
    private Fragment[] mFragments;
    private FragmentManager mFragmentManager;

    public FragmentSwitcher(FragmentManager fragmentManager, Class[] fragmentClz, @IdRes int containerId) {
        if(fragmentClz == null || fragmentClz.length == 0) {
            throw new IllegalArgumentException("no fragment class pass in");
        }

        if(fragmentManager == null) {
            throw new NullPointerException("FragmentManager can not be null");
        }

        mFragmentManager = fragmentManager;
        mFragmentClasses = fragmentClz;
        mFragments = new Fragment[mFragmentClasses.length];

        mContainerId = containerId;
    }

    public void startAt(int index){
        startAt(index, null);
    }

    public void startAt(int index, Bundle bundle) {
        // An out-of-range index falls back to 0: with three classes, startAt(5) shows the first.
        switchToInternal(-1, index < 0 || index >= mFragmentClasses.length ? 0 : index, bundle);
    }

    private void switchToInternal(int from, int to, Bundle bundle) {
        if(to == mCurIndex) {
            return;
        }

        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        try {
            // Each class needs a public no-arg constructor. The bundle is set only when the
            // instance is first created, so a later call with a different bundle leaves its
            // arguments unchanged.
            if(mFragments[to] == null) {
                mFragments[to] = (Fragment) mFragmentClasses[to].newInstance();
                mFragments[to].setArguments(bundle);
            }


            if(from != -1) {
                if(mFragments[to].isAdded()) {
                    fragmentTransaction.hide(mFragments[from]).show(mFragments[to]);
                } else {
                    fragmentTransaction.hide(mFragments[from]).add(mContainerId, mFragments[to]);
                }
            } else {
                fragmentTransaction.add(mContainerId, mFragments[to]);
            }
        } catch (Exception e) {
            Logs.defaults.d(String.format("%s switch to %s failed.",
                    from == -1 ? "start" : mFragmentClasses[from].getSimpleName(), mFragmentClasses[to].getSimpleName()));
            e.printStackTrace();
            return;
        }


        // commitAllowingStateLoss lets the switch go through even after the activity has saved its
        // state, at the cost of this change being lost if that state is restored.
        fragmentTransaction.commitAllowingStateLoss();
        mCurIndex = to;
    }

    public void switchTo(int index, Bundle bundle) {
        switchToInternal(mCurIndex, index, bundle);
    }

    public void switchTo(int index) {
        switchToInternal(mCurIndex, index, null);
    }

    public int getCurrentIndex() {
        return mCurIndex;
    }

    // Returns null for any slot that has never been shown.
    public Fragment getFragment(int index) {
        return mFragments[index];
    }

}
