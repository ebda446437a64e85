/*
 * Renders each GameModel as a single TextView holding only its name, and uses the same rendering
 * for the main view and for the drop-down list.
 */
package brisaren.pagal.playrealgame.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import brisaren.pagal.playrealgame.Model.GameModel;

public class GameAdapter extends ArrayAdapter<GameModel> {
    int layout;

    public GameAdapter(Context context, int layout, ArrayList<GameModel> games) {
        super(context, layout, games);
        this.layout = layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The layout's root must itself be a TextView or this cast throws; a recycled row is
        // reused and only its text is replaced.
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(layout, parent, false));
        row.setText(getItem(position).getName());
        return row;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Drop-down rows come from the same layout and text as the main view.
        return getView(position, convertView, parent);
    }
}
