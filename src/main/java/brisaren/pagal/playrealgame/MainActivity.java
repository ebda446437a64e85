/*
 * Home screen built from the stored session. It shows the user's name and balance, plus the
 * current game and its time span, all taken from SessionManager. Four buttons each open their own
 * screen on top of this one, and logout clears the session and returns to Login.
 */
package brisaren.pagal.playrealgame;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.HashMap;

public class MainActivity extends AppCompatActivity {
    SessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        session = new SessionManager(this);
        HashMap<String, String> user = session.getUser();
        // The text below shows the session's balance without asking the server for a fresh one,
        // and any key missing from these maps prints as "null".
        HashMap<String, String> game = session.getCurrentGame();
        ((TextView) findViewById(R.id.txtName)).setText(user.get(SessionManager.SATTAPAGAL_KEY_USER_NAME));
        ((TextView) findViewById(R.id.txtBalance)).setText("Balance : " + user.get(SessionManager.SATTAPAGAL_KEY_USER_POINT));
        ((TextView) findViewById(R.id.txtCurrentGame)).setText("Current Game :  " + game.get(SessionManager.SATTAPAGAL_KEY_GAME_NAME)
                + " (" + game.get(SessionManager.SATTAPAGAL_KEY_GAME_START) + " - " + game.get(SessionManager.SATTAPAGAL_KEY_GAME_END) + ")");

        open(R.id.btnPlay, PlayHarup.class);
        open(R.id.btnResult, Result_chart.class);
        open(R.id.btnHistory, Ticket_history.class);
        open(R.id.btnWithdraw, WithdrawBalance.class);
        findViewById(R.id.btnLogout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                session.logoutUser();
                startActivity(new Intent(MainActivity.this, Login.class));
                // Finishing here stops Back on the Login screen from returning to this logged-out
                // screen.
                finish();
            }
        });
    }

    /**
     * The listener captures the class it is given, so this one helper wires all four buttons.
     */
    void open(int button, final Class<?> screen) {
        findViewById(button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, screen));
            }
        });
    }
}
