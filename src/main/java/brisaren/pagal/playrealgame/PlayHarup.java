/*
 * Lets the logged-in user spread point amounts over twenty entry fields, ten andar and ten bahar
 * for the digits 0 to 9, pick a game and post the entries to the server. On creation it starts
 * three separate Volley POSTs: one fills the current game, next game and close time labels, one
 * loads the game list into the spinner, and one reloads the user's balance and rewrites the
 * session. Every entry field has its own TotalTextWatcher, and each one adds up all twenty fields
 * into txtTotalBalance. The submit button reads that total back, checks it against user_point, the
 * chosen game and a per-field minimum of 10, and only then calls submitdata. user_point starts
 * from the session copy and is replaced when the balance response arrives, while game_id stays "0"
 * until the spinner selects a real game.
 */
package brisaren.pagal.playrealgame;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import brisaren.pagal.playrealgame.Adapter.GameAdapter;
import brisaren.pagal.playrealgame.Model.GameModel;

public class PlayHarup extends AppCompatActivity {

    /**
     * Filled only by parse_currentgame once the current-game request returns, so they hold their
     * layout text until then.
     */
    TextView txtCurrentGame,txtNextGame,txtCloseTime;
    Spinner spinner;
    /**
     * Backs the spinner adapter; parse_gamelist appends a placeholder with id "0" first, so
     * position 0 never holds a real game.
     */
    ArrayList<GameModel> gamemodel = new ArrayList<>();
    /**
     * game_id "0" means no real game is chosen, and the submit handler refuses to post in that
     * state; game_current_id comes from the current-game response and is the fallback id in
     * submitdata.
     */
    String game_id="0",game_name,game_current_id;
    Button btnHome;

    SessionManager session;
    HashMap<String,String> session_hash;

    String user_id;
    Button buttonSubmit;

    /**
     * user_point is the balance the submit check compares the entered total against; it is
     * replaced by parse_detail when fresh server data arrives.
     */
    int user_point=0,user_input_total=0;

    /**
     * Each field holds the points for one digit, and its name is also the request key submitdata
     * sends for it.
     */
    EditText txt_andar_0,txt_andar_1,txt_andar_2,txt_andar_3,txt_andar_4,txt_andar_5,txt_andar_6,txt_andar_7,txt_andar_8,txt_andar_9;
    EditText txt_bahar_0,txt_bahar_1,txt_bahar_2,txt_bahar_3,txt_bahar_4,txt_bahar_5,txt_bahar_6,txt_bahar_7,txt_bahar_8,txt_bahar_9;
    /**
     * txtTotalBalance holds the running sum written by TotalTextWatcher, and the submit handler
     * parses it back as an int; txtBalance shows user_point.
     */
    TextView txtTotalBalance;
    TextView txtBalance;

    String url_playharup=Config.ServerURL+"playharup.php";
    /**
     * Holds the "response" value of the last element handled by parse.
     */
    String responses;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window flag is set before setContentView so the layout is drawn fullscreen from the
        // first frame.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_play_harup);
        btnHome=findViewById(R.id.btnHome);

        buttonSubmit=findViewById(R.id.buttonSubmit);
        txtCurrentGame=findViewById(R.id.txtCurrentGame);
        txtNextGame=findViewById(R.id.txtNextGame);
        txtCloseTime=findViewById(R.id.txtCloseTime);
        spinner = findViewById(R.id.spinner);
        // Called only after the three labels are bound, because its response handler writes into
        // them; the response arrives later on the main thread, not during this call.
        findCurrentGame();

        txt_andar_0=findViewById(R.id.txt_andar_0);
        txt_andar_1=findViewById(R.id.txt_andar_1);
        txt_andar_2=findViewById(R.id.txt_andar_2);
        txt_andar_3=findViewById(R.id.txt_andar_3);
        txt_andar_4=findViewById(R.id.txt_andar_4);
        txt_andar_5=findViewById(R.id.txt_andar_5);
        txt_andar_6=findViewById(R.id.txt_andar_6);
        txt_andar_7=findViewById(R.id.txt_andar_7);
        txt_andar_8=findViewById(R.id.txt_andar_8);
        txt_andar_9=findViewById(R.id.txt_andar_9);


