/*
 * A ListView whose only added behaviour turns fast scrolling off while search mode is on and back
 * on when it ends, mirroring the flag CityListAdapter takes.
 */
package com.sytarix.view.widget.citylist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 城市列表：搜索模式下关闭快速滚动条
 * city list: the fast-scroll bar is off in search mode
 */
public class CityListViewImp extends ListView {

    public CityListViewImp(Context context) {
        super(context);
    }

    public CityListViewImp(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInSearchMode(boolean inSearchMode) {
        setFastScrollEnabled(!inSearchMode);
    }
}
