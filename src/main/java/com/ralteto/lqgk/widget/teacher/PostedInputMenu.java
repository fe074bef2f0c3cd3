/*
 * Bottom menu with four choices (voice, text, picture and question) that swap panels into one
 * FrameLayout container. Each click first calls hideView, which empties the container and greys
 * the labels; the chosen branch then adds its panel and highlights its label. The input_text label
 * also holds the text panel's state: "文字" means closed and "收起" means open, and the other branches
 * reset it to "文字". Each choice tells the optional PostedMenuCallback clickKeyboard(false), and
 * onBackPressed closes an open panel before letting the back press through.
 */
package com.ralteto.lqgk.widget.teacher;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralteto.lqgk.R;
import com.ralteto.lqgk.app.AppUtils;
import com.ralteto.lqgk.widget.CommentEditText;
import com.ralteto.lqgk.widget.posted.PostedVoiceRecorderView;

import java.util.ArrayList;
import java.util.List;

public class PostedInputMenu extends LinearLayout implements View.OnClickListener {
    static final String EXTENSION = ".amr";
    private PostedMenuCallback callback;
    private LinearLayout mchoose_voice;
    private LinearLayout mchoose_text;
    private LinearLayout mchoose_pic;
    private LinearLayout mchoose_anser;
    private ImageView mvoice_image;
    private ImageView mvoice_text;
    private TextView mvoice_textview;
    private TextView minput_text;
    private TextView mpic_anser;
    private ImageView msend_pic;
    private ImageView manser_image;
    private TextView manser_text;
    /**
     * 扩展布局的容器。
     */
    private FrameLayout container;
    private CommentEditText inputtext;
    private PostedVoiceRecorderView recorderView;
    /**
     * 悬赏问答提问
     */
    private AskQuestionLayout askQuestionLayout;

    /**
     * Selected picture paths handed to AppUtils.chooseMorePic. setChoosepathList refills this same
     * instance instead of replacing it.
     */
    private ArrayList<String> pathlist = new ArrayList<>();

    /**
     * Set to 1 by the voice choice and to 2 when the question panel reports a question.
     */
    private int type = 1 ;

    private String text = "";

    private boolean isReward;
    private boolean isVoice;

    public PostedInputMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public PostedInputMenu(Context context)
    {
        this(context, null);
    }

    public PostedInputMenu(Context context, AttributeSet attrs, int defStyle)
    {
        this(context, attrs);
    }

    private void init(AttributeSet attrs) {
        View.inflate(getContext(), R.layout.widget_posted_input_menu, this);

        mchoose_voice = findView(R.id.choose_voice);
        mchoose_text = findView(R.id.choose_text);
        mchoose_pic = findView(R.id.choose_pic);
        mchoose_anser = findView(R.id.choose_anser);
        container = findView(R.id.extend_menu_container);
        mvoice_image = findView(R.id.voice_image);
        mvoice_text = findView(R.id.send_text);
        msend_pic =findView(R.id.pic_image);
        manser_image =findView(R.id.voice_anser);
        mvoice_textview = findView(R.id.voice_text);
        minput_text = findView(R.id.input_text);
        mpic_anser = findView(R.id.pic_anser);
        manser_text =  findView(R.id.anser_text);

        // The text input, question and recorder panels are built once here and re-added on demand,
        // so each keeps its own state between openings.
        inputtext = new CommentEditText(getContext());
        inputtext.setSendEditType(2);
        inputtext.setHintEdit("说点什么吧...");

        // The cast requires this menu's context to be an Activity; any other context throws
        // ClassCastException while the menu is inflated.
        askQuestionLayout = new AskQuestionLayout((Activity) getContext());
        askQuestionLayout.setOnAskQuestionListen(new AskQuestionLayout.OnAskListen() {
            @Override
            public void askquestion(String title, String typename) {
                // recorderView is assigned only further down in init, but this callback runs
                // later, after init has finished, so it is non-null by then.
                hideView();
                addContainerView(recorderView);
                type = 2;
            }
        });
        inputtext.setsendOnclick(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        recorderView = new PostedVoiceRecorderView(getContext());
        recorderView.setVoiceRocordrListen(new PostedVoiceRecorderView.VoiceRecorderCallback() {
            @Override
            public void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength) {
            }
        });
        mchoose_voice.setOnClickListener(this);
        mchoose_text.setOnClickListener(this);
        mchoose_pic.setOnClickListener(this);
        mchoose_anser.setOnClickListener(this);
    }

