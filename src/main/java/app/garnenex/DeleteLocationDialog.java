/*
 * Asks the user to confirm clearing their stored location, shown as a full-width sheet at the
 * bottom of the screen. Cancel dismisses the dialog. Confirming when the session has a token calls
 * removePosition and leaves the result to DeleteLocationCallback, which tells the listener on
 * success. Confirming with an empty token tells the listener right away without any request.
 * Neither confirm path dismisses the dialog itself.
 */
package app.garnenex;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.module.garnenex.GarnenexNearbyActivity;

import app.core.UserSession;
import app.mine.api.MineApiClient;
import app.util.ScreenUtils;

public class DeleteLocationDialog extends Dialog implements View.OnClickListener {

    /**
     * Told once the location is deleted (GarnenexNearbyActivity closes then).
     */
    public interface LocationDeleteListener {
        void onDelete();
    }

    /**
     * May be null; both the direct path in onClick and DeleteLocationCallback check it before
     * calling onDelete.
     */
    public LocationDeleteListener listener;

    public DeleteLocationDialog(Context context, LocationDeleteListener listener) {
        super(context, R.style.dialog_normal);
        this.getWindow().setGravity(Gravity.BOTTOM);

        this.listener = listener;

        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_delete_location);

        findViewById(R.id.clear_location).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Only the width is changed, to the full screen width; the height keeps the window's
        // existing value.
        params.width = ScreenUtils.screenWidth;
        getWindow().setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:{
                dismiss();
            }break;
            case R.id.clear_location:{
                // without a token there is nothing to delete on the server
                if (TextUtils.isEmpty(UserSession.instance.getToken())) {
                    if (listener != null) {
                        listener.onDelete();
                    }
                } else {
                    // The request goes through MineApiClient. The callback receives this dialog so
                    // it can read listener when the response arrives.
                    MineApiClient.instance.api.removePosition()
                            .enqueue(new DeleteLocationCallback(this));
                }
            }break;
            default:break;
        }
    }
}
