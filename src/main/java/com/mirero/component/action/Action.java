/*
 * Mutable carrier handed along a route. Setters fill the path, params, context and new-task flag.
 * currentLevel starts at 0, and only upLevel changes it, one step per call.
 */
package com.mirero.component.action;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * One parsed wanda:// route: its path segments, the query params and the level reached while the
 * handler tree is walked.
 */
public class Action {
    private List<String> path;
    private int currentLevel = 0;
    private Map<String, String> params;
    private Context context;
    private boolean newTask;

    public List<String> getPath() {
        return path;
    }

    public void setPath(List<String> path) {
        this.path = path;
    }

    public int getCurrentLevel() {
        return currentLevel;
    }

    public void upLevel() {
        currentLevel++;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public boolean isNewTask() {
        return newTask;
    }

    public void setNewTask(boolean newTask) {
        this.newTask = newTask;
    }

    @Override
    public String toString() {
        // The context is left out of the text.
        return "Action{path=" + path + ", currentLevel=" + currentLevel + ", params=" + params
                + ", newTask=" + newTask + "}";
    }
}
