/*
 * Each dispatch marks it changed and hands the given user object to every registered observer.
 */
package app.observer;

import com.quavevex.racoonkitchen.module.mine.bean.User;

import java.util.Observable;

public class UserObservable extends Observable {

    public UserObservable() {
    }

    public void dispatchUser(User user) {
        setChanged();
        notifyObservers(user);
    }
}