        txt_bahar_0=findViewById(R.id.txt_bahar_0);
        txt_bahar_1=findViewById(R.id.txt_bahar_1);
        txt_bahar_2=findViewById(R.id.txt_bahar_2);
        txt_bahar_3=findViewById(R.id.txt_bahar_3);
        txt_bahar_4=findViewById(R.id.txt_bahar_4);
        txt_bahar_5=findViewById(R.id.txt_bahar_5);
        txt_bahar_6=findViewById(R.id.txt_bahar_6);
        txt_bahar_7=findViewById(R.id.txt_bahar_7);
        txt_bahar_8=findViewById(R.id.txt_bahar_8);
        txt_bahar_9=findViewById(R.id.txt_bahar_9);

        // user_id must be read before fetchdetail, because that request's getParams reads the
        // field when Volley builds the body.
        session = new SessionManager(PlayHarup.this);
        session_hash = session.getUser();
        user_id= session_hash.get("SATTAPAGAL_LOGGED_ID");
        // fetchdetail returns at once, so the balance set just below comes from the session copy
        // and is overwritten when the server answer is parsed.
        fetchdetail();
        // The session must hold the balance as integer text here, since Integer.parseInt accepts
        // nothing else.
        user_point=Integer.parseInt(session_hash.get("SATTAPAGAL_LOGGED_USER_POINT"));
        txtBalance=findViewById(R.id.txtBalance);
        txtBalance.setText(""+user_point);

        // Bound before any watcher is attached, because every watcher writes into this view on the
        // first keystroke.
        txtTotalBalance=findViewById(R.id.txtTotalBalance);

        // Each field gets its own watcher instance, so each mEditing guard belongs to one field,
        // but every instance recomputes the sum of all twenty fields whichever one changed.
        txt_andar_0.addTextChangedListener(new TotalTextWatcher());
        txt_andar_1.addTextChangedListener(new TotalTextWatcher());
        txt_andar_2.addTextChangedListener(new TotalTextWatcher());
        txt_andar_3.addTextChangedListener(new TotalTextWatcher());
        txt_andar_4.addTextChangedListener(new TotalTextWatcher());
        txt_andar_5.addTextChangedListener(new TotalTextWatcher());
        txt_andar_6.addTextChangedListener(new TotalTextWatcher());
        txt_andar_7.addTextChangedListener(new TotalTextWatcher());
        txt_andar_8.addTextChangedListener(new TotalTextWatcher());
        txt_andar_9.addTextChangedListener(new TotalTextWatcher());


        txt_bahar_0.addTextChangedListener(new TotalTextWatcher());
        txt_bahar_1.addTextChangedListener(new TotalTextWatcher());
        txt_bahar_2.addTextChangedListener(new TotalTextWatcher());
        txt_bahar_3.addTextChangedListener(new TotalTextWatcher());
        txt_bahar_4.addTextChangedListener(new TotalTextWatcher());
        txt_bahar_5.addTextChangedListener(new TotalTextWatcher());
        txt_bahar_6.addTextChangedListener(new TotalTextWatcher());
        txt_bahar_7.addTextChangedListener(new TotalTextWatcher());
        txt_bahar_8.addTextChangedListener(new TotalTextWatcher());
        txt_bahar_9.addTextChangedListener(new TotalTextWatcher());

