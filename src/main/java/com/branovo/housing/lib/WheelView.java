/*
 * Draws a vertical picker. Item views from the adapter are built into an off-screen LinearLayout
 * around currentItem and drawn shifted by scrollingOffset, so the current item sits between two
 * divider lines. Drags and flings feed pixel deltas into doScroll, which moves currentItem when
 * the offset passes half an item and keeps the remainder. When motion stops, justify animates the
 * remaining offset back to zero, then finishScrolling notifies the scroll listeners. Animated
 * motion runs through one Runnable, scrollStep, that is reposted each frame while the Scroller
 * advances.
 */
package com.branovo.housing.lib;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.branovo.housing.lib.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器（android-wheel 的做法）：适配器给出每一项的视图，当前项停在中间两条线之间，
 * 可拖动、快速滑动，松手后对齐到最近的一项；可循环。
 */
public class WheelView extends View {

	private static final int SCROLL_DURATION = 400;
	private static final int MIN_DELTA_FOR_SCROLLING = 1;

	private WheelViewAdapter viewAdapter;
	private int currentItem;
	private int visibleItems = 5;
	/**
	 * Measured height of one row, 0 until measured; invalidateWheel(true) clears it.
	 */
	private int itemHeight;
	private boolean cyclic;
	/**
	 * Pixel shift of the drawn items; a positive value means the content has moved down, toward
	 * earlier items.
	 */
	private int scrollingOffset;
	private boolean scrollingPerformed;
	/**
	 * True during the snap or an animated setCurrentItem, so scrollStep ends with finishScrolling
	 * instead of snapping again.
	 */
	private boolean justifying;
	private int lastScrollY;
	private float lastTouchedY;

	private final LinearLayout itemsLayout;
	private int builtFirst;
	private int builtLast = -1;
	private int builtCurrent;
	private boolean layoutDirty = true;

	private final Scroller scroller;
	private final GestureDetector gestureDetector;
	private final Paint linePaint = new Paint();

	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
	private final List<OnWheelClickedListener> clickingListeners = new ArrayList<OnWheelClickedListener>();

