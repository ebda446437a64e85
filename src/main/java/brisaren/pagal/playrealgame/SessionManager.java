/*
 * Wraps one private SharedPreferences file that holds the logged-in user's fields and one current
 * game's fields. createUserLoginSession and createCurrentGame write their groups and commit
 * synchronously. getUser and getCurrentGame read the groups back into HashMaps keyed by the public
 * key constants. A single editor, created in the constructor, serves every writer, and logoutUser
 * wipes the whole file, game fields included.
 */
package brisaren.pagal.playrealgame;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

public class SessionManager {
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Context _context;
    int PRIVATE_MODE = Context.MODE_PRIVATE;
    /**
     * Name of the preferences file; changing it makes sessions stored under the old name
     * unreachable.
     */
    private static final String PREFER_NAME = "SATTAWINAPPPref1";
    private static final String IS_USER_LOGIN = "SATTAWINIsUserLoggedIn";
    /**
     * These constants are both the stored keys and the keys of the maps that getUser and
     * getCurrentGame return, so callers look values up with them.
     */
    public static final String SATTAPAGAL_KEY_USER_ID = "SATTAPAGAL_LOGGED_ID";

    public static final String SATTAPAGAL_KEY_USER_NAME = "SATTAPAGAL_LOGGED_NAME";
    public static final String SATTAPAGAL_KEY_USER_EMAIL = "SATTAPAGAL_LOGGED_EMAIL";
    public static final String SATTAPAGAL_KEY_USER_POINT = "SATTAPAGAL_LOGGED_USER_POINT";
     public static final String SATTAPAGAL_KEY_USER_PHONE = "SATTAPAGAL_LOGGED_USER_PHONE";


    public static final String SATTAPAGAL_KEY_GAME_ID = "SATTAPAGAL_KEY_GAME_ID";
    public static final String SATTAPAGAL_KEY_GAME_NAME = "SATTAPAGAL_KEY_GAME_NAME";
    public static final String SATTAPAGAL_KEY_GAME_START = "SATTAPAGAL_KEY_GAME_START";
    public static final String SATTAPAGAL_KEY_GAME_END = "SATTAPAGAL_KEY_GAME_END";

    public SessionManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    /**
     * Sets the login flag in the same commit as the user fields, so isUserLoggedIn turns true only
     * together with these values. All values are strings; user_point is parsed as an int by
     * readers such as WithdrawBalance.
     */
    public void createUserLoginSession(String user_id, String name,String user_phone,String user_point) {
        editor.putBoolean(IS_USER_LOGIN, true);
        editor.putString(SATTAPAGAL_KEY_USER_ID, user_id);
        editor.putString(SATTAPAGAL_KEY_USER_NAME, name);
                editor.putString(SATTAPAGAL_KEY_USER_PHONE, user_phone);
                        editor.putString(SATTAPAGAL_KEY_USER_POINT,user_point);
        editor.commit();
    }

    /**
     * A field that was never stored comes back as a null value under its key, not as a missing
     * key.
     */
    public HashMap<String, String> getUser() {
        HashMap<String, String> user = new HashMap<String, String>();
        user.put(SATTAPAGAL_KEY_USER_ID, pref.getString(SATTAPAGAL_KEY_USER_ID, null));
        user.put(SATTAPAGAL_KEY_USER_NAME, pref.getString(SATTAPAGAL_KEY_USER_NAME, null));

        user.put(SATTAPAGAL_KEY_USER_POINT, pref.getString(SATTAPAGAL_KEY_USER_POINT, null));



        user.put(SATTAPAGAL_KEY_USER_PHONE, pref.getString(SATTAPAGAL_KEY_USER_PHONE, null));
        return user;
    }
    /**
     * Only one game is kept: each call overwrites the four game keys, so after repeated calls only
     * the last values remain.
     */
    public void createCurrentGame(String game_id, String game_name,String game_start,String game_end) {

        editor.putString(SATTAPAGAL_KEY_GAME_ID, game_id);
        editor.putString(SATTAPAGAL_KEY_GAME_NAME, game_name);
        editor.putString(SATTAPAGAL_KEY_GAME_START, game_start);
        editor.putString(SATTAPAGAL_KEY_GAME_END,game_end);
        editor.commit();
    }

    public HashMap<String, String> getCurrentGame() {
        HashMap<String, String> user = new HashMap<String, String>();
        user.put(SATTAPAGAL_KEY_GAME_ID, pref.getString(SATTAPAGAL_KEY_GAME_ID, null));
        user.put(SATTAPAGAL_KEY_GAME_NAME, pref.getString(SATTAPAGAL_KEY_GAME_NAME, null));

        user.put(SATTAPAGAL_KEY_GAME_START, pref.getString(SATTAPAGAL_KEY_GAME_START, null));


        user.put(SATTAPAGAL_KEY_GAME_END, pref.getString(SATTAPAGAL_KEY_GAME_END, null));
        return user;
    }
    /**
     * Returns the inverse of isUserLoggedIn: true means no login is stored, false means a user is
     * logged in.
     */
    public boolean checkLogin() {
        boolean rcode = false;

        if (this.isUserLoggedIn()) {

            rcode = false;

        } else {
            rcode = true;

        }
        return rcode;
    }

    /**
     * clear removes every key in the file, so the stored current game is lost along with the user
     * fields.
     */
    public void logoutUser() {
        editor.clear();
        editor.commit();
    }

    public boolean isUserLoggedIn() {
        return pref.getBoolean(IS_USER_LOGIN, false);
    }
}
