package com.branovo.housing.tools.multidownload;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branovo.housing.activity.DownLoadActivity;
import com.branovo.housing.global.BaseApplication;
import com.branovo.housing.model.bean.request.VersionData;
import com.branovo.housing.tools.GetServerVersion;
import com.branovo.housing.tools.MyToast;

/**
 * Fetches version.xml like {@link GetServerVersion}, then shows the "can update" mark or the current
 * version, and makes the update row open DownLoadActivity only when the server version is newer.
 */
public class GetServerVersionXml extends GetServerVersion {

	private final RelativeLayout updateRow;
	private final ImageView ivCanUpdate;
	private final TextView tvCode;

	public GetServerVersionXml(RelativeLayout updateRow, ImageView ivCanUpdate, TextView tvCode) {
		this.updateRow = updateRow;
		this.ivCanUpdate = ivCanUpdate;
		this.tvCode = tvCode;
	}

	@Override
	protected void onPostExecute(VersionData data) {
		super.onPostExecute(data);
		final boolean canUpdate = BaseApplication.serCode > BaseApplication.locCode;
		if (canUpdate) {
			ivCanUpdate.setVisibility(View.VISIBLE);
			tvCode.setVisibility(View.GONE);
		} else {
			ivCanUpdate.setVisibility(View.GONE);
			tvCode.setVisibility(View.VISIBLE);
		}
		updateRow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (canUpdate) {
					v.getContext().startActivity(new Intent(v.getContext(), DownLoadActivity.class));
				} else {
					MyToast.shortToast(v.getContext(), "已是最新版本");
				}
			}
		});
	}
}
