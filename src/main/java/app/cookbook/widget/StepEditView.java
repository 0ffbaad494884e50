/*
 * Provides one step row of a cookbook editor, with a description input, a step label and an
 * attachment image, and reports clicks to an OnTagClickListener. setStepNumber labels a new row,
 * and setData shows an existing Cookbook.Step read-only, hiding the attachment area when it has no
 * URL. getPubData builds a Step from the inputs, reading the attachment URL from attachImage's
 * tag, so a picked image reaches the Step only if its URL was stored as that tag.
 */
package app.cookbook.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.module.cookbook.bean.Cookbook;

import app.cookbook.ui.OnTagClickListener;
import common.util.ActivityUtils;

public class StepEditView extends LinearLayout implements View.OnClickListener {
    public ImageView toggleButton;
    public boolean collapsed = false;
    public EditText descInput;
    public TextView stepLabel;
    public ViewGroup attachContainer;
    public ImageView attachImage;

    public OnTagClickListener listener;

    public StepEditView(Context ctx) {
        super(ctx, null, 0);
        inflate(ctx, R.layout.item_edit_step, this);
        toggleButton = findViewById(R.id.item_step_delete);
        descInput = findViewById(R.id.item_step_desc);
        stepLabel = findViewById(R.id.item_step_num_label);
        attachImage = findViewById(R.id.item_step_attach_image);
        attachContainer = findViewById(R.id.item_step_attach_container);
        toggleButton.setOnClickListener(this);
        attachContainer.setOnClickListener(this);
    }

    public StepEditView setStepNumber(int stepNum) {
        // For example, stepNum 3 gives the label 步骤3.
        stepLabel.setText(String.format("步骤%s", String.valueOf(stepNum)));
        return this;
    }

    public StepEditView setListener(OnTagClickListener listener) {
        this.listener = listener;
        return this;
    }

    public void toggleCollapsed() {
        // With collapsed false the button is made visible and collapsed becomes true; the next
        // call hides it again and sets collapsed back to false.
        toggleButton.setVisibility(collapsed ? View.GONE : View.VISIBLE);
        collapsed = !collapsed;
    }

    public void setData(Cookbook.Step data) {
        descInput.setText(data.desc);
        descInput.setEnabled(false);
        // The label is taken from data.step as stored, not built by setStepNumber.
        stepLabel.setText(data.step);
        if (TextUtils.isEmpty(data.attachFileUrl)) {
            attachContainer.setVisibility(GONE);
        } else {
            ActivityUtils.loadImage(getContext(), attachImage, data.attachFileUrl);
        }
    }

    public Cookbook.Step getPubData() {
        Object url = attachImage.getTag();
        // A missing tag gives a null attachFileUrl, and any other tag object is converted with
        // toString.
        String attachUrl = url != null ? url.toString() : null;
        String desc = descInput.getText().toString();
        String stepLabel = this.stepLabel.getText().toString();
        Cookbook.Step step = null;
        // An empty description sets an error there, moves focus to it and leaves step null, which
        // is then returned.
        if (TextUtils.isEmpty(desc)) {
            descInput.setError("说明不能为空");
            descInput.requestFocus();
        } else {
            step = new Cookbook.Step();
            step.step = stepLabel;
            step.attachFileUrl = attachUrl;
            step.desc = desc;
        }

        return step;
    }

    @Override
    public void onClick(View v) {
        if (v == toggleButton && listener != null) {
            listener.onItemClick(this, 2);
        } else if (v == attachContainer && listener != null) {
            // Taps on the attachment area reach onSelect only while collapsed is false, so after
            // an odd number of toggleCollapsed calls they are ignored.
            if (!collapsed) {
                listener.onSelect(attachImage);
            }
        }
    }
}
