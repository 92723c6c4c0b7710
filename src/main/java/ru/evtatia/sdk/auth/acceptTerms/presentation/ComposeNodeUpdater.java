package ru.evtatia.sdk.auth.acceptTerms.presentation;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;

import kotlin.jvm.functions.Function2;

@SuppressWarnings("unused")
public final class ComposeNodeUpdater {

    /**
     * Applies the measure policy and the resolved composition locals to the current node, then
     * hands back the setter for the composite key hash, which the caller must apply itself.
     */
    public static Function2 updateComposeNode(ComposeUiNode.Companion $this$updateComposeNode, Composer $composer,
                                              MeasurePolicy measurePolicy, Composer $composer2,
                                              CompositionLocalMap compositionLocalMap) {
        Updater.set_impl_2($composer, measurePolicy, $this$updateComposeNode.getSetMeasurePolicy());
        Updater.set_impl_2($composer2, compositionLocalMap, $this$updateComposeNode.getSetResolvedCompositionLocals());
        return $this$updateComposeNode.getSetCompositeKeyHash();
    }
}
