/*
 * Base of every screen: onCreate pushes the activity onto the ScreenManager stack and only then
 * calls initView, where a subclass builds its layout. The handler posts work to the main thread.
 */
package ll.formwork_hy;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import ll.formwork_hy.manager.ScreenManager;
import ll.formwork_hy.util.ImageLoader;

/** Every screen: recorded in ScreenManager, its view built in initView. */
public abstract class BaseActivity extends Activity {
	protected Handler handler = new Handler(Looper.getMainLooper());
	protected ImageLoader mImageLoader = new ImageLoader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ScreenManager.getScreenManager().pushActivity(this);
		initView();
	}

	public abstract void initView();
}
