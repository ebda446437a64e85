/*
 * Plain holder for one result-chart row; ResultChartAdapter puts its name, time and point strings
 * into the row's views.
 */
package brisaren.pagal.playrealgame.Model;

public class ResultChartModel {
    String id, name, time, point;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String gettime() {
        return time;
    }

    public void settime(String time) {
        this.time = time;
    }

    public String getpoint() {
        return point;
    }

    public void setpoint(String point) {
        this.point = point;
    }
}
