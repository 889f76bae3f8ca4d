/*
 * Mutable cursor over one registered path and its target activity, used while CurrentActionHandler
 * builds its tree. upLevel advances currentLevel and currentPath together, and parseComplete
 * reports whether the cursor is on the last segment.
 */
package com.mirero.component.action;

import java.util.List;

/**
 * Action规则约束.<br>
 * <br>
 * 用来规定Action执行的规则. Action执行, 只有达到aimClass, 并且currentPath和pathRestraints一致的情况下,
 * 激活页面才跳转成功.<br>
 * <p> 约束路径如汽车行驶过程中的"限行政策",也就是只有currentLevel == pathRestraints.size - 1 (currentLevel到达
 * "限行政策"列表的最后一项), 才可允许行驶到aimClass目标. <br>
 * <b>注意: 因为Activity的跳转是根据类进行, 所以一个约束的规则下, 目标Activity必须是唯一的, 也就是同一继承层级下
 * 只能存在一个Activity类.
 */
class ActionRestraint implements State {
    private int currentLevel = 0;
    private List<String> pathRestraints;
    private Class<?> aimClass;
    private StringBuilder currentPath;

    @Override
    public int getCurrentLevel() {
        return currentLevel;
    }

    /**
     * Moves to the next segment, e.g. from level 0 mine to level 1 mine/treasure; calling it on
     * the last segment throws IndexOutOfBoundsException.
     */
    void upLevel() {
        currentLevel ++;
        currentPath.append("/")
                .append(pathRestraints.get(currentLevel));
    }

    List<String> getPathRestraints() {
        return pathRestraints;
    }

    /**
     * 设置路径约束, 这里规定的路径指的是最底层的路径
     */
    void setPathRestraints(List<String> pathRestraints) {
        this.pathRestraints = pathRestraints;
        // Needs at least one segment, since get(0) throws on an empty list.
        this.currentPath = new StringBuilder(pathRestraints.get(0));
    }

    @Override
    public String getCurrentPath() {
        return currentPath.toString();
    }

    Class<?> getAimClass() {
        return aimClass;
    }

    void setAimClass(Class<?> aimClass) {
        this.aimClass = aimClass;
    }


    @Override
    public boolean parseComplete() {
        return currentLevel == pathRestraints.size() - 1;
    }
}
