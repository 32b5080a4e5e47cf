/*
 * Search screen for words: typing and pressing the keyboard's search key, tapping a preset or
 * history chip, or arriving with a Config.Search_Word extra all end in showSearchInfo. That method
 * moves the word to the front of historyList, shows a wait dialog and asks a remote keyword
 * service through OkHttp; the answer's kw_arr fills SearchResultAdapter, or empty_tv shows. Views
 * are bound by ButterKnife in initView, which must run before setData touches them. History is
 * read from SPUtils under Config.History when the screen is built, and its first three words are
 * written back in onDestroy.
 */
package com.bravatro.rubbishClassxiaomi.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.bravatro.rubbishClassxiaomi.R;
import com.bravatro.rubbishClassxiaomi.adapter.SearchResultAdapter;
import com.bravatro.rubbishClassxiaomi.base.BaseActivity;
import com.bravatro.rubbishClassxiaomi.bean.SearchJson;
import com.bravatro.rubbishClassxiaomi.config.Config;
import com.bravatro.rubbishClassxiaomi.utils.DensityUtils;
import com.bravatro.rubbishClassxiaomi.utils.OkHttpUtils;
import com.bravatro.rubbishClassxiaomi.utils.SPUtils;
import com.bravatro.rubbishClassxiaomi.utils.ToastUtils;
import com.bravatro.rubbishClassxiaomi.weight.GoodsViewGroup;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SearchActivity extends BaseActivity {
    @BindView(R.id.search_et)
    EditText search_et;
    @BindView(R.id.search_tv)
    TextView search_tv;
    @BindView(R.id.empty_tv)
    TextView empty_tv;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    /**
     * Created once in initView; every result or clear replaces its whole list through setList.
     */
    private SearchResultAdapter adapter;
    @BindView(R.id.history_sv)
    ScrollView history_sv;
    @BindView(R.id.now_ll)
    LinearLayout now_ll;
    @BindView(R.id.history_gg)
    GoodsViewGroup history_gg;//搜索历史布局
    @BindView(R.id.delete_iv)
    ImageView delete_iv;
    @BindView(R.id.delete_s_iv)
    ImageView delete_s_iv;
    @BindView(R.id.all_gg)
    GoodsViewGroup all_gg;//全部搜索词
    /**
     * Wait dialog of the current search, replaced on each showD and closed by dismissD.
     */
    private Dialog dialog;
    /**
     * Preset words from R.array.all, one chip each in all_gg.
     */
    private String[] all;
    /**
     * Words searched, newest first; showSearchInfo and delete_iv change it, and onDestroy saves
     * its first three.
     */
    private List<String> historyList=new ArrayList<>();
    /**
     * Raw stored history string, with Config.Point after each word as onDestroy writes it.
     */
    private String historyS;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        initView();
        setData();
    }

    /**
     * 设置初始化数据
     */
    private void setData() {
        // getExtras is null when the intent carries no extras, and that case skips the direct
        // search at the end.
        Bundle bundle = getIntent().getExtras();
        all = context.getResources().getStringArray(R.array.all);
        // Each chip is a 12sp TextView with margin 5 on every side and padding 10/2, values passed
        // through DensityUtils.dpForPx. Tapping it fills the box, searches the word and hides the
        // history panel; the word moves to the front of historyList via showSearchInfo, but no
        // history chip is added.
        for (String word : all) {
            final TextView view=new TextView(context);
            view.setTextSize(12f);
            view.setText(word);
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin=DensityUtils.dpForPx(context,5);
            params.rightMargin=DensityUtils.dpForPx(context,5);
            params.topMargin=DensityUtils.dpForPx(context,5);
            params.bottomMargin=DensityUtils.dpForPx(context,5);
            view.setLayoutParams(params);
            all_gg.addView(view);
            view.setBackgroundResource(R.drawable.solid_f6f6f6_5);
            view.setGravity(Gravity.CENTER);
            view.setPadding(DensityUtils.dpForPx(context,10),DensityUtils.dpForPx(context,2),DensityUtils.dpForPx(context,10),
                    DensityUtils.dpForPx(context,2));
            view.setOnClickListener(view1 -> {
                search_et.setText(word);
                showSearchInfo(word);
                history_sv.setVisibility(View.GONE);
            });
        }
        // Reset before reading storage, so the list starts empty when nothing is stored.
        historyList = new ArrayList<>();
        historyS = SPUtils.getString(context, Config.History);
        // An empty or missing stored string hides both the history header and the chip group.
        if(!TextUtils.isEmpty(historyS)){
            now_ll.setVisibility(View.VISIBLE);
            history_gg.setVisibility(View.VISIBLE);
            final String[] split = historyS.split(Config.Point);
            // Copied into an ArrayList because Arrays.asList is fixed-size, while showSearchInfo
            // removes and inserts entries.
            historyList=new ArrayList<>(Arrays.asList(split));
            for (final String historyWord : split) {
                final TextView view=new TextView(context);
                view.setTextSize(12f);
                view.setText(historyWord);
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                params.leftMargin=DensityUtils.dpForPx(context,5);
                params.rightMargin=DensityUtils.dpForPx(context,5);
                params.topMargin=DensityUtils.dpForPx(context,5);
                params.bottomMargin=DensityUtils.dpForPx(context,5);
                view.setLayoutParams(params);
                history_gg.addView(view);
                view.setBackgroundResource(R.drawable.solid_f6f6f6_5);
                view.setGravity(Gravity.CENTER);
                view.setPadding(DensityUtils.dpForPx(context,10),DensityUtils.dpForPx(context,2),DensityUtils.dpForPx(context,10),
                        DensityUtils.dpForPx(context,2));
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        search_et.setText(historyWord);
                        showSearchInfo(historyWord);
                        history_sv.setVisibility(View.GONE);
                    }
                });

            }

        }else{
            now_ll.setVisibility(View.GONE);
            history_gg.setVisibility(View.GONE);
        }
        // Runs after the chips are built, so a word handed in by the caller is searched at once
        // with the history panel hidden; a null word ends in the empty-input toast.
        if(bundle!=null){
            history_sv.setVisibility(View.GONE);
            String searchWord = bundle.getString(Config.Search_Word);
            search_et.setText(searchWord);
            showSearchInfo(searchWord);
        }

    }

    private void initView() {
        ButterKnife.bind(this);
        search_et.setOnEditorActionListener((v, actionId, event) -> {
            // Only the search action is handled: true consumes it, false lets other editor actions
            // go on as usual. For empty text showSearchInfo only toasts and addNewView returns at
            // once.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                history_sv.setVisibility(View.GONE);
                showSearchInfo(v.getText().toString());
                addNewView(v.getText().toString());
                return true;
            }
            return false;
        });
        // search_tv is visible only while the box is empty (see afterTextChanged), and tapping it
        // closes the screen.
        search_tv.setOnClickListener(view -> {
            finish();
        });
        // Clearing the text also fires afterTextChanged, which hides this icon and shows search_tv
        // again; the results are emptied and the history panel comes back.
        delete_s_iv.setOnClickListener(v -> {
            search_et.setText("");
            adapter.setList(new ArrayList<>());
            history_sv.setVisibility(View.VISIBLE);
            empty_tv.setVisibility(View.GONE);
        });
        recycler_view.setLayoutManager(new LinearLayoutManager(context));
        adapter = new SearchResultAdapter(context);
        recycler_view.setAdapter(adapter);
        // Empties historyList, so onDestroy stores an empty string and the next visit hides
        // history; the chips already in history_gg stay in the group while it is hidden.
        delete_iv.setOnClickListener(v -> {
            historyList.clear();
            now_ll.setVisibility(View.GONE);
            history_gg.setVisibility(View.GONE);
        });
        search_et.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void afterTextChanged(Editable editable) {
                    // Non-empty text swaps search_tv for the clear icon and drops the hint.
                    if (!TextUtils.isEmpty(editable.toString())) {
                        delete_s_iv.setVisibility(View.VISIBLE);
                        search_tv.setVisibility(View.GONE);
                        search_et.setHint("");
                    } else {
                        delete_s_iv.setVisibility(View.GONE);
                        search_tv.setVisibility(View.VISIBLE);
                    }
            }
        });
    }

    /**
     * 点击搜索之后添加到历史记录
     */
    private void addNewView(final String keyword) {
        if(TextUtils.isEmpty(keyword)){
            return;
        }
        final TextView view=new TextView(context);
        view.setTextSize(12f);
        view.setText(keyword);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin=DensityUtils.dpForPx(context,5);
        params.rightMargin=DensityUtils.dpForPx(context,5);
        params.topMargin=DensityUtils.dpForPx(context,5);
        params.bottomMargin=DensityUtils.dpForPx(context,5);
        view.setLayoutParams(params);
        // Index 0 puts the newest chip first, matching the order of historyList, which holds each
        // word once: an older chip of the same word goes.
        for (int i = history_gg.getChildCount() - 1; i >= 0; i--) {
            if (keyword.equals(((TextView) history_gg.getChildAt(i)).getText().toString())) {
                history_gg.removeViewAt(i);
            }
        }
        history_gg.addView(view,0);
        view.setBackgroundResource(R.drawable.solid_f6f6f6_5);
        view.setGravity(Gravity.CENTER);
        view.setPadding(DensityUtils.dpForPx(context,10),DensityUtils.dpForPx(context,2),DensityUtils.dpForPx(context,10),
                DensityUtils.dpForPx(context,2));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search_et.setText(keyword);
                showSearchInfo(keyword);
                history_sv.setVisibility(View.GONE);
            }
        });

    }

    /**
     * 显示搜索结果
     */
    private void showSearchInfo(String searchContent) {
        // Empty or null input shows a toast and sends nothing, leaving historyList unchanged.
        if(TextUtils.isEmpty(searchContent)){
            ToastUtils.showToast(context,"请输入内容");
            return;
        }
        showD();
        // remove drops the first equal entry, then the word goes to index 0: [a, b, c] searched
        // for c gives [c, a, b], and a new word d gives [d, a, b, c].
        historyList.remove(searchContent);
        historyList.add(0, searchContent);
        OkHttpClient okHttp = OkHttpUtils.getOkHttp();
        // HttpUrl.Builder percent-encodes the keyword in the kw query parameter, so spaces and
        // non-ASCII text reach the server encoded.
        HttpUrl url = new HttpUrl.Builder()
                .scheme("https")
                .host("sffc.sh-service.com")
                .addPathSegments("wx_miniprogram/sites/feiguan/trashTypes_2/Handler/Handler.ashx")
                .addQueryParameter("a","GET_KEYWORDS")
                .addQueryParameter("kw",searchContent)
                .build();
        // enqueue runs the call off the main thread and calls back on an OkHttp thread, so every
        // view change below is posted through handler.
        okHttp.newCall(new Request.Builder().url(url.url()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Closes the wait dialog and tells the user the search failed; onResponse also
                // ends here for a body it can't read.
                handler.post(() -> {
                    dismissD();
                    ToastUtils.showToast(context, "搜索失败，请稍后重试");
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // string() reads the whole body at once, whatever the HTTP status.
                    String string = response.body().string();
                    Log.e("response", "===" + string);
                    // Each answer keeps its own result, so one search can't show another's.
                    SearchJson searchJson = new Gson().fromJson(string, SearchJson.class);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Gson gives null for an empty body, so a null result and a missing or
                            // empty kw_arr both count as no match: empty_tv shows and the list is
                            // cleared.
                            if(searchJson!=null&&searchJson.getKw_arr()!=null&&searchJson.getKw_arr().size()>0){
                                empty_tv.setVisibility(View.GONE);
                                adapter.setList(searchJson.getKw_arr());
                            }else{
                                empty_tv.setVisibility(View.VISIBLE);
                                adapter.setList(new ArrayList<>());
                            }
                            dismissD();
                        }
                    });
                } catch (Exception e) {
                    // An error status or a body that is not JSON.
                    onFailure(call, new IOException(e));
                }
            }
        });
    }
    /**
     * Hides the keyboard tied to the EditText's window token; flags 0 puts no condition on hiding.
     */
    public void closeSoftKeybord(EditText mEditText, Context mContext)
    {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }
    /**
     * 显示等待的dialog
     */
    private void showD() {
        // A new dialog is created on every call, so the one of an earlier search is closed first.
        dismissD();
        // The window is centered through both its gravity and its layout params.
        dialog = new Dialog(context, R.style.mobcommon_DialogStyle);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            window.setGravity(Gravity.CENTER);
            window.setAttributes(lp);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.progress_bar_layout, null);
        dialog.setContentView(view);
        // setContentView must come first, because only then has the view got layout params from
        // its parent, and the cast relies on that parent giving FrameLayout params. Width and
        // height become 60 via DensityUtils.dpForPx.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        layoutParams.height = DensityUtils.dpForPx(context,60);
        layoutParams.width = DensityUtils.dpForPx(context,60);
        view.setLayoutParams(layoutParams);
        Log.e("view ","==="+view.getLayoutParams());
        dialog.show();
    }

    private void dismissD() {
        // Does nothing when no dialog exists yet or it is already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any wait dialog still open before the activity goes.
        dismissD();
        Iterator<String> iterator = historyList.iterator();
        StringBuilder builder = new StringBuilder();
        int i=0;
        // i counts appended words: after the third append i is 3 and the loop stops, so at most
        // three words are kept, each followed by Config.Point. [c, a, b, d] stores c, a and b, and
        // an empty list stores an empty string, which setData treats as no history.
        while (iterator.hasNext()) {
            String next = iterator.next();
            builder.append(next).append(Config.Point);
            i++;
            if(i>2)break;
        }
        SPUtils.setValues(context, Config.History, builder.toString());
        Log.e("onDestroy","========="+builder.toString());
    }
}
