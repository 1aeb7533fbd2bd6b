/*
 * One request as LLAsyTask reads it: the method, the id handed back to showResult, the base URL
 * and the query parameters.
 */
package ll.formwork_hy.tcpip;

import java.util.Map;

public class HttpQry {
	final String method;
	final int id;
	final String url;
	final Map<String, Object> params;

	public HttpQry(String method, int id, String url, Map<String, Object> params) {
		this.method = method;
		this.id = id;
		this.url = url;
		this.params = params;
	}
}
