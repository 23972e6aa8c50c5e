package ads;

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
}