    /**
     * 寻找指定的View。
     *
     * @param id
     * @param <T>
     * @return
     */
    private <T extends View> T findView(int id) {
        // Unchecked cast: the type the caller assigns the result to must match the real view, or
        // the assignment throws ClassCastException.
        return (T) findViewById(id);
    }

    @Override
    public void onClick(View v) {
        hideView();
        switch (v.getId()) {
            case R.id.choose_voice:
                type = 1;
                minput_text.setText("文字");
                if (callback != null)
                {
                    callback.clickKeyboard(false);
                }
                isVoice = true;
                mvoice_textview.setTextColor(getResources().getColor(R.color.main_color));
                addContainerView(recorderView);
                break;

            case R.id.choose_anser:
                minput_text.setText("文字");
                if (callback != null)
                {
                    callback.clickKeyboard(false);
                }
                isReward = true;
                addContainerView(askQuestionLayout);
                break;

            case R.id.choose_text:
                if (callback != null)
                {
                    callback.clickKeyboard(false);
                }
                // The label text decides the toggle. "文字" opens the text panel and switches the
                // label to "收起"; a second click sees "收起", so hideView runs and the label is reset
                // to "文字".
                text = minput_text.getText().toString();
                if ("文字".equals(text))
                {
                    minput_text.setText("收起");
                    minput_text.setTextColor(getResources().getColor(R.color.main_color));
                    addContainerView(inputtext);
                } else {
                    hideView();
                    minput_text.setText("文字");
                }
                break;
            case R.id.choose_pic:
                minput_text.setText("文字");
                if (callback != null) {
                    callback.clickKeyboard(false);
                }
                mpic_anser.setTextColor(getResources().getColor(R.color.main_color));
                // The picture choice opens no panel; it highlights its label and leaves selection
                // to AppUtils.chooseMorePic with pathlist.
                AppUtils.chooseMorePic(getContext(),1,123,pathlist);
                break;
        }
    }

    public void hideView() {

        isVoice = false;
        isReward = false;
        container.removeAllViews();

        mvoice_textview.setTextColor(getResources().getColor(R.color.grey));
        minput_text.setTextColor(getResources().getColor(R.color.grey));
        mpic_anser.setTextColor(getResources().getColor(R.color.grey));
        manser_text.setTextColor(getResources().getColor(R.color.grey));
    }

    /**
     * Clearing first keeps at most one panel in the container. It also detaches a panel re-added
     * while still attached here, since addView throws if the view already has a parent.
     */
    private void addContainerView(View view) {
        container.removeAllViews();
        container.addView(view);
    }

    /**
     * 返回键事件处理
     *
     * @return
     */
    public boolean onBackPressed() {
        // Returns false after closing an open panel and true when the container was already empty,
        // so a caller can tell the two cases apart.
        if (container.getChildCount() != 0) {
            hideView();
            minput_text.setText("文字");
            return false;
        }
        return true;
    }

    /**
     * PostedMenu回调
     */
    public void setPostedMenuCallback(PostedMenuCallback callback) {
        this.callback = callback;
    }

    public void clear() {
        hideView();
    }

    public interface PostedMenuCallback {
        void clickKeyboard(boolean enable);
        void onChangeMoney(String money);
    }

    /**
     * Copies into the existing list rather than replacing it, so the reference held in pathlist
     * stays the same; a null imgList throws NullPointerException from addAll.
     */
    public void setChoosepathList(List<String> imgList) {
        pathlist.clear();
        pathlist.addAll(imgList);
    }
}
