// Stand-in for the charting library's type: the IMath of each value type the ranges use.
package com.ixvevio.data.numerics.math;

import java.util.Date;

public final class GenericMathFactory
{
    public static final IMath<Byte> BYTE_MATH = new IMath<Byte>()
    {
        @Override
        public Byte substract(final Byte a, final Byte b)
        {
            return (byte) (a - b);
        }

        @Override
        public Byte getZeroValue()
        {
            return (byte) 0;
        }
    };

    public static final IMath<Short> SHORT_MATH = new IMath<Short>()
    {
        @Override
        public Short substract(final Short a, final Short b)
        {
            return (short) (a - b);
        }

        @Override
        public Short getZeroValue()
        {
            return (short) 0;
        }
    };

    public static final IMath<Integer> INTEGER_MATH = new IMath<Integer>()
    {
        @Override
        public Integer substract(final Integer a, final Integer b)
        {
            return a - b;
        }

        @Override
        public Integer getZeroValue()
        {
            return 0;
        }
    };

    public static final IMath<Long> LONG_MATH = new IMath<Long>()
    {
        @Override
        public Long substract(final Long a, final Long b)
        {
            return a - b;
        }

        @Override
        public Long getZeroValue()
        {
            return 0L;
        }
    };

    public static final IMath<Float> FLOAT_MATH = new IMath<Float>()
    {
        @Override
        public Float substract(final Float a, final Float b)
        {
            return a - b;
        }

        @Override
        public Float getZeroValue()
        {
            return 0f;
        }
    };

    public static final IMath<Double> DOUBLE_MATH = new IMath<Double>()
    {
        @Override
        public Double substract(final Double a, final Double b)
        {
            return a - b;
        }

        @Override
        public Double getZeroValue()
        {
            return 0d;
        }
    };

    /**
     * The difference of two dates is the span as a Date of that many epoch milliseconds.
     */
    public static final IMath<Date> DATE_MATH = new IMath<Date>()
    {
        @Override
        public Date substract(final Date a, final Date b)
        {
            return new Date(a.getTime() - b.getTime());
        }

        @Override
        public Date getZeroValue()
        {
            return new Date(0);
        }
    };

    private GenericMathFactory()
    {
    }
}
