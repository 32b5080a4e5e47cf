/*
 * Connects the annotated view fields of AnswerActivity to the views under a given root, and later
 * clears them. The constructor looks each field up by id with a required, typed lookup that stops
 * with an error when a view is missing or of another type. unbind nulls every field and may run
 * only once.
 */
package com.bravatro.rubbishClassxiaomi.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.rubbishClassxiaomi.R;
import com.bravatro.rubbishClassxiaomi.weight.ProgressView;

/**
 * Binding
 */

public class AnswerActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; set to null by unbind.
     */
    private AnswerActivity target;

    /**
     * Uses the window's decor view as the root, so the whole activity layout is searched.
     */
    public AnswerActivity_ViewBinding(AnswerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The quoted field name in each lookup is used only in the error raised when that view cannot
     * be found or cast.
     */
    public AnswerActivity_ViewBinding(AnswerActivity target, View source) {
        this.target = target;

        target.reset_ll = Utils.findRequiredViewAsType(source, R.id.reset_ll, "field 'reset_ll'", LinearLayout.class);
        target.result_rl = Utils.findRequiredViewAsType(source, R.id.result_rl, "field 'result_rl'", RelativeLayout.class);
        target.bad_ll = Utils.findRequiredViewAsType(source, R.id.bad_ll, "field 'bad_ll'", LinearLayout.class);
        target.title_tv1 = Utils.findRequiredViewAsType(source, R.id.title_tv1, "field 'title_tv1'", TextView.class);
        target.bb = Utils.findRequiredViewAsType(source, R.id.bb, "field 'bb'", TextView.class);
        target.water_ll = Utils.findRequiredViewAsType(source, R.id.water_ll, "field 'water_ll'", LinearLayout.class);
        target.dry_ll = Utils.findRequiredViewAsType(source, R.id.dry_ll, "field 'dry_ll'", LinearLayout.class);
        target.type_iv1 = Utils.findRequiredViewAsType(source, R.id.type_iv1, "field 'type_iv1'", ImageView.class);
        target.type_iv2 = Utils.findRequiredViewAsType(source, R.id.type_iv2, "field 'type_iv2'", ImageView.class);
        target.type_iv3 = Utils.findRequiredViewAsType(source, R.id.type_iv3, "field 'type_iv3'", ImageView.class);
        target.type_iv4 = Utils.findRequiredViewAsType(source, R.id.type_iv4, "field 'type_iv4'", ImageView.class);
        target.progress_view = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'progress_view'", ProgressView.class);
        target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
        target.center_ll = Utils.findRequiredViewAsType(source, R.id.center_ll, "field 'center_ll'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        AnswerActivity target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so this binding no longer holds the activity.
        this.target = null;

        // Dropping each view reference lets the views be released along with the layout.
        target.reset_ll = null;
        target.result_rl = null;
        target.bad_ll = null;
        target.title_tv1 = null;
        target.bb = null;
        target.water_ll = null;
        target.dry_ll = null;
        target.type_iv1 = null;
        target.type_iv2 = null;
        target.type_iv3 = null;
        target.type_iv4 = null;
        target.progress_view = null;
        target.recycler_view = null;
        target.center_ll = null;
    }
}
