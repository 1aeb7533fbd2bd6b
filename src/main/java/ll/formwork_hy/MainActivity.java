/*
 * Home screen with three entries. A tap builds a GET HttpQry and runs it in an LLAsyTask with this
 * activity as the callback, which gets showSuggestMsg before the request and showResult with the
 * request id after it. showResult then opens the matching screen with the reply as an extra.
 */
package ll.formwork_hy;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import ll.formwork_hy.interfaces.Qry;
import ll.formwork_hy.manager.ScreenManager;
import ll.formwork_hy.mvc.model.Commonality;
import ll.formwork_hy.tcpip.HttpQry;
import ll.formwork_hy.tcpip.LLAsyTask;
import ll.formwork_hy.util.Static;
import ll.formwork_hy.wight.ShowProgress;

/** 首页: fetches what the other screens show and opens them. */
public class MainActivity extends BaseActivity implements Qry, View.OnClickListener {
	private EditText editText;
	private ShowProgress showProgress;

	@Override
	public void initView() {
		setContentView(R.layout.activity_main);
		TextView textTitle = (TextView) findViewById(R.id.item2);
		textTitle.setText(R.string.app_name);
		textTitle.setVisibility(View.VISIBLE);
		editText = (EditText) findViewById(R.id.main_disease_input);
		findViewById(R.id.main_doctor).setOnClickListener(this);
		findViewById(R.id.main_departments).setOnClickListener(this);
		findViewById(R.id.main_disease).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Map<String, Object> params = new HashMap<String, Object>();
		if (v.getId() == R.id.main_doctor)
			query(new HttpQry("GET", Static.DEPARTMENTLIST, Static.urlStringDepartmentList, params));
		else if (v.getId() == R.id.main_departments)
			query(new HttpQry("GET", Static.DEPARTMENTS, Static.urlStringDepartments, params));
		else {
			// Any other view, here the disease button, sends the trimmed input as jbmc; an empty
			// field still sends an empty jbmc.
			params.put("jbmc", editText.getText().toString().trim());
			query(new HttpQry("GET", Static.DISEASEDETAIL, Static.urlStringDiseaseDetail, params));
		}
	}

	private void query(HttpQry httpQry) {
		// With both flags set, a progress dialog shows while the request runs and an error toast
		// appears if it fails.
		new LLAsyTask(this, this, true, true).execute(httpQry);
	}

	@Override
	public void doQuery() {

	}

	@Override
	public void showSuggestMsg() {
		showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
		// The dialog is posted rather than shown at once. If the request has already finished by
		// then, closeProgress has cleared this instance's dialog and showProgress shows nothing.
		handler.post(new Runnable() {

			@Override
			public void run() {
				showProgress.showProgress(MainActivity.this);
			}
		});
	}

	@Override
	public void showResult(int id, Object object) {
		Intent intent;
		// Each id opens its own screen under its own extra key; any id other than the two list ids
		// goes to the disease screen.
		if (id == Static.DEPARTMENTLIST)
			intent = new Intent(this, DepartmentListActivity.class).putExtra("departmentlist", (Commonality) object);
		else if (id == Static.DEPARTMENTS)
			intent = new Intent(this, DepartmentToFindActivity.class).putExtra("departments", (Commonality) object);
		else
			intent = new Intent(this, DiseaseDetailActivity.class).putExtra("diseaseDetail", (Commonality) object);
		ScreenManager.getScreenManager().StartPage(this, intent, true);
	}
}