        // finish removes this screen from the back stack, so Back from MainActivity does not
        // return to half-filled entries.
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(PlayHarup.this,MainActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // Checks run in a fixed order: total against balance, then total not zero, then game
        // chosen, then per-field minimums; only the last passing step calls submitdata.
        buttonSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The total is taken from the label, not recomputed; with user_point 100 and a
                // total of 150 the user only gets a toast and nothing is sent.
                if(Integer.parseInt(txtTotalBalance.getText().toString())>user_point)
                {
                    Toast.makeText(PlayHarup.this,"Toatal Input point is greather then your current balance !",Toast.LENGTH_SHORT).show();
                }
                else if(!txtTotalBalance.getText().toString().equals("0"))
                {
                    // game_id is still "0" when the placeholder is selected or the game list never
                    // loaded.
                    if(game_id.equals("0"))
                    {
                        Toast.makeText(PlayHarup.this,"Please select any game", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        // isvalid is reset to 1 on every click, and every field is then checked
                        // without stopping early, so all fields under the minimum get their error
                        // marker in one pass.
                        isvalid=1;
                        if(!txt_andar_0.getText().toString().isEmpty())
                        {
                            // Empty fields are skipped, so leaving a digit blank is allowed; a
                            // value of 5 is flagged, while 10 or more passes.
                            if(Integer.parseInt(txt_andar_0.getText().toString())<10)
                            {
                                txt_andar_0.setError("Please enter min 2 digit");
                                isvalid=0;
                            }
                        }

                        if(!txt_andar_1.getText().toString().isEmpty())
                        {
                            if(Integer.parseInt(txt_andar_1.getText().toString())<10)
                            {
                                txt_andar_1.setError("Please enter min 2 digit");
                                isvalid=0;
                            }
                        }

                        if(!txt_andar_2.getText().toString().isEmpty())
                        {
                            if(Integer.parseInt(txt_andar_2.getText().toString())<10)
                            {
                                txt_andar_2.setError("Please enter min 2 digit");
                                isvalid=0;
                            }
                        }

                        if(!txt_andar_3.getText().toString().isEmpty())
                        {
                            if(Integer.parseInt(txt_andar_3.getText().toString())<10)
                            {
                                txt_andar_3.setError("Please enter min 2 digit");
                                isvalid=0;
                            }
                        }
                        if(!txt_andar_4.getText().toString().isEmpty())
                        {
                            if(Integer.parseInt(txt_andar_4.getText().toString())<10)
                            {
                                txt_andar_4.setError("Please enter min 2 digit");
                                isvalid=0;
                            }
                        }

                        if(!txt_andar_5.getText().toString().isEmpty())
                        {
                            if(Integer.parseInt(txt_andar_5.getText().toString())<10)
                            {
                                txt_andar_5.setError("Please enter min 2 digit");
                                isvalid=0;
                            }
                        }

                        if(!txt_andar_6.getText().toString().isEmpty())
                        {
                            if(Integer.parseInt(txt_andar_6.getText().toString())<10)
                            {
                                txt_andar_6.setError("Please enter min 2 digit");
                                isvalid=0;
                            }
                        }
                        if(!txt_andar_7.getText().toString().isEmpty())
                        {
                            if(Integer.parseInt(txt_andar_7.getText().toString())<10)
                            {
                                txt_andar_7.setError("Please enter min 2 digit");
                                isvalid=0;
                            }
                        }
                        if(!txt_andar_8.getText().toString().isEmpty())
                        {
                            if(Integer.parseInt(txt_andar_8.getText().toString())<10)
                            {
                                txt_andar_8.setError("Please enter min 2 digit");
                                isvalid=0;
                            }
                        }
                        if(!txt_andar_9.getText().toString().isEmpty())
                        {
                            if(Integer.parseInt(txt_andar_9.getText().toString())<10)
                            {
                                txt_andar_9.setError("Please enter min 2 digit");
                                isvalid=0;
                            }
                        }

                        // validation for bahar
                        if(!txt_bahar_0.getText().toString().isEmpty())
                        {
                            // Same rule as the andar fields: blank is allowed, anything below 10
                            // is flagged and clears isvalid.
                            if(Integer.parseInt(txt_bahar_0.getText().toString())<10)
                            {
                                txt_bahar_0.setError("Please enter min 2 digit");
                                isvalid=0;
                            }
                        }
                        if(!txt_bahar_1.getText().toString().isEmpty())
                        {
                            if(Integer.parseInt(txt_bahar_1.getText().toString())<10)
                            {
                                txt_bahar_1.setError("Please enter min 2 digit");
                                isvalid=0;
                            }
                        }
                        if(!txt_bahar_2.getText().toString().isEmpty())
                        {
                            if(Integer.parseInt(txt_bahar_2.getText().toString())<10)
                            {
                                txt_bahar_2.setError("Please enter min 2 digit");
                                isvalid=0;
                            }
                        }
                        if(!txt_bahar_3.getText().toString().isEmpty())
                        {
                            if(Integer.parseInt(txt_bahar_3.getText().toString())<10)
                            {
                                txt_bahar_3.setError("Please enter min 2 digit");
                                isvalid=0;
                            }
                        }

                        if(!txt_bahar_4.getText().toString().isEmpty())
                        {
                            if(Integer.parseInt(txt_bahar_4.getText().toString())<10)
                            {
                                txt_bahar_4.setError("Please enter min 2 digit");
                                isvalid=0;
                            }
                        }
                        if(!txt_bahar_5.getText().toString().isEmpty())
                        {
                            if(Integer.parseInt(txt_bahar_5.getText().toString())<10)
                            {
                                txt_bahar_5.setError("Please enter min 2 digit");
                                isvalid=0;
                            }
                        }
                        if(!txt_bahar_6.getText().toString().isEmpty())
                        {
                            if(Integer.parseInt(txt_bahar_6.getText().toString())<10)
                            {
                                txt_bahar_6.setError("Please enter min 2 digit");
                                isvalid=0;
                            }
                        }
                        if(!txt_bahar_7.getText().toString().isEmpty())
                        {
                            if(Integer.parseInt(txt_bahar_7.getText().toString())<10)
                            {
                                txt_bahar_7.setError("Please enter min 2 digit");
                                isvalid=0;
                            }
                        }

                        if(!txt_bahar_8.getText().toString().isEmpty())
                        {
                            if(Integer.parseInt(txt_bahar_8.getText().toString())<10)
                            {
                                txt_bahar_8.setError("Please enter min 2 digit");
                                isvalid=0;
                            }
                        }

                        if(!txt_bahar_9.getText().toString().isEmpty())
                        {
                            if(Integer.parseInt(txt_bahar_9.getText().toString())<10)
                            {
                                txt_bahar_9.setError("Please enter min 2 digit");
                                isvalid=0;
                            }
                        }

                        // Only reached with a non-zero total within balance and a real game, so
                        // submitdata can rely on those three conditions.
                        if(isvalid==1)
                        {
                            submitdata();
                        }
                        else {
                            Toast.makeText(PlayHarup.this,"Please enter valid point",Toast.LENGTH_SHORT).show();
                        }

                    }
                }
                else {
                    // A total of "0" occurs when every field is blank, because each blank field
                    // counts as zero in the watcher.
                    Toast.makeText(PlayHarup.this,"Total must be grather than 0",Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Selecting an item copies its id and name into the fields the submit path reads; choosing
        // the placeholder sets game_id back to "0".
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                GameModel game = (GameModel) adapterView.getSelectedItem();
                game_id=game.getId();
                game_name=game.getName();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // The list request is started after the listener is attached, so the selection made when
        // the adapter is set is already handled.
        addGameSpinner();

    }

    /**
     * Posts with no parameters and hands the body to parse_gamelist; failures are ignored, so the
     * spinner keeps no adapter and game_id stays "0".
     */
    public void addGameSpinner(){
        String url = Config.ServerURL+"gamelist.php";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        parse_gamelist(response);

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                    }
                });

        // A new RequestQueue is created for every call instead of sharing one across the activity.
        RequestQueue requestQueue = Volley.newRequestQueue(PlayHarup.this);
        //Adding the string request to the queue
        requestQueue.add(stringRequest);
    }


