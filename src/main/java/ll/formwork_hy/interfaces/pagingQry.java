/*
 * Adds queryMore to the Qry callbacks.
 */
package ll.formwork_hy.interfaces;

public interface pagingQry extends Qry {
	void queryMore();
}
