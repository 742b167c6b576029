/*
 * A page of saved phrases, each with an id and its text. It is Serializable so it can be placed in
 * a Bundle.
 */
package com.privatra.author.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 常用语
 */
public class PhraseListEntity implements Serializable {
    private int total;
    private List<Phrase> phrases;

    public int getTotal() {
        return total;
    }

    public List<Phrase> getPhrases() {
        return phrases;
    }

    public static class Phrase implements Serializable {
        private String id;
        private String phrase;

        public String getId() {
            return id;
        }

        public String getPhrase() {
            return phrase;
        }
    }
}
