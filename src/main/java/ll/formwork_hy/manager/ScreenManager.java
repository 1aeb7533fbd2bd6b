/*
 * Holds one process-wide stack of activities: BaseActivity pushes each screen as it is created,
 * goBackPage pops the top one, and currentActivity peeks at it.
 */
package ll.formwork_hy.manager;

import android.app.Activity;
import android.content.Intent;

import java.util.Stack;

/** The record of open screens, the current one on top. */
public class ScreenManager {
	private static ScreenManager screenManager;
	private Stack<Activity> activityStack = new Stack<Activity>();

	public static ScreenManager getScreenManager() {
		if (screenManager == null)
			screenManager = new ScreenManager();
		return screenManager;
	}

	public void pushActivity(Activity activity) {
		activityStack.push(activity);
	}

	public Activity currentActivity() {
		// An empty stack gives null here, and in goBackPage a no-op instead of an
		// EmptyStackException.
		return activityStack.isEmpty() ? null : activityStack.peek();
	}

	public void goBackPage() {
		if (!activityStack.isEmpty())
			activityStack.pop();
	}

	public void StartPage(Activity current, Intent intent, boolean isAnim) {
		current.startActivity(intent);
	}
}
