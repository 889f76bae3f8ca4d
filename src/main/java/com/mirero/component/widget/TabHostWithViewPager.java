/*
 * A frame that pairs a TabHost, used only as a tab strip, with a NoScrollViewPager that shows the
 * fragment pages. Callers first call add() once per tab, which records a label and builds a
 * fragment. They then call initTab(), which creates one tab per label and hands all the fragments
 * to a FragmentAdapter. Selecting a tab moves the pager to the same index and selecting a page
 * moves the tab, so both stay in step through the shared index.
 */
package com.mirero.component.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;

import com.mirero.ChenHuiWan.R;
import com.mirero.component.adapter.FragmentAdapter;
import com.mirero.component.base.BaseFragment;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

public class TabHostWithViewPager extends FrameLayout{
    private static final int PAGE_LIMIT = 0;
    private TabHost mTabHost;
    private NoScrollViewPager mViewPager;
    private List<BaseFragment> fragments = new ArrayList();
    private List<String> tabLabels = new ArrayList();

    public TabHostWithViewPager(Context context) {
        super(context);
        init();
    }

    public TabHostWithViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TabHostWithViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Inflated without a parent and then added at full size, so the findViewById calls below
        // search this frame's new child.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.tabhost_with_viewpager,null);
        addView(view,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));

        mTabHost = (TabHost) this.findViewById(android.R.id.tabhost);
        mViewPager = (NoScrollViewPager) this.findViewById(R.id.pager);

        // The two listeners mirror each other's index: tab position i maps to page i, so labels
        // and fragments must be added in the same order.
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            public void onTabChanged(String tabId) {
                // Tab被选中事件处理
                mViewPager.setCurrentItem(mTabHost.getCurrentTab());
            }
        });

        mViewPager.setOnPageChangeListener(new NoPreloadViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Fragment滚动事件处理
                mTabHost.setCurrentTab(position);
            }
        });

        mViewPager.setOffscreenPageLimit(PAGE_LIMIT);
        mTabHost.setCurrentTab(0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public void setTabWidgetHeight(int height){
        // Copies the tab widget's current params into LinearLayout params and changes only the
        // height. For example, 48 keeps the width and margins and sets the height to 48 pixels.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mTabHost.getTabWidget().getLayoutParams());
        layoutParams.height = height;
        mTabHost.getTabWidget().setLayoutParams(layoutParams);
    }

    public void add(String tabLabel,Class<? extends BaseFragment> fragmentClass,String tag,int id) {
        tabLabels.add(tabLabel);

        try {
            // The fragment class needs a no-argument constructor. If creation throws, the
            // exception is printed and no fragment is added, while the label recorded above is
            // still kept.
            Constructor declaredConstructor = fragmentClass.getDeclaredConstructor();
            BaseFragment fragment = (BaseFragment) declaredConstructor.newInstance();
            // The arguments carry a single int under the caller-supplied key, e.g. tag "type" and
            // id 3 give a bundle holding type=3.
            Bundle bundle = new Bundle();
            bundle.putInt(tag,id);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run after every add() call, because the tabs and the adapter are built once from the
     * lists as they stand, using the activity's support fragment manager.
     */
    public void initTab(FragmentActivity activity, TabViewFactory tabViewFactory){
        if (tabLabels != null) {
            mTabHost.setup(); //初始化TabHost容器
            for(int i = 0;i < tabLabels.size();i++){
                mTabHost.addTab(getTabSpec(activity,tabLabels.get(i),tabViewFactory));
            }
            // Removes the drawable drawn between tab indicators.
            mTabHost.getTabWidget().setDividerDrawable(null);
            //利用ViewPager To TabHost补上TabHost内容项切换功能
            mViewPager.setAdapter(new FragmentAdapter(activity.getSupportFragmentManager(), fragments));
        }
    }

    public View getViewOnTab(int tab,int viewId){
        // Valid only after initTab, with tab within the range of added tabs; it looks up viewId
        // inside that tab's indicator view.
        return  mTabHost.getTabWidget().getChildTabViewAt(tab).findViewById(viewId);
    }

    /**
     * Returns null when no factory is given; otherwise the label serves both as the tab tag and as
     * the name passed to the factory.
     */
    private TabHost.TabSpec getTabSpec(FragmentActivity activity,String indicator, TabViewFactory tabViewFactory){
        if(tabViewFactory == null){
            return null;
        }

        TabHost.TabSpec spec = mTabHost.newTabSpec(indicator);
        View indicatorView = tabViewFactory.getView(indicator,mTabHost.getTabWidget());
        spec.setIndicator(indicatorView);
        // Tabs get an empty placeholder as content because the pager, not the TabHost, shows the
        // pages.
        spec.setContent(new DummyTabFactory(activity));
        return spec;
    }

    public class DummyTabFactory implements TabHost.TabContentFactory {
        private final Context mContext;

        public DummyTabFactory(Context context) {
            mContext = context;
        }

        public View createTabContent(String tag) {
            // A bare view with zero minimum width and height.
            View v = new View(mContext);
            v.setMinimumWidth(0);
            v.setMinimumHeight(0);
            return v;
        }
    }

    public interface TabViewFactory{
        /**
         * Called once per label while the tabs are built, with the tab widget as the parent for
         * the returned indicator view.
         */
        public View getView(String name,ViewGroup viewGroup);
    }
}
