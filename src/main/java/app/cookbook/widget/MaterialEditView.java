/*
 * Provides one ingredient row of a cookbook editor, with an editable name and amount and a delete
 * button that reports to an OnTagClickListener. setData turns the row into a read-only display of
 * an existing Cookbook.Material. getPubData reads the inputs back, flags the first empty field and
 * builds a new Material only when both are filled.
 */
package app.cookbook.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.module.cookbook.bean.Cookbook;

import app.cookbook.ui.OnTagClickListener;

public class MaterialEditView extends LinearLayout implements View.OnClickListener {
    public ImageView deleteButton;
    /**
     * Starts false, and toggleCollapsed sets the button from the old value before flipping it, so
     * the first call shows deleteButton and sets this to true, and the second call hides it again.
     */
    public boolean collapsed = false;
    public TextView foodLabel;
    public TextView countLabel;
    public EditText foodInput;
    public EditText countInput;

    public OnTagClickListener listener;

    public MaterialEditView(Context ctx) {
        super(ctx, null, 0);
        inflate(ctx, R.layout.item_edit_material, this);
        deleteButton = findViewById(R.id.item_material_delete);
        foodLabel = findViewById(R.id.item_material_food_label);
        countLabel = findViewById(R.id.item_material_count_label);
        foodInput = findViewById(R.id.item_material_food_staff);
        countInput = findViewById(R.id.item_material_food_count);
        deleteButton.setOnClickListener(this);
    }

    public MaterialEditView setListener(OnTagClickListener listener) {
        this.listener = listener;
        return this;
    }

    public void toggleCollapsed() {
        deleteButton.setVisibility(collapsed ? View.GONE : View.VISIBLE);
        collapsed = !collapsed;
    }

    public void setData(Cookbook.Material data) {
        foodLabel.setVisibility(GONE);
        countLabel.setVisibility(GONE);
        foodInput.setText(data.foodStaff);
        // An empty or null foodCount is written as one space, so the amount field is never set to
        // empty text.
        countInput.setText(TextUtils.isEmpty(data.foodCount) ? " " : data.foodCount);
        foodInput.setEnabled(false);
        countInput.setEnabled(false);
    }

    public Cookbook.Material getPubData() {
        String foodStaff = foodInput.getText().toString();
        String foodCount = countInput.getText().toString();
        // On an empty ingredient the error and focus go to that field, otherwise to an empty
        // amount; only the first empty field is flagged, and the method then returns null.
        if (TextUtils.isEmpty(foodStaff)) {
            foodInput.setError("食材不能为空");
            foodInput.requestFocus();
        } else if (TextUtils.isEmpty(foodCount)) {
            countInput.setError("用量不能为空");
            countInput.requestFocus();
        } else {
            Cookbook.Material material = new Cookbook.Material();
            material.foodStaff = foodStaff;
            material.foodCount = foodCount;
            return material;
        }

        return null;
    }

    @Override
    public void onClick(View v) {
        if (v == deleteButton && listener != null) {
            // Reports this view with code 1, while StepEditView uses 2 for its own button, so one
            // listener can tell the two row kinds apart.
            listener.onItemClick(MaterialEditView.this, 1);
        }
    }
}
