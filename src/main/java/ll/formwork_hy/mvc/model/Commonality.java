/*
 * Gson fills each reply into this class by field name, so only the list a request returns is set
 * and every other field stays null. Callers test for null to tell a result from none. It is
 * Serializable so it can travel as an intent extra.
 */
package ll.formwork_hy.mvc.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/** A reply of the server; a list that would be empty stays null. */
public class Commonality implements Serializable {
	private String code;
	private List<DepartmentList> departmentLists;
	private Map<String, List<DepartmentList>> departmentGroups;
	private List<DoctorList> doctorLists;
	private List<DiseaseDetails> diseaseDetails;

	public String getCode() {
		return code;
	}

	public List<DepartmentList> getDepartmentLists() {
		return departmentLists;
	}

	public Map<String, List<DepartmentList>> getDepartmentGroups() {
		return departmentGroups;
	}

	public List<DoctorList> getDoctorLists() {
		return doctorLists;
	}

	public List<DiseaseDetails> getDiseaseDetails() {
		return diseaseDetails;
	}
}
