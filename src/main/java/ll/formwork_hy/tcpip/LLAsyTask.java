/*
 * Runs one HttpQry. onPreExecute may ask the Qry to show progress. doInBackground appends the
 * parameters to the URL, opens the connection and parses the body into a Commonality with Gson.
 * onPostExecute closes the progress dialog, then either passes the reply with the request id to
 * showResult or, on null, may show an error toast.
 */
package ll.formwork_hy.tcpip;

import android.app.Activity;
import android.os.AsyncTask;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import ll.formwork_hy.interfaces.Qry;
import ll.formwork_hy.mvc.model.Commonality;
import ll.formwork_hy.wight.CustomizeToast;
import ll.formwork_hy.wight.ShowProgress;

/** Sends a request off the main thread and hands its reply to showResult. */
public class LLAsyTask extends AsyncTask<HttpQry, Void, Commonality> {
	private Activity activity;
	private Qry qry;
	private boolean isShowProgress, isShowError;
	/**
	 * Set in doInBackground and read in onPostExecute, which receives only the reply.
	 */
	private int id;

	public LLAsyTask(Activity activity, Qry qry, boolean isShowProgress, boolean isShowError) {
		this.activity = activity;
		this.qry = qry;
		this.isShowProgress = isShowProgress;
		this.isShowError = isShowError;
	}

	@Override
	protected void onPreExecute() {
		if (isShowProgress)
			qry.showSuggestMsg();
	}

	@Override
	protected Commonality doInBackground(HttpQry... httpQries) {
		HttpQry httpQry = httpQries[0];
		id = httpQry.id;
		try {
			StringBuilder url = new StringBuilder(httpQry.url);
			// The first parameter follows '?' and the rest follow '&', with keys and values
			// URL-encoded as UTF-8. For example, {kbbm=0101} on workTime gives workTime?kbbm=0101,
			// and an empty map leaves the URL unchanged.
			char separator = '?';
			for (Map.Entry<String, Object> param : httpQry.params.entrySet()) {
				url.append(separator).append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
				separator = '&';
			}
			HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
			connection.setRequestMethod(httpQry.method);
			connection.setConnectTimeout(10000);
			Reader reader = new InputStreamReader(connection.getInputStream(), "UTF-8");
			try {
				return new Gson().fromJson(reader, Commonality.class);
			} finally {
				reader.close();
			}
		} catch (Exception e) {
			// Any failure, such as a refused connection, an error status (getInputStream throws)
			// or unparseable JSON, becomes null here.
			return null;
		}
	}

	@Override
	protected void onPostExecute(Commonality commonality) {
		ShowProgress.closeProgress();
		if (commonality != null)
			qry.showResult(id, commonality);
		else if (isShowError)
			new CustomizeToast(activity).SetToastShow("网络连接失败，请稍后再试");
	}
}
