/*
 * Builds a LinearLayout whose content is inflated from the answerrecycle layout. Every constructor
 * calls init, so the same setup runs however the view is created. init binds ButterKnife and
 * inflates the layout with this as root, so it is attached directly. It then passes the contained
 * RecyclerView to showRecycleview. A single OnAskListen, which takes a title and a type name, can
 * be stored through setOnAskQuestionListen.
 */
package com.ralteto.lqgk.widget.teacher;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.ralteto.lqgk.R;
import com.ralteto.lqgk.bean.photo.AnswerEntity;

import java.util.ArrayList;
import java.util.List;

public class AskQuestionLayout extends LinearLayout {

	private List<AnswerEntity> list = new ArrayList<>();
	OnAskListen onAskListen;
	public AskQuestionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	public AskQuestionLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public AskQuestionLayout(Context context) {
		super(context);
		init(context);
	}
	private void init(Context context) {
		ButterKnife.bind(this);
		View view_answer = LayoutInflater.from(context).inflate(R.layout.answerrecycle, this);
		RecyclerView recycleview = (RecyclerView) view_answer.findViewById(R.id.recycleview);
		showRecycleview(recycleview,context);
	}

	private void showRecycleview(RecyclerView recyclerView, Context context) {
	}

	public  interface  OnAskListen{
		public  void askquestion(String title, String typename);
	}

	public  void setOnAskQuestionListen(OnAskListen onAskQuestionListen) {
		this.onAskListen = onAskQuestionListen;
	}
}
