/*
 * Binds a list of live-session chat messages to RecyclerView rows. Each ChatEntity is classified
 * by its speaker flag and numeric message type into one of the row-type constants. That type
 * selects a layout in getLayoutId and a binding method in convert. Each binder fills in the
 * avatar, verified badge, content and a time label, and the time label is hidden when a message is
 * close in time to the one above it. Speaker avatars report taps through OnTutorImageClick, and
 * picture taps open a full-screen pager. Static helpers format and compare times, and static
 * fields hold voice playback state.
 */
package com.ralteto.lqgk.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jaydenxiao.common.commonutils.TimeUtil;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.ralteto.lqgk.R;
import com.ralteto.lqgk.bean.ChatEntity;
import com.ralteto.lqgk.db.UserTokenDb;
import com.ralteto.lqgk.utils.BigImagePagerActivity;
import com.ralteto.lqgk.utils.LogUtils;
import com.ralteto.lqgk.widget.ChatImageView;
import com.ralteto.lqgk.widget.recycleview.universaladapter.ViewHolderHelper;
import com.ralteto.lqgk.widget.recycleview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.ralteto.lqgk.widget.recycleview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.ralteto.lqgk.widget.voice.RowVoiceView;

import io.rong.imkit.widget.AsyncImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LayoutAdapter extends MultiItemRecycleViewAdapter<ChatEntity> {
    /**
     * Holds the reference passed to the constructor or to notifySetListDataChanged; the
     * time-grouping logic reads neighbouring items through getAll() from the base adapter rather
     * than from this field.
     */
    private List<ChatEntity> list  = new ArrayList<>();
    private Activity activity;
    private boolean isPlayAnim = false;//播放动画
    /**
     * Shared by every picture row: on each tap it is cleared and refilled with only the tapped URL
     * before going to the image pager, so the pager opens on that single picture at index 0.
     */
    List<String> imglist=new ArrayList<String>();
     int position=-1;
     /**
      * Set through seTutorImageClick; while it is null, taps on the avatars wired to it do
      * nothing.
      */
     OnTutorImageClick  onTutorImageClick;
    //导师消息类型
    private static final int TYPE_TUTOR_CHARACTER = 1;
    private static final int TYPE_TUTOR_PICTURE = 2;
    private static final int TYPE_TUTOR_VOICE = 3;
    private static final int TYPE_TUTOR_ANSWER = 4;
    //观众消息类型
    private static final int TYPE_AUDIENCE_CHARACTER = 5;
    private static final int TYPE_AUDIENCE_PICTURE = 6;
    private static final int TYPE_AUDIENCE_VOICE = 7;
    private static final int TYPE_AUDIENCE_QUIZ  = 8  ;
    private static final int TYPE_REDPACKET = 9;
    /**
     * Zero maps to no layout in getLayoutId, and getItemViewType falls back to
     * TYPE_AUDIENCE_CHARACTER instead of returning it.
     */
    private static final int TYPE_NULL = 0;

    /**
     * Static, so one player and one running animation are shared by all adapter instances and can
     * be stopped through the static stopPlayVoice without holding an adapter.
     */
    public static MediaPlayer mediaPlayer = null;
    public static AnimationDrawable voiceAnimation = null;

    /**
     * Per-thread holder for the yyyy-MM-dd formatter built lazily by getDateFormat, because
     * SimpleDateFormat keeps mutable parsing state and must not be shared between threads.
     */
    private static ThreadLocal<SimpleDateFormat> DateLocal = new ThreadLocal<SimpleDateFormat>();

    /**
     * The type support is handed to the base adapter before the fields below are set; it reads
     * only the static constants and the entity, so it does not need activity or list.
     */
    public LayoutAdapter(Context context, final List<ChatEntity> datas,Activity activity) {
        super(context, datas, new MultiItemTypeSupport<ChatEntity>() {

            @Override
            public int getLayoutId(int itemType) {
                // Returns 0 for TYPE_NULL and for any unlisted value; three audience types share
                // one layout and are told apart only by the binder that convert picks.
                int LayoutId = 0;
                switch (itemType) {
                    case TYPE_TUTOR_CHARACTER:
                        LayoutId = R.layout.tutor_character_item;
                        break;
                    case TYPE_TUTOR_PICTURE:
                        LayoutId = R.layout.tutor_picture_item;
                        break;
                    case TYPE_TUTOR_VOICE:
                        LayoutId = R.layout.tutor_character_or_voice_item;
                        break;
                    case TYPE_TUTOR_ANSWER:
                        LayoutId = R.layout.tutor_answer_item;
                        break;
                    case TYPE_AUDIENCE_CHARACTER:
                        LayoutId = R.layout.audience_character_or_voice_item;
                        break;
                    case TYPE_AUDIENCE_PICTURE:
                        LayoutId = R.layout.audience_picture_item;
                        break;
                    case TYPE_NULL:

                        break;
                    case TYPE_AUDIENCE_QUIZ:
                        LayoutId = R.layout.audience_character_or_voice_item;

                        break;
                    case TYPE_AUDIENCE_VOICE:
                        LayoutId = R.layout.audience_character_or_voice_item;
                        break;
                    case TYPE_REDPACKET:
                        LayoutId = R.layout.redpacket_item;
                        break;
                    default:
                        break;
                }
                return LayoutId;
            }

            @Override
            public int getItemViewType(int position, ChatEntity item) {
                // 无法识别的类型按观众文字消息显示
                int MessageType = TYPE_AUDIENCE_CHARACTER;
                // Two-step mapping: the speaker flag and messageType choose a string code, and the
                // if-chain below turns that code into a row type. Codes left as "" or "0" match
                // nothing, so the fallback value stays.
                String type = "0";
                // getContent() must be non-null for every item, because the speaker flag is read
                // from it before any check.
                int messageType = item.getMessageType();
                boolean IsSpeaker = item.getContent().isIsSpeaker();
                // Example: a speaker message of type 2 gets code "3" and becomes TYPE_TUTOR_VOICE,
                // while the same type from a non-speaker gets "" and shows as
                // TYPE_AUDIENCE_CHARACTER. For the speaker, type 5 becomes TYPE_TUTOR_ANSWER, and
                // types 3, 4 and unlisted values fall back.
                if(IsSpeaker){
                    switch (messageType) {
                        case 0:
                            type = "1";
                            break;
                        case 1:
                            type = "2";
                            break;
                        case 2:
                            type = "3";
                            break;
                        case 3:
                            type = "";
                            break;
                        case 4:
                            type = "";
                            break;
                        case 5:
                            type = "4";
                            break;
                        default:
                            break;
                    }

                }else {
                    // For other senders, type 4 becomes the reward row and type 5 the quiz row;
                    // types 2, 3 and unlisted values fall back to the audience text row.
                    switch (messageType) {
                        case 0:
                            type = "5";
                            break;
                        case 1:
                            type = "6";
                            break;
                        case 2:
                            type = "";
                            break;
                        case 3:
                            type = "";
                            break;
                        case 4:
                            type = "9";
                            break;
                        case 5:
                            type = "8";
                            break;
                        default:
                            break;
                    }
                }
                if ("1".equals(type)) {
                    MessageType = TYPE_TUTOR_CHARACTER;
                } else if ("2".equals(type)) {
                    MessageType = TYPE_TUTOR_PICTURE;
                } else if ("3".equals(type)) {
                    MessageType = TYPE_TUTOR_VOICE;
                } else if ("4".equals(type)) {
                    MessageType = TYPE_TUTOR_ANSWER;
                } else if ("5".equals(type)) {
                    MessageType = TYPE_AUDIENCE_CHARACTER;
                } else if ("6".equals(type)) {
                    MessageType = TYPE_AUDIENCE_PICTURE;
                } else if ("7".equals(type)) {
                    MessageType = TYPE_AUDIENCE_VOICE;
                }else if ("8".equals(type)) {
                    MessageType = TYPE_AUDIENCE_QUIZ;
                }
                 else if("9".equals(type)){
                    MessageType = TYPE_REDPACKET;
                }

                return MessageType;
            }
        });
        // The activity is needed later for Glide loads, for reading the stored user id and for
        // launching the image pager.
        this.activity = activity;
        list = datas;

    }

    /**
     * 绑定Item的数据
     * @param holder
     * @param entity
     */
    @Override
    public void convert(ViewHolderHelper holder, final ChatEntity entity) {
        // The holder's view type was chosen by getItemViewType when it was created, so the layout
        // inflated for it matches the binder selected here.
        int itemViewType = holder.getItemViewType();
        switch (itemViewType){
            case TYPE_TUTOR_CHARACTER:
                ShowTutorCharacter(holder,entity);
                break;
            case TYPE_TUTOR_PICTURE:
                ShowTutorPicture(holder,entity);
                break;
            case TYPE_TUTOR_VOICE:
                ShowTutorVoice(holder, entity);
                break;
            case TYPE_TUTOR_ANSWER:
                ShowTutorAnswer(holder, entity);
                break;
            case TYPE_AUDIENCE_CHARACTER:
                ShowAudienceCharater(holder, entity);
                break;
            case TYPE_AUDIENCE_PICTURE:
                // Its layout has the speaker picture row's views; as in the other audience rows, a
                // tap on the avatar opens nothing.
                ShowTutorPicture(holder, entity);
                holder.getView(R.id.iv_headportrait).setOnClickListener(null);
                break;
            case TYPE_AUDIENCE_QUIZ:
                // Quiz rows bind like audience text rows: the bubble shows getText and is coloured
                // by whether the current user sent it.
                ShowAudienceCharater2(holder, entity);

                break;
            case TYPE_REDPACKET:
                showRedPacket(holder, entity);
                break;
            default:

                break;

        }
    }

    /**
     * Swaps the stored reference and asks RecyclerView to rebind every row, which re-runs convert
     * and the time grouping for each visible item.
     */
    public void notifySetListDataChanged(List<ChatEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * 显示打赏
     * @param holder
     * @param entity
     */
    private void showRedPacket(ViewHolderHelper holder, ChatEntity entity){
        // Shows the reward message's content string as it is; the log line prints the whole
        // content object first.
        TextView tv_redpacket = holder.getView(R.id.tv_redpacket);
        LogUtils.e(entity.getContent().toString());
        tv_redpacket.setText( entity.getContent().getContent());
    }

    /**
     * 显示观众文字或语音消息
     * @param holder
     * @param entity
     */
    private void ShowAudienceCharater2(ViewHolderHelper holder, ChatEntity entity) {
        if (holder != null) {
            AsyncImageView iv_head4 = holder.getView(R.id.iv_headportrait);
            TextView audience_rvv = holder.getView(R.id.audience_rvv);
            TextView tv_time = holder.getView(R.id.tv_time);
            String headurl = entity.getContent().getPortrait();
            String tvcontent = entity.getContent().getText();
            String senderid = entity.getContent().getSender();
            entity.getContent().isAsk();
            long sendtiem = entity.getTimestamp();
            // The logged-in user's id is read from UserTokenDb on each bind and compared with the
            // sender id further down to pick the bubble style.
            String userId = new UserTokenDb(activity).getBeans().getUserId();
            boolean isAuthentication = entity.getContent().isIsAuthentication();
            ImageView iv_approve = holder.getView(R.id.iv_approve);
            if(iv_approve!=null){
                if(isAuthentication){
                    iv_approve.setVisibility(View.VISIBLE);
                }else{
                    iv_approve.setVisibility(View.GONE);
                }
            }
            // The avatar is loaded only for a non-empty URL, with default_avatar as the
            // placeholder; any exception from the load is caught and dropped, so the rest of the
            // row still binds.
            try {
                if (iv_head4 != null
                        && !"".equals(headurl)) {
                    iv_head4.setAvatar(headurl, R.drawable.default_avatar);
                }
            } catch (Exception e) {
                e.toString();
            }
            boolean Isonself = false;
            if (userId.equals(senderid)) {
                Isonself=true;
            }
            if (audience_rvv != null
                    && !"".equals(tvcontent)) {
                // Both branches set a background, as in ShowAudienceCharater, so a recycled row
                // never keeps the bubble of the sender it showed before.
                if (Isonself) {
                    audience_rvv.setBackgroundResource(R.drawable.xk3);
                } else {
                    audience_rvv.setBackgroundResource(R.drawable.xk4);
                }
                audience_rvv.setText(tvcontent);
            }
            if (tv_time != null) {
                // The adapter position lets showsendtiem compare this message's time with the item
                // directly above it.
                showsendtiem(sendtiem,tv_time,holder.getAdapterPosition());
            }
        }

    }


    /**
     * 显示观众文字或语音消息
     * @param holder
     * @param entity
     */
    private void ShowAudienceCharater(ViewHolderHelper holder, ChatEntity entity) {
        if (holder != null) {
            AsyncImageView iv_head4 = holder.getView(R.id.iv_headportrait);
            TextView audience_rvv = holder.getView(R.id.audience_rvv);
            TextView tv_time = holder.getView(R.id.tv_time);
            long sendtiem = entity.getTimestamp();
            String headurl = entity.getContent().getPortrait();
            String tvcontent = entity.getContent().getText();
            String senderid = entity.getContent().getSender();
            // Same lookup as in the quiz binder; a new UserTokenDb is created on every bind.
            String userId = new UserTokenDb(activity).getBeans().getUserId();
            boolean isAuthentication = entity.getContent().isIsAuthentication();
            ImageView iv_approve = holder.getView(R.id.iv_approve);
            // Visibility is set in both branches, so a recycled row never keeps the badge of the
            // message it showed earlier.
            if(iv_approve!=null){
                if(isAuthentication){
                    iv_approve.setVisibility(View.VISIBLE);
                }else{
                    iv_approve.setVisibility(View.GONE);
                }
            }
            try {
                if (iv_head4 != null
                        && !"".equals(headurl)) {
                    iv_head4.setAvatar(headurl, R.drawable.default_avatar);
                }
            } catch (Exception e) {
                e.toString();
            }
            boolean Isonself = false;
            if (userId.equals(senderid)) {
                Isonself=true;
            }
            if (audience_rvv != null
                    && !"".equals(tvcontent)) {

                // A message whose sender id equals the logged-in user's id gets the xk3 bubble,
                // others get xk4; an empty text skips both the bubble and the text.
                if (Isonself) {
                    audience_rvv.setBackgroundResource(R.drawable.xk3);
                } else {
                    audience_rvv.setBackgroundResource(R.drawable.xk4);
                }
                audience_rvv.setText(tvcontent);

            }
            if (tv_time != null) {
                showsendtiem(sendtiem,tv_time,holder.getAdapterPosition());
            }

        }

    }

    /**
     * 显示导师回复问题
     * @param holder
     * @param entity
     */
    private void ShowTutorAnswer(ViewHolderHelper holder, ChatEntity entity) {
        if (holder != null) {
            AsyncImageView iv_head3 = holder.getView(R.id.iv_headportrait);
            TextView tv_who_problem = holder.getView(R.id.tv_who_problem);
            TextView tv_problemcontent = holder.getView(R.id.tv_problemcontent);
            TextView tv_time = holder.getView(R.id.tv_time);
            String headurl = entity.getContent().getPortrait();
            final String voiceurl = entity.getContent().getVoiceUrl();
            final String duration = entity.getContent().getDuration();
            RowVoiceView rvv = holder.getView(R.id.anse_voiceView);
            // The answer's voice bar always gets the lsqpx background; the url and duration
            // strings reach the voice view only when the url is non-empty.
            rvv.setVoiceBarBg(R.drawable.lsqpx);
            String problemcontent = entity.getContent().getAskContent();
            boolean isAuthentication = entity.getContent().isIsAuthentication();
            ImageView iv_approve = holder.getView(R.id.iv_approve);
            if(iv_approve!=null){
                if(isAuthentication){
                    iv_approve.setVisibility(View.VISIBLE);
                }else{
                    iv_approve.setVisibility(View.GONE);
                }
            }
            if (rvv != null&&!"".equals(voiceurl)) {
                rvv.setVoiceUrl(voiceurl);
                rvv.setVoiceLength(duration);
            }
            // askTips fills the asker line and askContent fills the question line; each is skipped
            // when it equals the empty string.
            String name = entity.getContent().getAskTips();
            long sendtiem = entity.getTimestamp();
            if (iv_head3 != null) {
                try {
                    if (!"".equals(headurl)) {
                        iv_head3.setAvatar(headurl,R.drawable.default_avatar);
                        // This empty listener is replaced by the one set at the end of the method,
                        // since a view holds a single click listener.
                        iv_head3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                    }


                } catch (Exception e) {
                    e.toString();
                }

            }
            if (tv_problemcontent != null
                    && !"".equals(problemcontent)) {
                tv_problemcontent.setText(problemcontent + "");
            }
            if (tv_who_problem != null
                    && !"".equals(name)) {
                tv_who_problem.setText(name + "");
            }

            if (tv_time != null) {
                showsendtiem(sendtiem,tv_time,holder.getAdapterPosition());
            }

            // Set after all other binding, so every answer row's avatar reports taps through
            // onTutorImageClick, whether or not an avatar URL was present.
            iv_head3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onTutorImageClick!=null){
                        onTutorImageClick.imageclick();
                    }
                }
            });
        }

    }

    /**
     * 显示导师图片消息
     * @param holder
     * @param entity
     */
    private void ShowTutorPicture(ViewHolderHelper holder, ChatEntity entity) {
        if (holder != null) {
            AsyncImageView iv_head2 = holder.getView(R.id.iv_headportrait);
            ChatImageView iv_publish = holder.getView(R.id.publish_iv_picture);
            TextView tv_time = holder.getView(R.id.tv_time);
            long sendtiem = entity.getTimestamp();
            String heradurl = entity.getContent().getPortrait();
            final String picurl = entity.getContent().getPictureUrl();
            boolean isAuthentication = entity.getContent().isIsAuthentication();
            ImageView iv_approve = holder.getView(R.id.iv_approve);
            if(iv_approve!=null){
                if(isAuthentication){
                    iv_approve.setVisibility(View.VISIBLE);
                }else{
                    iv_approve.setVisibility(View.GONE);
                }
            }
            if (tv_time != null) {
                showsendtiem(sendtiem, tv_time,holder.getAdapterPosition());
            }
            try {
                if (iv_head2 != null && !"".equals(heradurl)) {
                    iv_head2.setAvatar(heradurl,R.drawable.default_avatar);
                    iv_head2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(onTutorImageClick!=null){
                                onTutorImageClick.imageclick();
                            }
                        }
                    });
                }
            } catch (Exception e) {
                e.toString();
            }
            // Glide ties the load to the activity's lifecycle and shows the launcher icon if the
            // load fails.
            if (iv_publish != null && !"".equals(picurl)) {
                Glide.with(activity).load(picurl).error(R.mipmap.ic_launcher).into(iv_publish);
                // The URL is captured in a final local, so each row's listener opens its own
                // picture even though imglist is shared.
                iv_publish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (imglist != null) {
                            imglist.clear();
                            imglist.add(picurl);
                            BigImagePagerActivity.startImagePagerActivity(activity, imglist, 0);
                        }
                    }
                });
            }
        }
    }

    /**
     * 显示导师文字消息
     * @param holder
     * @param entity
     */
    private void ShowTutorCharacter(ViewHolderHelper holder, ChatEntity entity) {
        if (holder != null) {
            // This layout names its avatar tutor_head, unlike the iv_headportrait id used by the
            // other binders.
            AsyncImageView iv_head1 = holder.getView(R.id.tutor_head);
            TextView tv_time = holder.getView(R.id.tv_time);
            TextView rvv = holder.getView(R.id.tutor_rvv);
            String heradurl = entity.getContent().getPortrait();
            String tvcontent = entity.getContent().getText();
            long sendtiem = entity.getTimestamp();
            boolean isAuthentication = entity.getContent().isIsAuthentication();
            ImageView iv_approve = holder.getView(R.id.iv_approve);
            if(iv_approve!=null){
                if(isAuthentication){
                    iv_approve.setVisibility(View.VISIBLE);
                }else{
                    iv_approve.setVisibility(View.GONE);
                }
            }
            if (tv_time != null) {
                // Logs the formatted time together with the text before showsendtiem decides
                // whether the label is shown.
                LogUtils.e(getStrTime(sendtiem) + "时间戳" + tvcontent);
                showsendtiem(sendtiem, tv_time,holder.getAdapterPosition());
            }
            try {
                if (iv_head1 != null && !"".equals(heradurl)) {
                    iv_head1.setAvatar(heradurl,R.drawable.default_avatar);
                    iv_head1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(onTutorImageClick!=null){
                                onTutorImageClick.imageclick();
                            }
                        }
                    });
                }
            } catch (Exception e) {
                e.toString();
            }
            if (rvv != null && !"".equals(tvcontent)) {
                rvv.setText(tvcontent);
            }
        }
    }


    /**
     * 显示导师语音消息
     * @param holder
     * @param entity
     */
    private void ShowTutorVoice(ViewHolderHelper holder,
                                final ChatEntity entity) {
        if (holder != null) {
            AsyncImageView iv_head1 = holder.getView(R.id.iv_headportrait);
            // In this layout tutor_rvv is a RowVoiceView, while in the tutor text layout the same
            // id is a TextView.
            final RowVoiceView rvv = holder.getView(R.id.tutor_rvv);
            TextView tv_time = holder.getView(R.id.tv_time);
            long sendtiem = entity.getTimestamp();
            String heradurl = entity.getContent().getPortrait();
            final String voiceurl = entity.getContent().getVoiceUrl();
            final String duration = entity.getContent().getDuration();
            boolean isAuthentication = entity.getContent().isIsAuthentication();
            ImageView iv_approve = holder.getView(R.id.iv_approve);
            if(iv_approve!=null){
                if(isAuthentication){
                    iv_approve.setVisibility(View.VISIBLE);
                }else{
                    iv_approve.setVisibility(View.GONE);
                }
            }
            if (tv_time != null) {
                showsendtiem(sendtiem, tv_time,holder.getAdapterPosition());
            }else {
                tv_time.setVisibility(View.GONE);
            }
            try {

                if (iv_head1 != null && !"".equals(heradurl)) {
                   iv_head1.setAvatar(heradurl,R.drawable.default_avatar);
                    iv_head1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(onTutorImageClick!=null){
                                onTutorImageClick.imageclick();
                            }
                        }
                    });
                }


            } catch (Exception e) {
                e.toString();

            }
            // The voice view receives the url and the duration string exactly as stored on the
            // entity.
            if (rvv != null&&!"".equals(voiceurl)) {
                rvv.setVoiceUrl(voiceurl);
                rvv.setVoiceLength(duration);
            }

        }
    }

    /**
     * Builds a new formatter on each call, so it can be used from any thread; the pattern gives
     * month, day, hour and minute in the device's default time zone.
     */
    public static String getStrTime(long timeStamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm");
        return sdf.format(new Date(timeStamp));
    }
    /**
     * Same pattern and the same result as getStrTime.
     */
    public static String getStrTime2(long timeStamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm");
        return sdf.format(new Date(timeStamp));
    }

    /**
     * Position 0 always shows its time. Other rows hide the label when their timestamp is within
     * three minutes of the previous item in getAll(), and show it otherwise. Both branches set
     * visibility, so recycled views reset. A shown time uses TimeUtil's hour-minute format for
     * today and getStrTime's month-day pattern for other days.
     */
    public void showsendtiem(long sendtiem, TextView tv,int position) {
        if (position == 0) {
            tv.setVisibility(View.VISIBLE);
            String strTime = getStrTime(sendtiem);
            if (TimeUtil.isToday(sendtiem)){
                tv.setText(TimeUtil.getStringByFormat(sendtiem,TimeUtil.dateFormatHM));
            }else{
                tv.setText(strTime);
            }
        } else {
            // Example: previous item at 10:00:00 and this one at 10:02:30 differ by 150000 ms,
            // which is under 180000, so the label is hidden; at 10:03:00 the gap equals 180000 and
            // the label shows.
            ChatEntity desc = getAll().get(position - 1);
            long previousdate = desc.getTimestamp();
            boolean iscloseenough = isCloseEnough(sendtiem, previousdate);
            if (iscloseenough) {
                tv.setVisibility(View.GONE);
            }else {
                tv.setVisibility(View.VISIBLE);

                String strTime = getStrTime(sendtiem);
                if (TimeUtil.isToday(sendtiem)){
                    tv.setText(TimeUtil.getStringByFormat(sendtiem,TimeUtil.dateFormatHM));
                }else{
                    tv.setText(strTime);
                }
            }
        }
}

