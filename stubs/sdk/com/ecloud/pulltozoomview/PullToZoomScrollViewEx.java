// Stand-in for PullZoomView (com.ecloud.pulltozoomview), which is not on Maven Central: a ScrollView showing
// the zoom view with the header view on top of it, then the content view. The pull-to-zoom stretch is left out.
package com.ecloud.pulltozoomview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/** Scroll view with a header (zoom view under header view) above the scroll content. */
public class PullToZoomScrollViewEx extends ScrollView {
	private final LinearLayout root;
	private final FrameLayout headerContainer;
	private View zoomView;
	private View headerView;
	private View contentView;
	private boolean parallax = true;

	public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
		// The XML attributes naming zoom, header and content layouts are ignored; the library
		// inflates them.
		super(context, attrs);
		root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		headerContainer = new FrameLayout(context);
		root.addView(headerContainer);
		addView(root);
	}

	public void setParallax(boolean parallax) {
		this.parallax = parallax;
	}

	public void setZoomView(View zoomView) {
		headerContainer.removeView(this.zoomView);
		this.zoomView = zoomView;
		headerContainer.addView(zoomView, 0);
	}

	public void setHeaderView(View headerView) {
		headerContainer.removeView(this.headerView);
		this.headerView = headerView;
		headerContainer.addView(headerView);
	}

	public void setScrollContentView(View contentView) {
		root.removeView(this.contentView);
		this.contentView = contentView;
		root.addView(contentView);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (parallax && t < headerContainer.getHeight()) {
			headerContainer.scrollTo(0, -(int) (0.65 * t));
		}
	}
}
