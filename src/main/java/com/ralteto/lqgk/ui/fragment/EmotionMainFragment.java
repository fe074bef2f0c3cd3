/*
 * Builds the reply box in code rather than from a layout. A row holds the text field, a button
 * labelled with the first emotion and a send button; below it sits an eight-column grid of every
 * emotion, hidden at first. The emotion button toggles the grid, a grid tap inserts that emotion
 * at the cursor, and send hands the text to the listener, then clears the field and hides the
 * grid. The host reads the panel state through isopen and closes it through isInterceptBackPress
 * or setDetaluse, for example on a back press.
 */
package com.ralteto.lqgk.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralteto.lqgk.R;
import com.ralteto.lqgk.widget.emotionkeyboardview.EmotionUtils;

/**
 * 回复框：输入框、表情面板和发送按钮。
 */
public class EmotionMainFragment extends Fragment {
    /**
     * Created in onCreateView, so getInputText returns null before the view exists.
     */
    private EditText inputText;
    private GridView emotionPanel;
    /**
     * May stay null, in which case send only clears the box.
     */
    private OnSendListen onSendListen;

    public interface OnSendListen {
        void onSend(String value);
    }

    /**
     * Builds any fragment class through its public no-argument constructor and attaches args. A
     * class without such a constructor, or an abstract class, ends in IllegalStateException.
     */
    public static Fragment newInstance(Class<? extends Fragment> clazz, Bundle args) {
        try {
            Fragment fragment = clazz.newInstance();
            fragment.setArguments(args);
            return fragment;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(getResources().getColor(R.color.white));
        LinearLayout bar = new LinearLayout(getActivity());
        inputText = new EditText(getActivity());
        // Width 0 with weight 1 lets the field take whatever space the two buttons leave.
        bar.addView(inputText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView emotionButton = new TextView(getActivity());
        // The label is the first emotion, so EmotionUtils.emo must not be empty.
        emotionButton.setText(EmotionUtils.emo.get(0));
        emotionButton.setPadding(20, 0, 20, 0);
        bar.addView(emotionButton);
        Button sendButton = new Button(getActivity());
        sendButton.setText("发送");
        bar.addView(sendButton);
        root.addView(bar);
        emotionPanel = new GridView(getActivity());
        emotionPanel.setNumColumns(8);
        // Each grid cell shows one emotion string in the stock single-text row.
        emotionPanel.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, EmotionUtils.emo));
        emotionPanel.setVisibility(View.GONE);
        root.addView(emotionPanel);

        emotionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is read through isopen: a visible panel becomes GONE, and any other
                // state becomes VISIBLE.
                emotionPanel.setVisibility(isopen() ? View.GONE : View.VISIBLE);
            }
        });
        emotionPanel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Inserts at the cursor rather than appending, so an emotion picked mid-text lands
                // where the user is typing. A selected range is not replaced; the emotion goes in
                // front of it.
                inputText.getText().insert(inputText.getSelectionStart(), EmotionUtils.emo.get(position));
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSendListen != null) {
                    // The text goes out as typed, even when empty. The box is cleared and the
                    // panel hidden whether or not a listener is set.
                    onSendListen.onSend(inputText.getText().toString());
                }
                inputText.setText("");
                emotionPanel.setVisibility(View.GONE);
            }
        });
        return root;
    }

    /**
     * The view above the box (the pages). The window resizes for the keyboard (adjustResize), so
     * nothing has to be locked to it.
     */
    public void bindToContentView(View contentView) {
    }

    public EditText getInputText() {
        return inputText;
    }

    /**
     * Whether the emotion panel is showing.
     */
    public boolean isopen() {
        // Returns false before the view is built, because the panel is still null then.
        return emotionPanel != null && emotionPanel.getVisibility() == View.VISIBLE;
    }

    /**
     * Closes the emotion panel; true when it was open.
     */
    public boolean isInterceptBackPress() {
        // Returns the state from before closing, so the host consumes back only when a panel was
        // actually open.
        boolean open = isopen();
        if (open) {
            emotionPanel.setVisibility(View.GONE);
        }
        return open;
    }

    /**
     * Back to the default state: text input, panel closed.
     */
    public void setDetaluse() {
        // The return value is dropped; only the closing matters here.
        isInterceptBackPress();
    }

    public void setOnSendListen(OnSendListen onSendListen) {
        this.onSendListen = onSendListen;
    }
}
