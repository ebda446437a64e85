/*
 * Fills one row_result_chart row per ResultChartModel by copying its name, time and point strings
 * into three TextViews. Rows the list hands back for reuse are refilled rather than rebuilt, so
 * each call sets every field.
 */
package brisaren.pagal.playrealgame.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import brisaren.pagal.playrealgame.Model.ResultChartModel;
import brisaren.pagal.playrealgame.R;

public class ResultChartAdapter extends ArrayAdapter<ResultChartModel> {

    public ResultChartAdapter(Context context, List<ResultChartModel> records) {
        super(context, R.layout.row_result_chart, records);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.row_result_chart, parent, false);
        // The row layout must contain txtName, txtTime and txtPoint; a missing id gives null from
        // findViewById and the setText call fails.
        ResultChartModel record = getItem(position);
        ((TextView) row.findViewById(R.id.txtName)).setText(record.getName());
        ((TextView) row.findViewById(R.id.txtTime)).setText(record.gettime());
        ((TextView) row.findViewById(R.id.txtPoint)).setText(record.getpoint());
        return row;
    }
}
