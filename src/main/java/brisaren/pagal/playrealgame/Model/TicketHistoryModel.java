/*
 * Plain string holder for one ticket-history row. It carries three value/point pairs, which
 * TicketHistoryAdapter shows side by side: game_a with game_a_p, game_b with game_b_p and game_j
 * with game_j_p. It also has an id set from outside. Every field stays null until its setter runs.
 */
package brisaren.pagal.playrealgame.Model;

public class TicketHistoryModel {
    String id, game_a, game_a_p, game_b, game_b_p, game_j, game_j_p;

    public void setId(String id) {
        this.id = id;
    }

    public String getgame_a() {
        return game_a;
    }

    public void setgame_a(String game_a) {
        this.game_a = game_a;
    }

    public String getgame_a_p() {
        return game_a_p;
    }

    public void setgame_a_p(String game_a_p) {
        this.game_a_p = game_a_p;
    }

    public String getgame_b() {
        return game_b;
    }

    public void setgame_b(String game_b) {
        this.game_b = game_b;
    }

    public String getgame_b_p() {
        return game_b_p;
    }

    public void setgame_b_p(String game_b_p) {
        this.game_b_p = game_b_p;
    }

    public String getgame_j() {
        return game_j;
    }

    public void setgame_j(String game_j) {
        this.game_j = game_j;
    }

    public String getgame_j_p() {
        return game_j_p;
    }

    public void setgame_j_p(String game_j_p) {
        this.game_j_p = game_j_p;
    }
}
