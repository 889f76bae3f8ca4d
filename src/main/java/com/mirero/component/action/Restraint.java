package com.mirero.component.action;

/**
 * Action约束.<br>
 * 因为Action执行需要满足约束, 在满足一定条件的情况下才可跳转到指定页面, 约束则提供了这样一个判断是否
 * 满足跳转的条件, 即是否可以执行Action的转发操作.
 */
interface Restraint {
    /**
     * 是否可以执行.<br>
     * 释义: 满足条件流转至下一层级
     */
    boolean executable();
}
