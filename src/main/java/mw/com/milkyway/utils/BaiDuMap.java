package mw.com.milkyway.utils;

/**
 * Distance between two map points in metres.
 */
public class BaiDuMap {

    private static final double EARTH_RADIUS = 6370693.5;

    /**
     * The great-circle distance in metres between (lat1, lng1) and (lat2, lng2), in degrees.
     */
    public static double GetShortDistance(double lat1, double lng1, double lat2, double lng2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double dLat = radLat1 - radLat2;
        double dLng = Math.toRadians(lng1) - Math.toRadians(lng2);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
