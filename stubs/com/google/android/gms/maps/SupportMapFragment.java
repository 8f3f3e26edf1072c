// Stand-in for Google Maps (play-services-maps is not served here): a fragment whose view draws the markers as dots
// on a plain background and hands its GoogleMap to getMapAsync callers once its view exists.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {

    private GoogleMap map;
    private final List<OnMapReadyCallback> pending = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public SupportMapFragment() {
    }

    public static SupportMapFragment newInstance() {
        return new SupportMapFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        MapView view = new MapView(requireContext());
        map = new GoogleMap(requireContext().getApplicationContext());
        map.setOnChange(view::invalidate);
        view.map = map;
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        for (OnMapReadyCallback callback : pending) deliver(callback);
        pending.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (map != null) map.stop();
        map = null;
    }

    /** Like the real one: the callback runs on the main thread once the map is ready. */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (map == null) {
            pending.add(callback);
        } else {
            deliver(callback);
        }
    }

    private void deliver(OnMapReadyCallback callback) {
        handler.post(() -> {
            if (map != null) callback.onMapReady(map);
        });
    }

    /** The last map made by this fragment, for test code; null before its view exists. */
    @Nullable
    public GoogleMap getMap() {
        return map;
    }

    private static final class MapView extends View {
        GoogleMap map;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        MapView(Context context) {
            super(context);
            setBackgroundColor(Color.rgb(200, 230, 200));
        }

        /**
         * Fits the view to the markers and the my-location fix, drawn as red and blue dots; camera
         * moves, marker icons and titles are ignored, though the real map uses them.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (map == null || map.getMarkers().isEmpty()) return;
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (Marker marker : map.getMarkers()) builder.include(marker.getPosition());
            Location me = map.getMyLocation();
            if (me != null) builder.include(new LatLng(me.getLatitude(), me.getLongitude()));
            LatLngBounds bounds = builder.build();
            paint.setColor(Color.RED);
            for (Marker marker : map.getMarkers()) dot(canvas, bounds, marker.getPosition());
            if (me != null) {
                paint.setColor(Color.BLUE);
                dot(canvas, bounds, new LatLng(me.getLatitude(), me.getLongitude()));
            }
        }

        /**
         * Maps degrees to pixels linearly inside a 40-pixel margin, not through the Mercator
         * projection the real map uses.
         */
        private void dot(Canvas canvas, LatLngBounds bounds, LatLng point) {
            float margin = 40f;
            double latSpan = Math.max(bounds.northeast.latitude - bounds.southwest.latitude, 1e-6);
            double lngSpan = Math.max(bounds.northeast.longitude - bounds.southwest.longitude, 1e-6);
            float x = (float) (margin + (point.longitude - bounds.southwest.longitude) / lngSpan * (getWidth() - 2 * margin));
            float y = (float) (margin + (bounds.northeast.latitude - point.latitude) / latSpan * (getHeight() - 2 * margin));
            canvas.drawCircle(x, y, 12f, paint);
        }
    }
}
