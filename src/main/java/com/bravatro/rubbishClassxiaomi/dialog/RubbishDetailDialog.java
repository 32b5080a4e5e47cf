/*
 * Bottom-anchored dialog that shows one KwArrDTO. Its CSS name selects, through Utils, the header
 * background, icon, text colour and disposal rule text, while its name and type key fill two text
 * views. Two buttons each dismiss the dialog and pass the same bean to an optional listener, one
 * to onError and the other to onShare.
 */
package com.bravatro.rubbishClassxiaomi.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bravatro.rubbishClassxiaomi.R;
import com.bravatro.rubbishClassxiaomi.bean.KwArrDTO;
import com.bravatro.rubbishClassxiaomi.utils.DensityUtils;
import com.bravatro.rubbishClassxiaomi.utils.Utils;

public class RubbishDetailDialog extends Dialog {

    private OnClickListener onClickListener;

    private Context activity;

    /**
     * Must be non-null, because initView reads it without a check. Its CSS name feeds four Utils
     * lookups whose results are used as resource ids.
     */
    private KwArrDTO bean;

    public RubbishDetailDialog(Context context,KwArrDTO bean) {
        super(context, R.style.DialogStyle1);
        this.activity = context;
        this.bean = bean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rubbish_detail_layout);
        setCanceledOnTouchOutside(true);
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams attr = window.getAttributes();
            attr.width = DensityUtils.getScreenWidth(activity);
            // Unlike the other dialogs here, this window sits at the bottom edge at full screen
            // width.
            window.setGravity(Gravity.BOTTOM);
        }
        initView();
    }

    private void initView() {
        LinearLayout top_ll = findViewById(R.id.top_ll);
        RelativeLayout error_rl = findViewById(R.id.error_rl);
        RelativeLayout share_rl = findViewById(R.id.share_rl);
        ImageView type_iv = findViewById(R.id.type_iv);
        TextView title_tv = findViewById(R.id.title_tv);
        TextView type_tv = findViewById(R.id.type_tv);
        TextView point_tv = findViewById(R.id.point_tv);
        TextView tf_tv = findViewById(R.id.tf_tv);
        TextView simple_tv = findViewById(R.id.simple_tv);
        // All four lookups use the same CSS name, so one category value keeps the background,
        // icon, colours and rule text consistent.
        top_ll.setBackgroundResource(Utils.getResourceBackId(bean.getCssName()));
        type_iv.setImageResource(Utils.getResourceIconId(bean.getCssName()));
        // ContextCompat.getColor expects a colour resource id, so getResourceColorId must return
        // an id rather than a colour value.
        tf_tv.setTextColor(ContextCompat.getColor(getContext(),Utils.getResourceColorId(bean.getCssName())));
        point_tv.setTextColor(ContextCompat.getColor(getContext(),Utils.getResourceColorId(bean.getCssName())));
        title_tv.setText(bean.getName());
        type_tv.setText(bean.getTypeKey());
        simple_tv.setText(Utils.getThrowRuleSId(bean.getCssName()));
        // Dismiss runs before the callback, and the listener receives the same bean this dialog
        // was built with.
        error_rl.setOnClickListener(view -> {
            dismiss();
            if (onClickListener != null) {
                onClickListener.onError(bean);
            }
        });
        share_rl.setOnClickListener(view -> {
            dismiss();
            if (onClickListener != null) {
                onClickListener.onShare(bean);
            }
        });
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onError(KwArrDTO bean);

        void onShare(KwArrDTO bean);
    }
}
