/*
 * Interface for showing an idiom subject, filling its blanks one word per call, then reading back
 * or clearing the filled answer.
 */
package com.xm.ark.support.functions.idiom_answer.core;

import com.xm.ark.support.functions.idiom_answer.data.IdiomSubject;

/**
 * 显示题目的控件：成语中空出的位置依次填入选中的字
 */
public interface ITopicContainer {
    void setTopic(IdiomSubject subject);

    /**
     * @return 填入后是否已填满
     */
    boolean fill(String word);

    String getFilledAnswer();

    void clearFilled();
}
