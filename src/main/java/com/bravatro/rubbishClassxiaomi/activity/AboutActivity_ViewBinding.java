/*
 * Connects AboutActivity's annotated view fields to the views in its layout and releases them
 * again. The one-argument constructor searches the window's decor view. The other looks up each id
 * under source and casts it, and findRequiredViewAsType raises an error if a view is absent or of
 * another type. unbind nulls every field.
 */
package com.bravatro.rubbishClassxiaomi.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.rubbishClassxiaomi.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    target.now_version_tv = Utils.findRequiredViewAsType(source, R.id.now_version_tv, "field 'now_version_tv'", TextView.class);
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
    target.user_id_tv = Utils.findRequiredViewAsType(source, R.id.user_id_tv, "field 'user_id_tv'", TextView.class);
    target.ll_1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll_1'", LinearLayout.class);
    target.ll_2 = Utils.findRequiredViewAsType(source, R.id.ll_2, "field 'll_2'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // target doubles as the bound flag: null means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.now_version_tv = null;
    target.title_tv = null;
    target.back_iv = null;
    target.user_id_tv = null;
    target.ll_1 = null;
    target.ll_2 = null;
  }
}
