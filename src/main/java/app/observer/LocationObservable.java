/*
 * Each dispatch marks it changed and hands the given location object to every registered observer
 * as it is.
 */
package app.observer;

import com.tencent.map.geolocation.TencentLocation;

import java.util.Observable;

public class LocationObservable extends Observable {

    public LocationObservable() {
    }

    public void dispatchLocation(TencentLocation location) {
        setChanged();
        notifyObservers(location);
    }
}
