/*
 * One disease's text fields, filled by Gson from JSON keys named like the fields; a key the reply
 * lacks leaves its getter returning null.
 */
package ll.formwork_hy.mvc.model;

import java.io.Serializable;

public class DiseaseDetails implements Serializable {
	private String name, introduction, className, concurrent, prevention, treatment;

	public String getName() {
		return name;
	}

	public String getIntroduction() {
		return introduction;
	}

	public String getClassName() {
		return className;
	}

	public String getConcurrent() {
		return concurrent;
	}

	public String getPrevention() {
		return prevention;
	}

	public String getTreatment() {
		return treatment;
	}
}
