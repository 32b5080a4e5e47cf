/*
 * Shows quiz results in a RecyclerView: a summary header at position 0, then one row per answered
 * item. setList puts an empty DataDTO at the front as the header's slot, counts correct answers
 * into successItem and redraws. onBindViewHolder uses that count for the header's totals and
 * score. Each answer row shows only the correct type when the answer was right, or both the chosen
 * and the correct type when it was wrong. Header taps go to the OnClickListener given through
 * setListener.
 */
package com.bravatro.rubbishClassxiaomi.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bravatro.rubbishClassxiaomi.R;
import com.bravatro.rubbishClassxiaomi.bean.DataDTO;

import java.util.ArrayList;
import java.util.List;

//答题结果页面adapter
public class ResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Number of list items whose isSuccess() is true; setList recomputes it and the header bind
     * reads it for the counts line and the score.
     */
    private int successItem;
    private String[] types;
    private Context context;
    private List<DataDTO> list;
    /**
     * View-type codes returned by getItemViewType: TOP for position 0, NOR for every other row.
     */
    private static int NOR = 1;
    private static int TOP = 0;

    /**
     * Header tap callback; while it is null, tapping the header does nothing.
     */
    private OnClickListener listener;

    public ResultAdapter(Context context) {
        this.context = context;
        types = context.getResources().getStringArray(R.array.type);
        list = new ArrayList<>();
    }

    public void setList(List<DataDTO> list) {
        DataDTO dataDTO = new DataDTO();
        // The placeholder goes into the passed list itself, so the caller's list grows by one and
        // answers start at index 1; the list must accept add, or this line throws.
        list.add(0, dataDTO);
        this.list = list;
        // Reset before counting so that a second call does not add onto the previous total.
        successItem = 0;
        for (DataDTO model:list){
            if (model.isSuccess()){
                successItem += 1;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the placeholder inserted by setList, so it gets the header layout.
        if (position == 0) {
            return TOP;
        }
        return NOR;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TOP) {
            View view = LayoutInflater.from(context).inflate(R.layout.answer_top_layout_item, null);
            return new TopViewHolder(view);
        }

        View view = LayoutInflater.from(context).inflate(R.layout.answer_item_layout, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TOP) {
            TopViewHolder topViewHolder = (TopViewHolder) holder;
            // List size minus the placeholder is the number of answers; with 10 answers and 7
            // correct the template gets 10, 7 and 10 - 1 - 7... that is, 10, 7 and 3.
            String result = String.format(context.getString(R.string.result_s), list.size()-1, successItem,(list.size()-1-successItem));
            topViewHolder.result_tv1.setText(result);
            // Integer percentage that drops any fraction: 7 of 10 gives 70, and 2 of 3 gives 66.
            int v = successItem *100/(list.size()-1);
            String res = v +"  分";
            topViewHolder.result_tv.setText(res);
            // The anonymous listener reads the listener field at click time, so a listener set
            // after binding still receives the tap.
            topViewHolder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener!=null){
                        listener.onResume();
                    }
                }
            });
        } else {
            ViewHolder viewHolder = (ViewHolder) holder;
            String answer = context.getString(R.string.answer_s);
            // The position indexes the list directly, because list index 0 holds the placeholder
            // and the answers follow it in order.
            DataDTO dataDTO = list.get(position);

            // Logs each bound answer row at error level with its position, name, correct type and
            // chosen answer.
            Log.e("dataDTO=",position + "    name==" + dataDTO.getName()+"    type==" + dataDTO.getType()+"    Select=" + dataDTO.getSelect());

            if (dataDTO != null) {
                // Only rows whose item has a name are filled in.
                if (dataDTO.getName()!= null){
                    // Every '*' in the answer_s template is replaced with the item's name.
                    String title = answer.replace("*",dataDTO.getName());
                    viewHolder.title_tv.setText(title);

                    // A correct answer hides the second slot and shows the correct type with
                    // choose_y_icon in the first slot.
                    if(dataDTO.isSuccess()){
                        viewHolder.two_ll.setVisibility(View.GONE);
                        viewHolder.type_iv1.setImageResource(R.mipmap.choose_y_icon);
                        viewHolder.type_tv1.setText(dataDTO.getType());
                    }else{
                        // A wrong answer shows both slots, ordered by option index so that the
                        // lower index takes slot 1. With pos 0 and posSuccess 2, the chosen answer
                        // goes to type_iv1/type_tv1 and the correct one to type_iv2/type_tv2; with
                        // pos 3 and posSuccess 1 the two swap.
                        viewHolder.two_ll.setVisibility(View.VISIBLE);
                        //错误的选择框
                        ImageView imageViewN = dataDTO.getPos()<dataDTO.getPosSuccess() ?  viewHolder.type_iv1 : viewHolder.type_iv2;
                        //正确框
                        ImageView imageViewS = dataDTO.getPos()>dataDTO.getPosSuccess() ?  viewHolder.type_iv1 : viewHolder.type_iv2;
                        //正确tv
                        TextView textViewS = dataDTO.getPos()>dataDTO.getPosSuccess() ?  viewHolder.type_tv1 : viewHolder.type_tv2;
                        //错误tv
                        TextView textViewN = dataDTO.getPos()<dataDTO.getPosSuccess() ?  viewHolder.type_tv1 : viewHolder.type_tv2;

                        imageViewS.setImageResource(R.mipmap.choose_y_icon);
                        imageViewN.setImageResource(R.mipmap.choose_n_icon);

                        // The correct slot shows getType() and the chosen slot shows getSelect().
                        textViewS.setText(dataDTO.getType());
                        textViewN.setText(dataDTO.getSelect());

                    }
                    viewHolder.root_view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                }
            }
        }

    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    /**
     * Holder for answer rows; two_ll wraps the second slot, which only wrong answers show.
     */
    protected class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout root_view;
        private ImageView imageIv;
        private TextView title_tv;
        private ImageView type_iv1;
        private TextView type_tv1;
        private ImageView type_iv2;
        private TextView type_tv2;
        private LinearLayout one_ll;
        private LinearLayout two_ll;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageIv = itemView.findViewById(R.id.image_iv);
            one_ll = itemView.findViewById(R.id.one_ll);
            two_ll = itemView.findViewById(R.id.two_ll);
            type_iv1 = itemView.findViewById(R.id.type_iv1);
            type_iv2 = itemView.findViewById(R.id.type_iv2);
            type_tv1 = itemView.findViewById(R.id.type_tv1);
            type_tv2 = itemView.findViewById(R.id.type_tv2);
            root_view = itemView.findViewById(R.id.root_view);
            title_tv = itemView.findViewById(R.id.title_tv);
        }
    }

    /**
     * Holder for the header; result_tv shows the score and result_tv1 the counts line.
     */
    protected class TopViewHolder extends RecyclerView.ViewHolder {
        private TextView title_tv;
        private RelativeLayout center_rl;
        private TextView result_tv;
        private TextView result_tv1;
        private LinearLayout ll;
        public TopViewHolder(@NonNull View itemView) {
            super(itemView);
            center_rl = itemView.findViewById(R.id.center_rl);
            title_tv = itemView.findViewById(R.id.title_tv);
            result_tv1 = itemView.findViewById(R.id.result_tv1);
            result_tv = itemView.findViewById(R.id.result_tv);
            ll = itemView.findViewById(R.id.ll);

        }
    }

    public void setListener(OnClickListener listener){
        this.listener = listener;
    }

    public interface OnClickListener{
         void onResume();
    }
}
