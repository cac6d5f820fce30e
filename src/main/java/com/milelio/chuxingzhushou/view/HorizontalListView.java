/*
 * Gallery subclass with only the XML inflation constructor, so it scrolls items sideways just as
 * Gallery does.
 */
package com.milelio.chuxingzhushou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * 横向滚动的列表
 */
public class HorizontalListView extends Gallery {

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
