/*
 * Supplies data for an emotion keyboard: a static list of emoji strings built once when the class
 * loads, and lookups by emotion type for an image map and for single entries in it. Both lookups
 * switch on EMOTION_CLASSIC_TYPE, the only type with a case of its own. Any other type gets -1
 * from getImgByName or the shared empty map from getEmojiMap. All state is static and mutable, so
 * every caller sees and changes the same collections.
 */
package com.ralteto.lqgk.widget.emotionkeyboardview;

import android.support.v4.util.ArrayMap;

import com.ralteto.lqgk.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：切换表情的工具类   主要加载表情
 */
public class EmotionUtils {
    /**
     * The only type value the lookups recognise; both switch statements compare against it.
     */
    public final static int EMOTION_CLASSIC_TYPE = 0x0001; //默认的

    /**
     * Filled in declaration order by the static block, so list positions match the order of the
     * adds there.
     */
    public static List<String> emo = new ArrayList<>();

    // 代表空数据
    public static ArrayMap<String, Integer> EMPTY_MAP=new ArrayMap<>();

    /**
     * Nothing in this class adds entries. Until other code fills it, getImgByName returns -1 even
     * for the classic type.
     */
    public static ArrayMap<String, Integer> EMOTION_CLASSIC_MAP=new ArrayMap<>();

    static {
        // Adds 65 code points from the Unicode emoticons range, U+1F601 to U+1F64F, with some
        // values skipped. Each becomes a two-char surrogate-pair string.
        emo.add(getEmojiStringByUnicode(0x1f601));
        emo.add(getEmojiStringByUnicode(0x1f602));
        emo.add(getEmojiStringByUnicode(0x1f603));
        emo.add(getEmojiStringByUnicode(0x1f604));
        emo.add(getEmojiStringByUnicode(0x1f605));
        emo.add(getEmojiStringByUnicode(0x1f606));
        emo.add(getEmojiStringByUnicode(0x1f607));
        emo.add(getEmojiStringByUnicode(0x1f608));
        emo.add(getEmojiStringByUnicode(0x1f609));
        emo.add(getEmojiStringByUnicode(0x1f60a));
        emo.add(getEmojiStringByUnicode(0x1f60b));
        emo.add(getEmojiStringByUnicode(0x1f60c));
        emo.add(getEmojiStringByUnicode(0x1f60d));
        emo.add(getEmojiStringByUnicode(0x1f60e));
        emo.add(getEmojiStringByUnicode(0x1f60f));
        emo.add(getEmojiStringByUnicode(0x1f612));
        emo.add(getEmojiStringByUnicode(0x1f613));
        emo.add(getEmojiStringByUnicode(0x1f614));
        emo.add(getEmojiStringByUnicode(0x1f615));
        emo.add(getEmojiStringByUnicode(0x1f616));
        emo.add(getEmojiStringByUnicode(0x1f617));
        emo.add(getEmojiStringByUnicode(0x1f618));
        emo.add(getEmojiStringByUnicode(0x1f61a));
        emo.add(getEmojiStringByUnicode(0x1f61b));
        emo.add(getEmojiStringByUnicode(0x1f61c));
        emo.add(getEmojiStringByUnicode(0x1f61d));
        emo.add(getEmojiStringByUnicode(0x1f61e));
        emo.add(getEmojiStringByUnicode(0x1f620));
        emo.add(getEmojiStringByUnicode(0x1f621));
        emo.add(getEmojiStringByUnicode(0x1f622));
        emo.add(getEmojiStringByUnicode(0x1f623));
        emo.add(getEmojiStringByUnicode(0x1f624));
        emo.add(getEmojiStringByUnicode(0x1f625));
        emo.add(getEmojiStringByUnicode(0x1f628));
        emo.add(getEmojiStringByUnicode(0x1f629));
        emo.add(getEmojiStringByUnicode(0x1f62a));
        emo.add(getEmojiStringByUnicode(0x1f62b));
        emo.add(getEmojiStringByUnicode(0x1f630));
        emo.add(getEmojiStringByUnicode(0x1f631));
        emo.add(getEmojiStringByUnicode(0x1f632));
        emo.add(getEmojiStringByUnicode(0x1f633));
        emo.add(getEmojiStringByUnicode(0x1f634));
        emo.add(getEmojiStringByUnicode(0x1f635));
        emo.add(getEmojiStringByUnicode(0x1f636));
        emo.add(getEmojiStringByUnicode(0x1f637));
        emo.add(getEmojiStringByUnicode(0x1f638));
        emo.add(getEmojiStringByUnicode(0x1f639));
        emo.add(getEmojiStringByUnicode(0x1f63a));
        emo.add(getEmojiStringByUnicode(0x1f63b));
        emo.add(getEmojiStringByUnicode(0x1f63c));
        emo.add(getEmojiStringByUnicode(0x1f63d));
        emo.add(getEmojiStringByUnicode(0x1f63e));
        emo.add(getEmojiStringByUnicode(0x1f63f));
        emo.add(getEmojiStringByUnicode(0x1f640));
        emo.add(getEmojiStringByUnicode(0x1f645));
        emo.add(getEmojiStringByUnicode(0x1f646));
        emo.add(getEmojiStringByUnicode(0x1f647));
        emo.add(getEmojiStringByUnicode(0x1f648));
        emo.add(getEmojiStringByUnicode(0x1f649));
        emo.add(getEmojiStringByUnicode(0x1f64a));
        emo.add(getEmojiStringByUnicode(0x1f64b));
        emo.add(getEmojiStringByUnicode(0x1f64c));
        emo.add(getEmojiStringByUnicode(0x1f64d));
        emo.add(getEmojiStringByUnicode(0x1f64e));
        emo.add(getEmojiStringByUnicode(0x1f64f));
    }

