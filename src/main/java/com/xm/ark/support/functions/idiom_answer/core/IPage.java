/*
 * Callbacks that report how an answer turned out: success hands over result data that is never
 * null, and failure hands over nothing.
 */
package com.xm.ark.support.functions.idiom_answer.core;

import androidx.annotation.NonNull;

import com.xm.ark.support.functions.idiom_answer.data.AnswerResultData;

/**
 * 答题页：接收一次作答的结果
 */
public interface IPage {
    void onAnswerSuccess(@NonNull AnswerResultData data);

    void onAnswerFail();
}
