/*
 * BaseAdapter for the candidate-word grid. It keeps its own copy of the words, renders each as a
 * centred TextView, and forwards taps to a single OnWordClickListener, which AnswerMediatorImpl
 * sets and later clears.
 */
package com.xm.ark.support.functions.idiom_answer.view;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 候选字宫格
 */
public class GridViewAdapter extends BaseAdapter {
    /**
     * 选中一个候选字
     */
    public interface OnWordClickListener {
        void onWordClick(String word);
    }

    private final List<String> words = new ArrayList<>();
    private OnWordClickListener listener;

    public void setData(List<String> data) {
        // Copies the list, so later changes to the caller's list are not seen, and null just
        // empties the grid.
        words.clear();
        if (data != null) {
            words.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setOnWordClickListener(OnWordClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return words.size();
    }

    @Override
    public String getItem(int position) {
        return words.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView only when it is a TextView. Styling is reapplied every time because a
        // reused view may come from another position.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        String word = getItem(position);
        view.setText(word);
        view.setTextSize(22);
        view.setGravity(Gravity.CENTER);
        // 12 dp of padding converted to pixels; at density 2.0 that is 24 px.
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setBackgroundColor(0xFFFFFFFF);
        // The listener is read at tap time, so clearing it in destroy also silences views that
        // were already built.
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onWordClick(word);
            }
        });
        return view;
    }
}
