/*
 * Mediator between the word grid, the topic view and the answer page. It registers itself as the
 * grid's click listener and puts each tapped word into the next blank. When the blanks are full,
 * it submits the answer through IdiomAnswerController. The submitting flag blocks taps until the
 * reply arrives. destroy unhooks the listener and drops the view and page references, so late
 * replies do nothing visible.
 */
package com.xm.ark.support.functions.idiom_answer.core;

import android.content.Context;
import android.view.View;

import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.support.functions.idiom_answer.controller.IdiomAnswerController;
import com.xm.ark.support.functions.idiom_answer.data.AnswerResultData;
import com.xm.ark.support.functions.idiom_answer.data.IdiomSubject;
import com.xm.ark.support.functions.idiom_answer.view.GridViewAdapter;

/**
 * 选字填空，填满后提交答案；答对时换到结果里的下一题，答错清空重填
 */
public class AnswerMediatorImpl implements IAnswerMediator, GridViewAdapter.OnWordClickListener {
    private ITopicContainer topicContainer;
    private GridViewAdapter adapter;
    private IPage page;
    private IdiomSubject subject;
    private boolean submitting;

    public AnswerMediatorImpl(ITopicContainer topicContainer, GridViewAdapter adapter, IPage page) {
        this.topicContainer = topicContainer;
        this.adapter = adapter;
        this.page = page;
        adapter.setOnWordClickListener(this);
    }

    @Override
    public void setTopic(IdiomSubject subject) {
        this.subject = subject;
        // After destroy the subject is still stored, but nothing is shown.
        if (topicContainer == null) {
            return;
        }
        topicContainer.setTopic(subject);
        adapter.setData(subject == null ? null : subject.getOptions());
    }

    @Override
    public void onWordClick(String word) {
        // Taps are ignored when there is no topic, while a submission is pending, or after
        // destroy.
        if (subject == null || submitting || topicContainer == null) {
            return;
        }
        if (topicContainer.fill(word)) {
            submit(topicContainer.getFilledAnswer());
        }
    }

    private void submit(String answer) {
        submitting = true;
        // Treats the topic container as a View to get a Context for the controller singleton.
        Context context = ((View) topicContainer).getContext();
        IdiomAnswerController.getIns(context).answer(subject.getId(), answer, new ICommonRequestListener<AnswerResultData>() {
            @Override
            public void onSuccess(AnswerResultData data) {
                submitting = false;
                // A reply that arrives after destroy only clears the submitting flag.
                if (page == null) {
                    return;
                }
                // A null result counts as a wrong answer, so the blanks are cleared for another
                // try and the page is told of the failure. A right answer that brings no next
                // subject keeps the current topic on screen.
                if (data != null && data.isRight()) {
                    page.onAnswerSuccess(data);
                    if (data.getIdiomSubject() != null) {
                        setTopic(data.getIdiomSubject());
                    }
                } else {
                    topicContainer.clearFilled();
                    page.onAnswerFail();
                }
            }

            @Override
            public void onFail(String msg) {
                submitting = false;
                if (page != null) {
                    topicContainer.clearFilled();
                    page.onAnswerFail();
                }
            }
        });
    }

    @Override
    public void destroy() {
        adapter.setOnWordClickListener(null);
        topicContainer = null;
        page = null;
    }
}
