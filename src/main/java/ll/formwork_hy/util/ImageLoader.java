/*
 * Sets a default picture at once, fetches the URL on a shared three-thread pool, then posts the
 * decoded bitmap to the main thread. A static weak map records each view's latest URL, and the
 * posted result is applied only if it still matches.
 */
package ll.formwork_hy.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** A default picture at once, then the photo; a view shows only the photo last asked for it. */
public class ImageLoader {
	private static final ExecutorService executorService = Executors.newFixedThreadPool(3);
	private static final Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	private final Handler handler = new Handler(Looper.getMainLooper());

	public void DisplayImage(final String url, final ImageView imageView, int defaultResId, boolean flag) {
		imageView.setImageResource(defaultResId);
		// Recorded even for an empty URL, so it supersedes any download still pending for this
		// view.
		imageViews.put(imageView, url);
		if (url == null || url.equals(""))
			return;
		executorService.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = load(url);
				handler.post(new Runnable() {
					@Override
					public void run() {
						// A failed download gives a null bitmap and leaves the default picture in
						// place.
						if (bitmap != null && url.equals(imageViews.get(imageView)))
							imageView.setImageBitmap(bitmap);
					}
				});
			}
		});
	}

	private static Bitmap load(String url) {
		try {
			InputStream in = new URL(url).openStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		}
	}
}
