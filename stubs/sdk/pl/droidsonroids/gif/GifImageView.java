// Stand-in for android-gif-drawable (pl.droidsonroids.gif). The real library decodes GIFs in native code and ships
// only Android .so files, so it cannot run under Robolectric on this arm64/x86 host. This one is a plain
// ImageView: a GIF source shows as a still image.
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** ImageView for a (here still) GIF. */
public class GifImageView extends ImageView {

	public GifImageView(Context context) {
		super(context);
	}

	public GifImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
