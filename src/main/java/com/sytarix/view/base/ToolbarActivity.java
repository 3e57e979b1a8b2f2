/*
 * Base for screens with a toolbar. Subclasses supply a layout id, and onCreate sets that layout,
 * styles the optional toolbar and gives it an up arrow, and enables swipe-back from the left edge.
 * The up arrow behaves like Back. onResume and onPause report each screen to MobclickAgent.
 */
package com.sytarix.view.base;

import android.os.Bundle;
import android.support.v4.widget.ViewDragHelper;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.sytarix.R;
import com.sytarix.tool.sback.SwipeBackActivity;
import com.sytarix.tool.sback.libs.SwipeBackLayout;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public abstract class ToolbarActivity extends SwipeBackActivity {

    protected abstract int getLayoutId();

    private Toolbar toolbar;
    private SwipeBackLayout swipeBackLayout;

    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses can bind views only after super.onCreate returns, because the layout is set
        // here.
        setContentView(getLayoutId());
        PushAgent.getInstance(this).onAppStart();//统计应用启动数据
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // A layout without a view with id toolbar gets no action bar setup, and getToolbar then
        // returns null.
        if (toolbar != null) {
            toolbar.setTitleTextAppearance(this, R.style.Toolbar_Title_Text);
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }
        swipeBackLayout = getSwipeBackLayout();
        // Only a drag that starts at the left edge triggers swipe-back.
        swipeBackLayout.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Home is the up arrow enabled above, and returning true stops other handlers from
            // also acting on it.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    //友盟页面计数
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }


}
