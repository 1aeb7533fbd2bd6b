/*
 * Shows a single doctor taken from the "doctorList" extra, which both DepartmentListActivity and
 * DoctorListActivity put there as a Serializable. The title bar shows the doctor's getYgxm value,
 * and setContent fills the photo and the text fields. The Qry callbacks are empty, so the page
 * sends no requests.
 */
package ll.formwork_hy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import ll.formwork_hy.interfaces.Qry;
import ll.formwork_hy.manager.ScreenManager;
import ll.formwork_hy.mvc.model.DoctorList;

/**
 * 医生详细页面
 * 
 */
public class DoctorDetailActivity extends BaseActivity implements Qry {
	private Intent intent;
	private Bundle bundle;
	private DoctorList doctorList;
	private ImageView imageView;
	private TextView textView_name, textView_title, textView_date, textView_price, textView_site, textView_shanchang;

	@Override
	public void initView() {
		setContentView(R.layout.activity_doctordetail);
		intent = getIntent();
		bundle = intent.getExtras();
		// Must be set before setTitle and setContent, both of which read doctorList.
		doctorList = (DoctorList) bundle.get("doctorList");
		setTitle();
		setContent();
	}

	private void setTitle() {
		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setText(doctorList.getYgxm());
		textView.setVisibility(View.VISIBLE);
		Button button_back = (Button) findViewById(R.id.item1);
		button_back.setVisibility(View.VISIBLE);
		button_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ScreenManager.getScreenManager().goBackPage();
				DoctorDetailActivity.this.finish();
			}
		});
	}

	private void setContent() {
		imageView = (ImageView) findViewById(R.id.d_d_img_head);
		// common_doctor_logo is the drawable argument passed alongside the getYszp photo address.
		mImageLoader.DisplayImage(doctorList.getYszp(), imageView, R.drawable.common_doctor_logo, false);

		textView_name = (TextView) findViewById(R.id.d_d_text_name);
		textView_name.setText(doctorList.getYgxm());

		textView_title = (TextView) findViewById(R.id.d_d_text_title);
		textView_title.setText(doctorList.getYgzc());
		
		textView_shanchang = (TextView) findViewById(R.id.d_d_text_shanchang);
		textView_shanchang.setText(doctorList.getYgsc());
		
		textView_date = (TextView) findViewById(R.id.d_d_text_date);
		// Date, address and price keep the layout's default text when their value is the empty
		// string; these getters must not return null, since equals is called on the result.
		if (!doctorList.getSbsj().equals(""))
			textView_date.setText(doctorList.getSbsj());
		
		textView_site = (TextView) findViewById(R.id.d_d_text_site);
		if (!doctorList.getSbdz().equals(""))
			textView_site.setText(doctorList.getSbdz());
		
		textView_price = (TextView) findViewById(R.id.d_d_text_price);
		if (!doctorList.getBzsfjg().equals(""))
			textView_price.setText(doctorList.getBzsfjg());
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
}
