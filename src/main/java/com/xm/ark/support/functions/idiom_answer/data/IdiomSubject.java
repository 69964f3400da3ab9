/*
 * fastjson bean for one idiom question. It holds the id sent back with each answer, the idiom
 * text, an answer string and the candidate words fed to the grid. TopicContainerView treats every
 * '_' in the idiom text as a blank.
 */
package com.xm.ark.support.functions.idiom_answer.data;

import java.util.List;

/**
 * 一道成语题：成语里空出的字由 options 中的字补上
 */
public class IdiomSubject {
    private int id;
    private String idiom;
    private String answer;
    private List<String> options;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIdiom() {
        return idiom;
    }

    public void setIdiom(String idiom) {
        this.idiom = idiom;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public List<String> getOptions() {
        return options;
    }

    public void setOptions(List<String> options) {
        this.options = options;
    }
}
