package com.branovo.housing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import android.content.Intent;

import com.branovo.housing.R;
import com.branovo.housing.ServerTestCase;

/** The confirm dialog of a custom trip: 确定 does nothing, 取消, 关闭 and the cross close it. */
public class DialogThreeActivityTest extends ServerTestCase {

	@Test
	public void okStaysTheOthersClose() {
		// Each control finishes the dialog, so every round starts a fresh one.
		for (int close : new int[] { R.id.btn_canclee, R.id.btn_close, R.id.private_image_dele }) {
			DialogThreeActivity d = start(DialogThreeActivity.class,
					new Intent().putExtra("USERNAME", "13800000001").putExtra("SPOID", "3001"));
			assertEquals("确定", text(d, R.id.btn_sure));
			click(d, R.id.btn_sure);
			assertFalse(d.isFinishing());
			click(d, close);
			assertTrue(d.isFinishing());
		}
	}
}
