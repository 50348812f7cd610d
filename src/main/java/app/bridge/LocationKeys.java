/*
 * Shared string keys for latitude, longitude and cell id, plus an integer coordinate scale of
 * 100000.
 */
package app.bridge;

public class LocationKeys
{
    public static final String LATITUDE_KEY = "latitude";
    public static final String LONGITUDE_KEY = "longitude";
    public static final String CELL_ID_KEY = "cellid";
    public static final int COORDINATE_SCALE = 100_000;
}
