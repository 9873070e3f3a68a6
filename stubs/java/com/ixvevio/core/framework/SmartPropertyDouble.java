// Stand-in for the charting library's type: a double value that tells its listener when it changes.
package com.ixvevio.core.framework;

public class SmartPropertyDouble
{
    public interface IPropertyChangeListener
    {
        void onPropertyChanged(double oldValue, double newValue);
    }

    private final IPropertyChangeListener listener;
    private double value;

    /**
     * Starts at 0 without notifying the listener.
     */
    public SmartPropertyDouble(final IPropertyChangeListener listener)
    {
        this.listener = listener;
    }

    public double getValue()
    {
        return value;
    }

    /**
     * Stores the value and notifies the listener only if it differs from the current one.
     */
    public void setStrongValue(final double value)
    {
        if (Double.compare(this.value, value) == 0)
            return;

        final double oldValue = this.value;
        this.value = value;
        listener.onPropertyChanged(oldValue, value);
    }
}
