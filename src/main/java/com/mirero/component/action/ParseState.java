/*
 * Immutable snapshot of a State (completion flag, path text and level), either copied from another
 * State such as an ActionRestraint or given directly, as for a root's starting state, which is
 * incomplete at level 0.
 */
package com.mirero.component.action;

/**
 * 解析状态.<br>
 */
class ParseState implements State {
    private boolean parseComplete;
    private String currentPath;
    private int currentLevel;

    ParseState(State state) {
        this.parseComplete = state.parseComplete();
        this.currentPath = state.getCurrentPath();
        this.currentLevel = state.getCurrentLevel();
    }

    /**
     * 解析初始状态
     */
    ParseState(boolean parseComplete, int currentLevel, String currentPath) {
        this.parseComplete = parseComplete;
        this.currentLevel = currentLevel;
        this.currentPath = currentPath;
    }

    @Override
    public boolean parseComplete() {
        return parseComplete;
    }

    @Override
    public String getCurrentPath() {
        return currentPath;
    }

    @Override
    public int getCurrentLevel() {
        return currentLevel;
    }

}
