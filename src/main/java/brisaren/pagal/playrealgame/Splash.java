/*
 * Splash screen that waits three seconds on a background thread, then opens MainActivity if a
 * login is stored or Login otherwise. Meanwhile fetchGame posts to the server, and
 * parse_currentgame saves the returned game through SessionManager. onPause finishes the activity,
 * and the thread checks isFinishing, so a splash that has been left does not open the next screen.
 */
package brisaren.pagal.playrealgame;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONArray;
import org.json.JSONObject;

public class Splash extends AppCompatActivity {
    SessionManager session;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        session = new SessionManager(this);
        // After the splash delay, unless the splash has been left, open the main screen if logged in, otherwise the login screen
        Thread thread = new Thread()
        {
            public void run() {
                try {
                    // If the sleep is interrupted, the finally block still runs and routes the
                    // user immediately.
                    sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    if (isFinishing()) {
                        return;
                    }
                    // checkLogin returns false when a user is logged in, so false leads to the
                    // main screen.
                    if (session.checkLogin() == false) {
                        Intent mainIntent = new Intent(Splash.this, MainActivity.class);
                        startActivity(mainIntent);

                    }
                    else
                    {
                        Intent mainIntent = new Intent(Splash.this, Login.class);
                        startActivity(mainIntent);
                    }

                }
            }
        };
        thread.start();
        // Runs in parallel with the timer. If the reply takes longer than the delay, the next
        // screen may open before the game is stored.
        fetchGame();


    }

    @Override
    protected void onPause() {
        super.onPause();
        // Finishing here drops the splash from the back stack once another screen covers it, and
        // makes isFinishing true for the waiting thread.
        finish();
    }

    void fetchGame() {

        String url_file = Config.ServerURL + "current_game_list.php";

        StringRequest str = new StringRequest(Request.Method.POST, url_file,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        parse_currentgame(response);


                    }

                },
                new com.android.volley.Response.ErrorListener() {
                    // Failures are ignored; any game stored earlier stays in the session.
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
        Volley.newRequestQueue(this).add(str);
    }

    void parse_currentgame(String json_string) {

        try {


            JSONArray jAry = new JSONArray(json_string);


            // Every element overwrites the one stored game, so when several are returned only the
            // last one is kept.
            for (int i = 0; i < jAry.length(); i++) {

                JSONObject jobj = jAry.getJSONObject(i);


                session.createCurrentGame(jobj.getString("game_id"),jobj.getString("game_name"),jobj.getString("game_start_time"), jobj.getString("game_end_time"));



            }


        } catch (Exception ex) {

        }
    }
}
