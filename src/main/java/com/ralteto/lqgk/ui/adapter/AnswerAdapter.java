/*
 * RecyclerView adapter that lists asked questions with their content and time. A row's ignore
 * button sends NeglectSmallClassAsk through the shared HttpInstance, queues the entity in ignoring
 * and installs the reply listener. A true reply removes the oldest queued question from the list.
 * Every bind hands the row's answer view to ianswerViewonclick, so that callback must be set
 * before the first bind.
 */
package com.ralteto.lqgk.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralteto.lqgk.R;
import com.ralteto.lqgk.bean.SmallClassListEntity;
import com.ralteto.lqgk.utils.HttpInstance;

import java.util.ArrayList;
import java.util.List;

public class AnswerAdapter extends RecyclerView.Adapter<AnswerAdapter.ViewHodler> {

    private List<SmallClassListEntity> list;
    private LayoutInflater inflater;
    public IanswerViewonclick ianswerViewonclick;
    public INegligentViewOnclick iNegligentViewOnclick;
    private Context context;
    /**
     * Questions whose ignore request awaits its reply, oldest first. Every reply reaches the
     * listener set last on the shared HttpInstance, so each reply is taken for the oldest one.
     */
    private List<SmallClassListEntity> ignoring = new ArrayList<>();


    public AnswerAdapter(Context context, List<SmallClassListEntity> list) {
        this.list = list;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.ask_question_item, parent, false);
        return new ViewHodler(view);
    }

    @Override
    public void onBindViewHolder(ViewHodler holder, final int position) {
        // "" + value shows a null content or date as "null".
        final SmallClassListEntity entity = list.get(position);
        String tvcontent = entity.getAskContent();
        String askDate = entity.getAskDate();
        final String xiaokeAskId = entity.getXiaokeAskId();


        if (holder.tv_content != null) {
            holder.tv_content.setText("" + tvcontent);
        }

        if (holder.tv_time != null) {
            holder.tv_time.setText("" + askDate);
        }
        holder.tv_negligent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HttpInstance.getInstance().NeglectSmallClassAsk(context,xiaokeAskId);
                // Queued after the request is sent and before the listener is installed, so the
                // queue keeps the click order.
                ignoring.add(entity);

                // Each click installs the same kind of listener over the same queue, so replacing
                // the previous one keeps its behaviour.
                HttpInstance.getInstance().setOnSuccessListen(new HttpInstance.OnSuccessListen() {
                    @Override
                    public void success(Object value) {
                      // value is taken as a boolean. For example, ignoring A and then B gives the
                      // queue [A, B]. A first reply of true drops A from both the queue and the
                      // list, and a second reply of false drops B from the queue only, so B's row
                      // stays.
                      boolean blean = (boolean)value;
                        SmallClassListEntity ignored = ignoring.remove(0);
                        if (blean) {
                            // Removes the question this reply is for, then rebinds every row.
                            list.remove(ignored);
                            notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void error(Object message) {
                        // A failed ignore leaves its row. The error of another request that
                        // reaches this listener after the last reply finds none waiting.
                        if (!ignoring.isEmpty()) {
                            ignoring.remove(0);
                        }
                    }
                });
                // Rebinds at once, before any reply arrives.
                notifyDataSetChanged();
            }
        });

        if (holder.tv_answer != null) {

            // Called on every bind with the row's answer view, question id and entity so the
            // caller can attach its own handling, which means ianswerViewonclick must be non-null
            // by then.
            ianswerViewonclick.Onclcik(holder.tv_answer, xiaokeAskId,entity);
        }


    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public void setAnswerViewClicK(IanswerViewonclick ianswerViewonclick) {
        this.ianswerViewonclick = ianswerViewonclick;
    }

    public interface IanswerViewonclick {
        void Onclcik(View view, String askId, SmallClassListEntity entity);
    }

    public void setNegligentViewClick(INegligentViewOnclick iNegligentViewOnclick) {
        this.iNegligentViewOnclick = iNegligentViewOnclick;
    }

    public interface INegligentViewOnclick {
        void Onclick(View view);
    }

    class ViewHodler extends RecyclerView.ViewHolder {
        TextView tv_content;
        TextView tv_time;
        TextView tv_negligent;
        TextView tv_answer;


        public ViewHodler(View itemView) {
            super(itemView);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_negligent = (TextView) itemView.findViewById(R.id.tv_negligent);
            tv_answer = (TextView) itemView.findViewById(R.id.tv_answer);
        }
    }

}
