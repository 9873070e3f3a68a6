/*
 * Keeps a mutable min/max pair over a Comparable type and reports each effective change to
 * registered observers. Bounds change only through setMin, setMax and setMinMax. union, set,
 * growBy and the clipping methods all compute new bounds and pass them to setMinMax. The span and
 * zero value come from the IMath that each subclass supplies.
 */
package com.ixvevio.data.model;

import com.ixvevio.core.utility.ComparableUtil;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.data.numerics.math.IMath;

import java.util.ArrayList;
import java.util.Objects;

public abstract class RangeBase<T extends Comparable<T>> implements IRange<T> {
	/**
	 * Holds observers without duplicates, guarded by this object's monitor. A copy or clone starts
	 * with its own empty list.
	 */
	private final ArrayList<IRangeChangeObserver<T>> rangeChangeObservers = new ArrayList<IRangeChangeObserver<T>>();

	final protected IMath<T> math;

	private T maxValue;
	private T minValue;

	protected RangeBase(T minimum, T maximum, IMath<T> math) {
		maxValue = maximum;
		minValue = minimum;
		this.math = math;
	}

	protected RangeBase(RangeBase<T> range, IMath<T> math) {
		this(range.minValue, range.maxValue, math);
	}

	public final IMath<T> getMath() {
		return math;
	}

	public final T getMax() {
		return maxValue;
	}

	public final void setMax(T maxValue) {
		// Writing the current value is a null-aware no-op and notifies no one.
		if (Objects.equals(this.maxValue, maxValue)) {
			return;
		}
		
		// The old value is captured before assignment so observers receive both old and new
		// bounds. The unchanged min is passed as both its old and new value.
		final T oldMaxValue = this.maxValue;

		this.maxValue = maxValue;

		// change type 1: max changed
		notifyRangeChanged(minValue, oldMaxValue, minValue, this.maxValue, 1);
	}

	public final T getMin() {
		return minValue;
	}

	public final void setMin(T minValue) {
		if (Objects.equals(this.minValue, minValue)) {
			return;
		}
		
		final T oldMinValue = this.minValue;

		this.minValue = minValue;

		// change type 2: min changed
		notifyRangeChanged(oldMinValue, maxValue, this.minValue, maxValue, 2);
	}

	public T getDiff() {
		return math.substract(maxValue, minValue);
	}

	public final void setMinMax(T minimum, T maximum) {
		// The change counts only if at least one bound differs, so equal writes fire no
		// notification.
		if (Objects.equals(this.minValue, minimum) && Objects.equals(this.maxValue, maximum)) {
			return;
		}
		
		final T oldMinValue = this.minValue;
		final T oldMaxValue = this.maxValue;

		this.minValue = minimum;
		this.maxValue = maximum;

		// change type 0: min and max changed
		notifyRangeChanged(oldMinValue, oldMaxValue, this.minValue,
				this.maxValue, 0);
	}

	public final void set(IRange<T> range) {
		setMinMax(range.getMin(), range.getMax());
	}
	
	public final void setMinMaxWithLimit(double minimum, double maximum,
			IRange<T> maximumRange) {
		// The limit is applied to doubles and then narrowed by the subclass's setMinMaxDouble. For
		// example, 0..100 requested against a 10..50 limit becomes 10..50.
		setMinMaxDouble(Math.max(minimum, maximumRange.getMinAsDouble()),
				Math.min(maximum, maximumRange.getMaxAsDouble()));
	}

	@Override
	public boolean getIsDefined() {
		return ComparableUtil.isDefined(minValue)
				&& ComparableUtil.isDefined(maxValue);
	}

	@Override
	public boolean getIsZero() {
		return getDiff().compareTo(math.getZeroValue()) == 0;
	}

	public final boolean getIsMinMaxValid() {
		// Both bounds must be non-null. A min equal to max counts as valid.
		return minValue.compareTo(maxValue) <= 0;
	}