    /**
     * Expects a JSON array of objects with "id" and "name". The placeholder is added only after
     * the array text parses. gamemodel is never cleared, so a second call would append a second
     * placeholder and a second copy of the games.
     */
    void parse_gamelist(String response){
        try {
            JSONArray jr = new JSONArray(response);
            GameModel selectmodel = new GameModel();
            selectmodel.setId("0");
            selectmodel.setName("Select Game");
            gamemodel.add(selectmodel);

            for (int i=0;i<jr.length();i++)
            {
                // If one element lacks a key, the exception ends the loop; games added before it
                // stay in the list.
                JSONObject jb = jr.getJSONObject(i);

                GameModel gmodel = new GameModel();
                gmodel.setId(jb.getString("id"));
                gmodel.setName(jb.getString("name"));
                gamemodel.add(gmodel);

            }

        }
        catch (Exception e){
        }
        // Built after the try block, so the spinner gets whatever was collected even when parsing
        // stopped partway, or an empty list if the text was not an array.
        GameAdapter gameadapter = new GameAdapter(PlayHarup.this,R.layout.game_dropdown,gamemodel);

        spinner.setAdapter(gameadapter);
    }
    /**
     * Posts with no parameters; only a successful answer updates the labels, and errors leave them
     * as they are.
     */
    public void findCurrentGame(){
        String url = Config.ServerURL+"gamelist_current.php";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        parse_currentgame(response);

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }
                });

        RequestQueue requestQueue = Volley.newRequestQueue(PlayHarup.this);
        requestQueue.add(stringRequest);
    }


    /**
     * Each array element overwrites the labels and game_current_id, so with several elements the
     * last one wins; parse errors are swallowed and leave earlier values in place.
     */
    void parse_currentgame(String jsonStr){
        try {
            JSONArray ja = new JSONArray(jsonStr);

            for (int i=0;i<ja.length();i++)
            {
                JSONObject jb = ja.getJSONObject(i);
                // The id is kept both as the view tag and in game_current_id; submitdata reads
                // only the field.
                txtCurrentGame.setTag(jb.getString("currentgameid"));
                game_current_id=jb.getString("currentgameid");
                txtCurrentGame.setText("Current Game :  "+(jb.getString("currentgame")));
                txtNextGame.setText((jb.getString("nextgame")));
                txtCloseTime.setText((jb.getString("nextgametime")));

            }

        }

        catch (Exception ex){
        }
    }
    /**
     * Shows a non-cancelable spinner dialog and posts user_id to get the user record; the dialog
     * is dismissed on both success and error, so the screen cannot stay blocked after a reply or
     * failure.
     */
    void fetchdetail(){
        //fetch user info
        final ProgressDialog pd;
        pd = new ProgressDialog(PlayHarup.this);
        pd.setMessage("Please Wait..");
        pd.setIndeterminate(false);
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.setCancelable(false);
        pd.show();
        String url = Config.ServerURL+"customer_login.php";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.e("response", response);
                        parse_detail(response);
                        pd.dismiss();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        pd.dismiss();
                    }
                }){
            // Volley calls this when it builds the POST body, so it reads user_id as it is at send
            // time.
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id",user_id);

                Log.e("Paramas", params.toString());
                return params;}
        };

        RequestQueue requestQueue = Volley.newRequestQueue(PlayHarup.this);
        //Adding the string request to the queue
        requestQueue.add(stringRequest);

    }

    /**
     * Expects an array of objects with id, name, phone and totalpoints. Each one rewrites the
     * login session and the displayed balance, so the last element wins; any parse error leaves
     * the session value in place.
     */
    void parse_detail(String jsonStr){
        try {
            JSONArray ja = new JSONArray(jsonStr);

            for (int i = 0; i < ja.length(); i++) {

                JSONObject jb = ja.getJSONObject(i);
                session.createUserLoginSession(jb.getString("id"),
                        jb.getString("name"),
                        jb.getString("phone"),
                        jb.getString("totalpoints"));

                txtBalance.setText(jb.getString("totalpoints"));
                // Updated after the label, so the submit check uses the server balance from here
                // on, not the value read in onCreate.
                user_point=Integer.parseInt(jb.getString("totalpoints"));

            }

        }

        catch (Exception ex){
        }
    }
    /**
     * Posts the bet entries to url_playharup behind a non-cancelable dialog; parse decides from
     * the reply whether to leave the screen, and a network error only dismisses the dialog and
     * shows a toast.
     */
    void submitdata(){

        //submit user info
        final ProgressDialog pd;
        pd = new ProgressDialog(PlayHarup.this);
        pd.setMessage("Please Wait..");
        pd.setIndeterminate(false);
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.setCancelable(false);
        pd.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_playharup,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("response", response);
                        parse(response);
                        //Dismissing the progress dialog
                        pd.dismiss();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        pd.dismiss();
                        Toast.makeText(PlayHarup.this, "Request failed, please try again", Toast.LENGTH_SHORT).show();
                    }
                }){
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // total_point is the label text as displayed and current_point is the balance this
                // screen last knew; both are read when Volley builds the body.
                params.put("customer_id", user_id);
                params.put("total_point", txtTotalBalance.getText().toString());
                params.put("current_point", ""+user_point);

                // A game_id of "0" falls back to the current game id from findCurrentGame;
                // otherwise the spinner choice is sent.
                if(game_id.equals("0"))
                {
                    params.put("game_id", game_current_id);
                }
                else {
                    params.put("game_id", game_id);
                }
                // Only non-empty fields are sent, each under its own field name; with andar 2
                // holding "25" and bahar 7 holding "15" the body contains txt_andar_2=25 and
                // txt_bahar_7=15 and no other digit keys.
                if(!txt_andar_0.getText().toString().isEmpty())
                {
                    params.put("txt_andar_0", txt_andar_0.getText().toString());
                }
                if(!txt_andar_1.getText().toString().isEmpty())
                {
                    params.put("txt_andar_1", txt_andar_1.getText().toString());
                }
                if(!txt_andar_2.getText().toString().isEmpty())
                {
                    params.put("txt_andar_2", txt_andar_2.getText().toString());
                }
                if(!txt_andar_3.getText().toString().isEmpty())
                {
                    params.put("txt_andar_3", txt_andar_3.getText().toString());
                }
                if(!txt_andar_4.getText().toString().isEmpty())
                {
                    params.put("txt_andar_4", txt_andar_4.getText().toString());
                }
                if(!txt_andar_5.getText().toString().isEmpty())
                {
                    params.put("txt_andar_5", txt_andar_5.getText().toString());
                }
                if(!txt_andar_6.getText().toString().isEmpty())
                {
                    params.put("txt_andar_6", txt_andar_6.getText().toString());
                }
                if(!txt_andar_7.getText().toString().isEmpty())
                {
                    params.put("txt_andar_7", txt_andar_7.getText().toString());
                }
                if(!txt_andar_8.getText().toString().isEmpty())
                {
                    params.put("txt_andar_8", txt_andar_8.getText().toString());
                }
                if(!txt_andar_9.getText().toString().isEmpty())
                {
                    params.put("txt_andar_9", txt_andar_9.getText().toString());
                }


                if(!txt_bahar_0.getText().toString().isEmpty())
                {
                    params.put("txt_bahar_0", txt_bahar_0.getText().toString());
                }
                if(!txt_bahar_1.getText().toString().isEmpty())
                {
                    params.put("txt_bahar_1", txt_bahar_1.getText().toString());
                }
                if(!txt_bahar_2.getText().toString().isEmpty())
                {
                    params.put("txt_bahar_2", txt_bahar_2.getText().toString());
                }
                if(!txt_bahar_3.getText().toString().isEmpty())
                {
                    params.put("txt_bahar_3", txt_bahar_3.getText().toString());
                }
                if(!txt_bahar_4.getText().toString().isEmpty())
                {
                    params.put("txt_bahar_4", txt_bahar_4.getText().toString());
                }
                if(!txt_bahar_5.getText().toString().isEmpty())
                {
                    params.put("txt_bahar_5", txt_bahar_5.getText().toString());
                }
                if(!txt_bahar_6.getText().toString().isEmpty())
                {
                    params.put("txt_bahar_6", txt_bahar_6.getText().toString());
                }
                if(!txt_bahar_7.getText().toString().isEmpty())
                {
                    params.put("txt_bahar_7", txt_bahar_7.getText().toString());
                }
                if(!txt_bahar_8.getText().toString().isEmpty())
                {
                    params.put("txt_bahar_8", txt_bahar_8.getText().toString());
                }
                if(!txt_bahar_9.getText().toString().isEmpty())
                {
                    params.put("txt_bahar_9", txt_bahar_9.getText().toString());
                }

                Log.e("Paramas", params.toString());
                return params;}
        };

        RequestQueue requestQueue = Volley.newRequestQueue(PlayHarup.this);
        //Adding the string request to the queue
        requestQueue.add(stringRequest);
    }
    /**
     * Shared state for the submit handler: 1 after a click only if every non-empty field reached
     * the minimum.
     */
    int isvalid=0;
    /**
     * Expects an array of objects with a "response" key. "success" returns to MainActivity and
     * finishes this screen; any other value shows a toast, and text that is not such an array
     * shows the request-failed toast.
     */
    void parse(String jsonStr){
        try {
            JSONArray ja = new JSONArray(jsonStr);

            for (int i = 0; i < ja.length(); i++) {

                JSONObject jb = ja.getJSONObject(i);
                responses=jb.getString("response");

                // Each element is handled on its own, so an array with several elements can both
                // start MainActivity and show toasts.
                if(responses.equals("success")) {
                    Intent intent=new Intent(PlayHarup.this,MainActivity.class);
                    startActivity(intent);
                    finish();

                }
                else {
                    Toast.makeText(getApplicationContext(), "Wrong Input", Toast.LENGTH_SHORT).show();
                }
            }

        }

        catch (Exception ex){
            Toast.makeText(getApplicationContext(), "Request failed, please try again", Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * Recalculates the grand total after any edit in any entry field; one instance is attached per
     * field.
     */
    class TotalTextWatcher implements TextWatcher {
        /**
         * Set during a pass so that any edit the pass itself causes cannot start a nested
         * recalculation inside this watcher.
         */
        boolean mEditing;

        public TotalTextWatcher() {
            mEditing = false;
        }

        /**
         * Runs after the field's text has changed, so every getText call below sees the new value,
         * including the field being edited.
         */
        public synchronized void afterTextChanged(Editable s) {
            if(!mEditing) {

                mEditing = true;

                int input_andar_0;
                if(txt_andar_0.getText().toString().equals("")) {
                    // An empty field counts as zero, so clearing a field lowers the total instead
                    // of failing.
                    input_andar_0 = Integer.parseInt("0");
                }
                else {

                    input_andar_0 = Integer.parseInt(txt_andar_0.getText().toString());
                    // Once the field has a value, its filters are replaced by a
                    // CustomRangeInputFilter built with 10 and 9999; how input is limited is
                    // defined in that class.
                    txt_andar_0.setFilters(new InputFilter[]{ new CustomRangeInputFilter(10,9999) });
                }

                int input_andar_1;
                if(txt_andar_1.getText().toString().equals("")) {
                    input_andar_1 = Integer.parseInt("0");
                }
                else {

                    input_andar_1 = Integer.parseInt(txt_andar_1.getText().toString());
                    txt_andar_1.setFilters(new InputFilter[]{ new CustomRangeInputFilter(10,9999) });
                }

                int input_andar_2;
                if(txt_andar_2.getText().toString().equals("")) {
                    input_andar_2 = Integer.parseInt("0");
                }
                else {

                    input_andar_2 = Integer.parseInt(txt_andar_2.getText().toString());
                    txt_andar_2.setFilters(new InputFilter[]{ new CustomRangeInputFilter(10,9999) });
                }

                int input_andar_3;
                if(txt_andar_3.getText().toString().equals("")) {
                    input_andar_3 = Integer.parseInt("0");
                }
                else {

                    input_andar_3 = Integer.parseInt(txt_andar_3.getText().toString());
                    txt_andar_3.setFilters(new InputFilter[]{ new CustomRangeInputFilter(10,9999) });
                }

                int input_andar_4;
                if(txt_andar_4.getText().toString().equals("")) {
                    input_andar_4 = Integer.parseInt("0");
                }
                else {

                    input_andar_4 = Integer.parseInt(txt_andar_4.getText().toString());
                    txt_andar_4.setFilters(new InputFilter[]{ new CustomRangeInputFilter(10,9999) });
                }

                // Same empty-as-zero rule written as a conditional expression; these fields get no
                // filter here.
                int input_andar_5 =txt_andar_5.getText().toString().equals("")?Integer.parseInt("0"):Integer.parseInt(txt_andar_5.getText().toString());
                int input_andar_6 =txt_andar_6.getText().toString().equals("")?Integer.parseInt("0"):Integer.parseInt(txt_andar_6.getText().toString());
                int input_andar_7 =txt_andar_7.getText().toString().equals("")?Integer.parseInt("0"):Integer.parseInt(txt_andar_7.getText().toString());
                int input_andar_8 =txt_andar_8.getText().toString().equals("")?Integer.parseInt("0"):Integer.parseInt(txt_andar_8.getText().toString());
                int input_andar_9 =txt_andar_9.getText().toString().equals("")?Integer.parseInt("0"):Integer.parseInt(txt_andar_9.getText().toString());

                // The bahar fields follow the same empty-as-zero rule.
                int input_bahar_0 =txt_bahar_0.getText().toString().equals("")?Integer.parseInt("0"):Integer.parseInt(txt_bahar_0.getText().toString());
                int input_bahar_1 =txt_bahar_1.getText().toString().equals("")?Integer.parseInt("0"):Integer.parseInt(txt_bahar_1.getText().toString());
                int input_bahar_2 =txt_bahar_2.getText().toString().equals("")?Integer.parseInt("0"):Integer.parseInt(txt_bahar_2.getText().toString());
                int input_bahar_3 =txt_bahar_3.getText().toString().equals("")?Integer.parseInt("0"):Integer.parseInt(txt_bahar_3.getText().toString());
                int input_bahar_4 =txt_bahar_4.getText().toString().equals("")?Integer.parseInt("0"):Integer.parseInt(txt_bahar_4.getText().toString());
                int input_bahar_5 =txt_bahar_5.getText().toString().equals("")?Integer.parseInt("0"):Integer.parseInt(txt_bahar_5.getText().toString());
                int input_bahar_6 =txt_bahar_6.getText().toString().equals("")?Integer.parseInt("0"):Integer.parseInt(txt_bahar_6.getText().toString());
                int input_bahar_7 =txt_bahar_7.getText().toString().equals("")?Integer.parseInt("0"):Integer.parseInt(txt_bahar_7.getText().toString());
                int input_bahar_8 =txt_bahar_8.getText().toString().equals("")?Integer.parseInt("0"):Integer.parseInt(txt_bahar_8.getText().toString());
                int input_bahar_9 =txt_bahar_9.getText().toString().equals("")?Integer.parseInt("0"):Integer.parseInt(txt_bahar_9.getText().toString());

                // Plain sum of all twenty values; for example andar 3 at 20, bahar 7 at 15 and the
                // rest blank gives 35.
                int totalpoints= input_andar_0 + input_andar_1 +input_andar_2 + input_andar_3 + input_andar_4 + input_andar_5
                        + input_andar_6 + input_andar_7 +input_andar_8 + input_andar_9 + input_bahar_0 + input_bahar_1
                        + input_bahar_2 + input_bahar_3 +input_bahar_4 + input_bahar_5 +input_bahar_6 + input_bahar_7
                        + input_bahar_8 + input_bahar_9;

                // The submit handler and submitdata read this text instead of recomputing the sum.
                txtTotalBalance.setText(String.valueOf(totalpoints));

                // Cleared at the end so the next edit in this field triggers a new pass.
                mEditing = false;
            }
        }

        /**
         * Required by TextWatcher; the total only needs the finished text, so nothing happens
         * here.
         */
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        /**
         * Left empty for the same reason; all work is done in afterTextChanged.
         */
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };
}
