/*
 * Activity where the logged-in user asks to withdraw points. onCreate reads the user's id, phone
 * and point balance from SessionManager, shows the balance, and starts findCurrentGame to fill in
 * the next game and its closing time. The submit button checks the entered amount against the
 * stored balance before submitdata posts customer_id and withdraw_balance. parse then returns to
 * MainActivity when a "success" response comes back. The balance used for the check is the one
 * saved in the session, not one fetched here.
 */
package brisaren.pagal.playrealgame;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class WithdrawBalance extends AppCompatActivity {


    private static final String TAG = "WithdrawBalance";
    Button buttonSubmit;
    Button btnHome;

    SessionManager session;
    HashMap<String, String> session_hash;
    String user_id;

    String user_phone;
    EditText txtAddBalance;
    TextView txtBalance;

    TextView txtTotalBalance;
    /**
     * Built once, when the instance is created, from Config.ServerURL.
     */
    String url_withdrawbalance = Config.ServerURL + "withdrawbalance.php";

    String responses;
    String total_sum;


    /**
     * Parsed from the session's point string in onCreate; the submit check compares against this
     * value.
     */
    int user_point = 0;
    int user_input_total = 0;
    String game_id;
    TextView txtCurrentGame,txtNextGame,txtCloseTime;
    String game_current_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = this.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        setContentView(R.layout.activity_withdrawbalance);
        btnHome = findViewById(R.id.btnHome);
        buttonSubmit = findViewById(R.id.buttonSubmit);

        txtCurrentGame = findViewById(R.id.txtCurrentGame);
        txtNextGame=findViewById(R.id.txtNextGame);
        txtCloseTime=findViewById(R.id.txtCloseTime);

       // The reply is handled later on the main thread and touches only txtNextGame and
       // txtCloseTime, which are already bound, so starting the request before the rest of the
       // setup is harmless.
       findCurrentGame();

        txtAddBalance = findViewById(R.id.txtAddBalance);

        session = new SessionManager(this);
        session_hash = session.getUser();
        user_id = session_hash.get(SessionManager.SATTAPAGAL_KEY_USER_ID);
      user_phone = session_hash.get(SessionManager.SATTAPAGAL_KEY_USER_PHONE);
        // parseInt throws on a null or non-integer stored point, so this screen needs a logged-in
        // session whose point value is a whole number.
        user_point = Integer.parseInt(session_hash.get(SessionManager.SATTAPAGAL_KEY_USER_POINT));

        txtBalance = findViewById(R.id.txtBalance);
        txtBalance.setText("" + user_point);
        // Bound to the same view as txtAddBalance, so the check and the posted amount read the
        // same text.
        txtTotalBalance = findViewById(R.id.txtAddBalance);

        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(WithdrawBalance.this, MainActivity.class);
                startActivity(i);
                finish();
            }
        });


        buttonSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input is refused, and an amount equal to the balance is allowed: with a
                // balance of 500, "500" is submitted and "501" is refused. The parse needs integer
                // text in the field.
                if (txtTotalBalance.getText().toString().isEmpty()) {
                    Toast.makeText(WithdrawBalance.this, "Please enter valid point", Toast.LENGTH_SHORT).show();
                } else if (Integer.parseInt(txtTotalBalance.getText().toString()) > (user_point)) {
                    Toast.makeText(WithdrawBalance.this, "Toatal Input point is greather then your current balance !", Toast.LENGTH_SHORT).show();
                } else {


                    submitdata();
                }
            }
        });
    }

    void submitdata() {
        final ProgressDialog pd;
        pd = new ProgressDialog(this);
        pd.setMessage("Please Wait..");
        pd.setIndeterminate(false);
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.setCancelable(false);
        pd.show();
        StringRequest sr = new StringRequest(Request.Method.POST, url_withdrawbalance,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("response", response);
                        parse(response);
                        pd.dismiss();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pd.dismiss();
                        Toast.makeText(WithdrawBalance.this, "Request failed, please try again", Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("customer_id", user_id);
                // Sent as the raw text from the field, not as the parsed number.
                params.put("withdraw_balance", "" + txtAddBalance.getText().toString());

                Log.e("Paramas", params.toString());
                return params;


            }
        };
        Volley.newRequestQueue(this).add(sr);
    }

    void parse(String json_string) {

        try {


            JSONArray jAry = new JSONArray(json_string);

            for (int i = 0; i < jAry.length(); i++) {

                JSONObject jobj = jAry.getJSONObject(i);
                // Each element carries a "response" string. "success" opens MainActivity and
                // finishes this screen; any other value shows a toast and the user stays here.
                responses = jobj.getString("response");
                if (responses.equals("success")) {
                    Intent mainIntent = new Intent(WithdrawBalance.this, MainActivity.class);
                    startActivity(mainIntent);
                    finish();

                } else {
                    Toast.makeText(getApplicationContext(), "Wrong Input", Toast.LENGTH_SHORT).show();
                }


            }

        } catch (Exception ex) {
            // A reply that is not a JSON array, or an element missing "response", ends up here and
            // shows the failure toast.
            Toast.makeText(getApplicationContext(), "Request failed, please try again", Toast.LENGTH_SHORT).show();
        }
    }

    public void findCurrentGame() {

        String url_file = Config.ServerURL + "gamelist_current.php";

        StringRequest str = new StringRequest(Request.Method.POST, url_file,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        parse_currentgame(response);


                    }

                },
                new Response.ErrorListener() {
                    // Failures are ignored, so the next game and close time views keep whatever
                    // text they had.
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });

        Volley.newRequestQueue(this).add(str);
    }

    void parse_currentgame(String json_string) {

        try {


            JSONArray jAry = new JSONArray(json_string);


            for (int i = 0; i < jAry.length(); i++) {

                JSONObject jobj = jAry.getJSONObject(i);




                // Each element overwrites these values, so only the last element's game and time
                // stay on screen.
                game_current_id = jobj.getString("currentgameid");
                txtNextGame.setText(jobj.getString("nextgame"));
               txtCloseTime.setText(jobj.getString("nextgametime"));



            }

        } catch (Exception ex) {

        }
    }
}