	public final boolean isValueWithinRange(T value) {
		return minValue.compareTo(value) <= 0 && maxValue.compareTo(value) >= 0;
	}

	public final void union(IRange<T> range) {
		union(range.getMin(), range.getMax());
	}

	public final void union(T minimum, T maximum) {
		// Only widens, so 0..5 united with 3..9 gives 0..9, and a range contained in this one
		// leaves it unchanged.
		final T max = ComparableUtil.max(maxValue, maximum);
		final T min = ComparableUtil.min(minValue, minimum);

		setMinMax(min, max);
	}

	public final void clipTo(IRange<T> maximumRange) {
		clampBounds(maximumRange.getMin(), maximumRange.getMax());
	}

	public final void clipTo(IRange<T> maximumRange, RangeClipMode clipMode) {
		final T minimum;
		final T maximum;
		switch (clipMode)
		{
			// Min mode clamps only the lower bound and Max mode only the upper. In each case the
			// other limit passed on is this range's own bound.
			case Min:
				minimum = maximumRange.getMin();
				maximum = this.maxValue;
				break;
			case Max:
				minimum = this.minValue;
				maximum = maximumRange.getMax();
				break;
			default:
				minimum = maximumRange.getMin();
				maximum = maximumRange.getMax();
				break;
		}

		clampBounds(minimum, maximum);
	}

	private void clampBounds(T minimum, T maximum) {
		// The intersection is tried first, so 0..10 clipped to 2..8 becomes 2..8. The checks below
		// fall back to the limit's bounds when the intersection would be empty.
		T max = ComparableUtil.min(maxValue, maximum);
		T min = ComparableUtil.max(minValue, minimum);

		if (min.compareTo(maximum) > 0) {
			min = minimum;
		}

		if (max.compareTo(minValue) < 0) {
			max = maximum;
		}

		// For disjoint ranges such as 0..10 against 20..30, min is 20 and max is 10 at this point,
		// so both are replaced and the result is 20..30.
		if (min.compareTo(max) > 0) {
			min = minimum;
			max = maximum;
		}

		setMinMax(min, max);
	}
	
	public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // The concrete class must match exactly, so an IntegerRange and an IndexRange with the
        // same bounds are not equal. The IMath and the observers are ignored.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final RangeBase<?> that = (RangeBase) o;

        return maxValue.equals(that.maxValue)
        	&& minValue.equals(that.minValue);
	}
	
	public int hashCode() {
        // Uses the same two bounds as equals, so both must be non-null.
        int result = maxValue.hashCode();
        result = 31 * result + minValue.hashCode();
        return result;
	}
	
	@Override
	public String toString() {
		return String.format("%s (Min = %s, Max = %s)", getClass().toString(), minValue.toString(), maxValue.toString());
	}

	@Override
	public final void addRangeChangeObserver(IRangeChangeObserver<T> observer) {
		Guard.notNull(observer, "observer");
		
		synchronized (this)
		{
			// Adding the same observer twice registers it once, so it is notified once per change.
			if (! rangeChangeObservers.contains(observer))
			{
				rangeChangeObservers.add(observer);
			}
		}
	}

	@Override
	public final synchronized void removeRangeChangeObserver(IRangeChangeObserver<T> observer)
	{
		rangeChangeObservers.remove(observer);
	}
	
	@Override
	public abstract IRange<T> clone() throws CloneNotSupportedException;
	
	private synchronized void notifyRangeChanged(T oldMin, T oldMax, T newMin, T newMax, int rangeChangedType)
	{
		// Observers run while this monitor is held. The list is copied first, so observers added
		// or removed during the loop do not change this round.
		final ArrayList<IRangeChangeObserver<T>> observers = new ArrayList<IRangeChangeObserver<T>>(rangeChangeObservers);
		int observersCount = observers.size();
		for (int i = 0; i < observersCount; i++)
		{
			observers.get(i).onRangeChanged(oldMin, oldMax, newMin, newMax, rangeChangedType);
		}
	}
}
