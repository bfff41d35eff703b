/*
 * A ViewPager that takes over a touch gesture only after it moves more than 60 px horizontally
 * from its down point. dispatchTouchEvent updates the intercept flag on each event before normal
 * dispatch, and onInterceptTouchEvent returns that flag.
 */
package com.lorravex.guoshoutong.activities;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

public class MyViewPager extends ViewPager {

	/**
	 * Down point of the current gesture; moves are measured from it, not from the previous move.
	 */
	private float xLast, yLast;
	
	boolean intercept = false;

	public MyViewPager(Context context) {
		super(context);
	}

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	
	/*
	 * 仅当水平滑动距离超过60像素时拦截触摸事件
	 */
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// super is still called, but only its result is logged; the flag decides.
		Log.d("pgr", "pgr---111111111---" + super.onInterceptTouchEvent(ev));
		return isIntercept();
	}

	public boolean onTouchEvent(MotionEvent ev) {
		Log.d("pgr", "pgr---66666666---" + isIntercept());
		return super.onTouchEvent(ev);
	}

	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			xLast = ev.getX();
			yLast = ev.getY();
			setIntercept(false);
			break;
		// Example: down at x=100 and a move to x=170 gives 70 > 60, so interception turns on;
		// moving back to x=150 gives 50 and turns it off again.
		case MotionEvent.ACTION_MOVE:
			float curX = ev.getX();
			float curY = ev.getY();
			float xDiff = Math.abs(curX - xLast);
			float yDiff = Math.abs(curY - yLast);

			if (xDiff > 60)
				setIntercept(true);
			else
				setIntercept(false);

			break;
		// Up, cancel and any other action reset the flag.
		default:
			setIntercept(false);
			break;
		}
		Log.d("pgr", "pgr---4444444444---" + isIntercept());
		return super.dispatchTouchEvent(ev);
	}

	public boolean isIntercept() {
		return intercept;
	}

	public void setIntercept(boolean intercept) {
		this.intercept = intercept;
	}
}
