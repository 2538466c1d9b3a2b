/*
 * Loads the text/text message bundle for the default locale, with the simple formatter set before
 * creation so it applies, and looks up plain or argument-formatted strings by key.
 */
package com.symenia.games.block.puzzle.brain.textmanager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.I18NBundle;

import java.util.Locale;

public class TextManager {

    I18NBundle bundle;

    public TextManager() {
        I18NBundle.setSimpleFormatter(true);
        bundle = I18NBundle.createBundle(Gdx.files.internal("text/text"), Locale.getDefault());
    }

    public String getText(String value) {
        return bundle.get(value);
    }

    public String getText(String value, Object... obj) {
        return bundle.format(value, obj);
    }
}
