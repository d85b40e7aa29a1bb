/*
 * Broadcasts map-marker and camera calls to every attached MarkerView and queues them as
 * ViewCommands for replay to views that attach later. Each override creates the matching nested
 * command, passes it to mViewCommands.beforeApply, forwards the call to each view in mViews, and
 * calls afterApply only when at least one view received it. Commands built with the one-execution
 * strategy are dropped once delivered. Commands built with the add-to-end-single strategy stay
 * queued, with a newer one of the same kind replacing the older, so a new view sees the latest
 * marker state. Every nested apply calls the same MarkerView method its dispatcher method
 * forwarded.
 */
package ru.midavel.view.map;

import com.google.android.gms.maps.model.LatLng;

public class MapViewDispatcher extends com.arellomobile.mvp.viewstate.MvpViewState<MarkerView> implements MarkerView {

    @Override
    public void clearMarkers() {
        // Queued with the add-to-end-single strategy, so repeated clearMarkers calls leave one
        // RemoveMarker in the queue for replay.
        RemoveMarker event = new RemoveMarker();
        mViewCommands.beforeApply(event);


        if (mViews != null && !mViews.isEmpty()) {
            for (MarkerView view : mViews) {
                view.clearMarkers();
            }

            mViewCommands.afterApply(event);
        }

    }

    @Override
    public void setMarkerTitle(String address) {
        // One-execution: the address reaches a view once, either now or on the next attach if none
        // is attached.
        SaveNewAddress event = new SaveNewAddress(address);
        mViewCommands.beforeApply(event);


        if (mViews != null && !mViews.isEmpty()) {
            for (MarkerView view : mViews) {
                view.setMarkerTitle(address);
            }

            mViewCommands.afterApply(event);
        }

    }

    @Override
    public void showMarker(boolean visible) {
        // Add-to-end-single keeps just the newest ShowMarker. With no view attached,
        // showMarker(true) and then showMarker(false) leave only the false command, so an
        // attaching view gets showMarker(false).
        ShowMarker event = new ShowMarker(visible);
        mViewCommands.beforeApply(event);


        if (mViews != null && !mViews.isEmpty()) {
            for (MarkerView view : mViews) {
                view.showMarker(visible);
            }

            mViewCommands.afterApply(event);
        }

    }

    @Override
    public void setMarkerSelected(boolean selected) {
        // The selected flag is stored in UpdateToolbar.visible and replayed through
        // setMarkerSelected; the latest call replaces any queued earlier one.
        UpdateToolbar event = new UpdateToolbar(selected);
        mViewCommands.beforeApply(event);


        if (mViews != null && !mViews.isEmpty()) {
            for (MarkerView view : mViews) {
                view.setMarkerSelected(selected);
            }

            mViewCommands.afterApply(event);
        }

    }

    @Override
    public void hideMarker() {
        // hideMarker stays queued under add-to-end-single after delivery, so a view that attaches
        // later also runs hideMarker.
        Back event = new Back();
        mViewCommands.beforeApply(event);


        if (mViews != null && !mViews.isEmpty()) {
            for (MarkerView view : mViews) {
                view.hideMarker();
            }

            mViewCommands.afterApply(event);
        }

    }

    @Override
    public void animateMarker() {
        // animateMarker stays queued after delivery. Its counterpart stopMarkerAnimation uses
        // one-execution and is removed once shown, so on a later attach a queued animateMarker can
        // be replayed without the stop.
        ShowAddressAndMarker event = new ShowAddressAndMarker();
        mViewCommands.beforeApply(event);


        if (mViews != null && !mViews.isEmpty()) {
            for (MarkerView view : mViews) {
                view.animateMarker();
            }

            mViewCommands.afterApply(event);
        }

    }

    @Override
    public void stopMarkerAnimation() {
        // One-execution, so stopMarkerAnimation is not kept for replay once a view has received
        // it.
        OnMapUpdated event = new OnMapUpdated();
        mViewCommands.beforeApply(event);


        if (mViews != null && !mViews.isEmpty()) {
            for (MarkerView view : mViews) {
                view.stopMarkerAnimation();
            }

            mViewCommands.afterApply(event);
        }

    }

    @Override
    public void moveTo(LatLng latLng) {
        // The LatLng is kept by reference; the camera move is delivered once and not replayed
        // after that.
        MoveCameraToLastLocation event = new MoveCameraToLastLocation(latLng);
        mViewCommands.beforeApply(event);


        if (mViews != null && !mViews.isEmpty()) {
            for (MarkerView view : mViews) {
                view.moveTo(latLng);
            }

            mViewCommands.afterApply(event);
        }

    }

    @Override
    public void addMarker(LatLng latLng) {
        // The marker position is delivered once; a view that attaches after delivery does not get
        // this addMarker call.
        SaveNewMarkerPosition event = new SaveNewMarkerPosition(latLng);
        mViewCommands.beforeApply(event);


        if (mViews != null && !mViews.isEmpty()) {
            for (MarkerView view : mViews) {
                view.addMarker(latLng);
            }

            mViewCommands.afterApply(event);
        }

    }

