// Stand-in for Baidu trace SDK's LBSTraceClient (the trace server): keeps the positions drivers report, per service and entity, in this process.
package com.baidu.trace;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LBSTraceClient {

    private static final class Position {
        final long time;
        final double lat;
        final double lng;

        Position(long time, double lat, double lng) {
            this.time = time;
            this.lat = lat;
            this.lng = lng;
        }
    }

    /** The "server": the positions reported per "serviceId/entityName". */
    private static final Map<String, List<Position>> TRACKS = new HashMap<String, List<Position>>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public LBSTraceClient(Context context) {
    }

    /** Not in the SDK: what the drivers' app reports (tests play it). */
    public static synchronized void reportPosition(long serviceId, String entityName, double lat, double lng,
            long timeSeconds) {
        String key = serviceId + "/" + entityName;
        List<Position> track = TRACKS.get(key);
        if (track == null) {
            track = new ArrayList<Position>();
            TRACKS.put(key, track);
        }
        track.add(new Position(timeSeconds, lat, lng));
    }

    /** Not in the SDK: forgets every reported position (between tests). */
    public static synchronized void clearPositions() {
        TRACKS.clear();
    }

    /**
     * The entity's positions with startTime <= time <= endTime (seconds), oldest first, page pageIndex
     * (from 1) of pageSize, through onQueryHistoryTrackCallback on the main thread; onRequestFailedCallback
     * when the entity has reported nothing. Positions are answered as reported (no denoising for
     * isProcessed, no thinning for simpleReturn).
     */
    public void queryProcessedHistoryTrack(long serviceId, final String entityName, int simpleReturn,
            int isProcessed, int startTime, int endTime, int pageSize, int pageIndex,
            final OnTrackListener listener) {
        final List<Position> inWindow = new ArrayList<Position>();
        boolean known;
        synchronized (LBSTraceClient.class) {
            List<Position> track = TRACKS.get(serviceId + "/" + entityName);
            known = track != null;
            if (known) {
                for (Position p : track) {
                    if (p.time >= startTime && p.time <= endTime) {
                        inWindow.add(p);
                    }
                }
            }
        }
        if (!known) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onRequestFailedCallback("entity不存在: " + entityName);
                }
            });
            return;
        }
        Collections.sort(inWindow, new Comparator<Position>() {
            @Override
            public int compare(Position a, Position b) {
                return a.time < b.time ? -1 : (a.time == b.time ? 0 : 1);
            }
        });
        int from = Math.min(inWindow.size(), (pageIndex - 1) * pageSize);
        int to = Math.min(inWindow.size(), from + pageSize);
        final String json;
        try {
            JSONArray points = new JSONArray();
            for (Position p : inWindow.subList(from, to)) {
                JSONObject point = new JSONObject();
                point.put("location", new JSONArray().put(p.lng).put(p.lat));
                point.put("loc_time", p.time);
                points.put(point);
            }
            json = new JSONObject()
                    .put("status", 0)
                    .put("size", to - from)
                    .put("total", inWindow.size())
                    .put("entity_name", entityName)
                    .put("points", points)
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onQueryHistoryTrackCallback(json);
            }
        });
    }
}
