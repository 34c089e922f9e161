// Stand-in for the Baidu location SDK (com.baidu.location): not served by any registry; one fix.
package com.baidu.location;

public class BDLocation {
    private double latitude;
    private double longitude;

    public BDLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
