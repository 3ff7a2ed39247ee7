/*
 * Checks what a logged-in user sees of coupons: the count badge on the Me tab, then the usable and
 * unusable lists in MyCouponsActivity. rows flattens a list's adapter into one string of "amount
 * date" pairs, so each whole list is compared in a single assertion.
 */
package com.branovo.housing.activity;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.branovo.housing.R;
import com.branovo.housing.ServerTestCase;
import com.branovo.housing.global.MainActivity;

public class MyCouponsActivityTest extends ServerTestCase {

	/** Me shows the usable-coupon badge; its row lists usable and unusable coupons of the user. */
	@Test
	public void meShowsUsableAndUnusableCoupons() {
		loggedIn("13800000001");
		MainActivity main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		click(main, R.id.tv_tab_member);
		// The badge becomes visible only once the count has arrived, so its visibility is polled
		// before the number is read.
		waitFor(() -> main.findViewById(R.id.rl_member_three_num).getVisibility() == View.VISIBLE);
		assertEquals("2", text(main, R.id.tv_member_three));

		click(main, R.id.rl_member_three);
		MyCouponsActivity coupons = startNext(main, MyCouponsActivity.class);
		// The header total "￥150" is 100 + 50, the two usable coupons listed below.
		waitFor(() -> text(coupons, R.id.tv_allcouponmoney).equals("￥150"));
		ListView list = (ListView) coupons.findViewById(R.id.lv_order_coupons);
		assertEquals("100 2030-06-30, 50 2030-03-31", rows(list));

		click(coupons, R.id.tv_cannotuse);
		// The same ListView is read again after tapping the unusable tab, so that tab must refill
		// this view rather than show another.
		assertEquals("30 2030-12-31, 200 2025-06-30", rows(list));
	}

	/**
	 * Builds every row with getView and no recycled view, and joins each row's amount and date
	 * with ", ". For example, two rows give "100 2030-06-30, 50 2030-03-31", and an empty adapter
	 * gives "".
	 */
	private static String rows(ListView list) {
		ListAdapter a = list.getAdapter();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < a.getCount(); i++) {
			View row = a.getView(i, null, list);
			sb.append(i == 0 ? "" : ", ").append(((TextView) row.findViewById(R.id.tv_couponmoney)).getText())
					.append(' ').append(((TextView) row.findViewById(R.id.tv_coupontime)).getText());
		}
		return sb.toString();
	}
}
