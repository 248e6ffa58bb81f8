// Stand-in for Baidu location SDK's BDLocation: one position fix, with city and province when the option asks for the address.
package com.baidu.location;

public class BDLocation {

    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    private final int locType;
    private final double latitude;
    private final double longitude;
    private final String province;
    private final String city;

    BDLocation(int locType, double latitude, double longitude, String province, String city) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.province = province;
        this.city = city;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Null unless the option asked for the address. */
    public String getProvince() {
        return province;
    }

    /** Null unless the option asked for the address. */
    public String getCity() {
        return city;
    }

    /** Province and city (once when they are the same), null unless the option asked for the address. */
    public String getAddrStr() {
        if (city == null) {
            return null;
        }
        return city.equals(province) ? city : province + city;
    }
}
