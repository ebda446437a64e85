/*
 * Activity that lists the server's results for one date, today's date at first. onCreate writes
 * today's date into txtDate and calls showData. Picking another date in the dialog rewrites
 * txtDate and calls showData again. showData posts txtDate's text as "gamedate", and parse_data
 * turns the JSON array in the reply into ResultChartModel rows, which a new ResultChartAdapter
 * binds to the ListView. txtDate is the only state the request reads, so it must hold the wanted
 * date before each showData call.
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
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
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

import brisaren.pagal.playrealgame.Adapter.ResultChartAdapter;
import brisaren.pagal.playrealgame.Model.ResultChartModel;

public class Result_chart extends AppCompatActivity {
    Button buttonChange;
    TextView txtDate;
    String curr_date;
    ListView list;
    /**
     * Replaced with a fresh list on every parse_data call, so rows from a previously viewed date
     * never carry over.
     */
    List<ResultChartModel> records;
    ResultChartAdapter lvadepter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_result_chart);
        // This pattern matches the string onDateSet builds, so the server gets the same dd/MM/yyyy
        // shape from both paths.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        curr_date = sdf.format(new Date()).toString();
        list=findViewById(R.id.list);

        buttonChange = findViewById(R.id.buttonChange);
        txtDate = findViewById(R.id.txtDate);
        txtDate.setText(curr_date);

    buttonChange.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The picker always opens on today's date, not on the date currently shown in txtDate.
            Calendar mcurrentDate = Calendar.getInstance();
            int mYear = mcurrentDate.get(Calendar.YEAR);
            int mMonth = mcurrentDate.get(Calendar.MONTH);
            int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);
            System.out.println("the selected " + mDay);
            DatePickerDialog mDatePicker;
            mDatePicker = new DatePickerDialog(Result_chart.this, new nDateSetListener(), mYear, mMonth, mDay);
            mDatePicker.show();

        }
    });
        // Loads today's results once at startup; every later load comes from a date change.
        showData();
    }
    class nDateSetListener implements DatePickerDialog.OnDateSetListener {

        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            String date;
            // DatePicker months are zero-based, so one is added before formatting: March arrives
            // as 2 and is written as 3.
            monthOfYear =monthOfYear+1;
            String mdate_day = dayOfMonth + "";
            String mdate_month = monthOfYear + "";
            // One-digit months and days are zero-padded to keep the dd/MM/yyyy shape; day 7 of
            // month 3 gives "07/03/" followed by the year.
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
    public void showData() {
        // Each request gets a new non-cancelable spinner dialog. Both callbacks dismiss it, so the
        // screen stays blocked until the request ends either way.
        final ProgressDialog pd;
        pd = new ProgressDialog(this);
        pd.setMessage("Please Wait..");
        pd.setIndeterminate(false);
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.setCancelable(false);
        pd.show();
        String url_file = Config.ServerURL+"gamelist_result.php";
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
                        // On a failed request the list is emptied rather than left showing the
                        // previous date's rows.
                        list.setAdapter(null);
                        pd.dismiss();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("gamedate", txtDate.getText().toString());
                Log.e("Paramas", params.toString());
                return params;


            }
        };
        Volley.newRequestQueue(this).add(str);
    }
    void parse_data(String json_string) {

        records = new ArrayList<>();
        try {


            // The reply must be a top-level JSON array. Otherwise an exception skips the loop and
            // records stays empty.
            JSONArray jAry = new JSONArray(json_string);



            for (int i = 0; i < jAry.length(); i++) {

                JSONObject jobj = jAry.getJSONObject(i);
                ResultChartModel crd = new ResultChartModel();

                // Each element needs id, name, gametime and winpoint. A missing key throws, so
                // parsing stops there and only the rows added before it are shown.
                crd.setId(jobj.getString("id"));
                crd.setName(jobj.getString("name"));
                crd.settime(jobj.getString("gametime"));
                crd.setpoint(jobj.getString("winpoint"));
                records.add(crd);


            }

        } catch (Exception ex) {

        }
        // The adapter is bound even when records is empty, so an unparsable reply clears the list.
        ResultChartAdapter adp = new ResultChartAdapter(Result_chart.this, records);
        list.setAdapter(adp);
    }
}
