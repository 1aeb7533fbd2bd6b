/*
 * Shows the department list carried in the launching intent and lets the user search doctors by
 * name. Tapping a department or pressing search sends a GET request through LLAsyTask with a
 * request id. showResult branches on that id: it either opens DoctorListActivity with the returned
 * Commonality or swaps the department list for a search-result list. The commonality field holds
 * the intent's data and is read by DepartmentAdapter and the row click handler, while name keeps
 * the last search text so the failure toast can quote it. Views and commonality are only set in
 * initView, so every listener depends on it having run.
 */
package ll.formwork_hy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import ll.formwork_hy.interfaces.pagingQry;
import ll.formwork_hy.manager.ScreenManager;
import ll.formwork_hy.mvc.model.Commonality;
import ll.formwork_hy.tcpip.HttpQry;
import ll.formwork_hy.tcpip.LLAsyTask;
import ll.formwork_hy.util.Static;
import ll.formwork_hy.wight.CustomizeToast;
import ll.formwork_hy.wight.ShowProgress;

/**
 * 科室列表
 * 
 */
public class DepartmentListActivity extends BaseActivity implements pagingQry {
	private Intent intent;
	private Bundle bundle;
	/**
	 * Taken from the "departmentlist" extra; the adapter and the item click both index its
	 * department list by row position.
	 */
	private Commonality commonality;
	private ShowProgress showProgress;
	private ListView listView;
	private ImageView imageView_head;
	private TextView textView_name, textView_title, textView_info;
	private CustomizeToast customizeToast;
	private EditText editText;
	/**
	 * Last trimmed search text, written on each search click and read by showResult when a search
	 * finds nothing.
	 */
	private String name;
	/**
	 * Container of the search-result list, shown in place of the department list after a
	 * successful search.
	 */
	private LinearLayout layout;

	@Override
	public void initView() {
		setContentView(R.layout.activity_departmen_list);
		intent = getIntent();
		bundle = intent.getExtras();
		// The launcher must put a Commonality under "departmentlist"; the cast and the
		// getDepartmentLists call below assume it is there.
		commonality = (Commonality) bundle.get("departmentlist");
		customizeToast = new CustomizeToast(this);
		setTitle();
		// The search bar, list adapter and click handlers are wired up only when a department list
		// exists; otherwise no adapter is set and the search panel is not made visible here.
		if (commonality.getDepartmentLists() != null)
			setContent();
	}

