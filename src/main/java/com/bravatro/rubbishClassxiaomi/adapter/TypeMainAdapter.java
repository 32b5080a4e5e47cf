/*
 * Shows a fixed set of four category cards in a RecyclerView. The integer list only supplies the
 * row count. Each card's three text lines come from the string arrays type1, type2 and type3 at
 * the card's position, and a switch on position picks the card's title, icon, rounded background
 * and accent color. Every row uses one layout and one holder type.
 */
package com.bravatro.rubbishClassxiaomi.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bravatro.rubbishClassxiaomi.R;

import java.util.ArrayList;

//分类页面adapter
public class TypeMainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes; getItemViewType returns NOR for every position, so TOP never reaches
     * onCreateViewHolder.
     */
    private static int NOR = 1;
    private static int TOP = 0;

    private Context context;
    /**
     * Holds 0 to 3; only its size is read, by getItemCount.
     */
    private ArrayList<Integer> list;
    /**
     * Text arrays indexed by card position; each needs at least four entries, or binding a later
     * card throws ArrayIndexOutOfBoundsException.
     */
    private String[] ones;
    private String[] twos;
    private String[] threes;

    public TypeMainAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
        // Four entries mean four cards, matching the four cases of the switch in onBindViewHolder.
        for (int i=0;i<4;i++){
            list.add(i);
        }

        ones = context.getResources().getStringArray(R.array.type1);
        twos = context.getResources().getStringArray(R.array.type2);
        threes = context.getResources().getStringArray(R.array.type3);

    }

    /**
     * Rebuilds the same four entries, so the card count is still four afterwards.
     */
    public void setList() {
        list = new ArrayList<>();
        for (int i=0;i<4;i++){
            list.add(i);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return NOR;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // All cards share item_rubbish_type_layout and are inflated against parent without
        // attaching, so they keep their XML layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_rubbish_type_layout,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        // Card n shows ones[n], twos[n] and threes[n].
        viewHolder.main_5.setText(ones[position]);
        viewHolder.main_tv2.setText(twos[position]);
        viewHolder.main_tv4.setText(threes[position]);

        // Every case sets the same seven things: title, icon, background, and the color of
        // main_tv1, main_tv3, main_tv6 and main_tv7. A holder recycled from another card is
        // therefore fully overwritten. main_5, main_tv2 and main_tv4 keep the color from the
        // layout.
        switch (position){
            // Card 0: reset_lj title, reset_icon, solid_2181f6_10 background and color_2181F6
            // text.
            case 0:
                viewHolder.title_tv.setText(context.getString(R.string.reset_lj));
                viewHolder.type_iv.setImageResource(R.mipmap.reset_icon);
                viewHolder.rl_bg.setBackgroundResource(R.drawable.solid_2181f6_10);
                viewHolder.main_tv1.setTextColor(ContextCompat.getColor(context,R.color.color_2181F6));
                viewHolder.main_tv3.setTextColor(ContextCompat.getColor(context,R.color.color_2181F6));
                viewHolder.main_tv7.setTextColor(ContextCompat.getColor(context,R.color.color_2181F6));
                viewHolder.main_tv6.setTextColor(ContextCompat.getColor(context,R.color.color_2181F6));
                break;
            // Card 1: bad_lj title, bad_icon, solid_e1463a_10 background and color_e1463a text.
            case 1:
                viewHolder.title_tv.setText(context.getString(R.string.bad_lj));
                viewHolder.type_iv.setImageResource(R.mipmap.bad_icon);
                viewHolder.rl_bg.setBackgroundResource(R.drawable.solid_e1463a_10);
                viewHolder.main_tv1.setTextColor(ContextCompat.getColor(context,R.color.color_e1463a));
                viewHolder.main_tv3.setTextColor(ContextCompat.getColor(context,R.color.color_e1463a));
                viewHolder.main_tv7.setTextColor(ContextCompat.getColor(context,R.color.color_e1463a));
                viewHolder.main_tv6.setTextColor(ContextCompat.getColor(context,R.color.color_e1463a));
                break;
            // Card 2: water_lj title, water_icon, solid_835948_10 background and color_835948
            // text.
            case 2:
                viewHolder.title_tv.setText(context.getString(R.string.water_lj));
                viewHolder.type_iv.setImageResource(R.mipmap.water_icon);
                viewHolder.rl_bg.setBackgroundResource(R.drawable.solid_835948_10);
                viewHolder.main_tv1.setTextColor(ContextCompat.getColor(context,R.color.color_835948));
                viewHolder.main_tv3.setTextColor(ContextCompat.getColor(context,R.color.color_835948));
                viewHolder.main_tv7.setTextColor(ContextCompat.getColor(context,R.color.color_835948));
                viewHolder.main_tv6.setTextColor(ContextCompat.getColor(context,R.color.color_835948));
                break;
            // Card 3: dry_lj title, dry_icon, solid_1f1f1f_10 background and color_1F1F1F text;
            // the background is set before the icon here, which does not change the result.
            case 3:
                viewHolder.title_tv.setText(context.getString(R.string.dry_lj));
                viewHolder.rl_bg.setBackgroundResource(R.drawable.solid_1f1f1f_10);
                viewHolder.type_iv.setImageResource(R.mipmap.dry_icon);
                viewHolder.main_tv1.setTextColor(ContextCompat.getColor(context,R.color.color_1F1F1F));
                viewHolder.main_tv3.setTextColor(ContextCompat.getColor(context,R.color.color_1F1F1F));
                viewHolder.main_tv7.setTextColor(ContextCompat.getColor(context,R.color.color_1F1F1F));
                viewHolder.main_tv6.setTextColor(ContextCompat.getColor(context,R.color.color_1F1F1F));
                break;
        }

        viewHolder.root_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                switch (position) {
                    case 1:
                        break;
                    case 2:
                        break;
                    case 3:
                        break;
                    case 4:
                        break;
                    default:
                        Log.e("pos","==" + position);
                        break;
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // After the constructor or setList this is always four.
        return list != null ? list.size() : 0;
    }

    /**
     * Card holder; the layout must contain every id looked up here, because binding calls methods
     * on each view without a null check.
     */
    protected class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout root_view;
        private ImageView type_iv;
        private TextView title_tv;
        private TextView main_tv1;
        private TextView main_tv2;
        private TextView main_tv3;
        private TextView main_tv4;
        private TextView main_tv6;
        private TextView main_tv7;
        private TextView main_5;
        private RelativeLayout rl_bg;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            type_iv = itemView.findViewById(R.id.type_iv);
            root_view = itemView.findViewById(R.id.root_view);
            title_tv = itemView.findViewById(R.id.title_tv);
            main_tv1 = itemView.findViewById(R.id.main_tv1);
            main_5 = itemView.findViewById(R.id.main_5);
            main_tv2 = itemView.findViewById(R.id.main_tv2);
            main_tv3 = itemView.findViewById(R.id.main_tv3);
            main_tv4 = itemView.findViewById(R.id.main_tv4);
            main_tv6 = itemView.findViewById(R.id.main_tv6);
            main_tv7 = itemView.findViewById(R.id.main_tv7);
            rl_bg = itemView.findViewById(R.id.rl_bg);
        }
    }
}
