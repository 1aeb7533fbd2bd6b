/*
 * Lists the doctors on duty in one department. initView takes the Commonality reply under
 * "worktime" and the department name under "kbmc" from the intent extras, then sets the title and
 * back button. It then shows either the layout's notice or one two-line row per doctor.
 */
package ll.formwork_hy;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ll.formwork_hy.manager.ScreenManager;
import ll.formwork_hy.mvc.model.Commonality;
import ll.formwork_hy.mvc.model.DoctorList;

/** 预约挂号: the chosen department's doctors on duty and their work times. */
public class DAppointmentActivity extends BaseActivity {

	@Override
	public void initView() {
		setContentView(R.layout.activity_departmen_list);
		Bundle bundle = getIntent().getExtras();
		Commonality commonality = (Commonality) bundle.get("worktime");
		TextView textTitle = (TextView) findViewById(R.id.item2);
		textTitle.setText(bundle.getString("kbmc"));
		textTitle.setVisibility(View.VISIBLE);
		Button button_back = (Button) findViewById(R.id.item1);
		button_back.setVisibility(View.VISIBLE);
		button_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Pops this screen from ScreenManager before finishing, so currentActivity then
				// returns the screen below it.
				ScreenManager.getScreenManager().goBackPage();
				DAppointmentActivity.this.finish();
			}
		});
		// A reply with nobody on duty has no doctor list at all, so null, not an empty list,
		// selects the notice.
		if (commonality.getDoctorLists() == null) {
			findViewById(R.id.d_l_text).setVisibility(View.VISIBLE);
			findViewById(R.id.doctor_list_line).setVisibility(View.GONE);
			return;
		}
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (DoctorList doctorList : commonality.getDoctorLists()) {
			Map<String, String> row = new HashMap<String, String>();
			// The keys "name" and "time" must match the adapter's from-array below. Each value
			// joins two fields with two spaces, e.g. 周一上午 and 门诊楼二楼 give "周一上午  门诊楼二楼".
			row.put("name", doctorList.getYgxm() + "  " + doctorList.getYgzc());
			row.put("time", doctorList.getSbsj() + "  " + doctorList.getSbdz());
			rows.add(row);
		}
		ListView listView = (ListView) findViewById(R.id.d_l_listview);
		listView.setAdapter(new SimpleAdapter(this, rows, R.layout.doctor_list_item, new String[] { "name", "time" },
				new int[] { R.id.d_l_text_name, R.id.d_l_text_title }));
	}
}
