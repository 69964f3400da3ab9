/*
 * Interface for a mediator that takes one idiom subject and is later destroyed.
 */
package com.xm.ark.support.functions.idiom_answer.core;

import com.xm.ark.support.functions.idiom_answer.data.IdiomSubject;

/**
 * 连接题目、候选字与答题页
 */
public interface IAnswerMediator {
    void setTopic(IdiomSubject subject);

    void destroy();
}
