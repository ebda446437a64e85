/*
 * Login screen: the button posts the phone and password fields to customer_login.php through
 * Volley, with a spinner dialog that can't be cancelled shown meanwhile. If the reply parses as a
 * non-empty JSON array, its first object is saved as the session, MainActivity opens and this
 * screen finishes. An empty array, an unreadable reply or a network error shows a toast and leaves
 * the screen open.
 */
package brisaren.pagal.playrealgame;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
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

public class Login extends AppCompatActivity {
    /**
     * These fields are package-private; JobsTest sets them, clicks the button and reads the
     * session directly.
     */
    EditText txtPhone, txtPassword;
    Button buttonLogin;
    SessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_login);
        session = new SessionManager(this);
        txtPhone = findViewById(R.id.txtPhone);
        txtPassword = findViewById(R.id.txtPassword);
        buttonLogin = findViewById(R.id.buttonLogin);

        buttonLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    void login() {
        final ProgressDialog pd;
        pd = new ProgressDialog(this);
        pd.setMessage("Please Wait..");
        pd.setIndeterminate(false);
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.setCancelable(false);
        pd.show();
        // The URL is read on each call, so a changed Config.ServerURL applies from the next
        // attempt.
        String url_file = Config.ServerURL + "customer_login.php";
        StringRequest str = new StringRequest(Request.Method.POST, url_file,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The dialog is dismissed only after parse returns, and parse may already
                        // have finished this screen.
                        parse(response);
                        pd.dismiss();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pd.dismiss();
                        Toast.makeText(Login.this, "Request failed, please try again", Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("phone", txtPhone.getText().toString());
                params.put("password", txtPassword.getText().toString());
                return params;
            }
        };
        // Volley delivers both callbacks on the main thread, so they can touch views directly.
        Volley.newRequestQueue(this).add(str);
    }

    void parse(String json_string) {
        try {
            JSONArray jAry = new JSONArray(json_string);
            // An empty array counts as a refused login, not as an error.
            if (jAry.length() == 0) {
                Toast.makeText(Login.this, "Wrong phone or password", Toast.LENGTH_SHORT).show();
                return;
            }
            JSONObject jobj = jAry.getJSONObject(0);
            // Only the first object is read; a missing key throws before the session call runs, so
            // no partial session is stored.
            session.createUserLoginSession(jobj.getString("id"), jobj.getString("name"),
                    jobj.getString("phone"), jobj.getString("totalpoints"));
            startActivity(new Intent(Login.this, MainActivity.class));
            finish();
        } catch (Exception ex) {
            Toast.makeText(Login.this, "Request failed, please try again", Toast.LENGTH_SHORT).show();
        }
    }
}
