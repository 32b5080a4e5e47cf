/*
 * Runs a slide-in country and city picker inside an existing view: a list with letter headers and
 * a hot-cities row on top, a side index of "#" and A–Z that jumps that list, and a search box that
 * filters it by the first typed character. setCitysBeanList turns the caller's list into
 * countryList, the full list. newCountryList is the filtered copy that LeftAdapter binds from and
 * that the search, the index and come() rebuild or read. come() and out() slide the panel in and
 * out on translationX, and picks go to the ClickItem given to setClickItem.
 */
package com.bravatro.rubbishClassxiaomi.layout;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravatro.rubbishClassxiaomi.R;
import com.bravatro.rubbishClassxiaomi.bean.CityDTO;
import com.bravatro.rubbishClassxiaomi.utils.DensityUtils;
import com.bravatro.rubbishClassxiaomi.weight.GoodsViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 国家列表
 */
public class OverseasBindLayout implements View.OnClickListener {
    private Context context;
    private LinearLayout ll_root_view;
    private RecyclerView recycle_view;
    private ImageView back_iv, delete_s_iv;
    private TextView back_tv;

    /**
     * countryList holds the full list with headers and the hot row; newCountryList holds what the
     * left list currently shows.
     */
    private List<CityDTO> countryList = new ArrayList<>();
    private List<CityDTO> newCountryList = new ArrayList<>();
    /**
     * Labels for the side index: "#" followed by A–Z, built in initData.
     */
    private List<String> world = new ArrayList<>();
    private LinearLayoutManager manager;

    private ClickItem mClickItem;
    private CityDTO bean;
    private LeftAdapter leftAdapter;
    private RightAdapter rightAdapter;
    private RecyclerView recycle_view_world;
    private EditText edit_country;
    /**
     * First character of the last applied search. Typing more characters after it does not
     * refilter, so "ch" and "chi" both stay filtered on "c".
     */
    private String firstStr;

    private boolean isShown = false;
    /**
     * Start index for the letter-jump scan; nothing shown here changes it from 0, so the scan
     * begins at the top.
     */
    private int normalNumber = 0;

    /**
     * True after come() and false after out().
     */
    public boolean isShown() {
        return isShown;
    }

    private View country_dv;
    private View country_dv1;

    private String[] city;//热门城市数组

    public void setClickItem(ClickItem mClickItem) {
        this.mClickItem = mClickItem;
    }

    /**
     * ll_root_view must be found before initViews, which looks up every child inside it.
     */
    public OverseasBindLayout(Context context, View view, boolean isNight) {
        this.context = context;
        ll_root_view = view.findViewById(R.id.ll_root_view);
        initData();
        initViews(ll_root_view);
        this.isNight = isNight;
    }

    public LinearLayout getLl_root_view() {
        return ll_root_view;
    }

    private void initData() {
        // 获得所有大写字母
        for (char c = 'A'; c <= 'Z'; c++) {
            world.add(String.valueOf(c));
        }
        // The 26 letters go in first, then "#" is put at index 0, giving 27 labels with "#" on
        // top.
        world.add(0, "#");
        // These resource strings become the chips of the hot-cities row.
        city = context.getResources().getStringArray(R.array.city);
    }

