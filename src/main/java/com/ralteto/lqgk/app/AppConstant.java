package com.ralteto.lqgk.app;

import com.ralteto.lqgk.bean.PlayerEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * App-wide keys, event names and switches.
 */
public class AppConstant {
    /**
     * 0 开发版 (KF), 1 测试版 (CS), any other value 正式版 (ZS); LoginActivity toggles 0 and 1.
     */
    public static int MODE = 1;

    /*js 桥名*/
    public static final String JSNAME = "jxmt";

    /*Intent / Bundle 键*/
    public static final String URL = "url";
    public static final String URL_KEY = "url_key";
    public static final String Type = "type";

    /*SharedPreferences 文件名*/
    public static final String SP_FILENAME = "sp_filename";
    public static final String SP_IMAGE = "sp_image";

    /*RxManager 事件名*/
    public static final String Main_Tab = "Main_Tab";
    public static final String Main_KEYBORD = "Main_KEYBORD";
    public static final String Main_back = "Main_back";
    public static final String Main_Chooseimage = "Main_Chooseimage";
    public static final String show_replybox = "show_replybox";
    public static final String dis_replybox = "dis_replybox";
    public static final String postWeacht = "postWeacht";

    /*MainActivity handler 消息*/
    public static final int HomePress = 1001;
    public static final int Hide_input = 1002;
    public static final int Show_input = 1003;

    /*录音*/
    public static boolean IsRecord = false;
    public static List<PlayerEntity> urlsList = new ArrayList<>();
}
