/*
 * Checks that the Actions binders supply their parameter when the action runs and that joined
 * actions run in the order given. The Kotlin extensions withStatic and and are held to the same
 * rules.
 */
package com.obsavo.operators.actions;

import com.obsavo.operators.values.ValueHolder;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

public class ActionsTest {

    private final List<String> log = new ArrayList<>();

    /**
     * Returns an action that logs its name followed by the parameter it receives.
     */
    private ParametrizedAction<Object> rec(String name) {
        return p -> log.add(name + p);
    }

    @Test
    public void bindersRunTheActionWithTheirValue() {
        ValueHolder<Integer> holder = new ValueHolder<>(1);
        // The holder's value is read on each execute, so the two runs log d1 and then d2.
        Action dynamic = Actions.withDynamicParam(rec("d"), holder);
        dynamic.execute();
        holder.setValue(2);
        dynamic.execute();
        Actions.withStaticParam(rec("s"), 3).execute();
        ActionsExtensionsKt.withStatic(rec("k"), 4).execute();
        // The input "abcde" is mapped through length before it reaches the action, giving w5.
        Actions.wrap(rec("w"), (String s) -> s.length()).execute("abcde");
        // The input is ignored and the fixed 6 is passed instead.
        Actions.wrapDefined(rec("f"), 6).execute("ignored");
        assertEquals(asList("d1", "d2", "s3", "k4", "w5", "f6"), log);
    }

    @Test
    public void joinedActionsRunInOrder() {
        Actions.execute(() -> log.add("a"), () -> log.add("b")).execute();
        // p receives the call's 1, while q keeps its fixed 0.
        Actions.<Integer>execute(rec("p"), Actions.wrapDefined(rec("q"), 0)).execute(1);
        ActionsExtensionsKt.and(() -> log.add("c"), () -> log.add("d")).execute();
        ActionsExtensionsKt.and(rec("r"), rec("t")).execute(2);
        assertEquals(asList("a", "b", "p1", "q0", "c", "d", "r2", "t2"), log);
    }
}
