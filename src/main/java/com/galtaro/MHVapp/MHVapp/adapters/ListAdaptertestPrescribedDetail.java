/*
 * Renders a four-level map of prescribed tests (group, sub-group, sub-sub-group, then a list of
 * result rows) as one list row made of nested inflated layouts. getView walks the map in key
 * insertion order, inflating a header for each level and a row for each test, and collapses
 * headers whose key is empty or contains "---". For each row that has both a value and a range,
 * the range text is rewritten into a numeric JavaScript comparison and evaluated with Rhino. The
 * value is coloured green when that comparison is true and red otherwise.
 */
package com.galtaro.MHVapp.MHVapp.adapters;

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
import java.util.LinkedHashMap;

import org.mozilla.javascript.Scriptable;

public class ListAdaptertestPrescribedDetail extends BaseAdapter {

    Activity context;
    DatabaseAdapter dbHelper=new DatabaseAdapter(context);
    private int[] colors = new int[]{820044000, 817741245};
    /**
     * Keyed by group, then sub-group, then sub-sub-group; each row list holds name, value, unit
     * and range at indexes 0 to 3, and getView reads all four, so a shorter row throws
     * IndexOutOfBoundsException.
     */
    LinkedHashMap<String, LinkedHashMap<String, LinkedHashMap<String, ArrayList<ArrayList<String>>>>> listOfListsTests;

    public ListAdaptertestPrescribedDetail(Activity context,LinkedHashMap<String, LinkedHashMap<String, LinkedHashMap<String, ArrayList<ArrayList<String>>>>> listOfLists) {
        this.context=context;
        // The map reference is kept, so changes made to it before the next getView call show up in
        // the rendered rows.
        listOfListsTests=listOfLists;
    }

