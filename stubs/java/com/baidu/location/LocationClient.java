// Stand-in for Baidu location SDK's LocationClient (the device's position): reports the position set by system properties niudaojia.latitude/longitude/city/province.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    /**
     * The context is unused in this stub. The SDK's client needs it to reach its location service.
     */
    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Starts locating; the first fix follows on the main thread. */
    public void start() {
        if (!started) {
            started = true;
            report();
        }
    }

    /** No fix is reported after this. */
    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    /** Asks for a new fix: 0 when one will follow, 1 when the client is not started (no fix). */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        report();
        return 0;
    }

    /** Reads the position when asked (defaults: Beijing) and hands it to each listener on the main thread. */
    private void report() {
        final BDLocation location = new BDLocation(BDLocation.TypeNetWorkLocation,
                Double.parseDouble(System.getProperty("niudaojia.latitude", "39.915")),
                Double.parseDouble(System.getProperty("niudaojia.longitude", "116.404")),
                option.isNeedAddress ? System.getProperty("niudaojia.province", "北京市") : null,
                option.isNeedAddress ? System.getProperty("niudaojia.city", "北京市") : null);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (started) {
                    for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                        listener.onReceiveLocation(location);
                    }
                }
            }
        });
    }
}
