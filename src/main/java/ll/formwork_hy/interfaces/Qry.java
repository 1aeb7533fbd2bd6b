/*
 * Callbacks from LLAsyTask: showSuggestMsg before a request, and showResult with its id after it.
 */
package ll.formwork_hy.interfaces;

public interface Qry {
	void doQuery();

	void showSuggestMsg();

	void showResult(int id, Object object);
}
