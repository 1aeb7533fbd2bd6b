/*
 * Holds the request ids that LLAsyTask hands back to showResult, the endpoint URLs built on the
 * server base, and two mutable fields set by ElistAdapter.
 */
package ll.formwork_hy.util;

public class Static {
	/** The hospital server: the stand-in in stubs/ on this machine. */
	public static final String urlString = "http://localhost:8089/";

	public static final int DOCTOR1 = 1, SEARCHDOCTOR = 2, WORKTIME = 3, DEPARTMENTLIST = 4, DEPARTMENTS = 5, DISEASEDETAIL = 6;

	public static final String urlStringDoctortList = urlString + "doctorList";
	public static final String urlStringDoctorSearch = urlString + "doctorSearch";
	public static final String urlStringWorkTime = urlString + "workTime";
	public static final String urlStringDepartmentList = urlString + "departmentList";
	public static final String urlStringDepartments = urlString + "departments";
	public static final String urlStringDiseaseDetail = urlString + "diseaseDetail";

	/**
	 * Hold the last department tapped in ElistAdapter; both are null until the first tap.
	 */
	public static String KBBM, KBMC;
}
