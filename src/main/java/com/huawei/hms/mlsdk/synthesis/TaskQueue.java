/*
 * Keeps waiting synthesis requests first in, first out, with every method synchronized on the
 * queue so calls from several threads do not interleave; peek and poll return null when it is
 * empty.
 */
package com.huawei.hms.mlsdk.synthesis;

import java.util.LinkedList;

/**
 * The controller's requests waiting for the engine, in the order spoken.
 */
public class TaskQueue {
    private final LinkedList<SynthesisRequest> requests = new LinkedList<>();

    /**
     * @return the number of requests waiting, this one included
     */
    public synchronized int add(SynthesisRequest request) {
        requests.add(request);
        // E.g. adding to an empty queue returns 1.
        return requests.size();
    }

    public synchronized SynthesisRequest peek() {
        return requests.peek();
    }

    public synchronized SynthesisRequest poll() {
        return requests.poll();
    }

    public synchronized boolean hasNext() {
        return !requests.isEmpty();
    }

    /**
     * @return whether a request waits to be synthesized
     */
    public synchronized boolean isActive() {
        return !requests.isEmpty();
    }

    /**
     * Drops every waiting request.
     */
    public synchronized void clear() {
        requests.clear();
    }

    public synchronized int size() {
        return requests.size();
    }
}
