// Stand-in for the Baidu location SDK (com.baidu.location): not served by any registry; only the
// setters the app calls. Only the scan span changes what the stand-in LocationClient does.
package com.baidu.location;

public class LocationClientOption {
    int scanSpan;

    public void setOpenGps(boolean openGps) {
    }

    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setAddrType(String addrType) {
    }
}