/**
 * （3 * 60 * 1000）三分钟内发送不会显示时间
 *
 * @param time1 .
 * @param time2 .
 * @return .
 */
public static boolean isCloseEnough(long time1, long time2) {
    // Argument order does not matter because the difference is made absolute; the bound is strict,
    // so exactly 180000 ms returns false.
    long subtract = time1 - time2;
    if (subtract < 0) {
        subtract = -subtract;
    }
    if (subtract < (3 * 60 * 1000)) {
        return true;
    }
    return false;
}


/**
 * Parses day with the calling thread's yyyy-MM-dd formatter and returns true only when its year
 * and day of year equal those of the current moment in the default calendar. An unparsable string
 * throws ParseException.
 */
public static boolean IsToday(String day) throws ParseException{

    Calendar pre = Calendar.getInstance();

    Date predate = new Date(System.currentTimeMillis());
    pre.setTime(predate);
    Calendar cal = Calendar.getInstance();

    Date date = getDateFormat().parse(day);

    // Parsing yields midnight of that day, which still matches today because only year and day of
    // year are compared, not the time.
    cal.setTime(date);
    if(cal.get(Calendar.YEAR) == (pre.get(Calendar.YEAR))){
        int diffDay = cal.get(Calendar.DAY_OF_YEAR)
                - pre.get(Calendar.DAY_OF_YEAR);

        if (diffDay == 0) {

            return true;

        }

    }

    return false;

}

