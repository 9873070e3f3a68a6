/*
 * Renders a nested map of prescribed test results as a single list row: groups hold subgroups,
 * which hold sub-subgroups, and each sub-subgroup holds rows of name, value, unit and range
 * strings. getView walks the three map levels in key order, inflating a header layout for each
 * level and nesting it inside the one above, then adds one row view per value list. When a row has
 * both a value and a range, the range text is rewritten into a JavaScript boolean expression and
 * evaluated with one Rhino context entered at the start of getView and exited at its end. The
 * value turns green on "true" and red otherwise.
 */
package com.galtaro.MHVapp.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtaro.MHVapp.R;

import java.util.ArrayList;
import java.util.Map;
import java.util.regex.Pattern;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;

public class ListAdaptertestPrescribedDetail extends BaseAdapter {
	Activity context;
	DatabaseAdapter dbHelper;
	/**
	 * Three-level map from group name to subgroup name to sub-subgroup name to rows; in each row,
	 * indexes 0 to 3 hold name, value, unit and range.
	 */
	Map<String, ? extends Map<String, ? extends Map<String, ArrayList<ArrayList<String>>>>> listOfListsTests;
	private int[] colors = new int[] { 0x30E0E0E0, 0x30BDBDBD };
	// Range comparisons consist only of numbers, operators and parentheses
	private static final Pattern RANGE_EXPRESSION = Pattern
			.compile("[0-9.,\\s<>=&|()+\\-*!^?:~]*");

	public ListAdaptertestPrescribedDetail(
			Activity context,
			Map<String, ? extends Map<String, ? extends Map<String, ArrayList<ArrayList<String>>>>> listOfListsTests) {
		dbHelper = new DatabaseAdapter(context);
		this.context = context;
		this.listOfListsTests = listOfListsTests;
	}