    /**
     * Character.toChars returns two chars for a code point above 0xFFFF. For example, 0x1f601
     * gives a string of length 2, not 1, which matters to code that counts or slices text. An
     * invalid code point makes toChars throw IllegalArgumentException.
     */
    public static String getEmojiStringByUnicode(int unicode) {
        return new String(Character.toChars(unicode));
    }

    /**
     * 根据表情类型与路径去获得对应的表情
     * @param EmotionType
     * @param imgName
     * @return
     */
    public static int getImgByName(int EmotionType, String imgName) {
        // Stays null for an unknown type or a missing name, and both cases become -1 below.
        Integer integer=null;
        switch (EmotionType) {
            case EMOTION_CLASSIC_TYPE:
                integer = EMOTION_CLASSIC_MAP.get(imgName);
                break;
                // Only logs; integer stays null, so the method still returns -1 and does not
                // throw.
                default:
                    LogUtils.e("the emojiMap is null!! Handle Yourself ");
        }
        // Unboxes only when non-null, so a missing entry returns the -1 sentinel instead of
        // throwing NullPointerException.
        return integer == null ? -1 : integer;
    }

    /**
     * 根据表情类型返回对应的表情key value
     * @param EmotionType 表情类型
     * @return 对应表情类型的hashmap键值对  如果没有，则返回空
     */
    public static ArrayMap<String,Integer> getEmojiMap(int EmotionType){
        // Returns the shared static map itself, not a copy, so changes made by a caller are seen
        // by every later lookup.
        ArrayMap<String,Integer> EmojiMap;


        switch (EmotionType){
            case EMOTION_CLASSIC_TYPE:
                EmojiMap=EMOTION_CLASSIC_MAP;
                break;
            // Every unknown type gets the same EMPTY_MAP instance, so anything added to it shows
            // up for all other unknown types.
            default:
                EmojiMap=EMPTY_MAP;
        }

        return  EmojiMap;
    }

}
