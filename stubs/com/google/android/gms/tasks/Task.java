// Stands in for Play services' Task (com.google.android.gms.tasks): here a task has already
// completed when it is returned.
package com.google.android.gms.tasks;

public final class Task<T> {

    private final T result;

    public Task(T result) {
        this.result = result;
    }

    public T getResult() {
        return result;
    }
}