	@Override
	public int getCount() {
		// The whole tree is drawn inside one row, so the adapter reports a single item whatever
		// the map's size.
		return 1;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Caches the outer container so a recycled row skips the findViewById lookup.
	 */
	private class ViewHolder {
		LinearLayout groupView;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater mInflater = context.getLayoutInflater();

		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = mInflater
					.inflate(R.layout.prescribedtest_listitem, null);
			holder.groupView = (LinearLayout) convertView
					.findViewById(R.id.subGroupView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ArrayList<String> groupNames = new ArrayList<String>();
		ArrayList<String> subgroupNames = new ArrayList<String>();
		// Zero-by-zero layout params, applied to header text views whose name is empty or contains
		// "---" so that the header takes no space.
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, 0);
		groupNames.addAll(listOfListsTests.keySet());

		// A recycled view still holds the previous tree, so it is cleared before the headers are
		// added again.
		holder.groupView.removeAllViews();
		Context rhino1 = Context.enter();
		Scriptable scope1 = rhino1.initStandardObjects();
		// Level -1 makes Rhino interpret scripts instead of compiling them to JVM bytecode, which
		// Android cannot load at runtime.
		rhino1.setOptimizationLevel(-1);
		for (int i = 0; i < groupNames.size(); i++) {

			// use for loop to render subgroups

			View group = mInflater.inflate(R.layout.group_list, null);

			TextView tempGroup = (TextView) group.findViewById(R.id.Group);
			if (groupNames.get(i).equals("")
					|| groupNames.get(i).contains("---")) {
				tempGroup.setLayoutParams(param);
			}
			// A "---" name is both collapsed and shown blank, while an empty name is only
			// collapsed.
			if (groupNames.get(i).contains("---")) {
				tempGroup.setText("");
			} else
				tempGroup.setText(groupNames.get(i));
			LinearLayout linearLayoutObj = (LinearLayout) group
					.findViewById(R.id.GroupView);

			subgroupNames.clear();
			subgroupNames.addAll(listOfListsTests.get(groupNames.get(i))
					.keySet());
			linearLayoutObj.removeAllViews();
			for (int j = 0; j < subgroupNames.size(); j++) {
				if (listOfListsTests.get(groupNames.get(i)).containsKey(
						subgroupNames.get(j))) {
					View subGroup = mInflater.inflate(R.layout.sub_group_list,
							null);
					TextView tempSubGroup = (TextView) subGroup
							.findViewById(R.id.subGroup);
					if (subgroupNames.get(j).equals("")
							|| subgroupNames.get(j).contains("---")) {
						tempSubGroup.setLayoutParams(param);
					}
					if (subgroupNames.get(j).contains("---")) {
						tempSubGroup.setText("");
					} else
						tempSubGroup.setText(subgroupNames.get(j));
					LinearLayout linearLayoutObjtemp = (LinearLayout) subGroup
							.findViewById(R.id.subGroupView);
					ArrayList<String> subSubGroupNames = new ArrayList<String>();
					subSubGroupNames.addAll(listOfListsTests
							.get(groupNames.get(i)).get(subgroupNames.get(j))
							.keySet());
					linearLayoutObjtemp.removeAllViews();
					for (int k = 0; k < subSubGroupNames.size(); k++) {

						if (listOfListsTests.get(groupNames.get(i)).get(
								subgroupNames.get(j))
								.containsKey(subSubGroupNames.get(k))) {

							View subSubGroup = mInflater.inflate(
									R.layout.sub_sub_group_list, null);
							TextView tempSubSubGroup = (TextView) subSubGroup
									.findViewById(R.id.subSubGroup);
							if(subSubGroupNames.get(k)
									.equals("")|| subSubGroupNames.get(k).contains("---"))
							{
								tempSubSubGroup.setLayoutParams(param);
							}
							// Unlike the two outer levels, this level keeps its text even for
							// "---" names; only its size is zeroed.
							tempSubSubGroup.setText(subSubGroupNames.get(k));
							LinearLayout linearLayoutObjtemptemp = (LinearLayout) subSubGroup
									.findViewById(R.id.subSubGroupView);
							ArrayList<ArrayList<String>> values = new ArrayList<ArrayList<String>>();
							values = listOfListsTests
									.get(groupNames.get(i))
									.get(subgroupNames.get(j))
									.get(subSubGroupNames.get(k));
							linearLayoutObjtemptemp.removeAllViews();
							for (int l = 0; l < values.size(); l++) {
								View rowGroup = mInflater.inflate(
										R.layout.values_list, null);
								TextView prescribedTestValuesName = (TextView) rowGroup
										.findViewById(R.id.testprescribedListName);
								TextView prescribedTestValuesValue = (TextView) rowGroup
										.findViewById(R.id.testprescribedListValue);
								TextView prescribedTestValuesUnit = (TextView) rowGroup
										.findViewById(R.id.testprescribedListUnit);
								TextView prescribedTestValuesRange = (TextView) rowGroup
										.findViewById(R.id.testprescribedListRange);

								prescribedTestValuesName.setText(values.get(l)
										.get(0));

								// An empty value shows "-", which later also stops the range
								// colouring for this row.
								if (values.get(l).get(1).equals(""))
									prescribedTestValuesValue.setText("-");
								else
									prescribedTestValuesValue
											.setText(Html.fromHtml(values.get(l)
													.get(1)));
								if (values.get(l).get(2).equals(""))
									prescribedTestValuesUnit
											.setVisibility(View.GONE);
								prescribedTestValuesUnit.setText(values.get(l)
										.get(2));
								if (values.get(l).get(3).equals(""))
									prescribedTestValuesRange
											.setVisibility(View.GONE);
								// A range that contains "<" but no "<br" is set as plain text, so
								// a bound such as "<200" is not parsed as an HTML tag. Other
								// ranges go through Html.fromHtml. Every branch wraps the range in
								// parentheses, so an empty range reads "()".
								if (values.get(l).get(3).contains("<")) {
									if (values.get(l).get(3).contains("<br"))
										prescribedTestValuesRange
												.setText(Html.fromHtml("("
														+ values.get(l).get(3)
														+ ")"));
									else
										prescribedTestValuesRange.setText("("
												+ values.get(l).get(3) + ")");
								} else
									prescribedTestValuesRange
											.setText(Html.fromHtml("("
													+ values.get(l).get(3)
													+ ")"));

								String test = prescribedTestValuesRange
										.getText().toString();
								String value = prescribedTestValuesValue
										.getText().toString();
								Log.i("msg", test + " " + value);
								// Colouring needs both parts: a range other than "()" and a value
								// other than "-".
								if (!test.equals("()") && !value.equals("-")) {
									// Turn the range text into a JavaScript
									// comparison and colour the value by its result
									String temp = "";
									// A range written as "70 to 110" becomes "70 <=v&&v<= 110",
									// where v is the value text.
									test = test
											.replace(
													"to",
													"<=" + value + "&&"
															+ value + "<=");
									// Example with value "90" and range "(70 - 110 mg/dl)":
									// replacing "-" gives "(70 <=90&&90<= 110 mg/dl)". Stripping
									// letters, slashes and percent signs then leaves "(70
									// <=90&&90<= 110 )", which evaluates to true.
									String test1 = test
											.replace(
													"-",
													"<=" + value + "&&"
															+ value + "<=")
											.replace("cu.mm", "")
											.replaceAll("[A-Za-z/%]", "");
									// A single bound, as in "(<200)", is compared with the value
									// put before it: "(150<200)".
									if (test1.matches("\\(\\s*[<>].*"))
										test1 = "(" + value + test1.substring(1);
									try {

										// Only text made of the pattern's digits, operators and
										// parentheses reaches the evaluator. Anything else leaves
										// temp empty, which colours the value red.
										if (RANGE_EXPRESSION.matcher(test1)
												.matches())
											temp = rhino1.evaluateString(scope1,
													test1, "JavaScript", 1, null)
													.toString();
									} catch (Exception ex) {
										// A failed evaluation also leaves temp empty, so the value
										// is coloured red.
										ex.printStackTrace();
									}
									Log.i("msg1", test1 + " " + temp);
									if (temp.equals("true"))
										prescribedTestValuesValue
												.setTextColor(Color
														.parseColor("#81c639"));
									else
										prescribedTestValuesValue
												.setTextColor(Color
														.parseColor("#cf0000"));
								}

								linearLayoutObjtemptemp.addView(rowGroup);
							}
							linearLayoutObjtemp.addView(subSubGroup);
						}

					}
					linearLayoutObj.addView(subGroup);
				}
			}
			holder.groupView.addView(group);

		}
		// Pairs with Context.enter above and releases the Rhino context bound to this thread.
		Context.exit();
		return convertView;
	}
}
