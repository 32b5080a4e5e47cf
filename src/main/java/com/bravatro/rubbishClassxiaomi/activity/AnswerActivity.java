/*
 * Runs a sorting quiz. initData fetches a question list over HTTP and parses it with Gson, then
 * startAnswer shows the first item back on the handler. Each tap on one of the four option rows
 * goes through nextItem, which records the choice on the current DataDTO via setSelectData and
 * advances nowItem. After a short delay it shows either the next item (refresh then setData) or
 * the result list (setSuccess). The list and nowItem are the shared state: while nowItem is below
 * the list size the quiz is in progress and leaving asks for confirmation, and the result
 * adapter's listener restarts the cycle by fetching again.
 */
package com.bravatro.rubbishClassxiaomi.activity;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.bravatro.rubbishClassxiaomi.R;
import com.bravatro.rubbishClassxiaomi.adapter.ResultAdapter;
import com.bravatro.rubbishClassxiaomi.base.BaseActivity;
import com.bravatro.rubbishClassxiaomi.bean.AnswerJson;
import com.bravatro.rubbishClassxiaomi.bean.DataDTO;
import com.bravatro.rubbishClassxiaomi.dialog.AnswerBackDialog;
import com.bravatro.rubbishClassxiaomi.utils.OkHttpUtils;
import com.bravatro.rubbishClassxiaomi.utils.ToastUtils;
import com.bravatro.rubbishClassxiaomi.weight.ProgressView;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class AnswerActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.reset_ll)
    LinearLayout reset_ll;

    @BindView(R.id.result_rl)
    RelativeLayout result_rl;

    @BindView(R.id.bad_ll)
    LinearLayout bad_ll;

    @BindView(R.id.title_tv1)
    TextView title_tv1;

    @BindView(R.id.bb)
    TextView bb;

    @BindView(R.id.water_ll)
    LinearLayout water_ll;

    @BindView(R.id.dry_ll)
    LinearLayout dry_ll;

    @BindView(R.id.type_iv1)
    ImageView type_iv1;

    @BindView(R.id.type_iv2)
    ImageView type_iv2;

    @BindView(R.id.type_iv3)
    ImageView type_iv3;

    @BindView(R.id.type_iv4)
    ImageView type_iv4;

    @BindView(R.id.progress_view)
    ProgressView progress_view;

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    @BindView(R.id.center_ll)
    LinearLayout center_ll;

    private ImageView back_iv;
    private TextView title_tv;
    /**
     * Questions from the last successful fetch; stays null until then, which nextItem and the back
     * handling treat as not yet loaded.
     */
    private List<DataDTO> list;
    private ResultAdapter adapter;

    /**
     * Option rows and their check marks, indexed 0 to 3 in the same order as the type names in
     * arrays, so a tapped index is also the answer index.
     */
    private LinearLayout[] layouts = new LinearLayout[4];
    private ImageView[] imageViews = new ImageView[4];

    /**
     * Index of the question on screen; it equals list.size() once the quiz is finished, which
     * turns off the leave confirmation.
     */
    private int nowItem;

    private AnswerJson answerJson;
    /**
     * Type names from R.array.type; their positions are the answer indexes, so the array needs at
     * least four entries for arrays[pos] to work.
     */
    private String[] arrays;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer);

        initView();
        initData();
    }

    @Override
    public void onBackPressed() {
        // Confirmation is asked only mid-quiz; before loading or after setSuccess the back press
        // closes normally.
        if (list != null && nowItem < list.size()) {
            AnswerBackDialog backDialog = new AnswerBackDialog(context);
            backDialog.setOnClickListener(new AnswerBackDialog.OnClickListener() {
                @Override
                public void onConfirm() {
                    finish();
                }

                @Override
                public void onCancel() {

                }
            });
            backDialog.show();
        } else {
            super.onBackPressed();
        }
    }

    private void initData() {
        arrays = context.getResources().getStringArray(R.array.type);
        Request request = new Request.Builder()
                .url("http://www.app-host.example:8090/api/user/register/rubbish.json")
                .build();
        // The callback runs off the UI thread, so every view change and toast is posted through
        // handler.
        OkHttpUtils.getOkHttp().newCall(request).enqueue(new Callback() {

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // 请求成功
                String result = response.body().string();
                Log.e("response", "===" + result);

                try {
                    // A malformed body makes Gson throw, which lands in the catch below and shows
                    // the same failure toast as a network error.
                    answerJson = new Gson().fromJson(result, AnswerJson.class);
                    handler.post(() -> {
                        // Only a code of 200 with a non-empty data list starts the quiz; otherwise
                        // the server's msg is shown when present, else a generic message.
                        if (answerJson != null && answerJson.getCode() == 200 && answerJson.getData() != null && answerJson.getData().size() > 0) {
                            list = answerJson.getData();
                            // 开始答题
                            startAnswer();
                        } else {
                            if (answerJson != null && !TextUtils.isEmpty(answerJson.getMsg())) {
                                ToastUtils.showToast(context, answerJson.getMsg());
                            } else {
                                ToastUtils.showToast(context, "获取题库失败，请稍后重试");
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.post(() -> ToastUtils.showToast(context, "获取题库失败，请稍后重试"));
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(() -> ToastUtils.showToast(context, "获取题库失败，请稍后重试"));
            }
        });
    }

    /**
     * Clears any highlight left from a previous round before rewinding to the first question.
     */
    private void startAnswer() {
        refresh();
        nowItem = 0;

        setData();
    }

    private void setData() {
        // 设置进度条
        progress_view.setSweepAngle(((nowItem + 1) * 1.0f / list.size()));
        String number = String.valueOf(nowItem + 1);
        // For example "3 /10"; the spans below cover only the leading number, so "3" is drawn 1.2
        // times larger in the highlight color.
        String text = number +  " /" + list.size();

        SpannableString spannableString = new SpannableString(text);
        //第一个参数是改变尺寸的因子
        spannableString.setSpan(new RelativeSizeSpan(1.2f),0,number.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_fcd313)),0,number.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        bb.setText(spannableString);

        // Guards the list read; the counter above is drawn either way.
        if (nowItem < list.size()) {
            DataDTO dataDTO = list.get(nowItem);
            // The string resource holds a "*" placeholder that is replaced with the item name.
            title_tv1.setText(context.getString(R.string.answer_s).replace("*", dataDTO.getName()));
        }
    }

    private void initView() {
        // Must run first, because the array and listener setup below read the bound fields.
        ButterKnife.bind(this);

        back_iv = findViewById(R.id.back_iv);
        title_tv = findViewById(R.id.title_tv);
        title_tv.setText(context.getString(R.string.test_s));

        layouts[0] = reset_ll;
        layouts[1] = bad_ll;
        layouts[2] = water_ll;
        layouts[3] = dry_ll;

        imageViews[0] = type_iv1;
        imageViews[1] = type_iv2;
        imageViews[2] = type_iv3;
        imageViews[3] = type_iv4;

        recycler_view.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ResultAdapter(context);
        recycler_view.setAdapter(adapter);
        // Restart from the result screen: hide the results, restore the quiz title and fetch a
        // fresh list; startAnswer then rewinds nowItem to 0.
        adapter.setListener(() -> {
            result_rl.setVisibility(View.GONE);
            title_tv.setText(context.getString(R.string.test_s));
            initData();
        });

        back_iv.setOnClickListener(this);
        reset_ll.setOnClickListener(this);
        bad_ll.setOnClickListener(this);
        water_ll.setOnClickListener(this);
        dry_ll.setOnClickListener(this);
        center_ll.setOnClickListener(this);
    }

    /**
     * Time of the last accepted answer tap; starting at 0 lets the first tap through.
     */
    private long time;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                // Same rule as onBackPressed, but with no quiz in progress the activity simply
                // finishes.
                if (list != null && nowItem < list.size()) {
                    AnswerBackDialog backDialog = new AnswerBackDialog(context);
                    backDialog.setOnClickListener(new AnswerBackDialog.OnClickListener() {
                        @Override
                        public void onConfirm() {
                            finish();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    backDialog.show();
                } else {
                    finish();
                }
                break;
            // Each row passes its fixed index, matching the order of layouts, imageViews and
            // arrays.
            case R.id.reset_ll:
                nextItem(0);
                break;
            case R.id.bad_ll:
                nextItem(1);
                break;
            case R.id.water_ll:
                nextItem(2);
                break;
            case R.id.dry_ll:
                nextItem(3);
                break;
        }
    }

    /**
     * Turns a tap into an answer. Taps before loading are ignored, and a tap within 300 ms of the
     * last accepted one is refused with a toast; that gap equals the delay before the next
     * question appears. The choice is stored before nowItem moves on, so setSelectData sees the
     * question that was answered. With 10 questions, the tenth answer raises nowItem to 10 and
     * shows the results after 200 ms, while earlier answers show the next question after 300 ms.
     */
    private void nextItem(int pos) {
        // 题库尚未加载
        if (list == null) {
            return;
        }
        if (System.currentTimeMillis() - time < 300) {
            ToastUtils.showToast(context, "题目切换中，请稍后");
            return;
        }
        time = System.currentTimeMillis();
        setSelectData(pos);

        nowItem++;
        if (nowItem == list.size()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setSuccess();
                }
            }, 200);
        } else {
            if (nowItem < list.size()) {
                handler.postDelayed(runnable, 300);
            }
        }
    }

    /**
     * Shared step that clears the previous highlight and then draws the question nowItem now
     * points at.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            refresh();
            // 设置数据
            setData();
        }
    };

    /**
     * Highlights row pos and shows only its check mark. It then writes three values to the current
     * DataDTO: the index of the type name matching its type, ignoring case (the last match wins,
     * and with no match posSuccess keeps its old value), the chosen name, and the chosen index.
     */
    private void setSelectData(int pos) {
        for (int i = 0; i < layouts.length; i++) {
            layouts[i].setBackgroundResource(pos == i ? R.drawable.solid_fcd313_50 : R.drawable.solid_f6f6f6_50);
            imageViews[i].setVisibility(pos == i ? View.VISIBLE : View.INVISIBLE);
        }
        if (nowItem < list.size()) {
            DataDTO dataDTO = list.get(nowItem);
            String type = dataDTO.getType();
            for (int i = 0; i < arrays.length; i++) {
                if (arrays[i].equalsIgnoreCase(type)) {
                    dataDTO.setPosSuccess(i);
                }
            }
            dataDTO.setSelect(arrays[pos]);
            dataDTO.setPos(pos);
        }
    }

    /**
     * Shows the results over the quiz and hands the answered list to the adapter; setting nowItem
     * to the list size marks the quiz as done, so back no longer asks for confirmation.
     */
    private void setSuccess() {
        result_rl.setVisibility(View.VISIBLE);
        // 设置数据
        adapter.setList(list);
        title_tv.setText(context.getString(R.string.test_r));
        nowItem = list.size();
        ToastUtils.showToast(context, "测试完成");
    }

    /**
     * Returns all four rows to the plain background and hides every check mark.
     */
    private void refresh() {
        for (int i = 0; i < layouts.length; i++) {
            layouts[i].setBackgroundResource(R.drawable.solid_f6f6f6_50);
            imageViews[i].setVisibility(View.INVISIBLE);
        }
    }
}
