package app.ui;

import android.support.v7.app.AppCompatActivity;

import java.util.Observable;
import java.util.Observer;

/**
 * Base of the app's screens. Screens that register themselves with an observable override update.
 */
public class BaseActivity extends AppCompatActivity implements Observer {

    @Override
    public void update(Observable o, Object arg) {
    }
}
