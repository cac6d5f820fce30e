/*
 * A TextView subclass with only the attribute-set constructor, so it can be inflated from layout
 * XML but not built from a context alone.
 */
package com.milelio.chuxingzhushou.bean;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 首页显示当前地址的文本框
 */
public class MyTextView extends TextView {

	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
