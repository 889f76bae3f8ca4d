package com.mirero.component.action;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 本层级Action处理器.<br>
 * <br>
 * handlers记录与参数中currentPath连接的子路径的处理器, 提供整个树形的处理支持; <br>
 * 根据每一层级设置的约束规则(限制条件)来规划处理流程.需要遵循以下几条规则:
 * <ul>
 *     <li>必须遵循统一入口原则: 所有本类中提供的"入口方法", 都是在从Action请求入口调用本处理类, 即handler. </li>
 *     <li>本类中的接口必须相互解耦: 处理器之间, 不可以依赖任意状态(实例变量约束, 父类约束), 确保每个处理器都只专注
 *     于自身的处理.</li>
 * </ul>
 */
class CurrentActionHandler extends BaseActionHandler implements ActionHandler {
    private State state;
    /**
     * Children keyed by the next segment; registering mine/treasure and mine/setting gives the
     * root one mine child, which holds treasure and setting.
     */
    private Map<String, ActionHandler> handlers = new HashMap<>();
    /**
     * getHandler sets this on the matched node and handler reads it, so the two must run in that
     * order on each dispatch.
     */
    private Action action;
    private Class<?> aimClass;

    protected static CurrentActionHandler getInstance() {
        return new CurrentActionHandler();
    }

    private CurrentActionHandler() {
    }

    /**
     * 建立拦截器. 初始化当前处理器和子处理器之间的联系
     */
    public void addInterceptor(Class<?> target, final String... restraints) {
        List<String> pathRestraints = new ArrayList<>();
        Collections.addAll(pathRestraints, restraints);
        //建立规则
        ActionRestraint restraint = new ActionRestraint();
        restraint.setPathRestraints(pathRestraints);
        restraint.setAimClass(target);
        //搜索现有处理器
        String actionRoot = pathRestraints.get(0);
        CurrentActionHandler handler;
        // A root segment that already exists reuses its node; registering the same full path again
        // reaches the existing leaf and replaces its target class.
        if ((handler = (CurrentActionHandler) handlers.get(actionRoot)) != null) {
            handler.buildHandler(restraint);
        } else {
            handler = new CurrentActionHandler(restraint);
            handlers.put(actionRoot, handler);
        }
        //初始化处理器时, 所有处理器默认为不满足执行条件的
        saveState(new ParseState(false, 0, ""));
    }

    /**
     * 保存状态.
     */
    private void saveState(State state) {
        // The same restraint object is advanced by upLevel all the way down the chain, so each
        // node keeps a copy taken at its own level; without the copy, every node would see the
        // final level and count as complete.
        this.state = new ParseState(state);
    }

    private CurrentActionHandler(ActionRestraint restraint) {
        saveState(restraint);
        buildHandler(restraint);
    }

    /**
     * 创建处理目标子处理器
     */
    private void buildHandler(ActionRestraint restraint) {
        // Below the last segment, this advances the shared restraint and passes it to the child
        // for that segment, creating the child if needed; at the last segment, this node keeps the
        // target.
        if (restraint.getCurrentLevel() < restraint.getPathRestraints().size() - 1) {
            restraint.upLevel();
            CurrentActionHandler handler = (CurrentActionHandler) handlers.get(restraint.getPathRestraints()
                    .get(restraint.getCurrentLevel()));
            if (handler == null) {
                handlers.put(restraint.getPathRestraints().get(restraint.getCurrentLevel()), new CurrentActionHandler(restraint));
            } else {
                handler.buildHandler(restraint);
            }
        //已经到达指定层级
        } else {
            aimClass = restraint.getAimClass();
        }
    }

    @Override
    public boolean handler() {
        // Only nodes created at a path's last segment hold a complete state, so the root and
        // intermediate nodes such as mine return false.
        if (executable()) {
            System.out.println("执行成功！");
            System.out.println("执行参数:" + action.getParams());
            System.out.println("执行类型:" + aimClass);
            action.getContext().startActivity(newIntent(action.getParams(), action.isNewTask())
                    .setClass(action.getContext(), aimClass));
            return true;
        }
        System.out.println("执行路径:" + action.getPath());
        System.out.println("当前路径:" + state.getCurrentPath());
        return false;
    }

    @Override
    public boolean executable() {
        return state.parseComplete();
    }

    @Override
    public String toString() {
        return JSON.toJSONString(handlers);
    }

    @Override
    public ActionHandler getHandler(Action action) {
        // Example starting at level 0 with [mine, setting]: the root takes mine, the mine node
        // takes setting, and the setting node stops at level 2; an unknown segment returns null
        // after the level has been raised.
        if (action.getCurrentLevel() == action.getPath().size()) {
            this.action = action;
            return this;
        }
        ActionHandler handler = handlers.get(action.getPath().get(action.getCurrentLevel()));
        action.upLevel();
        if (handler != null) {
            return handler.getHandler(action);
        }
        return null;
    }
}
