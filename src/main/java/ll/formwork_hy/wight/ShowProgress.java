/*
 * A static field holds the current progress dialog. getInstance dismisses any open one before
 * making a new one, showProgress shows it unless the activity is finishing, and closeProgress
 * dismisses it.
 */
package ll.formwork_hy.wight;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/** The progress message while a request runs; LLAsyTask closes it. */
public class ShowProgress {
	private static ShowProgress showProgress;
	private ProgressDialog dialog;

	public static ShowProgress getInstance(Context context, String message) {
		closeProgress();
		showProgress = new ShowProgress();
		showProgress.dialog = new ProgressDialog(context);
		showProgress.dialog.setMessage(message);
		return showProgress;
	}

	public void showProgress(Activity activity) {
		if (dialog != null && !activity.isFinishing())
			dialog.show();
	}

	public static void closeProgress() {
		if (showProgress != null && showProgress.dialog != null) {
			showProgress.dialog.dismiss();
			// Clearing the dialog keeps a showProgress call posted earlier from showing it.
			showProgress.dialog = null;
		}
	}
}
