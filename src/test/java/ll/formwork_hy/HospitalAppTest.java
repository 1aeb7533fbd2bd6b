/*
 * Robolectric tests that drive the screens against a local HTTP server. The class starts
 * stubs/HospitalServer.java in its own Java process. Each test taps an entry on MainActivity, then
 * follows each started intent by building the next activity from it, idling the main looper while
 * requests finish.
 */
package ll.formwork_hy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.*;

import java.io.IOException;
import java.net.Socket;
import java.util.HashMap;
import java.util.concurrent.Callable;

import ll.formwork_hy.manager.ScreenManager;
import ll.formwork_hy.tcpip.*;
import ll.formwork_hy.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HospitalAppTest {
	private static Process server;

	@BeforeClass
	public static void startServer() throws Exception {
		// Uses the running JVM's java binary in single-file source mode, so the path is relative
		// to the working directory.
		server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/HospitalServer.java").start();
		// Retries a socket connection every 100 ms; after 300 failed tries, about 30 seconds, the
		// assertion fails.
		for (int i = 0;; i++) {
			try (Socket socket = new Socket("localhost", 8089)) {
				return;
			} catch (IOException e) {
				assertTrue("the stand-in server did not start", i < 300);
				Thread.sleep(100);
			}
		}
	}

	@AfterClass
	public static void stopServer() throws Exception {
		server.destroy();
		server.waitFor();
	}

	/**
	 * Checks the condition first, then runs up to 200 rounds of a 50 ms sleep plus a main-looper
	 * idle, about 10 seconds in all, so results posted to the main thread get run.
	 */
	private static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; !condition.call(); i++) {
			assertTrue("timed out", i < 200);
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@SuppressWarnings("unchecked")
	private static <T extends Activity> T next(Activity from) throws Exception {
		Intent[] intent = new Intent[1];
		// A lambda can't assign a local, so the one-element array carries the intent out; each
		// call takes the next started intent from the shadow.
		waitFor(() -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
		// Setting up the activity with that intent runs its initView with the extras the previous
		// screen put in.
		return (T) Robolectric.buildActivity((Class<Activity>) Class.forName(intent[0].getComponent().getClassName()), intent[0]).setup().get();
	}

	private static <T extends Activity> T open(int entry) throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(entry).performClick();
		return next(main);
	}

	private static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static View row(ListView list, int position) {
		// Asks the adapter for a new row with no convertView, so the row exists even if the
		// ListView never laid it out.
		return list.getAdapter().getView(position, null, list);
	}

	/**
	 * Doctor entry: five departments, with 呼吸内科 second. The first department has two doctors, the
	 * second being 李娜. Her detail screen shows her specialty, time, place and fee and then her
	 * photo, and back must finish it.
	 */
	@Test
	public void aDepartmentsDoctorsOpenWithTheirDetailsAndBackReturns() throws Exception {
		DepartmentListActivity departments = open(R.id.main_doctor);
		assertEquals(View.VISIBLE, departments.findViewById(R.id.d_l_R_layout).getVisibility());
		ListView list = departments.findViewById(R.id.d_l_listview);
		assertEquals(5, list.getAdapter().getCount());
		assertEquals("呼吸内科", text(row(list, 1), R.id.department_group_txt));
		list.performItemClick(null, 0, 0);
		DoctorListActivity doctors = next(departments);
		ListView doctorList = doctors.findViewById(R.id.d_l_listview);
		assertEquals(2, doctorList.getAdapter().getCount());
		View doctor = row(doctorList, 1);
		assertEquals("李娜", text(doctor, R.id.d_l_text_name));
		assertEquals("副主任医师", text(doctor, R.id.d_l_text_title));
		assertEquals("心律失常", text(doctor, R.id.d_l_text_info));
		doctor.performClick();
		DoctorDetailActivity detail = next(doctors);
		assertEquals("李娜", text(detail, R.id.item2));
		assertEquals("心律失常", text(detail, R.id.d_d_text_shanchang));
		assertEquals("周三下午", text(detail, R.id.d_d_text_date));
		assertEquals("门诊楼二楼", text(detail, R.id.d_d_text_site));
		assertEquals("10元", text(detail, R.id.d_d_text_price));
		ImageView photo = detail.findViewById(R.id.d_d_img_head);
		// The default drawable is replaced only once the yszp URL in the reply downloads and
		// decodes.
		waitFor(() -> shadowOf(photo.getDrawable()).getCreatedFromResId() != R.drawable.common_doctor_logo);

		detail.findViewById(R.id.item1).performClick();
		assertTrue(detail.isFinishing());
		// Back pops the detail screen from ScreenManager, leaving the doctor list on top.
		assertSame(doctors, ScreenManager.getScreenManager().currentActivity());
	}

	/**
	 * Position 4 must open a doctor list that shows the layout's notice, and 王芳's detail must show
	 * the fallback texts for time, place and fee.
	 */
	@Test
	public void missingDoctorsAndEmptyWorkTimesKeepTheLayoutsText() throws Exception {
		DepartmentListActivity departments = open(R.id.main_doctor);
		ListView list = departments.findViewById(R.id.d_l_listview);
		list.performItemClick(null, 4, 0);
		DoctorListActivity nobody = next(departments);
		assertEquals(View.VISIBLE, nobody.findViewById(R.id.d_l_text).getVisibility());

		// The same departments screen is reused; the earlier intent was already taken, so next
		// waits for the new one.
		list.performItemClick(null, 1, 0);
		DoctorListActivity doctors = next(departments);
		row((ListView) doctors.findViewById(R.id.d_l_listview), 0).performClick();
		DoctorDetailActivity detail = next(doctors);
		assertEquals("王芳", text(detail, R.id.item2));
		assertEquals("出诊时间未定", text(detail, R.id.d_d_text_date));
		assertEquals("出诊地点未定", text(detail, R.id.d_d_text_site));
		assertEquals("挂号费未定", text(detail, R.id.d_d_text_price));
	}

	/**
	 * Blank input is refused with a toast. "张" matches two doctors and replaces the department
	 * list with the results. "赵" matches none, so a toast says so and the department list returns.
	 */
	@Test
	public void searchShowsTheMatchingDoctorsOrSaysWhyNot() throws Exception {
		DepartmentListActivity departments = open(R.id.main_doctor);
		EditText input = departments.findViewById(R.id.d_l_edittext_input);
		View search = departments.findViewById(R.id.d_l_btn_search);
		// Two spaces must count as blank, so the screen has to trim the input.
		input.setText("  ");
		search.performClick();
		assertEquals("请输入医生姓名!", ShadowToast.getTextOfLatestToast());

		input.setText("张");
		search.performClick();
		View results = departments.findViewById(R.id.d_l_layout);
		waitFor(() -> results.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, departments.findViewById(R.id.d_l_listview).getVisibility());
		ListView found = departments.findViewById(R.id.d_l_listview_g);
		assertEquals(2, found.getAdapter().getCount());
		row(found, 1).performClick();
		DoctorDetailActivity detail = next(departments);
		assertEquals("张强", text(detail, R.id.item2));

		input.setText("赵");
		search.performClick();
		waitFor(() -> "没有赵医生".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.VISIBLE, departments.findViewById(R.id.d_l_listview).getVisibility());
		assertEquals(View.GONE, results.getVisibility());
	}

	/**
	 * The request to port 1 is expected to fail to connect, so doInBackground returns null and
	 * onPostExecute shows the error toast.
	 */
	@Test
	public void aFailedRequestTellsTheUserAndChangesNothing() throws Exception {
		DepartmentListActivity departments = open(R.id.main_doctor);
		new LLAsyTask(departments, departments, true, true).execute(new HttpQry("GET", Static.SEARCHDOCTOR, "http://localhost:1/", new HashMap<String, Object>()));
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("网络连接失败，请稍后再试", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * recycled asks for a photo and then for an empty URL, while other asks for the same photo.
	 * other must get the photo and recycled must keep the blank banner.
	 */
	@Test
	public void aRecycledViewShowsOnlyThePhotoLastAskedForIt() throws Exception {
		ImageView recycled = new ImageView(Robolectric.buildActivity(MainActivity.class).get());
		ImageView other = new ImageView(recycled.getContext());
		ImageLoader loader = new ImageLoader();
		String url = Static.urlString + "photo?ygxm=x";
		loader.DisplayImage(url, recycled, R.drawable.common_doctor_logo, false);
		loader.DisplayImage("", recycled, R.drawable.andr_blank_banner, false);
		loader.DisplayImage(url, other, R.drawable.common_doctor_logo, false);
		// Once other has its photo, the sleep and a second idle give recycled's own download time
		// to post, so a stale photo would show up in the check.
		waitFor(() -> shadowOf(other.getDrawable()).getCreatedFromResId() != R.drawable.common_doctor_logo);
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.drawable.andr_blank_banner, shadowOf(recycled.getDrawable()).getCreatedFromResId());
	}

	/**
	 * Appointment entry: three groups, with 外科 second. 心内科 lists two doctors on duty, whose first
	 * row joins time and place. 呼吸内科 must show the notice instead.
	 */
	@Test
	public void anAppointmentListsTheChosenDepartmentsWorkTimes() throws Exception {
		DepartmentToFindActivity find = open(R.id.main_departments);
		ExpandableListView elist = find.findViewById(R.id.elist);
		ExpandableListAdapter groups = elist.getExpandableListAdapter();
		assertEquals(3, groups.getGroupCount());
		assertEquals("外科", text(groups.getGroupView(1, false, null, elist), R.id.department_group_txt));
		groups.getChildView(0, 0, false, null, elist).performClick();
		DAppointmentActivity appointment = next(find);
		assertEquals("心内科", text(appointment, R.id.item2));
		ListView doctors = appointment.findViewById(R.id.d_l_listview);
		assertEquals(2, doctors.getAdapter().getCount());
		assertEquals("周一上午  门诊楼二楼", text(row(doctors, 0), R.id.d_l_text_title));

		groups.getChildView(0, 1, false, null, elist).performClick();
		DAppointmentActivity nobody = next(find);
		assertEquals("呼吸内科", text(nobody, R.id.item2));
		assertEquals(View.VISIBLE, nobody.findViewById(R.id.d_l_text).getVisibility());
	}

	/**
	 * Expanding group 2 must collapse group 0, leaving one group open.
	 */
	@Test
	public void expandingAGroupClosesTheOtherOpenOne() throws Exception {
		DepartmentToFindActivity find = open(R.id.main_departments);
		ExpandableListView elist = find.findViewById(R.id.elist);
		elist.expandGroup(0);
		elist.expandGroup(2);
		assertFalse(elist.isGroupExpanded(0));
		assertTrue(elist.isGroupExpanded(2));
	}

	/**
	 * A known disease fills every field and the title; an unknown one, 感冒, must leave the generic
	 * title string and an empty introduction.
	 */
	@Test
	public void aDiseaseOpensWithItsDetailsOrTheGenericTitle() throws Exception {
		DiseaseDetailActivity disease = disease("高血压");
		assertEquals("高血压", text(disease, R.id.item2));
		assertEquals("动脉血压持续增高。", text(disease, R.id.disease_info));
		assertEquals("心血管内科", text(disease, R.id.disease_classname));
		assertEquals("脑卒中、心力衰竭", text(disease, R.id.disease_concurrent));
		assertEquals("低盐饮食", text(disease, R.id.disease_prevention));
		assertEquals("服用降压药", text(disease, R.id.disease_treatment));
		disease = disease("感冒");
		assertEquals(disease.getString(R.string.disease), text(disease, R.id.item2));
		assertEquals("", text(disease, R.id.disease_info));
	}

	/**
	 * Each call starts from a fresh home screen and types the name before tapping, since the text
	 * is read at click time.
	 */
	private static DiseaseDetailActivity disease(String name) throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((EditText) main.findViewById(R.id.main_disease_input)).setText(name);
		main.findViewById(R.id.main_disease).performClick();
		return next(main);
	}
}
