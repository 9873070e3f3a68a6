// Stand-in for the charting library's type: a value that tells its listener when it changes.
package com.ixvevio.core.framework;

import java.util.Objects;

public class SmartProperty<T>
{
    public interface IPropertyChangeListener
    {
        void onPropertyChanged(Object oldValue, Object newValue);
    }

    private final IPropertyChangeListener listener;
    private T value;

    /**
     * Starts at null. Neither constructor notifies the listener.
     */
    public SmartProperty(final IPropertyChangeListener listener)
    {
        this(listener, null);
    }

    public SmartProperty(final IPropertyChangeListener listener, final T defaultValue)
    {
        this.listener = listener;
        this.value = defaultValue;
    }

    public T getValue()
    {
        return value;
    }

    /**
     * Stores the value and notifies the listener only if it differs from the current one.
     */
    public void setStrongValue(final T value)
    {
        if (Objects.equals(this.value, value))
            return;

        final T oldValue = this.value;
        this.value = value;
        listener.onPropertyChanged(oldValue, value);
    }
}