	private final DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			invalidateWheel(false);
		}

		@Override
		public void onInvalidated() {
			invalidateWheel(true);
		}
	};

	private final Runnable scrollStep = new Runnable() {
		@Override
		public void run() {
			scroller.computeScrollOffset();
			int currY = scroller.getCurrY();
			// Scrolls are started with the opposite sign of the wanted movement, so last minus
			// current turns Scroller progress into a doScroll delta. For example, justify with
			// offset 30 runs Y from 0 to 30 and delivers -30 in total.
			int delta = lastScrollY - currY;
			lastScrollY = currY;
			if (delta != 0) {
				doScroll(delta);
			}
			if (Math.abs(currY - scroller.getFinalY()) < MIN_DELTA_FOR_SCROLLING) {
				scroller.forceFinished(true);
			}
			// A finished fling is followed by justify, and a finished snap by finishScrolling.
			if (!scroller.isFinished()) {
				post(this);
			} else if (justifying) {
				finishScrolling();
			} else {
				justify();
			}
		}
	};

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		itemsLayout = new LinearLayout(context);
		itemsLayout.setOrientation(LinearLayout.VERTICAL);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				justifying = false;
				lastScrollY = 0;
				// Bounds of plus and minus Integer.MAX_VALUE leave the fling unclamped; the item
				// limits are applied in doScroll instead.
				scroller.fling(0, 0, 0, (int) -velocityY, 0, 0, -0x7FFFFFFF, 0x7FFFFFFF);
				removeCallbacks(scrollStep);
				post(scrollStep);
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				// Distance from the centre is rounded to whole items by adding half an item in its
				// direction. With 40px items, a tap 70px below centre gives (70+20)/40 = 2 items
				// down.
				int distance = (int) e.getY() - getHeight() / 2;
				distance += distance > 0 ? getItemHeight() / 2 : -getItemHeight() / 2;
				int items = distance / getItemHeight();
				// Taps on the centre item (items == 0) are ignored. Listeners get the unwrapped
				// index, which can lie outside 0..count-1 on a cyclic wheel.
				if (items != 0 && isValidItemIndex(currentItem + items)) {
					for (OnWheelClickedListener l : clickingListeners) {
						l.onItemClicked(WheelView.this, currentItem + items);
					}
				}
				return true;
			}
		});
		linePaint.setColor(Color.rgb(0xCC, 0xCC, 0xCC));
		linePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
	}

	public void setViewAdapter(WheelViewAdapter adapter) {
		if (viewAdapter != null) {
			viewAdapter.unregisterDataSetObserver(dataObserver);
		}
		viewAdapter = adapter;
		if (viewAdapter != null) {
			viewAdapter.registerDataSetObserver(dataObserver);
		}
		// A new adapter clears the cached height and offset, since its rows may be a different
		// size.
		invalidateWheel(true);
	}

	public WheelViewAdapter getViewAdapter() {
		return viewAdapter;
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public void setCyclic(boolean isCyclic) {
		cyclic = isCyclic;
		invalidateWheel(false);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		setCurrentItem(index, false);
	}

	public void setCurrentItem(int index, boolean animated) {
		if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
			return;
		}
		int itemCount = viewAdapter.getItemsCount();
		// An out-of-range index is ignored on a plain wheel and wrapped on a cyclic one; with 10
		// items, -3 becomes 7 and 12 becomes 2.
		if (index < 0 || index >= itemCount) {
			if (!cyclic) {
				return;
			}
			while (index < 0) {
				index += itemCount;
			}
			index %= itemCount;
		}
		if (index == currentItem) {
			return;
		}
		if (animated) {
			int itemsToScroll = index - currentItem;
			if (cyclic) {
				// A cyclic wheel takes the shorter way round. From 1 to 8 of 10 items the direct
				// path is 7, but going back through 0 is 3, so itemsToScroll becomes -3.
				int scroll = itemCount + Math.min(index, currentItem) - Math.max(index, currentItem);
				if (scroll < Math.abs(itemsToScroll)) {
					itemsToScroll = itemsToScroll < 0 ? scroll : -scroll;
				}
			}
			justifying = true;
			startScrolling();
			scroller.forceFinished(true);
			lastScrollY = 0;
			// Subtracting the current offset makes the animation end exactly centred.
			scroller.startScroll(0, 0, 0, itemsToScroll * getItemHeight() - scrollingOffset, SCROLL_DURATION);
			removeCallbacks(scrollStep);
			post(scrollStep);
		} else {
			scrollingOffset = 0;
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener l : changingListeners) {
				l.onChanged(this, old, currentItem);
			}
			invalidate();
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public void addClickingListener(OnWheelClickedListener listener) {
		clickingListeners.add(listener);
	}

	private void invalidateWheel(boolean clearCaches) {
		if (clearCaches) {
			itemHeight = 0;
			scrollingOffset = 0;
		}
		layoutDirty = true;
		invalidate();
	}

	private boolean isValidItemIndex(int index) {
		return viewAdapter != null && viewAdapter.getItemsCount() > 0
				&& (cyclic || index >= 0 && index < viewAdapter.getItemsCount());
	}

	private View getItemView(int index) {
		int count = viewAdapter.getItemsCount();
		if (count > 0 && cyclic) {
			while (index < 0) {
				index += count;
			}
			index %= count;
		}
		if (index < 0 || index >= count) {
			return viewAdapter.getEmptyItem(null, itemsLayout);
		}
		return viewAdapter.getItem(index, null, itemsLayout);
	}

	private int getItemHeight() {
		// Item 0, measured without constraints, sets the height of every row. Failing that, the
		// view height split over visibleItems is used, at least 1 so the divisions in buildItems
		// and doScroll never divide by zero.
		if (itemHeight == 0 && viewAdapter != null && viewAdapter.getItemsCount() > 0) {
			View sample = viewAdapter.getItem(0, null, itemsLayout);
			sample.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			itemHeight = sample.getMeasuredHeight();
		}
		if (itemHeight == 0) {
			return Math.max(getHeight() / visibleItems, 1);
		}
		return itemHeight;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getSuggestedMinimumWidth();
		if (viewAdapter != null && viewAdapter.getItemsCount() > 0) {
			View sample = viewAdapter.getItem(viewAdapter.getItemsCount() - 1, null, itemsLayout);
			sample.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			width = Math.max(width, sample.getMeasuredWidth());
		}
		int height = getItemHeight() * visibleItems;
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		layoutDirty = true;
	}

	private void buildItems() {
		int itemH = getItemHeight();
		// Builds visibleItems/2+1 rows on each side, plus one per whole item of pending offset.
		// With 5 visible and offset 0 that is 3, so rows currentItem-3 to currentItem+3.
		int half = visibleItems / 2 + 1 + Math.abs(scrollingOffset) / itemH;
		int first = currentItem - half;
		int last = currentItem + half;
		// A rebuild inflates fresh views through the adapter, so it runs only when the range, the
		// centre or layoutDirty changed.
		if (!layoutDirty && first == builtFirst && last == builtLast && currentItem == builtCurrent) {
			return;
		}
		itemsLayout.removeAllViews();
		for (int i = first; i <= last; i++) {
			itemsLayout.addView(getItemView(i),
					new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		itemsLayout.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		itemsLayout.layout(0, 0, getWidth(), itemsLayout.getMeasuredHeight());
		builtFirst = first;
		builtLast = last;
		builtCurrent = currentItem;
		layoutDirty = false;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int itemH = getItemHeight();
		if (viewAdapter != null && viewAdapter.getItemsCount() > 0) {
			buildItems();
			canvas.save();
			// Moves the built layout so currentItem's row is centred, then shifts it by
			// scrollingOffset. With 40px rows, a 200px view and builtFirst three rows above, top =
			// 120 + (40-200)/2 = 40.
			int top = (currentItem - builtFirst) * itemH + (itemH - getHeight()) / 2;
			canvas.translate(0, -top + scrollingOffset);
			itemsLayout.draw(canvas);
			canvas.restore();
		}
		float centerTop = (getHeight() - itemH) / 2f;
		canvas.drawLine(0, centerTop, getWidth(), centerTop, linePaint);
		canvas.drawLine(0, centerTop + itemH, getWidth(), centerTop + itemH, linePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || viewAdapter == null) {
			return true;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchedY = event.getY();
			scroller.forceFinished(true);
			removeCallbacks(scrollStep);
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			int distanceY = (int) (event.getY() - lastTouchedY);
			if (distanceY != 0) {
				startScrolling();
				doScroll(distanceY);
				lastTouchedY = event.getY();
			}
			break;
		}
		gestureDetector.onTouchEvent(event);
		int action = event.getActionMasked();
		// A release with no fling running snaps at once; after a fling, scrollStep snaps when the
		// fling ends.
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
			justify();
		}
		return true;
	}

	private void startScrolling() {
		if (!scrollingPerformed) {
			scrollingPerformed = true;
			for (OnWheelScrollListener l : scrollingListeners) {
				l.onScrollingStarted(this);
			}
		}
	}

	private void justify() {
		justifying = true;
		if (Math.abs(scrollingOffset) > MIN_DELTA_FOR_SCROLLING) {
			lastScrollY = 0;
			scroller.startScroll(0, 0, 0, scrollingOffset, SCROLL_DURATION);
			removeCallbacks(scrollStep);
			post(scrollStep);
		} else {
			finishScrolling();
		}
	}

	private void finishScrolling() {
		justifying = false;
		if (scrollingPerformed) {
			scrollingPerformed = false;
			for (OnWheelScrollListener l : scrollingListeners) {
				l.onScrollingFinished(this);
			}
		}
		invalidate();
	}

	private void doScroll(int delta) {
		scrollingOffset += delta;
		int itemH = getItemHeight();
		// count is the whole items the offset has passed, and pos is the item that should now be
		// centred.
		int count = scrollingOffset / itemH;
		int pos = currentItem - count;
		int itemCount = viewAdapter.getItemsCount();
		int fixPos = scrollingOffset % itemH;
		// A remainder past half a row moves one more item. With 40px rows and offset 25, count is
		// 0, but fixPos 25 shifts pos by one and count to 1, leaving an offset of -15.
		if (Math.abs(fixPos) <= itemH / 2) {
			fixPos = 0;
		}
		if (cyclic && itemCount > 0) {
			if (fixPos > 0) {
				pos--;
				count++;
			} else if (fixPos < 0) {
				pos++;
				count--;
			}
			while (pos < 0) {
				pos += itemCount;
			}
			pos %= itemCount;
		} else {
			// A plain wheel clamps pos at its ends, and count is chosen so the overscroll beyond
			// the edge stays in the offset and is later snapped back.
			if (pos < 0) {
				count = currentItem;
				pos = 0;
			} else if (pos >= itemCount) {
				count = currentItem - itemCount + 1;
				pos = itemCount - 1;
			} else if (pos > 0 && fixPos > 0) {
				pos--;
				count++;
			} else if (pos < itemCount - 1 && fixPos < 0) {
				pos++;
				count--;
			}
		}
		// setCurrentItem resets scrollingOffset, so the raw offset is saved first and count rows
		// are taken off it afterwards.
		int offset = scrollingOffset;
		if (pos != currentItem) {
			setCurrentItem(pos, false);
		} else {
			invalidate();
		}
		scrollingOffset = offset - count * itemH;
		if (scrollingOffset > getHeight()) {
			scrollingOffset = scrollingOffset % getHeight() + getHeight();
		}
	}
}
