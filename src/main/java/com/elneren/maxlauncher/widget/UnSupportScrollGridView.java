/*
 * Grid view whose measured height grows to fit all of its rows, so the whole grid can be laid out
 * inside a scrolling parent.
 */
package com.elneren.maxlauncher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class UnSupportScrollGridView extends GridView {

		public UnSupportScrollGridView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}
		public UnSupportScrollGridView(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
		}
		/**
		 * Integer.MAX_VALUE >> 2 is used because a MeasureSpec keeps its mode in the top two bits,
		 * so the size must fit in the lower 30.
		 */
		@Override
		public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			//以 AT_MOST 和最大尺寸重新生成高度的 expandSpec，使网格展开显示全部条目
			int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
			//宽度沿用原先的参数，用新的高度参数进行 Measure
			super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
