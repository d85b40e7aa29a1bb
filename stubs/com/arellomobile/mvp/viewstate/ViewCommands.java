// Stand-in for Moxy 1.x (com.arellomobile.mvp), which cannot be had here: only the members this app calls.
package com.arellomobile.mvp.viewstate;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.StateStrategy;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;


/**
 * The commands a view state keeps. Each command's strategy (the shared instance that
 * ComponentRegistry.getRepository hands out for its strategy class) decides what is kept.
 */
public class ViewCommands<View extends MvpView> {
    private final List<ViewCommand<View>> state = new ArrayList<>();

    public void beforeApply(ViewCommand<View> command) {
        strategyOf(command).beforeApply(state, command);
    }

    public void afterApply(ViewCommand<View> command) {
        strategyOf(command).afterApply(state, command);
    }

    List<ViewCommand<View>> getCurrentState() {
        return new ArrayList<>(state);
    }

    /** Applies to the view every kept command that it has not had yet (those in alreadyApplied). */
    void reapply(View view, Set<ViewCommand<View>> alreadyApplied) {
        for (ViewCommand<View> command : new ArrayList<>(state)) {
            if (alreadyApplied.contains(command)) {
                continue;
            }
            command.apply(view);
            afterApply(command);
        }
    }

    private static StateStrategy strategyOf(ViewCommand<?> command) {
        Object strategy = com.arellomobile.mvp.ComponentRegistryLookup.getRepository(command.getStrategyType());
        if (strategy == null) {
            throw new IllegalStateException("No strategy registered for " + command.getStrategyType().getName()
                    + " (command " + command.getTag() + ")");
        }
        return (StateStrategy) strategy;
    }
}
