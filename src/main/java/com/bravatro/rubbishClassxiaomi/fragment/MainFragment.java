/*
 * The home screen fragment, which drives push-to-talk voice search through the SpeakUtils
 * singleton. It registers itself as that singleton's listener in initView and removes itself in
 * onDestroy. Pressing the mic resumes recognition, starts the LineView animation and posts a
 * 15-second timeout. Releasing the mic, or the timeout, ends recognition; isZiDong makes sure that
 * ending happens once per press. A final result is shown as text and, 700 ms later, opened in
 * SearchActivity under Config.Search_Word. isCanSpeak blocks a new press until onAsrExit, and the
 * other controls open the search, detail and city screens.
 */
package com.bravatro.rubbishClassxiaomi.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravatro.rubbishClassxiaomi.R;
import com.bravatro.rubbishClassxiaomi.activity.CityActivity;
import com.bravatro.rubbishClassxiaomi.activity.RubbishDetailActivity;
import com.bravatro.rubbishClassxiaomi.activity.SearchActivity;
import com.bravatro.rubbishClassxiaomi.config.Config;
import com.bravatro.rubbishClassxiaomi.utils.IRecogListener;
import com.bravatro.rubbishClassxiaomi.utils.RecogResult;
import com.bravatro.rubbishClassxiaomi.utils.SPUtils;
import com.bravatro.rubbishClassxiaomi.utils.SpeakUtils;
import com.bravatro.rubbishClassxiaomi.utils.StatusBarUtil;
import com.bravatro.rubbishClassxiaomi.utils.ToastUtils;
import com.bravatro.rubbishClassxiaomi.weight.LineView;

import java.util.ArrayList;

public class MainFragment extends Fragment implements View.OnClickListener, IRecogListener {
    private static final int VOICE_RECOGNITION_REQUEST_CODE = 1234;
    private Context context;
    private RecyclerView recycler_view;
    private ImageView speak_tv;
    private ImageView ad_iv;
    private TextView city_tv;
    private LineView line_view;
    private TextView top_tv;
    private RelativeLayout rubbish_rl;
    private LinearLayout search_ll;
    private View rootView;
    private View top_view;
    /**
     * True once recognition for the current press has been ended, by release or by timeout. It is
     * checked so end() and line_view.stop() run only once per press.
     */
    private boolean isZiDong = false;
    /**
     * False from a press until onAsrExit. A press during that window only shows a toast and does
     * not restart recognition.
     */
    private boolean isCanSpeak;
    private Handler handler;
    /**
     * Timeout posted 15 s after a press. It does nothing if the release has already ended
     * recognition.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (isZiDong) return;
            SpeakUtils.getInstance().end();
            line_view.stop();
            isZiDong = true;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.main_fragment, null);
        context = getContext();

        initView();
        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        // The city is re-read on every resume, so a choice made in CityActivity shows on return.
        // The fixed default is used when no city is saved.
        String city = SPUtils.getString(context, Config.City, "武汉市");
        city_tv.setText(city);
        // Re-enables the detail entry, which onClick disables when tapped, so it opens at most
        // once per visit.
        rubbish_rl.setClickable(true);
        top_tv.setText("");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Undoes the setListener call made in initView.
        SpeakUtils.getInstance().unListener();
    }

    private void initView() {
        // Registering before any press lets callbacks from the first press reach this fragment.
        SpeakUtils.getInstance().setListener(this);
        recycler_view = rootView.findViewById(R.id.recycler_view);
        speak_tv = rootView.findViewById(R.id.speak_tv);
        ad_iv = rootView.findViewById(R.id.ad_iv);
        line_view = rootView.findViewById(R.id.line_view);
        top_tv = rootView.findViewById(R.id.top_tv);
        city_tv = rootView.findViewById(R.id.city_tv);
        top_view = rootView.findViewById(R.id.top_view);
        rubbish_rl = rootView.findViewById(R.id.rubbish_rl);
        search_ll = rootView.findViewById(R.id.search_ll);
        recycler_view.setLayoutManager(new LinearLayoutManager(context));
        handler = new Handler();
        isCanSpeak = true;
        speak_tv.setOnTouchListener(new View.OnTouchListener() {
            private long time;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // A press while recognition is still busy is consumed with a toast and
                        // changes no state.
                        if (!isCanSpeak) {
                            ToastUtils.showToast(context, "语音识别中，请稍后再试!");
                            return true;
                        }
                        isCanSpeak = false;
                        isZiDong = false;
                        time = System.currentTimeMillis();
                        top_tv.setText("正在聆听...");
                        //开始
                        SpeakUtils.getInstance().resume();
                        line_view.start();
                        // 1000 * 15 ms gives a 15-second cap on one listening session.
                        handler.postDelayed(runnable, 1000 * 15);
                        Log.e("ACTION_DOWN", "==========");
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        // Ends recognition only if the timeout has not already done so. The
                        // pending timeout is removed so it cannot fire later.
                        if (!isZiDong) {
                            isZiDong = true;
                            SpeakUtils.getInstance().end();
                            handler.removeCallbacks(runnable);
                            line_view.stop();
                        }
                        Log.e("ACTION_UP", "==========");
                        break;
                }
                // Returning true for every event keeps this view receiving the UP or CANCEL that
                // follows its DOWN.
                return true;
            }
        });
        rubbish_rl.setOnClickListener(this);
        search_ll.setOnClickListener(this);
        city_tv.setOnClickListener(this);
        ad_iv.setOnClickListener(this);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) top_view.getLayoutParams();
        layoutParams.height = StatusBarUtil.getStatusBarHeight(context);
        top_view.setLayoutParams(layoutParams);
    }

    /**
     * 开启语音识别页面
     */
    private void startVoiceRecognitionActivity() {
        // Starts the platform speech recognizer; its result arrives in onActivityResult under
        // VOICE_RECOGNITION_REQUEST_CODE.
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speech recognition demo");
        startActivityForResult(intent, VOICE_RECOGNITION_REQUEST_CODE);
    }


