package com.pelranex.apps.filmifilmy;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

/**
 * Holds a left menu, a content layout and a right menu in one RelativeLayout, so findViewById
 * finds the views of all three. Subclasses call setLayoutIds before super.onCreate. toggleMenu
 * slides the content aside to show a menu, or back when that menu is open; the menus take 80% of
 * the width, so the edge of the content with its menu buttons stays in view.
 */
public class SlidingMenuActivity extends Activity {

	private int menuLayoutId, contentLayoutId, menu2LayoutId;
	private int animationDuration = 300;
	private int animationType = 1;
	private View menu, content, menu2;
	private int menuWidth;
	private boolean isLeftMenuOpen, isRightMenuOpen;

	public void setLayoutIds(int menuLayoutId, int contentLayoutId, int menu2LayoutId) {
		this.menuLayoutId = menuLayoutId;
		this.contentLayoutId = contentLayoutId;
		this.menu2LayoutId = menu2LayoutId;
	}

	public void setAnimationDuration(int animationDuration) {
		this.animationDuration = animationDuration;
	}

	/**
	 * 1 slides at an even speed; any other type slows down towards the end.
	 */
	public void setAnimationType(int animationType) {
		this.animationType = animationType;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RelativeLayout root = new RelativeLayout(this);
		LayoutInflater inflater = getLayoutInflater();
		menuWidth = getResources().getDisplayMetrics().widthPixels * 80 / 100;

		menu = inflater.inflate(menuLayoutId, root, false);
		RelativeLayout.LayoutParams menuParams = new RelativeLayout.LayoutParams(menuWidth, ViewGroup.LayoutParams.MATCH_PARENT);
		menuParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		root.addView(menu, menuParams);

		menu2 = inflater.inflate(menu2LayoutId, root, false);
		RelativeLayout.LayoutParams menu2Params = new RelativeLayout.LayoutParams(menuWidth, ViewGroup.LayoutParams.MATCH_PARENT);
		menu2Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		root.addView(menu2, menu2Params);

		// Added last, so the content lies over both menus until it slides aside.
		content = inflater.inflate(contentLayoutId, root, false);
		root.addView(content, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		setContentView(root);
	}

	public void toggleMenu(boolean left) {
		boolean isOpen = left ? isLeftMenuOpen : isRightMenuOpen;
		if (left) {
			isLeftMenuOpen = !isOpen;
		} else {
			isRightMenuOpen = !isOpen;
		}
		if (!isOpen) {
			// The menus overlap beneath the content, so only the one being opened is shown.
			menu.setVisibility(left ? View.VISIBLE : View.INVISIBLE);
			menu2.setVisibility(left ? View.INVISIBLE : View.VISIBLE);
		}
		int start = isOpen ? menuWidth : 0;
		int end = isOpen ? 0 : menuWidth;

		// The end position is set at once; the animation moves the content there from the start.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) content.getLayoutParams();
		params.setMargins(left ? end : -end, 0, left ? -end : end, 0);
		content.setLayoutParams(params);
		MarginAnimation animation = new MarginAnimation(content, start, end,
				animationType == 1 ? new LinearInterpolator() : new DecelerateInterpolator(), left);
		animation.setDuration(animationDuration);
		content.startAnimation(animation);
	}
}
