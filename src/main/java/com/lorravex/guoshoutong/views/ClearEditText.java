/*
 * An EditText that shows a clear icon as its right compound drawable while it holds text, and
 * empties itself when a touch is lifted over that icon. Each text change drives the icon's
 * visibility, and the icon drawable is created once in init.
 */
package com.lorravex.guoshoutong.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.lorravex.guoshoutong.R;

/**
 * 带清除图标的输入框：有内容时右侧显示图标，点图标清空内容
 */
public class ClearEditText extends EditText {

	private Drawable mClearDrawable;

	public ClearEditText(Context context) {
		super(context);
		init();
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		mClearDrawable = getResources().getDrawable(R.drawable.search_clear, null);
		mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(),
				mClearDrawable.getIntrinsicHeight());
		setClearIconVisible(length() > 0);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		// 父类构造时mClearDrawable还没有创建
		if (mClearDrawable != null) {
			setClearIconVisible(text.length() > 0);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 抬起的位置落在右侧图标上时清空内容
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
				&& event.getX() > getWidth() - getTotalPaddingRight()
				&& event.getX() < getWidth() - getPaddingRight()) {
			// The hit band runs from width minus the total right padding to width minus the plain
			// right padding, which covers the icon and its drawable padding. With width 400,
			// padding 10 and a 40 px icon, the total right padding is 50, so x must lie between
			// 350 and 390.
			setText("");
			return true;
		}
		return super.onTouchEvent(event);
	}

	/** 显示或隐藏清除图标 */
	private void setClearIconVisible(boolean visible) {
		Drawable[] drawables = getCompoundDrawables();
		setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
	}
}
