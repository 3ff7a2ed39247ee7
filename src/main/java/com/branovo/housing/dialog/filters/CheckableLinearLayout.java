/*
 * Lets a whole row act as one checkable item. setChecked stores the flag, refreshes the drawable
 * state so a checked-state background redraws, and pushes the same flag down to nested Checkable
 * views. toggle goes through the same path.
 */
package com.branovo.housing.dialog.filters;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.LinearLayout;

/**
 * 可勾选的LinearLayout：勾选状态体现为 state_checked，并同步给里面的 Checkable 子视图。
 */
public class CheckableLinearLayout extends LinearLayout implements Checkable {

	private static final int[] CHECKED_STATE_SET = { android.R.attr.state_checked };

	private boolean checked;

	public CheckableLinearLayout(Context context) {
		super(context);
	}

	public CheckableLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void setChecked(boolean checked) {
		// Only a real change refreshes state and walks the children, so repeating the same value
		// costs nothing.
		if (this.checked != checked) {
			this.checked = checked;
			refreshDrawableState();
			setChildrenChecked(this, checked);
		}
	}

	@Override
	public void toggle() {
		setChecked(!checked);
	}

	private static void setChildrenChecked(ViewGroup group, boolean checked) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			// Recursion stops at the first Checkable on each branch, so that view's own children
			// are left to it.
			if (child instanceof Checkable) {
				((Checkable) child).setChecked(checked);
			} else if (child instanceof ViewGroup) {
				setChildrenChecked((ViewGroup) child, checked);
			}
		}
	}

	@Override
	protected int[] onCreateDrawableState(int extraSpace) {
		// The extra slot gives mergeDrawableStates room to append state_checked.
		int[] state = super.onCreateDrawableState(extraSpace + 1);
		if (checked) {
			mergeDrawableStates(state, CHECKED_STATE_SET);
		}
		return state;
	}
}
