package ads;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Mutable holder: stationId is 0 and stationName null until set.
 */
public final class StationSelection {
    private int stationId;
    private String stationName;

    public final String getStationName() {
        return this.stationName;
    }

    public final int getStationId() {
        return this.stationId;
    }

    public final void setStationName(String str) {
        this.stationName = str;
    }

    public final void setStationId(int i) {
        this.stationId = i;
    }

    /**
     * Asks the stream at url for its ICY headers, blocking, so call it off the main thread:
     * icy-br gives stationId (the bit rate in kb/s, the first number when several are listed) and
     * icy-name gives stationName. A stream that can't be reached, or sends neither, leaves both unset.
     */
    public static StationSelection findStation(String url) {
        StationSelection station = new StationSelection();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setRequestProperty("Icy-MetaData", "1");
            connection.connect();
            String bitrate = connection.getHeaderField("icy-br");
            if (bitrate != null) {
                String first = bitrate.split(",")[0].trim();
                if (first.matches("\\d+")) {
                    station.setStationId(Integer.parseInt(first));
                }
            }
            station.setStationName(connection.getHeaderField("icy-name"));
        } catch (Exception e) {
            // Unreachable or not a stream: nothing is known about it.
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return station;
    }
}
