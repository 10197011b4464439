/*
 * Stand-in for com.thuytrinh.android.collageviews.MultiTouchListener, outside code that no
 * registry serves. Written here from its callers: set on photos, stickers, text images and tiles,
 * one finger drags the view and two fingers scale and rotate it. It takes every touch it gets.
 */
package com.thuytrinh.android.collageviews;

import android.view.MotionEvent;
import android.view.View;

public class MultiTouchListener implements View.OnTouchListener {
	private float lastX, lastY;
	private float startSpan, startAngle, startScale, startRotation;

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// The event comes in the view's own coordinates, which move, scale and turn with it; mapped
		// through the view's matrix it is in the parent's fixed coordinates.
		MotionEvent e = MotionEvent.obtain(event);
		e.transform(view.getMatrix());
		switch (e.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = e.getX(0);
			lastY = e.getY(0);
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			if (e.getPointerCount() == 2) {
				startSpan = span(e);
				startAngle = angle(e);
				startScale = view.getScaleX();
				startRotation = view.getRotation();
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// The finger that stays down carries the drag on from where it is.
			int stay = e.getActionIndex() == 0 ? 1 : 0;
			lastX = e.getX(stay);
			lastY = e.getY(stay);
			break;
		case MotionEvent.ACTION_MOVE:
			if (e.getPointerCount() == 1) {
				view.setTranslationX(view.getTranslationX() + e.getX(0) - lastX);
				view.setTranslationY(view.getTranslationY() + e.getY(0) - lastY);
				lastX = e.getX(0);
				lastY = e.getY(0);
			} else if (startSpan > 0) {
				float scale = startScale * span(e) / startSpan;
				view.setScaleX(scale);
				view.setScaleY(scale);
				view.setRotation(startRotation + angle(e) - startAngle);
			}
			break;
		}
		e.recycle();
		return true;
	}

	private static float span(MotionEvent e) {
		return (float) Math.hypot(e.getX(1) - e.getX(0), e.getY(1) - e.getY(0));
	}

	private static float angle(MotionEvent e) {
		return (float) Math.toDegrees(Math.atan2(e.getY(1) - e.getY(0), e.getX(1) - e.getX(0)));
	}
}
