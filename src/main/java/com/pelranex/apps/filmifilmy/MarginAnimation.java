/*
 * Slides a view inside a RelativeLayout by moving its left and right margins in opposite
 * directions, interpolating from marginStart to marginEnd. On each animation frame it writes new
 * layout params to the view. The caller sets the duration and starts the animation.
 */
package com.pelranex.apps.filmifilmy;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

public class MarginAnimation extends Animation {

		private View mView;
		private boolean mIsSlideLeftMenu;
		private int mChange;
		private int mStart;
		private int mEnd;

		public MarginAnimation(View view, int marginStart, int marginEnd, Interpolator interpolator, boolean isSlideLeftMenu) {
			mStart = marginStart;
			mEnd = marginEnd;
			mView = view;
			mIsSlideLeftMenu = isSlideLeftMenu;
			// Stored once so that each frame computes mStart + mChange * t; for example start 0,
			// end 300 and t 0.5 give 150.
			mChange = mEnd - mStart;
			setInterpolator(interpolator);
		}

		@Override
		protected void applyTransformation(float interpolatedTime, Transformation transformation) {
			float change = mChange * interpolatedTime;

			// The cast requires the view's layout params to be RelativeLayout.LayoutParams; any
			// other parent layout throws ClassCastException.
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mView.getLayoutParams();

			// For the left menu a value of 150 gives margins (150, 0, -150, 0), moving the view
			// right; otherwise it gives (-150, 0, 150, 0). The int cast truncates toward zero.
			if (mIsSlideLeftMenu) {
				lp.setMargins((int) (mStart + change), 0, -(int) (mStart + change), 0);
			} else {
				lp.setMargins(-(int) (mStart + change), 0, (int) (mStart + change), 0);
			}

			mView.setLayoutParams(lp);
			super.applyTransformation(interpolatedTime, transformation);
		}
	}
