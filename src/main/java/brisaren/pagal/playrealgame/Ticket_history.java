/*
 * Activity that shows the logged-in user's tickets for a chosen date and game. onCreate reads
 * user_id from SessionManager, starts addGameSpinner to fill the game dropdown, and loads today's
 * history with showData. showData posts user_id, game_id and txtDate's text, and parse_data binds
 * the returned rows through TicketHistoryAdapter or clears the list on failure. game_id and
 * txtDate are the shared state every request reads. The spinner's selection listener and the date
 * dialog update that state and then call showData again.
 */
package brisaren.pagal.playrealgame;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import brisaren.pagal.playrealgame.Adapter.GameAdapter;
import brisaren.pagal.playrealgame.Adapter.TicketHistoryAdapter;
import brisaren.pagal.playrealgame.Model.GameModel;
import brisaren.pagal.playrealgame.Model.TicketHistoryModel;

public class Ticket_history extends AppCompatActivity  {
    Button buttonChange;
    TextView txtDate;
    String curr_date;
    ListView list;
    List<TicketHistoryModel> records;
    TicketHistoryAdapter lvadepter;
    SessionManager session;
    HashMap<String, String> session_hash;
    String user_id;
    Spinner spinner;
    /**
     * Filled only by parse_gamelist, which appends and never clears it.
     */
    ArrayList<GameModel> gamemodel=new ArrayList<>();
    /**
     * "0" is the id of the "Select Game" placeholder and is what gets sent until a real game is
     * picked.
     */
    String game_id="0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_ticket_history);
        session = new SessionManager(this);
        session_hash = session.getUser();
        // Read once at creation; it is null when no login is stored, and it is posted as it is.
        user_id = session_hash.get(SessionManager.SATTAPAGAL_KEY_USER_ID);
        spinner=findViewById(R.id.spnGame);
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        curr_date = sdf.format(new Date()).toString();
        list = findViewById(R.id.list);

        buttonChange = findViewById(R.id.buttonChange);
        txtDate = findViewById(R.id.txtDate);
        txtDate.setText(curr_date);


        buttonChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Like Result_chart, the picker always opens on today's date rather than the shown
                // one.
                Calendar mcurrentDate = Calendar.getInstance();
                int mYear = mcurrentDate.get(Calendar.YEAR);
                int mMonth = mcurrentDate.get(Calendar.MONTH);
                int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);
                System.out.println("the selected " + mDay);
                DatePickerDialog mDatePicker;
                mDatePicker = new DatePickerDialog(Ticket_history.this, new nDateSetListener(), mYear, mMonth, mDay);
                mDatePicker.show();

            }
        });

        // Android also reports the initial selection once an adapter is set. So after the game
        // list arrives, showData runs again with the placeholder's id "0", on top of the call in
        // onCreate.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View arg1, int pos, long id) {
                // The cast holds because parse_gamelist only puts GameModel items into the
                // adapter.
                GameModel game = (GameModel) adapterView.getSelectedItem();
                game_id=game.getId();
                showData();
            }

            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        // The two requests run at the same time, and their replies may arrive in either order.
        addGameSpinner();
        showData();
    }


    public void showData() {
        final ProgressDialog pd;
        pd = new ProgressDialog(this);
        pd.setMessage("Please Wait..");
        pd.setIndeterminate(false);
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.setCancelable(false);
        pd.show();
        String url_file = Config.ServerURL + "ticket_history.php";
        StringRequest str = new StringRequest(Request.Method.POST, url_file,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        parse_data(response);
                        pd.dismiss();
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Passing null is the signal parse_data uses to clear the list instead of
                        // parsing.
                        parse_data(null);
                        pd.dismiss();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", user_id);

                // Both branches send game_id's current value; "0" goes out while the placeholder
                // is selected.
                if(game_id.equals("0")) {
                    params.put("game_id", "0");
                }
                else
                {
                    params.put("game_id", game_id);
                }
                // Date in the dd/MM/yyyy form written by onCreate or onDateSet.
                params.put("gamedate", txtDate.getText().toString());
                Log.e("Paramas", params.toString());
                return params;


            }
        };
        Volley.newRequestQueue(this).add(str);
    }

    void parse_data(String json_string) {
        // json_string is null only on the error path.
        if(json_string!=null) {
            records = new ArrayList<>();
            try {


                // A non-array reply throws before any row is added, so an empty adapter is bound
                // and the list shows nothing.
                JSONArray jAry = new JSONArray(json_string);



                for (int i = 0; i < jAry.length(); i++) {

                    JSONObject jobj = jAry.getJSONObject(i);
                    TicketHistoryModel crd = new TicketHistoryModel();

                    // All seven keys are required. A missing one throws, and only the rows added
                    // before that element are shown.
                    crd.setId(jobj.getString("id"));
                    crd.setgame_a(jobj.getString("game_a"));
                    crd.setgame_a_p(jobj.getString("game_a_p"));
                    crd.setgame_b(jobj.getString("game_b"));
                    crd.setgame_b_p(jobj.getString("game_b_p"));
                    crd.setgame_j(jobj.getString("game_j"));
                    crd.setgame_j_p(jobj.getString("game_j_p"));
                  records.add(crd);


                }

            } catch (Exception ex) {

            }
            TicketHistoryAdapter adp = new TicketHistoryAdapter(Ticket_history.this, records);
            list.setAdapter(adp);
        }
        else {
            // Failure clears the list by removing its child views and detaching the adapter.
            list.removeAllViewsInLayout();
            list.setAdapter(null);
        }
    }
    class nDateSetListener implements DatePickerDialog.OnDateSetListener {

        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            String date;
            // DatePicker months are zero-based: March arrives as 2 and is written as "03".
            monthOfYear = monthOfYear + 1;
            String mdate_day = dayOfMonth + "";
            String mdate_month = monthOfYear + "";
            if (monthOfYear < 10) {
                mdate_month = "0" + monthOfYear;
            }
            if (dayOfMonth < 10) {
                mdate_day = "0" + dayOfMonth;
            }
            date = mdate_day + "/" + mdate_month + "/" + year;
            txtDate.setText(date);
            showData();

        }
    }
      public void addGameSpinner() {

        // Game list for the dropdown; failures are ignored and leave the spinner without an
        // adapter.
        String url_file = Config.ServerURL + "gamelist1.php";

        StringRequest str = new StringRequest(Request.Method.POST, url_file,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        parse_gamelist(response);


                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });

        Volley.newRequestQueue(this).add(str);
    }

    void parse_gamelist(String json_string) {

        try {


            JSONArray jAry = new JSONArray(json_string);
            // The placeholder is added only after the reply parses as an array, so it is always
            // the first entry when present. Because gamemodel is never reset, another call would
            // append a second placeholder and game set.
            GameModel selectmodel=new GameModel();
            selectmodel.setId("0");
            selectmodel.setName("Select Game");
            gamemodel.add(selectmodel);


            for (int i = 0; i < jAry.length(); i++) {

                JSONObject jobj = jAry.getJSONObject(i);
                GameModel crd = new GameModel();
                crd.setId(jobj.getString("id"));
                crd.setName(jobj.getString("name"));
                gamemodel.add(crd);


            }

        } catch (Exception ex) {

        }
        // Bound even if parsing failed part way, so the spinner shows whatever entries were added.
        GameAdapter adp = new GameAdapter(Ticket_history.this, R.layout.game_dropdown, gamemodel);
        spinner.setAdapter(adp);
    }
}
