package com.obsavo.operators.values;

/**
 * A ValueProvider whose value can be changed.
 */
public class ValueHolder<T> implements ValueProvider<T> {

    private T value;

    public ValueHolder(T value) {
        this.value = value;
    }

    @Override
    public T getValue() {
        return value;
    }

    /**
     * Later getValue calls, e.g. from Actions.withDynamicParam, see the new value.
     */
    public void setValue(T value) {
        this.value = value;
    }
}
