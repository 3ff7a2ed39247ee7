package com.branovo.housing;

import java.util.ArrayList;
import java.util.List;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

/** What the rows of a list show. */
public class Rows {

	/** The text of view id in each row of list (header rows have none). */
	public static List<String> texts(AdapterView<?> list, int id) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// A null convertView builds a fresh row each time. Rows without the id are skipped, so
			// the result may be shorter than the adapter count.
			View row = list.getAdapter().getView(i, null, list);
			TextView t = (TextView) row.findViewById(id);
			if (t != null) {
				out.add(t.getText().toString());
			}
		}
		return out;
	}
}
