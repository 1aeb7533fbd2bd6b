/*
 * One doctor from a reply, filled by Gson by field name.
 */
package ll.formwork_hy.mvc.model;

import java.io.Serializable;

public class DoctorList implements Serializable {
	private String ygxm, ygzc, ygsc, yszp;
	/**
	 * Unlike the four above, these start as "", which stays when the reply omits the key, so a
	 * joined row shows nothing rather than "null" for a missing key.
	 */
	private String sbsj = "", sbdz = "", bzsfjg = "";

	public String getYgxm() {
		return ygxm;
	}

	public String getYgzc() {
		return ygzc;
	}

	public String getYgsc() {
		return ygsc;
	}

	public String getYszp() {
		return yszp;
	}

	public String getSbsj() {
		return sbsj;
	}

	public String getSbdz() {
		return sbdz;
	}

	public String getBzsfjg() {
		return bzsfjg;
	}
}
