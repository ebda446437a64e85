/*
 * Robolectric tests that drive the app's screens against a backend process on a loopback port.
 * They check what the screens show and, through direct HTTP calls, the balances the server ends up
 * holding. All tests share one server, so balances and tickets carry over from test to test, and
 * each test reads its own starting values instead of assuming fixed ones. Helpers post forms,
 * write a session without going through the Login screen, and pump the main looper until an
 * asynchronous condition holds.
 */
package brisaren.pagal.playrealgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    /**
     * Runs before each test. The system property marks the server as started, so later runs only
     * reset ServerURL, which some tests point at a failing path.
     */
    @Before
    public void startBackend() throws Exception {
        // one stand-in backend (stubs/GameServer.java) for the whole run, on a free loopback port
        if (System.getProperty("backend.port") == null) {
            int port;
            // Port 0 lets the OS pick a free port; the socket is closed at once so the server
            // process can bind that port.
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            }
            // Runs the server source file with the current JVM's java launcher, using a path
            // relative to the working directory and merging stderr into stdout.
            Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                    "stubs/GameServer.java", "" + port).redirectErrorStream(true).start();
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            // Blocks until the server prints its first line, which it does only once it is
            // listening.
            new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
            System.setProperty("backend.port", "" + port);
        }
        Config.ServerURL = "http://127.0.0.1:" + System.getProperty("backend.port") + "/";
    }

    /**
     * POSTs a form and returns the first object of the reply array, or null when the array is
     * empty; setDoOutput switches HttpURLConnection from GET to POST. A non-200 status makes
     * getInputStream throw.
     */
    static JSONObject post(String name, String form) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(Config.ServerURL + name).openConnection();
        http.setDoOutput(true);
        http.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        JSONArray rows = new JSONArray(new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        return rows.length() == 0 ? null : rows.getJSONObject(0);
    }

    /**
     * Writes the server's reply straight into the session; a wrong password gives null here and
     * then a NullPointerException.
     */
    static void login(String phone, String password) throws Exception {
        JSONObject user = post("customer_login.php", "phone=" + phone + "&password=" + password);
        new SessionManager(RuntimeEnvironment.getApplication()).createUserLoginSession(user.getString("id"),
                user.getString("name"), user.getString("phone"), user.getString("totalpoints"));
    }

    /**
     * customer_login.php with only user_id matches that user by id, so this returns the balance
     * without a password.
     */
    static int points(String user_id) throws Exception {
        return post("customer_login.php", "user_id=" + user_id).getInt("totalpoints");
    }

    /**
     * Sleeps in real time so Volley's threads can finish, and advances the paused main looper so
     * their responses get delivered; it gives up after about 10 s.
     */
    static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * The intent it returns is consumed, so successive calls see successive launches.
     */
    static String started(Activity activity) throws InterruptedException {
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void launchStoresCurrentGameAndOpensLoginOrMain() throws Exception {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        assertEquals(Login.class.getName(), started(splash));
        // The expected game name is fetched from the server because the server picks the current
        // game by time of day.
        assertEquals(post("current_game_list.php", "").getString("game_name"),
                new SessionManager(splash).getCurrentGame().get(SessionManager.SATTAPAGAL_KEY_GAME_NAME));

        // Once a session exists, a new Splash must open MainActivity instead of Login.
        login("9000000001", "asha123");
        assertEquals(MainActivity.class.getName(), started(Robolectric.buildActivity(Splash.class).setup().get()));
    }

    @Test
    public void loginMakesSessionOrRefuses() throws Exception {
        Login screen = Robolectric.buildActivity(Login.class).setup().get();
        screen.txtPhone.setText("9000000002");
        screen.txtPassword.setText("wrong");
        screen.buttonLogin.performClick();
        // The toast is the only sign that the refusal was handled.
        until(() -> ShadowToast.getLatestToast() != null);
        assertEquals(false, screen.session.isUserLoggedIn());

        screen.txtPassword.setText("ravi123");
        screen.buttonLogin.performClick();
        assertEquals(MainActivity.class.getName(), started(screen));
        assertEquals("Ravi", screen.session.getUser().get(SessionManager.SATTAPAGAL_KEY_USER_NAME));
    }

    @Test
    public void mainShowsSessionAndOpensScreensAndLogsOut() throws Exception {
        login("9000000003", "meena123");
        // Fixes the current game in the session so the title check doesn't depend on the clock.
        new SessionManager(RuntimeEnvironment.getApplication()).createCurrentGame("2", "Day", "08:00", "16:00");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Meena", ((TextView) main.findViewById(R.id.txtName)).getText().toString());
        assertTrue(((TextView) main.findViewById(R.id.txtCurrentGame)).getText().toString().contains("Day"));

        // Buttons and screens are paired by index; started consumes each intent, so every click is
        // checked on its own.
        int[] buttons = {R.id.btnPlay, R.id.btnResult, R.id.btnHistory, R.id.btnWithdraw};
        Class<?>[] screens = {PlayHarup.class, Result_chart.class, Ticket_history.class, WithdrawBalance.class};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), started(main));
        }
        main.findViewById(R.id.btnLogout).performClick();
        assertEquals(Login.class.getName(), started(main));
        assertFalse(main.session.isUserLoggedIn());
    }

    @Test
    public void playTotalsPointsAndPlacesBet() throws Exception {
        login("9000000001", "asha123");
        // Read after login because earlier tests may already have spent some of user 1's points.
        int before = points("1");
        PlayHarup play = Robolectric.buildActivity(PlayHarup.class).setup().get();
        until(() -> play.spinner.getCount() == 4);
        play.txt_andar_0.setText("20");
        play.txt_bahar_9.setText("30");
        // The total updates as the fields are typed: 20 plus 30 gives 50.
        assertEquals("50", play.txtTotalBalance.getText().toString());

        play.spinner.setSelection(2);
        until(() -> "2".equals(play.game_id));
        play.buttonSubmit.performClick();
        assertEquals(MainActivity.class.getName(), started(play));
        assertEquals(before - 50, points("1"));
    }

    @Test
    public void playRefusesBadBetsAndSendsNothing() throws Exception {
        login("9000000002", "ravi123");
        // This is the balance the screen should show once the next line withdraws 100 on the
        // server.
        int before = points("2") - 100;
        post("withdrawbalance.php", "customer_id=2&withdraw_balance=100"); // the session's balance is now too high
        PlayHarup play = Robolectric.buildActivity(PlayHarup.class).setup().get();
        until(() -> play.spinner.getCount() == 4 && play.txtBalance.getText().toString().equals("" + before));

        // Each click fails one check in turn: an empty total, a total above the balance, no game
        // chosen, and then a point of 5 refused as invalid.
        play.buttonSubmit.performClick();
        assertEquals("Total must be grather than 0", ShadowToast.getTextOfLatestToast());
        play.txt_bahar_0.setText("" + (before + 50));
        play.buttonSubmit.performClick();
        assertEquals("Toatal Input point is greather then your current balance !", ShadowToast.getTextOfLatestToast());
        play.txt_bahar_0.setText("20");
        play.buttonSubmit.performClick();
        assertEquals("Please select any game", ShadowToast.getTextOfLatestToast());
        play.spinner.setSelection(1);
        until(() -> "1".equals(play.game_id));
        play.txt_andar_5.setText("5");
        play.buttonSubmit.performClick();
        assertEquals("Please enter valid point", ShadowToast.getTextOfLatestToast());

        // Appending "000" would make 20000; the range filter cancels that edit, so the field keeps
        // 20.
        play.txt_andar_0.setText("20");
        play.txt_andar_0.getText().append("000");
        assertEquals("20", play.txt_andar_0.getText().toString());

        // After a short wait for any stray request, no new screen and an unchanged balance show
        // that none of the refused bets was sent.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(play).getNextStartedActivity());
        assertEquals(before, points("2"));
    }

    @Test
    public void playStaysUsableWhenRequestsFail() throws Exception {
        login("9000000001", "asha123");
        String server = Config.ServerURL;
        Config.ServerURL = server + "down/"; // every call answers 404
        PlayHarup play = Robolectric.buildActivity(PlayHarup.class).setup().get();
        // Every load fails here. Once the progress dialog closes, the screen must still respond,
        // and with no games loaded it asks for one.
        until(() -> !ShadowDialog.getLatestDialog().isShowing());
        play.txt_andar_0.setText("20");
        play.buttonSubmit.performClick();
        assertEquals("Please select any game", ShadowToast.getTextOfLatestToast());

        Config.ServerURL = server;
        PlayHarup bet = Robolectric.buildActivity(PlayHarup.class).setup().get();
        until(() -> bet.spinner.getCount() == 4);
        bet.spinner.setSelection(1);
        until(() -> "1".equals(bet.game_id));
        // Games loaded normally, so now only the bet URL fails.
        bet.url_playharup = server + "down/playharup.php";
        bet.txt_andar_0.setText("20");
        bet.buttonSubmit.performClick();
        until(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Request failed, please try again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resultChartListsChosenDay() throws Exception {
        Result_chart chart = Robolectric.buildActivity(Result_chart.class).setup().get();
        chart.buttonChange.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so 11 is December, which the screen shows as
        // 14/12/2026.
        picker.updateDate(2026, 11, 14);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("14/12/2026", chart.txtDate.getText().toString());
        until(() -> chart.list.getAdapter() != null && chart.list.getAdapter().getCount() == 3);

        // Text that isn't JSON must leave an empty list rather than throw.
        chart.parse_data("Server error");
        assertEquals(0, chart.list.getAdapter().getCount());
        Config.ServerURL += "down/";
        chart.showData();
        // A failed request must leave no adapter at all.
        until(() -> chart.list.getAdapter() == null);
    }

    @Test
    public void ticketHistoryShowsBetsOfPickedGame() throws Exception {
        login("9000000003", "meena123");
        String game = post("current_game_list.php", "").getString("game_id");
        // The server stores one ticket per filled field, so this bet makes two tickets for today.
        assertEquals("success", post("playharup.php", "customer_id=3&total_point=30&game_id=" + game
                + "&txt_andar_4=10&txt_bahar_6=20").getString("response"));
        Ticket_history history = Robolectric.buildActivity(Ticket_history.class).setup().get();
        until(() -> history.spinner.getCount() == 4 && history.list.getAdapter() != null
                && history.list.getAdapter().getCount() == 2);

        // Chooses position 2 when the bet went to game 1 and position 1 otherwise, so the list
        // shows a different game and must be empty.
        history.spinner.setSelection(game.equals("1") ? 2 : 1);
        until(() -> history.list.getAdapter().getCount() == 0);

        // Position 0 lists tickets from every game again.
        history.spinner.setSelection(0);
        until(() -> history.list.getAdapter().getCount() == 2);
        history.parse_data("Server error");
        assertEquals(0, history.list.getAdapter().getCount());
        Config.ServerURL += "down/";
        history.showData();
        until(() -> history.list.getAdapter() == null);
    }

    @Test
    public void withdrawTakesAmountWithinBalance() throws Exception {
        login("9000000002", "ravi123");
        int before = points("2");
        WithdrawBalance withdraw = Robolectric.buildActivity(WithdrawBalance.class).setup().get();
        // An empty amount is refused before the balance is checked.
        withdraw.buttonSubmit.performClick();
        assertEquals("Please enter valid point", ShadowToast.getTextOfLatestToast());
        withdraw.txtAddBalance.setText("" + (before + 1));
        withdraw.buttonSubmit.performClick();
        assertEquals("Toatal Input point is greather then your current balance !", ShadowToast.getTextOfLatestToast());

        withdraw.txtAddBalance.setText("100");
        withdraw.buttonSubmit.performClick();
        assertEquals(MainActivity.class.getName(), started(withdraw));
        assertEquals(before - 100, points("2"));
    }
}
