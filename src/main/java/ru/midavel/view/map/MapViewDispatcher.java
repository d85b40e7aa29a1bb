package ru.midavel.view.map;

import com.google.android.gms.maps.model.LatLng;

/**
 * This class follows the same pattern for MarkerView. Each call builds a command and gives it to
 * a.b, then forwards the call to every view in b. It hands the command to a.a only after that loop
 * completes over a non-null, non-empty b. Every command built here has its own tag string; none is
 * shared with another command in this class.
 */
public class MapViewDispatcher extends c.d.a.l.a_2<MarkerView> implements MarkerView {

    @Override
    public void clearMarkers() {
        RemoveMarker event = new RemoveMarker();
        a.b(event);


        // When b is null or empty, only a.b receives the command. A view that throws stops the
        // loop, and a.a is not called.
        if (b != null && !b.isEmpty()) {
            for (MarkerView view : b) {
                view.clearMarkers();
            }

            a.a(event);
        }

    }

    @Override
    public void setMarkerTitle(String address) {
        // The address string is stored exactly as passed, null included; nothing here checks or
        // trims it.
        SaveNewAddress event = new SaveNewAddress(address);
        a.b(event);


        if (b != null && !b.isEmpty()) {
            for (MarkerView view : b) {
                view.setMarkerTitle(address);
            }

            a.a(event);
        }

    }

    @Override
    public void showMarker(boolean visible) {
        ShowMarker event = new ShowMarker(visible);
        a.b(event);


        if (b != null && !b.isEmpty()) {
            for (MarkerView view : b) {
                view.showMarker(visible);
            }

            a.a(event);
        }

    }

    @Override
    public void setMarkerSelected(boolean selected) {
        UpdateToolbar event = new UpdateToolbar(selected);
        a.b(event);


        if (b != null && !b.isEmpty()) {
            for (MarkerView view : b) {
                view.setMarkerSelected(selected);
            }

            a.a(event);
        }

    }

    @Override
    public void hideMarker() {
        Back event = new Back();
        a.b(event);


        if (b != null && !b.isEmpty()) {
            for (MarkerView view : b) {
                view.hideMarker();
            }

            a.a(event);
        }

    }

    @Override
    public void animateMarker() {
        ShowAddressAndMarker event = new ShowAddressAndMarker();
        a.b(event);


        if (b != null && !b.isEmpty()) {
            for (MarkerView view : b) {
                view.animateMarker();
            }

            a.a(event);
        }

    }

    @Override
    public void stopMarkerAnimation() {
        OnMapUpdated event = new OnMapUpdated();
        a.b(event);


        if (b != null && !b.isEmpty()) {
            for (MarkerView view : b) {
                view.stopMarkerAnimation();
            }

            a.a(event);
        }

    }

    @Override
    public void moveTo(LatLng latLng) {
        // LatLng is immutable, so the command keeps exactly the coordinates given here and a later
        // passes them to moveTo.
        MoveCameraToLastLocation event = new MoveCameraToLastLocation(latLng);
        a.b(event);


        if (b != null && !b.isEmpty()) {
            for (MarkerView view : b) {
                view.moveTo(latLng);
            }

            a.a(event);
        }

    }

    @Override
    public void addMarker(LatLng latLng) {
        // As with moveTo, the position is captured immutably and a later passes it to addMarker.
        SaveNewMarkerPosition event = new SaveNewMarkerPosition(latLng);
        a.b(event);


        if (b != null && !b.isEmpty()) {
            for (MarkerView view : b) {
                view.addMarker(latLng);
            }

            a.a(event);
        }

    }

    @Override
    public void setMarkerInfo(String info) {
        ShowError event = new ShowError(info);
        a.b(event);


        if (b != null && !b.isEmpty()) {
            for (MarkerView view : b) {
                view.setMarkerInfo(info);
            }

            a.a(event);
        }

    }

    @Override
    public void removeMarker() {
        HideLoading event = new HideLoading();
        a.b(event);


        if (b != null && !b.isEmpty()) {
            for (MarkerView view : b) {
                view.removeMarker();
            }

            a.a(event);
        }

    }

    @Override
    public void refreshMarker() {
        ShowLoading event = new ShowLoading();
        a.b(event);


        if (b != null && !b.isEmpty()) {
            for (MarkerView view : b) {
                view.refreshMarker();
            }

            a.a(event);
        }

    }