	private void setTitle() {
		TextView textTitle = (TextView) findViewById(R.id.item2);
		textTitle.setText("医生介绍");
		textTitle.setVisibility(View.VISIBLE);
		Button button_back = (Button) findViewById(R.id.item1);
		button_back.setVisibility(View.VISIBLE);
		button_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ScreenManager.getScreenManager().goBackPage();
				DepartmentListActivity.this.finish();
			}
		});
	}

	private void setContent() {
		RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.d_l_R_layout);
		layout = (LinearLayout) findViewById(R.id.d_l_layout);
		relativeLayout.setVisibility(View.VISIBLE);

		editText = (EditText) findViewById(R.id.d_l_edittext_input);
		Button button_search = (Button) findViewById(R.id.d_l_btn_search);
		button_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Trimmed, so input of only spaces counts as empty and shows the prompt toast
				// instead of sending a request.
				name = editText.getText().toString().trim();
				if (name.equals(""))
					customizeToast.SetToastShow("请输入医生姓名!");
				else {
					// The name goes out as the "ysmc" parameter, and the request carries the
					// SEARCHDOCTOR id that showResult checks to route the reply.
					Map<String, Object> params = new HashMap<String, Object>();
					params.put("ysmc", name);
					new LLAsyTask(DepartmentListActivity.this, DepartmentListActivity.this, true, true).execute(new HttpQry("GET", Static.SEARCHDOCTOR, Static.urlStringDoctorSearch, params));
				}
			}
		});

		listView = (ListView) findViewById(R.id.d_l_listview);
		listView.setAdapter(new DepartmentAdapter());
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Map<String, Object> params = new HashMap<String, Object>();
				// position indexes the same department list the adapter draws, so tapping row 3
				// requests doctors for department 3 by its kblsh value; the reply is tagged
				// DOCTOR1.
				params.put("kblsh", commonality.getDepartmentLists().get(position).getKblsh());
				new LLAsyTask(DepartmentListActivity.this, DepartmentListActivity.this, true, true).execute(new HttpQry("GET", Static.DOCTOR1, Static.urlStringDoctortList, params));
			}
		});
	}

	@Override
	public void doQuery() {

	}

	@Override
	public void showSuggestMsg() {
		// The loading dialog is built here, but showing it is posted to the activity's handler
		// rather than done directly.
		showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
		handler.post(new Runnable() {

			@Override
			public void run() {
				showProgress.showProgress(DepartmentListActivity.this);
			}
		});
	}

	@Override
	public void showResult(int id, Object object) {
		// A DOCTOR1 reply opens DoctorListActivity only when its code is "ok", passing the whole
		// reply under "doctorLists"; any other code does nothing.
		if (id == Static.DOCTOR1) {
			Commonality commonality = (Commonality) object;
			if ("ok".equals(commonality.getCode())) {
				Intent intent = new Intent(DepartmentListActivity.this, DoctorListActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("doctorLists", commonality);
				intent.putExtras(mBundle);
				ScreenManager.getScreenManager().StartPage(DepartmentListActivity.this, intent, true);
			}
		}
		if (id == Static.SEARCHDOCTOR) {
			Commonality commonality_search = (Commonality) object;
			// Success needs both an "ok" code and a non-null doctor list; for example "ok" with a
			// null list still takes the else branch and shows the not-found toast.
			if ("ok".equals(commonality_search.getCode()) && commonality_search.getDoctorLists() != null) {
				// The two branches set opposite visibilities, so a failed search after a
				// successful one brings the department list back and hides the old results.
				listView.setVisibility(View.GONE);
				layout.setVisibility(View.VISIBLE);
				setSearchDoctor(commonality_search);
			} else {
				customizeToast.SetToastShow("没有" + name + "医生");
				listView.setVisibility(View.VISIBLE);
				layout.setVisibility(View.GONE);
			}
		}
	}

	private void setSearchDoctor(Commonality commonality_search) {
		// This local listView shadows the field; results go into the separate d_l_listview_g list,
		// and the department list and its adapter stay as they were.
		ListView listView = (ListView) findViewById(R.id.d_l_listview_g);
		listView.setAdapter(new SearchDoctorAdapter(commonality_search));
	}

	@Override
	public void queryMore() {

	}

	/**
	 * Reads commonality's department list on every call, so that list must not change size while
	 * shown; it is attached only after initView has checked the list is non-null.
	 */
	class DepartmentAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return commonality.getDepartmentLists().size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a fresh row on every call and ignores convertView; the row's tag holds its
			// position.
			View view = View.inflate(DepartmentListActivity.this, R.layout.department_groups, null);
			TextView tv = (TextView) view.findViewById(R.id.department_group_txt);
			tv.setText(commonality.getDepartmentLists().get(position).getKbmc());
			view.setTag(position);
			return view;
		}

	}

	/**
	 * Wraps one search reply; each row shows one doctor from it and opens DoctorDetailActivity for
	 * that doctor.
	 */
	class SearchDoctorAdapter extends BaseAdapter {
		public Commonality commonality_search;

		public SearchDoctorAdapter(Commonality commonality_search) {
			this.commonality_search = commonality_search;
		}

		@Override
		public int getCount() {
			return commonality_search.getDoctorLists().size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = View.inflate(DepartmentListActivity.this, R.layout.doctor_list_item, null);
			// The row views are stored in the activity's fields, so after a pass those fields
			// refer to the last row built.
			imageView_head = (ImageView) view.findViewById(R.id.d_l_img_head);
			textView_name = (TextView) view.findViewById(R.id.d_l_text_name);
			textView_title = (TextView) view.findViewById(R.id.d_l_text_title);
			textView_info = (TextView) view.findViewById(R.id.d_l_text_info);

			textView_name.setText(commonality_search.getDoctorLists().get(position).getYgxm());
			textView_title.setText(commonality_search.getDoctorLists().get(position).getYgzc());
			textView_info.setText(commonality_search.getDoctorLists().get(position).getYgsc());
			// Loads the getYszp photo into the row's head image, passing andr_blank_banner as the
			// drawable argument.
			mImageLoader.DisplayImage(commonality_search.getDoctorLists().get(position).getYszp(), imageView_head, R.drawable.andr_blank_banner, false);

			// position is final so each row's listener opens its own doctor; the doctor goes under
			// "doctorList", the key DoctorDetailActivity reads.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(DepartmentListActivity.this, DoctorDetailActivity.class);
					Bundle mBundle = new Bundle();
					mBundle.putSerializable("doctorList", commonality_search.getDoctorLists().get(position));
					intent.putExtras(mBundle);
					ScreenManager.getScreenManager().StartPage(DepartmentListActivity.this, intent, true);
				}
			});

			view.setTag(position);
			return view;
		}
	}

}
