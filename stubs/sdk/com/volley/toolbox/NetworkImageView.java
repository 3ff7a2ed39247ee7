// Stand-in for the NetworkImageView of a repackaged Volley (com.volley.toolbox); Maven Central only has
// com.android.volley.toolbox. The app uses it as a plain ImageView.
package com.volley.toolbox;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** ImageView (the app never gives it a URL). */
public class NetworkImageView extends ImageView {

	/**
	 * This stub has no setImageUrl, while Volley's NetworkImageView loads a URL through an
	 * ImageLoader.
	 */
	public NetworkImageView(Context context) {
		super(context);
	}

	public NetworkImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
