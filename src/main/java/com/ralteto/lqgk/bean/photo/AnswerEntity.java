package com.ralteto.lqgk.bean.photo;

/**
 * Element type of AskQuestionLayout's answer list; that panel reads no field of it.
 */
public class AnswerEntity {
}
