/*
 * Backs the expandable list of appointment departments. The constructor copies the reply's group
 * map into a list of entries so groups can be reached by position. Group rows show the group name
 * and child rows the department name, both in one shared layout. Tapping a child records the
 * department in Static and requests its work times, whose reply goes to the Qry passed in.
 */
package ll.formwork_hy.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ll.formwork_hy.R;
import ll.formwork_hy.interfaces.Qry;
import ll.formwork_hy.mvc.model.Commonality;
import ll.formwork_hy.mvc.model.DepartmentList;
import ll.formwork_hy.tcpip.HttpQry;
import ll.formwork_hy.tcpip.LLAsyTask;
import ll.formwork_hy.util.Static;

/** The appointment departments by group; a chosen one asks for its work times. */
public class ElistAdapter extends BaseExpandableListAdapter {
	private Context context;
	private Activity activity;
	private Qry qry;
	private List<Map.Entry<String, List<DepartmentList>>> groups;

	public ElistAdapter(Context context, Commonality commonality, Activity activity, Qry qry) {
		this.context = context;
		this.activity = activity;
		this.qry = qry;
		// The reply must carry departmentGroups, which is dereferenced here. Gson fills a Map
		// field with an insertion-ordered map, so groups keep the server's order.
		groups = new ArrayList<Map.Entry<String, List<DepartmentList>>>(commonality.getDepartmentGroups().entrySet());
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return groups.get(groupPosition).getValue().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition).getKey();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return groups.get(groupPosition).getValue().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are just positions, which is why hasStableIds reports false.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		return setName(convertView, groups.get(groupPosition).getKey());
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		final DepartmentList department = groups.get(groupPosition).getValue().get(childPosition);
		// Four leading spaces indent a department under its group, e.g. "    心内科".
		View view = setName(convertView, "    " + department.getKbmc());
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap overwrites these shared fields before its request starts.
				Static.KBBM = department.getKbbm();
				Static.KBMC = department.getKbmc();
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("kbbm", department.getKbbm());
				// The department code becomes the query, e.g. kbbm 0101 gives workTime?kbbm=0101,
				// and the reply reaches qry.showResult with id WORKTIME.
				new LLAsyTask(activity, qry, true, true).execute(new HttpQry("GET", Static.WORKTIME, Static.urlStringWorkTime, params));
			}
		});
		return view;
	}

	private View setName(View convertView, String name) {
		// A recycled row is reused as it is; only a null convertView inflates a new one.
		if (convertView == null)
			convertView = View.inflate(context, R.layout.department_groups, null);
		((TextView) convertView.findViewById(R.id.department_group_txt)).setText(name);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
