/*
 * One department, filled by Gson from JSON keys named like its fields; Serializable so it can ride
 * in intent extras.
 */
package ll.formwork_hy.mvc.model;

import java.io.Serializable;

public class DepartmentList implements Serializable {
	private String kblsh, kbbm, kbmc;

	public String getKblsh() {
		return kblsh;
	}

	public String getKbbm() {
		return kbbm;
	}

	public String getKbmc() {
		return kbmc;
	}
}
