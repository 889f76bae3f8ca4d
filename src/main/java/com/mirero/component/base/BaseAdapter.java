/*
 * Backs an AdapterView with a private list of rows: setData swaps in a copy, and addData appends.
 * Each getView call reuses or inflates a row view and passes that row's holder to renderView.
 * Every inflated row carries a ViewHolderFactory as its tag, which caches child lookups by id. As
 * a result, findViewById runs once per child per row view instead of on every bind.
 */
package com.mirero.component.base;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a list of T; each row is inflated from one layout and filled by renderView.
 */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {

    private Context mContext;
    private int mItemLayout;
    /**
     * Starts empty and is never null. getData returns this live list, so edits made through it
     * show in the view only after the caller calls notifyDataSetChanged.
     */
    private List<T> mData = new ArrayList<T>();

    public BaseAdapter(Context context, @LayoutRes int itemLayout) {
        mContext = context;
        mItemLayout = itemLayout;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Replaces the rows with a copy of data; null leaves the adapter empty.
     */
    public void setData(List<T> data) {
        mData = new ArrayList<T>();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * data must not be null, because ArrayList.addAll throws NullPointerException on null.
     * setData, by contrast, accepts null.
     */
    public void addData(List<T> data) {
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mData;
    }

    /**
     * This method does not call notifyDataSetChanged, so the caller calls it afterwards.
     */
    public void removeAtPosition(int position) {
        mData.remove(position);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves, so they change when rows shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderFactory holder;
        // A recycled view already holds its holder in the tag, so only new views are inflated and
        // given one.
        if (convertView == null) {
            // parent is passed so the row gets its layout params. attachToRoot is false because
            // the AdapterView adds the row itself.
            convertView = LayoutInflater.from(mContext).inflate(mItemLayout, parent, false);
            holder = new ViewHolderFactory(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderFactory) convertView.getTag();
        }
        renderView(holder, position);
        return convertView;
    }

    public abstract void renderView(ViewHolderFactory holder, int position);

    /**
     * Holds one row view and caches the children found in it.
     */
    public static class ViewHolderFactory {
        private View mConvertView;
        private SparseArray<View> mViews = new SparseArray<View>();

        public ViewHolderFactory(View convertView) {
            mConvertView = convertView;
        }

        /**
         * The result takes the type it is assigned to, like View.findViewById.
         */
        @SuppressWarnings("unchecked")
        public <V extends View> V findViewById(@IdRes int id) {
            // A null lookup result is stored too, but SparseArray.get returns null for it again,
            // so an absent id is searched on every call.
            View view = mViews.get(id);
            if (view == null) {
                view = mConvertView.findViewById(id);
                mViews.put(id, view);
            }
            return (V) view;
        }

        public View getConvertView() {
            return mConvertView;
        }
    }
}
