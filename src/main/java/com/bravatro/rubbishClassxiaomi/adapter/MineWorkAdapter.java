/*
 * Shows a one-row list describing this app itself, built in the constructor from the app icon, app
 * name, package name and the configured download URL. Each bound row opens its work on click.
 * openWork uses the package's launch intent when the system returns one, and otherwise a view
 * intent for the URL. It shows a toast when no activity can handle the intent.
 */
package com.bravatro.rubbishClassxiaomi.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bravatro.rubbishClassxiaomi.R;
import com.bravatro.rubbishClassxiaomi.bean.WorkBean;
import com.bravatro.rubbishClassxiaomi.config.Config;
import com.bravatro.rubbishClassxiaomi.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

//我的作品页面adapter
public class MineWorkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<WorkBean> list;

    public MineWorkAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
        // 作品列表：目前只有本应用
        WorkBean bean = new WorkBean();
        bean.iconRes = R.mipmap.ic_launcher;
        bean.title = context.getString(R.string.app_name);
        bean.context = "垃圾分类查询、语音搜索、分类小测试";
        bean.packageName = context.getPackageName();
        bean.url = Config.APK_URL;
        list.add(bean);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_mine_work_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final WorkBean bean = list.get(position);
        // An iconRes of 0 means no icon was given, so the image the layout already has is left in
        // place.
        if (bean.iconRes != 0) {
            viewHolder.icon_iv.setImageResource(bean.iconRes);
        }
        viewHolder.title_tv.setText(bean.title);
        viewHolder.context_tv.setText(bean.context);
        // The listener captures this row's bean, so rebinding a holder to another position
        // replaces it with that row's item.
        viewHolder.root_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWork(bean);
            }
        });
    }

    /**
     * 已安装就直接打开，否则打开下载地址
     */
    private void openWork(WorkBean bean) {
        Intent intent = null;
        if (!TextUtils.isEmpty(bean.packageName)) {
            // getLaunchIntentForPackage returns null when the package has no launcher entry, which
            // sends control to the URL branch below.
            intent = context.getPackageManager().getLaunchIntentForPackage(bean.packageName);
        }
        if (intent == null) {
            // With neither a launch intent nor a URL there is nothing to open, so the click does
            // nothing.
            if (TextUtils.isEmpty(bean.url)) {
                return;
            }
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(bean.url));
        }
        // The adapter's context need not be an Activity, and starting an activity from a
        // non-activity context requires NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast(context, "无法打开该应用");
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        return list != null ? list.size() : 0;
    }

    /**
     * Caches the four row views once per inflated item, so binding doesn't search the view tree
     * again.
     */
    protected class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout root_view;
        private ImageView icon_iv;
        private TextView title_tv;
        private TextView context_tv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            root_view = itemView.findViewById(R.id.root_view);
            icon_iv = itemView.findViewById(R.id.icon_iv);
            title_tv = itemView.findViewById(R.id.title_tv);
            context_tv = itemView.findViewById(R.id.context_tv);
        }
    }
}
