/*
 * Holders for typed values, each tagged with a one-byte code from getType: 1 boolean, 2 int, 3
 * float, 4 long, 5 double, 6 string, 7 array, 8 object. Fixed-width kinds keep a typed primitive
 * field beside the offset inherited from Value. The string, array and object kinds share
 * SizedValue, which stores the payload as Object together with start, length and a signed flag.
 */
package com.kwad.sdk.utils.serial;

final class ValueTypes {

    public static final class ArrayValue extends SizedValue {

        /**
         * Array contents are kept untyped, so the element type is not checked here.
         */
        public ArrayValue(int start, int offset, Object value, int length, boolean signed) {
            super(start, offset, value, length, signed);
        }

        @Override
        public final byte getType() {
            return (byte) 7;
        }
    }

    public static final class BooleanValue extends Value {
        public boolean value;

        public BooleanValue(int offset, boolean value) {
            this.offset = offset;
            this.value = value;
        }

        @Override
        public final byte getType() {
            return (byte) 1;
        }
    }

    public static final class DoubleValue extends Value {
        public double value;

        public DoubleValue(int offset, double value) {
            this.offset = offset;
            this.value = value;
        }

        @Override
        public final byte getType() {
            return (byte) 5;
        }
    }

    public static final class FloatValue extends Value {
        public float value;

        public FloatValue(int offset, float value) {
            this.offset = offset;
            this.value = value;
        }

        @Override
        public final byte getType() {
            return (byte) 3;
        }
    }

    public static final class IntValue extends Value {
        public int value;

        public IntValue(int offset, int value) {
            this.offset = offset;
            this.value = value;
        }

        @Override
        public final byte getType() {
            return (byte) 2;
        }
    }

    public static final class LongValue extends Value {
        public long value;

        public LongValue(int offset, long value) {
            this.offset = offset;
            this.value = value;
        }

        @Override
        public final byte getType() {
            return (byte) 4;
        }
    }

    public static final class ObjectValue extends SizedValue {

        public ObjectValue(int start, int offset, Object value, int length, boolean signed) {
            super(start, offset, value, length, signed);
        }

        @Override
        public final byte getType() {
            return (byte) 8;
        }
    }

    public static final class StringValue extends SizedValue {

        /**
         * Only the parameter is typed String; the stored field is Object, so readers must cast it
         * back.
         */
        public StringValue(int start, int offset, String value, int length, boolean signed) {
            super(start, offset, value, length, signed);
        }

        @Override
        public final byte getType() {
            return (byte) 6;
        }
    }

    /**
     * Root of all holders: every subclass constructor sets offset, and getType is the only way to
     * tell the kinds apart when they are held as Value.
     */
    public static abstract class Value {
        public int offset;

        public abstract byte getType();
    }

    /**
     * Base for the three kinds whose size varies; the constructor sets all five fields, including
     * offset from Value, so subclasses only add their type code.
     */
    public static abstract class SizedValue extends Value {
        public int length;
        public boolean signed;
        public int start;
        public Object value;

        public SizedValue(int start, int offset, Object value, int length, boolean signed) {
            this.start = start;
            this.offset = offset;
            this.value = value;
            this.length = length;
            this.signed = signed;
        }
    }

}
