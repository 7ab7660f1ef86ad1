package weatherapi;

// Stand-in for the outside weather service, which can't be had here: it answers from the
// coordinates alone, warmer towards the equator, with a condition picked from the position.
public class WeatherClient {
    private static final String[] CONDITIONS = {"晴", "多云", "阴", "小雨"};

    /**
     * The weather at a place, as condition and temperature, e.g. "晴 25℃".
     */
    public static String weatherAt(double latitude, double longitude) {
        long temperature = Math.round(30 - Math.abs(latitude) * 0.6);
        int condition = (int) Math.abs(Math.floor(latitude + longitude)) % CONDITIONS.length;
        return CONDITIONS[condition] + " " + temperature + "℃";
    }
}