    /**
     * 处理语音识别结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 判断是否是录音意图返回的结果
        if (requestCode == VOICE_RECOGNITION_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // Runs only for this request code with RESULT_OK. The candidate list is logged and
            // shown as a toast.
            ArrayList<String> voiceResults = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            Log.e("onActivityResult", "====" + voiceResults.toString());
            Toast.makeText(context, voiceResults.toString(), Toast.LENGTH_LONG).show();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_ll:
                Intent intent = new Intent(context, SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.rubbish_rl:
                startActivity(new Intent(context, RubbishDetailActivity.class));
                // Disabled until the next onResume, so repeated taps before the detail screen
                // opens start it only once.
                rubbish_rl.setClickable(false);
                break;
            case R.id.city_tv:
                startActivity(new Intent(context, CityActivity.class));
                break;
            case R.id.ad_iv:
                ToastUtils.showToast(context, "点击了广告 ");
                break;
        }
    }

    @Override
    public void onAsrReady() {

    }

    @Override
    public void onAsrBegin() {
        Log.e("onAsrBegin", ":");
    }

    @Override
    public void onAsrEnd() {
        Log.e("onAsrEnd", ":");
    }

    @Override
    public void onAsrPartialResult(String[] results, RecogResult recogResult) {
        Log.e("onAsrPartialResult", ":" + recogResult.getOrigalResult());
    }

    @Override
    public void onAsrFinalResult(String[] results, RecogResult recogResult) {
        try {
            // Only the first candidate is used. An empty array throws here and is caught below,
            // which leaves the screen unchanged.
            String text = results[0];
            top_tv.setText(text);
            line_view.stop();
            Log.e("onAsrFinalResult", ":" + results[0]);
            // The 700 ms delay keeps the transcript on screen before search opens. An empty
            // transcript opens nothing.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(text)) {
                        Intent intent1 = new Intent(context, SearchActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString(Config.Search_Word, text);
                        intent1.putExtras(bundle);
                        context.startActivity(intent1);
                    }
                }
            }, 700);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onAsrFinish(RecogResult recogResult) {
        line_view.stop();
    }

    @Override
    public void onAsrFinishError(int errorCode, int subErrorCode, String descMessage, RecogResult recogResult) {
        line_view.stop();
        // Only the prompt text changes here; the mic becomes usable again only in onAsrExit.
        top_tv.setText("对不起我没有听清...");
    }

    @Override
    public void onAsrLongFinish() {

    }

    @Override
    public void onAsrVolume(int volumePercent, int volume) {
    }

    @Override
    public void onAsrAudio(byte[] data, int offset, int length) {

    }

    @Override
    public void onAsrExit() {
        Log.e("onAsrExit", ":");
        line_view.stop();
        // This is the only place that re-enables the mic after a press.
        isCanSpeak = true;
    }

    @Override
    public void onOfflineLoaded() {

    }

    @Override
    public void onOfflineUnLoaded() {

    }


    @Override
    public void onAsrOnlineNluResult(String s) {

    }


}
