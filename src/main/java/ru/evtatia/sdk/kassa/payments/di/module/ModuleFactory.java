/*
 * Base of the module factories: subclasses pass their module and inputs up, and get() lists them
 * in that same order.
 */
package ru.evtatia.sdk.kassa.payments.di.module;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * A module's provision, built from the module and the inputs the component hands it: each get()
 * makes a new value holding the module and the current value of every input (an input that is a
 * provider is asked with get()). Scoping is the component's part, through DoubleCheck.
 */
public abstract class ModuleFactory implements Factory<List<Object>> {
    private final Object[] inputs;

    protected ModuleFactory(Object... inputs) {
        this.inputs = inputs;
    }

    @Override
    public List<Object> get() {
        List<Object> provided = new ArrayList<>(inputs.length);
        for (Object input : inputs) {
            // Providers are asked on every get(); other inputs, such as the module, go into the
            // list as they are.
            provided.add(input instanceof Provider ? ((Provider<?>) input).get() : input);
        }
        // The list is read-only, and it is empty when there are no inputs.
        return Collections.unmodifiableList(provided);
    }
}
