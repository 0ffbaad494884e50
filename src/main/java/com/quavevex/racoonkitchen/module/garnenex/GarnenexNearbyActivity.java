/*
 * Screen that finds nearby users. Tapping the nearby button starts the loading GIF and requests
 * nearby users; the reply goes to NearbyCallback together with this activity. The title bar's
 * right icon opens a dialog for deleting the location, and a confirmed delete closes the screen.
 * The adapter is created empty here and kept in a public field along with the GIF and the views.
 */
package com.quavevex.racoonkitchen.module.garnenex;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import android.support.v7.app.AppCompatActivity;

import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.module.garnenex.adapter.NearByUserAdapater;
import com.quavevex.racoonkitchen.view.TitleBar;

import app.garnenex.DeleteLocationDialog;
import app.garnenex.NearbyCallback;
import app.garnenex.api.GarnenexRepository;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class GarnenexNearbyActivity extends AppCompatActivity implements View.OnClickListener {
    public GifDrawable loadingGif;
    public ViewGroup contentContainer;
    public RecyclerView recyclerView;
    public NearByUserAdapater nearbyAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_garnenex_nearby);
        ((TitleBar) findViewById(R.id.title_bar))
        .setRightImageResource(R.mipmap.ic_location_delete)
                .setRightClickListener(this);

        // The cast assumes the GifImageView holds a GifDrawable. It is stopped at once so
        // it only animates after the nearby button is tapped.
        loadingGif = (GifDrawable) ((GifImageView) findViewById(
                R.id.loading_gif)).getDrawable();
        loadingGif.stop();
        findViewById(R.id.btn_nearby).setOnClickListener(this);
        contentContainer = findViewById(R.id.nearby_content_layout);
        recyclerView = findViewById(R.id.nearby_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        nearbyAdapter = new NearByUserAdapater();
        recyclerView.setAdapter(nearbyAdapter);
    }

    @Override
    public void onDestroy() {
        // The null check covers onCreate failing before the drawable was assigned. Stop first,
        // then release (recycle also frees the frame buffer).
        if (loadingGif != null) {
            loadingGif.stop();
            loadingGif.recycle();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_nearby) {
            // Each tap starts the GIF again and sends a new request. Apart from onDestroy, nothing
            // in this class stops the GIF.
            loadingGif.start();
            GarnenexRepository.instance
                    .getNearbyUsers()
                    .enqueue(new NearbyCallback(this));
        } else if (view.getId() == R.id.right_container) {
            new DeleteLocationDialog(this, new DeleteLocationDialog.LocationDeleteListener() {
                @Override
                public void onDelete() {
                    // Runs only after the dialog reports a delete, and then the screen closes.
                    finish();
                }
            }).show();
        }
    }
}