    public class MoveCameraToLastLocation extends c.d.a.l.b_2<MarkerView> {

        public final LatLng location;

        MoveCameraToLastLocation(LatLng location) {
            // MoveCameraToLastLocation, OnMapUpdated, ShowError, SaveNewAddress and
            // SaveNewMarkerPosition use c.d.a.l.d.c_2. The remaining commands in this class use
            // c.d.a.l.d.a_2. Moving a command between the two changes the class it hands to the
            // superclass.
            super("moveCameraToLastLocation", c.d.a.l.d.c_2.class);
            this.location = location;
        }

        @Override
        public void a(MarkerView viewState) {

            viewState.moveTo(location);
        }
    }

    public class OnMapUpdated extends c.d.a.l.b_2<MarkerView> {
        OnMapUpdated() {
            super("onMapUpdated", c.d.a.l.d.c_2.class);
        }

        @Override
        public void a(MarkerView viewState) {

            viewState.stopMarkerAnimation();
        }
    }

    public class Back extends c.d.a.l.b_2<MarkerView> {
        Back() {
            super("back", c.d.a.l.d.a_2.class);
        }

        @Override
        public void a(MarkerView viewState) {

            viewState.hideMarker();
        }
    }

    public class HideLoading extends c.d.a.l.b_2<MarkerView> {
        HideLoading() {
            super("hideLoading", c.d.a.l.d.a_2.class);
        }

        @Override
        public void a(MarkerView viewState) {

            viewState.removeMarker();
        }
    }

    public class ShowLoading extends c.d.a.l.b_2<MarkerView> {
        ShowLoading() {
            super("showLoading", c.d.a.l.d.a_2.class);
        }

        @Override
        public void a(MarkerView viewState) {

            viewState.refreshMarker();
        }
    }

    public class ShowError extends c.d.a.l.b_2<MarkerView> {

        public final String error;

        ShowError(String error) {
            super("showError", c.d.a.l.d.c_2.class);
            this.error = error;
        }

        @Override
        public void a(MarkerView viewState) {

            viewState.setMarkerInfo(error);
        }
    }

    public class ShowAddressAndMarker extends c.d.a.l.b_2<MarkerView> {
        ShowAddressAndMarker() {
            super("showAddressAndMarker", c.d.a.l.d.a_2.class);
        }

        @Override
        public void a(MarkerView viewState) {

            viewState.animateMarker();
        }
    }

    public class SaveNewAddress extends c.d.a.l.b_2<MarkerView> {

        public final String address;

        SaveNewAddress(String address) {
            super("saveNewAddress", c.d.a.l.d.c_2.class);
            this.address = address;
        }

        @Override
        public void a(MarkerView viewState) {

            viewState.setMarkerTitle(address);
        }
    }

    public class SaveNewMarkerPosition extends c.d.a.l.b_2<MarkerView> {

        public final LatLng markerPosition;

        SaveNewMarkerPosition(LatLng markerPosition) {
            super("saveNewMarkerPosition", c.d.a.l.d.c_2.class);
            this.markerPosition = markerPosition;
        }

        @Override
        public void a(MarkerView viewState) {

            viewState.addMarker(markerPosition);
        }
    }

    public class RemoveMarker extends c.d.a.l.b_2<MarkerView> {
        RemoveMarker() {
            super("removeMarker", c.d.a.l.d.a_2.class);
        }

        @Override
        public void a(MarkerView viewState) {

            viewState.clearMarkers();
        }
    }

    public class ShowMarker extends c.d.a.l.b_2<MarkerView> {

        public final boolean visible;

        ShowMarker(boolean visible) {
            super("showMarker", c.d.a.l.d.a_2.class);
            // This flag is what a passes to showMarker. It is captured once, so a later showMarker
            // call creates a separate command rather than changing this one.
            this.visible = visible;
        }

        @Override
        public void a(MarkerView viewState) {

            viewState.showMarker(visible);
        }
    }

    public class UpdateToolbar extends c.d.a.l.b_2<MarkerView> {

        public final boolean visible;

        /**
         * The constructor stores the argument in a field named visible, and a passes it to
         * setMarkerSelected, not to showMarker.
         */
        UpdateToolbar(boolean visible) {
            super("updateToolbar", c.d.a.l.d.a_2.class);
            this.visible = visible;
        }

        @Override
        public void a(MarkerView viewState) {

            viewState.setMarkerSelected(visible);
        }
    }
}
