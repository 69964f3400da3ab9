/*
 * Horizontal row of cells, one per idiom character, implementing ITopicContainer. Each '_' becomes
 * a highlighted empty cell listed in blanks. filledCount tracks how many of those cells, counting
 * from the left, hold a chosen word, and fill, getFilledAnswer and clearFilled all work on that
 * count.
 */
package com.xm.ark.support.functions.idiom_answer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xm.ark.support.functions.idiom_answer.core.ITopicContainer;
import com.xm.ark.support.functions.idiom_answer.data.IdiomSubject;

import java.util.ArrayList;
import java.util.List;

/**
 * 一格一个字显示成语，'_' 处为待填的空
 */
public class TopicContainerView extends LinearLayout implements ITopicContainer {
    private static final char BLANK = '_';
    private final List<TextView> blanks = new ArrayList<>();
    private int filledCount;

    public TopicContainerView(Context context) {
        this(context, null);
    }

    public TopicContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    @Override
    public void setTopic(IdiomSubject subject) {
        // Rebuilding from scratch resets the fill state, so a new topic never inherits filled
        // blanks. A null subject or a null idiom gives an empty row.
        removeAllViews();
        blanks.clear();
        filledCount = 0;
        String idiom = subject == null || subject.getIdiom() == null ? "" : subject.getIdiom();
        for (int i = 0; i < idiom.length(); i++) {
            char c = idiom.charAt(i);
            TextView cell = new TextView(getContext());
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(24);
            cell.setMinWidth((int) (40 * getResources().getDisplayMetrics().density));
            if (c == BLANK) {
                cell.setBackgroundColor(0xFFFFE0B2);
                blanks.add(cell);
            } else {
                cell.setText(String.valueOf(c));
            }
            addView(cell);
        }
    }

    @Override
    public boolean fill(String word) {
        // Words beyond the number of blanks are dropped. Example: idiom "a_c_" has two blanks. The
        // first fill returns false and the second returns true; a third changes nothing and still
        // returns true. An idiom with no blanks returns true on the first fill.
        if (filledCount < blanks.size()) {
            blanks.get(filledCount++).setText(word);
        }
        return filledCount >= blanks.size();
    }

    @Override
    public String getFilledAnswer() {
        StringBuilder builder = new StringBuilder();
        // Joins only the filled cells, in blank order, so a partial fill gives a shorter answer.
        for (int i = 0; i < filledCount; i++) {
            builder.append(blanks.get(i).getText());
        }
        return builder.toString();
    }

    @Override
    public void clearFilled() {
        for (TextView blank : blanks) {
            blank.setText("");
        }
        filledCount = 0;
    }
}
