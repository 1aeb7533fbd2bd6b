/*
 * Shows one disease's details from the Commonality passed under "diseaseDetail". setTitle and
 * setContent look up the views first, because the fill step in initView writes into those fields.
 * Only the first entry of the detail list is displayed, and its name replaces the resource title
 * that setTitle sets.
 */
package ll.formwork_hy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import ll.formwork_hy.manager.ScreenManager;
import ll.formwork_hy.mvc.model.Commonality;

/**
 * 疾病详情
 *
 */
public class DiseaseDetailActivity extends BaseActivity {
	private Intent intent;
	private Bundle bundle;
	private Commonality commonality;
	private TextView disease_info, disease_classname, disease_concurrent, disease_prevention, disease_treatment;
	private TextView textView;

	@Override
	public void initView() {
		setContentView(R.layout.activity_diseasedetail);
		setTitle();
		// Must run before the data is read, or the text view fields used below would still be
		// null.
		setContent();
		intent = getIntent();
		bundle = intent.getExtras();
		commonality = (Commonality) bundle.get("diseaseDetail");
		// When the list is non-null it must hold at least one entry, since only index 0 is read; a
		// null list leaves the resource title and the layout's default texts.
		if (commonality.getDiseaseDetails() != null) {
			disease_info.setText(commonality.getDiseaseDetails().get(0).getIntroduction());
			disease_classname.setText(commonality.getDiseaseDetails().get(0).getClassName());
			disease_concurrent.setText(commonality.getDiseaseDetails().get(0).getConcurrent());
			disease_prevention.setText(commonality.getDiseaseDetails().get(0).getPrevention());
			disease_treatment.setText(commonality.getDiseaseDetails().get(0).getTreatment());
			// textView is the title bar view, so the disease name overwrites the title set in
			// setTitle.
			textView.setText(commonality.getDiseaseDetails().get(0).getName());
		}
	}

	private void setContent() {
		disease_info = (TextView) findViewById(R.id.disease_info);
		disease_classname = (TextView) findViewById(R.id.disease_classname);
		disease_concurrent = (TextView) findViewById(R.id.disease_concurrent);
		disease_prevention = (TextView) findViewById(R.id.disease_prevention);
		disease_treatment = (TextView) findViewById(R.id.disease_treatment);
	}

	private void setTitle() {
		textView = (TextView) findViewById(R.id.item2);
		textView.setText(getResources().getString(R.string.disease));
		textView.setVisibility(View.VISIBLE);
		Button button_back = (Button) findViewById(R.id.item1);
		button_back.setVisibility(View.VISIBLE);
		button_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ScreenManager.getScreenManager().goBackPage();
				DiseaseDetailActivity.this.finish();
			}
		});
	}
}
