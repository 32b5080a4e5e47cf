/*
 * Lists search hits in a RecyclerView. Each row shows the item name with symbols stripped, its
 * type key, and an icon and text color that are both chosen from the item's cssName. Tapping a row
 * opens a detail dialog for that item; the dialog's error action opens an error-report dialog and
 * its share action shares the item. Until setList is called the list is null and the adapter
 * reports zero rows.
 */
package com.bravatro.rubbishClassxiaomi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bravatro.rubbishClassxiaomi.R;
import com.bravatro.rubbishClassxiaomi.bean.KwArrDTO;
import com.bravatro.rubbishClassxiaomi.dialog.RubbishDetailDialog;
import com.bravatro.rubbishClassxiaomi.dialog.RubbishShareErrorDialog;
import com.bravatro.rubbishClassxiaomi.utils.ShareUtils;
import com.bravatro.rubbishClassxiaomi.utils.Utils;

import java.util.List;

public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.ViewHolder> {

    private Context context;
    private List<KwArrDTO> list;

    public SearchResultAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<KwArrDTO> list) {
        // Keeps the caller's list rather than a copy, then redraws every row.
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against parent without attaching keeps the row root's XML layout params, and
        // RecyclerView attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_search_result_layout,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        KwArrDTO bean = list.get(position);
        // Removes every character that is not an ASCII letter, an ASCII digit or a CJK ideograph
        // in U+4E00–U+9FA5, so spaces and punctuation disappear: "塑料瓶 (空)" becomes "塑料瓶空".
        holder.title_tv.setText(bean.getName().replaceAll("(?i)[^a-zA-Z0-9\u4E00-\u9FA5]",""));
        holder.type_tv.setText(bean.getTypeKey());
        // Icon and text color are both derived from the same cssName, so they always belong to the
        // same category.
        holder.rubbish_type_iv.setImageResource(Utils.getResourceId(bean.getCssName()));
        holder.type_tv.setTextColor(ContextCompat.getColor(context,Utils.getResourceColorId(bean.getCssName())));
        holder.root_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog receives this row's item, captured at bind time. Its callbacks get an
                // item back and act on that item.
                RubbishDetailDialog rubbishDetailDialog = new RubbishDetailDialog(context,bean);
                // Callbacks are attached before show, so both actions are wired up by the time the
                // dialog appears.
                rubbishDetailDialog.setOnClickListener(new RubbishDetailDialog.OnClickListener() {
                    @Override
                    public void onError(KwArrDTO bean) {
                        // The error dialog is opened in ErrorType mode with the item the detail
                        // dialog passes back.
                        RubbishShareErrorDialog rubbishShareErrorDialog = new RubbishShareErrorDialog(context,bean,RubbishShareErrorDialog.ErrorType);
                        rubbishShareErrorDialog.show();
                    }

                    @Override
                    public void onShare(KwArrDTO bean) {
                        ShareUtils.sendShare(context,bean);
                    }
                });
                rubbishDetailDialog.show();
            }
        });

    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        private TextView title_tv;
        private ImageView rubbish_type_iv;
        private ImageView right_iv;
        private TextView type_tv;
        private LinearLayout root_view;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            title_tv = itemView.findViewById(R.id.title_tv);
            root_view = itemView.findViewById(R.id.root_view);
            rubbish_type_iv = itemView.findViewById(R.id.rubbish_type_iv);
            type_tv = itemView.findViewById(R.id.type_tv);
            right_iv = itemView.findViewById(R.id.right_iv);
        }
    }
}
