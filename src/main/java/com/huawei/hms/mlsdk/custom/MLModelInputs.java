/*
 * Collects the input data for the model executor, in the order the inputs are added. Factory.add
 * accepts arrays of any dimension and ByteBuffers that are direct and in native byte order, and
 * rejects everything else; create() snapshots the list into an array. getElements returns a
 * shallow copy of that array, so callers cannot reorder or replace the stored inputs, though the
 * buffers and arrays themselves are shared.
 */
package com.huawei.hms.mlsdk.custom;

import com.huawei.hms.mlsdk.common.MLException;
import com.huawei.hms.mlsdk.custom.interpreter.ErrorFactory;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/**
 * Model inputs for interpreter.
 */
public class MLModelInputs {
    private final Object[] elements;

    /**
     * Construct inputs by elements.
     *
     * @param elements the elements for inputs
     */
    MLModelInputs(List elements) {
        // toArray copies the list into a new array, so later add() calls on the same factory do
        // not change this instance.
        this.elements = elements.toArray();
    }

    /**
     * Return the elements of inputs.
     *
     * @return a copy of the elements
     */
    public Object[] getElements() {
        return (Object[]) elements.clone();
    }

    /**
     * Build a {@link MLModelInputs} instance.
     */
    public static class Factory {
        private final List<Object> elements = new ArrayList<>();

        public Factory() {
        }

        public Factory add(Object input) throws MLException {
            if (input == null) {
                throw ErrorFactory.newIllegalArgumentException("MLCustModel_SDK_MLModelExecutor", "input dims should not be null", "input dims should not be null");
            }

            if (!input.getClass().isArray() && !(input instanceof ByteBuffer)) {
                throw ErrorFactory.newIllegalArgumentException("MLCustModel_SDK_MLModelExecutor", "The input object should be ByteBuffer, array, or multidimensional array.", "The input object should be ByteBuffer, array, or multidimensional array.");
            }

            if (input instanceof ByteBuffer) {
                ByteBuffer byteBuffer = (ByteBuffer) input;
                // A buffer from ByteBuffer.allocateDirect(n).order(ByteOrder.nativeOrder()) passes
                // both checks; a heap buffer from ByteBuffer.allocate(n) fails the direct check
                // with error code 2.
                if (byteBuffer.order() != ByteOrder.nativeOrder()) {
                    throw ErrorFactory.newMLException("MLCustModel_SDK_MLModelExecutor", "Input ByteBuffer should use native order", "Input ByteBuffer should use native order", 2);
                }

                if (!byteBuffer.isDirect()) {
                    throw ErrorFactory.newMLException("MLCustModel_SDK_MLModelExecutor", "Input ByteBuffer should be direct ByteBuffer", "Input ByteBuffer should be direct ByteBuffer", 2);
                }
            } else if (!input.getClass().isArray()) {
                return this;
            }

            // The array or buffer is stored by reference, so later changes to its contents remain
            // visible through getElements.
            this.elements.add(input);

            return this;
        }

        /**
         * Create a {@link MLModelInputs} instance.
         *
         * @return an instance of {@link MLModelInputs}
         */
        public MLModelInputs create() {
            // May be called repeatedly; each call yields an independent snapshot of the inputs
            // added so far.
            return new MLModelInputs(this.elements);
        }
    }
}
