/*
 * Fills one row_ticket_history row per TicketHistoryModel, with three pairs of TextViews: game_a
 * beside game_a_p, game_b beside game_b_p and game_j beside game_j_p. Recycled rows are reused and
 * all six fields are rewritten on every call, so no text from an earlier position stays behind.
 */
package brisaren.pagal.playrealgame.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import brisaren.pagal.playrealgame.Model.TicketHistoryModel;
import brisaren.pagal.playrealgame.R;

public class TicketHistoryAdapter extends ArrayAdapter<TicketHistoryModel> {

    public TicketHistoryAdapter(Context context, List<TicketHistoryModel> records) {
        super(context, R.layout.row_ticket_history, records);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.row_ticket_history, parent, false);
        // getItem gives the record at this position; a null entry in the list would throw on the
        // first getter.
        TicketHistoryModel record = getItem(position);
        ((TextView) row.findViewById(R.id.txtGameA)).setText(record.getgame_a());
        ((TextView) row.findViewById(R.id.txtGameAP)).setText(record.getgame_a_p());
        ((TextView) row.findViewById(R.id.txtGameB)).setText(record.getgame_b());
        ((TextView) row.findViewById(R.id.txtGameBP)).setText(record.getgame_b_p());
        ((TextView) row.findViewById(R.id.txtGameJ)).setText(record.getgame_j());
        ((TextView) row.findViewById(R.id.txtGameJP)).setText(record.getgame_j_p());
        return row;
    }
}
