/*
 * Builds the personal page as a RecyclerView of seven rows: a header at position 0 and six menu
 * entries. The header shows a version line, pads its top by the status bar height and opens
 * AnswerActivity when its center area is tapped. Each menu row matches its position against the
 * Config.UserType constants twice: once to set its icon and labels, and once in its click listener
 * to open a screen, start a share or call a CodeUtil jump. A position that matches no constant
 * only logs when tapped.
 */
package com.bravatro.rubbishClassxiaomi.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bravatro.rubbishClassxiaomi.R;
import com.bravatro.rubbishClassxiaomi.activity.AboutActivity;
import com.bravatro.rubbishClassxiaomi.activity.AnswerActivity;
import com.bravatro.rubbishClassxiaomi.activity.CityActivity;
import com.bravatro.rubbishClassxiaomi.activity.MineWorksActivity;
import com.bravatro.rubbishClassxiaomi.config.Config;
import com.bravatro.rubbishClassxiaomi.utils.CodeUtil;
import com.bravatro.rubbishClassxiaomi.utils.SPUtils;
import com.bravatro.rubbishClassxiaomi.utils.ShareUtils;
import com.bravatro.rubbishClassxiaomi.utils.StatusBarUtil;

import java.util.ArrayList;

//个人页面adapter
public class UserMainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes: TOP for position 0, NOR for every other position.
     */
    private static int NOR = 1;
    private static int TOP = 0;

    private Context context;
    /**
     * Holds 0 to 6; only its size, seven, is read, by getItemCount.
     */
    private ArrayList<Integer> list;

    public UserMainAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
        for (int i=0;i<7;i++){
            list.add(i);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TOP;
        }
        return NOR;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The header and the menu rows use separate layouts and holders, chosen by the view type
        // from getItemViewType.
        if (viewType == TOP) {
            View view = LayoutInflater.from(context).inflate(R.layout.user_top_layout_item, null);
            return new TopViewHolder(view);
        }

        View view = LayoutInflater.from(context).inflate(R.layout.user_info_iv_tv_layout_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TOP) {
            TopViewHolder topViewHolder = (TopViewHolder) holder;
            // The version line is a fixed string, not read from the installed package.
            String userVersion = "当前版本V1.0.0";
            topViewHolder.userIdTv.setText(userVersion);

            // Tapping the header's center area starts AnswerActivity with the adapter's context.
            topViewHolder.centerLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, AnswerActivity.class);
                    context.startActivity(intent);
                }
            });

        } else {
            ViewHolder viewHolder = (ViewHolder) holder;
            // Clears the secondary text and shows the row before the switch, because a recycled
            // holder may still carry text from another position; positions that match no case keep
            // these reset values.
            viewHolder.title_tv1.setText("");
            viewHolder.itemView.setVisibility(View.VISIBLE);
            // A row gets an icon and labels only when its position equals one of the
            // Config.UserType constants.
            switch (position) {
                case Config.UserType.CITY:
                    viewHolder.imageIv.setImageResource(R.mipmap.city_icon);
                    viewHolder.titleTv.setText("地区切换");
                    viewHolder.title_tv1.setTextSize(14);
                    // Shows the string SPUtils returns for the Config.City key, with a fixed city
                    // name passed as the fallback.
                    String city = SPUtils.getString(context, Config.City, "武汉市");
                    viewHolder.title_tv1.setText(city);
                    break;
                case Config.UserType.MINE_WORKS:
                    viewHolder.imageIv.setImageResource(R.mipmap.works_icon);
                    viewHolder.titleTv.setText("我的作品");
                    break;
                case Config.UserType.SHARE:
                    viewHolder.imageIv.setImageResource(R.mipmap.share_icon);
                    viewHolder.titleTv.setText("分享好友");
                    break;
                case Config.UserType.LIKE:
                    viewHolder.imageIv.setImageResource(R.mipmap.like_icon);
                    viewHolder.titleTv.setText("鼓励开发者");
                    break;
                case Config.UserType.FEEDBACK:
                    viewHolder.imageIv.setImageResource(R.mipmap.service_icon);
                    viewHolder.titleTv.setText("在线客服");
                    // The support row shows service hours as its secondary text at 12 sp, smaller
                    // than the city row's 14 sp.
                    viewHolder.title_tv1.setText("周一到周五09:00~18:00");
                    viewHolder.title_tv1.setTextSize(12);
                    break;
                case Config.UserType.ABOUT:
                    viewHolder.imageIv.setImageResource(R.mipmap.about_icon);
                    viewHolder.titleTv.setText("关于我们");
                    break;
            }
            // The listener captures this bind's position and repeats the same case match as above,
            // so each row's action lines up with its label.
            viewHolder.root_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // One Intent serves every case, but only the screen cases give it a target
                    // class and start it.
                    Intent intent = new Intent();
                    switch (position) {
                        case Config.UserType.CITY:
                            intent.setClass(context, CityActivity.class);
                            context.startActivity(intent);
                            break;
                        case Config.UserType.MINE_WORKS:
                            intent.setClass(context, MineWorksActivity.class);
                            context.startActivity(intent);
                            break;
                        case Config.UserType.SHARE:
                            // Shares with a null item, unlike the per-item share in the search
                            // results list.
                            ShareUtils.sendShare(context,null);
                            break;
                        case Config.UserType.LIKE:
                            // The rating and support rows hand off to CodeUtil instead of starting
                            // an activity here.
                            CodeUtil.jumpToReview(context);
                            break;
                        case Config.UserType.FEEDBACK:
                            CodeUtil.jumpToQQ(context);
                            break;
                        case Config.UserType.ABOUT:
                            intent.setClass(context, AboutActivity.class);
                            context.startActivity(intent);
                            break;
                        default:
                            // Unmatched positions are only logged.
                            Log.e("pos","==" + position);
                            break;
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    /**
     * Menu-row holder: the icon, the title and the secondary text title_tv1.
     */
    protected class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageIv;
        private TextView titleTv;
        private TextView title_tv1;
        private RelativeLayout root_view;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageIv = itemView.findViewById(R.id.image_iv);
            root_view = itemView.findViewById(R.id.root_view);
            titleTv = itemView.findViewById(R.id.title_tv);
            title_tv1 = itemView.findViewById(R.id.title_tv1);
        }
    }

    /**
     * Non-static inner class, so its constructor can read the adapter's context for the status bar
     * height.
     */
    protected class TopViewHolder extends RecyclerView.ViewHolder {
        private ImageView userIconIv;
        private TextView userNameTv;
        private TextView userIdTv;
        private RelativeLayout userInfoRl;
        private RelativeLayout centerLl;
        private ImageView goldIv;
        private TextView title_tv;
        private TextView goldNumberTv;
        private ImageView rightStartIv;
        private RecyclerView adRecyclerView;
        private View topview;

        public TopViewHolder(@NonNull View itemView) {
            super(itemView);
            userIconIv = itemView.findViewById(R.id.user_icon_iv);
            topview = itemView.findViewById(R.id.view);
            userInfoRl = itemView.findViewById(R.id.user_info_rl);
            userNameTv = itemView.findViewById(R.id.user_name_tv);
            userIdTv = itemView.findViewById(R.id.user_id_tv);
            centerLl = itemView.findViewById(R.id.center_ll);
            goldIv = itemView.findViewById(R.id.bg);
            title_tv = itemView.findViewById(R.id.title_tv);
            goldNumberTv = itemView.findViewById(R.id.gold_number_tv);
            rightStartIv = itemView.findViewById(R.id.right_iv_start);
            adRecyclerView = itemView.findViewById(R.id.ad_recycler_view);
            // status bar placeholder view takes the status bar height
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)topview.getLayoutParams();
            // The cast requires the placeholder view's parent to be a RelativeLayout, and the new
            // height takes effect only once setLayoutParams is called.
            params.height = StatusBarUtil.getStatusBarHeight(context);
            topview.setLayoutParams(params);
        }
    }

}
