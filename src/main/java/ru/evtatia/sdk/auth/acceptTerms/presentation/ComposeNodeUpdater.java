/*
 * Pushes a layout node's measure policy and resolved composition locals through Compose's
 * Updater.set, then returns the companion's composite-key-hash setter without applying it, leaving
 * that update to the caller. Both updates go through one reflective helper, so a change to that
 * helper's compiled name or signature in Compose breaks both at once.
 */
package ru.evtatia.sdk.auth.acceptTerms.presentation;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;

import java.lang.reflect.InvocationTargetException;

import kotlin.jvm.functions.Function2;

@SuppressWarnings("unused")
public final class ComposeNodeUpdater {

    /**
     * The two composers may differ, and each value is set on its own composer. The measure policy
     * is set first.
     */
    public static Function2 updateComposeNode(ComposeUiNode.Companion companion, Composer policyComposer,
                                              MeasurePolicy measurePolicy, Composer localsComposer,
                                              CompositionLocalMap compositionLocalMap) {
        set(policyComposer, measurePolicy, companion.getSetMeasurePolicy());
        set(localsComposer, compositionLocalMap, companion.getSetResolvedCompositionLocals());
        return companion.getSetCompositeKeyHash();
    }

    // Updater.set, a member of an inline value class, is compiled to the static "set-impl", a name
    // Java source can't spell, so it is called by reflection.
    private static void set(Composer composer, Object value, Function2 block) {
        try {
            // The method is looked up again on every call. If it is missing, NoSuchMethodException
            // falls to the ReflectiveOperationException branch below.
            Updater.class.getMethod("set-impl", Composer.class, Object.class, Function2.class)
                    .invoke(null, composer, value, block);
        } catch (InvocationTargetException e) {
            // Runtime exceptions thrown by the setter are rethrown unwrapped. Checked exceptions
            // and errors are wrapped in IllegalStateException.
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
