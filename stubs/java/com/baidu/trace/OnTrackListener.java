// Stand-in for Baidu trace SDK's OnTrackListener (v2): receives the trace server's answers as strings.
package com.baidu.trace;

public abstract class OnTrackListener {

    /** The request failed; msg says why. */
    public abstract void onRequestFailedCallback(String msg);

    /** The history track, as JSON: {"status":0,"size":n,"total":n,"entity_name":..,"points":[{"location":[lng,lat],"loc_time":s}]}. */
    public void onQueryHistoryTrackCallback(String json) {
    }
}
