/*
 * Shows the doctors from a Commonality passed under "doctorLists", as DepartmentListActivity does
 * with an "ok" DOCTOR1 reply. It reuses the department-list layout: when a doctor list exists it
 * attaches the adapter and shows the doctor_list_line container, otherwise it shows the d_l_text
 * view and hides that container. Each row opens DoctorDetailActivity for its doctor. The Qry
 * callbacks are empty, so the screen sends no requests of its own.
 */
package ll.formwork_hy;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import ll.formwork_hy.interfaces.pagingQry;
import ll.formwork_hy.manager.ScreenManager;
import ll.formwork_hy.mvc.model.Commonality;

/**
 * 医生列表
 * 
 */
public class DoctorListActivity extends BaseActivity implements pagingQry {
	private Intent intent;
	private Bundle bundle;
	private Commonality commonality;
	private LinearLayout layout;

	@Override
	public void initView() {
		// Same layout as DepartmentListActivity; every view used below is looked up in it.
		setContentView(R.layout.activity_departmen_list);
		intent = getIntent();
		bundle = intent.getExtras();
		commonality = (Commonality) bundle.get("doctorLists");
		layout = (LinearLayout) findViewById(R.id.doctor_list_line);
		setTitle();
		// A null doctor list skips the adapter entirely, since DoctorListAdapter.getCount would
		// dereference it.
		if (commonality.getDoctorLists() != null) {
			setContent();
			layout.setVisibility(View.VISIBLE);
		} else {
			TextView textView = (TextView) findViewById(R.id.d_l_text);
			textView.setVisibility(View.VISIBLE);
			layout.setVisibility(View.GONE);
		}
	}

	private void setTitle() {
		TextView textTitle = (TextView) findViewById(R.id.item2);
		textTitle.setText("医生列表");
		textTitle.setVisibility(View.VISIBLE);
		Button button_back = (Button) findViewById(R.id.item1);
		button_back.setVisibility(View.VISIBLE);
		button_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ScreenManager.getScreenManager().goBackPage();
				DoctorListActivity.this.finish();
			}
		});
	}

	private void setContent() {
		ListView listView = (ListView) findViewById(R.id.d_l_listview);
		listView.setAdapter(new DoctorListAdapter());
	}

	@Override
	public void doQuery() {

	}

	@Override
	public void showSuggestMsg() {

	}

	@Override
	public void showResult(int id, Object object) {
		
	}

	@Override
	public void queryMore() {
		
	}

	/**
	 * Reads commonality's doctor list on every call and is attached only when that list is
	 * non-null.
	 */
	class DoctorListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return commonality.getDoctorLists().size();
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
			ViewHolder holder;
			// Recycles rows: a new row is inflated and its views cached in a ViewHolder only when
			// convertView is null; otherwise the cached holder is reused and all four views are
			// rewritten for the new position.
			if (convertView == null) {
				convertView = LayoutInflater.from(DoctorListActivity.this).inflate(R.layout.doctor_list_item, null);
				holder = new ViewHolder();
				holder.doctor_img = (ImageView) convertView.findViewById(R.id.d_l_img_head);
				holder.doctor_name = (TextView) convertView.findViewById(R.id.d_l_text_name);
				holder.doctor_title = (TextView) convertView.findViewById(R.id.d_l_text_title);
				holder.doctor_info = (TextView) convertView.findViewById(R.id.d_l_text_info);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Uses common_doctor_logo as the drawable argument, as DoctorDetailActivity does.
			mImageLoader.DisplayImage(commonality.getDoctorLists().get(position).getYszp(), holder.doctor_img, R.drawable.common_doctor_logo, false);
			holder.doctor_name.setText(commonality.getDoctorLists().get(position).getYgxm());
			holder.doctor_title.setText(commonality.getDoctorLists().get(position).getYgzc());
			holder.doctor_info.setText(commonality.getDoctorLists().get(position).getYgsc());

			// A new listener is set on every bind, replacing the one from the row's earlier
			// position, so a recycled row opens the doctor it now shows.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(DoctorListActivity.this, DoctorDetailActivity.class);
					Bundle mBundle = new Bundle();
					mBundle.putSerializable("doctorList", commonality.getDoctorLists().get(position));
					intent.putExtras(mBundle);
					ScreenManager.getScreenManager().StartPage(DoctorListActivity.this, intent, true);
				}
			});
			return convertView;
		}
	}

	/**
	 * Caches the four views of one inflated row; it is stored as that row's tag and read back when
	 * the row is reused.
	 */
	public class ViewHolder {
		private ImageView doctor_img;
		private TextView doctor_name, doctor_title, doctor_info;
	}
}
