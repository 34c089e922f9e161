// Stand-in for the Baidu map SDK (com.baidu.mapapi): not served by any registry; only the nested
// LocationMode the app names as a field type.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
    public enum LocationMode {
    }

    private MyLocationConfiguration() {
    }
}