    @Override
    public void setMarkerInfo(String info) {
        // setMarkerInfo rides on the one-execution ShowError command, so the text is shown once
        // and then removed from the queue.
        ShowError event = new ShowError(info);
        mViewCommands.beforeApply(event);


        if (mViews != null && !mViews.isEmpty()) {
            for (MarkerView view : mViews) {
                view.setMarkerInfo(info);
            }

            mViewCommands.afterApply(event);
        }

    }

    @Override
    public void removeMarker() {
        // HideLoading and ShowLoading are separate classes, so add-to-end-single keeps one of each
        // rather than letting one replace the other.
        HideLoading event = new HideLoading();
        mViewCommands.beforeApply(event);


        if (mViews != null && !mViews.isEmpty()) {
            for (MarkerView view : mViews) {
                view.removeMarker();
            }

            mViewCommands.afterApply(event);
        }

    }

    @Override
    public void refreshMarker() {
        // After refreshMarker then removeMarker, the queue holds ShowLoading followed by
        // HideLoading, so a view that attaches later runs refreshMarker and then removeMarker in
        // that order.
        ShowLoading event = new ShowLoading();
        mViewCommands.beforeApply(event);


        if (mViews != null && !mViews.isEmpty()) {
            for (MarkerView view : mViews) {
                view.refreshMarker();
            }

            mViewCommands.afterApply(event);
        }

    }

    public class MoveCameraToLastLocation extends com.arellomobile.mvp.viewstate.ViewCommand<MarkerView> {

        /**
         * Camera target given to moveTo, replayed unchanged.
         */
        public final LatLng location;

        MoveCameraToLastLocation(LatLng location) {
            super("moveCameraToLastLocation", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
            this.location = location;
        }

        @Override
        public void apply(MarkerView viewState) {

            viewState.moveTo(location);
        }
    }

    public class OnMapUpdated extends com.arellomobile.mvp.viewstate.ViewCommand<MarkerView> {
        OnMapUpdated() {
            super("onMapUpdated", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MarkerView viewState) {

            viewState.stopMarkerAnimation();
        }
    }

    public class Back extends com.arellomobile.mvp.viewstate.ViewCommand<MarkerView> {
        Back() {
            super("back", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(MarkerView viewState) {

            // A replay of the "back" tag calls hideMarker on the view.
            viewState.hideMarker();
        }
    }

    public class HideLoading extends com.arellomobile.mvp.viewstate.ViewCommand<MarkerView> {
        HideLoading() {
            super("hideLoading", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(MarkerView viewState) {

            viewState.removeMarker();
        }
    }

    public class ShowLoading extends com.arellomobile.mvp.viewstate.ViewCommand<MarkerView> {
        ShowLoading() {
            super("showLoading", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(MarkerView viewState) {

            viewState.refreshMarker();
        }
    }

    public class ShowError extends com.arellomobile.mvp.viewstate.ViewCommand<MarkerView> {

        public final String error;

        ShowError(String error) {
            super("showError", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
            this.error = error;
        }

        @Override
        public void apply(MarkerView viewState) {

            viewState.setMarkerInfo(error);
        }
    }

    public class ShowAddressAndMarker extends com.arellomobile.mvp.viewstate.ViewCommand<MarkerView> {
        ShowAddressAndMarker() {
            super("showAddressAndMarker", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(MarkerView viewState) {

            viewState.animateMarker();
        }
    }

    public class SaveNewAddress extends com.arellomobile.mvp.viewstate.ViewCommand<MarkerView> {

        /**
         * Address string given to setMarkerTitle.
         */
        public final String address;

        SaveNewAddress(String address) {
            super("saveNewAddress", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
            this.address = address;
        }

        @Override
        public void apply(MarkerView viewState) {

            viewState.setMarkerTitle(address);
        }
    }

    public class SaveNewMarkerPosition extends com.arellomobile.mvp.viewstate.ViewCommand<MarkerView> {

        /**
         * Position given to addMarker, passed back to the view by apply.
         */
        public final LatLng markerPosition;

        SaveNewMarkerPosition(LatLng markerPosition) {
            super("saveNewMarkerPosition", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
            this.markerPosition = markerPosition;
        }

        @Override
        public void apply(MarkerView viewState) {

            viewState.addMarker(markerPosition);
        }
    }

    public class RemoveMarker extends com.arellomobile.mvp.viewstate.ViewCommand<MarkerView> {
        RemoveMarker() {
            super("removeMarker", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(MarkerView viewState) {

            viewState.clearMarkers();
        }
    }

    public class ShowMarker extends com.arellomobile.mvp.viewstate.ViewCommand<MarkerView> {

        public final boolean visible;

        ShowMarker(boolean visible) {
            super("showMarker", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(MarkerView viewState) {

            viewState.showMarker(visible);
        }
    }

    public class UpdateToolbar extends com.arellomobile.mvp.viewstate.ViewCommand<MarkerView> {

        /**
         * Despite its name, this holds the selected flag from setMarkerSelected.
         */
        public final boolean visible;

        UpdateToolbar(boolean visible) {
            super("updateToolbar", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(MarkerView viewState) {

            // Passes the stored flag back as the selected argument.
            viewState.setMarkerSelected(visible);
        }
    }
}