public static SimpleDateFormat getDateFormat() {

    // Created on first use in each thread and reused by that thread afterwards.
    if (null == DateLocal.get()) {

        DateLocal.set(new SimpleDateFormat("yyyy-MM-dd",Locale.CHINA)); //初始化sdp
    }
    return DateLocal.get();//返回这个实例

}
    /**
     * Implemented by the screen that hosts the list; imageclick carries no data, so the receiver
     * cannot tell which row's avatar was tapped.
     */
    public  interface    OnTutorImageClick{
        void imageclick();
    }
    public void seTutorImageClick(OnTutorImageClick click){
          onTutorImageClick=click;
    }

    private void pily(final String path, final ImageView bar) {
        if (!path.startsWith("http")) {
            ToastUitl.showLong("播放地址错误");
            return;
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                LogUtils.e("onError " + what + " - " + extra);
                return false;
            }
        }
        );
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            mediaPlayer
                    .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mediaPlayer.release();
                            mediaPlayer = null;
                            stopPlayVoice(bar);// 停止动画
                        }
                    });
            mediaPlayer.start();
            int duration = mediaPlayer.getDuration() / 1000;

            showAnimation(bar);


        } catch (Exception e) {
            mediaPlayer.stop();
            mediaPlayer.release();
            ToastUitl.showShort("音频地址无效");
            LogUtils.e("-------playerVoice---error------");
        }
    }
    /**
     * 停止语音播放动画
     *
     * @param bar
     */
    public static void stopPlayVoice(ImageView bar) {
        // 停止播放动画
        if (voiceAnimation != null && voiceAnimation.isRunning()) {
            voiceAnimation.stop();
            bar.setImageResource(R.drawable.icon_voice_player_f3);
        }
        // The shared player is stopped whenever one is set, even if no animation was running; the
        // bar icon is reset only when the animation was still running.
        if (mediaPlayer!=null){
             mediaPlayer.stop();
        }

    }
    /**
     * 语音动画
     *
     * @param voiceBar
     */
    private void showAnimation(ImageView voiceBar) {
        voiceBar.setImageResource(R.drawable.voice_play_icon);
        voiceAnimation = (AnimationDrawable) voiceBar
                .getDrawable();
        if (voiceAnimation != null) {
            voiceAnimation.start();
        }
    }
    public void setPlayStop( boolean isPlayAnim){
        this.isPlayAnim=isPlayAnim;
    }
}
