/*
 * Centered confirm/cancel dialog. onCreate inflates the layout, sets the window width to the
 * screen width and wires two buttons, each of which dismisses the dialog and then notifies an
 * optional listener. The listener can be set before or after show, because the clicks read the
 * field only when they fire.
 */
package com.bravatro.rubbishClassxiaomi.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravatro.rubbishClassxiaomi.R;
import com.bravatro.rubbishClassxiaomi.utils.DensityUtils;

public class AnswerBackDialog extends Dialog {

    private OnClickListener onClickListener;

    private Context activity;

    public AnswerBackDialog(Context context) {
        super(context, R.style.DialogStyle1);
        this.activity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_answer_layout);
        // Tapping outside cancels the dialog without calling the listener's onCancel.
        setCanceledOnTouchOutside(true);
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams attr = window.getAttributes();
            attr.width = DensityUtils.getScreenWidth(activity);
            window.setGravity(Gravity.CENTER);
        }
        initView();
    }

    private void initView() {
        LinearLayout top_ll = findViewById(R.id.top_ll);
        TextView cancel = findViewById(R.id.cancel);
        TextView confirm = findViewById(R.id.confirm);
        // Dismiss runs before the callback, so the listener runs while the dialog is already
        // closing. With a null listener, the click only closes the dialog.
        cancel.setOnClickListener(view -> {
            dismiss();
            if (onClickListener != null) {
                onClickListener.onCancel();
            }
        });
        confirm.setOnClickListener(view -> {
            dismiss();
            if (onClickListener != null) {
                onClickListener.onConfirm();
            }
        });
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onCancel();

        void onConfirm();
    }
}