    @Override
    public int getCount() {
        // The whole tree is drawn inside a single row, so the list always has exactly one item.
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
     * Caches the outer container so a recycled row view does not look it up again.
     */
    private class ViewHolder {

        LinearLayout groupView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        LayoutInflater mInflater = context.getLayoutInflater();

        // On first use a new row is inflated and its holder is stored as the tag; a recycled view
        // gets its holder back from that tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.prescribedtest_listitem, null);
            holder.groupView = (LinearLayout) convertView.findViewById(R.id.subGroupView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ArrayList<String> listMainTrack = new ArrayList<String>();
        // Holds the sub-group keys of the current group; it is cleared before each group is read
        ArrayList<String> subListMainTrack = new ArrayList<String>();
        // Zero width and height collapse a header view while leaving it in the layout.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 0);

        TextView groupName;
        LinearLayout subGroupView;

        listMainTrack.addAll(listOfListsTests.keySet());
        // A recycled row still holds the groups added on its last bind, so they are cleared here
        // to avoid drawing them twice.
        holder.groupView.removeAllViews();

        View singleRowGroup;
        View singleRowSubGroup;
        View singleRowSubGroupSub;
        View singleRowValues;

        org.mozilla.javascript.Context rhino = org.mozilla.javascript.Context.enter();
        // Initialize the standard objects (Object, Function, etc.)
        // This must be done before scripts can be executed. Returns
        // a scope object that we use in later calls.
        Scriptable scope = rhino.initStandardObjects();

        // Level -1 runs scripts in interpreted mode, with no class generation at runtime, which is
        // what Rhino needs on Android.
        rhino.setOptimizationLevel(-1);

        for (int i = 0; i < listMainTrack.size(); i++) {

            singleRowGroup = mInflater.inflate(R.layout.group_list, null);

            groupName = (TextView) singleRowGroup.findViewById(R.id.Group);
            // Keys that are empty or contain "---" act as placeholders: the header is collapsed,
            // and a "---" key also gets blank text.
            if (listMainTrack.get(i).equals("") || listMainTrack.get(i).contains("---")) {
                groupName.setLayoutParams(params);
            }
            if (listMainTrack.get(i).contains("---")) {
                groupName.setText("");
            } else {
                groupName.setText(listMainTrack.get(i));
            }

            LinearLayout GroupView = (LinearLayout) singleRowGroup.findViewById(R.id.GroupView);

            subListMainTrack.clear();
            // LinkedHashMap key sets keep insertion order, so sub-groups appear in the order they
            // were put into the map.
            subListMainTrack.addAll(listOfListsTests.get(listMainTrack.get(i)).keySet());
            GroupView.removeAllViews();

            for (int j = 0; j < subListMainTrack.size(); j++) {

                if (listOfListsTests.get(listMainTrack.get(i)).containsKey(subListMainTrack.get(j))) {

                    singleRowSubGroup = mInflater.inflate(R.layout.sub_group_list, null);
                    TextView subGroupName = (TextView) singleRowSubGroup.findViewById(R.id.subGroup);
                    if (subListMainTrack.get(j).equals("") || subListMainTrack.get(j).contains("---")) {
                        subGroupName.setLayoutParams(params);
                    }
                    if (subListMainTrack.get(j).contains("---")) {
                        subGroupName.setText("");
                    } else {
                        subGroupName.setText(subListMainTrack.get(j));
                    }
                    subGroupView = (LinearLayout) singleRowSubGroup.findViewById(R.id.subGroupView);
                    ArrayList<String> subListSubMainTrack = new ArrayList<String>();
                    subListSubMainTrack.addAll(listOfListsTests.get(listMainTrack.get(i)).get(subListMainTrack.get(j)).keySet());
                    subGroupView.removeAllViews();

                    for (int k = 0; k < subListSubMainTrack.size(); k++) {

                        if (listOfListsTests.get(listMainTrack.get(i)).get(subListMainTrack.get(j)).containsKey(subListSubMainTrack.get(k))) {

                            singleRowSubGroupSub = mInflater.inflate(R.layout.sub_sub_group_list, null);
                            TextView subGroupSubName = (TextView) singleRowSubGroupSub.findViewById(R.id.subSubGroup);
                            // At this level a "---" key is collapsed, but its text is still set to
                            // the key itself.
                            if (subListSubMainTrack.get(k).equals("") || subListSubMainTrack.get(k).contains("---")) {
                                subGroupSubName.setLayoutParams(params);
                            }
                            subGroupSubName.setText(subListSubMainTrack.get(k));

                            LinearLayout subSubGroupView = (LinearLayout) singleRowSubGroupSub.findViewById(R.id.subSubGroupView);
                            ArrayList<ArrayList<String>> values = listOfListsTests.get(listMainTrack.get(i)).get(subListMainTrack.get(j)).get(subListSubMainTrack.get(k));
                            subSubGroupView.removeAllViews();

                            for (int l = 0; l < values.size(); l++) {
                                TextView testprescribedListName, testprescribedListValue, testprescribedListUnit, testprescribedListRange;

                                singleRowValues = mInflater.inflate(R.layout.values_list, null);
                                testprescribedListName = (TextView) singleRowValues.findViewById(R.id.testprescribedListName);
                                testprescribedListValue = (TextView) singleRowValues.findViewById(R.id.testprescribedListValue);
                                testprescribedListUnit = (TextView) singleRowValues.findViewById(R.id.testprescribedListUnit);
                                testprescribedListRange = (TextView) singleRowValues.findViewById(R.id.testprescribedListRange);

                                testprescribedListName.setText(values.get(l).get(0));
                                // An empty value is shown as "-", and that dash later makes the
                                // range check skip this row.
                                if (values.get(l).get(1).equals("")) {
                                    testprescribedListValue.setText("-");
                                } else {
                                    testprescribedListValue.setText(Html.fromHtml(values.get(l).get(1)));
                                }

                                if (values.get(l).get(2).equals("")) {
                                    testprescribedListUnit.setVisibility(View.GONE);
                                }
                                // The unit text is set even when the view has just been hidden.
                                testprescribedListUnit.setText(values.get(l).get(2));

                                if (values.get(l).get(3).equals("")) {
                                    testprescribedListRange.setVisibility(View.GONE);
                                }
                                // A range with "<" but no "<br" is set as plain text, so a bound
                                // such as "<200" is not parsed as a tag; every other range goes
                                // through Html.fromHtml, which turns <br> into line breaks.
                                if (values.get(l).get(3).contains("<")) {
                                    if (values.get(l).get(3).contains("<br")) {
                                        testprescribedListRange.setText(Html.fromHtml("(" + values.get(l).get(3) + ")"));
                                    } else {
                                        testprescribedListRange.setText("(" + values.get(l).get(3) + ")");
                                    }
                                } else {
                                    testprescribedListRange.setText(Html.fromHtml("(" + values.get(l).get(3) + ")"));
                                }
                                // Both strings are read back from the views, so HTML markup is
                                // already gone. An empty range reads "()" and an empty value reads
                                // "-", and either one skips the check below.
                                String range = testprescribedListRange.getText().toString();
                                String finalValue = testprescribedListValue.getText().toString();
                                Log.i("msg",range+" "+finalValue);
                                String queryToRun=null,result="";
                                if(!range.equals("()")&&!finalValue.equals("-")) {
                                    // Turn the range text into a JavaScript comparison of the value
                                    queryToRun = range.replace("to", "<="+finalValue+"&&"+finalValue+"<=");
                                    // Example: the range "(70 - 110 mg/dl)" with value "95"
                                    // becomes "(70 <=95&&95<= 110 mg/dl)". Stripping letters, "/"
                                    // and "%" then leaves "(70 <=95&&95<= 110  )", which evaluates
                                    // to true. A "to" range such as "(4 to 10)" has already been
                                    // rewritten the same way by the previous line.
                                    queryToRun = queryToRun.replace("-", "<="+finalValue+"&&"+finalValue+"<=");
                                    // Removing the whole token also removes its ".", which the
                                    // letter stripping on the next line would leave behind.
                                    queryToRun=queryToRun.replace("cu.mm","");
                                    queryToRun=queryToRun.replaceAll("[A-Za-z/%]","");
                                    // A single bound, as in "(<200)", is compared with the value
                                    // put before it: "(150<200)".
                                    if (queryToRun.matches("\\(\\s*[<>].*")) {
                                        queryToRun = "(" + finalValue + queryToRun.substring(1);
                                    }
                                    // Only plain numeric comparisons are evaluated
                                    if (queryToRun.matches("[0-9.,\\s<>=&|()+*\\-]*")) {
                                        // If the expression fails the pattern or evaluation
                                        // throws, result stays "" and the value is coloured red.
                                        try {
                                            // Rhino returns a Boolean for a comparison, and its
                                            // string form is "true" or "false".
                                            result=  rhino.evaluateString(scope, queryToRun, "JavaScript", 1, null).toString();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    Log.i("msg1",queryToRun+" "+result);
                                    // Only a literal "true" counts as in range; "false", "" and
                                    // any other result all colour the value red.
                                    if(result.equals("true")){
                                        testprescribedListValue.setTextColor(Color.parseColor("#81c639"));
                                    }else{
                                        testprescribedListValue.setTextColor(Color.parseColor("#cf0000"));
                                    }
                                }

                                // Views are attached from the bottom up: the row goes into its
                                // sub-sub-group, and that sub-sub-group goes into its sub-group.
                                subSubGroupView.addView(singleRowValues);
                            }
                            subGroupView.addView(singleRowSubGroupSub);
                        }
                    }
                    GroupView.addView(singleRowSubGroup);
                }
            }
            // Each finished group tree goes into the row's outer container, in the map's key
            // order.
            holder.groupView.addView(singleRowGroup);
        }
        // This pairs with the enter call above and releases the Rhino context bound to this
        // thread; it runs once for each getView call.
        org.mozilla.javascript.Context.exit();
        return convertView;

    }
}