    private void initViews(LinearLayout ll_root_view) {
        manager = new LinearLayoutManager(context);
        recycle_view = ll_root_view.findViewById(R.id.recycle_view);
        country_dv = ll_root_view.findViewById(R.id.country_dv);
        country_dv1 = ll_root_view.findViewById(R.id.country_dv1);
        back_iv = ll_root_view.findViewById(R.id.back_iv);
        edit_country = ll_root_view.findViewById(R.id.edit_country);
        back_tv = ll_root_view.findViewById(R.id.back_tv);
        recycle_view_world = ll_root_view.findViewById(R.id.recycle_view_world);
        delete_s_iv = ll_root_view.findViewById(R.id.delete_s_iv);
        recycle_view_world.setLayoutManager(new LinearLayoutManager(context));
        rightAdapter = new RightAdapter();
        leftAdapter = new LeftAdapter();
        recycle_view_world.setAdapter(rightAdapter);
        recycle_view.setLayoutManager(manager);
        recycle_view.setAdapter(leftAdapter);

        back_iv.setOnClickListener(this);
        delete_s_iv.setOnClickListener(this);
        back_tv.setOnClickListener(this);

        // 监听输入框，根据输入内容搜索
        edit_country.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Only the first character drives the filter, and the list is rebuilt only when that
            // character changes, ignoring case.
            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    delete_s_iv.setVisibility(View.VISIBLE);
                    String sequence = s.toString().substring(0, 1);
                    if (!TextUtils.isEmpty(firstStr) && firstStr.equalsIgnoreCase(sequence)) {
                        return;
                    }
                    firstStr = sequence;
                    // The Chinese check must run before the English one, because
                    // Character.isLetter is also true for CJK ideographs. Such a character keeps
                    // entries whose name contains it.
                    if (isChinese(sequence)) {
                        newCountryList.clear();
                        for (int i = 0; i < countryList.size(); i++) {
                            bean = countryList.get(i);
                            if (bean.getName() != null && bean.getName().contains(sequence)) {
                                newCountryList.add(bean);
                            }
                        }
                        if (leftAdapter != null) {
                            leftAdapter.notifyDataSetChanged();
                        }
                    } else if (isEnglish(sequence)) {
                        newCountryList.clear();
                        for (int i = 0; i < countryList.size(); i++) {
                            bean = countryList.get(i);
                            if (sequence.equalsIgnoreCase(bean.getFirst())) {
                                newCountryList.add(bean);
                            }
                        }
                        if (leftAdapter != null) {
                            leftAdapter.notifyDataSetChanged();
                        }
                    } else {
                        newCountryList.clear();
                        newCountryList.addAll(countryList);
                        if (leftAdapter != null) {
                            leftAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // Clearing firstStr makes sure the next typed character always refilters.
                    delete_s_iv.setVisibility(View.GONE);
                    firstStr = null;
                    newCountryList.clear();
                    newCountryList.addAll(countryList);
                    if (leftAdapter != null) {
                        leftAdapter.notifyDataSetChanged();
                    }
                }

            }
        });
    }

    private boolean isNight = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
            case R.id.back_tv:
                ((Activity) context).finish();
                break;
            case R.id.delete_s_iv:
                edit_country.setText("");
                break;
        }
    }

    /**
     * Adds a letter header before the first entry of each letter, then puts the hot row first,
     * changing the caller's list in place. The list should already be grouped by letter, since a
     * letter that shows up again later gets no second header. Example: [A1, A2, B1] gives firsts
     * [A, B] and nums [0, 2]. Header A goes in at 0+0 = 0 and header B at 2+1 = 3, giving [hA, A1,
     * A2, hB, B1], then [hot, hA, A1, A2, hB, B1].
     */
    public void setCitysBeanList(List<CityDTO> cityList) {
        List<String> firsts = new ArrayList<>();

        List<Integer> nums = new ArrayList<>();
        int i = 0;
        for (CityDTO cityDTO : cityList) {
            if (!firsts.contains(cityDTO.getFirst())) {
                firsts.add(cityDTO.getFirst());
                nums.add(i);
            }
            i++;
        }

        // 每插入一个字母标题，后面的位置都后移一位
        for (int j = 0; j < nums.size(); j++) {
            CityDTO header = new CityDTO();
            header.setFirst(firsts.get(j));
            // Each earlier insert pushes later positions down by one, so the j-th header's stored
            // index is offset by j.
            cityList.add(nums.get(j) + j, header);

        }
        CityDTO top = new CityDTO();
        top.setHot(true);
        cityList.add(0, top);

        this.countryList = cityList;
        newCountryList.addAll(cityList);
        // leftAdapter already exists here because the constructor creates it in initViews.
        leftAdapter.notifyDataSetChanged();
    }

    public class LeftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Type 0 comes from getItemViewType for the hot row and gets the hot-cities layout;
            // every other row uses the entry layout.
            if (viewType == 0) {
                return new TopViewHolder(LayoutInflater.from(context).inflate(R.layout.bind_phone_city_top_item, parent, false));
            } else {
                View view = LayoutInflater.from(context).inflate(R.layout.bind_phone_country_item, parent, false);
                return new LeftViewHolder(view);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position1) {
            // The position indexes the filtered list, not countryList.
            final CityDTO bean = newCountryList.get(position1);
            if (bean.isHot()) {
                TopViewHolder viewHolder = (TopViewHolder) holder;
                viewHolder.now_ll.setVisibility(View.GONE);
                // Holders are reused, so the old chips are removed before new ones are added;
                // otherwise chips would pile up on each rebind.
                viewHolder.hot_gg.removeAllViews();
                for (String s : city) {
                    TextView textView = new TextView(context);
                    textView.setTextSize(14);
                    textView.setText(s);

                    ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
                            ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                    layoutParams.leftMargin = DensityUtils.dpForPx(context, 5);
                    layoutParams.rightMargin = DensityUtils.dpForPx(context, 5);
                    layoutParams.topMargin = DensityUtils.dpForPx(context, 5);
                    layoutParams.bottomMargin = DensityUtils.dpForPx(context, 5);
                    textView.setLayoutParams(layoutParams);
                    viewHolder.hot_gg.addView(textView);
                    textView.setBackgroundResource(R.drawable.solid_f6f6f6_5);
                    textView.setGravity(Gravity.CENTER);
                    textView.setPadding(DensityUtils.dpForPx(context, 15), DensityUtils.dpForPx(context, 4),
                            DensityUtils.dpForPx(context, 15), DensityUtils.dpForPx(context, 4));

                    // Each chip reports its own string; nothing happens if no ClickItem has been
                    // set.
                    textView.setOnClickListener((View v) -> {
                        if (mClickItem != null) {
                            mClickItem.onClickTop(s);
                        }
                    });
                }

                // now_ll is hidden just above, yet now_city still gets a listener that reports its
                // current text.
                viewHolder.now_city.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mClickItem != null) {
                            mClickItem.onClickTop(viewHolder.now_city.getText().toString());
                        }
                    }
                });

            } else {
                LeftViewHolder holder1 = (LeftViewHolder) holder;
                // An empty name marks a header inserted by setCitysBeanList, shown as its
                // upper-cased first letter with the name, code and divider hidden.
                if(TextUtils.isEmpty(bean.getName())) {
                    holder1.title_tv.setVisibility(View.VISIBLE);
                    holder1.country_title.setVisibility(View.GONE);
                    holder1.country_code.setVisibility(View.GONE);
                    holder1.dv.setVisibility(View.GONE);
                    holder1.title_tv.setText(bean.getFirst().toUpperCase());
                }else {
                    holder1.title_tv.setVisibility(View.GONE);
                    holder1.dv.setVisibility(View.VISIBLE);
                    holder1.country_title.setVisibility(View.VISIBLE);
                    holder1.country_code.setVisibility(View.VISIBLE);
                    holder1.country_title.setText(bean.getName());
                }
                // Header rows get this listener too, so a header tap reports the header bean
                // through onClickItem.
                holder1.item_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mClickItem != null) {
                            mClickItem.onClickItem(bean);
                        }
                    }
                });

                // Colours are set on every bind, so they do not depend on the holder's earlier
                // state.
                holder1.country_title.setTextColor(ContextCompat.getColor(context, R.color.color_000d07));
                holder1.country_code.setTextColor(ContextCompat.getColor(context, R.color.color_000d07));
                holder1.title_tv.setTextColor(ContextCompat.getColor(context, R.color.color_000d07));

            }

        }

        @Override
        public int getItemCount() {
            return newCountryList != null ? newCountryList.size() : 0;
        }

        @Override
        public int getItemViewType(int position) {
            // Only the row that setCitysBeanList marks as hot is bound as type 0.
            if (newCountryList.get(position).isHot()) {
                return 0;
            } else {
                return 1;
            }
        }
    }

    /**
     * Holds one row of the left list, used both for entries and for letter headers.
     */
    public class LeftViewHolder extends RecyclerView.ViewHolder {
        /**
         * 主列表
         */
        private LinearLayout item_ll,rtll;
        private TextView country_title, country_code, title_tv;
        /**
         * 分隔线
         */
        private View dv;

        LeftViewHolder(View view) {
            super(view);
            dv = view.findViewById(R.id.dv);
            item_ll = view.findViewById(R.id.item_ll);
            //地区名称
            country_title = view.findViewById(R.id.country_title);
            // 根据 引导字母 显示
            title_tv = view.findViewById(R.id.title_tv);
            //国家代码
            country_code = view.findViewById(R.id.country_code);
        }
    }

    /**
     * Holds the hot-cities row: hot_gg receives a chip for each string in city.
     */
    public class TopViewHolder extends RecyclerView.ViewHolder {
        /**
         * 热门城市控件
         */
        private GoodsViewGroup hot_gg;
        private LinearLayout now_ll;
        /**
         * 热门城市标识TextView
         */
        private TextView hot_tv, now_city;
        private View dv;

        TopViewHolder(View view) {
            super(view);
            dv = view.findViewById(R.id.dv);
            hot_gg = view.findViewById(R.id.hot_gg);
            now_ll = view.findViewById(R.id.now_ll);
            hot_tv = view.findViewById(R.id.hot_tv);
            now_city = view.findViewById(R.id.now_city);
        }
    }

    /**
     * The item view is the bare TextView built in RightAdapter, so the holder casts it straight
     * away.
     */
    public class RightViewHolder extends RecyclerView.ViewHolder {
        private TextView tv;

        RightViewHolder(View view) {
            super(view);
            tv = (TextView) view;
            tv.setGravity(Gravity.CENTER);
            // Horizontal padding goes through DensityUtils, while the vertical 5 is passed as raw
            // pixels.
            tv.setPadding(DensityUtils.dpForPx(context, 10), 5,
                    DensityUtils.dpForPx(context, 10), 5);
        }
    }

    public class RightAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView textView = new TextView(context);
            textView.setTypeface(Typeface.DEFAULT);

            return new RightViewHolder(textView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            RightViewHolder holder1 = (RightViewHolder) holder;
            holder1.tv.setText(world.get(position));
            holder1.tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A letter scans the filtered list from normalNumber and places the first
                    // entry with that first letter at the top. Under a filter with no such entry,
                    // the list does not move. "#" scrolls smoothly back to position 0, the hot
                    // row.
                    if (!"#".equalsIgnoreCase(world.get(position))) {
                        for (int i = normalNumber; i < newCountryList.size(); i++) {
                            CityDTO cityDTO = newCountryList.get(i);
                            Log.e("postion", "===" + world.get(position) + "    " + cityDTO.getFirst());
                            if (world.get(position).equalsIgnoreCase(cityDTO.getFirst())) {
                                manager.scrollToPositionWithOffset(i, 0);
                                break;
                            }
                        }
                    } else {
                        recycle_view.smoothScrollToPosition(0);
                    }
                }
            });
            holder1.tv.setTextColor(ContextCompat.getColor(context, R.color.color_000d07));
        }

        @Override
        public int getItemCount() {
            return world.size();
        }
    }

    /**
     * onClickItem receives list rows, headers included; onClickTop receives a hot-city chip or the
     * now_city text.
     */
    public interface ClickItem {
        void onClickItem(CityDTO item);

        void onClickTop(String cityName);
    }

    /**
     * Hides the keyboard and slides the panel out to the right by one screen width over 500 ms.
     * The end listener leaves it VISIBLE, only moved off screen.
     */
    public void out() {
        isShown = false;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(back_tv.getWindowToken(), 0);
        if (leftAdapter != null) {
            leftAdapter.notifyDataSetChanged();
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(ll_root_view, "translationX",
                0, DensityUtils.getScreenWidth(context));
        animator.setDuration(500);
        // 启动动画执行
        animator.start();
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ll_root_view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Rebuilds the full list before clearing the search text. Clearing the text also fires
     * afterTextChanged, which rebuilds the full list once more and resets firstStr. The panel then
     * slides in from one screen width to 0.
     */
    public void come() {
        isShown = true;
        newCountryList.clear();
        newCountryList.addAll(countryList);
        edit_country.setText("");
        if (leftAdapter != null) {
            leftAdapter.notifyDataSetChanged();
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(ll_root_view, "translationX",
                DensityUtils.getScreenWidth(context), 0);
        animator.setDuration(500);
        // 启动动画执行
        animator.start();
    }

    /**
     * OTHER_LETTER covers CJK ideographs but also letters of other scripts without case, such as
     * kana. Only the first character is tested.
     */
    private boolean isChinese(String str) {
        // 判断是不是中文
        return Character.getType(str.charAt(0)) == Character.OTHER_LETTER;
    }

    /**
     * Accepts any Unicode letter, not just A–Z. Because the caller tries isChinese first, this
     * branch only sees cased letters such as Latin, Greek or Cyrillic.
     */
    private static boolean isEnglish(String str) {
        // 判断是不是英文
        return Character.isLetter(str.charAt(0));
    }

    /**
     * Tests only the first character, so an empty str makes charAt throw.
     */
    private boolean isNumber(String str) {
        // 判断是不是数字
        return Character.isDigit(str.charAt(0));
    }
}
