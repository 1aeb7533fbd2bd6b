/*
 * Shows the departments from the "departments" extra in an expandable list, and opens
 * DAppointmentActivity when a WORKTIME reply reaches showResult. ElistAdapter receives the
 * Commonality and this activity twice. showResult ignores every id other than WORKTIME.
 */
package ll.formwork_hy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import ll.formwork_hy.adapter.ElistAdapter;
import ll.formwork_hy.interfaces.pagingQry;
import ll.formwork_hy.manager.ScreenManager;
import ll.formwork_hy.mvc.model.Commonality;
import ll.formwork_hy.util.Static;
import ll.formwork_hy.wight.ShowProgress;

/**
 * 预约挂号
 *
 */
public class DepartmentToFindActivity extends BaseActivity implements pagingQry{
	private ExpandableListView elistview;
	private ShowProgress showProgress;

	@Override
	public void initView() {
		setContentView(R.layout.activity_departmenttofind);
		Intent intent = getIntent();
		// The Commonality is handed straight to ElistAdapter and not kept in a field.
		Commonality commonality = (Commonality) intent.getExtras().get("departments");
		setTitle();
		elistview = (ExpandableListView) findViewById(R.id.elist);
		// 去掉默认箭头
		elistview.setGroupIndicator(null);
		elistview.setAdapter(new ElistAdapter(this, commonality, this, this));
		elistview.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			@Override
			public void onGroupExpand(int groupPosition) {
				// Collapses each group from 0 to 5 except the one just opened, so at most one of
				// those six stays expanded; expanding group 2 collapses 0, 1, 3, 4 and 5, and
				// groups at index 6 or above are not touched.
				for (int i = 0; i < 6; i++) {
					if (groupPosition != i)
						elistview.collapseGroup(i);
				}
			}
		});
	}

	private void setTitle() {
		TextView textTitle = (TextView) findViewById(R.id.item2);
		textTitle.setText("预约挂号");
		textTitle.setVisibility(View.VISIBLE);
		Button button_back = (Button) findViewById(R.id.item1);
		button_back.setVisibility(View.VISIBLE);
		button_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ScreenManager.getScreenManager().goBackPage();
				DepartmentToFindActivity.this.finish();
			}
		});
	}

	@Override
	public void doQuery() {

	}

	@Override
	public void showSuggestMsg() {
		showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(DepartmentToFindActivity.this);
			}
		});
	}

	@Override
	public void showResult(int id, Object object) {
		if (id == Static.WORKTIME) {
			// The reply is passed on whole under "worktime" without checking its code.
			Commonality commonality = (Commonality) object;
			Intent intent = new Intent(this, DAppointmentActivity.class);
			Bundle mBundle = new Bundle();
			// The department code and name come from the static fields Static.KBBM and
			// Static.KBMC, not from the reply, so they must already hold the chosen department
			// when this runs.
			mBundle.putString("kbbm", Static.KBBM);
			mBundle.putString("kbmc", Static.KBMC);
			mBundle.putSerializable("worktime", commonality);
			intent.putExtras(mBundle);
			ScreenManager.getScreenManager().StartPage(this, intent, true);
		}
	}

	@Override
	public void queryMore() {
		
	}
}
