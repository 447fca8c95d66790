/*
 * A HorizontalScrollView that has only the inflation constructor (context plus attributes) and
 * adds no tab behaviour of its own.
 */
package com.evvotix.lvkebangapp.ui.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 分页标签条；目前只作为 IComplex / IMainTab 的返回类型。
 */
public class SlidingTabLayout extends HorizontalScrollView {

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
