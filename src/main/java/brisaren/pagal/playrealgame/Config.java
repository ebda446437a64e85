/*
 * Base URL that request names are appended to, so it must end with a slash.
 */
package brisaren.pagal.playrealgame;

public class Config {
    // The game server; by default the stand-in backend (stubs/GameServer.java) on this machine
    public static String ServerURL = "http://127.0.0.1:8080/";
}
